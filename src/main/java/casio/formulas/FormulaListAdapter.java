package casio.formulas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import casio.content.items.MessageGroup;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.util.List;

public class FormulaListAdapter extends BaseExpandableListAdapter {
    private ThreadDeath threadError;
    private List<MessageGroup> items;
    protected NoClassDefFoundError noClassError;

    public FormulaListAdapter(List<MessageGroup> items) {
        this.items = items;
    }

    private ClassFormatError getFormatError() {
        return null;
    }

    public MessageGroup getItem(int position) {
        return items.get(position);
    }

    public MessageGroup getChildItem(int groupPosition, int childPosition) {
        return getItem(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 2L;
    }

    @Override
    public View getChildView(int groupPosition,
                             int childPosition,
                             boolean isLastChild,
                             View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_formula_child, parent, false);
            convertView = view;
        }
        TextView title = (TextView) convertView.findViewById(R.id.txt_title);
        try {
            MessageGroup child = getChildItem(groupPosition, childPosition);


            String text = parent.getContext().getString(child.firstResourceId());
            String plainText = text.replaceAll("", "");
            title.setText(org.apache.commons.lang3.StringUtils.capitalize(plainText));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getItem(groupPosition).getChildren().size();
    }


    @Override
    public Object getGroup(int groupPosition) {
        return getItem(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 1L;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_formula_group, parent, false);
            convertView = view;
        }
        TextView title = (TextView) convertView.findViewById(R.id.txt_title);
        MessageGroup group = getItem(groupPosition);
        title.setText(group.firstResourceId());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
