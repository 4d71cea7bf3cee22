/*
 * Asks for a caller-supplied set of runtime permissions and finishes with result code 0 when all
 * are held or granted, and 1 when the request is denied. startForPermissions passes the names as
 * an extra. onCreate rejects launches without it, and onResume does the check and the request once
 * the screen is showing.
 */
package tortetor.mobile;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class PermissionsActivity extends AppCompatActivity {

  public static final String EXTRA_PERMISSIONS = "tortetor.mobile.permissions.EXTRA_PERMISSIONS";

  private static final int PERMISSIONS_REQUEST_CODE = 0;

  private PermissionChecker permissionHelper;

  /**
   * When true, the next onResume checks and requests. A denial sets it false, so the onResume
   * after the permission dialog skips asking again and only resets it.
   */
  private boolean permissionsChecked;

  public static void startForPermissions(Activity activity, int requestCode, String... permissions) {
    Intent intent = new Intent(activity, PermissionsActivity.class);
    intent.putExtra(EXTRA_PERMISSIONS, permissions);
    ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if ((null == getIntent()) || !getIntent().hasExtra(EXTRA_PERMISSIONS)) {
      throw new RuntimeException("This Activity needs to be launched using the static startActivityForResult() method.");
    }

    setContentView(R.layout.activity_permission);

    permissionHelper = new PermissionChecker(this);

    permissionsChecked = true;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Results carrying a different request code are treated as a denial.
    if (PERMISSIONS_REQUEST_CODE == requestCode && allGranted(grantResults)) {
      permissionsChecked = true;
      finishGranted();
    } else {
      permissionsChecked = false;
      setResult(1);
      finish();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    if (permissionsChecked) {
      String[] permissions = getRequestedPermissions();

      // If every permission is already held, the activity finishes at once without showing the
      // system dialog.
      if (permissionHelper.anyPermissionMissing(permissions)) {
        requestPermissions(permissions);
      } else {
        finishGranted();
      }
    } else {
      permissionsChecked = true;
    }
  }

  private void finishGranted() {
    setResult(0);
    finish();
  }

  private String[] getRequestedPermissions() {
    return getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
  }

  /**
   * Any PERMISSION_DENIED entry fails the check, and an empty results array passes.
   */
  private boolean allGranted(int[] grantResults) {
    for (int grantResult : grantResults) {
      if (grantResult == PackageManager.PERMISSION_DENIED) {
        return false;
      }
    }

    return true;
  }

  private void requestPermissions(String... permissions) {
    ActivityCompat.requestPermissions(this, permissions, PERMISSIONS_REQUEST_CODE);
  }
}
