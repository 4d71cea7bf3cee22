/*
 * Reports whether an app context still lacks at least one of the given runtime permissions.
 */
package tortetor.mobile;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionChecker {

  private final Context context;

  public PermissionChecker(Context context) {
    this.context = context;
  }

  /**
   * Stops at the first denied permission and returns true; an empty argument list returns false
   * because the loop never runs.
   */
  public boolean anyPermissionMissing(String... permissions) {
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
        return true;
      }
    }
    return false;
  }
}
