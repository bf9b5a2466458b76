package dk.quanenor.rotation;

/**
 * A quaternion.
 */
public final class Quaternion
{
    private double scalar;
    private Vector3  vector;
    
    public static Quaternion reference;
    
    /**
     * The static block builds reference by composing three single-axis rotations in the sequence
     * that the chosen RotationOrder uses. With every angle 0, each factor is (1, 0, 0, 0), so
     * reference is the identity quaternion.
     */
    static
    {
        final RotationOrder rotationOrder = RotationOrder.JCG;
        final double rotationX = 0;
        final double rotationY = 0;
        final double rotationZ = 0;
        
        final double rotationXRad = Math.toRadians(rotationX);
        final double rotationYRad = Math.toRadians(rotationY);
        final double rotationZRad = Math.toRadians(rotationZ);
        
        // A rotation by angle a about one axis is the unit quaternion with w = cos(a/2) and
        // sin(a/2) on that axis. For example, 90 degrees about X gives (0.7071, 0.7071, 0, 0).
        final Quaternion qx = new Quaternion(Math.cos(rotationXRad / 2), Math.sin(rotationXRad / 2), 0, 0);
        final Quaternion qy = new Quaternion(Math.cos(rotationYRad / 2), 0, Math.sin(rotationYRad / 2), 0);
        final Quaternion qz = new Quaternion(Math.cos(rotationZRad / 2), 0, 0, Math.sin(rotationZRad / 2));
        
        
        final Quaternion result;
        switch (rotationOrder)
        {
            case ZXY:
            case BLAA_STUDIE:
            case UNITY:
                // multiplyInPlace overwrites qz, so result and qz are the same object, holding qz
                // * qx * qy.
                result = qz.multiplyInPlace(qx);
                result.multiplyInPlace(qy);
                break;
                
            case YZX:
            case JCG:
                // Here qy is overwritten and becomes result, holding qy * qz * qx.
                result = qy.multiplyInPlace(qz);
                result.multiplyInPlace(qx);
                break;
            default:
                result = null;
        }
        reference = result;
    }
    
    private Quaternion(double w, Vector3 vector)
    {
        this.scalar = w;
        this.vector = vector;
    }
    
    public String toString()
    {
    	return "w: " + scalar + ", " + vector;
    }
    
    public Quaternion(double w, double x, double y, double z)
    {
        this.scalar = w;
        this.vector = new Vector3(x, y, z);
    }
    
    /**
     * Multiplies two quaternions in place. To keep the quaternions immutable
     * we always require that the application code handles a copy() of the
     * quaternion before multiplying in place. We do it this way since there are
     * so many operations on quaternions, that doing a copy() for each would be
     * very costly, and unnecessary in most cases
     * 
     * @param other The right hand side of the multiplication
     * @return This quaternion, holding the result
     */
    public Quaternion multiplyInPlace(Quaternion other)
    {
        // Hamilton product: w = w1*w2 - v1·v2 and v = v1 × v2 + w1*v2 + w2*v1. Operand order
        // matters, because swapping the operands flips the sign of the cross term.
        final double newW = scalar*other.scalar - vector.dot(other.vector);
        
        Vector3 newVector = vector.cross(other.vector);
        newVector.addInPlace(other.vector.getX() * scalar, other.vector.getY() * scalar, other.vector.getZ() * scalar);
        newVector.addInPlace(vector.getX() * other.scalar, vector.getY() * other.scalar, vector.getZ() * other.scalar);
        // Both fields are assigned only after both new values exist, since each formula reads the
        // old scalar and the old vector.
        this.vector = newVector;
        this.scalar = newW;

        return this;
    }
    
    
    public Vector3 rotate(Vector3 inputVector)
    {
        // Rotates by computing this * v * conjugate(this), with v as a pure quaternion (w = 0).
        // The conjugate acts as the inverse only when this has length 1, so the length is kept
        // only for unit quaternions.
        final Quaternion vectorQ = new Quaternion(0, inputVector.copy());
        // This first step leaves vectorQ = v * conjugate(this).
        vectorQ.multiplyInPlace(new Quaternion(scalar, vector.scale(-1)));
        
        // vectorQ = this * vectorQ
        final double newW = scalar*vectorQ.scalar - vector.dot(vectorQ.vector);
        Vector3 newVector = vector.cross(vectorQ.vector);
        newVector.addInPlace(vectorQ.vector.getX() * scalar, vectorQ.vector.getY() * scalar, vectorQ.vector.getZ() * scalar);
        newVector.addInPlace(vector.getX() * vectorQ.scalar, vector.getY() * vectorQ.scalar, vector.getZ() * vectorQ.scalar);
        vectorQ.vector = newVector;
        vectorQ.scalar = newW;
        
        // For a unit quaternion the scalar part is zero up to rounding, so only the vector part is
        // returned.
        return vectorQ.vector;
    }
    
    
    
