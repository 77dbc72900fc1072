package gson.converter;

import fl.d0_2;
import fl.f0_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import p8.e_2;
import p8.x_2;

import zl.f_2;
import zl.u_2;

/**
 * Retrofit converter factory that reads and writes JSON bodies
 * with the given Gson instance.
 **/

public final class ConverterFactories extends f_2.a_2 {
    public final e_2 gson;

    /**
     * Rejects a null instance up front. The public constructor does no such check.
     */
    public static ConverterFactories create(e_2 gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        return new ConverterFactories(gson);
    }

    public ConverterFactories(e_2 gson) {
        this.gson = gson;
    }

    @Override
    public f_2<?, d0_2> requestBodyConverter(Type type,
                                                             Annotation[] parameterAnnotations, Annotation[] methodAnnotations, u_2 retrofit) {
        // The adapter is looked up for the exact declared type on every call. The annotations and
        // the Retrofit instance are not used.
        x_2<?> adapter = gson.o(w8.a_2.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public f_2<f0_2, ?> responseBodyConverter(Type type,
                                                               Annotation[] annotations, u_2 retrofit) {
        // The same lookup as for requests, so request and response bodies share one adapter per
        // type.
        x_2<?> adapter = gson.o(w8.a_2.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
