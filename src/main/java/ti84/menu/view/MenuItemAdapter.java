/*
 * Binds one MenuSection's items to a RecyclerView, using a header layout for items whose selected
 * flag is set and a numbered row layout otherwise. getItemViewType picks the layout,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it and wires clicks
 * to the MenuItemListener. An info-icon click asks for a preview through onItemLongClick, and a
 * row click runs the item through onItemClick. A locked pro item goes to onItemSelected instead.
 * With no listener set, clicks do nothing.
 */
package ti84.menu.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltavik.common.license.LicenseManager;
import com.tool.calculator.casio.fx991.es.plus.R;

import ti84.menu.MenuItemListener;
import ti84.menu.model.MenuItem2;
import ti84.menu.model.MenuSection;

public class MenuItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final MenuSection section;
    /**
     * Read at click time rather than at bind time, so a listener set after binding still receives
     * clicks.
     */
    private MenuItemListener listener;

    MenuItemAdapter(Context context, MenuSection section) {
        this.context = context;
        this.section = section;
    }

    /**
     * Numbers are one-based and follow the list position, so header rows use up numbers too.
     * Position 0 gives "1: ", and if position 0 is a header, the first plain row reads "2: ".
     */
    private String formatIndex(int position) {
        return (position + 1) + ": ";
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
        // The item at this position decides the layout, so the holder cast below matches what
        // onCreateViewHolder built for that view type.
        boolean isHeader = this.getItemViewType(i) == 1;
        final MenuItem2 item = section.getItems().get(i);
        // Header rows get no row click, only the info icon.
        if (isHeader) {
            HeaderViewHolder titleHolder = (HeaderViewHolder) holder;
            titleHolder.titleView.setText(item.getTitle());
            // Visibility and listeners are set on every bind because holders are recycled between
            // items. The info icon is hidden when the item has no documents, which ItemPreview
            // would ignore anyway.
            titleHolder.infoView.setVisibility(item.getDocuments().isEmpty() ? View.GONE : View.VISIBLE);
            titleHolder.infoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The info icon opens a preview through onItemLongClick rather than
                        // running the item.
                        listener.onItemLongClick(item, v);
                    }
                }
            });
        } else {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.indexView.setText(formatIndex(i));
            itemViewHolder.titleView.setText(item.getTitle());
            itemViewHolder.descriptionView.setText(item.getDescription());

            itemViewHolder.infoView.setVisibility(item.getDocuments().isEmpty() ? View.GONE : View.VISIBLE);
            itemViewHolder.infoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemLongClick(item, v);
                    }
                }
            });

            // An item is locked only when it is pro-only and the trial check fails at bind time.
            // Otherwise the pro badge is hidden and a click runs the item.
            if (item.isProOnly() && !LicenseManager.isTrialValid(context)) {
                itemViewHolder.proView.setVisibility(View.VISIBLE);
                View.OnClickListener proListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The trial is checked again on click, so a row bound while locked
                            // runs normally if the trial has since become valid. A row that is
                            // still locked goes to onItemSelected.
                            if (LicenseManager.isTrialValid(context)) {
                                listener.onItemClick(item, v);
                            } else {
                                listener.onItemSelected(item);
                            }
                        }
                    }
                };
                // The badge and the whole row share one handler, so tapping either leads to the
                // same choice.
                itemViewHolder.proView.setOnClickListener(proListener);
                itemViewHolder.itemView.setOnClickListener(proListener);
            } else {
                itemViewHolder.proView.setVisibility(View.GONE);
                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(item, v);
                        }
                    }
                });
            }
        }
    }

    public void setListener(MenuItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return section.getItems().size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view;
        // Only 0 and 1 occur, since getItemViewType returns nothing else; any other type throws.
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.list_item_ti84_menu, viewGroup, false);
                return new ItemViewHolder(view);

            case 1:
                view = inflater.inflate(R.layout.list_item_ti84_menu_header, viewGroup, false);
                return new HeaderViewHolder(view);

            default:
                throw new RuntimeException();
        }
    }

    // selected items are shown with the header layout
    @Override
    public int getItemViewType(int position) {
        // Returns 1 for the header layout and 0 for the plain row, matching the cases in
        // onCreateViewHolder.
        MenuItem2 item = section.getItems().get(position);
        return item.isSelected() ? 1 : 0;
    }

    /**
     * Caches the row views once at creation so that each bind avoids repeated findViewById calls.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView indexView;
        TextView descriptionView;
        View infoView;
        View proView;


        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt_title);
            indexView = itemView.findViewById(R.id.txt_index);
            descriptionView = itemView.findViewById(R.id.txt_description);
            infoView = itemView.findViewById(R.id.document_info);
            proView = itemView.findViewById(R.id.txt_pro);
        }
    }

    /**
     * Header rows reuse the txt_title and document_info ids but have no index, description or pro
     * badge.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        View infoView;

        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt_title);
            infoView = itemView.findViewById(R.id.document_info);
        }
    }

}
