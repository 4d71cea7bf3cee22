package tortetor.mobile;

import android.os.Looper;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

/** Keeps every URL and javascript: call a WebView was given, in order; refuses calls off the main thread. */
@Implements(WebView.class)
public class PageLog extends ShadowWebView {
  /**
   * Kept in call order and handed out live by of(), so a list fetched once also sees later loads.
   */
  private final List<String> urls = new ArrayList<>();

  @Implementation
  @Override
  protected void loadUrl(String url) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      // As a real WebView does.
      throw new IllegalStateException("A WebView method was called on thread '" + Thread.currentThread().getName() + "'");
    }
    // Recorded only after the thread check, so a refused call never shows up here.
    urls.add(url);
    super.loadUrl(url);
  }

  static List<String> of(WebView webView) {
    // Works only when PageLog is registered as the WebView shadow; otherwise the cast fails.
    return ((PageLog) Shadow.extract(webView)).urls;
  }
}
