/*
 * Shows one markdown asset inside a fragment. newInstance stores the asset path in the arguments
 * bundle, which the framework keeps when it re-creates the fragment. onViewCreated reads the path
 * back and hands it to the MarkdownView from the inflated layout.
 */
package casio.document.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.programming.document.view.MarkdownView;

import java.io.ByteArrayOutputStream;

public class MarkdownDocumentFragment extends Fragment {
    public static final String TAG = "MarkdownDocumentFragment";
    /**
     * Its text equals MarkdownListDocumentFragment.KEY_ASSET_PATH, so a bundle filled under either
     * constant is read here.
     */
    private static final String PREF_ASSET_PATH = "MarkdownListDocumentFragment.KEY_ASSET_PATH";

    private StringBuffer getBuffer() {
        return null;
    }

    public static MarkdownDocumentFragment newInstance(String assetPath) {
        Bundle args = new Bundle();
        args.putString(PREF_ASSET_PATH, assetPath);
        MarkdownDocumentFragment fragment = new MarkdownDocumentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_markdown, container, false);
    }

    public ByteArrayOutputStream getOutputStream() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MarkdownView markdownView = view.findViewById(R.id.markdown_view);
        Bundle arguments = getArguments();
        // When the fragment has no arguments, for example when it is built by the no-argument
        // constructor instead of newInstance, no asset is loaded.
        if (arguments != null) {
            String assetPath = arguments.getString(PREF_ASSET_PATH);
            markdownView.loadAsset(assetPath);
        }
    }
}
