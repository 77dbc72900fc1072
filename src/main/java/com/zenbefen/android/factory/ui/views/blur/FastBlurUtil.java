/*
 * Produces a blurred copy of a bitmap. The source is first shrunk by scaleRatio. Then every pixel
 * of the small copy is replaced by the mean of the 9 by 9 square around it, taken per channel
 * including alpha. The result keeps the shrunk size.
 */
package com.zenbefen.android.factory.ui.views.blur;

import android.graphics.Bitmap;

/**
 * A quick blur of a picture: scaled down by the given factor, blurred with a box blur, for the blurred backgrounds.
 */
public class FastBlurUtil {

    public static Bitmap toBlur(Bitmap source, int scaleRatio) {
        if (source == null) {
            return null;
        }
        // Ratios below 1 are treated as 1, and each side keeps at least one pixel, so a 3 by 3
        // source with ratio 8 becomes 1 by 1.
        int ratio = Math.max(1, scaleRatio);
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / ratio), Math.max(1, source.getHeight() / ratio), false);
        // A mutable ARGB_8888 copy is made because setPixels requires a mutable bitmap.
        Bitmap bitmap = small.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Reading from pix and writing to out makes each average use only original pixels, never
        // already-blurred ones.
        int[] pix = new int[w * h];
        int[] out = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int radius = 4;
        // Each output pixel reads 81 inputs, so a 100 by 100 small bitmap costs 810,000 reads;
        // shrinking first keeps this count low.
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -radius; dy <= radius; dy++) {
                    // Coordinates are clamped, so a neighbour outside the image repeats the
                    // nearest edge pixel and n always ends at 81.
                    int yy = Math.min(h - 1, Math.max(0, y + dy));
                    for (int dx = -radius; dx <= radius; dx++) {
                        int xx = Math.min(w - 1, Math.max(0, x + dx));
                        int c = pix[yy * w + xx];
                        // The unsigned shift keeps alpha in 0 to 255; a signed shift would make
                        // alpha above 127 negative.
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                // Integer means are truncated: a red sum of 10200 over 81 pixels gives 125.
                out[y * w + x] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
        bitmap.setPixels(out, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
