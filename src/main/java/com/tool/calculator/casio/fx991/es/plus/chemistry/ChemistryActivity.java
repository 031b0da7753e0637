/*
 * Shows a searchable list built from chemistry data stored as JSON in the app's files. If the data
 * is missing, a download fragment fills the container until onDownloadFinished finds the data and
 * swaps in the search view. Each element becomes one text entry with its symbol, name and
 * properties, and each equation becomes one formatted entry. Typing runs a search over these
 * entries and replaces the shown list with the matches.
 */
package com.tool.calculator.casio.fx991.es.plus.chemistry;

import android.os.Bundle;
import android.text.Editable;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import casio.core.expression.json.JsonArray;
import casio.core.expression.json.JsonDocument;
import casio.core.text.SimpleTextWatcher;
import casio.search.ChemistryDataFragment;
import casio.search.DefaultSearcher;
import casio.search.SearchResultListener;
import casio.search.SearchTask;
import casio.search.TextFormatter;

import com.soltavik.common.util.StreamUtil;
import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Searches the chemical elements and equations of the chemistry data, downloading the data first
 * when it is not there yet.
 */
public class ChemistryActivity extends BaseActivity implements SearchResultListener<CharSequence> {
    /**
     * Holds the full list of entries; the adapter works on a copy, so clearing the adapter for a
     * new search never empties this list.
     */
    private final ArrayList<CharSequence> items = new ArrayList<>();
    private ArrayAdapter<CharSequence> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setupToolbar();
        // After a recreation the fragment manager restores the download fragment itself, so the
        // fragment is added only on first creation.
        if (ChemistryDataFragment.isDataDownloaded(this)) {
            showSearch();
        } else if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new ChemistryDataFragment())
                    .commit();
        }
    }

    public void onDownloadFinished() {
        // Does nothing until the data file is present.
        if (ChemistryDataFragment.isDataDownloaded(this)) {
            showSearch();
        }
    }

    private void showSearch() {
        try {
            File file = new File(new File(getFilesDir(), "chemistry"), "data.json");
            // Any failure while reading or parsing stops the loading; entries added so far stay,
            // and the search view is still built.
            JsonDocument data = new JsonDocument(StreamUtil.readString(new FileInputStream(file)));
            JsonArray elements = data.getArray("elements");
            for (int i = 0; i < elements.length(); i++) {
                JsonDocument element = elements.getObject(i);
                // The first line is the symbol, two spaces and the name, and each property adds
                // one "key: value" line.
                StringBuilder text = new StringBuilder(element.getString("symbol") + "  " + element.getString("name"));
                for (Map.Entry<String, String> property : TextFormatter.toStringMap(element.getObject("properties")).entrySet()) {
                    text.append('\n').append(property.getKey()).append(": ").append(property.getValue());
                }
                items.add(text.toString());
            }
            JsonArray equations = data.getArray("equations");
            for (int i = 0; i < equations.length(); i++) {
                items.add(TextFormatter.formatChemicalText(equations.getObject(i).getString("equation")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText searchView = new EditText(this);
        searchView.setHint(android.R.string.search_go);
        searchView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
        ListView listView = new ListView(this);
        // A copy, because ArrayAdapter.clear and addAll change the list they were given.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>(items));
        listView.setAdapter(adapter);
        layout.addView(searchView);
        layout.addView(listView);
        // If the download fragment is still present it is removed, so only the search view fills
        // the container.
        Fragment download = getSupportFragmentManager().findFragmentById(R.id.container);
        if (download != null) {
            getSupportFragmentManager().beginTransaction().remove(download).commit();
        }
        ((ViewGroup) findViewById(R.id.container)).addView(layout);
    }

    /**
     * The query is trimmed and split on whitespace, and an entry matches when it contains every
     * keyword, ignoring case; "h2 o" matches text that contains both. An empty query gives one
     * empty keyword, which every entry contains, so the full list comes back.
     */
    private void search(String query) {
        new SearchTask<>(new DefaultSearcher<CharSequence>(items) {
            @Override
            public boolean matches(CharSequence item, String[] keywords) {
                String text = item.toString().toLowerCase();
                for (String keyword : keywords) {
                    if (!text.contains(keyword.toLowerCase())) {
                        return false;
                    }
                }
                return true;
            }
        }, query.trim().split("\\s+"), this).execute();
    }

    @Override
    public void onSearchStarted() {
    }

    @Override
    public void onSearchFinished(List<CharSequence> results) {
        // Each finished search replaces the whole shown list.
        adapter.clear();
        adapter.addAll(results);
    }
}
