/*
 * Binds two switches to boolean keys in the "pref" store. Each switch starts from the stored
 * value, or from its default when none is stored, and writes every change straight back.
 */
package tortetor.mobile;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Push settings: normal pushes and ad pushes, stored in "pref" where MyFirebaseMessagingService reads them.
 */
public class SettingActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting);
    SharedPreferences prefs = getSharedPreferences("pref", MODE_PRIVATE);
    // Normal pushes default to on and ad pushes to off until the user changes them.
    bind(findViewById(R.id.switch_nomal_push), prefs, "nomal_push_value", true);
    bind(findViewById(R.id.switch_ad_push), prefs, "ad_push_value", false);
  }

  private void bind(Switch toggle, final SharedPreferences prefs, final String key, boolean defaultValue) {
    toggle.setChecked(prefs.getBoolean(key, defaultValue));
    toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // commit() writes synchronously, so the new value is stored before the callback returns
        // and any later reader of "pref" sees it.
        prefs.edit().putBoolean(key, isChecked).commit();
      }
    });
  }
}