    /**
     * Returns euler angles, in degrees, based on the given rotation order.
     * @param order The rotation order
     * @return The euler angles as a vector
     */
    public Vector3 toEulerAngles(RotationOrder order)
    {
    	
        // The axis rotated to read yaw and pitch is X for YZX and JCG, and Y for ZXY, BLAA_STUDIE
        // and UNITY.
        final Vector3 up;
        switch(order)
        {
            case YZX:
            case JCG:
            {
            	up = Vector3.X_AXIS;
            	break;
            }
            case ZXY:
            case BLAA_STUDIE:
            case UNITY:
            {
            	up = Vector3.Y_AXIS;
            	break;
            }
            default:
            {
            	up = null;
            }
        }
    	
        final Vector3 rotated = rotate(up);
        // After normalizing, each component lies within [-1, 1] up to rounding, which is the
        // domain asin needs below.
        rotated.normalize();
        
        double yaw = 0;
        double pitch = 0;
        double roll = 0;

        switch(order)
        {
            case ZXY:
            case BLAA_STUDIE:
            case UNITY:
            {
                pitch = rotated.getZ();
                roll = rotated.getX();
                yaw = rotated.getY();
                break;
            }
            case YZX:
            case JCG:
            {
                pitch = rotated.getY();
                roll = rotated.getZ();
                yaw = rotated.getX();
                break;
            }
            default:
                break;
        }
        
        // y lies in (-pi, pi] and p in [-pi/2, pi/2]. For the ZXY group with no rotation, rotated
        // is (0, 1, 0), which gives y = atan2(0, 1) = 0 and p = asin(0) = 0.
        double y = Math.atan2(-roll, yaw);
        double p = Math.asin(pitch);
        
        Quaternion qY = null;
        Quaternion qP = null;
        Vector3 twistAxis = null;

        switch (order)
        {
            case ZXY:
            case BLAA_STUDIE:
            case UNITY:
            {
            	qY = new Quaternion(Math.cos(y / 2), 0, 0, Math.sin(y / 2));
            	qP = new Quaternion(Math.cos(p / 2), Math.sin(p / 2), 0, 0);
            	twistAxis = Vector3.Z_AXIS;
            	break;
            }

            case YZX:
            case JCG:
            {
                qY = new Quaternion(Math.cos(y / 2), 0, Math.sin(y / 2), 0);
                qP = new Quaternion(Math.cos(p / 2), 0, 0, Math.sin(p / 2));
                twistAxis = Vector3.Y_AXIS;
                break;
            }
            
            default:
            {
            	break;
            }
        }
        
        // This is qY * qP with the product written out inline: the rotation with yaw and pitch
        // applied but no twist.
        final Quaternion comboQuaternion = new Quaternion(qY.scalar*qP.scalar - qY.vector.dot(qP.vector),
                qY.vector.cross(qP.vector).
                    addInPlace(
                            qP.vector.getX() * qY.scalar, qP.vector.getY() * qY.scalar, qP.vector.getZ() * qY.scalar).
                            addInPlace(qY.vector.getX() * qP.scalar, qY.vector.getY() * qP.scalar, qY.vector.getZ() * qP.scalar));
        
        // Roll is the angle between the twist axis under that yaw-pitch rotation and under the
        // full rotation. angleTo gives its size in [0, pi], clamped against rounding, and the sign
        // comes from the cross product's direction along rotated. When the cross product is zero
        // the sign is positive, so a half turn reads back as a roll of pi.
        final Vector3 rotatedTwist = comboQuaternion.rotate(twistAxis).normalize();
        final Vector3 forwardRotatedTwist = rotate(twistAxis).normalize();

        double rollRadians = Math.toRadians(rotatedTwist.angleTo(forwardRotatedTwist)) *
                (rotatedTwist.cross(forwardRotatedTwist).dot(rotated) < 0 ? -1 : 1);

        yaw = Math.toDegrees(y);
        pitch = Math.toDegrees(p);
        roll = Math.toDegrees (rollRadians);
        
        
        // The components come back in a different order for each group: (pitch, roll, yaw) or
        // (roll, yaw, pitch).
        switch(order)
        {
            case BLAA_STUDIE:
            case UNITY:
            case ZXY:
            {
            	return new Vector3(pitch, roll, yaw);
            }
            case JCG:
            case YZX:
            {
            	return new Vector3(roll, yaw, pitch);
            }
            default:
            	throw new IllegalArgumentException("Unknown Rotation order: " + order);
        }
    }
    
