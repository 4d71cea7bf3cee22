/*
 * Unit tests for the barcode parts: AdaptiveBinarizer, the Data Matrix reader, and
 * QuadrilateralDetector with GeometryUtils. Test images are built in memory, either as pixel
 * arrays or by scaling a module matrix with picture, so no files or camera are needed.
 */
package imaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.datamatrix.DataMatrixWriter;

import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.Test;

import datamatrix.DataMatrixReader;
import detect.GeometryUtils;
import detect.QuadrilateralDetector;

/** The ZXing parts the app carries: binarizer, Data Matrix reader, region detector. */
public class BarcodePartsTest {

  /** Gray pixels: each module of the matrix becomes scale x scale pixels, inside a white margin. */
  private static LuminanceSource picture(BitMatrix modules, int scale, int margin) {
    // For example, a 20x20 matrix at scale 4 with margin 8 gives 20*4 + 2*8 = 96 pixels a side.
    int width = modules.getWidth() * scale + 2 * margin;
    int height = modules.getHeight() * scale + 2 * margin;
    int[] pixels = new int[width * height];
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        // Java division truncates toward zero, so pixels just inside the left or top margin would
        // map to module 0. The x >= margin and y >= margin checks keep them white.
        int mx = (x - margin) / scale;
        int my = (y - margin) / scale;
        boolean dark = x >= margin && y >= margin && mx < modules.getWidth() && my < modules.getHeight() && modules.get(mx, my);
        pixels[y * width + x] = dark ? 0xFF000000 : 0xFFFFFFFF;
      }
    }
    return new RGBLuminanceSource(width, height, pixels);
  }

  /**
   * Passes only when the call throws NotFoundException; any other exception propagates and fails
   * the test.
   */
  private static void assertNotFound(Callable<?> call) throws Exception {
    try {
      call.call();
      fail("expected NotFoundException");
    } catch (NotFoundException expected) {
    }
  }

  @Test
  public void adaptiveBinarizerThresholdsEachRegionUnderUnevenLight() throws Exception {
    // 4x4-pixel checkerboard under light that grows from left (70) to right (190).
    int size = 64;
    int[] pixels = new int[size * size];
    for (int y = 0; y < size; y++) {
      for (int x = 0; x < size; x++) {
        // Light rises from 70 on the left to 188 at x=63, and each square sits 50 below or above
        // it. A dark square on the right (about 138) is therefore brighter than a light one on the
        // left (120), so no single global threshold can separate them.
        int light = 70 + x * 120 / size;
        int gray = ((x / 4 + y / 4) % 2 == 0) ? light - 50 : light + 50;
        pixels[y * size + x] = 0xFF000000 | gray << 16 | gray << 8 | gray;
      }
    }
    AdaptiveBinarizer binarizer = new AdaptiveBinarizer(new RGBLuminanceSource(size, size, pixels));
    BitMatrix black = binarizer.getBlackMatrix();
    for (int y = 0; y < size; y++) {
      for (int x = 0; x < size; x++) {
        // Dark squares are those where x/4 + y/4 is even, and every pixel must match.
        assertEquals("pixel " + x + "," + y, (x / 4 + y / 4) % 2 == 0, black.get(x, y));
      }
    }
    // The matrix is computed once, and later calls return the same object.
    assertSame(black, binarizer.getBlackMatrix());

    // Takes the first 900 pixels as a 30x30 image, for which the adaptive result must equal the
    // global histogram binarizer's.
    LuminanceSource small = new RGBLuminanceSource(30, 30, java.util.Arrays.copyOf(pixels, 900));
    assertEquals(new GlobalHistogramBinarizer(small).getBlackMatrix(), new AdaptiveBinarizer(small).getBlackMatrix());
  }

  @Test
  public void dataMatrixReaderDecodesThroughTheDetectorOrThePurePath() throws Exception {
    // Encodes with no minimum size, then draws each module as 6x6 pixels inside a 12-pixel white
    // margin.
    BitMatrix code = new DataMatrixWriter().encode("tortetor 42", BarcodeFormat.DATA_MATRIX, 0, 0);
    BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(picture(code, 6, 12)));
    Result found = new DataMatrixReader().decode(image);
    assertEquals("tortetor 42", found.getText());
    assertEquals(BarcodeFormat.DATA_MATRIX, found.getBarcodeFormat());
    assertTrue(found.getResultPoints().length > 0);

    // The PURE_BARCODE hint reads the modules straight from the image without the detector, so the
    // result carries no corner points.
    Result pure = new DataMatrixReader().decode(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE));
    assertEquals("tortetor 42", pure.getText());
    assertEquals(0, pure.getResultPoints().length);

    // An all-white image fails both the detected path and the pure path with NotFoundException.
    BinaryBitmap blank = new BinaryBitmap(new HybridBinarizer(picture(new BitMatrix(20, 20), 4, 8)));
    assertNotFound(() -> new DataMatrixReader().decode(blank));
    assertNotFound(() -> new DataMatrixReader().decode(blank, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)));
    BitMatrix bar = new BitMatrix(20, 20);
    bar.setRegion(5, 5, 15, 10);
    // A solid 15x10-module bar drawn with no margin is still rejected by the pure path.
    BinaryBitmap toTheEdge = new BinaryBitmap(new HybridBinarizer(picture(bar, 4, 0)));
    assertNotFound(() -> new DataMatrixReader().decode(toTheEdge, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)));
  }

  @Test
  public void detectorFindsTheCornersOfASquareOrThrows() throws Exception {
    BitMatrix image = new BitMatrix(100, 100);
    // The square covers pixels 30 to 69. Its corners come back one pixel inside, at 31 and 68, in
    // the order top-left, bottom-left, top-right, bottom-right.
    image.setRegion(30, 30, 40, 40);
    ResultPoint[] corners = new QuadrilateralDetector(image).detect();
    assertEquals(4, corners.length);
    float[][] expected = {{31, 31}, {31, 68}, {68, 31}, {68, 68}};
    for (int i = 0; i < 4; i++) {
      assertEquals("corner " + i, expected[i][0], corners[i].getX(), 0f);
      assertEquals("corner " + i, expected[i][1], corners[i].getY(), 0f);
    }

    // A 10x10 image is rejected by the constructor itself, while a fully dark image passes
    // construction and fails in detect().
    assertNotFound(() -> new QuadrilateralDetector(new BitMatrix(10, 10)));
    BitMatrix full = new BitMatrix(40, 40);
    full.setRegion(0, 0, 40, 40);
    assertNotFound(() -> new QuadrilateralDetector(full).detect());

    // round sends halves away from zero, so 2.5 becomes 3 and -2.5 becomes -3.
    assertEquals(3, GeometryUtils.round(2.5f));
    assertEquals(-3, GeometryUtils.round(-2.5f));
    assertEquals(2, GeometryUtils.round(2.4f));
  }
}
