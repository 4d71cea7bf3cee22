package ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import http.HttpRequest;
import loader.AdLoader;
import model.AdInfo;
import request.AdRequest;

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
      AdLoader.load(adInfo.imageUrl, this, request);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    try {
      // Report the impression once the view is shown
      if (adInfo != null && adInfo.impressionUrl != null) {
        new HttpRequest().send(adInfo.impressionUrl, null, HttpRequest.HttpMethod.GET);
      }
    } catch (Exception e) {
    }

    super.onAttachedToWindow();
  }

}
