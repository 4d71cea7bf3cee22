package detect;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;

/**
 * <p>Detects a candidate barcode-like rectangular region within an image. It
 * starts around the center of the image, increases the size of the candidate
 * region until it finds a white rectangular region. By keeping track of the
 * last black points it encountered, it determines the corners of the barcode.</p>
 */
public final class QuadrilateralDetector 
{
	private final BitMatrix image;
	private final int top;
	private final int bottom;
	private final int left;
	private final int right;
	private final int width;
	private final int height;
		
	public QuadrilateralDetector(BitMatrix image) throws NotFoundException
	{		
		// Starts with a 10-pixel box at the image center, so an image narrower or shorter than 11
		// pixels throws here.
		this(image, 10, image.getWidth() / 2, image.getHeight() / 2);
	}
	
	/**
	 * Builds a square of side size around (cx, cy). For example, size 10 at (50, 40) spans x
	 * 45..55 and y 35..45. It throws unless the box lies fully inside the image.
	 */
	public QuadrilateralDetector(BitMatrix image, int size, int cx, int cy) throws NotFoundException
	{
		this.image = image;		
		this.height = image.getHeight();
		this.width = image.getWidth();		
		int gap = size / 2;
		this.left = cx - gap;
		this.right = cx + gap;
		this.top = cy - gap;
		this.bottom = cy + gap;
		if (top < 0 || left < 0 || bottom >= height || right >= width)
			throw NotFoundException.getNotFoundInstance();		
	}
	
	/**
	 * Moves each corner by one pixel, and the direction depends on which half of the image br
	 * falls in. The arguments arrive as br, bl, tr, tl, but the result is always ordered tl, bl,
	 * tr, br.
	 */
	private ResultPoint[] offsetCorners(ResultPoint br, ResultPoint bl, ResultPoint tr, ResultPoint tl)
	{
		float brx = br.getX();
		float bry = br.getY();
		float blx = bl.getX();
		float bly = bl.getY();
		float trx = tr.getX();
		float trY = tr.getY();
		float tlx = tl.getX();
		float tly = tl.getY();		
		if (brx < width / 2.0f)
			return new ResultPoint[]
					{
						new ResultPoint(tlx - 1.0f, tly + 1.0f),
		    			new ResultPoint(blx + 1.0f, bly + 1.0f),
		    			new ResultPoint(trx - 1.0f, trY - 1.0f),		    			
		    			new ResultPoint(brx + 1.0f, bry - 1.0f)
					};
		else
			return new ResultPoint[]
					{	    			
		    			new ResultPoint(tlx + 1.0f, tly + 1.0f),
		    			new ResultPoint(blx + 1.0f, bly - 1.0f),
		    			new ResultPoint(trx - 1.0f, trY + 1.0f),
		    			new ResultPoint(brx - 1.0f, bry - 1.0f)
		    		};
	}
	
	/**
	 * Scans the inclusive range a..b along row fixed (horizontal) or column fixed. Callers must
	 * keep every index inside the image.
	 */
	private boolean containsBlack(int a, int b, int fixed, boolean horizontal)
	{
		if (horizontal)
		{
			for (int x = a; x <= b; x++)
				if (image.get(x, fixed)) return true;
		}
		else
		{
			for (int y = a; y <= b; y++)
				if (image.get(fixed, y)) return true;
		}
		
		return false;
	}
	
	/**
	 * Samples steps points from the start toward the end point, excluding the end, and returns the
	 * first black pixel at integer coordinates. For example, (10,20) to (13,24) is distance 5,
	 * giving steps 0.6 and 0.8. When both points coincide, steps is 0 and the result is null.
	 */
	private ResultPoint findBlackPoint(float fromX, float fromY, float toX, float toY)
	{
		int steps = GeometryUtils.round(GeometryUtils.distance(fromX, fromY, toX, toY));
		float stepX = (toX - fromX) / steps;
		float stepY = (toY - fromY) / steps;
			
		for (int i = 0; i < steps; i++)
		{
			int x = GeometryUtils.round(fromX + i * stepX);
			int y = GeometryUtils.round(fromY + i * stepY);
			if (image.get(x, y)) return new ResultPoint(x, y);			
		}
		
		return null;
	}
	
