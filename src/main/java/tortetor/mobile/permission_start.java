/*
 * Ensures that storage, camera and fine location permissions are held before opening MainActivity.
 * onCreate binds MainActivity's shared prefs, creates an editor and builds a PermissionChecker.
 * Each onResume either forwards this intent's extras to MainActivity or starts PermissionsActivity
 * with request code 0. In onActivityResult, result code 1 finishes the activity, and result code 0
 * stores the device's ANDROID_ID in prefs and then forwards to MainActivity.
 */
package tortetor.mobile;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import app.support.ComponentActivity;
import androidx.core.content.ContextCompat;

public class permission_start extends ComponentActivity {
    private PermissionChecker permissionChecker;
    /**
     * Checked as a group in onResume, where missing any single entry sends the user to the
     * permission screen.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * Holds the ANDROID_ID value once access is confirmed, and is stored under the
     * Str_MyPhoneNumber key.
     */
    private String phoneNumber = null;
    private String androidId = null;

    /**
     * Created in onCreate and used by onActivityResult to write the stored IDs.
     */
    private SharedPreferences.Editor editor = null;
    private String tag="permission_start";

    private void requestPermissions(){
        // Request code 0 is what onActivityResult matches to recognise this flow's result.
        PermissionsActivity.startForPermissions(this, 0, REQUIRED_PERMISSIONS);
        Log.d(tag,"kong pass2");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Result codes other than 0 and 1 are ignored, which leaves this activity open.
        if (resultCode == 1) { // 권한 거부
            if (requestCode == 0){
                finish();
            }
            return;
        } else if (resultCode == 0) { // 권한 허용
            if (requestCode == 0) {
                Log.d(tag,"kong pass granted");

                // Returns early only when all three of phone state, fine location and camera are
                // denied. For example, with camera granted and the other two denied, the condition
                // is false and the flow continues.
                if(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                    return;
                }else {
                    // Both fields read the same ANDROID_ID setting.
                    phoneNumber = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    Log.d(tag, "permission_start " + phoneNumber);
                    Log.d(tag, androidId);

                    editor.putString("Str_MyPhoneNumber", phoneNumber);
                    editor.putString("Android_id", androidId);
                    // commit writes synchronously, so the reads from MainActivity.prefs just below
                    // see the new values.
                    editor.commit();
                    Log.d(tag, "permission_start geted Str_MyPhoneNumber" + MainActivity.prefs.getString("Str_MyPhoneNumber", ""));
                    Log.d(tag, "permission_start geted Android_id" + MainActivity.prefs.getString("Android_id", ""));

                    Intent intent = new Intent();
                    intent.setClass(this, MainActivity.class);
                    // Copies this activity's incoming extras, such as the param values splash
                    // forwarded, onto the MainActivity intent.
                    intent.putExtras(getIntent());
                    startActivity(intent);
                }
                // Reached only after forwarding, because the early return above leaves this
                // activity open.
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_start);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Sets the static prefs that MainActivity and the log lines in onActivityResult read,
        // using the same "pref" file that splash writes.
        MainActivity.prefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = MainActivity.prefs.edit(); // 저장하는 명령.

        permissionChecker = new PermissionChecker(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(tag,"kong passx");
        // Android calls onActivityResult before onResume, so this check runs again after each
        // return from PermissionsActivity.
        if (permissionChecker.anyPermissionMissing(REQUIRED_PERMISSIONS)) {
            Log.d(tag,"kong pass1");
            // request permissions
            requestPermissions();
        } else {
            // When every permission is already held, the request is skipped and the extras go
            // straight to MainActivity.
            Intent intent = new Intent();
            intent.setClass(this,MainActivity.class);
            intent.putExtras(getIntent());
            startActivity(intent);
            finish();
        }

    }
}
