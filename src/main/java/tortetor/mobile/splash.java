/*
 * Acts as the entry screen: on first launch it shows Mainlaw for a result, and otherwise it runs a
 * 1.3-second delayed step. That step reads deep-link query parameters, stores ANDROID_ID in the
 * "pref" file and moves on. is_first_install is cleared before Mainlaw starts, so later launches
 * go straight to the delayed step. On API 23 and up, or on first install, the step hands off to
 * permission_start with param1, param2, param5 and param6 as extras; otherwise it opens
 * MainActivity. A RESULT_OK from Mainlaw for request 5 resumes the same step.
 */
package tortetor.mobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

public class splash extends Activity
{
    /**
     * Created with the activity on the main thread, so the delayed step runs on the UI thread.
     */
    private Handler handler = new Handler();

    // 인텐트로 전달된 파라미터 변수들...
    private String param1Value;
    /**
     * The param fields stay null unless the launching intent carries a data URI with those keys.
     */
    private String param2Value;
    private String param5Value;
    private String param6Value;

    //최초 설치상태 체크
    boolean isFirstInstall;
    /**
     * isFirstInstall is kept as a field because the delayed step also uses it to choose
     * permission_start.
     */
    String tag = "splash";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Log.d(tag,"splash activity 실행됨 ");

        //1.회원약관 처리
        SharedPreferences pref = getSharedPreferences("pref", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        boolean isagree = pref.getBoolean("law_agree", false);

        //2.회원약관 처리 - 최초설치상태시 보여줌
        isFirstInstall = pref.getBoolean("is_first_install", true);
        Log.d(tag,"is_first_install 1="+isFirstInstall);

        if(isFirstInstall) {
            // Cleared before Mainlaw is shown, so the next launch skips the terms screen even if
            // the user leaves it without agreeing.
            editor.putBoolean("is_first_install", false);
            editor.commit();
            Intent intent = new Intent(this, Mainlaw.class);
            Log.d(tag,"MAIN LAW");
            // Request code 5 is what onActivityResult checks before resuming with go().
            startActivityForResult(intent, 5);
        } else {
            Log.d(tag,"is_first_install="+ isFirstInstall);
            Log.d(tag,"law passed");
            go();
        }
    }

    private void go() {
        setContentView(R.layout.activity_splash);
        Log.d(tag,"go()");
        // The 1300 ms delay keeps the splash layout visible before navigation.
        handler.postDelayed(new Runnable() {

            @SuppressLint("MissingPermission")
            @Override
            public void run() {

                // 인텐트 데이터로 파라미터가 넘어온 경우
                if(getIntent() != null) {
                    Log.d(tag, "pass here");
                    Uri u = getIntent().getData();
                    if(u != null){
                        // getQueryParameter returns null for absent keys, so any missing parameter
                        // stays null.
                        param1Value = u.getQueryParameter("param1");
                        param2Value = u.getQueryParameter("param2");
                        param5Value = u.getQueryParameter("param5");
                        param6Value = u.getQueryParameter("param6");
                        Log.d(tag,u.toString());
                        Log.d(tag,"param5=" + u.getQueryParameter("param5"));
                        Log.d(tag, "pass here3");

                        // param_intent_url 이 넘어온 경우 로컬에 저장
                        if( u.getQueryParameter("param_intent_url") != null){
                            MainActivity.prefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = MainActivity.prefs.edit();
                            editor.putString("param_intent_url", u.getQueryParameter("param_intent_url"));
                            editor.commit();
                        }
                    }
                }

                // The same ANDROID_ID is stored under both keys.
                String androidId = Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID);

                // 로컬에 전화번호 저장하기
                MainActivity.prefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = MainActivity.prefs.edit();
                editor.putString("Str_MyPhoneNumber", androidId);
                editor.putString("Android_id",androidId);
                Log.d(tag,"Ss android_id="+androidId);
                // commit writes synchronously, so the stored values are in place before the next
                // activity starts.
                editor.commit();

                // The isFirstInstall term routes even pre-23 devices through permission_start. For
                // example, API 22 on first install goes to permission_start, while API 22 on a
                // later launch goes to MainActivity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || isFirstInstall) {
                    Log.d(tag,"go permissoin_start");
                    Intent intent = new Intent();
                    intent.setClass(splash.this, permission_start.class);

                    // param1 alone decides whether extras are attached; when it is present,
                    // param2, param5 and param6 are copied even if they are null.
                    if ( param1Value != null ){
                        intent.putExtra("param1",param1Value);
                        intent.putExtra("param2",param2Value);
                        intent.putExtra("param5",param5Value);
                        intent.putExtra("param6",param6Value);
                    }

                    startActivity(intent);

                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){ /// 6.0 아래일 경우에는 이쪽으로 넘어옴 .
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        finish();
                    }

                }else{
                    Log.d(tag,"go SDK_INT<23");
                    // Reached only below API 23 on a non-first launch, and this intent carries no
                    // deep-link parameters.
                    Intent intent = new Intent(splash.this, MainActivity.class);
                    startActivity(intent);
                }

                // Every branch reaches this fade transition and finish, so splash does not stay on
                // the back stack after the delayed step.
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finish();
            }
        }, 1300);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Any other result, such as backing out of Mainlaw with RESULT_CANCELED, finishes splash
        // only below API 23; on 23 and up it stays on the splash layout.
        if(resultCode==RESULT_OK)
        {
            // RESULT_OK with any other request code does nothing.
            if (requestCode == 5)
            {
                Log.d(tag,"onActivityResult agree");
                String result = data.getStringExtra("agree");

                // Agreeing resumes the same delayed navigation that a non-first launch uses.
                go();
            }
        }else{
            Log.d(tag,"go else");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                finish();
            }
        }
    }
}
