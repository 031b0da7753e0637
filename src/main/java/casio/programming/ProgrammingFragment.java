/*
 * Edits a stored program document as plain text, one entry input per line. saveDocument rebuilds
 * the entries from the editor text, stores the document and records it as the last edited one.
 * openDocument is static, so the console resolves the same document by the same rules.
 */
package casio.programming;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import casio.document.calculation.CalculationEntry;
import casio.document.model.Document2;
import casio.document.model.DocumentStorage;
import casio.ide.SymbolBarFragment;
import casio.settings.PreferenceStore;

import com.soltavik.ide.editor.view.CodeEditor;
import com.tool.calculator.casio.fx991.es.plus.R;

/**
 * Editor page: the program of a document, one statement per line, with the symbol bar. The
 * document is saved when the page is left or paused and becomes the last edited document, which
 * the console runs.
 */
public class ProgrammingFragment extends SymbolBarFragment {
    /**
     * Bundle key for the file name; a null value is stored and means the last edited document.
     */
    private static final String ARG_DOCUMENT = "ProgrammingFragment.ARG_DOCUMENT";
    private CodeEditor editor;
    private DocumentStorage storage;
    private Document2 document;

    /**
     * @param documentName file name of the document to edit; null opens the last edited one
     */
    public static ProgrammingFragment newInstance(String documentName) {
        Bundle args = new Bundle();
        args.putString(ARG_DOCUMENT, documentName);
        ProgrammingFragment fragment = new ProgrammingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_programming, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        editor = view.findViewById(R.id.editor);
        storage = new DocumentStorage(getContext());
        String name = getArguments() == null ? null : getArguments().getString(ARG_DOCUMENT);
        document = openDocument(getContext(), storage, name);
        editor.setText(getProgram(document));
        buildSymbolRows((LinearLayout) view.findViewById(R.id.container_symbols), view);
    }

    /**
     * The named document, else the last edited one, else a new one.
     */
    public static Document2 openDocument(Context context, DocumentStorage storage, String name) {
        if (name == null) {
            name = PreferenceStore.create(context).getLastDocument();
        }
        // The name must be listed by the storage before it is loaded. A missing name, an unlisted
        // one or a load that throws all end in a new document.
        if (name != null && storage.listDocumentNames().contains(name)) {
            try {
                return storage.loadDocument(name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return storage.createNewDocument();
    }

    public static String getProgram(Document2 document) {
        StringBuilder program = new StringBuilder();
        for (CalculationEntry entry : document) {
            // A newline goes only between entries, so N entries give N-1 newlines and an empty
            // document gives an empty string.
            if (program.length() > 0) {
                program.append('\n');
            }
            program.append(entry.getInput());
        }
        return program.toString();
    }

    private void saveDocument() {
        // There is nothing to save before onViewCreated has set the editor and the document.
        if (editor == null || document == null) {
            return;
        }
        // The entries are replaced wholesale. Each line becomes a new entry with only its input
        // set and the other three strings empty.
        document.clear();
        // String.split drops trailing empty strings, so blank lines at the end are not kept, while
        // an empty editor still yields one empty entry.
        for (String line : editor.getText().toString().split("\n")) {
            document.add(new CalculationEntry(line, "", "", ""));
        }
        try {
            storage.saveDocument(document);
            // Reached only after a successful save, so a failed save leaves the last-document name
            // unchanged.
            PreferenceStore.create(getContext()).setLastDocument(document.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The pager hides the menu of the page it leaves, so the console sees the program as edited.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (!menuVisible) {
            saveDocument();
        }
    }

    @Override
    public void onPause() {
        // Saving on pause as well covers leaving the page without the pager hiding it.
        saveDocument();
        super.onPause();
    }
}
