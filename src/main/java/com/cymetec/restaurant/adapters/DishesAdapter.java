/*
 * Shows each dish with its title, description, price and an editable quantity. It turns the row's
 * buttons and keyboard action into calls to the MenuActivity that owns the adapter. getView binds
 * fresh listeners on every call, so a recycled row never keeps the position of the dish it showed
 * before.
 */
package com.cymetec.restaurant.adapters;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.cymetec.restaurant.R;
import com.cymetec.restaurant.activities.MenuActivity;
import com.cymetec.restaurant.models.Dish;

import java.util.ArrayList;

/**
 * The dishes with their quantities: minus, plus and a typed quantity go to MenuActivity.addDish
 * as actions 0, 1 and 2.
 */
public class DishesAdapter extends ArrayAdapter<Dish> {

    public DishesAdapter(Context context, ArrayList<Dish> dishes) {
        super(context, 0, dishes);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_dish, parent, false);
        }
        // The adapter's context must be the MenuActivity, or this cast fails.
        final MenuActivity menu = (MenuActivity) getContext();
        Dish dish = getItem(position);
        ((TextView) convertView.findViewById(R.id.titleTv)).setText(dish.getTitle());
        ((TextView) convertView.findViewById(R.id.descriptionTv)).setText(dish.getDescription());
        ((TextView) convertView.findViewById(R.id.priceTv)).setText("RS: " + dish.getPrice());
        EditText qtyEt = (EditText) convertView.findViewById(R.id.qtyEt);
        // setText does not fire the editor action, so rebinding a row sends nothing to addDish.
        qtyEt.setText(String.valueOf(dish.getQuantity()));
        qtyEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String typed = v.getText().toString();
                // An empty field is sent as quantity 0; for example, typing 5 and pressing Done
                // sends addDish(position, 2, 5).
                menu.addDish(position, 2, typed.isEmpty() ? 0 : Integer.parseInt(typed));
                // Returning true marks the action as handled, so the keyboard's default handling
                // for it does not run.
                return true;
            }
        });
        convertView.findViewById(R.id.minusBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.addDish(position, 0, 0);
            }
        });
        convertView.findViewById(R.id.plusBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.addDish(position, 1, 0);
            }
        });
        return convertView;
    }
}
