/*
 * Shows a mixed list of graph items, choosing a row layout and holder for each item's class.
 * getItemViewType maps an item to a type code, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder casts the item to the holder's type, binds it, then wires the remove
 * button. The adapter works on the caller's list itself: addItem and the remove button change it
 * in place, and getItems hands back that same list.
 */
package casio.k.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import casio.graph.items.FunctionItem;
import casio.graph.items.FunctionGraph;
import casio.graph.items.GraphFunction2;
import casio.graph.items.ParametricFunction;
import casio.graph.items.PointItem;
import casio.graph.items.PolarFunction;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.math.MathContext;
import java.util.List;

public class GraphListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes; 0 is left for items of no listed class, which fall to the default branch of
     * onCreateViewHolder.
     */
    private static final int TYPE_CARTESIAN = 1;
    private static final int TYPE_POLAR = 2;
    private static final int TYPE_PARAMETRIC = 3;
    private static final int TYPE_POINT = 4;
    private static final int TYPE_FUNCTION = 5;
    /**
     * The caller's list, stored by reference, so the caller and the adapter see the same contents.
     */
    private List<GraphFunction2> items;

    public GraphListAdapter(List<GraphFunction2> items) {
        this.items = items;
    }

    private IllegalAccessException getAccessError() {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The casts hold because getItemViewType chose the holder class from this same item's
        // class; a RemovableViewHolder matches no branch and has nothing bound.
        if (holder instanceof CartesianViewHolder) {
            ((CartesianViewHolder) holder).bind((FunctionGraph) items.get(position));
        } else if (holder instanceof PolarViewHolder) {
            ((PolarViewHolder) holder).bind((PolarFunction) items.get(position));
        } else if (holder instanceof ParametricViewHolder) {
            ((ParametricViewHolder) holder).bind((ParametricFunction) items.get(position));
        } else if (holder instanceof FunctionViewHolder) {
            ((FunctionViewHolder) holder).bind((FunctionItem) items.get(position));
        } else if (holder instanceof PointViewHolder) {
            ((PointViewHolder) holder).bind((PointItem) items.get(position));
        }
        // The remove button drops the bound item from the list
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).removeButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the entry at the position captured when this row was bound,
                            // then refreshes every row so the rows after it rebind at their new
                            // positions.
                            items.remove(position);
                            notifyDataSetChanged();
                        }
                    });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The first matching instanceof wins: a FunctionGraph returns 1 and gets a Cartesian row,
        // while an item of none of these classes returns 0.
        GraphFunction2 item = items.get(position);
        if (item instanceof FunctionGraph) {
            return TYPE_CARTESIAN;
        } else if (item instanceof PolarFunction) {
            return TYPE_POLAR;
        } else if (item instanceof ParametricFunction) {
            return TYPE_PARAMETRIC;
        } else if (item instanceof FunctionItem) {
            return TYPE_FUNCTION;
        } else if (item instanceof PointItem) {
            return TYPE_POINT;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each type code inflates its own layout without attaching it to the parent, since
        // RecyclerView adds the row itself.
        switch (i) {
            case TYPE_CARTESIAN:
                View cartesianView = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.list_item_graph_cartesian, viewGroup, false);
                return new CartesianViewHolder(cartesianView);

            case TYPE_POLAR:
                View polarView = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.list_item_graph_polar, viewGroup, false);
                return new PolarViewHolder(polarView);

            case TYPE_PARAMETRIC:
                View parametricView = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.list_item_graph_parametric, viewGroup, false);
                return new ParametricViewHolder(parametricView);

            case TYPE_POINT:
                View pointView = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.list_item_graph_point, viewGroup, false);
                return new PointViewHolder(pointView);

            case TYPE_FUNCTION:
                View functionView = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.list_item_graph_function, viewGroup, false);
                return new FunctionViewHolder(functionView);

            // Type 0 or any other unknown code gets an empty row whose holder has no controls.
            default:
                View root = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.list_item_graph_empty, viewGroup, false);
                return new RemovableViewHolder(root);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItem(GraphFunction2 function) {
        items.add(function);
        // The new item sits at the end, so its index is size minus one: adding to a list of three
        // notifies index 3.
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Returns the live list rather than a copy; changes made through it reach the screen only
     * after a notify call on this adapter.
     */
    public List<GraphFunction2> getItems() {
        return items;
    }

    protected UnsupportedOperationException getUnsupportedError() {
        return null;
    }

    public UnknownError getUnknownError() {
        return null;
    }

    /**
     * Holder for the fallback row; it is not a BaseViewHolder, so it has nothing bound and gets no
     * remove handling.
     */
    static class RemovableViewHolder extends RecyclerView.ViewHolder {
        protected ClassFormatError formatError;
        protected StackOverflowError overflowError;

        public RemovableViewHolder(View itemView) {
            super(itemView);
        }

        private CloneNotSupportedException getCloneError() {
            return null;
        }

        protected MathContext getMathContext() {
            return null;
        }

    }
}
