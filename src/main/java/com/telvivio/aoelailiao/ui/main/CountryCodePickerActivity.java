/*
 * Builds a country list from a string resource and returns the tapped entry as JSON. initData
 * splits each resource entry into three lists kept in the same order, and the list view shows one
 * of them. The click handler reads the other two at the tapped position to build the result.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the entries of R.array.country_codes ("name|code") and returns the picked
 * one as extra "country", the JSON that Country.fromJson reads ({"name":…,"code":86}).
 */
public class CountryCodePickerActivity extends BaseActivity {

    /**
     * The three lists are filled together, so position i refers to the same entry in each.
     */
    private final List<String> names = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private final List<Integer> codes = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        for (String item : getResources().getStringArray(R.array.country_codes)) {
            // The separator is escaped because split takes a regex; a bare "|" would split after
            // every character.
            String[] parts = item.split("\\|");
            names.add(parts[0]);
            rows.add(parts[0] + "  +" + parts[1]);
            // Every entry must have a numeric second part, or parseInt throws and the screen fails
            // to open.
            codes.add(Integer.parseInt(parts[1]));
        }
        LayoutInflater.from(this).inflate(R.layout.activity_country_code_picker, contentLayout);
        ListView listView = (ListView) findViewById(R.id.country_code_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    JSONObject country = new JSONObject();
                    country.put("name", names.get(position));
                    // Stored as a number, not text, so the JSON holds e.g. "code":86.
                    country.put("code", codes.get(position));
                    Intent data = new Intent();
                    data.putExtra("country", country.toString());
                    setResult(RESULT_OK, data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onIMServiceConnected() {
    }

    @Override
    protected String getBarTitle() {
        return "选择国家和地区";
    }
}
