import dk.quanenor.rotation.Quaternion;
import dk.quanenor.rotation.RotationOrder;
import dk.quanenor.rotation.Vector2;
import dk.quanenor.rotation.Vector3;

/**
 * A short tour of the library: rotate, compose, read back Euler angles and interpolate.
 */
public class RotationExample
{
    public static void main(String[] args)
    {
        // 90 degrees about X: w = cos 45°, sin 45° on the X axis.
        final double half = Math.toRadians(45);
        final Quaternion aboutX = new Quaternion(Math.cos(half), Math.sin(half), 0, 0);
        System.out.println("(0, 1, 0) turned 90 degrees about X: " + aboutX.rotate(new Vector3(0, 1, 0)));

        // Copy first, since multiplyInPlace overwrites the quaternion it is called on.
        final Quaternion halfTurn = aboutX.copy().multiplyInPlace(aboutX);
        System.out.println("Two quarter turns about X: " + halfTurn);

        // Yaw 30, pitch 20 and roll 40 degrees about Z, X and Y: Rz * Rx * Ry.
        final Quaternion yaw = new Quaternion(Math.cos(Math.toRadians(15)), 0, 0, Math.sin(Math.toRadians(15)));
        final Quaternion pitch = new Quaternion(Math.cos(Math.toRadians(10)), Math.sin(Math.toRadians(10)), 0, 0);
        final Quaternion roll = new Quaternion(Math.cos(Math.toRadians(20)), 0, Math.sin(Math.toRadians(20)), 0);
        final Quaternion turned = yaw.copy().multiplyInPlace(pitch).multiplyInPlace(roll);
        System.out.println("Euler angles in ZXY (pitch, roll, yaw): " + turned.toEulerAngles(RotationOrder.ZXY));
        System.out.println("Euler angles in YZX (roll, yaw, pitch): " + turned.toEulerAngles(RotationOrder.YZX));

        System.out.println("Halfway from reference to 90 degrees about X: " + Quaternion.reference.slerp(aboutX, 0.5));

        System.out.println("(1, 0) turned 90 degrees: " + Vector2.UNIT_X.rotate(90));
    }
}
