/*
 * Integer drawable resource ids for the ad banner, close, icon and interstitial images.
 */
package app.resources;

public final class DrawableIds {
    public static final int drawableBanner = 2130837505;
    public static final int drawableClose = 2130837517;
    public static final int drawableIcon = 2130837518;
    public static final int drawableInterstitial = 2130837506;
}
