/*
 * Chooses a page for MainActivity's web views once the task finishes. doInBackground only records
 * the target URL and mode. For mode "webView", onPostExecute loads MainActivity.pushWebLink if
 * set, else the saved param_intent_url, else the target URL. Each gets the MD5 of the device's
 * ANDROID_ID, the token from the "pref" preferences and the app version code appended. Any other
 * mode except "compress_img" loads the target URL into the popup view, and a null mode loads
 * nothing.
 */
package app.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;

import tortetor.mobile.MainActivity;

public class WebLoadTask extends AsyncTask<String, Integer, String> {
    private String intentUrl;
    String targetUrl;
    String mode;
    /**
     * Static, and reassigned to the "pref" file on every onPostExecute.
     */
    public static SharedPreferences prefs;
    private Context context;

    public WebLoadTask(Context context) {           //생성자
        this.context = context;
    }

    @Override
    protected String doInBackground(String... strings) {

        targetUrl = strings[0];
        mode = strings[1];

        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        String deviceId = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String appVer = String.valueOf(MainActivity.getAppVersionCode(this.context));
        intentUrl = MainActivity.prefs.getString("param_intent_url", null);
        SharedPreferences.Editor ed = MainActivity.prefs.edit();
        String Android_id = Md5Util.md5(deviceId);
        prefs = this.context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (mode != null) {
            if (mode.equals("webView")) {
                if (MainActivity.pushWebLink != null) {
                    // Parameters are joined with '&', so the link is expected to already carry a
                    // query string. Afterwards the "weblink" preference is cleared, not the
                    // pushWebLink field.
                    MainActivity.mainWebView.loadUrl(MainActivity.pushWebLink + "&connect=android" + "&Android_id=" + Android_id + "&token=" + token + "&build_number=" + appVer);
                    ed.putString("weblink", null);
                    ed.commit();
                } else {
                    if (intentUrl != null) {
                        MainActivity.mainWebView.loadUrl(intentUrl + "&connect=android" + "&Android_id=" + Android_id + "&token=" + token + "&build_number=" + appVer);
                        ed.putString("param_intent_url", null);
                        ed.commit();

                    } else {
                        // Only the bare target URL starts its query with '?'.
                        MainActivity.mainWebView.loadUrl(targetUrl + "?token=" + token + "&Android_id=" + Android_id + "&build_number=" + appVer + "&connect=android");
                    }
                    // The token is masked in the log.
                    Log.d("bb", targetUrl + "?token=" + "***" + "&Android_id=" + Android_id + "&connect=android" + "&build_number=" + appVer);
                }
            } else if (!mode.equals("compress_img")) {
                MainActivity.popupWebView.loadUrl(targetUrl);
            }
        }
    }
}
