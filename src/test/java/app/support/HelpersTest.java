/*
 * Robolectric tests for small helpers. They cover PermissionUtil's argument checks, request-code
 * callback and activity shortcuts, ComponentActivity's lifecycle and back-key handling, and three
 * notification action setters. They also cover LogWriter's line buffering, Md5Util, and
 * InstalledAppScanner's search of user-installed packages.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Icon;
import android.view.KeyEvent;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import app.log.LogWriter;
import app.net.Md5Util;
import app.packages.InstalledAppScanner;

/** The permission, lifecycle, notification, log and package helpers. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

  /**
   * Records each request code PermissionUtil reports through RequestCodeListener, so the test can
   * see which code was passed and how often.
   */
  public static class CodeActivity extends Activity implements PermissionUtil.RequestCodeListener {
    final List<Integer> codes = new ArrayList<>();

    @Override
    public void onRequestCode(int requestCode) {
      codes.add(requestCode);
    }
  }

  @Test
  public void permissionUtilChecksNamesThenTellsTheCodeAndAsks() {
    ActivityController<CodeActivity> controller = Robolectric.buildActivity(CodeActivity.class).setup();
    CodeActivity activity = controller.get();
    // A null entry and an empty name must each throw IllegalArgumentException before anything is
    // requested or reported, which the two checks after the loop confirm.
    for (String[] bad : new String[][] {{Manifest.permission.CAMERA, null}, {""}}) {
      try {
        PermissionUtil.requestPermissions(activity, bad, 3);
        fail("accepted " + java.util.Arrays.toString(bad));
      } catch (IllegalArgumentException expected) {
      }
    }
    assertNull(shadowOf(activity).getLastRequestedPermission());
    assertTrue(activity.codes.isEmpty());

    // A valid request reports code 7 to the listener exactly once and asks the system with that
    // same code and permission.
    PermissionUtil.requestPermissions(activity, new String[] {Manifest.permission.CAMERA}, 7);
    assertEquals(List.of(7), activity.codes);
    ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
    assertEquals(7, asked.requestCode);
    assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);

    // Robolectric answers rationale queries per permission, so only CAMERA returns true.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
        .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
    assertTrue(PermissionUtil.shouldShowRationale(activity, Manifest.permission.CAMERA));
    assertFalse(PermissionUtil.shouldShowRationale(activity, Manifest.permission.RECORD_AUDIO));

    Intent next = new Intent(activity, CodeActivity.class);
    PermissionUtil.startActivityForResultCompat(activity, next, 9, null);
    assertEquals(9, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    // Recreation swaps in a new activity instance once the main looper runs, and
    // finishAffinityCompat then finishes that new instance.
    PermissionUtil.recreateActivity(activity);
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertNotSame(activity, controller.get());
    PermissionUtil.finishAffinityCompat(controller.get());
    assertTrue(controller.get().isFinishing());
  }

  @Test
  public void componentActivityLifecycleAndKeys() {
    ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).setup();
    ComponentActivity activity = controller.get();
    // The lifecycle follows the controller: pause moves it to STARTED and saving instance state
    // drops it to CREATED.
    assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
    controller.pause();
    assertEquals(Lifecycle.State.STARTED, activity.getLifecycle().getCurrentState());
    controller.saveInstanceState(new android.os.Bundle());
    assertEquals(Lifecycle.State.CREATED, activity.getLifecycle().getCurrentState());
    controller.resume();

    // The back key's down event is consumed without finishing, and the activity finishes only on
    // the up event.
    assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    assertFalse(activity.isFinishing());
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void notificationActionFlagsAreSet() {
    PendingIntent tap = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent(),
        PendingIntent.FLAG_IMMUTABLE);
    Notification.Action.Builder builder = new Notification.Action.Builder(
        Icon.createWithBitmap(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)), "reply", tap);
    // Each helper sets one property on the builder, and the built action must report all three.
    NotificationActionAllowGeneratedReplies.setAllowGeneratedReplies(builder, false);
    NotificationActionContextual.setContextual(builder, true);
    NotificationActionSemantic.setSemanticAction(builder, Notification.Action.SEMANTIC_ACTION_REPLY);
    Notification.Action action = builder.build();
    assertFalse(action.getAllowGeneratedReplies());
    assertTrue(action.isContextual());
    assertEquals(Notification.Action.SEMANTIC_ACTION_REPLY, action.getSemanticAction());
  }

  /**
   * Collects, in order, the messages Robolectric captured for one log tag.
   */
  private static List<String> logged(String tag) {
    List<String> lines = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
      lines.add(item.msg);
    }
    return lines;
  }

  @Test
  public void logWriterMd5AndInstalledApps() throws Exception {
    LogWriter writer = new LogWriter("pages");
    // Only the line ended by the newline, "one", is logged at once; "two" and "three" are logged
    // by the later flush and close, in write order.
    writer.write("one\ntwo");
    assertEquals(List.of("one"), logged("pages"));
    writer.flush();
    writer.write("three");
    writer.close();
    assertEquals(List.of("one", "two", "three"), logged("pages"));

    // The digest is returned as 32 lowercase hex characters.
    assertEquals("5d41402abc4b2a76b9719d911017c592", Md5Util.md5("hello"));

    // Installs one ordinary app and one marked FLAG_SYSTEM. The scanner matches a name fragment
    // only against the ordinary package, so "sbrowser" is not found and "tmap" matches nothing.
    for (String name : new String[] {"com.kakao.talk", "com.sec.android.app.sbrowser"}) {
      PackageInfo info = new PackageInfo();
      info.packageName = name;
      info.applicationInfo = new ApplicationInfo();
      info.applicationInfo.packageName = name;
      info.applicationInfo.flags = name.startsWith("com.sec") ? ApplicationInfo.FLAG_SYSTEM : 0;
      shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
    InstalledAppScanner apps = new InstalledAppScanner(Robolectric.setupActivity(Activity.class));
    assertTrue(apps.containsUserPackage("kakao"));
    assertFalse(apps.containsUserPackage("sbrowser"));
    assertFalse(apps.containsUserPackage("tmap"));
  }
}
