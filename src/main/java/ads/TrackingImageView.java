/*
 * An image view for a single ad: loadAd passes the ad's image URL and the request to
 * AdLoader.loadImage, and each attach to a window sends a GET to the ad's impression URL.
 */
package ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import network.HttpRequest;
import adsdk.AdLoader;
import model.AdInfo;
import adrequest.AdRequest;

@SuppressLint("NewApi")
public class TrackingImageView extends ImageView {


  private AdInfo adInfo = null;


  public TrackingImageView(Context context, AdInfo info) {
    super(context);

    adInfo = info;
  }


  public final void loadAd(AdRequest request) {
    if(adInfo != null) {
      AdLoader.getInstance();
      AdLoader.loadImage(adInfo.imageUrl, this, request);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    // Any failure from the impression request is swallowed, so attaching still reaches super.
    try {
      // Report the impression once the view is shown
      if (adInfo != null && adInfo.impressionUrl != null) {
        new HttpRequest().execute(adInfo.impressionUrl, null, HttpRequest.HttpMethod.GET);
      }
    } catch (Exception e) {
    }

    super.onAttachedToWindow();
  }

}
