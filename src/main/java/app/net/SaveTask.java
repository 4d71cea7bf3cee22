/*
 * Holds four arguments in the order url, registration id, index and device id. Once the background
 * step ends, it starts a RegisterTask with them from the main thread.
 */
package app.net;

import android.os.AsyncTask;

public class SaveTask extends AsyncTask<String, Integer, String> {
    String url;
    String regId;
    String index;
    String deviceId;

    @Override
    protected String doInBackground(String... strings) {
        url = strings[0];
        regId = strings[1];             //여기서 regId 새로 가져옴.
        index = strings[2];
        deviceId = strings[3];
        return regId;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        new RegisterTask().execute(url,regId,index, deviceId);
    }
}
