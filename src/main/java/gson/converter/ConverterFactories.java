/*
 * Plugs Gson into Retrofit: for each body type Retrofit asks about, the factory looks up a Gson
 * TypeAdapter for that type and wraps it, with the shared Gson instance, in a request or response
 * converter. Both methods always return a converter, so any factory registered after this one
 * never sees a body type.
 */
package gson.converter;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import retrofit2.Converter;
import retrofit2.Retrofit;
import com.google.gson.reflect.TypeToken;

/**
 * Retrofit converter factory that reads and writes JSON bodies
 * with the given Gson instance.
 **/

public final class ConverterFactories extends Converter.Factory {
    public final Gson gson;

    public static ConverterFactories create(Gson gson) {
        // The null check exists only here; the public constructor stores whatever it is given.
        if (gson == null) throw new NullPointerException("gson == null");
        return new ConverterFactories(gson);
    }

    public ConverterFactories(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                             Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // TypeToken.get keeps generic arguments, so a type like List<User> gets an adapter that
        // also handles its elements; the annotations are not consulted.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                               Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
