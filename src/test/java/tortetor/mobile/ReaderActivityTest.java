/*
 * Checks that a QR code scanned at the page's request reaches the main WebView as a javascript:
 * set_value call, and that a codeless picture or a cancelled camera adds nothing to the page.
 * PageLog records each loadUrl on the WebView, and native graphics mode gives the bitmaps real
 * pixels for decoding. scan runs one round: the bridge call, the reader started with that intent,
 * and the camera result fed back.
 */
package tortetor.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The page's QR reader: camera picture in, the code's text out to the page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PageLog.class)
public class ReaderActivityTest {

  /**
   * Draws each matrix cell as one pixel, black when set; an empty BitMatrix(160, 160) gives an
   * all-white picture with no code.
   */
  private static Bitmap picture(BitMatrix code) {
    Bitmap bitmap = Bitmap.createBitmap(code.getWidth(), code.getHeight(), Bitmap.Config.ARGB_8888);
    for (int y = 0; y < code.getHeight(); y++) {
      for (int x = 0; x < code.getWidth(); x++) {
        bitmap.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
      }
    }
    return bitmap;
  }

  /** The page asks for a scan; the camera answers with the given result. */
  private static ReaderActivity scan(MainActivity.JsBridge page, int resultCode, Bitmap taken) {
    page.qrcode_get_value();
    // The bridge call is expected to start the reader through the application; its intent is then
    // used to build the screen.
    Intent reader = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    ReaderActivity screen = Robolectric.buildActivity(ReaderActivity.class, reader).setup().get();
    ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
    // A null bitmap sends a null result intent; otherwise the bitmap goes in the "data" extra, the
    // key the image-capture result uses.
    shadowOf(screen).receiveResult(camera.intent, resultCode, taken == null ? null : new Intent().putExtra("data", taken));
    assertTrue(screen.isFinishing());
    return screen;
  }

  @Test
  public void scannedCodeReachesThePageAndNothingElseDoes() throws Exception {
    AppStart.installed();
    Robolectric.buildActivity(MainActivity.class).setup();
    AppStart.idle();
    MainActivity.JsBridge page = (MainActivity.JsBridge) shadowOf(MainActivity.mainWebView).getJavascriptInterface("Android");
    // Drains activity starts left over from MainActivity's launch, so scan's
    // getNextStartedActivity returns the reader.
    while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
    }
    // The live list, so loads made later show up in it.
    List<String> urls = PageLog.of(MainActivity.mainWebView);

    String text = "http://www.app-site.example/coupon.php?id=\"7\"";
    scan(page, Activity.RESULT_OK, picture(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160)));
    AppStart.idle();
    // The slashes come out as \/ and the quotes as \", so the code's text arrives as a single
    // JavaScript string literal.
    assertEquals("javascript:set_value(\"http:\\/\\/www.app-site.example\\/coupon.php?id=\\\"7\\\"\")", urls.get(urls.size() - 1));

    int before = urls.size();
    scan(page, Activity.RESULT_OK, picture(new BitMatrix(160, 160)));
    scan(page, Activity.RESULT_CANCELED, null);
    AppStart.idle();
    // Neither the blank picture nor the cancelled camera adds a load; two toasts are shown in this
    // test, the last with the qr_not_found text.
    assertEquals(before, urls.size());
    assertEquals(2, ShadowToast.shownToastCount());
    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.qr_not_found), ShadowToast.getTextOfLatestToast());
  }
}
