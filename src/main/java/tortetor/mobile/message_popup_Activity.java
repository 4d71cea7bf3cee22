/*
 * Fills a dialog layout with the subject, message and link strings stored in "pref" and hides the
 * image view. OK opens MainActivity and closes the dialog, while cancel only closes it.
 */
package tortetor.mobile;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the last push that MyFirebaseMessagingService saved in "pref".
 */
public class message_popup_Activity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dialog);
    // Keys are read exactly as spelled here, and a missing key returns null, which setText shows
    // as empty text.
    SharedPreferences prefs = getSharedPreferences("pref", MODE_PRIVATE);
    ((TextView) findViewById(R.id.d_subject)).setText(prefs.getString("subject", null));
    ((TextView) findViewById(R.id.showmessage)).setText(prefs.getString("p_messsage", null));
    ((TextView) findViewById(R.id.d_weblink)).setText(prefs.getString("weblink", null));
    findViewById(R.id.notificationImage).setVisibility(View.GONE);

    findViewById(R.id.dialog_ok_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Opens the main screen first, then finishes so that Back does not return to this dialog.
        startActivity(new Intent(message_popup_Activity.this, MainActivity.class));
        finish();
      }
    });
    findViewById(R.id.dialog_cancel_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
  }
}
