/*
 * Stand-in for the Flutter engine (not served by any registry; the engine is a native renderer and
 * Dart host). Only the members the app calls, doing the host-side work in plain Java.
 */
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.LinkedHashMap;

/**
 * Method calls and their envelopes (success value, or error code, message, details) over
 * StandardMessageCodec.
 */
public final class StandardMethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();
    private final StandardMessageCodec messageCodec = StandardMessageCodec.INSTANCE;

    public ByteBuffer encodeMethodCall(MethodCall methodCall) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("method", methodCall.method);
        map.put("args", methodCall.arguments);
        return messageCodec.encodeMessage(map);
    }

    public MethodCall decodeMethodCall(ByteBuffer methodCall) {
        Object decoded = messageCodec.decodeMessage(methodCall);
        if (decoded instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) decoded;
            if (map.get("method") instanceof String) {
                return new MethodCall((String) map.get("method"), map.get("args"));
            }
        }
        throw new IllegalArgumentException("Method call corrupted");
    }

    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return messageCodec.encodeMessage(Arrays.asList(0, result));
    }

    public ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails) {
        return messageCodec.encodeMessage(Arrays.asList(1, errorCode, errorMessage, errorDetails));
    }

    /** Answers the value of a success envelope; an error envelope throws FlutterException. */
    public Object decodeEnvelope(ByteBuffer envelope) {
        Object decoded = messageCodec.decodeMessage(envelope);
        if (decoded instanceof List) {
            List<?> list = (List<?>) decoded;
            if (!list.isEmpty() && Integer.valueOf(0).equals(list.get(0))) {
                return list.size() > 1 ? list.get(1) : null;
            }
            if (list.size() >= 3 && Integer.valueOf(1).equals(list.get(0))) {
                throw new FlutterException((String) list.get(1), (String) list.get(2), list.size() > 3 ? list.get(3) : null);
            }
        }
        throw new IllegalArgumentException("Envelope corrupted");
    }
}
