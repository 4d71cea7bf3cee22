/*
 * Hosts a WebView whose page script reports an agree or deny choice through the bridge registered
 * as "Android". The choice is saved under the "law_agree" preference and returned as the activity
 * result before the activity closes. onCreate also sets an agree result and calls finish() on its
 * own.
 */
package tortetor.mobile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.net.FullscreenChromeClient;

public class Mainlaw extends AppCompatActivity {


    private String logTag = "Mainlaw";

    private WebView webView;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.law_activity_main);

        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));

        webView = findViewById(R.id.webView);

        // finish() only schedules the close, so the WebView setup below still runs during this
        // call.
        Intent intent = new Intent();
        intent.putExtra("result","agree");
        setResult(RESULT_OK, intent);
        finish();
        // Registered before any page loads, so page scripts can call Android.showToast and
        // Android.select_tag_excute; both reach the outer activity's state through this inner
        // class.
        webView.addJavascriptInterface(new JsInterface(Mainlaw.this), "Android");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new FullscreenChromeClient(this));
        webView.setWebViewClient(new WebViewClient());



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public class JsInterface {
        Context context;

        JsInterface(Context context) {
            this.context = context;
        }


        @JavascriptInterface
        public void showToast(String toast) {
            Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
        }

        /**
         * Matching ignores case, so "AGREE" counts as agree. A null argument throws on
         * equalsIgnoreCase, and any other string writes nothing and sets no result. commit()
         * writes synchronously, so the preference is stored before finish().
         */
        @JavascriptInterface
        public void select_tag_excute(String string_check) {
            Log.d(logTag, string_check+" x string_check called");
            prefs = getSharedPreferences("pref", MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = prefs.edit();
            if(string_check.equalsIgnoreCase("agree")) {
                Log.d(logTag,string_check+" 1string_check called");
                prefsEditor.putBoolean("law_agree",true);
                prefsEditor.commit();
                Log.d(logTag,"agree pushed");
                Intent intent = new Intent();
                intent.putExtra("result","agree");
                setResult(RESULT_OK, intent);
                finish();
                Log.d(logTag, "law_agree="+prefs.getBoolean("law_agree",false));
            } else if(string_check.equalsIgnoreCase("deny")) {
                Log.d(logTag,string_check+" 2string_check called");
                prefsEditor.putBoolean("law_agree",false);
                prefsEditor.commit();
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
            }

            // Runs after either branch and also for unrecognized strings: below API 23,
            // MainActivity is started from the bridge's context whatever the choice was.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Intent intent = new Intent(context,MainActivity.class);
                context.startActivity(intent);
            }


        }

    }



}
