/*
 * Drives MainActivity under Robolectric the way Android and its page would. Tests call the
 * JsBridge registered as "Android", the WebViewClient and WebChromeClient given to the main view,
 * key events, activity results and broadcasts, then check what was loaded, started, stored,
 * toasted or shown. PageLog records every URL loaded into a WebView and lastUrl reads the newest,
 * so most checks follow an idleFor that lets work posted to the main looper run. setUp stores the
 * token "tok", gives the app its id and signature, and moves each AsyncTask onto its own daemon
 * thread. start builds and idles the activity, fetches the bridge and drains the intents the start
 * itself launched. MainActivity.mainWebView is static, so every test reaches the current view
 * through it.
 */
package tortetor.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.net.FullscreenChromeClient;
import app.net.Md5Util;
import app.net.WebLoadTask;

/** The main web screen, driven as Android and the page drive it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PageLog.class, MainActivityTest.ChooserResult.class})
public class MainActivityTest {
  /** The WebView provider's part in reading a file chooser's result, which Robolectric lacks. */
  @Implements(WebChromeClient.FileChooserParams.class)
  public static class ChooserResult {
    /**
     * Returns the chosen URI as a one-element array only for RESULT_OK with data that has a URI;
     * any other result, such as a cancel, gives null.
     */
    @Implementation
    protected static Uri[] parseResult(int resultCode, Intent data) {
      return resultCode == Activity.RESULT_OK && data != null && data.getData() != null ? new Uri[] {data.getData()} : null;
    }
  }

  // The ANDROID_ID that AppStart.installed writes; the start URLs carry its MD5.
  private static final String ID = "9774d56d682e549c";
  // Pages under this host count as the app's own; other.example stands for a foreign site.
  private static final String SITE = "http://www.app-site.example";

  private Application app;
  private SharedPreferences prefs;
  private ActivityController<MainActivity> controller;
  private MainActivity main;
  private MainActivity.JsBridge page;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    prefs = app.getSharedPreferences("pref", Activity.MODE_PRIVATE);
    // Every page URL and bridge reply built from the token shows "tok".
    prefs.edit().putString("token", "tok").commit();
    AppStart.installed();
    // Each AsyncTask on its own thread, so the 15 s location wait holds up no other task.
    ShadowPausedAsyncTask.overrideExecutor(task -> {
      // Daemon threads, so a task still waiting when a test ends does not keep the JVM alive.
      Thread thread = new Thread(task);
      thread.setDaemon(true);
      thread.start();
    });
  }

  private void start(Intent intent) throws Exception {
    // setup runs create, start and resume, so the start page has already been requested.
    controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
    main = controller.get();
    // AppStart.idle lets posted work and the AsyncTask threads finish before the bridge is read.
    AppStart.idle();
    page = (MainActivity.JsBridge) shadowOf(MainActivity.mainWebView).getJavascriptInterface("Android");
    // Empties the started-intent queue, so started() in a test sees only the intents that test
    // causes.
    while (shadowOf(app).getNextStartedActivity() != null) {
    }
  }

  private List<String> urls() {
    return PageLog.of(MainActivity.mainWebView);
  }

  private String lastUrl() {
    // The newest URL PageLog recorded for the main view.
    return urls().get(urls().size() - 1);
  }

  private WebViewClient client() {
    return shadowOf(MainActivity.mainWebView).getWebViewClient();
  }

  private WebChromeClient chrome() {
    return shadowOf(MainActivity.mainWebView).getWebChromeClient();
  }

  // Each call consumes one started intent, so calls must follow the order in which the code starts
  // them.
  private Intent started() {
    return shadowOf(app).getNextStartedActivity();
  }

  // Advances main-looper time, so callbacks posted with a delay run.
  private static void idleFor(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  @Test
  public void startPageCarriesTokenIdsAndBuild() throws Exception {
    start(new Intent());
    // Here the token comes first and connect last, the reverse of the order used when params are
    // appended to links.
    assertTrue(urls().toString(), urls().contains(SITE + "/main.php?token=tok&Android_id=" + Md5Util.md5(ID)
        + "&build_number=1&connect=android"));
    WebSettings settings = MainActivity.mainWebView.getSettings();
    // File access stays off and mixed content uses compatibility mode; the popup test checks the
    // same settings.
    assertFalse(settings.getAllowFileAccess());
    assertFalse(settings.getAllowFileAccessFromFileURLs());
    assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, settings.getMixedContentMode());
  }

  @Test
  public void bridgeHandsTheStoredValuesToThePage() throws Exception {
    prefs.edit().putInt("manbogi_value", 12).commit();
    start(new Intent());
    // onPageStarted sets the URL the bridge checks before it hands out stored values.
    client().onPageStarted(MainActivity.mainWebView, SITE + "/main.php", null);
    page.updateUserInfo("kim", "a1", "a2", "a3");
    page.get_value();
    idleFor(10);
    // set_value carries the user, the id, the token and the three values given to updateUserInfo,
    // in that order.
    assertEquals("javascript:set_value('kim','" + ID + "','tok','a1','a2','a3')", lastUrl());
    prefs.edit().putString("email", "kim@mail.example").putString("nickname", "K").commit();
    page.get_user_info();
    idleFor(10);
    // email and nickname come from the prefs written just before.
    assertEquals("javascript:set_user_info('kim','kim@mail.example','K')", lastUrl());
    page.getSharedPreferences();
    idleFor(10);
    assertEquals("javascript:callbackGetSharedPreferences('kim','a1','a2','a2')", lastUrl());
    client().onPageStarted(MainActivity.mainWebView, SITE + "/board.php", null);
    page.get_now_url();
    idleFor(10);
    // The current URL is sent JSON-quoted, with each slash escaped as "\/".
    assertEquals("javascript:now_url_value(\"http:\\/\\/www.app-site.example\\/board.php\")", lastUrl());
    page.getManbogiVal();
    idleFor(10);
    // The stored int 12 is sent as the string '12'.
    assertEquals("javascript:manbogi_value('12')", lastUrl());
    // Page script calls the bridge on a thread of its own.
    Thread bridge = new Thread(() -> page.target_main(SITE + "/a.php"));
    // target_main runs off the main thread; its load is posted, so it appears only after idleFor.
    bridge.start();
    bridge.join();
    idleFor(10);
    assertEquals(SITE + "/a.php", lastUrl());
    bridge = new Thread(() -> page.load_webviewurl(SITE + "/b.php"));
    bridge.start();
    bridge.join();
    idleFor(10);
    assertEquals(SITE + "/b.php", lastUrl());
    page.excute_picture_activity("x");
    idleFor(10);
    // excute_picture_activity loads check_value(this), whatever its argument.
    assertEquals("javascript:check_value(this)", lastUrl());
    MainActivity.sendScanResultToWeb("it's \"QR\"");
    idleFor(10);
    // Double quotes in the scan text are escaped with backslashes; the apostrophe is left as it
    // is, since the call wraps the text in double quotes.
    assertEquals("javascript:set_value(\"it's \\\"QR\\\"\")", lastUrl());
    page.showToast("hello");
    assertEquals("hello", ShadowToast.getTextOfLatestToast());

    // A page of another site gets none of the stored values.
    client().onPageStarted(MainActivity.mainWebView, "http://other.example/page.php", null);
    int before = urls().size();
    page.get_value();
    page.get_user_info();
    page.getSharedPreferences();
    idleFor(10);
    // Nothing was loaded, so none of the three calls answered the foreign page.
    assertEquals(before, urls().size());
  }

  @Test
  public void bridgeOpensScreensAndOtherApps() throws Exception {
    start(new Intent());
    page.action_view("geo:37.5,127.0");
    Intent view = started();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    // The URI string is passed to ACTION_VIEW unchanged.
    assertEquals("geo:37.5,127.0", view.getDataString());

    page.sns("subject", "text");
    Intent chooser = started();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The share intent sits inside the chooser's EXTRA_INTENT.
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals("text/plain", share.getType());
    assertEquals("subject", share.getStringExtra(Intent.EXTRA_SUBJECT));
    assertEquals("text", share.getStringExtra(Intent.EXTRA_TEXT));

    page.nomal_push();
    // nomal_push posts its work, so the settings intent appears only after the looper runs.
    idleFor(10);
    Intent settings = started();
    assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
    // Opens this app's own notification settings.
    assertEquals("tortetor.mobile", settings.getStringExtra("android.provider.extra.APP_PACKAGE"));

    page.select_tag_excute("excute_setting_activity");
    // select_tag_excute maps names to screens; each started() reads the next one.
    assertEquals(SettingActivity.class.getName(), started().getComponent().getClassName());
    page.select_tag_excute("Received_listviewActivity");
    assertEquals(Received_listviewActivity.class.getName(), started().getComponent().getClassName());
    page.qrcode_get_value();
    assertEquals(ReaderActivity.class.getName(), started().getComponent().getClassName());
  }

  @Test
  public void bridgeSetsPushesProgressHistoryAndCloses() throws Exception {
    start(new Intent());
    page.ad_pushsetting(false);
    assertFalse(prefs.getBoolean("ad_push_value", true));
    page.ad_pushsetting(true);
    assertTrue(prefs.getBoolean("ad_push_value", false));
    // ad_pushsetting(true) also confirms with a toast.
    assertTrue(ShadowToast.getTextOfLatestToast().endsWith("에 수신동의 처리 되었습니다"));

    View progress = main.findViewById(R.id.g7MarketValueLoading);
    page.select_tag_excute("startProgressbar");
    // Progress changes are posted, so idleFor comes before each check.
    idleFor(10);
    assertEquals(View.VISIBLE, progress.getVisibility());
    page.select_tag_excute("stopProgressbar");
    idleFor(10);
    assertEquals(View.GONE, progress.getVisibility());

    page.select_tag_excute("clear_history");
    idleFor(10);
    // clear_history waits: the history is cleared only on the next onPageFinished.
    assertFalse(shadowOf(MainActivity.mainWebView).wasClearHistoryCalled());
    client().onPageFinished(MainActivity.mainWebView, SITE + "/main.php");
    idleFor(10);
    assertTrue(shadowOf(MainActivity.mainWebView).wasClearHistoryCalled());

    page.select_tag_excute("CloseApp");
    // CloseApp finishes the activity.
    assertTrue(main.isFinishing());
  }

  @Test
  public void locationReachesThePageAndGetLocationAsksForTheLastOne() throws Exception {
    // With fine location granted, the activity sets up the location callback read below.
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    start(new Intent());
    Location here = new Location("fused");
    here.setLatitude(37.5);
    here.setLongitude(127.25);
    // The callback is private, so it is read by reflection and fed one fix.
    LocationCallback callback = ReflectionHelpers.getField(main, "locationCallback");
    callback.onLocationResult(LocationResult.create(Collections.singletonList(here)));
    // Latitude and longitude reach the page as quoted strings.
    assertEquals("javascript:set_value_location('37.5','127.25')", lastUrl());

    page.get_location();
    // get_location shows a wait dialog until the last-location lookup ends.
    Dialog wait = ShadowDialog.getLatestDialog();
    assertTrue(wait.isShowing());
    // Google Play services is absent here, so the last location fails.
    for (int i = 0; i < 250 && wait.isShowing(); i++) {
      // Up to 250 rounds of 100 ms looper time, 25 s in all, which outlasts the 15 s location
      // wait.
      idleFor(100);
      Thread.sleep(20);
    }
    assertFalse(wait.isShowing());
    // On failure the dialog closes and a toast asks for location to be turned on in settings.
    assertEquals("설정 > 위치정보를 사용함으로 설정해주세요!", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void linksOpenTheRightApp() throws Exception {
    start(new Intent());
    WebView view = MainActivity.mainWebView;
    assertTrue(client().shouldOverrideUrlLoading(view, SITE + "/board.php"));
    // A same-site URL is loaded in the main view, and the method returns true.
    assertEquals(SITE + "/board.php", lastUrl());

    for (String url : new String[] {"market://details?id=com.x", "tel:0101234", "sms:0101234", "mailto:a@mail.example"}) {
      // Store, phone, SMS and mail links go out as ACTION_VIEW with the URL unchanged.
      assertTrue(client().shouldOverrideUrlLoading(view, url));
      Intent intent = started();
      assertEquals(Intent.ACTION_VIEW, intent.getAction());
      assertEquals(url, intent.getDataString());
    }

    assertTrue(client().shouldOverrideUrlLoading(view, "tmap://route?goal=1"));
    // While the tmap package is missing, the store search for it opens instead.
    assertEquals("market://search?q=pname:com.skt.tmap.ku", started().getDataString());
    PackageInfo tmap = new PackageInfo();
    tmap.packageName = "com.skt.tmap.ku";
    shadowOf(app.getPackageManager()).installPackage(tmap);
    assertTrue(client().shouldOverrideUrlLoading(view, "tmap://route?goal=1"));
    // Once the package is installed, the tmap URL itself is opened.
    assertEquals("tmap://route?goal=1", started().getDataString());

    assertTrue(client().shouldOverrideUrlLoading(view, "ispmobile://TID=1"));
    assertEquals("ispmobile://TID=1", started().getDataString());
    // The ISP payment link also sets paymentStep to 2, the state the payment-return test starts
    // from.
    assertEquals(2, main.paymentStep);

    // intent: links open their inner URL, or the store when nothing can open it.
    ComponentName browser = new ComponentName("com.browser", "com.browser.Main");
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
    IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
    web.addCategory(Intent.CATEGORY_DEFAULT);
    web.addDataScheme("http");
    web.addDataScheme("market");
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
    shadowOf(app).checkActivities(true);
    assertTrue(client().shouldOverrideUrlLoading(view, "intent:" + SITE + "/x.php#Intent;end"));
    // An intent: link whose inner URL a browser can open starts that URL.
    assertEquals(SITE + "/x.php", started().getDataString());
    assertTrue(client().shouldOverrideUrlLoading(view, "intent://scan/#Intent;scheme=zxing;package=com.google.zxing.client.android;end"));
    // No activity takes the zxing scheme, so the store search for the link's package opens
    // instead.
    assertEquals("market://search?q=pname:com.google.zxing.client.android", started().getDataString());
  }

  private WebView openPopup() {
    // onCreateWindow answers through a WebViewTransport carried in a Message, as the WebView
    // provider expects.
    Message message = Message.obtain(new Handler(Looper.getMainLooper()));
    WebView.WebViewTransport transport = MainActivity.mainWebView.new WebViewTransport();
    message.obj = transport;
    assertTrue(chrome().onCreateWindow(MainActivity.mainWebView, false, true, message));
    idleFor(10);
    // The popup view is handed over only after the posted work runs.
    assertNotNull(transport.getWebView());
    return transport.getWebView();
  }

  @Test
  public void pageLoadTaskOpensPopupPagesInThePopupView() throws Exception {
    start(new Intent());
    // WebLoadTask loads "popup" targets into the static popupWebView, so a view is put there first
    // and cleared afterwards.
    MainActivity.popupWebView = new WebView(main);
    new WebLoadTask(app).execute(SITE + "/popup.php", "popup", "");
    AppStart.idle();
    // The popup view received exactly the one page.
    assertEquals(Collections.singletonList(SITE + "/popup.php"), PageLog.of(MainActivity.popupWebView));
    MainActivity.popupWebView = null;
  }

  @Test
  public void videoFillsTheScreenUntilItCloses() throws Exception {
    start(new Intent());
    chrome().onShowCustomView(new View(main), () -> { });
    // onShowCustomView sets the static flag and the window's FLAG_FULLSCREEN; onHideCustomView
    // clears both.
    assertTrue(FullscreenChromeClient.isFullscreen);
    assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    chrome().onHideCustomView();
    assertFalse(FullscreenChromeClient.isFullscreen);
    assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  @Test
  public void popupWindowsSlideInAndClose() throws Exception {
    start(new Intent());
    ViewGroup container = main.findViewById(R.id.bemywebviewPopup);
    WebView popup = openPopup();
    assertEquals(1, container.getChildCount());
    // The popup sits inside a wrapper view added to the container.
    assertSame(popup, ((ViewGroup) container.getChildAt(0)).getChildAt(0));
    assertFalse(popup.getSettings().getAllowFileAccess());
    assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, popup.getSettings().getMixedContentMode());

    MainActivity.PopupJsBridge bridge = (MainActivity.PopupJsBridge) shadowOf(popup).getJavascriptInterface("Android_popup");
    bridge.closewindow(SITE + "/after.php");
    // closewindow loads its URL in the main view and removes the popup, which is gone after 1000
    // ms.
    idleFor(1000);
    assertEquals(SITE + "/after.php", lastUrl());
    assertEquals(0, container.getChildCount());

    popup = openPopup();
    shadowOf(popup).setCanGoBack(true);
    KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    // With popup history, back steps back in the popup, and onKeyDown returns false.
    assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
    assertEquals(1, shadowOf(popup).getGoBackInvocations());
    shadowOf(popup).setCanGoBack(false);
    main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
    // Without popup history, back closes the popup and leaves the activity running.
    idleFor(1000);
    assertEquals(0, container.getChildCount());
    assertFalse(main.isFinishing());
  }

  // Minimal params for an image chooser; capture decides between the gallery and the camera.
  private static WebChromeClient.FileChooserParams chooser(final boolean capture) {
    return new WebChromeClient.FileChooserParams() {
      public int getMode() { return MODE_OPEN; }
      public String[] getAcceptTypes() { return new String[] {"image/*"}; }
      public boolean isCaptureEnabled() { return capture; }
      public CharSequence getTitle() { return null; }
      public String getFilenameHint() { return null; }
      public Intent createIntent() { return null; }
    };
  }

  @Test
  public void fileUploadPicksFromTheGalleryOrTheCamera() throws Exception {
    start(new Intent());
    final List<Uri[]> answers = new ArrayList<>();
    ValueCallback<Uri[]> callback = answers::add;

    chrome().onShowFileChooser(MainActivity.mainWebView, callback, chooser(false));
    Intent gallery = started();
    // The gallery path wraps ACTION_PICK inside a chooser intent.
    assertEquals(Intent.ACTION_PICK, ((Intent) gallery.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    Uri picked = Uri.parse("content://media/external/images/media/5");
    shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
    // The picked URI reaches the page's callback through ChooserResult.parseResult.
    assertArrayEquals(new Uri[] {picked}, answers.get(0));

    chrome().onShowFileChooser(MainActivity.mainWebView, callback, chooser(true));
    Intent camera = started();
    // The camera path offers ACTION_IMAGE_CAPTURE as the chooser's first initial intent.
    Intent take = (Intent) camera.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());
    Uri output = take.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    // The photo goes to a file under the app's FileProvider authority.
    assertEquals("tortetor.mobile.fileprovider", output.getAuthority());
    shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
    // A camera result carries no data, yet the callback gets the output URI prepared beforehand.
    assertArrayEquals(new Uri[] {output}, answers.get(1));

    chrome().onShowFileChooser(MainActivity.mainWebView, callback, chooser(false));
    shadowOf(main).receiveResult(started(), Activity.RESULT_CANCELED, null);
    // A cancel still answers the callback, with null.
    assertNull(answers.get(2));
  }

  @Test
  public void downloadsGoToDownloadManagerAndTheirEndIsShown() throws Exception {
    start(new Intent());
    String file = SITE + "/files/report.pdf";
    // The cookie set for the file URL must reach the download request.
    CookieManager.getInstance().setCookie(file, "sid=1");
    shadowOf(MainActivity.mainWebView).getDownloadListener()
        .onDownloadStart(file, "UA/1", "attachment; filename=report.pdf", "application/pdf", 100);
    ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Activity.DOWNLOAD_SERVICE));
    assertEquals(1, downloads.getRequestCount());
    ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
    assertEquals(Uri.parse(file), request.getUri());
    assertEquals("application/pdf", request.getMimeType());
    // The request headers hold the cookie under "cookie" and the page's user agent.
    assertTrue(request.getRequestHeaders().contains(new Pair<>("cookie", "sid=1")));
    assertTrue(request.getRequestHeaders().contains(new Pair<>("User-Agent", "UA/1")));

    // The completion broadcast shows a toast and opens the downloads list.
    app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    idleFor(10);
    assertEquals(app.getString(R.string.download_complete_message), ShadowToast.getTextOfLatestToast());
    assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, started().getAction());
  }

  @Test
  public void geolocationPromptIsAnsweredAndRemembered() throws Exception {
    start(new Intent());
    final List<Boolean> answers = new ArrayList<>();
    GeolocationPermissions.Callback callback = (origin, allow, retain) -> answers.add(allow);
    String origin = SITE + "/";
    // Deny first, then allow; keyagree follows the last button.
    for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
      chrome().onGeolocationPermissionsShowPrompt(origin, callback);
      AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
      assertTrue(prompt.isShowing());
      prompt.getButton(button).performClick();
      idleFor(10);
      assertEquals(button == DialogInterface.BUTTON_POSITIVE, prefs.getBoolean("keyagree", false));
    }
    AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
    chrome().onGeolocationPermissionsShowPrompt(origin, callback);
    // After allowing, a new prompt opens no dialog and answers from the stored choice.
    assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
    // The deny round gave false; the allow round and the remembered answer gave true.
    assertEquals(List.of(false, true, true), answers);
  }

  private static JsResult jsResult(List<Boolean> answers) {
    // The receiver records each completed result's value.
    return new JsResult(result -> answers.add(result.getResult()));
  }

  @Test
  public void pageDialogsAndHttpAuth() throws Exception {
    start(new Intent());
    List<Boolean> answers = new ArrayList<>();
    assertTrue(chrome().onJsAlert(MainActivity.mainWebView, SITE, "hello", jsResult(answers)));
    AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("hello", shadowOf(alert).getMessage().toString());
    // The alert's OK button confirms it, adding true.
    alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idleFor(10);
    JsResult sure = jsResult(answers);
    assertTrue(chrome().onJsConfirm(MainActivity.mainWebView, SITE, "sure?", sure));
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    idleFor(10);
    // Only the alert's answer is in the list; the confirm's negative button cancels it, as
    // wasCancelled shows.
    assertEquals(List.of(true), answers);
    assertTrue(shadowOf(sure).wasCancelled());

    final List<String> auth = new ArrayList<>();
    HttpAuthHandler handler = new HttpAuthHandler() {
      public boolean useHttpAuthUsernamePassword() { return true; }
      public void proceed(String user, String password) { auth.add(user + ":" + password); }
      public void cancel() { auth.add("cancel"); }
    };
    // The WebView's saved credentials for the host and realm.
    WebView saved = new WebView(main) {
      public String[] getHttpAuthUsernamePassword(String host, String realm) {
        // Only this host has saved credentials.
        return host.equals("www.app-site.example") ? new String[] {"kim", "pw"} : null;
      }
    };
    // History in this view lets the cancel path go back once.
    shadowOf(saved).setCanGoBack(true);
    client().onReceivedHttpAuthRequest(saved, handler, "www.app-site.example", "members");
    // Saved credentials are used without a dialog.
    assertEquals(List.of("kim:pw"), auth);

    for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
      client().onReceivedHttpAuthRequest(saved, handler, "other.example", "members");
      // Other hosts get a login dialog; the positive button proceeds with the typed name and
      // password, the negative one cancels.
      androidx.appcompat.app.AlertDialog account = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
      ((TextView) account.findViewById(R.id.edit_username)).setText("lee");
      ((TextView) account.findViewById(R.id.edit_password)).setText("secret");
      account.getButton(button).performClick();
      idleFor(10);
    }
    assertEquals(List.of("kim:pw", "lee:secret", "cancel"), auth);
    // Only the cancel went back in the view.
    assertEquals(1, shadowOf(saved).getGoBackInvocations());
  }

  @Test
  public void backKeyGoesBackThenClosesOnTheSecondPress() throws Exception {
    start(new Intent());
    WebView view = MainActivity.mainWebView;
    KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    client().onPageStarted(view, SITE + "/board.php", null);
    shadowOf(view).setCanGoBack(true);
    main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
    // Off the main page, back steps back in the WebView history.
    assertEquals(1, shadowOf(view).getGoBackInvocations());

    client().onPageStarted(view, SITE + "/main.php?token=tok", null);
    // On the main page with no history, back shows the press-again toast and finishes nothing.
    shadowOf(view).setCanGoBack(false);
    int toasts = ShadowToast.shownToastCount();
    main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
    assertEquals("'뒤로'버튼 한번 더 누르시면 종료됩니다.", ShadowToast.getTextOfLatestToast());
    // 2100 ms passes the two-second window.
    idleFor(2100);
    // After the two seconds the screen still works, and the next press asks again.
    page.target_main(SITE + "/main.php");
    idleFor(10);
    assertEquals(SITE + "/main.php", lastUrl());
    // A press after the window starts a new one and shows the toast again.
    main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
    assertFalse(main.isFinishing());
    assertEquals(toasts + 2, ShadowToast.shownToastCount());
    idleFor(1000);
    // A second press within the window finishes the activity.
    main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
    assertTrue(main.isFinishing());
  }

  @Test
  public void pushOpenedFromItsNotificationIsShownAndItsLinkLoaded() throws Exception {
    File image = new File(app.getFilesDir(), "push.png");
    try (FileOutputStream out = new FileOutputStream(image)) {
      // A small PNG that the push's file_url points at, shown in the dialog.
      android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
          .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
    }
    // A stored push message that the start is expected to clear.
    prefs.edit().putBoolean("message_found", true).putString("p_messsage", "stored").putString("subject", "S")
        .putString("weblink", SITE + "/stored.php").commit();
    String link = SITE + "/push.php?id=3";
    // Extras as a push notification hands them over; the message text includes "%" and "+".
    start(new Intent().putExtra("message", "50% 할인 + 쿠폰").putExtra("title", "T").putExtra("url", link)
        .putExtra("file_url", image.toURI().toString()).putExtra("arg1", "x"));

    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    assertEquals("T", ((TextView) dialog.findViewById(R.id.d_subject)).getText().toString());
    assertEquals("50% 할인 + 쿠폰", ((TextView) dialog.findViewById(R.id.showmessage)).getText().toString());
    assertEquals(link, ((TextView) dialog.findViewById(R.id.d_weblink)).getText().toString());
    // The image loaded from file_url.
    assertNotNull(((ImageView) dialog.findViewById(R.id.notificationImage)).getDrawable());
    assertFalse(prefs.getBoolean("message_found", true));
    // The start takes the stored message and removes it.
    assertNull(prefs.getString("p_messsage", null));
    // The push link already has a query, so the params follow with "&".
    assertTrue(urls().toString(), urls().contains(link + "&connect=android&Android_id=" + Md5Util.md5(ID)
        + "&token=tok&build_number=1"));
  }

  @Test
  public void topicAndTokenButtons() throws Exception {
    start(new Intent());
    main.findViewById(R.id.toggle_newstopic).performClick();
    // The news button subscribes to the "news" topic and toasts the result.
    assertTrue(FirebaseMessaging.getInstance().topics.contains("news"));
    assertEquals(app.getString(R.string.msg_subscribed), ShadowToast.getTextOfLatestToast());
    main.findViewById(R.id.send_token).performClick();
    // send_token logs the formatted text with the stored token under the MainActivity tag.
    assertEquals(app.getString(R.string.send_token_text, "tok"),
        ShadowLog.getLogsForTag("MainActivity").get(ShadowLog.getLogsForTag("MainActivity").size() - 1).msg);
  }

  @Test
  public void newVersionIsAnnouncedAndTheBadgeCleared() throws Exception {
    // A stored appVersion that differs from the build's 1 marks an update.
    prefs.edit().putInt("appVersion", 5).putBoolean("registration_ready", true).putBoolean("is_my_msg", true)
        .putInt("msg_count", 4).commit();
    start(new Intent());
    assertEquals("새로운 버전으로 업데이트 되었습니다!", ShadowToast.getTextOfLatestToast());
    assertFalse(prefs.getBoolean("registration_ready", true));
    // The stored version becomes 1, and the update flag and message count are reset.
    assertEquals(1, prefs.getInt("appVersion", 0));
    assertEquals(0, prefs.getInt("msg_count", -1));
    // The badge count is reset by a broadcast naming splash as the launcher class.
    Intent badge = shadowOf(app).getBroadcastIntents().get(0);
    assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
    assertEquals(0, badge.getIntExtra("badge_count", -1));
    assertEquals(splash.class.getName(), badge.getStringExtra("badge_count_class_name"));
  }

  @Test
  public void paymentReturnLoadsTheApprovalOnlyOnSuccess() throws Exception {
    start(new Intent());
    for (String code : new String[] {"0000", "3001"}) {
      assertTrue(client().shouldOverrideUrlLoading(MainActivity.mainWebView, "ispmobile://TID=1"));
      // Pausing and stopping stand for the payment app coming to the front.
      controller.pause().stop();
      // The return link carries the key followed by a result code.
      Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("paysample://card_pay?approval_key=KEY" + code));
      // The manifest routes paysample links to MainActivity.
      assertEquals(MainActivity.class.getName(), back.resolveActivity(app.getPackageManager()).getClassName());
      // The return arrives through onNewIntent and a restart, as when the user comes back.
      controller.newIntent(back).restart().start().resume();
      AppStart.idle();
    }
    String approval = "https://devpggw.kcp.co.kr:8100/app.do?ActionResult=app&approval_key=";
    // For "KEY0000" the approval URL gets "KEY": the success code "0000" is stripped off.
    assertTrue(urls().contains(approval + "KEY"));
    assertFalse(urls().contains(approval + "KEY3001"));
    // The "3001" return loads no approval page, so the approval URL appears only once.
    assertEquals(1, urls().stream().filter(u -> u.startsWith(approval)).count());
  }
}
