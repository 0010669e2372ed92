package util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Reads JSON text into the type given (a class or a TypeToken's type).
 */
public class SimpleJsonParser {
    private static final Gson GSON = new Gson();

    public static <T> T parseJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
