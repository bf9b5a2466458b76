package dk.quanenor.rotation;

/**
 * 
 * A 3D vector
 *
 */
public final class Vector3 
{	
	/**
	 * Instances are mutable through addInPlace and normalize. X_AXIS, Y_AXIS and Z_AXIS are shared
	 * instances, so passing them to either call would change them for every user.
	 */
	private double x, y, z;
	
	public static final Vector3 X_AXIS = new Vector3(1, 0, 0);
	public static final Vector3 Y_AXIS = new Vector3(0, 1, 0);
	public static final Vector3 Z_AXIS = new Vector3(0, 0, 1);

	public Vector3(double x, double y, double z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	public Vector3()
    {
        this.x = 0;
        this.y = 0;
        this.z = 0;
    }
	
	/**
	 * Adds rhs to this vector and returns a new vector with the result
	 * @param rhs The vector to add
	 * @return The result, as a new vector
	 */
	public Vector3 add(Vector3 rhs)
	{
        return new Vector3(x + rhs.x, y + rhs.y, z + rhs.z);
	}
    
    /**
     * Adds the given coordinates to this vector and returns it.
     * This is not fully immutable, since we change the state of the object, 
     * but it allows for faster operations by not creating and throwing away new objects
	 * @param otherX The x value to add to this vector's x
	 * @param otherY The y value to add to this vector's y
	 * @param otherZ The z value to add to this vector's z
	 * @return This vector

     */
    public Vector3 addInPlace(double otherX, double otherY, double otherZ)
    {
        // Returns this, so calls can be chained as in Quaternion's inline product.
        x += otherX;
        y += otherY;
        z += otherZ;
        
        return this;
    }
	
	/**
	 * Subtracts the coordinates of rhs from this vector, then returns the result
	 * as a new Vector
	 * @param rhs The Vector3 to subtract
	 * @return The result, as a new vector
	 */
	public Vector3 subtract(Vector3 rhs)
	{
		return new Vector3(x - rhs.x, y - rhs.y, z - rhs.z);
	}
	
	/**
	 * Scales the vector by a factor scale, and returns the result
	 * as a new vector
	 * @param scale The factor to scale the vector by
	 * @return The result, as a new vector
	 */
	public Vector3 scale(double scale)
	{
		return new Vector3(x * scale, y * scale, z * scale);
	}
	
	/**
	 * Computes the dot product between this vector and the input rhs
	 * @param rhs The other vector
	 * @return The dot product
	 */
	public double dot(Vector3 rhs)
	{
		return x * rhs.x + y * rhs.y + z * rhs.z;
	}
	
	/**
	 * Normalizes this vector. Unlike other operations, this isn't based on creating a new
	 * vector with the normalized values. Normalization all comes back to the same result
	 * and so for speed purposes it is not done immutably
	 * @return The normalized vector
	 */
	public Vector3 normalize()
	{
        final double length = length();
        
        // A zero-length vector is left unchanged. The return value is always this, not a new
        // vector.
        if(length != 0)
        {
        	final double inverse = 1 / length;
        	x *= inverse;
        	y *= inverse;
        	z *= inverse;
        }
        
        return this;
	}
    
    /**
     * Computes the angle between this vector and rhs
     * 
     * @param rhs The other vector
     * @return The angle in degrees
     */
    public double angleTo(Vector3 rhs)
    {
    	// The clamp exists because rounding can push the ratio slightly past ±1, where Math.acos
    	// returns NaN. If either vector has zero length, the ratio is NaN, the clamp does not
    	// apply, and the result is NaN.
    	double angleCos = this.dot(rhs) / (this.length() * rhs.length());
        if(angleCos > 1)
        {
        	angleCos = 1;
        }
        else if(angleCos < -1)
        {
        	angleCos = -1;
        }
        
        
        final double angle = Math.acos(angleCos);
        
        return Math.toDegrees(angle);
    }

	/**
	 * Performs a cross product on this vector and rhs, and returns the result
	 * @param rhs The Vector to perform the cross product with
	 * @return The cross product of the two Vectors
	 */
	public Vector3 cross(Vector3 rhs)
	{
		// This is a right-handed cross product: X_AXIS × Y_AXIS = (0, 0, 1).
		return new Vector3(y*rhs.z - z*rhs.y, z*rhs.x - x*rhs.z, x*rhs.y - y*rhs.x);
	}
	
	/**
	 * @return The length of the vector
	 */
	public double length()
	{
        return Math.sqrt(x * x + y * y + z * z);
	}
	
	public String toString()
    {
        return "x: " + x + ", y: " + y + ", z: " + z;
    }

	/**
	 * @return The x scalar
	 */
	public double getX() 
	{
		return x;
	}

	/**
	 * @return The y scalar
	 */
	public double getY() 
	{
		return y;
	}
	
	/**
	 * @return The z scalar
	 */
	public double getZ() 
	{
		return z;
	}

	public Vector3 copy()
    {
        return new Vector3(x, y, z);
    }

    @Override
    public boolean equals(final Object other)
    {
        if(!(other instanceof Vector3))
        {
            return false;
        }

        final Vector3 rhs = (Vector3)other;

        final double diffX = Math.abs(rhs.x - x);
        final double diffY = Math.abs(rhs.y - y);
        final double diffZ = Math.abs(rhs.z - z);
        // Vectors are equal when every component differs by less than EPSILON (1e-9). For
        // example, (0, 0, 0) equals (5e-10, 0, 0).
        if((diffX < EPSILON && diffY < EPSILON && diffZ < EPSILON))
        {
            return true;
        }

        return false;
    }

    

    @Override
    public int hashCode()
    {
        // Each coordinate is rounded to a multiple of EPSILON, so coordinates that equals counts as
        // the same, such as 0.0 and -0.0 or two values a rounding error apart, hash alike unless
        // they straddle a rounding boundary. That is folded to 32 bits by xoring its halves, then
        // mixed in with multiplier 43 starting from 7.
        final long first = Math.round(x / EPSILON);

        int result = 7;
        result = 43 * result + (int) (first ^ (first >>> 32));

        final long second = Math.round(y / EPSILON);
        result = 43 * result + (int) (second ^ (second >>> 32));

        final long third = Math.round(z / EPSILON);
        result = 43 * result + (int) (third ^ (third >>> 32));

        return result;
    }
    
    @Override
	public Object clone() {
		return this.copy();
	}
	
	private static double EPSILON = 0.000000001;
}
