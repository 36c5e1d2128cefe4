/*
 * Loads a JSON array of CityModel from assets once and splits it by provinceCode into a province
 * list and a city list. Lookups are then linear scans over those lists. All public methods
 * synchronize on the single instance, and initData must run before getCities or getCityName can
 * return anything.
 */
package com.telvivio.aoelailiao.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvivio.aoelailiao.entity.CityModel;
import com.telvivio.swapshop.library.log.Log;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Provinces and cities from assets/city.json. A city's provinceCode is its province's code; a
 * province has none.
 */
public class CityCache {
    private static final String CITY_FILE = "city.json";

    private static CityCache instance;

    private List<CityModel> provinces = new ArrayList<>();
    private List<CityModel> cities = new ArrayList<>();

    public static synchronized CityCache getInstance() {
        if (instance == null) {
            instance = new CityCache();
        }
        return instance;
    }

    /**
     * Reads the data once.
     */
    public synchronized void initData(Context context) {
        // Either list being non-empty means a load already happened; a load that failed before any
        // entry was sorted leaves both lists empty, so the next call tries again.
        if (!provinces.isEmpty() || !cities.isEmpty()) {
            return;
        }
        Reader reader = null;
        try {
            reader = new InputStreamReader(context.getAssets().open(CITY_FILE), "UTF-8");
            List<CityModel> all = new Gson().fromJson(reader, new TypeToken<List<CityModel>>() {
            }.getType());
            for (CityModel model : all) {
                // A null or empty provinceCode marks a province; any other value makes the entry a
                // city of that province.
                if (model.getProvinceCode() == null || model.getProvinceCode().length() == 0) {
                    provinces.add(model);
                } else {
                    cities.add(model);
                }
            }
        } catch (Exception e) {
            Log.e("CityCache#initData " + e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Cities of the province, or all cities when provinceCode is empty.
     */
    public synchronized ArrayList<CityModel> getCities(String provinceCode) {
        ArrayList<CityModel> result = new ArrayList<>();
        for (CityModel city : cities) {
            // Every stored city has a non-empty provinceCode because of the split in initData, so
            // equals is called on a non-null value here.
            if (provinceCode == null || provinceCode.length() == 0 || city.getProvinceCode().equals(provinceCode)) {
                result.add(city);
            }
        }
        return result;
    }

    /**
     * "province city" for a city (one name when both are alike), the name for a province, else "".
     */
    public synchronized String getCityName(String code) {
        if (code == null) {
            return "";
        }
        for (CityModel city : cities) {
            if (code.equals(city.getCode())) {
                String province = getProvinceName(city.getProvinceCode());
                // Example: a city named B in a province named A yields "A B"; if the province is
                // also named B, or its code matches no province, the result is just "B".
                if (province.length() == 0 || province.equals(city.getName())) {
                    return city.getName();
                }
                return province + " " + city.getName();
            }
        }
        // A code that matches no city is tried as a province code; matching neither gives "".
        return getProvinceName(code);
    }

    private String getProvinceName(String code) {
        for (CityModel province : provinces) {
            if (province.getCode().equals(code)) {
                return province.getName();
            }
        }
        return "";
    }
}
