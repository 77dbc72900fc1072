/*
 * Deserializes a response body. The adapter chosen by the factory reads one value through a
 * JsonReader configured by Gson over the body's character stream. The reader must then be at the
 * end of the document, and the body is closed in every outcome.
 */
package gson.converter;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.Reader;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;

import retrofit2.Converter;

/**
 * Reads a JSON response body into a value; the whole document must be consumed.
 */

public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        Reader reader = value.charStream();
        com.google.gson.stream.JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            T result = adapter.read(jsonReader);
            // Content after the first value, such as {"a":1}{"b":2}, makes the conversion fail
            // instead of quietly dropping the rest.
            if (jsonReader.peek() != com.google.gson.stream.JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            value.close();
        }
    }
}
