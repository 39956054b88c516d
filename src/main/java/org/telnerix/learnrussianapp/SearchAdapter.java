/*
 * A list adapter over the shared static list Main2.dataModels: count, items and row contents all
 * read that list, while a private snapshot taken at construction is the source that filter
 * rebuilds it from. filter clears Main2.dataModels and refills it with snapshot entries whose name
 * contains the query, ignoring case, then tells the list to redraw. Each row shows category, audio
 * path, name, Russian text and pronunciation, and its heart image adds or removes the item's
 * favourite record in DatabaseHandler by name. Main2.dataModels must be filled before the adapter
 * is built, or the snapshot is empty and filtering finds nothing.
 */
package org.telnerix.learnrussianapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Locale;

public class SearchAdapter extends BaseAdapter {

    /**
     * Reassigned on every getView call, so it only refers to the most recently built row.
     */
    ViewHolder holder;
    Context mContext;
    LayoutInflater inflater;
    private ArrayList<DataModel> arraylist;
    public SearchAdapter(Context ctx) {
        mContext = ctx;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<>();
        this.arraylist.clear();
        // The snapshot keeps the entries present at construction; later clearing of
        // Main2.dataModels by filter does not empty it.
        this.arraylist.addAll(Main2.dataModels);
    }
    public class ViewHolder {
        public TextView name,audioname;
        public TextView russian,pron,catn;
        ImageView fav;

    }
    @Override
    public int getCount() {
        // Follows the filtered list, so the row count shrinks and grows with the query.
        return Main2.dataModels.size();
    }

    @Override
    public DataModel getItem(int position) {
        return Main2.dataModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position,View convertView, ViewGroup parent) {
        // convertView is ignored: a new row and holder are made on every call, so no row carries
        // state from another item.
        holder = new ViewHolder();
        View rowView;
        rowView = inflater.inflate(R.layout.row_item_search, null);
        holder.audioname = (TextView) rowView.findViewById(R.id.audioname);
        holder.name = (TextView) rowView.findViewById(R.id.name);
        holder.russian = (TextView) rowView.findViewById(R.id.russian);
        holder.catn = (TextView) rowView.findViewById(R.id.catn);
        holder.pron = (TextView) rowView.findViewById(R.id.pron);
        holder.fav = (ImageView) rowView.findViewById(R.id.favBtn);

        rowView.setTag(holder);
        holder.fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatabaseHandler db = new DatabaseHandler(view.getContext());
                DataModel dataModel = arraylist.get(position);
                boolean isExist;
                // position is read against Main2.dataModels when clicked, so it names whatever
                // item sits at that index in the current filtered list.
                isExist = db.checkFav(Main2.dataModels.get(position).getName());
                // A name already stored is removed and the button shows the like image; otherwise
                // it is added and shows dislike, which is the image getView uses for a favourite.
                if (isExist) {
                    try {
                        Glide.with(mContext).load(R.drawable.like).into((ImageView) view);
                    } catch (IndexOutOfBoundsException e) {

                    } catch (IllegalArgumentException e) {

                    } catch (RuntimeException e) {

                    }
                    Toast.makeText(view.getContext(), position + "\nDeleted from favs", Toast.LENGTH_LONG).show();
                    db.deleteFav(Main2.dataModels.get(position).getName());
                } else if (!isExist) {
                    try {
                        Glide.with(mContext).load(R.drawable.dislike).into((ImageView) view);
                    } catch (IndexOutOfBoundsException e) {

                    } catch (IllegalArgumentException e) {

                    } catch (RuntimeException e) {

                    }
                    Toast.makeText(view.getContext(), position + "\nAdded to favs", Toast.LENGTH_LONG).show();
                    db.addFav(new favs(Main2.dataModels.get(position).getName()));
                }
            }
        });

        holder.catn.setText(Main2.dataModels.get(position).getCat_name());
        // Builds the asset path that SearchAllScreen reads back from this text view to play sound;
        // for category "Love" and audioname "love3" the text is "love/love3.mp3".
        holder.audioname.setText(Main2.dataModels.get(position).getCat_name().toLowerCase() + "/" + Main2.dataModels.get(position).getAudioname() + ".mp3");
        holder.name.setText(Main2.dataModels.get(position).getName());
        holder.russian.setText(Main2.dataModels.get(position).getRussian());
        holder.pron.setText(Main2.dataModels.get(position).getPron());
        // The image comes from the model's fav_status flag: dislike for a favourite, like
        // otherwise.
        boolean isFav = Main2.dataModels.get(position).isFav_status();
        try {
            if (isFav) {
                Glide.with(mContext).load(R.drawable.dislike).into(holder.fav);
            } else {
                Glide.with(mContext).load(R.drawable.like).into(holder.fav);
            }
        } catch (IllegalArgumentException e) {

        } catch (RuntimeException e) {

        }
        return rowView;
    }

    /**
     * Example: "HeL" becomes "hel", and only entries whose lowercased name contains it, such as
     * "Hello", are kept; an empty query restores the whole snapshot.
     */
    public void filter(String charText, TextView error) {
        charText = charText.toLowerCase(Locale.getDefault());
        Main2.dataModels.clear();
        if (charText.length() == 0) {
            Main2.dataModels.addAll(arraylist);
            error.setVisibility(View.GONE);
        } else {
            for (DataModel wp : arraylist) {
                // The error view ends visible only when nothing matched: once an entry matches the
                // list is non-empty, so later non-matching entries leave it hidden. With an empty
                // snapshot and a non-empty query the loop never runs and the view keeps its old
                // state.
                error.setVisibility(View.GONE);
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    Main2.dataModels.add(wp);
                    error.setVisibility(View.GONE);
                } else if (Main2.dataModels.isEmpty()) {
                    error.setVisibility(View.VISIBLE);
                }
            }
        }

        notifyDataSetChanged();
    }
}
