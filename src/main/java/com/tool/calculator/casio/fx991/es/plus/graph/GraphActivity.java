package com.tool.calculator.casio.fx991.es.plus.graph;

import android.os.Bundle;

import casio.graph.GraphFragment;
import casio.graph.GraphListFragment;

import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.R;

/**
 * Plots the graph document whose file the intent names.
 */
public class GraphActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setupToolbar();
        if (savedInstanceState == null) {
            String file = getIntent().getStringExtra(GraphListFragment.KEY_DOCUMENT_FILE);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, GraphFragment.newInstance(file != null ? file : GraphListFragment.FILE_GRAPH1))
                    .commit();
        }
    }
}
