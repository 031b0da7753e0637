/*
 * Displays one graph document. The fragment reads the XML file named in its arguments and passes
 * each parsed function to the GraphView for plotting and to the legend adapter for listing. The
 * options menu offers export, tangent and trace modes, roots, intersections, window reset, help,
 * settings and editing. When the editor returns, the view is cleared, settings are reapplied and
 * the document the editor reports is reloaded, falling back to Graph1.xml; when settings return,
 * only the settings are reapplied. A shared-preference listener, live from onCreateView to
 * onDestroyView, shows or hides the legend list.
 */
package casio.graph;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import casio.k.list.ItemAdapter;
import casio.graph.items.GraphFunction2;
import casio.convert.BitmapSaver;
import casio.settings.NumericOptions;
import casio.settings.PreferenceStore;
import casio.converter.ui.MenuController;
import casio.ui.document.HelpDocument;

import com.soltavik.common.share.ShareUtil;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.document.DocumentActivity;
import com.tool.calculator.casio.fx991.es.plus.graph.GraphView;
import com.tool.calculator.casio.fx991.es.plus.graph.GraphWorkspaceActivity;
import com.tool.calculator.casio.fx991.es.plus.settings.SettingsActivity;

import java.io.File;
import java.util.ArrayList;

public class GraphFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    // #graph-legend
    private RecyclerView legendList;
    private ItemAdapter legendAdapter;

    /**
     * Request code for the workspace editor. onActivityResult reloads the document whenever it
     * sees this code, whatever the result code, so cancelling the editor also reloads.
     */
    private static final int REQUEST_EDIT_DOCUMENT = 0xa5;
    /**
     * Request code for the settings screen; its result only reapplies graphSettings to the view.
     */
    private static final int REQUEST_SETTINGS = 979;
    // #graph option
    private GraphView graphView;
    /**
     * Created in onViewCreated. It is reapplied to the view after the editor or settings return,
     * and is also read by the legend-visibility listener.
     */
    private NumericOptions graphSettings;
    /**
     * Both menu items are captured in onPrepareOptionsMenu and stay null until the menu is first
     * prepared, so the toggle methods check for null before setting their check marks.
     */
    private MenuItem tangentMenuItem;
    private MenuItem traceMenuItem;

    /**
     * Fragments are recreated by the framework through this public no-argument constructor; any
     * state must travel in the arguments Bundle set by newInstance.
     */
    public GraphFragment() {
    }

    /**
     * The name may be a path or a bare file name, since both readers go through resolveGraphFile.
     * onViewCreated loads it and openInEditor forwards it.
     */
    public static GraphFragment newInstance(String documentFile) {
        Bundle args = new Bundle();
        args.putString(GraphListFragment.KEY_DOCUMENT_FILE, documentFile);
        GraphFragment fragment = new GraphFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so legend visibility follows the
        // preference while the view exists.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        defaultSharedPreferences.registerOnSharedPreferenceChangeListener(this);
        return inflater.inflate(R.layout.fragment_graph, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // #graph configuration
        graphSettings = PreferenceStore.create(getContext());
        graphView = (GraphView) view.findViewById(R.id.graph_view);
        // Settings are applied before the document loads, the same apply-then-load order that
        // onActivityResult uses.
        graphView.applySettings(graphSettings);
        // #graph-legend configure
        legendAdapter = new ItemAdapter();
        legendList = (RecyclerView) view.findViewById(R.id.list_graph_legend);
        legendList.setLayoutManager(new LinearLayoutManager(getContext()));
        legendList.setAdapter(legendAdapter);
        legendList.setHasFixedSize(true);
        // #data Load from argument
        Bundle arguments = getArguments();
        // Without arguments nothing is loaded and the graph and legend stay empty.
        if (arguments != null) {
            loadDocument(arguments.getString(GraphListFragment.KEY_DOCUMENT_FILE));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Checkable items are flipped before dispatch, so the roots and intersections cases read
        // the new state from item.isChecked(). For tangent and trace, the toggle methods later
        // overwrite this flip with the state the view reports.
        if (item.isCheckable()) {
            item.setChecked(!item.isChecked());
        }
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.action_export_to_image:
                exportToImage();
                return true;
            case R.id.action_tangent:
                toggleTangentMode();
                return true;
            case R.id.action_trace:
                toggleTraceMode();
                return true;
            case R.id.action_edit:
                openInEditor();
                return true;
            case R.id.action_setting:
                openSettings();
                return true;
            case R.id.action_show_roots:
                // A false return shows the no-Cartesian-function toast, but the item keeps its
                // flipped check mark; the next onPrepareOptionsMenu resyncs it from isShowRoots().
                if (!graphView.setShowRoots(item.isChecked())) {
                    Toast.makeText(getContext(), R.string.no_cartesian_function_found, Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.action_show_intersections:
                if (!graphView.setShowIntersections(item.isChecked())) {
                    Toast.makeText(getContext(), R.string.no_cartesian_function_found, Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.action_help:
                openHelpDocument();
                return true;
            case R.id.action_reset_window:
                graphView.resetWindow();
                return true;
        }
        // Ids not listed here go to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Tangent and trace items are cached so their check marks can be set after a toggle. Roots
        // and intersections are resynced from the view each time the menu is prepared.
        tangentMenuItem = menu.findItem(R.id.action_tangent);
        traceMenuItem = menu.findItem(R.id.action_trace);
        menu.findItem(R.id.action_show_roots).setChecked(graphView.isShowRoots());
        menu.findItem(R.id.action_show_intersections).setChecked(graphView.isShowIntersections());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_graph, menu);
        super.onCreateOptionsMenu(menu, inflater);
        // The tint is applied after inflation so that it reaches the items just inflated.
        MenuController.applyMenuTint(getContext(), menu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Unregistering before super stops preference callbacks from reaching legendList once the
        // view is being torn down.
        defaultSharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals(getString(R.string.pref_key_graph_show_legends))) {
            // Visibility is read from graphSettings.isShowUnits(), not from the sharedPreferences
            // argument.
            legendList.setVisibility(graphSettings.isShowUnits() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Needs both a context and arguments. The argument file name, which loadDocument has already
     * replaced with the bare name, is handed to GraphWorkspaceActivity.
     */
    private void openInEditor() {
        if (getContext() == null) {
            return;
        }
        if (getArguments() == null) {
            return;
        }

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getContext());
        analytics.logEvent("open_graph_workspace", new Bundle());

        Intent intent = new Intent(getContext(), GraphWorkspaceActivity.class);
        intent.putExtra(GraphListFragment.KEY_DOCUMENT_FILE, getArguments().getString(GraphListFragment.KEY_DOCUMENT_FILE));
        startActivityForResult(intent, REQUEST_EDIT_DOCUMENT);

    }

    private void openSettings() {
        if (getContext() == null) {
            return;
        }
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getContext());
        analytics.logEvent("graph_click_open_settings", new Bundle());

        Intent intent = new Intent(getContext(), SettingsActivity.class);
        intent.putExtra("extra_page", 6);
        startActivityForResult(intent, REQUEST_SETTINGS);
    }

    private void openHelpDocument() {
        if (getContext() == null) {
            return;
        }
        FirebaseAnalytics tracker = FirebaseAnalytics.getInstance(getContext());
        tracker.logEvent("graph_open_document", new Bundle());

        Intent intent = new Intent(getContext(), DocumentActivity.class);
        HelpDocument document = new HelpDocument("help/Graph.xml", "Graph", null);
        intent.putExtra("com.tool.calculator.casio.fx991.es.plus.document.ytivitcAtnemucoD_swbKoWQhwK_sAVYLrixxLuukaxFIbn.EXTRA_DOCUMENT", document);

        // Request code 0 matches neither code handled in onActivityResult, so returning from help
        // changes nothing here.
        startActivityForResult(intent, 0);
    }


    /**
     * Load document:
     * 1. Set title of document
     * 2. Read file
     * 3. Trim if necessary
     */
    private void loadDocument(String filename) {
        if (getContext() == null) {
            return;
        }
        String packageName = getContext().getPackageName();
        // The name is tried as a path first, then as graph/<name> under the files directory. For
        // example, "Graph2.xml" with no such file in the working directory becomes
        // <filesDir>/graph/Graph2.xml.
        File file = GraphListFragment.resolveGraphFile(getContext(), filename);

        if (getActivity() instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            ActionBar supportActionBar = activity.getSupportActionBar();
            if (supportActionBar != null) {
                // The subtitle shows only the file name, even when a full path was given.
                supportActionBar.setSubtitle(file.getName());
            }
        }
        if (getArguments() != null) {
            // Later readers of the argument, such as openInEditor, get the bare name: a path
            // ending in Graph2.xml is stored as "Graph2.xml".
            getArguments().putString(GraphListFragment.KEY_DOCUMENT_FILE, file.getName());
        }

        try {
            GraphDocumentReader reader = new GraphDocumentReader();
            ArrayList<GraphFunction2> items = new ArrayList<>();
            // Any exception ends the load. If reading fails, nothing reaches the view or legend; a
            // failure while adding leaves the functions added before it plotted.
            reader.readFile(items, file);
            FunctionList list = new FunctionList(packageName, items);
            list.clearIfValid();
            for (GraphFunction2 item : items) {
                graphView.addFunction(item);
            }
            // The legend receives the same list instance that was plotted.
            legendAdapter.addList(items);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void exportToImage() {
        if (getContext() == null) {
            return;
        }
        FirebaseAnalytics tracker = FirebaseAnalytics.getInstance(getContext());
        tracker.logEvent("graph_click_export_to_image", new Bundle());

        // The same cache file, graph.png, is used for every export.
        Bitmap bitmap = graphView.getBitmap();
        File file = new File(getContext().getCacheDir(), "graph.png");
        BitmapSaver bitmapSaver = new BitmapSaver();
        boolean success = bitmapSaver.save(file, bitmap);
        // The bitmap is recycled right after saving, whether or not the save succeeded, so it must
        // not be touched past this line.
        bitmap.recycle();
        if (success) {
            ShareUtil.shareFile(getContext(), file);
        }
    }

    /**
     * Enable/disable tangent mode
     * In this mode, the user taps a function on the graph
     */
    private void toggleTangentMode() {
        if (getContext() == null) {
            return;
        }
        FirebaseAnalytics tracker = FirebaseAnalytics.getInstance(getContext());
        tracker.logEvent("graph_click_toggle_tangent_mode", new Bundle());

        boolean isEnabled = graphView.isTangentMode();
        // The return value is taken as the new state, giving three outcomes. Off and turned on
        // gives the tap-a-function toast. Off and refused gives the no-Cartesian-function toast.
        // On and turned off gives no toast. The menu check then mirrors that value.
        boolean enable = graphView.setTangentMode(!isEnabled);
        if (enable) {
            Toast.makeText(getContext(), getString(R.string.tap_function), Toast.LENGTH_LONG).show();
        } else if (! isEnabled) {
            Toast.makeText(getContext(), getString(R.string.no_cartesian_function_found), Toast.LENGTH_LONG).show();
        }
        if (tangentMenuItem != null) {
            tangentMenuItem.setChecked(enable);
        }
    }

    private void toggleTraceMode() {
        if (getContext() == null) {
            return;
        }
        FirebaseAnalytics tracker = FirebaseAnalytics.getInstance(getContext());
        tracker.logEvent("graph_click_toggle_trace_mode", new Bundle());

        boolean isEnabled = graphView.isTraceMode();
        // Same three-way outcome as toggleTangentMode, applied to trace mode.
        boolean enable = graphView.setTraceMode(! isEnabled);
        if (enable) {
            Toast.makeText(getContext(), getString(R.string.tap_function), Toast.LENGTH_LONG).show();
        } else if (! isEnabled) {
            Toast.makeText(getContext(), getString(R.string.no_cartesian_function_found), Toast.LENGTH_LONG).show();
        }
        if (traceMenuItem != null) {
            traceMenuItem.setChecked(enable);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT_DOCUMENT) {
            // Functions must be cleared first because loadDocument only adds to the view; without
            // this, the old and new documents would both be plotted.
            graphView.clearFunctions();
            graphView.applySettings(graphSettings);
            // Defaults to FILE_GRAPH1, not to the previously shown file, when the editor returns
            // no intent or no file extra.
            String documentFile = GraphListFragment.FILE_GRAPH1;
            if (data != null) {
                String fileDocument = data.getStringExtra(GraphListFragment.KEY_DOCUMENT_FILE);
                if (fileDocument != null) {
                    documentFile = fileDocument;
                }
            }
            loadDocument(documentFile);
        } else if (requestCode == REQUEST_SETTINGS) {
            graphView.applySettings(graphSettings);
        }
    }


}
