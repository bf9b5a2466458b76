/*
 * Unit tests for Vector2 covering arithmetic that returns new vectors, counterclockwise rotation
 * in degrees, normalization including the zero vector, and wrapping in angleTo.
 */
package dk.quanenor.rotation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Vector2Test
{
    private static void assertVector(double x, double y, Vector2 actual)
    {
        assertEquals(x, actual.getX(), 1e-9);
        assertEquals(y, actual.getY(), 1e-9);
    }

    @Test
    public void arithmeticGivesNewVectors()
    {
        final Vector2 a = new Vector2(1, 2);
        final Vector2 b = new Vector2(3, -4);

        assertVector(4, -2, a.add(b));
        assertVector(-2, 6, a.subtract(b));
        assertVector(2, 4, a.scale(2));
        assertVector(1, 2, a);
    }

    @Test
    public void rotateTurnsCounterClockwise()
    {
        // Rotation is in degrees and counterclockwise: (1, 0) turned 90 degrees becomes (0, 1).
        assertVector(0, 1, Vector2.UNIT_X.rotate(90));
    }

    @Test
    public void normalizeScalesToLengthOneAndKeepsAZeroVector()
    {
        assertVector(0.6, 0.8, new Vector2(3, 4).normalize());
        // The zero vector normalizes to (0, 0) instead of dividing by its zero length.
        assertVector(0, 0, new Vector2(0, 0).normalize());
    }

    @Test
    public void angleToWrapsIntoHalfTurns()
    {
        final Vector2 from = Vector2.UNIT_X.rotate(170);
        final Vector2 to = Vector2.UNIT_X.rotate(-170);

        // The two directions lie 340 degrees apart one way round; angleTo is expected to wrap this
        // to 20.
        assertEquals(20, from.angleTo(to), 1e-9);
    }
}
