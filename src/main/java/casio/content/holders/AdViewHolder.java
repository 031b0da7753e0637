/*
 * Caches the title text view and the ad container view of one RecyclerView row so that an adapter
 * can fill them without searching the view tree again. Both views are looked up once, in the
 * constructor, from the row view passed in. Each method returns null.
 */
package casio.content.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.CharConversionException;
import java.nio.IntBuffer;

public class AdViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup adContainer;
    public TextView title;

    protected AssertionError errorPlaceholder;

    protected IllegalMonitorStateException monitorPlaceholder;

    private Thread workerThread;

    protected CharConversionException conversionError() {
        return null;
    }

    public AdViewHolder(View itemView) {
        super(itemView);

        title = itemView.findViewById(R.id.txt_title);
        // findViewById returns null when the row layout has no container_ad, so a layout without
        // that id leaves adContainer null.
        adContainer = itemView.findViewById(R.id.container_ad);
    }

    public Comparable sortKey() {
        return null;
    }

    protected ArithmeticException arithmeticError() {
        return null;
    }

    public IntBuffer bufferPlaceholder;
    private ProcessBuilder loadProcess() {
        return null;
    }
}
