/*
 * Lists bundled documents with a search box and opens the one the user taps. When the view is
 * created, it loads the items and wraps them in a DocumentListAdapter, with this fragment as the
 * click listener. It then attaches the adapter to a RecyclerView with vertical dividers. Each
 * change to the search text re-filters the adapter. The query is saved in onSaveInstanceState and
 * put back into the box when the fragment is re-created, which re-runs the filter through the text
 * watcher.
 */
package casio.document.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import casio.core.text.SimpleTextWatcher;
import casio.document.view.help.DocumentItem;
import casio.document.view.help.DocumentItemLoader;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.programming.document.DocumentOpener;

import java.util.ArrayList;

public class MarkdownListDocumentFragment extends Fragment implements DocumentListAdapter.OnDocumentClickListener {
    /**
     * Same string as the argument key that MarkdownDocumentFragment reads its asset path from.
     */
    public static final String KEY_ASSET_PATH = "MarkdownListDocumentFragment.KEY_ASSET_PATH";
    private static final String EXTRA_QUERY_KEY = "MarkdownListDocumentFragment.EXTRA_QUERY";
    private DocumentListAdapter adapter;
    private EditText searchView;

    public static MarkdownListDocumentFragment newInstance() {
        Bundle args = new Bundle();
        MarkdownListDocumentFragment fragment = new MarkdownListDocumentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private Boolean getState() {
        return null;
    }

    /**
     * adapter is set only in onViewCreated, so a call before that throws NullPointerException.
     */
    private void filter(String query) {
        adapter.filterItems(query);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_document_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = getContext();

        ArrayList<DocumentItem> arrayList = DocumentItemLoader.load(context);
        // The adapter must exist before the watcher is registered, because restoring the query
        // below calls filter right away.
        adapter = new DocumentListAdapter(context, arrayList);
        adapter.setListener(this);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        searchView = (EditText) view.findViewById(R.id.edit_search_view);
        searchView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        // Setting the text after the watcher is registered makes the restored query filter the
        // list; with a missing or empty query the full list stays.
        if (savedInstanceState != null) {
            String query = savedInstanceState.getString(EXTRA_QUERY_KEY);
            if (query != null && !query.isEmpty()) {
                searchView.setText(query);
            }
        }
    }

    @Override
    public void onDocumentClick(DocumentItem document) {
        DocumentOpener.open(this, document);
    }

    public StringBuffer getBuffer() {
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // searchView is null if state is saved before onViewCreated has run, and this check avoids
        // a NullPointerException then.
        if (searchView != null) {
            outState.putString(EXTRA_QUERY_KEY, searchView.getText().toString());
        }
    }
}
