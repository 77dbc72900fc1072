package app.hooutil;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The app-info API sends its config in the "result" field as Base64 of the JSON text.
 */
public class CryptoUtil {

    public static String decrypt(String data) {
        return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
