package com.tool.calculator.casio.fx991.es.plus.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import casio.calculator.mode.Mode;
import casio.calculator.mode.ModeRegistry;
import casio.engine.format.ExpressionFormatter;
import casio.history.HistoryAdapter;
import casio.history.HistoryEntry;
import casio.history.JsonHistoryStore;
import casio.settings.PreferenceStore;

import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The history of every mode, newest first unless the settings say otherwise. Editing an entry
 * hands its input back to the calculator as JSON in EXTRA_EXPRESSION.
 */
public class HistoryActivity extends BaseActivity implements HistoryAdapter.EditListener {
    public static final String EXTRA_EXPRESSION = "EXTRA_EXPRESSION_STRING";
    private HistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setupToolbar();
        ArrayList<HistoryEntry> entries = new ArrayList<>();
        for (Mode mode : ModeRegistry.getAllModes()) {
            entries.addAll(new JsonHistoryStore(this, mode).getAll());
        }
        Collections.sort(entries);
        if (PreferenceStore.create(this).isHistorySort()) {
            Collections.reverse(entries);
        }
        adapter = new HistoryAdapter(this, entries);
        adapter.setListener(this);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        ((ViewGroup) findViewById(R.id.container)).addView(recyclerView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete_all) {
            adapter.clearAll();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onEdit(HistoryEntry entry) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_EXPRESSION, ExpressionFormatter.format(entry.getInput())));
        finish();
    }
}
