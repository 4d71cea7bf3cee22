package imaging;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;

/**
 * Binarizer that computes a threshold for each 8x8 pixel block and marks a pixel black when it is not brighter than
 * the average threshold of the surrounding 5x5 blocks.
 */
public final class AdaptiveBinarizer extends GlobalHistogramBinarizer {

  private BitMatrix cachedMatrix;

  public AdaptiveBinarizer(LuminanceSource source) {
    super(source);
  }

  /**
   * Computes a threshold for each 8x8 block from its luminance values.
   */
  private static int[][] blockThresholds(byte[] luminances, int subWidth, int subHeight, int datawidth, int dataheight) {
    // For each block...
    int maxYOffset = dataheight - 8;
    // Offsets are clamped so the last, partial block overlaps the previous one and stays inside
    // the image. Height 45 gives six rows of blocks, and the last starts at 37, not 40.
    int maxXOffset = datawidth - 8;
    int[][] thresholds = new int[subHeight][subWidth];
    for (int y = 0, yoffset = 0; y < subHeight; y++, yoffset = y << 3) {
      if (yoffset > maxYOffset) {
        yoffset = maxYOffset;
      }
      for (int x = 0, xoffset = 0; x < subWidth; x++, xoffset = x << 3) {
        if (xoffset > maxXOffset) {
          xoffset = maxXOffset;
        }
        int sum = 0;
        int min = 255;
        int max = 0;
        for (int yy = 0, offset = yoffset * datawidth + xoffset; yy < 8; yy++, offset += datawidth) {
          for (int xx = 0; xx < 8; xx++) {
            int pixel = luminances[offset + xx] & 0xFF;
            sum += pixel;
            if (pixel < min) {
              min = pixel;
            }
            if (pixel > max) {
              max = pixel;
            }
          }

          // short-circuit min/max tests once dynamic range is met
          if (max - min > 24) {
            // finish calculating average
            for (yy++, offset += datawidth; yy < 8; yy++, offset += datawidth) {
              for (int xx = 0; xx < 8; xx++) {
                sum += luminances[offset + xx] & 0xFF;
              }
            }
            break;
          }
        }
        // The sum covers 64 pixels, so shifting by 6 divides by 64. All pixels at 128 give 8192 >>
        // 6 = 128.
        int average = sum >> 6;
        // Low dynamic range: use half the minimum, or the neighbors' weighted average if that is higher.
        if (max - min <= 24) {
          average = min >> 1;
          if (y > 0 && x > 0) {
            // The left block counts twice. Up 100, left 80 and up-left 60 give (100 + 160 + 60) /
            // 4 = 80.
            int neighborAverage = (thresholds[y - 1][x] + (thresholds[y][x - 1] << 1) + thresholds[y - 1][x - 1]) >> 2;
            // If the neighbor average is above the computed minimum, set the new average to the neighbor average
            if (min < neighborAverage) {
              average = neighborAverage;
            }
          }
        }
        thresholds[y][x] = average;
      }
    }
    return thresholds;
  }

  /**
   * Thresholds every block against the average of its surrounding 5x5 block thresholds.
   */
  private static void applyThresholds(byte[] luminances, int subWidth, int subHeight, int datawidth, int dataheight, int[][] blockThresholds, BitMatrix matrix) {
    int maxYOffset = dataheight - 8;
    int maxXOffset = datawidth - 8;
    for (int y = 0, yoffset = 0; y < subHeight; y++, yoffset = y << 3) {
      if (yoffset > maxYOffset) {
        yoffset = maxYOffset;
      }
      // Keeps the 5x5 window (index-2 to index+2) inside the grid. This needs at least 5 blocks
      // per side, which the 40-pixel minimum provides.
      int top = clampBlockIndex(y, subHeight - 3);
      for (int x = 0, xoffset = 0; x < subWidth; x++, xoffset = x << 3) {
        if (xoffset > maxXOffset) {
          xoffset = maxXOffset;
        }
        int left = clampBlockIndex(x, subWidth - 3);
        int sum = 0;
        for (int z = -2; z <= 2; z++) {
          int[] blockThresholdsY = blockThresholds[top + z];
          sum += blockThresholdsY[left - 2] +
              blockThresholdsY[left - 1] +
              blockThresholdsY[left] +
              blockThresholdsY[left + 1] +
              blockThresholdsY[left + 2];
        }
        // Divides by 25 because the window holds 25 block thresholds.
        setBlackPixels(luminances, xoffset, yoffset, sum / 25, datawidth, matrix);
      }
    }    
  }
  
  private static int clampBlockIndex(int index, int limit) {
    if (index < 2) {
      return 2;
    } else if (index > limit) {
      return limit;
    }
    return index;
  }
  
  private static void setBlackPixels(byte[] luminances, int xoffset, int yoffset, int threshold, int datawidth, BitMatrix matrix) {
    for (int yy = 0, offset = yoffset * datawidth + xoffset; yy < 8; yy++, offset += datawidth) {
      for (int xx = 0; xx < 8; xx++) {
        int pixel = luminances[offset + xx] & 0xFF;
        // A pixel equal to the threshold counts as black.
        if (pixel <= threshold) {
          matrix.set(xoffset + xx, yoffset + yy);
        }
      }
    }
  }

  @Override
  public Binarizer createBinarizer(LuminanceSource source) {
    return new AdaptiveBinarizer(source);
  }

  @Override
  public BitMatrix getBlackMatrix() throws NotFoundException {
    // The matrix is computed once per instance, and later calls return the same object.
    if (cachedMatrix != null) {
      return cachedMatrix;
    }
    LuminanceSource source = getLuminanceSource();
    int width = source.getWidth();
    int height = source.getHeight();

    BitMatrix matrix;

    // Below 40 pixels a side has fewer than 5 blocks, so the 5x5 window cannot fit.
    if (width >= 40 && height >= 40) {
      byte[] luminances = source.getMatrix();
      // Rounds up so a partial block gets a column. Width 45 gives 5 full blocks plus one, so 6.
      int subWidth = width >> 3;
      if ((width & 0x07) != 0) {
        subWidth++;
      }
      int subHeight = height >> 3;
      if ((height & 0x07) != 0) {
        subHeight++;
      }
      int[][] blockThresholds = blockThresholds(luminances, subWidth, subHeight, width, height);

      matrix = new BitMatrix(width, height);
      applyThresholds(luminances, subWidth, subHeight, width, height, blockThresholds, matrix);
    } else {
      // If the image is too small, fall back to the parent binarizer.
      matrix = super.getBlackMatrix();
    }

    cachedMatrix = matrix;
    return cachedMatrix;
  }

}
