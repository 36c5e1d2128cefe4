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
 * 省市数据，来自 assets/city.json：CityModel 的列表，省份没有 provinceCode，城市的 provinceCode 为所属省份的代码。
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
     * 读取省市数据，已读取过时不再读
     */
    public synchronized void initData(Context context) {
        if (!provinces.isEmpty() || !cities.isEmpty()) {
            return;
        }
        Reader reader = null;
        try {
            reader = new InputStreamReader(context.getAssets().open(CITY_FILE), "UTF-8");
            List<CityModel> all = new Gson().fromJson(reader, new TypeToken<List<CityModel>>() {
            }.getType());
            for (CityModel model : all) {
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
     * 省份下的城市；没有省份代码时为全部城市
     */
    public synchronized ArrayList<CityModel> getCities(String provinceCode) {
        ArrayList<CityModel> result = new ArrayList<>();
        for (CityModel city : cities) {
            if (provinceCode == null || city.getProvinceCode().equals(provinceCode)) {
                result.add(city);
            }
        }
        return result;
    }

    /**
     * 代码对应的名称：城市显示为 "省份 城市"（省份和城市同名时只显示一次），省份显示省名，未知代码为 ""
     */
    public synchronized String getCityName(String code) {
        if (code == null) {
            return "";
        }
        for (CityModel city : cities) {
            if (code.equals(city.getCode())) {
                String province = getProvinceName(city.getProvinceCode());
                if (province.length() == 0 || province.equals(city.getName())) {
                    return city.getName();
                }
                return province + " " + city.getName();
            }
        }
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
