package com.sahooz.library.countrypicker;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/*
 * Stand-in for the country picker's Country (com.sahooz.library.countrypicker, not served): one
 * dialling code with its region, read from countries.json next to this class. load() fills the
 * shared list PickActivity shows, destroy() empties it; a picked country travels as JSON.
 */
public class Country {
    private static final List<Country> COUNTRIES = new ArrayList<>();

    public int code;
    public String name;
    public String zh;

    /**
     * The list ships with these classes, so the context is not needed to read it.
     */
    public static void load(Context context) throws IOException, JSONException {
        if (!COUNTRIES.isEmpty()) {
            return;
        }
        try (InputStream in = Country.class.getResourceAsStream("countries.json")) {
            if (in == null) {
                throw new IOException("countries.json missing");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            JSONArray array = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                COUNTRIES.add(fromJson(array.getJSONObject(i)));
            }
        }
    }

    public static void destroy() {
        COUNTRIES.clear();
    }

    static List<Country> getAll() {
        return COUNTRIES;
    }

    /**
     * @return the country, or null when the text is not a country's JSON
     */
    public static Country fromJson(String json) {
        try {
            return fromJson(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    private static Country fromJson(JSONObject o) throws JSONException {
        Country country = new Country();
        country.code = o.getInt("code");
        country.name = o.optString("name");
        country.zh = o.optString("zh");
        return country;
    }

    public String toJson() {
        try {
            return new JSONObject().put("code", code).put("name", name).put("zh", zh).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The region's name in the device language (Chinese or English). */
    String displayName() {
        return "zh".equals(Locale.getDefault().getLanguage()) && !zh.isEmpty() ? zh : name;
    }
}
