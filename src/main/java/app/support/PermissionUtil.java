/*
 * Provides static helpers for recreating activities, starting them for a result and requesting
 * runtime permissions across API levels. requestPermissions first offers the request to the static
 * PermissionDelegate. Only when that delegate is null or returns false does it validate the names.
 * On API 23 and up it then notifies a RequestCodeListener activity and asks the platform. Below 23
 * it posts a task that reports the current install-time grant states to a
 * RequestPermissionsResultCallback activity.
 */
package app.support;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Arrays;

import androidx.core.content.ContextCompat;

public class PermissionUtil extends ContextCompat {
    /**
     * When null, requestPermissions goes straight to validation and the platform request.
     */
    private static PermissionDelegate requestCallback = null;

    public static void recreateActivity(final Activity activity) {
        // Branches by API level: 28 and up recreate directly, 24 to 27 try ActivityRecreator
        // first, and 23 and below defer the attempt to the main looper.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                new Handler(activity.getMainLooper()).post(new Runnable() {
                    public void run() {
                        // The isFinishing check sits inside the posted task because the activity
                        // may start finishing between posting and running.
                        if (!activity.isFinishing() && !ActivityRecreator.recreate(activity)) {
                            activity.recreate();
                        }

                    }
                });
            } else {
                // When ActivityRecreator.recreate reports true nothing more is done; otherwise the
                // platform recreate runs.
                if (ActivityRecreator.recreate(activity)) {
                    return;
                }

                activity.recreate();
            }
        } else {
            activity.recreate();
        }

    }

    public static void finishAffinityCompat(Activity activity) {
        activity.finishAffinity();
    }

    public static void startActivityForResultCompat(Activity activity, Intent intent, int requestCode, Bundle options) {
        activity.startActivityForResult(intent, requestCode, options);
    }

    public static void requestPermissions(final Activity activity, final String[] permissions, final int requestCode) {
        // A delegate that returns true takes over the whole request, so neither validation nor any
        // platform call happens.
        if (requestCallback == null || !requestCallback.handleRequestPermissionsResult(activity, permissions, requestCode)) {
            for (String permission : permissions) {
                // TextUtils.isEmpty catches both null and empty strings, and the whole array is
                // checked before anything is requested, so one bad entry aborts the entire
                // request.
                if (TextUtils.isEmpty(permission)) {
                    throw new IllegalArgumentException("Permission request for permissions " + Arrays.toString(permissions) + " must not contain null or empty values");
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The listener receives the request code before the platform request starts, so it
                // can match the later result.
                if (activity instanceof PermissionUtil.RequestCodeListener) {
                    ((RequestCodeListener)activity).onRequestCode(requestCode);
                }

                activity.requestPermissions(permissions, requestCode);
            } else if (activity instanceof PermissionUtil.RequestPermissionsResultCallback) {
                (new Handler(Looper.getMainLooper())).post(new Runnable() {
                    public void run() {
                        // The results line up index for index with permissions, and each entry is
                        // whatever PackageManager reports for this package: PERMISSION_GRANTED or
                        // PERMISSION_DENIED.
                        int[] grantResults = new int[permissions.length];
                        PackageManager packageManager = activity.getPackageManager();
                        String packageName = activity.getPackageName();
                        for(int i = 0; i < permissions.length; ++i) {
                            grantResults[i] = packageManager.checkPermission(permissions[i], packageName);
                        }

                        ((RequestPermissionsResultCallback)activity).onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                });
            }

        }
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
        // Before API 23 there are no runtime permission prompts, so no rationale is ever needed.
        return false;
    }

    public static PermissionDelegate getRequestCallback() {
        return requestCallback;
    }

    public interface RequestCodeListener {
        void onRequestCode(int requestCode);
    }

    public interface RequestPermissionsResultCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    public interface PermissionDelegate {
        boolean handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

        boolean handleRequestPermissionsResult(Activity activity, String[] permissions, int requestCode);
    }
}
