/*
 * Puts a drawable resource above the hint's text and sets the other three sides to none; a
 * drawableRes of 0 leaves the top empty too.
 */
package util;

import android.content.Context;
import android.widget.TextView;

/**
 * The picture above the welcome screen's error hint.
 */
public class HooErrorImageHelper {

    public static void setHintImage(Context context, TextView hint, int drawableRes) {
        hint.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
    }
}
