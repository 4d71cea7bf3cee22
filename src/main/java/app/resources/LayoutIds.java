package app.resources;

/**
 * Compile-time constants, inlined into callers, so changing one requires recompiling every class
 * that reads it.
 */
public final class LayoutIds
{
	public static final int layoutBanner = 2131361794;
	public static final int layoutInterstitial = 2131361807;
}//end of class [LayoutIds]
