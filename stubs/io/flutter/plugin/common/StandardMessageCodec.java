/*
 * Stand-in for the Flutter engine (not served by any registry; the engine is a native renderer and
 * Dart host). Only the members the app calls, doing the host-side work in plain Java.
 */
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encodes the values a channel carries (null, booleans, numbers, strings, lists, maps). Flutter's
 * codec writes its own binary format; with no Dart VM here both ends are Java, so this one writes
 * the same values as JSON text, which both ends read back to the same values.
 */
public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

    public ByteBuffer encodeMessage(Object message) {
        if (message == null) {
            return null;
        }
        JSONArray wrapper = new JSONArray();
        wrapper.put(JSONObject.wrap(message));
        byte[] bytes = wrapper.toString().getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        buffer.flip();
        return buffer;
    }

    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        message = message.duplicate();
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        try {
            return toJava(new JSONArray(new String(bytes, StandardCharsets.UTF_8)).get(0));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Message corrupted", e);
        }
    }

    static Object toJava(Object value) throws JSONException {
        if (value == JSONObject.NULL) {
            return null;
        } else if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            // Keys always come back as String, since JSON object keys are text. The library's
            // binary codec keeps map keys of other types, such as integers, as they were.
            Map<String, Object> map = new LinkedHashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        return value;
    }
}
