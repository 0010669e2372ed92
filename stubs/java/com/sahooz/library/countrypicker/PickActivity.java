package com.sahooz.library.countrypicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the country picker's PickActivity (com.sahooz.library.countrypicker, not served): a
 * list of the countries in countries.json, each as "name +code"; tapping one finishes with
 * RESULT_OK and the country as JSON under "country".
 */
public class PickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Country.load(this);
        } catch (Exception e) {
            Log.w("PickActivity", "country list not loaded", e);
        }
        final List<Country> countries = new ArrayList<>(Country.getAll());
        List<String> rows = new ArrayList<>();
        for (Country country : countries) {
            rows.add(country.displayName() + "  +" + country.code);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("country", countries.get(position).toJson()));
                finish();
            }
        });
        setContentView(list);
    }
}
