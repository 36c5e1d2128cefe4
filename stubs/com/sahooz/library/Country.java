// Stand-in for CountryPicker (com.sahooz.library.Country), which no registry serves.
// Written from this project's callers; not the library's code.
package com.sahooz.library;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A country as the picker hands it back: JSON text {"name":…,"code":86} in the result intent's "country" extra.
 */
public class Country {

    /** International calling code, e.g. 86. */
    public int code;
    public String name;

    private Country(int code, String name) {
        this.code = code;
        this.name = name;
    }

    /** Throws IllegalArgumentException when json has no numeric code. */
    public static Country fromJson(String json) {
        try {
            JSONObject o = new JSONObject(json == null ? "" : json);
            return new Country(o.getInt("code"), o.optString("name", ""));
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a country: " + json, e);
        }
    }
}
