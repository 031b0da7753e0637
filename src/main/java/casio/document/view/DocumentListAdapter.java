/*
 * Feeds a RecyclerView with document items. It keeps the full list and a filtered copy, and the
 * view shows only the filtered copy. filterItems rebuilds that copy from the full list by a
 * case-insensitive substring match on names, then notifies the view. The lowercased query is kept
 * so binding can underline each match in names and descriptions. Each bound row forwards clicks to
 * the listener given to setListener, and positions from the view always index the filtered list,
 * never the full one.
 */
package casio.document.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.tool.calculator.casio.fx991.es.plus.R;

import casio.document.view.help.DocumentItem;

import java.io.BufferedInputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DocumentListAdapter extends RecyclerView.Adapter implements FastScrollRecyclerView.SectionedAdapter {
    protected NegativeArraySizeException sizeError;
    protected ClassFormatError unusedError;
    private LayoutInflater inflater;
    private OnDocumentClickListener listener;
    private ArrayList<DocumentItem> items;
    private ArrayList<DocumentItem> filteredItems;
    private String query;

    DocumentListAdapter(Context context, ArrayList<DocumentItem> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        // A separate copy is needed because filterItems clears this list, and clearing the
        // caller's list would lose the items.
        filteredItems = new ArrayList<>(items);
    }

    /**
     * Returns the plain text when no query is set; otherwise it underlines every case-insensitive
     * occurrence. Pattern.quote makes characters such as '.' or '+' match literally, so the query
     * 'a.b' marks only the text 'a.b' and not 'axb'.
     */
    private CharSequence highlightQuery(String text) {
        if (query == null || query.isEmpty()) {
            return text;
        }
        SpannableString string = new SpannableString(text);
        int flag = Pattern.CASE_INSENSITIVE;
        Pattern pattern = Pattern.compile(Pattern.quote(query), flag);
        Matcher matcher = pattern.matcher(string);
        // Matches do not overlap: the query 'aa' in 'aaaa' gets spans at 0-2 and 2-4.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            UnderlineSpan span = new UnderlineSpan();
            string.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return string;
    }

    private StringBuffer getBuffer() {
        return null;
    }

    public DocumentViewHolder createDocumentViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_document, parent, false);
        return new DocumentViewHolder(view);
    }

    public VirtualMachineError getVirtualMachineError() {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((DocumentViewHolder) holder, position);
    }

    public void setListener(OnDocumentClickListener listener) {
        this.listener = listener;
    }

    /**
     * The description view is hidden when an item has none, and otherwise it is made visible again
     * because a recycled holder may still be hidden from an earlier item.
     */
    public void bindItem(DocumentViewHolder holder, int position) {
        final DocumentItem item = filteredItems.get(position);
        holder.nameView.setText(highlightQuery(item.getName()));
        if (item.getDescription() == null) {
            holder.descriptionView.setVisibility(View.GONE);
        } else {
            holder.descriptionView.setText(highlightQuery(item.getDescription()));
            holder.descriptionView.setVisibility(View.VISIBLE);
        }
        // A new listener is made on each bind and captures this item. The listener field is read
        // at click time, so a listener set after binding still receives clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDocumentClick(item);
                }
            }
        });
    }

    /**
     * query must not be null. Only names are matched, although highlighting also covers
     * descriptions. An empty query keeps every item, because every string contains the empty
     * string.
     */
    public void filterItems(String query) {
        this.query = query.toLowerCase();
        filteredItems.clear();
        for (DocumentItem item : items) {
            if (item.getName().toLowerCase().contains(this.query)) {
                filteredItems.add(item);
            }
        }
        // A full refresh is used because the filtered list is rebuilt rather than edited item by
        // item.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDocumentViewHolder(parent, viewType);
    }

    public BufferedInputStream getInputStream() {
        return null;
    }

    @Override
    public String getSectionName(int position) {
        // Uses the first character of the name as the fast-scroll label; an empty name makes
        // substring(0, 1) throw StringIndexOutOfBoundsException.
        return filteredItems.get(position).getName().substring(0, 1);
    }

    public interface OnDocumentClickListener {
        void onDocumentClick(DocumentItem item);
    }

    /**
     * Finds the two text views once per inflated row, so binding can reuse them without repeated
     * lookups.
     */
    static class DocumentViewHolder extends RecyclerView.ViewHolder {
        private ExceptionInInitializerError initError;
        private VirtualMachineError vmError;
        TextView nameView;
        TextView descriptionView;

        public DocumentViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.txt_name);
            descriptionView = (TextView) itemView.findViewById(R.id.txt_description);
        }

        protected OutputStreamWriter getWriter() {
            return null;
        }

        public InputStreamReader getReader() {
            return null;
        }
    }
}
