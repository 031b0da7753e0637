/*
 * Lists the system families first and then every file name under assets/fonts, marks the stored
 * font as chosen, and saves the font the user taps.
 */
package com.tool.calculator.casio.fx991.es.plus.font;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import casio.settings.PreferenceStore;
import casio.ui.font.FontLoader;

import com.soltavik.common.license.LicenseManager;
import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Picks the font of the display: a system family or a font file under assets/fonts. Premium fonts
 * need the premium version. A pick returns 31201 so that the calculator redraws.
 */
public class FontActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private final ArrayList<String> fonts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setupToolbar();
        fonts.addAll(Arrays.asList(FontLoader.SYSTEM_FAMILIES));
        try {
            // If the asset folder cannot be listed, only the system families are offered.
            fonts.addAll(Arrays.asList(getAssets().list("fonts")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, fonts));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Marks the stored font as the current choice by its position in the list.
        listView.setItemChecked(fonts.indexOf(PreferenceStore.create(this).getFontName()), true);
        listView.setOnItemClickListener(this);
        ((ViewGroup) findViewById(R.id.container)).addView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String font = fonts.get(position);
        // A premium font without a license only opens the upgrade prompt, and the stored font and
        // the result stay unchanged.
        if (FontLoader.isPremiumFont(this, font) && !LicenseManager.isLicensed(this)) {
            showUpgradeDialog();
            return;
        }
        // Stored before finish, so the screen that reads the result finds the new font.
        PreferenceStore.create(this).setFontFamily(font);
        setResult(31201);
        finish();
    }
}
