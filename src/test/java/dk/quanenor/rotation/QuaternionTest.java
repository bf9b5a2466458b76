/*
 * JUnit 4 tests that fix how Quaternion rotates vectors, composes with multiplyInPlace, reads back
 * Euler angles in several orders, interpolates with slerp and compares for equality. Most expected
 * values come from the about helper, so each check relies on equals tolerating rounding rather
 * than needing exact matches. Composed quaternions start from fresh results of about, since
 * multiplyInPlace changes the quaternion it is called on.
 */
package dk.quanenor.rotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

public class QuaternionTest
{
    /**
     * The rotation by the given degrees about the axis (x, y, z), which must have length 1.
     */
    private static Quaternion about(double degrees, double x, double y, double z)
    {
        // Quaternions use the half angle: 90 degrees about X gives w = cos 45° ≈ 0.7071 and x =
        // sin 45° ≈ 0.7071.
        final double half = Math.toRadians(degrees) / 2;
        return new Quaternion(Math.cos(half), x * Math.sin(half), y * Math.sin(half), z * Math.sin(half));
    }

    @Test
    public void referenceIsTheIdentity()
    {
        assertEquals(new Quaternion(1, 0, 0, 0), Quaternion.reference);
    }

    @Test
    public void rotateTurnsTheVectorAndLeavesTheInputUnchanged()
    {
        final Vector3 input = new Vector3(0, 1, 0);

        // A quarter turn about X takes +Y to +Z; the next assertion checks that rotate returned a
        // new vector instead of changing its argument.
        assertEquals(new Vector3(0, 0, 1), about(90, 1, 0, 0).rotate(input));
        assertEquals(new Vector3(0, 1, 0), input);
    }

    @Test
    public void multiplyInPlaceOnACopyComposesAndLeavesTheOriginalUnchanged()
    {
        final Quaternion quarter = about(90, 1, 0, 0);

        // Two quarter turns about X compose to a half turn, and working on the copy keeps quarter
        // intact, which the next assertion confirms.
        assertEquals(about(180, 1, 0, 0), quarter.copy().multiplyInPlace(quarter));
        assertEquals(about(90, 1, 0, 0), quarter);
    }

    @Test
    public void toEulerAnglesReadsBackTheAnglesInEachOrder()
    {
        // ZXY: Rz(yaw) * Rx(pitch) * Ry(roll), read back as (pitch, roll, yaw).
        final Quaternion zxy = about(30, 0, 0, 1).multiplyInPlace(about(20, 1, 0, 0)).multiplyInPlace(about(40, 0, 1, 0));
        // The two other constants listed are expected to give exactly the same readback as ZXY.
        for (RotationOrder order : new RotationOrder[] { RotationOrder.ZXY, RotationOrder.UNITY, RotationOrder.BLAA_STUDIE })
        {
            // The order name is the failure message, so a failing pass of the loop says which
            // order broke.
            assertEquals(order.name(), new Vector3(20, 40, 30), zxy.toEulerAngles(order));
        }

        // YZX: Ry(yaw) * Rz(pitch) * Rx(roll), read back as (roll, yaw, pitch).
        final Quaternion yzx = about(-50, 0, 1, 0).multiplyInPlace(about(25, 0, 0, 1)).multiplyInPlace(about(-35, 1, 0, 0));
        for (RotationOrder order : new RotationOrder[] { RotationOrder.YZX, RotationOrder.JCG })
        {
            assertEquals(order.name(), new Vector3(-35, -50, 25), yzx.toEulerAngles(order));
        }
    }

    @Test
    public void toEulerAnglesReadsNoRollAsZeroAndAHalfTurnAsAHalfRoll()
    {
        // With no roll factor, the roll slot is expected to read 0, with pitch 16 and yaw -64 in
        // the other slots.
        final Quaternion zxy = about(-64, 0, 0, 1).multiplyInPlace(about(16, 1, 0, 0));
        assertEquals(new Vector3(16, 0, -64), zxy.toEulerAngles(RotationOrder.ZXY));

        final Quaternion yzx = about(-64, 0, 1, 0).multiplyInPlace(about(16, 0, 0, 1));
        assertEquals(new Vector3(0, -64, 16), yzx.toEulerAngles(RotationOrder.YZX));

        // (0, 1, 0, 0) is a half turn about X, the roll axis in YZX; roll may come back as 180 or
        // -180, so only its magnitude is compared.
        final Vector3 halfTurnAboutX = new Quaternion(0, 1, 0, 0).toEulerAngles(RotationOrder.YZX);
        assertEquals(new Vector3(180, 0, 0), new Vector3(Math.abs(halfTurnAboutX.getX()), halfTurnAboutX.getY(), halfTurnAboutX.getZ()));
    }

    @Test
    public void slerpInterpolatesAndHandlesItsSpecialCases()
    {
        assertEquals(about(45, 1, 0, 0), Quaternion.reference.slerp(about(90, 1, 0, 0), 0.5));
        // Multiplying by (-1, 0, 0, 0) negates every component, which is the same rotation with
        // the opposite sign; slerp is still expected to reach the same 45-degree result.
        assertEquals(about(45, 1, 0, 0), Quaternion.reference.slerp(about(90, 1, 0, 0).multiplyInPlace(new Quaternion(-1, 0, 0, 0)), 0.5));

        final Quaternion quarter = about(90, 1, 0, 0);
        // With equal endpoints the test requires an equal value that is a different object.
        final Quaternion same = quarter.slerp(about(90, 1, 0, 0), 0.3);
        assertEquals(quarter, same);
        assertNotSame(quarter, same);

        // Half of 0.1 degrees has a sine under 0.001: the plain average comes back, whatever t is.
        final Quaternion tiny = about(0.1, 1, 0, 0);
        // tiny is (cos half, sin half, 0, 0), so the expected value is the componentwise mean of
        // tiny and the reference (1, 0, 0, 0), not the start point that t = 0 would otherwise
        // give.
        final double half = Math.toRadians(0.05);
        assertEquals(new Quaternion((1 + Math.cos(half)) / 2, Math.sin(half) / 2, 0, 0), Quaternion.reference.slerp(tiny, 0));
    }

    @Test
    public void equalsComparesComponentsWithinTolerance()
    {
        final Quaternion q = new Quaternion(0.5, 0.5, 0.5, 0.5);

        // Offsets of 5e-10 on w and z still count as equal.
        assertEquals(q, new Quaternion(0.5 + 5e-10, 0.5, 0.5, 0.5 - 5e-10));
        // The negated quaternion is the same rotation yet unequal, so equals compares components,
        // not rotations.
        assertNotEquals(q, new Quaternion(-0.5, -0.5, -0.5, -0.5));
        // A Vector3 whose components match the first three is not equal to a Quaternion.
        assertNotEquals(q, new Vector3(0.5, 0.5, 0.5));
    }
}