	public ResultPoint[] detect() throws NotFoundException
	{
		int l = left;
		int r = right;
		int t = top;
		int b = bottom;
		// Grow the box outward on each side until all four borders are free of black points
		boolean widenedBeyondLimit = false;		
		// Each pass moves right, bottom, left, then top, and the loop repeats while any side was
		// pushed by black. It ends once a full pass finds all four borders white.
		boolean foundBlackOnBorder;		
		boolean foundBlackOnRight = false;
		boolean foundBlackOnBottom = false;
		boolean foundBlackOnLeft = false;
		boolean foundBlackOnTop = false;
		do
		{
			foundBlackOnBorder = false;
			// Go right until we find a black mark on the right side
			// Move right at least until it's homogeneous
			boolean moved = true;
			// Until this side has met black once, it keeps advancing even across white. After that
			// it advances only while its border still contains black.
			while(r < width && (moved || !foundBlackOnRight))
			{
				moved = containsBlack(t, b, r, false);
				if (moved)
				{
					// Black mark on the right side						
					r++;
					foundBlackOnBorder = true;
					foundBlackOnRight = true;
				}
				else if (!foundBlackOnRight)
				{
					// We haven't found white corner box yet, so just keep going			
					r++;
				}
			}
			
			// A side is processed only if the previous side stayed inside the image, so one escape
			// ends the pass.
			if (r < width)
			{
				moved = true;
				while (b < height && (moved || !foundBlackOnBottom))
				{
					moved = containsBlack(l, r, b, true);						
					if (moved)
					{
						// Black mark on the bottom
						b++;
						foundBlackOnBorder = true;
						foundBlackOnBottom = true;
					}
					else if (!foundBlackOnBottom)
					{
						b++;						
					}
				}
				
				if (b < height)
				{
					moved = true;
					while (l >= 0 && (moved || !foundBlackOnLeft))
					{
						moved = containsBlack(t, b, l, false);						
						if (moved)
						{
							// Black mark on the left side
							l--;
							foundBlackOnBorder = true;
							foundBlackOnLeft = true;
						}
						else if (!foundBlackOnLeft) 
						{
							l--;						
						}
					}
					
					if (l >= 0)
					{
						moved = true;
						while (t >= 0 && (moved || !foundBlackOnTop))
						{
							moved = containsBlack(l, r, t, true);							
							if (moved)
							{
								// Black mark on the top
								t--;
								foundBlackOnBorder = true;
								foundBlackOnTop = true;
							}
							else if (!foundBlackOnTop) 
							{
								t--;
							}
						}
						
						if (t < 0) widenedBeyondLimit = true;
					}
					else widenedBeyondLimit = true;						
				}
				else widenedBeyondLimit = true;					
			}
			else widenedBeyondLimit = true;				
		}
		while (foundBlackOnBorder && !widenedBeyondLimit);
		
		// The box grew past the edge of the image
		if (widenedBeyondLimit) throw NotFoundException.getNotFoundInstance();
		// The box width bounds the diagonal length used by all four corner searches.
		int diff = r - l;
		
		// Look for the bottom left
		ResultPoint bl = null;
		// Sweeps diagonals of growing length that cut off the corner, from (l, b-i) to (l+i, b).
		// The first black pixel hit is taken as the corner.
		for (int i = 1; bl == null && i < diff; i++)
			bl = findBlackPoint(l, b - i, l + i, b);
		if (bl == null) throw NotFoundException.getNotFoundInstance();
		
		// Look for the top left
		ResultPoint tl = null;
		for (int i = 1; tl == null && i < diff; i++)
			tl = findBlackPoint(l, t + i, l + i, t);
		if (tl == null) throw NotFoundException.getNotFoundInstance();			
		
		// Look for the top right
		ResultPoint tr = null;
		for (int i = 1; tr == null && i < diff; i++)
			tr = findBlackPoint(r, t + i, r - i, t);
		if (tr == null) throw NotFoundException.getNotFoundInstance();
		
		// Look for the bottom right
		ResultPoint br = null;
		for (int i = 1; br == null && i < diff; i++)
			br = findBlackPoint(r, b - i, r - i, b);
		if (br == null) throw NotFoundException.getNotFoundInstance();		
		// Corners are found as bl, tl, tr, br, but are passed in br, bl, tr, tl order.
		return offsetCorners(br, bl, tr, tl);		
	}
}//end of class [QuadrilateralDetector]
