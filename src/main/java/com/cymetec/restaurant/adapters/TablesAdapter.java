/*
 * Shows each Table's order_table as the title and its status as text in a reused item_table cell
 * of the tables grid.
 */
package com.cymetec.restaurant.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cymetec.restaurant.R;
import com.cymetec.restaurant.models.Table;

import java.util.ArrayList;

public class TablesAdapter extends ArrayAdapter<Table> {

    public TablesAdapter(Context context, ArrayList<Table> tables) {
        // Resource 0 is passed because getView inflates item_table itself.
        super(context, 0, tables);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_table, parent, false);
        }
        Table table = getItem(position);
        ((TextView) convertView.findViewById(R.id.titleTv)).setText(table.getOrder_table());
        ((TextView) convertView.findViewById(R.id.statusTv)).setText(table.getStatus());
        return convertView;
    }
}
