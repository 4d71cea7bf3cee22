package ads;

import android.content.Context;
import android.webkit.WebView;

import java.lang.reflect.Field;

/**
 * WebView bound to the application context that clears the static
 * BrowserFrame.sConfigCallback when destroyed.
 */
public class LeakFreeWebView extends WebView {
  
  /**
   * Stays null when the platform has no such class or field; destroy() then skips the clearing.
   */
  private static Field configCallbackField;

  public LeakFreeWebView(Context context) {
    // The application context keeps this view from holding a reference to the activity that
    // creates it.
    super(context.getApplicationContext());
  }

  @Override
  public void destroy() {
    super.destroy();
    try {
      if(configCallbackField != null) {
        // The field is static, so the target object is null; this clears it for every instance.
        configCallbackField.set(null, null);
      }
    } catch ( Exception ex ) {
      throw new RuntimeException(ex);
    }
  }


  // The field only exists on some platform versions; it stays null otherwise.
  static {
    try {
      configCallbackField = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
      configCallbackField.setAccessible(true);
    } catch ( Exception e ) {
    }
  }


}
