package tortetor.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import app.net.Md5Util;

/**
 * The app's start, with Robolectric as its host: plays Android's part from the launcher to
 * MainActivity. It starts each activity the app starts, answers each permission prompt with
 * "allow", hands each result back to the activity that asked for it, prints each screen and the
 * URL the main WebView loaded, and saves a screenshot of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

  /** The screens reached, in order, by their class names. */
  final List<String> screens = new ArrayList<>();
  /** The intents they were started with. */
  final List<Intent> intents = new ArrayList<>();
  /**
   * These three lists run in parallel: index i in each is the same activity, with the first one
   * launched at 0.
   */
  private final List<ActivityController<? extends Activity>> running = new ArrayList<>();
  private final List<Integer> requestCodes = new ArrayList<>();
  private final List<Intent> requests = new ArrayList<>();
  /**
   * getLastRequestedPermission keeps returning the same request on every pass, so answered prompts
   * are remembered to answer each one once.
   */
  private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();

  /** Launches splash with the given intent and walks the app until MainActivity is up. */
  MainActivity walk(Intent launch) throws Exception {
    installed();
    // Static state outlives the test that set it under the same class loader.
    MainActivity.pushWebLink = null; // a new process holds no push link from an earlier test
    launch(launch, null, -1);
    // At most 30 rounds; after that the walk fails and lists the screens it reached.
    for (int step = 0; step < 30; step++) {
      idle();
      // Newest activity first, so the screen on top is handled before the ones under it.
      for (int i = running.size() - 1; i >= 0; i--) {
        Activity activity = running.get(i).get();
        if (activity instanceof MainActivity) {
          return (MainActivity) activity;
        }
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest ask = shadow.getLastRequestedPermission();
        if (ask != null && !answered.contains(ask)) {
          answered.add(ask);
          // Granted in the package manager before the callback, so a later permission check agrees
          // with the answer.
          shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
          int[] granted = new int[ask.requestedPermissions.length];
          Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
          activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, granted);
        }
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        if (started != null) {
          if (ownActivity(started.intent) != null) {
            launch(started.intent, activity, started.requestCode);
            // running has just grown; the scan starts again from the new top in the next round.
            break;
          }
          // Intents that open no activity of this app are only printed, never started.
          System.out.println("outside the app: " + started.intent.getAction());
        }
        // Removing index i leaves the indices below it unchanged, so the downward loop goes on;
        // the first activity is never removed.
        if (activity.isFinishing() && running.size() > 1) {
          handBack(i);
        }
      }
    }
    throw new AssertionError("MainActivity was not reached; screens: " + screens);
  }

  private void launch(Intent intent, Activity parent, int requestCode) throws Exception {
    @SuppressWarnings("unchecked")
    Class<? extends Activity> type =
        (Class<? extends Activity>) Class.forName(ownActivity(intent).getClassName());
    ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
    running.add(controller);
    // -1 marks a start that expects no result; walk's own launch always passes -1.
    requestCodes.add(parent == null ? -1 : requestCode);
    requests.add(intent);
    // Idling first lets posted work and layout finish before the screen is drawn.
    idle();
    screens.add(type.getSimpleName());
    intents.add(intent);
    System.out.println("screen: " + type.getSimpleName());
    screenshot(controller.get(), screens.size() + "-" + type.getSimpleName());
  }

  /** A finished activity leaves; its result goes to the one below it when that one asked for it. */
  private void handBack(int index) {
    Activity child = running.get(index).get();
    // Only a child started for a result, and with an activity under it, hands its result back.
    if (requestCodes.get(index) >= 0 && index > 0) {
      Activity parent = running.get(index - 1).get();
      // The child's own start intent is handed back with its result code and result intent.
      shadowOf(parent).receiveResult(requests.get(index), shadowOf(child).getResultCode(),
          shadowOf(child).getResultIntent());
    }
    running.remove(index);
    requestCodes.remove(index);
    requests.remove(index);
  }

  /**
   * Android installs the app signed, on a device that has an ANDROID_ID; Robolectric has neither
   * until given them.
   */
  static void installed() {
    // A fixed ID; the tests compare stored values and hashes against this same literal.
    Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
        Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    // The package gets one signature, as a signed install has.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
        .getInternalMutablePackageInfo(APP_PACKAGE).signatures = new Signature[] {new Signature("0102")};
  }

  /** The app's activity the intent opens, or null when it opens none of them. */
  static ComponentName ownActivity(Intent intent) {
    ComponentName component = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
    // Null both when nothing resolves and when the match belongs to another package.
    return component != null && component.getPackageName().equals(APP_PACKAGE) ? component : null;
  }

  private static final String APP_PACKAGE = "tortetor.mobile";

  static void idle() throws InterruptedException {
    // Ten rounds of 500 ms of looper time and 30 ms of real time, so delayed main-thread messages
    // run and background threads get time too.
    for (int i = 0; i < 10; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
      Thread.sleep(30);
    }
  }

  static void screenshot(Activity activity, String name) throws Exception {
    View decor = activity.getWindow().getDecorView();
    // A decor view not yet laid out is measured and laid out at 320×480 so the screenshot has
    // content.
    int width = decor.getWidth() > 0 ? decor.getWidth() : 320;
    int height = decor.getHeight() > 0 ? decor.getHeight() : 480;
    if (decor.getWidth() == 0) {
      decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
      decor.layout(0, 0, width, height);
    }
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    File dir = new File("target/screens");
    dir.mkdirs();
    try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
      // PNG is lossless, so the quality argument has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  static Intent launcherIntent() {
    return new Intent(Intent.ACTION_MAIN)
        .addCategory(Intent.CATEGORY_LAUNCHER)
        .setClassName(RuntimeEnvironment.getApplication(), splash.class.getName());
  }

  static String loadedUrl() {
    return shadowOf(MainActivity.mainWebView).getLastLoadedUrl();
  }

  @Test
  public void freshInstallReachesMainActivityAndLoadsTheMainPage() throws Exception {
    walk(launcherIntent());
    String url = loadedUrl();
    System.out.println("main WebView loaded: " + url);

    // The order a fresh install goes through: splash, terms, permission gate, system prompt, main
    // screen.
    assertEquals(Arrays.asList("splash", "Mainlaw", "permission_start", "PermissionsActivity", "MainActivity"), screens);
    Uri loaded = Uri.parse(url);
    String mainUrl = RuntimeEnvironment.getApplication().getString(R.string.main_url);
    assertTrue(url, url.startsWith(mainUrl + "?"));
    String androidId = Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(),
        Settings.Secure.ANDROID_ID);
    // The page receives the MD5 of ANDROID_ID, not the raw ID.
    assertEquals(Md5Util.md5(androidId), loaded.getQueryParameter("Android_id"));
    assertEquals("android", loaded.getQueryParameter("connect"));
    assertEquals("1", loaded.getQueryParameter("build_number"));
    assertTrue(url, loaded.getQueryParameterNames().contains("token"));
  }
}
