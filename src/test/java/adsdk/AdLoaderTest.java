/*
 * Robolectric tests for AdLoader and its views, run against a local HTTP server that records each
 * requested path and answers every request with the same 6x4 PNG. Paths starting with /slow answer
 * after 300 ms, which lets a test release an image view before its download finishes. Image loads
 * run on TaskManager threads and finish on the main looper, so tests poll with waitUntil. tearDown
 * stops the server and calls AdLoader.release, which leaves new AdLoader, TaskManager and cache
 * instances for the next test.
 */
package adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import adcore.AdSettings;
import adrequest.AdRequest;
import ads.LeakFreeWebView;
import ads.TrackingImageView;
import cache.CacheManager;
import model.AdInfo;
import tasks.TaskManager;

/** The ad loader and its views, against a listener on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdLoaderTest {
  private Application app;
  private AdLoader loader;
  private HttpServer server;
  private String base;
  /**
   * Synchronized because the server's handler thread adds paths while the test thread reads them.
   */
  private final List<String> seen = Collections.synchronizedList(new ArrayList<>());

  @Before
  public void setUp() throws Exception {
    app = RuntimeEnvironment.getApplication();
    loader = AdLoader.getInstance();
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    // Encodes a blank 6x4 bitmap once, and every response body is these PNG bytes.
    Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
    // Port 0 lets the system pick a free port, which is read back below into base.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      seen.add(exchange.getRequestURI().getPath());
      try {
        // Only /slow paths wait 300 ms; an interrupt restores the flag and the reply is still
        // sent.
        Thread.sleep(exchange.getRequestURI().getPath().startsWith("/slow") ? 300 : 0);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      // The declared length equals the body size, so the client reads exactly the PNG.
      exchange.sendResponseHeaders(200, png.size());
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(png.toByteArray());
      }
    });
    server.start();
    base = "http://127.0.0.1:" + server.getAddress().getPort();
  }

  @After
  public void tearDown() {
    server.stop(0);
    AdLoader.release();
  }

  /** Runs the main looper until the condition holds, for five seconds at most. */
  private static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
    // Returns without error on timeout, so each caller asserts its condition again afterwards;
    // idling before each sleep runs any callbacks the worker threads have posted.
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
  }

  @Test
  public void settingsAreStoredUnderCategoryAndKey() {
    // Settings live in the com.adlibr preferences under "category|key", and the main looper is
    // idled before the raw preference is read.
    loader.saveSetting(app, "cat", "key", "value");
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("value", app.getSharedPreferences("com.adlibr", 0).getString("cat|key", null));
    assertEquals("value", loader.getSetting(app, "cat", "key"));
    // An unknown key, a null context and a null key all read back as the empty string.
    assertEquals("", loader.getSetting(app, "cat", "other"));
    assertEquals("", loader.getSetting(null, "cat", "key"));
    assertEquals("", loader.getSetting(app, "cat", null));
    // Saving with a null key leaves nothing readable under the literal key "null".
    loader.saveSetting(app, "cat", null, "lost");
    assertEquals("", loader.getSetting(app, "cat", "null"));
  }

  @Test
  public void parseConfigReadsItsSectionsAndKeepsTheOldOneWhenBroken() throws Exception {
    // Each section fills AdConfig fields. Missing values take defaults, such as 7200 for
    // preloadCheck and 100 for bannerUse, and an explicit JSON null stays null. inters_daily_freq
    // counts as true only for the exact string "Y", as the later "y" case shows.
    loader.parseConfig(app, new JSONObject("{\"xcommon\":{\"config_url\":\"c\",\"click_url\":null},"
        + "\"xsmart\":{\"request_url\":\"r\",\"inters_order\":3},\"xpreload\":{\"interval\":30},"
        + "\"xschedule\":{\"inters_use\":50,\"inters_daily_freq\":\"Y\"}}"), "app1", null);
    AdConfig config = loader.adConfig;
    assertEquals("c", config.configUrl);
    assertNull(config.clickUrl);
    assertEquals("r", config.requestUrl);
    assertEquals(3, config.interstitialOrder);
    assertEquals(30, config.preloadInterval);
    assertEquals(7200, config.preloadCheck);
    assertEquals(50, config.interstitialUse);
    assertEquals(100, config.bannerUse);
    assertTrue(config.interstitialDaily);
    assertTrue(config.timestamp > 0);

    loader.parseConfig(app, new JSONObject("{\"xschedule\":{\"inters_daily_freq\":\"y\"}}"), "app2", null);
    assertFalse(loader.adConfig.interstitialDaily);
    AdConfig kept = loader.adConfig;
    // A section of the wrong type keeps the previous AdConfig object, yet the config_initialized
    // flag for app3 is still stored.
    loader.parseConfig(app, new JSONObject("{\"xsmart\":\"broken\"}"), "app3", null);
    assertSame(kept, loader.adConfig);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(app.getSharedPreferences("com.adlibr", 0).getBoolean("config_initialized|app3", false));
  }

  @Test
  public void openInBrowserPrefersABrowserAndRestoresTheStoredConfig() throws Exception {
    // With a null app id and the bare base URL the call reports failure.
    assertFalse(loader.openInBrowser(app, base, null));

    // The stored config_data for app1 is parsed when the link opens, which is how clickUrl becomes
    // "k".
    loader.saveSetting(app, "config_data", "app1", "{\"xcommon\":{\"click_url\":\"k\"}}");
    assertTrue(loader.openInBrowser(app, base + "/ad", "app1"));
    assertEquals("k", loader.adConfig.clickUrl);
    // With no browser registered the intent stays implicit, with no component, and carries
    // FLAG_ACTIVITY_NEW_TASK because it starts from the application context.
    Intent plain = shadowOf(app).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, plain.getAction());
    assertNull(plain.getComponent());
    assertTrue((plain.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

    // Registers a Chrome activity that both handles http text/html views and has a launcher entry.
    // After that the loader targets it explicitly and adds the browsable category.
    ComponentName chrome = new ComponentName("com.android.chrome", "com.google.android.apps.chrome.Main");
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(chrome);
    IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
    web.addDataType("text/html");
    web.addDataScheme("http");
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(chrome, web);
    IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
    launcher.addCategory(Intent.CATEGORY_LAUNCHER);
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(chrome, launcher);
    assertTrue(loader.openInBrowser(app, base + "/ad", "app1"));
    Intent explicit = shadowOf(app).getNextStartedActivity();
    assertEquals(chrome, explicit.getComponent());
    assertEquals(base + "/ad", explicit.getDataString());
    assertTrue(explicit.hasCategory(Intent.CATEGORY_BROWSABLE));
  }

  @Test
  public void viewsAreDestroyedAndImagesLoadedReleasedAndCleared() throws Exception {
    // LeakFreeWebView takes the application context even when built from an activity. destroyView
    // hides it, detaches it from its parent and destroys it.
    Activity activity = Robolectric.setupActivity(Activity.class);
    LeakFreeWebView web = new LeakFreeWebView(activity);
    assertSame(app, web.getContext());
    FrameLayout parent = new FrameLayout(activity);
    parent.addView(web);
    loader.destroyView(web);
    assertEquals(View.GONE, web.getVisibility());
    assertNull(web.getParent());
    assertTrue(shadowOf(web).wasDestroyCalled());

    ImageView shown = new ImageView(activity);
    AdLoader.loadImage(base + "/a.png", shown, new AdRequest());
    waitUntil(() -> shown.getDrawable() != null);
    assertNotNull(shown.getDrawable());
    ImageView released = new ImageView(activity);
    // The slow download is still running when the view is released, so the image reaches the cache
    // but is never set on the view.
    AdLoader.loadImage(base + "/slow.png", released, new AdRequest());
    loader.releaseImage(released);
    waitUntil(() -> CacheManager.getInstance().get(base + "/slow.png") != null);
    // The extra sleep and idle give any posted main-thread callback time to run before checking
    // that the view stayed empty.
    Thread.sleep(100);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(seen.contains("/slow.png"));
    assertNull(released.getDrawable());

    CacheManager cache = CacheManager.getInstance();
    TaskManager tasks = TaskManager.getInstance();
    // Release marks AdSettings released, empties the old CacheManager and clears its static
    // instance. Later getInstance calls then build new TaskManager and AdLoader objects.
    AdLoader.release();
    assertTrue(AdSettings.getInstance().released);
    assertNull(cache.get(base + "/a.png"));
    assertNull(CacheManager.instance);
    assertNotSame(tasks, TaskManager.getInstance());
    assertNotSame(loader, AdLoader.getInstance());
  }

  @Test
  public void sizesFollowTheDensityAndNeedAnActivity() {
    // hdpi means a density of 1.5, so 15 dp is 22.5 px, reported as 23, and 44 px is 29.3 dp,
    // reported as 29.
    RuntimeEnvironment.setQualifiers("hdpi");
    assertEquals(23, AdLoader.dpToPx(app, 15));
    assertEquals(29, AdLoader.pxToDp(app, 44));
    Activity activity = Robolectric.setupActivity(Activity.class);
    assertTrue(AdLoader.getScreenWidth(activity) > 0);
    assertTrue(AdLoader.getScreenHeight(activity) > 0);
    // Screen size is only measured through an Activity, and the application context yields 0.
    assertEquals(0, AdLoader.getScreenWidth(app));
    assertEquals(0, AdLoader.getScreenHeight(app));
  }

  @Test
  public void trackingImageViewShowsTheAdAndReportsItsImpression() throws Exception {
    Activity activity = Robolectric.setupActivity(Activity.class);
    AdInfo info = new AdInfo();
    info.imageUrl = base + "/banner.png";
    info.impressionUrl = base + "/impression";
    // The image loads on loadAd, but the impression URL is requested only after the view is
    // attached through setContentView.
    TrackingImageView ad = new TrackingImageView(activity, info);
    ad.loadAd(new AdRequest());
    waitUntil(() -> ad.getDrawable() != null);
    assertNotNull(ad.getDrawable());
    assertFalse(seen.contains("/impression"));
    activity.setContentView(ad);
    waitUntil(() -> seen.contains("/impression"));
    assertTrue(seen.contains("/impression"));

    // A null AdInfo loads and reports nothing, so the server has still seen only the banner and
    // impression paths.
    TrackingImageView empty = new TrackingImageView(activity, null);
    empty.loadAd(new AdRequest());
    activity.setContentView(empty);
    Thread.sleep(300);
    assertEquals(2, seen.size());
    assertNull(empty.getDrawable());
  }
}
