package com.tool.calculator.casio.fx991.es.plus.graph;

import android.content.Intent;
import android.os.Bundle;

import casio.graph.GraphListFragment;

import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.R;

/**
 * Edits the functions of a graph document and hands its file back to the graph.
 */
public class GraphWorkspaceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setupToolbar();
        String file = getIntent().getStringExtra(GraphListFragment.KEY_DOCUMENT_FILE);
        if (file == null) {
            file = GraphListFragment.FILE_GRAPH1;
        }
        setResult(RESULT_OK, new Intent().putExtra(GraphListFragment.KEY_DOCUMENT_FILE, file));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, GraphListFragment.newInstance(file))
                    .commit();
        }
    }
}
