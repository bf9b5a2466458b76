/*
 * Unit tests for Vector3 covering arithmetic that leaves its inputs alone, in-place addition,
 * normalization, angles in degrees, and tolerant equality whose hash codes must agree.
 */
package dk.quanenor.rotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class Vector3Test
{
    @Test
    public void arithmeticGivesNewVectors()
    {
        final Vector3 a = new Vector3(1, 2, 3);
        final Vector3 b = new Vector3(4, -5, 6);

        assertEquals(new Vector3(5, -3, 9), a.add(b));
        assertEquals(new Vector3(-3, 7, -3), a.subtract(b));
        assertEquals(new Vector3(2, 4, 6), a.scale(2));
        // 1·4 + 2·(-5) + 3·6 = 4 - 10 + 18 = 12.
        assertEquals(12, a.dot(b), 0);
        assertEquals(Vector3.Z_AXIS, Vector3.X_AXIS.cross(Vector3.Y_AXIS));
        assertEquals(5, new Vector3(0, 3, 4).length(), 0);
        assertEquals(new Vector3(1, 2, 3), a);
    }

    @Test
    public void addInPlaceChangesAndReturnsThis()
    {
        final Vector3 a = new Vector3(1, 2, 3);

        // addInPlace mutates the vector and returns that same instance.
        assertSame(a, a.addInPlace(1, 1, 1));
        assertEquals(new Vector3(2, 3, 4), a);
    }

    @Test
    public void normalizeLeavesAZeroVectorUnchanged()
    {
        assertEquals(new Vector3(0, 0, 0), new Vector3().normalize());
    }

    @Test
    public void angleToGivesDegreesAndNaNAgainstAZeroVector()
    {
        assertEquals(90, Vector3.X_AXIS.angleTo(Vector3.Y_AXIS), 1e-9);
        final Vector3 v = new Vector3(0.1, 0.7, 0.3);
        // The looser 1e-5 tolerance allows for acos of a value rounded near 1, which turns a tiny
        // error into a visible angle.
        assertEquals(0, v.angleTo(v), 1e-5);
        // Against a zero vector the angle is NaN; JUnit's double assertEquals counts NaN as equal
        // to NaN.
        assertEquals(Double.NaN, v.angleTo(new Vector3()), 0);
    }

    @Test
    public void equalsComparesComponentsWithinTolerance()
    {
        assertEquals(new Vector3(0, 0, 0), new Vector3(5e-10, 0, 0));
        // The equality tolerance lies between 5e-10 and 2e-9.
        assertNotEquals(new Vector3(0, 0, 0), new Vector3(2e-9, 0, 0));
        // 0.1 + 0.2 is not exactly 0.3 and -0.0 differs from 0 in bits, yet vectors that equals
        // treats as equal must hash alike.
        assertEquals(new Vector3(0.3, 0, 0).hashCode(), new Vector3(0.1 + 0.2, -0.0, 0).hashCode());
    }
}
