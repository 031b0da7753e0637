/*
 * Hosts a pager whose tabs come from the adapter's pages. The document tag given to start travels
 * in the Intent extras and reaches EditorPagerAdapter once, when the activity is created.
 */
package com.tool.calculator.casio.fx991.es.plus.programming;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import casio.ide.EditorPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.R;

/**
 * The program editor, its console and the documents, as three pages. The tag names the document
 * the console runs; null runs the last edited one.
 */
public class ProgrammingActivity extends BaseActivity {
    /**
     * Prefixed with the class name to keep it apart from other extras in the same Intent.
     */
    private static final String EXTRA_TAG = "ProgrammingActivity.EXTRA_TAG";

    /**
     * A null tag is stored as given and read back as null in onCreate.
     */
    public static void start(String tag, Context context) {
        Intent intent = new Intent(context, ProgrammingActivity.class);
        intent.putExtra(EXTRA_TAG, tag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager);
        setupToolbar();
        ViewPager viewPager = findViewById(R.id.view_pager);
        // getStringExtra gives null when the activity was started without the extra, which the
        // adapter handles like a null tag.
        viewPager.setAdapter(new EditorPagerAdapter(getSupportFragmentManager(), this,
                getIntent().getStringExtra(EXTRA_TAG)));
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // Must follow setAdapter, so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
    }
}
