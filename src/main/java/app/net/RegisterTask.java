/*
 * Sends a registration request to a server from a background thread. The four arguments are taken
 * in order as base URL, registration id, index and device id, and are joined into a GET query
 * string. Opening and closing the response stream makes the request, and any failure is only
 * printed.
 */
package app.net;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import tortetor.mobile.MainActivity;

public class RegisterTask  extends AsyncTask<String, Integer, String> {

    private String regId;
    private String url = null;
    private String index;
    private String dbName = "registDB";
    private String extraParam;
    private String alarmParam;
    private String deviceId;
    private boolean bAlarm = false;



    @Override
    protected String doInBackground(String... strings) {


        String userToken = MainActivity.userToken;
        if (!bAlarm) {
            alarmParam = "0";
        } else {
            alarmParam = "1";
        }

        // Fewer than four arguments throws ArrayIndexOutOfBoundsException here.
        url = strings[0];
        regId = strings[1];
        index = strings[2];
        deviceId = strings[3];

        try {
            URLEncoder.encode(new String(url.getBytes("UTF-8")));
            //이렇게 만든 url로 서버로 reg id 전송
            URL sUrl = new URL(url + "?regid="+regId+"&Str_MyPhoneNumber="+ deviceId +"&index="+index+"&Android_id="+ deviceId +"&alram=1");
            sUrl.openStream().close();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

}
