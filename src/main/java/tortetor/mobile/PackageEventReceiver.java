/*
 * Logs the package name from package-added and package-removed broadcasts, taken from the data
 * URI's scheme-specific part, so package:com.example.app gives com.example.app. Other actions are
 * ignored, and an intent without data or an action throws.
 */
package tortetor.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PackageEventReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    String package_name = intent.getData().getSchemeSpecificPart();
    String intent_action = intent.getAction();

    if (intent_action.equals(Intent.ACTION_PACKAGE_ADDED)) {
      Log.d("", "[pkgmon] Package ADDED : " + package_name);

    } else if (intent_action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
      Log.d("", "[pkgmon] Package REMOVED : " + package_name);
    }
  }
}
