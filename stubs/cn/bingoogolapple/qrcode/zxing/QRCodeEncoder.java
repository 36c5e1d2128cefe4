// Stand-in for BGAQRCode-Android (cn.bingoogolapple.qrcode.zxing.QRCodeEncoder), which no registry serves.
// Written from this project's callers; not the library's code. The encoding is zxing core's.
package cn.bingoogolapple.qrcode.zxing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class QRCodeEncoder {

    private QRCodeEncoder() {
    }

    /**
     * Draws content as a size x size QR code in the two colours, with logo (may be null) in the middle,
     * on the calling thread. Null when content is empty or cannot be encoded.
     */
    public static Bitmap syncEncodeQRCode(String content, int size, int foregroundColor, int backgroundColor,
                                          Bitmap logo) {
        if (content == null || content.isEmpty() || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // the highest level still reads with the middle covered by a logo
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? foregroundColor : backgroundColor;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        if (logo != null) {
            Bitmap withLogo = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            int side = size / 5;
            int left = (size - side) / 2;
            new Canvas(withLogo).drawBitmap(logo, null, new Rect(left, left, left + side, left + side), null);
            bitmap = withLogo;
        }
        return bitmap;
    }
}
