/*
 * Decodes a MaxiCode symbol from a binarized image. It takes the bounding box of all black pixels,
 * samples a 30-column by 33-row grid inside that box, and maps the sampled cells through
 * MaxiCodeTables.GRID into 144 six-bit codewords. The shared ErrorCorrector runs once before the
 * mode is read from codeword 0, and the mode then picks the size of the remaining block. The
 * joined datawords go to DecodedBitStreamParser. For modes 2 and 3, postcode, country and service
 * fields are built with getInt and inserted into the message, and the mode is reported as the
 * error correction level.
 */
package app.maxicode;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import common.BitMatrix;

import decoder.DecodedBitStreamParser;
import decoder.ErrorCorrector;
import decoder.MaxiCodeTables;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;
import java.util.Objects;

import zxing.BarcodeFormat;
import zxing.BinaryBitmap;
import zxing.DecodeHintType;
import zxing.Reader;
import zxing.Result;
import zxing.ResultMetadataType;
import zxing.ResultPoint;

public final class MaxiCodeReader implements Reader {

  /**
   * Empty point array shared by every result, since no symbol position is reported.
   */
  public static final ResultPoint[] NO_POINTS = new ResultPoint[0];

  /**
   * One corrector instance is reused by every decode call; decode copies it to a local and never
   * replaces it.
   */
  public final ErrorCorrector detector = new ErrorCorrector();

