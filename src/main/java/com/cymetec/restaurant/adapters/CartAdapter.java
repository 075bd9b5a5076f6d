/*
 * Shows each cart line with its title, quantity and price in a reused item_cart row.
 */
package com.cymetec.restaurant.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cymetec.restaurant.R;
import com.cymetec.restaurant.models.Dish;

import java.util.ArrayList;

/**
 * The cart's lines; each Dish holds the line total as its price.
 */
public class CartAdapter extends ArrayAdapter<Dish> {

    public CartAdapter(Context context, ArrayList<Dish> cart) {
        // Resource 0 is passed because getView inflates item_cart itself.
        super(context, 0, cart);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_cart, parent, false);
        }
        Dish line = getItem(position);
        ((TextView) convertView.findViewById(R.id.titleTv)).setText(line.getTitle());
        ((TextView) convertView.findViewById(R.id.qtyTv)).setText("x " + line.getQuantity());
        ((TextView) convertView.findViewById(R.id.priceTv)).setText("RS: " + line.getPrice());
        return convertView;
    }
}
