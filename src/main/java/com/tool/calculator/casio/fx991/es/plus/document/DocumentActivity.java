/*
 * With a document in the intent, reads the document's asset file, turns it into a view with the
 * XML document parser and shows it in a scroll view; without one, shows the document list
 * fragment.
 */
package com.tool.calculator.casio.fx991.es.plus.document;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ScrollView;

import casio.document.view.MarkdownListDocumentFragment;
import casio.ui.document.HelpDocument;
import casio.ui.document.XmlDocumentParser;

import com.soltavik.common.util.StreamUtil;
import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.R;

/**
 * Shows the help document handed in EXTRA_DOCUMENT, or else the list of bundled documents.
 */
public class DocumentActivity extends BaseActivity {
    public static final String EXTRA_DOCUMENT = "com.tool.calculator.casio.fx991.es.plus.document.ytivitcAtnemucoD_swbKoWQhwK_sAVYLrixxLuukaxFIbn.EXTRA_DOCUMENT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setupToolbar();
        // The document arrives as a Serializable extra, and null means the list is shown instead.
        HelpDocument document = (HelpDocument) getIntent().getSerializableExtra(EXTRA_DOCUMENT);
        // This branch runs on every creation, because plain views, unlike fragments, are not
        // restored by the fragment manager.
        if (document != null) {
            setTitle(document.getTitle());
            ScrollView scrollView = new ScrollView(this);
            try {
                scrollView.addView(new XmlDocumentParser(this)
                        .parseLayout(StreamUtil.readString(getAssets().open(document.getPath()))));
            } catch (Exception e) {
                // If the asset cannot be opened or parsed, an empty scroll view is shown.
                e.printStackTrace();
            }
            ((ViewGroup) findViewById(R.id.container)).addView(scrollView);
        } else if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, MarkdownListDocumentFragment.newInstance())
                    .commit();
        }
    }
}
