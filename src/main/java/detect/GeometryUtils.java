package detect;

/**
 * Utility class which provides basic linear alegebra to the detector classes.
 */
public final class GeometryUtils 
{
	public static float distance(float ax, float ay, float bx, float by)
	{
		double xx = ax - bx;		
		double xy = ay - by;
		return (float) Math.sqrt(xx * xx + xy * xy);
	}
		
	public static float distanceInt(int ax, int ay, int bx, int by)
	{
		double xx = ax - bx;
		double xy = ay - by;
		return (float) Math.sqrt(xx * xx + xy * xy);
	}
	
	/**
	 * Rounds half away from zero, because the cast truncates toward zero: 2.5 gives 3 and -2.5
	 * gives -3.
	 */
	public static int round(float d)
	{
		return (int) (d + (d < 0.0f ? -0.5f : 0.5f));
	}
	
	/**
	 * Plain int addition, so an overflowing total wraps around.
	 */
	public static int sum(int[] val)
	{
		int sum = 0;
		for (int tmp : val) sum += tmp;
		return sum;
	}
}//end of class [GeometryUtils]
