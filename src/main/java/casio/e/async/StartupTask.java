/*
 * Background task that waits three seconds, then expands one fixed expression through the
 * MathEvaluator singleton and, when withDemo is set, a second one, printing rather than
 * propagating any failure. The raw AsyncTask hooks forward to runStartup and onStartupComplete,
 * and the result is always true.
 */
package casio.e.async;

import android.os.AsyncTask;

import java.nio.DoubleBuffer;

import casio.engine.rules.MathEvaluator;
import com.soltavik.common.util.DebugLog;
import org.h.b.f.ae;

public class StartupTask extends AsyncTask {
    private static final long DELAY_MS = 3000;
    private final boolean withDemo;

    public DoubleBuffer buffer;
    public IllegalThreadStateException state;
    protected IllegalAccessError fault;

    public StartupTask(boolean withDemo) {
        this.withDemo = withDemo;
    }

    protected Boolean runStartup(Void... voids) {
        try {
            // An interrupt only cuts the wait short; the stack trace is printed and startup
            // continues.
            Thread.sleep(DELAY_MS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        try {
            MathEvaluator.getInstance().expand(
                    ae.aZ(
                            ae.f(1),
                            ae.bg(
                                    ae.E,
                                    ae.bK(
                                            ae.Pi,
                                            ae.I
                                    )
                            )
                    )
            );
        } catch (Throwable e) {
            // Catching Throwable, Errors included, keeps one failed expansion from stopping the
            // demo step or the true result.
            e.printStackTrace();
        }

        //demo
        if (withDemo) {
            try {
                MathEvaluator.getInstance().expand(ae.an(ae.x_3, ae.x_3));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    protected void onStartupComplete(Boolean result) {
        super.onPostExecute(result);
        if (DebugLog.DEBUG)
            DebugLog.log((Object) "StartSystem complete");
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The passed arguments are ignored; runStartup is called with an empty varargs array.
        return runStartup();
    }

    @Override
    protected void onPostExecute(Object o) {
        onStartupComplete((Boolean) o);
    }
}
