package gson.converter;

import fl.f0_2;

import java.io.IOException;
import java.io.Reader;

import p8.e_2;
import p8.l_2;
import p8.x_2;

import zl.f_2;

/**
 * Reads a JSON response body into a value; the whole document must be consumed.
 */

public final class GsonResponseBodyConverter<T> implements f_2<f0_2, T> {
    public final e_2 gson;
    public final x_2<T> adapter;

    public GsonResponseBodyConverter(e_2 gson, x_2<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(f0_2 value) throws IOException {
        Reader reader = value.e();
        x8.a_2 jsonReader = gson.r(reader);
        // The body is closed in finally, so it is released on success, on a parse error and on
        // trailing content.
        try {
            T result = adapter.b(jsonReader);
            // Anything after the first JSON value is rejected. For example, "{}{}" throws here
            // instead of returning the first object.
            if (jsonReader.S() != x8.b_2.END_DOCUMENT) {
                throw new l_2("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            value.close();
        }
    }
}
