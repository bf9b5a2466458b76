package dk.quanenor.rotation;

/**
 * <p>
 *     This enum contains a list of the currently supported rotation orders
 * </p>
 */
public enum RotationOrder
{
    /**
     * Quaternion treats JCG like YZX, and UNITY and BLAA_STUDIE like ZXY.
     */
    JCG,
    UNITY,
    BLAA_STUDIE,
    ZXY,
    YZX,
}
