package dk.quanenor.rotation;

/**
 * 
 * An immutable 2D Vector
 *
 */
public final class Vector2
{	
	/**
	 * The backing Vector3 always has z = 0, which lets Vector3 arithmetic be reused. Results are
	 * rebuilt from x and y only.
	 */
	private Vector3 vector;
	
	public static final Vector2 UNIT_X = new Vector2(1d, 0d);
	
	/**
	 * Creates a Vector2 with coordinates x and y
	 * @param x The x coordinate
	 * @param y The y coordinate
	 */
	public Vector2(double x, double y)
	{
		this.vector = new Vector3(x, y, 0);
	}
	
	private Vector2(Vector3 vector)
	{
		this.vector = vector;
	}
	
	public double angleTo(Vector2 rhs)
    {
        // Returns the signed angle from this to rhs in degrees, counter-clockwise positive, in
        // [-180, 180]. The raw difference lies in (-2pi, 2pi), so one wrap is enough. From 170
        // degrees to -170 degrees the raw -340 wraps to +20.
        double rotation = Math.atan2(rhs.getY(), rhs.getX()) - Math.atan2(getY(), getX());

        if(rotation > Math.PI)
        {
            rotation -= Math.PI * 2;
        }

        if(rotation < -Math.PI)
        {
            rotation += Math.PI * 2;
        }

        return Math.toDegrees(rotation);
    }
	
	/**
	 * Subtracts the coordinates of rhs from this vector and returns a new
	 * Vector2 containing the result
	 * 
	 * @param rhs The Vector to subtract
	 * @return A new Vector2 containing the result of the operation
	 */
	public Vector2 subtract(Vector2 rhs)
	{
		Vector3 sub = vector.subtract(rhs.vector);
		
		return new Vector2(sub.getX(), sub.getY());
	}
	

	/**
	 * Adds the coordinate of this vector with rhs, then return a new vector
	 * with the result of the operation
	 * @param rhs The other vector in the equation
	 * @return A new Vector2 with the result of the addition
	 */
	public Vector2 add(Vector2 rhs)
	{
		final Vector3 added = vector.add(rhs.vector);
		return new Vector2(added.getX(), added.getY());
	}
	
	/**
	 * Scales the Vector2 and returns a new Vector2 containing the result
	 * @param scale The factor by which the vector is scaled
	 * 
	 * @return The new, scaled Vector2
	 */
	public Vector2 scale(double scale)
	{
		final Vector3 scaled = vector.scale(scale);
		return new Vector2(scaled.getX(), scaled.getY());
	}
	
	/**
	 * Rotates this vector with the angle in degrees
	 * @param degrees The angle to rotate the vector with
	 * @return A new Vector2 with the result of the rotation
	 */
	public Vector2 rotate(double degrees)
	{
		final double radians = Math.toRadians(degrees);
		
		// This is the standard counter-clockwise rotation. (1, 0) by 90 degrees gives about
		// (6e-17, 1), because cos(pi/2) is not exactly 0 in doubles.
		final double x = (vector.getX() * Math.cos(radians) - vector.getY() * Math.sin(radians));
		final double y = (vector.getX() * Math.sin(radians) + vector.getY() * Math.cos(radians));
		
		return new Vector2(x, y);
	}
	
	public Vector2 normalize()
	{
		// In case we have a zerovector
		double length = vector.length();
		// A zero vector is returned as a copy instead of being divided by a zero length.
		if(length == 0) return new Vector2(vector.copy());
		
		//Otherwise we can just scale the vector by 1/length
		final double inverseLength = 1 / length;
		return new Vector2(vector.scale(inverseLength));
	}
	
	/**
	 * @return The x coordinate of the vector
	 */
	public double getX()
	{
		return vector.getX();
	}
	
	/**
	 * @return The y coordinate of the vector
	 */
	public double getY()
	{
		return vector.getY();
	}
	
	/**
	 * Creates a copy of the Vector2
	 * @return A copy of the vector
	 */
	@Override
	public Object clone()
	{
		// Copies the backing vector, so the clone shares no state with this.
		return new Vector2(vector.copy());
	}
    
    @Override
    public String toString()
    {
    	return "Vector: " + vector.getX() + ", " + vector.getY();
    }
}
