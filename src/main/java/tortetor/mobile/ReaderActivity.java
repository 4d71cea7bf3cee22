/*
 * Takes a picture through the system camera app and decodes a QR code from the returned bitmap.
 * The decoded text goes to MainActivity.sendScanResultToWeb, or a short toast appears when nothing
 * is read. The activity finishes after that single result either way.
 */
package tortetor.mobile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.qrcode.QRCodeReader;

import imaging.AdaptiveBinarizer;

/**
 * The QR reader: takes a picture with the camera, reads a QR code from it and hands its text to the page.
 */
public class ReaderActivity extends Activity {

  private static final int REQUEST_PICTURE = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Launches the camera only on a fresh start, so a recreated activity with saved state does not
    // open a second capture.
    if (savedInstanceState == null) {
      startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PICTURE);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // With no output URI given, the capture intent returns a small bitmap under the "data" extra;
    // a cancelled capture or a missing intent leaves picture null.
    Bitmap picture = resultCode == RESULT_OK && data != null ? (Bitmap) data.getParcelableExtra("data") : null;
    String text = picture == null ? null : decode(picture);
    if (text != null) {
      MainActivity.sendScanResultToWeb(text);
    } else {
      Toast.makeText(this, R.string.qr_not_found, Toast.LENGTH_SHORT).show();
    }
    finish();
  }

  /**
   * Copies the ARGB pixels row by row, using the width as the stride, into a luminance source. It
   * then binarizes them with AdaptiveBinarizer and returns the QR text. Any decoding exception,
   * such as no code being found, yields null instead.
   */
  private static String decode(Bitmap picture) {
    int width = picture.getWidth();
    int height = picture.getHeight();
    int[] pixels = new int[width * height];
    picture.getPixels(pixels, 0, width, 0, 0, width, height);
    RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
    try {
      return new QRCodeReader().decode(new BinaryBitmap(new AdaptiveBinarizer(source))).getText();
    } catch (Exception e) {
      return null;
    }
  }
}