    public Quaternion copy()
    {
        return new Quaternion(scalar, vector.copy());
    }
    
   
    
    public boolean equals(final Object other)
    {
        if(!(other instanceof Quaternion))
        {
            return false;
        }

        final Quaternion rhs = (Quaternion)other;
        
        // Each of the four components must match within 1e-9. q and -q describe the same rotation
        // but are not equal here.
        if(((Math.abs(rhs.scalar - scalar) < EPSILON) && rhs.vector.equals(vector)))
        {
            return true;
        }

        return false;
    }
    
    @Override
    public int hashCode()
    {
        // The scalar is rounded to a multiple of EPSILON as in Vector3.hashCode, so quaternions
        // that equals counts as the same hash alike unless they straddle a rounding boundary.
        final long rounded = Math.round(scalar / EPSILON);
        return 43 * vector.hashCode() + (int) (rounded ^ (rounded >>> 32));
    }
    
    /**
     * Spherical linear interpolation between this quaternion and qy
     *
     * @param qy The quaternion to interpolate towards
     * @param t The interpolation factor
     * @return The interpolated quaternion
     */
    public Quaternion slerp(Quaternion qy, double t)
    {
		// cosine of half the angle between this and qy
        double cosHalfTheta = this.scalar*qy.scalar + this.vector.getX()*qy.vector.getX() +
        this.vector.getY()*qy.vector.getY() + this.vector.getZ()*qy.vector.getZ();
        
        // qy and -qy are the same rotation: for a negative cosine qy is negated, so the
        // interpolation takes the shorter arc.
        if (cosHalfTheta < 0)
        {
            qy = new Quaternion(-qy.scalar, qy.vector.scale(-1));
            cosHalfTheta = -cosHalfTheta;
        }
        
        // A cosine of 1 or more means the inputs coincide or, before the negation above, were
        // negatives of each other. In that case this returns a copy of this without interpolating,
        // and it also keeps acos below from getting an argument beyond 1.
        if (cosHalfTheta >= 1.0){
        	// Q1 = Q2 | Q1 = -Q2
            return this.copy();
        }
        
        double halfTheta = Math.acos(cosHalfTheta);
        double sinHalfTheta = Math.sqrt(1.0 - cosHalfTheta*cosHalfTheta);  

          
        // Below 0.001 the division further down would blow up, so the plain average is returned
        // whatever t is.
        if (Math.abs(sinHalfTheta) < 0.001){
        
		    // With the cosine made positive above, this means the inputs almost coincide.
		    return new Quaternion(scalar * 0.5 + qy.scalar * 0.5, vector.getX() * 0.5 + qy.vector.getX()*0.5, 
	    			vector.getY() * 0.5 + qy.vector.getY()*0.5, vector.getZ() * 0.5 + qy.vector.getZ()*0.5);
    	}
      
    	 // Worked example: with halfTheta = 0.5 and t = 0.5, each weight is sin(0.25)/sin(0.5) ≈
    	 // 0.2474/0.4794 ≈ 0.516.
    	 double scalarqx = Math.sin((1-t) * halfTheta) / sinHalfTheta;
    	 double scalarqy = Math.sin(t * halfTheta) / sinHalfTheta;
    	 
    	 return new Quaternion(scalar*scalarqx + qy.scalar*scalarqy, vector.getX() * scalarqx + qy.vector.getX()*scalarqy, 
     			vector.getY() * scalarqx + qy.vector.getY()*scalarqy, vector.getZ() * scalarqx + qy.vector.getZ()*scalarqy);
         }
	
	@Override
	public Object clone() {
		// Returns a deep copy through copy(), so the clone shares no Vector3 with this.
		return this.copy();
	} 
	
	private static double EPSILON = 0.000000001;

}
