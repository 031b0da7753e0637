/*
 * Caches the views of one list row so an adapter can bind them through fields. The row has a
 * title, two error texts, two images each paired with a progress bar, two containers and a
 * favorite toggle. Every field is looked up once in the constructor from the row view passed in.
 */
package casio.content.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.OutputStream;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView errorText;
    public TextView errorText2;
    public ImageView imageView;
    public ImageView imageView2;
    public ProgressBar progressBar;
    public ProgressBar progressBar2;

    public ToggleButton favoriteToggle;

    public ViewGroup imageContainer;
    public ViewGroup titleContainer;

    /**
     * Each findViewById searches the subtree of itemView and yields null for an id that is absent
     * from the inflated layout. A layout lacking image_view2, for example, leaves imageView2 null,
     * so callers must check before use.
     */
    public ItemViewHolder(View itemView) {
        super(itemView);

        title = itemView.findViewById(R.id.txt_title);
        errorText = itemView.findViewById(R.id.txt_error);
        errorText2 = itemView.findViewById(R.id.txt_error2);

        imageView = itemView.findViewById(R.id.image_view);
        imageView2 = itemView.findViewById(R.id.image_view2);

        progressBar = itemView.findViewById(R.id.progress_bar);
        progressBar2 = itemView.findViewById(R.id.progress_bar2);

        imageContainer = itemView.findViewById(R.id.container_image_2);
        titleContainer = itemView.findViewById(R.id.container_title);

        favoriteToggle = itemView.findViewById(R.id.btn_add_to_favorite);
    }

    private OutputStream createStream() {
        return null;
    }

    private Byte createByte() {
        return null;
    }
}
