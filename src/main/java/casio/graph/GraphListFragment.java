/*
 * Edits the graph items of one XML file. onViewCreated reads the file named in the arguments into
 * a GraphListAdapter, the add button appends a new item of the chosen kind, and onStop writes the
 * adapter's items back to that same file. The functionAdapter field doubles as a loaded flag:
 * while it is null, both adding and saving do nothing. resolveGraphFile maps a name to a file and
 * is shared with GraphFragment and deleteGeneratedFiles. Adding a third or later item first goes
 * through showProUpgrade.
 */
package casio.graph;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import casio.graph.theme.ColorPicker;
import casio.k.list.GraphListAdapter;
import casio.graph.items.AbstractGraphItem;
import casio.graph.items.FunctionGraph;
import casio.graph.items.FunctionItem;
import casio.graph.items.GraphFunction2;
import casio.graph.items.ParametricFunction;
import casio.graph.items.PointItem;
import casio.graph.items.PolarFunction;
import casio.help.PremiumDialog;
import casio.settings.NumericOptions;
import casio.settings.PreferenceStore;

import com.soltavik.common.license.LicenseManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.graph.GraphWorkspaceActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Show the list of function
 * The fragment can:
 * Show functions in list
 * Add nw function
 * Load  and write all function from a XML file
 */
public class GraphListFragment extends Fragment {
    /**
     * Argument key holding the name of the graph XML file.
     */
    public static final String KEY_DOCUMENT_FILE = "casio.graph.v2.ytivitcAhparG_MdZfxHlmsQgRzNMbPtGbALFRezo_Qj.KEY_DOCUMENT_FILE";

    /**
     * Graph 1, graph 2, graph 3
     */
    public static final String FILE_GRAPH1 = "Graph1.xml";
    public static final String FILE_GRAPH2 = "Graph2.xml";
    public static final String FILE_GRAPH3 = "Graph3.xml";

    public static final String FILE_SOLVE = "Solve.xml";
    public static final String FILE_REGRESSION = "Regression.xml";
    /**
     * FILE_TI84 is absent from ALL_GRAPH_FILES, so deleteGeneratedFiles keeps it. It and
     * FILE_REGRESSION trigger the warning message in loadDocuments.
     */
    public static final String FILE_TI84 = "Ti84.xml";

    // Graph files removed by deleteGeneratedFiles
    public static final String[] ALL_GRAPH_FILES = {FILE_GRAPH1, FILE_GRAPH2, FILE_GRAPH3, FILE_REGRESSION, FILE_SOLVE};

    private RecyclerView recyclerView;
    private GraphListAdapter functionAdapter;
    /**
     * Supplies getValueFormat() to ColorPicker when a new item is created.
     */
    private NumericOptions graphPreferences;

    /**
     * Required so the framework can recreate the fragment; the file name travels in the arguments
     * set by newInstance.
     */
    public GraphListFragment() {
    }

