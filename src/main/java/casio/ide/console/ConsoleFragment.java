/*
 * Shows a console page that loads a program document, evaluates its non-blank lines in order on a
 * background thread and prints a transcript. The run button calls run(), which opens the document
 * the editor would open: the argument's file name, else the last edited one. It then builds the
 * engine from the saved settings and, when the loop ends, posts all output to the main thread in
 * one step. onDestroyView clears outputView, so output that arrives after the view is gone is
 * dropped.
 */
package casio.ide.console;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import casio.document.calculation.CalculationEntry;
import casio.document.model.Document2;
import casio.document.model.DocumentStorage;
import casio.engine.rules.MathEvaluator;
import casio.programming.ProgrammingFragment;
import casio.settings.PreferenceStore;

import com.tool.calculator.casio.fx991.es.plus.R;

import org.h.b.e.d_2;

/**
 * Console page: runs a program document statement by statement in one engine, so definitions
 * carry over, and prints each statement with its result or error.
 */
public class ConsoleFragment extends Fragment {
    /**
     * Bundle key for the document file name. It is stored even when null, so run() can read null
     * and fall back to the last edited document.
     */
    private static final String ARG_TAG = "ConsoleFragment.ARG_TAG";
    private TextView outputView;
    private View runButton;

    /**
     * @param tag file name of the document to run; null runs the last edited document
     */
    public static ConsoleFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString(ARG_TAG, tag);
        ConsoleFragment fragment = new ConsoleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_console, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        outputView = view.findViewById(R.id.txt_console);
        runButton = view.findViewById(R.id.btn_run);
        runButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                run();
            }
        });
    }

    /**
     * Runs off the main thread, since a program may loop up to the limits set in the settings, on a
     * stack deep enough for the recursion limit.
     */
    public void run() {
        String tag = getArguments() == null ? null : getArguments().getString(ARG_TAG);
        final Document2 document = ProgrammingFragment.openDocument(getContext(), new DocumentStorage(getContext()), tag);
        final PreferenceStore settings = PreferenceStore.create(getContext());
        final Handler handler = new Handler(Looper.getMainLooper());
        // Stays disabled until the posted step re-enables it, so a second run cannot start while
        // one is still evaluating.
        runButton.setEnabled(false);
        outputView.setText(getString(R.string.console_running, document.getName()));
        // Asks for a 32 MiB (33,554,432-byte) stack for the thread named console. Thread treats
        // the stack size as a request that the platform may ignore.
        new Thread(null, new Runnable() {
            @Override
            public void run() {
                // Built inside the thread, so engine setup also stays off the main thread.
                d_2 engine = MathEvaluator.fromSettings(settings).getEngine();
                final StringBuilder output = new StringBuilder();
                for (CalculationEntry entry : document) {
                    String input = entry.getInput().trim();
                    // Blank lines print nothing, including the empty entries the editor saves for
                    // empty rows.
                    if (input.isEmpty()) {
                        continue;
                    }
                    output.append("> ").append(input).append('\n');
                    try {
                        // A failing statement prints its exception message in place of a result
                        // and the loop goes on. For example, inputs a then b give "> a", the
                        // message, "> b", then b's result.
                        output.append(engine.a(input)).append('\n');
                    } catch (RuntimeException e) {
                        output.append(e.getMessage()).append('\n');
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Null once the view is destroyed; the output is then discarded and the
                        // button is left alone.
                        if (outputView != null) {
                            outputView.append(output);
                            runButton.setEnabled(true);
                        }
                    }
                });
            }
        }, "console", 32 * 1024 * 1024).start();
    }

    @Override
    public void onDestroyView() {
        outputView = null;
        super.onDestroyView();
    }
}
