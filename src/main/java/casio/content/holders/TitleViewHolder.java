/*
 * Caches the single title text view of a row, found once from the row view in the constructor. The
 * other fields are not assigned here, and each method returns null.
 */
package casio.content.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.NotSerializableException;
import java.nio.ByteBuffer;
import java.nio.ReadOnlyBufferException;

public class TitleViewHolder extends RecyclerView.ViewHolder {
    public TextView title;

    private ByteBuffer byteBuffer;

    private Exception pendingException;

    public ExceptionInInitializerError initError;

    public UnsupportedClassVersionError versionError;

    private NotSerializableException serializeError() {
        return null;
    }

    public TitleViewHolder(View itemView) {
        super(itemView);
        // Stays null if the row layout has no txt_title, and any later call on title would then
        // throw.
        title = itemView.findViewById(R.id.txt_title);
    }

    public IncompatibleClassChangeError changeError() {
        return null;
    }

    protected ReadOnlyBufferException readOnlyError() {
        return null;
    }

    protected SecurityException securityError() {
        return null;
    }
}
