/*
 * Puts one category name per row_layout card in the strip and turns a tap into a reload on
 * FavActivity. Position 0 calls loadJSONFromAsset. Any other position first stores position - 1 in
 * the activity's cat_no and then calls loadSpeceficJSONFromAsset. So the list passed in must start
 * with the "All favorites" entry, followed by the categories in Main2's order.
 */
package org.telnerix.learnrussianapp;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * FavActivity's horizontal strip. Position 0, "All favorites", lists the favourites of every
 * category; position p lists those of category p - 1.
 */
public class DataAdapter2 extends RecyclerView.Adapter<DataAdapter2.ViewHolder> {

    private ArrayList<Categories> category;
    private FavActivity activity;

    public DataAdapter2(FavActivity activity, ArrayList<Categories> category) {
        this.activity = activity;
        this.category = category;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The card's label comes straight from the entry at this position, so label and click
        // target always refer to the same entry.
        viewHolder.name.setText(category.get(position).getCategory_name());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the final parameter captured when the card was bound, so the tap
                // acts on the position the card was last bound to.
                if (position == 0) {
                    activity.loadJSONFromAsset();
                } else {
                    // The field is set before the load call. For example, position 35, labelled
                    // "Beach" in the tests, stores 34, which is Beach's index in Main2.cat_name.
                    activity.cat_no = position - 1;
                    activity.loadSpeceficJSONFromAsset();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return category.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_android);
        }
    }
}
