/*
 * Covers the path from splash to MainActivity, one screen at a time. On first install, splash
 * starts the Mainlaw terms page for a result; after a delay it stores the device id and starts
 * permission_start. The gate either goes straight to MainActivity or asks PermissionsActivity for
 * the missing GATE permissions. Each test builds these activities itself and hands results back
 * through the activity shadows, except the deep-link test, which lets AppStart walk the whole
 * chain. setUp gives the app an ANDROID_ID and a signature through AppStart.installed before any
 * activity reads them.
 */
package tortetor.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.net.Md5Util;

/** Launch, terms and the permission gate. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageLog.class)
public class LaunchFlowTest {
  /**
   * The four permissions the gate asks for, in the order the tests expect them in its intent and
   * in its prompt.
   */
  private static final String[] GATE = {
      Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
      Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION};

  private Application app;
  private SharedPreferences prefs;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    prefs = app.getSharedPreferences("pref", Activity.MODE_PRIVATE);
    AppStart.installed();
  }

  /**
   * Consumes every queued started intent, so the next read sees only what is started afterwards.
   */
  private void drainStarted() {
    while (shadowOf(app).getNextStartedActivity() != null) {
    }
  }

  @Test
  public void firstLaunchShowsTheTermsThenOpensTheGateAfterTheDelay() {
    splash splash = Robolectric.buildActivity(splash.class, AppStart.launcherIntent()).setup().get();
    // setup has already run onCreate, so the first-install flag is cleared before the terms are
    // answered.
    assertFalse(prefs.getBoolean("is_first_install", true));
    ShadowActivity.IntentForResult terms = shadowOf(splash).getNextStartedActivityForResult();
    assertEquals(Mainlaw.class.getName(), terms.intent.getComponent().getClassName());
    assertEquals(5, terms.requestCode);

    Mainlaw law = Robolectric.buildActivity(Mainlaw.class, terms.intent).setup().get();
    // Mainlaw finishes on its own with an "agree" result; no user action is simulated here.
    assertTrue(law.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(law).getResultCode());
    assertEquals("agree", shadowOf(law).getResultIntent().getStringExtra("result"));
    drainStarted();
    // Hands the result to splash, as Android would when Mainlaw closes.
    shadowOf(splash).receiveResult(terms.intent, Activity.RESULT_OK, shadowOf(law).getResultIntent());

    // At 1200 ms nothing has started and no id is stored; 100 ms more is enough, so splash's delay
    // ends between 1.2 s and 1.3 s of looper time.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
    assertNull(shadowOf(splash).getNextStartedActivity());
    assertNull(prefs.getString("Android_id", null));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    // Both keys hold the ANDROID_ID written by AppStart.installed.
    assertEquals("9774d56d682e549c", prefs.getString("Str_MyPhoneNumber", null));
    assertEquals("9774d56d682e549c", prefs.getString("Android_id", null));
    assertEquals(permission_start.class.getName(),
        shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    assertTrue(splash.isFinishing());
  }

  @Test
  public void laterLaunchSkipsTheTerms() {
    // commit writes synchronously, so splash reads false at once.
    prefs.edit().putBoolean("is_first_install", false).commit();
    splash splash = Robolectric.buildActivity(splash.class, AppStart.launcherIntent()).setup().get();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertEquals(permission_start.class.getName(), next.getComponent().getClassName());
    // Only the gate was started; no terms page.
    assertNull(shadowOf(splash).getNextStartedActivity());
  }

  @Test
  public void linkLaunchCarriesItsParamsAndMainActivityOpensItsUrl() throws Exception {
    // MainActivity appends this token to the link page.
    prefs.edit().putString("token", "tok").commit();
    String page = "http://www.app-site.example/event.php?id=7";
    // Uri.encode keeps the page's own query, "?id=7", inside the single param_intent_url value.
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tortetor://open?param1=a&param2=b&param5=c&param6=d&param_intent_url="
        + Uri.encode(page)));
    assertEquals(splash.class.getName(), link.resolveActivity(app.getPackageManager()).getClassName());

    AppStart host = new AppStart();
    // setClassName pins splash while keeping the link's data.
    MainActivity main = host.walk(link.setClassName(app, splash.class.getName()));
    // AppStart fills screens and intents in step, so one index finds the gate's intent.
    Intent gate = host.intents.get(host.screens.indexOf("permission_start"));
    assertEquals("a", gate.getStringExtra("param1"));
    assertEquals("b", gate.getStringExtra("param2"));
    assertEquals("c", gate.getStringExtra("param5"));
    assertEquals("d", gate.getStringExtra("param6"));
    assertEquals("c", main.extraParam5);
    assertEquals("d", main.extraParam6);
    List<String> pages = new ArrayList<>(PageLog.of(MainActivity.mainWebView));
    // Bridge calls are loaded as javascript: URLs; only real pages are compared.
    pages.removeIf(url -> url.startsWith("javascript:"));
    // The page already has a query, so connect, the MD5 of the id, token and build_number follow
    // with "&".
    assertEquals(page + "&connect=android&Android_id=" + Md5Util.md5("9774d56d682e549c") + "&token=tok&build_number=1",
        pages.get(pages.size() - 1));
    // The stored link is removed once it has been opened.
    assertNull(prefs.getString("param_intent_url", null));

    prefs.edit().putString("param_intent_url", page).commit();
    main.onResume();
    // A link stored while MainActivity runs is opened on resume with only the token appended, and
    // is then removed.
    assertEquals(page + "&token=tok", AppStart.loadedUrl());
    assertNull(prefs.getString("param_intent_url", null));
    main.finish();
  }

  @Test
  public void gateWithEverythingGrantedGoesStraightToMainActivity() {
    shadowOf(app).grantPermissions(GATE);
    permission_start gate = Robolectric.buildActivity(permission_start.class).setup().get();
    assertEquals(MainActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
    assertTrue(gate.isFinishing());
  }

  @Test
  public void gateAsksForWhatIsMissingAndFollowsTheAnswer() {
    // Only CAMERA is granted, yet the request below still lists all four GATE permissions.
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    for (boolean allow : new boolean[] {true, false}) {
      ActivityController<permission_start> controller = Robolectric.buildActivity(permission_start.class).setup();
      permission_start gate = controller.get();
      ShadowActivity.IntentForResult ask = shadowOf(gate).getNextStartedActivityForResult();
      assertEquals(PermissionsActivity.class.getName(), ask.intent.getComponent().getClassName());
      // The gate asks with request code 0.
      assertEquals(0, ask.requestCode);
      assertEquals(Arrays.asList(GATE), Arrays.asList(ask.intent.getStringArrayExtra(PermissionsActivity.EXTRA_PERMISSIONS)));

      PermissionsActivity screen = Robolectric.buildActivity(PermissionsActivity.class, ask.intent).setup().get();
      ShadowActivity.PermissionsRequest prompt = shadowOf(screen).getLastRequestedPermission();
      assertEquals(Arrays.asList(GATE), Arrays.asList(prompt.requestedPermissions));
      int answer = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
      int[] answers = new int[GATE.length];
      Arrays.fill(answers, answer);
      if (allow) {
        // The app's grants change before the result arrives, as they would on a device.
        shadowOf(app).grantPermissions(GATE);
      }
      screen.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, answers);
      assertTrue(screen.isFinishing());
      drainStarted();
      // Only the result code goes back; the gate gets no result intent.
      shadowOf(gate).receiveResult(ask.intent, shadowOf(screen).getResultCode(), null);

      // The gate finishes on both answers, but starts MainActivity only when the permissions were
      // allowed.
      assertTrue(gate.isFinishing());
      Intent next = shadowOf(gate).getNextStartedActivity();
      if (allow) {
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9774d56d682e549c", prefs.getString("Android_id", null));
        assertEquals("9774d56d682e549c", prefs.getString("Str_MyPhoneNumber", null));
        // Back to only CAMERA granted, so the deny round starts from the same state.
        shadowOf(app).denyPermissions(GATE);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
      } else {
        assertNull(next);
      }
    }
  }

  @Test
  public void termsPageAgreesOrDenies() {
    for (String answer : new String[] {"agree", "deny"}) {
      Mainlaw law = Robolectric.buildActivity(Mainlaw.class).setup().get();
      // The page's script reaches Mainlaw through the interface named "Android", which is called
      // directly below.
      WebView page = law.findViewById(R.id.webView);
      ((Mainlaw.JsInterface) shadowOf(page).getJavascriptInterface("Android")).select_tag_excute(answer);
      boolean agreed = answer.equals("agree");
      // The default is the opposite of the expected value, so a missing key fails.
      assertEquals(agreed, prefs.getBoolean("law_agree", !agreed));
      // Agree returns RESULT_OK, deny returns RESULT_CANCELED.
      assertEquals(agreed ? Activity.RESULT_OK : Activity.RESULT_CANCELED, shadowOf(law).getResultCode());
      assertTrue(law.isFinishing());
    }
  }
}
