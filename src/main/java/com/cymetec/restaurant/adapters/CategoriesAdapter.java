/*
 * Draws each category of the list it was given as a coloured title in a RecyclerView. The list is
 * held by reference, not copied, so changes made to it and to its items show on the next bind. A
 * tap goes back to the activity that created the adapter.
 */
package com.cymetec.restaurant.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.restaurant.R;
import com.cymetec.restaurant.activities.MenuActivity;
import com.cymetec.restaurant.models.Category;

import java.util.ArrayList;

/**
 * The category strip of the menu; the selected category is drawn in the primary colour and a tap
 * hands its position to MenuActivity.categoryClicked.
 */
public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {
    /**
     * Must be the MenuActivity itself, because the click handler casts it.
     */
    private final Context context;
    private final ArrayList<Category> categories;

    public CategoriesAdapter(Context context, ArrayList<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Category category = categories.get(position);
        boolean selected = category.isIs_selected();
        holder.titleTv.setText(category.getTitle());
        // The colours swap with the selection: a primary background with white text when selected,
        // and the reverse otherwise.
        holder.titleTv.setBackgroundColor(ContextCompat.getColor(context, selected ? R.color.colorPrimary : R.color.white));
        holder.titleTv.setTextColor(ContextCompat.getColor(context, selected ? R.color.white : R.color.colorPrimary));
        // getAdapterPosition is read at click time instead of using the bound position, so a row
        // that has moved since binding still reports its current slot.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MenuActivity) context).categoryClicked(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleTv;

        ViewHolder(View itemView) {
            super(itemView);
            // Each holder looks up its title view once, so a bind only sets the text, the colours
            // and the click listener.
            titleTv = (TextView) itemView.findViewById(R.id.titleTv);
        }
    }
}