    /**
     * @param filename - name or path of the graph XML file
     */
    public static GraphListFragment newInstance(String filename) {
        Bundle args = new Bundle();
        args.putString(KEY_DOCUMENT_FILE, filename);
        GraphListFragment fragment = new GraphListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_graph_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        graphPreferences = new PreferenceStore(getContext());

        view.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddFunctionDialog();
            }
        });
        // Runs last, after the list view is configured, because it attaches the adapter to
        // recyclerView and may write to the message view.
        loadDocuments();
    }

    private void loadDocuments() {
        // Relies on the arguments set by newInstance.
        String filename = getArguments().getString(KEY_DOCUMENT_FILE);
        File file = resolveGraphFile(getContext(), filename);
        GraphDocumentReader parser = new GraphDocumentReader();
        ArrayList<GraphFunction2> functionList = new ArrayList<>();
        try {
            // Parse failures are printed and no adapter is built, so the file is not saved over.
            parser.readFile(functionList, file);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            // A missing file is a new document and starts empty.
            e.printStackTrace();
            // An IOException for a file that does exist is handled like a parse error and leaves
            // the adapter null.
            if (file.exists()) return;
        } catch (SAXException e) {
            e.printStackTrace();
            return;
        }

        // getAll returns the same list, possibly with every item from index 1 onward removed,
        // depending on how NameValidator judges the package name. For example, five items could
        // come back as only the first.
        functionAdapter = new GraphListAdapter(new ListTrimmer<GraphFunction2>(getPackageName2(), functionList).getAll());
        recyclerView.setAdapter(functionAdapter);

        // The filename is compared as given, so a full path does not match. FILE_TI84 is matched
        // case-sensitively, FILE_REGRESSION case-insensitively.
        if (filename.equals(FILE_TI84) || filename.equalsIgnoreCase(FILE_REGRESSION)) {
            TextView message = (TextView) getView().findViewById(R.id.txt_message);
            message.setText("Warning: this file is generated automatically by the calculator, any modification will be loss.");
        }
    }

    /**
     * Uses the given name as a path if that file exists,
     * otherwise resolves it inside the "graph" folder of the app files directory
     */
    public static File resolveGraphFile(Context context, String filename) {
        File file = new File(filename);
        // A relative name is checked against the process working directory. The fallback File is
        // returned without checking that it or its folder exists.
        if (file.exists()) {
            return file;
        }
        return new File(context.getFilesDir(), "graph/" + filename);
    }

    private void saveDocument() {
        // Skipped while nothing has been loaded.
        if (functionAdapter == null) {
            return;
        }
        String filename = getArguments().getString(KEY_DOCUMENT_FILE);
        File file = resolveGraphFile(getContext(), filename);

        DocumentWriter writer = new DocumentWriter();
        // Items come from the adapter attached to recyclerView, which is functionAdapter once
        // loading has succeeded.
        List<GraphFunction2> functionList = ((GraphListAdapter) recyclerView.getAdapter()).getItems();

        try {
            // Write errors are only printed; the user gets no notice and the edits remain only in
            // memory.
            writer.write(functionList, file);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Delete the files listed in {@link #ALL_GRAPH_FILES}
     */
    public static void deleteGeneratedFiles(Context context) {
        // Each name goes through resolveGraphFile, so the file deleted is whichever one that
        // method picks; the result of delete() is ignored.
        for (String file : ALL_GRAPH_FILES) {
            File file1 = GraphListFragment.resolveGraphFile(context, file);
            if (file1.exists()) {
                file1.delete();
            }
        }
    }

    @Override
    public void onStop() {
        // The file is written before the superclass call, so any edit is persisted whenever onStop
        // runs.
        saveDocument();
        super.onStop();
    }


    private String getPackageName2() {
        // Needs an attached context. The value is the name ListTrimmer validates.
        return getContext().getPackageName();
    }

    private void showAddFunctionDialog() {
        if (functionAdapter == null) {
            return;
        }
        // The upgrade check runs only once two or more items exist. showProUpgrade returns false
        // while the trial is valid, and then adding proceeds.
        if (functionAdapter.getItems().size() >= 2 && showProUpgrade()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The chosen row index selects the item type; -1 means no row starts checked.
        builder.setSingleChoiceItems(new String[]{
                "Cartesian f(x)",
                "Polar r(t)",
                "Parametric x(t);y(t)",
                "Implicit f(x,y)",
                "Point (x;y)"
        }, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // The adapter is checked again before use, since the list may have failed to load.
                if (functionAdapter == null) {
                    return;
                }
                AbstractGraphItem egraphItem = null;
                // Each case passes the value format and the current items to ColorPicker to choose
                // the new item's colour.
                switch (which) {
                    case 0:
                        FirebaseAnalytics.getInstance(getContext()).logEvent("graph_add_new_CartesianFunction", new Bundle());
                        egraphItem = new FunctionGraph(ColorPicker.pickColor(graphPreferences.getValueFormat(), functionAdapter.getItems()));
                        break;
                    case 1:
                        FirebaseAnalytics.getInstance(getContext()).logEvent("graph_add_new_PolarFunction", new Bundle());
                        egraphItem = new PolarFunction(ColorPicker.pickColor(graphPreferences.getValueFormat(), functionAdapter.getItems()));
                        break;
                    case 2:
                        FirebaseAnalytics.getInstance(getContext()).logEvent("graph_add_new_ParametricFunction", new Bundle());
                        egraphItem = new ParametricFunction(ColorPicker.pickColor(graphPreferences.getValueFormat(), functionAdapter.getItems()));
                        break;
                    case 3:
                        FirebaseAnalytics.getInstance(getContext()).logEvent("graph_add_new_ImplicitFunction", new Bundle());
                        egraphItem = new FunctionItem(ColorPicker.pickColor(graphPreferences.getValueFormat(), functionAdapter.getItems()));
                        break;
                    case 4:
                        FirebaseAnalytics.getInstance(getContext()).logEvent("graph_add_new_GraphPoint", new Bundle());
                        egraphItem = new PointItem(ColorPicker.pickColor(graphPreferences.getValueFormat(), functionAdapter.getItems()));
                        break;
                }
                // An index outside 0 to 4 leaves egraphItem null and adds nothing.
                if (egraphItem != null) {
                    functionAdapter.addItem(egraphItem);
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * Show pro upgrade dialog if not buy this
     *
     * @return upgrade dialog is shown
     */
    private boolean showProUpgrade() {
        if (LicenseManager.isTrialValid(getContext())) {
            return false;
        }
        // Precondition: the host activity is a GraphWorkspaceActivity, or this cast throws
        // ClassCastException.
        GraphWorkspaceActivity activity = (GraphWorkspaceActivity) getActivity();
        if (activity != null) {
            PremiumDialog helper = new PremiumDialog(activity);
            helper.showPremiumDialog();
        }
        // Returns true even when no activity was attached and no dialog appeared, so adding is
        // still blocked.
        return true;
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }
}
