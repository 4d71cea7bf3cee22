/*
 * Drives the push path under Robolectric. Each push test builds a data map, hands it straight to a
 * fresh messaging service and drains the main looper. It then checks shared preferences,
 * broadcasts, posted notifications, the history database and started activities. A loopback
 * HttpServer on a free port records each request into a synchronized list, which the token test's
 * proxy listener shares. Screen tests seed preferences or the database before building the
 * activity, so it reads that state on creation. tearDown stops the server and clears the JVM-wide
 * proxy properties so that no later test sends its HTTP to a closed proxy.
 */
package tortetor.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.net.HistoryDbHelper;
import app.net.SaveTask;

/** Pushes, their history, the pop-up and settings screens, and the background parts. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
  /**
   * The value the token test expects in both the Str_MyPhoneNumber and Android_id parameters of
   * the registration request.
   */
  private static final String ID = "9774d56d682e549c";

  private Application app;
  /**
   * Tests both seed and read back keys in this file, so it must be the same name and mode the code
   * under test uses.
   */
  private SharedPreferences prefs;
  private HttpServer server;
  /** Each request the listener got: its URI, then its Host header. */
  private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

  @Before
  public void setUp() throws Exception {
    app = RuntimeEnvironment.getApplication();
    prefs = app.getSharedPreferences("pref", Activity.MODE_PRIVATE);
    AppStart.installed();
    // Port 0 lets the system pick a free port, read back later through
    // server.getAddress().getPort(); backlog 0 takes the system default.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      // Entries are written from the server's own thread, which is why the list is synchronized;
      // the URI and Host are joined by a single space, the form
      // saveTaskRegistersTheDeviceWithItsIndex compares.
      requests.add(exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("Host"));
      // A length of -1 sends headers with no body, so the client sees a complete 200 at once.
      exchange.sendResponseHeaders(200, -1);
      exchange.close();
    });
    server.start();
  }

  @After
  public void tearDown() {
    server.stop(0);
    // These are JVM-wide system properties set by newTokenIsStoredAndSentToTheServer; left set,
    // they would route later plain-HTTP requests to its closed proxy socket.
    System.clearProperty("http.proxyHost");
    System.clearProperty("http.proxyPort");
  }

  /**
   * The url carries "&amp;amp;" while the tests expect "id=1&page=2" in preferences and the tap
   * intent, so the code under test must turn that sequence into one "&"; a null arg2 is kept as a
   * null value, which HashMap allows.
   */
  private static Map<String, String> push(String title, String message, String arg2) {
    Map<String, String> data = new HashMap<>();
    data.put("title", title);
    data.put("message", message);
    data.put("url", "http://www.app-site.example/notice.php?id=1&amp;amp;page=2");
    data.put("arg1", "a1");
    data.put("arg2", arg2);
    return data;
  }

  private void deliver(Map<String, String> data) {
    // setupService gives a new, created service each call, and onMessageReceived runs on the test
    // thread; idling the main looper then runs whatever it posted, so results exist before the
    // asserts.
    Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage("sender", data));
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * A new helper with the same database name and version reads the rows the service wrote; tests
   * only search its HTML text.
   */
  private String history() {
    return new HistoryDbHelper(app, "MoneyBook.db", null, 1).getHistoryHtml();
  }

  /**
   * Returns the first posted notification whose title extra matches; throwing AssertionError makes
   * a missing one fail the test with the title named.
   */
  private Notification notification(String title) {
    for (Notification shown : shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE))
        .getAllNotifications()) {
      if (title.equals(shown.extras.getString(Notification.EXTRA_TITLE))) {
        return shown;
      }
    }
    throw new AssertionError("no notification " + title);
  }

  @Test
  public void pushIsSavedCountedStoredAndNotified() throws Exception {
    // arg2 "1" and no file_url: this push is expected to open the pop-up and get a text-style
    // notification.
    deliver(push("공지", "새 소식", "1"));
    assertTrue(prefs.getBoolean("message_found", false));
    assertTrue(prefs.getBoolean("is_my_msg", false));
    assertEquals("새 소식", prefs.getString("p_messsage", null));
    assertEquals("공지", prefs.getString("subject", null));
    assertEquals("http://www.app-site.example/notice.php?id=1&page=2", prefs.getString("weblink", null));
    assertNull(prefs.getString("imgUrl", null));
    assertEquals("a1", prefs.getString("arg1", null));
    assertEquals(1, prefs.getInt("msg_count", 0));
    // Index 0 is the first broadcast of this test; it carries the count after one push.
    Intent badge = shadowOf(app).getBroadcastIntents().get(0);
    assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
    assertEquals(1, badge.getIntExtra("badge_count", 0));
    assertTrue(history().contains("공지"));

    Notification shown = notification("공지");
    assertEquals(app.getString(R.string.app_id), shown.getChannelId());
    assertEquals("android.app.Notification$BigTextStyle", shown.extras.getString(Notification.EXTRA_TEMPLATE));
    Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
    assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
    assertEquals("새 소식", tap.getStringExtra("message"));
    assertEquals("공지", tap.getStringExtra("title"));
    assertEquals("http://www.app-site.example/notice.php?id=1&page=2", tap.getStringExtra("url"));
    // getNextStartedActivity consumes the pop-up start here, so the later null check sees only
    // what the second push started.
    assertEquals(message_popup_Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

    // A real 4x4 PNG is written so the file URI in file_url can be loaded as a picture, which the
    // test expects to yield BigPictureStyle and an imgUrl entry.
    File image = new File(app.getFilesDir(), "push.png");
    try (FileOutputStream out = new FileOutputStream(image)) {
      Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    Map<String, String> picture = push("사진", "그림", "0");
    picture.put("file_url", image.toURI().toString());
    deliver(picture);
    // The count goes from 1 to 2, and the second broadcast (index 1) carries the same 2.
    assertEquals(2, prefs.getInt("msg_count", 0));
    assertEquals(2, shadowOf(app).getBroadcastIntents().get(1).getIntExtra("badge_count", 0));
    assertEquals(image.toURI().toString(), prefs.getString("imgUrl", null));
    assertEquals("android.app.Notification$BigPictureStyle",
        notification("사진").extras.getString(Notification.EXTRA_TEMPLATE));
    // With arg2 "0" no pop-up is started.
    assertNull(shadowOf(app).getNextStartedActivity());

    // url and arg2 are removed outright, not left null, so the tap intent is expected to have no
    // url extra at all.
    Map<String, String> bare = push("안내", "링크 없음", null);
    bare.remove("url");
    bare.remove("arg2");
    deliver(bare);
    assertNull(shadowOf(notification("안내").contentIntent).getSavedIntent().getStringExtra("url"));
  }

  @Test
  public void adPushesGoIntoTheHistoryOnlyWhenAllowed() {
    // The first title and the third message contain "광고": with ad_push_value not yet set the first
    // is kept out of the history, and after setting it the third goes in; the second, with no such
    // word, is always stored.
    deliver(push("이벤트 광고", "첫째", "0"));
    deliver(push("안내", "둘째", "0"));
    // commit() writes synchronously, so the flag is in place before the next delivery reads it.
    prefs.edit().putBoolean("ad_push_value", true).commit();
    deliver(push("공지", "셋째 광고", "0"));
    String history = history();
    assertFalse(history.contains("첫째"));
    assertTrue(history.contains("둘째"));
    assertTrue(history.contains("셋째"));
  }

  @Test
  public void newTokenIsStoredAndSentToTheServer() throws Exception {
    // server_url names an outside host: Java's proxy setting points it at a listener here.
    try (ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
      // With these set, HttpURLConnection sends a plain-HTTP request to the proxy with the
      // absolute URL in its request line, which is why the expected line starts "GET " followed by
      // the full server_url.
      System.setProperty("http.proxyHost", "127.0.0.1");
      System.setProperty("http.proxyPort", String.valueOf(proxy.getLocalPort()));
      // Reads the request line, skips headers up to the blank line, then answers 200 with an empty
      // body; a stream ending early makes readLine return null and the resulting exception is
      // recorded in place of the request.
      Thread listener = new Thread(() -> {
        try (Socket client = proxy.accept()) {
          BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
          requests.add(in.readLine());
          while (!in.readLine().isEmpty()) {
          }
          client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
        } catch (Exception e) {
          requests.add(e.toString());
        }
      });
      listener.start();
      Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("tok1");
      // Waits at most 5 seconds; if nothing arrived, requests.get(0) below fails the test.
      listener.join(5000);
    }
    assertEquals("tok1", prefs.getString("token", null));
    // index is 1 here, and ID fills both the phone-number and device-id parameters.
    assertEquals("GET " + app.getString(R.string.server_url) + "?regid=tok1&Str_MyPhoneNumber=" + ID
        + "&index=1&Android_id=" + ID + "&alram=1 HTTP/1.1", requests.get(0));
  }

  @Test
  public void saveTaskRegistersTheDeviceWithItsIndex() throws Exception {
    // The four arguments map to the query as traced in the expected string: "reg1" to regid, "7"
    // to index, and "dev1" to both Str_MyPhoneNumber and Android_id.
    String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/register";
    new SaveTask().execute(url, "reg1", "7", "dev1");
    // Polls up to 250 times with 20 ms sleeps, about 5 seconds, idling the main looper each round
    // so the task's main-thread steps can run; it stops once one request is recorded.
    for (int i = 0; i < 250 && requests.isEmpty(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    assertEquals("/register?regid=reg1&Str_MyPhoneNumber=dev1&index=7&Android_id=dev1&alram=1 127.0.0.1:"
        + server.getAddress().getPort(), requests.get(0));
  }

  @Test
  public void historyScreenShowsTheLastTenNewestFirst() {
    // Inserts eleven entries: ten text pushes numbered 1 to 10, then one with a picture and HTML
    // in its message; the argument order is message, title, image URL, link.
    HistoryDbHelper db = new HistoryDbHelper(app, "MoneyBook.db", null, 1);
    for (int i = 1; i <= 10; i++) {
      db.insertEntry("본문" + i, "제목" + i + "번", null, "http://www.app-site.example/n.php?id=" + i, "");
    }
    db.insertEntry("<b>굵게</b>", "사진", "http://www.app-site.example/p.png", "http://www.app-site.example/p.php", "");
    Received_listviewActivity screen = Robolectric.setupActivity(Received_listviewActivity.class);
    String html = shadowOf((WebView) screen.findViewById(R.id.history_webview)).getLastLoadDataWithBaseURL().data;
    // Only the ten newest are shown, so the first entry drops out; "제목1번" does not match inside
    // "제목10번", since there a "0" follows the "1".
    assertFalse(html.contains("제목1번"));
    // Newest first: the picture entry (the eleventh) precedes entry 10, which precedes entry 2.
    assertTrue(html.indexOf("사진") < html.indexOf("제목10번"));
    assertTrue(html.indexOf("제목10번") < html.indexOf("제목2번"));
    assertTrue(html.contains("&lt;b&gt;굵게&lt;/b&gt;"));
    assertTrue(html.contains("src=\"http://www.app-site.example/p.png\""));
    // Splitting on "<img" gives two pieces when the text holds exactly one such tag.
    assertEquals("only the push with a picture has an image", 2, html.split("<img").length);
    // Entries with a null image URL must not print the word null.
    assertFalse(html.contains("null"));
    assertTrue(html.contains("<a href=\"http://www.app-site.example/n.php?id=2\">"));
    // (?s) lets "." cross line breaks; the date must have the form yyyy-MM-dd HH:mm:ss after the
    // received-date label.
    assertTrue(html.matches("(?s).*수신날짜 \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d.*"));
  }

  @Test
  public void popupScreenShowsTheSavedPushAndOpensTheApp() {
    // The pop-up reads these three keys on creation; with no imgUrl set, the image view is
    // expected to be hidden.
    prefs.edit().putString("subject", "공지").putString("p_messsage", "새 소식")
        .putString("weblink", "http://www.app-site.example/n.php").commit();
    message_popup_Activity popup = Robolectric.setupActivity(message_popup_Activity.class);
    assertEquals("공지", ((TextView) popup.findViewById(R.id.d_subject)).getText().toString());
    assertEquals("새 소식", ((TextView) popup.findViewById(R.id.showmessage)).getText().toString());
    assertEquals("http://www.app-site.example/n.php", ((TextView) popup.findViewById(R.id.d_weblink)).getText().toString());
    assertEquals(View.GONE, popup.findViewById(R.id.notificationImage).getVisibility());
    popup.findViewById(R.id.dialog_ok_button).performClick();
    assertEquals(MainActivity.class.getName(), shadowOf(popup).getNextStartedActivity().getComponent().getClassName());
    assertTrue(popup.isFinishing());

    // A fresh pop-up, since the first one has finished; cancel must close it without starting
    // anything.
    popup = Robolectric.setupActivity(message_popup_Activity.class);
    popup.findViewById(R.id.dialog_cancel_button).performClick();
    assertTrue(popup.isFinishing());
    assertNull(shadowOf(popup).getNextStartedActivity());
  }

  @Test
  public void settingsScreenShowsAndWritesThePushChoices() {
    // Each switch starts opposite to its default, so one click on each is seen to write the
    // flipped value back.
    prefs.edit().putBoolean("nomal_push_value", false).putBoolean("ad_push_value", true).commit();
    SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
    Switch normal = settings.findViewById(R.id.switch_nomal_push);
    Switch ads = settings.findViewById(R.id.switch_ad_push);
    assertFalse(normal.isChecked());
    assertTrue(ads.isChecked());
    normal.performClick();
    ads.performClick();
    assertTrue(prefs.getBoolean("nomal_push_value", false));
    assertFalse(prefs.getBoolean("ad_push_value", true));
    // With ad pushes now off, a push titled "광고" must not reach the history.
    deliver(push("광고", "특가", "0"));
    assertFalse(history().contains("특가"));
  }

  @Test
  public void jobServiceAndPackageReceiver() {
    MyJobService jobs = Robolectric.setupService(MyJobService.class);
    // Both return false even when given null parameters.
    assertFalse(jobs.onStartJob(null));
    assertFalse(jobs.onStopJob(null));

    // Android delivers each broadcast to the receiver the manifest names for it.
    for (String[] event : new String[][] {{Intent.ACTION_PACKAGE_ADDED, "com.example.game"},
        {Intent.ACTION_PACKAGE_REMOVED, "com.example.old"}}) {
      Intent broadcast = new Intent(event[0], Uri.parse("package:" + event[1]));
      List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(broadcast, 0);
      assertEquals(PackageEventReceiver.class.getName(), receivers.get(0).activityInfo.name);
      new PackageEventReceiver().onReceive(app, broadcast);
    }
    List<String> logged = new ArrayList<>();
    // The messages are gathered into a list so that a failing assertion prints everything that was
    // logged.
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("")) {
      logged.add(item.msg);
    }
    assertTrue(logged.toString(), logged.contains("[pkgmon] Package ADDED : com.example.game"));
    assertTrue(logged.toString(), logged.contains("[pkgmon] Package REMOVED : com.example.old"));
  }
}
