package gson.converter;

import fl.d0_2;
import fl.y_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okio.Buffer;

import p8.e_2;
import p8.x_2;

import zl.f_2;

/**
 * Writes a value as a UTF-8 JSON request body.
 */

public final class GsonRequestBodyConverter<T> implements f_2<T, d0_2> {
    public static final y_2 MEDIA_TYPE = y_2.e("application/json; charset=UTF-8");
    /**
     * The writer encodes with this charset so the bytes match the charset declared in MEDIA_TYPE.
     */
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public final e_2 gson;
    public final x_2<T> adapter;

    public GsonRequestBodyConverter(e_2 gson, x_2<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public d0_2 convert(T value) throws IOException {
        // Each call uses its own in-memory buffer, so concurrent conversions do not share state.
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        x8.c_2 jsonWriter = gson.s(writer);
        adapter.d(jsonWriter, value);
        // The JSON writer is closed before the buffer is read.
        jsonWriter.close();
        return d0_2.create(MEDIA_TYPE, buffer.readByteString());
    }
}