  @Override
  public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
    // Same as passing no hints; the two-argument form never reads hints either.
    return decode(image, null);
  }

  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws NotFoundException, ChecksumException, FormatException {
    // The scan starts with left and top at the matrix size and right and bottom at -1, so any
    // black pixel narrows them, and an all-white image leaves right below left.
    BitMatrix matrix = image.getBlackMatrix();
    int left = matrix.width;
    int top = matrix.height;
    int right = -1;
    int bottom = -1;

    int matrixHeight = matrix.height;
    int rowSize = matrix.rowSize;

    for (int y = 0; y < matrixHeight; y++) {
      // Each int packs 32 pixels of a row, with rowSize ints per row; bit i of word x32 is pixel
      // x32*32+i.
      int[] bitArray = matrix.bits;
      for (int x32 = 0; x32 < rowSize; x32++) {
        int bits = bitArray[(y * rowSize) + x32];
        if (bits != 0) {
          if (y < top) {
            top = y;
          }
          if (y > bottom) {
            bottom = y;
          }
          int x = x32 << 5;
          if (x < left) {
            // The lowest set bit is the leftmost black pixel in the word, because shifting left by
            // 31-n is nonzero once bit n is set; for example, bits 0b1000 stops at n 3. The loop
            // ends because bits is nonzero.
            int n = 0;
            while ((bits << (31 - n)) == 0) {
              n++;
            }
            if ((n + x) < left) {
              left = n + x;
            }
          }
          // The highest set bit gives the rightmost black pixel, found by unsigned right shifts
          // from 31 downwards.
          if ((x + 31) > right) {
            int n = 31;
            while ((bits >>> n) == 0) {
              n--;
            }
            if ((x + n) > right) {
              right = x + n;
            }
          }
        }
      }
    }

    // The rectangle is left, top, width, height, with width and height counting both edge pixels.
    int[] enclosingRectangle = (right >= left && bottom >= top) ?
        new int[]{left, top, right - left + 1, bottom - top + 1} : null;
    if (enclosingRectangle == null) {
      throw NotFoundException.c;
    }

    int rectLeft = enclosingRectangle[0];
    int rectTop = enclosingRectangle[1];
    int rectWidth = enclosingRectangle[2];
    int rectHeight = enclosingRectangle[3];

    // Now just read off the bits
    int sampledRowSize = (30 + 31) / 32;
    // One int per sampled row is enough, since sampledRowSize works out to 1 for 30 columns.
    int[] sampled = new int[sampledRowSize * 33];
    for (int y = 0; y < 33; y++) {
      // Row y samples the middle of its band: with rectHeight 66, y 0 reads rectTop+1 and y 1
      // reads rectTop+3.
      int yOffset = rectTop + (y * rectHeight + rectHeight / 2) / 33;
      for (int x = 0; x < 30; x++) {
        // Odd rows shift by half a column width to follow the staggered module layout: with
        // rectWidth 60, x 0 reads rectLeft+1 on even rows and rectLeft+2 on odd rows.
        int xOffset = rectLeft + (x * rectWidth + rectWidth / 2 + (y & 0x01) * rectWidth / 2) / 30;
        if (matrix.get(xOffset, yOffset)) {
          int offset = y * sampledRowSize + x / 32;
          sampled[offset] = 1 << (x & 0x1f) | sampled[offset];
        }
      }
    }

    ErrorCorrector detector = this.detector;

	  Objects.requireNonNull(detector);

    // 144 codewords of six bits each, filled one sampled cell at a time.
    byte[] codewords = new byte[144];

    int[][] matrixArray = MaxiCodeTables.GRID;
    for (int row = 0; row < 33; row++) {
      int[] rowArr = matrixArray[row];
      for (int col = 0; col < 30; col++) {
        int index = rowArr[col];
        // Negative GRID entries mark cells that carry no codeword bit, and they are skipped.
        if (index >= 0) {
          if ((sampled[col / 32 + row * sampledRowSize] >>> (col & 0x1f) & 1) != 0) {
            // Bits fill each codeword from its most significant of six downwards: index 13 sets
            // codeword 2, bit 4 (value 16).
            int  w = index / 6;
            int  w1 = 5 - (index % 6);
            byte b = codewords[w];
            codewords[w] = (byte) (b | (byte) (1 << w1));
          }
        }
      }
    }

    // This correction must run before the mode is read, so that codeword 0 is taken after
    // correction.
    detector.correctErrors(codewords, 0, 10, 10, 0);

    byte[] datawords;
    // The mode is the low four bits of codeword 0; only modes 2 to 5 are decoded, and any other
    // value is a format error.
    int mode = codewords[0] & 0x0F;
    switch (mode) {
      case 2:
      case 3:
      case 4:
        // Modes 2 to 4 use the 84 codewords copied after the first ten, while mode 5 uses 68; each
        // pair of calls differs only in its last argument.
        detector.correctErrors(codewords, 20, 84, 40, 1);
        detector.correctErrors(codewords, 20, 84, 40, 2);
        datawords = new byte[94];
        break;
      case 5:
        detector.correctErrors(codewords, 20, 68, 56, 1);
        detector.correctErrors(codewords, 20, 68, 56, 2);
        datawords = new byte[78];
        break;
      default:
        throw FormatException.a();
    }

    // Datawords join codewords 0 to 9 with the run starting at 20, skipping codewords 10 to 19; in
    // mode 4 that run is codewords 20 to 103.
    System.arraycopy(codewords, 0, datawords, 0, 10);
    System.arraycopy(codewords, 20, datawords, 10, datawords.length - 10);

    StringBuilder resultText = new StringBuilder(144);

    switch (mode) {
      case 2:
      case 3:
        String postcode;
        if (mode == 2) {
          // The mode 2 postcode is numeric: getInt builds its value from the 30 listed positions
          // and its digit count from the next 6.
          int pc = DecodedBitStreamParser.getInt(datawords,
              new byte[]{33, 34, 35, 36, 25, 26, 27, 28, 29, 30, 19, 20, 21, 22, 23, 24, 13, 14, 15, 16, 17,
              18, 7, 8, 9, 10, 11, 12, 1, 2});
          int pcLength = DecodedBitStreamParser.getInt(datawords, new byte[]{39, 40, 41, 42, 31, 32});
          // The count cuts the ten-zero pattern, so counts above 10 are rejected; a count of 5
          // formats 42 as 00042.
          if (pcLength > 10) {
            throw FormatException.a();
          }
          postcode = new DecimalFormat("0000000000".substring(0, pcLength)).format(pc);
        } else {
          // The mode 3 postcode is six characters, each a getInt value over six positions used as
          // an index into SETS[0].
          char[] postcode2 = new char[6];
          postcode2[0] = DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(datawords, new byte[]{39, 40, 41, 42, 31, 32}));
          postcode2[1] = DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(datawords, new byte[]{33, 34, 35, 36, 25, 26}));
          postcode2[2] = DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(datawords, new byte[]{27, 28, 29, 30, 19, 20}));
          postcode2[3] = DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(datawords, new byte[]{21, 22, 23, 24, 13, 14}));
          postcode2[4] = DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(datawords, new byte[]{15, 16, 17, 18, 7, 8}));
          postcode2[5] = DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(datawords, new byte[]{9, 10, 11, 12, 1, 2}));
          postcode  = String.valueOf(postcode2);
        }
        // Country and service are zero-padded to three digits, so 56 becomes 056.
        NumberFormat threeDigits = new DecimalFormat("000");
        String country = threeDigits.format(DecodedBitStreamParser.getInt(datawords, new byte[]{53, 54, 43, 44, 45, 46, 47, 48, 37, 38}));
        String service = threeDigits.format(DecodedBitStreamParser.getInt(datawords, new byte[]{55, 56, 57, 58, 59, 60, 49, 50, 51, 52}));
        // Modes 2 and 3 read the message from dataword 10 onwards, while modes 4 and 5 start at
        // dataword 1.
        resultText.append(DecodedBitStreamParser.getMessage(datawords, 10, 84));
        // If the message opens with the seven-character [)> RS 01 GS header, the three fields,
        // each followed by GS, go in at offset 9; otherwise they are prepended.
        if (resultText.toString().startsWith("[)>\u001E01\u001D")) {
          resultText.insert(9, postcode + (char) 0x1D + country + (char) 0x1D + service + (char) 0x1D);
        } else {
          resultText.insert(0, postcode + (char) 0x1D + country + (char) 0x1D + service + (char) 0x1D);
        }
        break;
      case 4:
        resultText.append(DecodedBitStreamParser.getMessage(datawords, 1, 93));
        break;
      case 5:
        resultText.append(DecodedBitStreamParser.getMessage(datawords, 1, 77));
        break;
    }

    // The mode digit itself becomes the error correction level, for example "4".
    String ecLevel = String.valueOf(mode);

    // The raw bytes of the result are the joined datawords, not all 144 codewords.
    Result result = new Result(resultText.toString(), datawords, NO_POINTS, BarcodeFormat.MAXICODE);
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result;
  }

	  /**
	   * Nothing to clear, because decode keeps its working data in local variables.
	   */
	  @Override
  public void reset() {
    // do nothing
  }

}
