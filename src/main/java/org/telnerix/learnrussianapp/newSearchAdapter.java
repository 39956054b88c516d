/*
 * An ArrayAdapter over a list that is also installed as Main2.dataModels, so filter narrows the
 * shown rows by clearing and refilling that same list from the copy taken at construction. Rows
 * are recycled through a ViewHolder kept as the view's tag; each bind rewires the favourite button
 * and sets text and heart image from the item. Favourites are added or removed through
 * DatabaseHandler keyed by item name. Code that later replaces Main2.dataModels with another list
 * leaves this adapter showing the old list.
 */
package org.telnerix.learnrussianapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Locale;

public class newSearchAdapter extends ArrayAdapter<DataModel> {

    private ArrayList<DataModel> dataSet;
    Context mContext;
    int cat_id;
    private int lastPosition = -1;

    float speed = 0.6f;

    final String[] cat_name = {"Common", "Emergency", "Love", "Greetings", "Numbers",
            "Transportation", "Accommodation", "Weather", "Directions", "Sightseeing",
            "Animals", "Food", "Places", "Driving", "Date", "Colors", "Time", "Education",
            "Fruits", "Professions", "Hobbies", "Shopping", "Health",
            "Holidays", "Family", "Train station", "Airport", "Amusement", "Student",
            "Entertainment", "Beauty", "Technology", "Flowers", "Winter resort", "Beach",
            "Camping", "Geography", "Clock", "House", "Music", "Vegetables", "Drinks",
            "Sports", "Sweets", "Games", "Adverbs", "Emotions", "Countries", "Religions",
            "Slangs", "Conjunctions", "Exclamations", "Calls", "Advanced conversation",
            "Pronouns", "Language difficulty", "Shops", "Phone and internet",
            "Common adjectives and adverbs", "Negation", "Social media", "Hospital",
            "Park", "Clothing", "Money", "Hotel", "Law", "Menu" , "Opening phrases", "Easy phrases"};

    /**
     * Caches a row's child views in the row's tag so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        public TextView name,audioname;
        public TextView russian,pron,catn;
        ImageView fav;

    }

    public newSearchAdapter(ArrayList<DataModel> data, Context context) {
        super(context, R.layout.row_item2, data);
        // The rows shown are data, which filter narrows as Main2.dataModels; dataSet keeps a copy
        // of them to filter from.
        this.dataSet = new ArrayList<>(data);
        // ArrayAdapter keeps this same list object, so clearing or adding to Main2.dataModels
        // changes what getItem and getCount return.
        Main2.dataModels = data;
        this.mContext=context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DataModel dataModel = getItem(position);
        ViewHolder viewHolder;
        final View result;
        // Inflates only when no recycled row is offered; attaching is left to the ListView, with
        // parent given for layout parameters.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.row_item2, parent, false);
            viewHolder.audioname = (TextView) convertView.findViewById(R.id.audioname);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.russian = (TextView) convertView.findViewById(R.id.russian);
            viewHolder.catn = (TextView) convertView.findViewById(R.id.catn);
            viewHolder.pron = (TextView) convertView.findViewById(R.id.pron);
            viewHolder.fav = (ImageView) convertView.findViewById(R.id.favBtn);
            result=convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            result=convertView;
        }



        // Set on every bind, so a recycled row's button acts for its new position and not the item
        // it showed before.
        viewHolder.fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatabaseHandler db = new DatabaseHandler(view.getContext());
                boolean isExist;
                // Main2.dataModels is the adapter's own list, so position picks the same item the
                // row shows, even after filtering.
                isExist = db.checkFav(Main2.dataModels.get(position).getName());
                // Toggles the stored favourite: an existing one is deleted and the button shows
                // like; otherwise it is added and shows dislike, matching the favourite image used
                // below.
                if (isExist) {
                    try {
                        Glide.with(mContext).load(R.drawable.like).into(viewHolder.fav);
                    } catch (IndexOutOfBoundsException e) {

                    } catch (IllegalArgumentException e) {

                    } catch (RuntimeException e) {

                    }
                    Toast.makeText(view.getContext(), "Deleted from favs", Toast.LENGTH_LONG).show();
                    db.deleteFav(Main2.dataModels.get(position).getName());
                } else {
                    try {
                        Glide.with(mContext).load(R.drawable.dislike).into(viewHolder.fav);
                    } catch (IndexOutOfBoundsException e) {

                    } catch (IllegalArgumentException e) {

                    } catch (RuntimeException e) {

                    }
                    Toast.makeText(view.getContext(), "Added to favs", Toast.LENGTH_LONG).show();
                    db.addFav(new favs(Main2.dataModels.get(position).getName()));
                }
            }
        });
        viewHolder.catn.setText(dataModel.getCat_name());
        // For category "Love" and audioname "love3" the row shows "love/love3.mp3", the path
        // played when the row is tapped.
        viewHolder.audioname.setText(dataModel.getCat_name().toLowerCase() + "/" + dataModel.getAudioname() + ".mp3");
        viewHolder.name.setText(dataModel.getName());
        viewHolder.russian.setText(dataModel.getRussian());
        viewHolder.pron.setText(dataModel.getPron());
        // Uses the model's fav_status flag rather than querying the database on each bind.
        boolean isFav = dataModel.isFav_status();
        try {
            if (isFav) {
                Glide.with(mContext).load(R.drawable.dislike).into(viewHolder.fav);
            } else {
                Glide.with(mContext).load(R.drawable.like).into(viewHolder.fav);
            }
        } catch (IllegalArgumentException e) {

        } catch (RuntimeException e) {

        }
        return result;
    }

    public void filter(String charText, TextView error) {
        charText = charText.toLowerCase(Locale.getDefault());
        Main2.dataModels.clear();
        if (charText.length() == 0) {
            Main2.dataModels.addAll(dataSet);
            error.setVisibility(View.GONE);
        } else {
            for (DataModel wp : dataSet) {
                // The error view ends visible only when no entry matched, because any match makes
                // the list non-empty and hides it for the remaining entries. With an empty dataSet
                // and a non-empty query the loop does not run and the view stays as it was.
                error.setVisibility(View.GONE);
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    Main2.dataModels.add(wp);
                    error.setVisibility(View.GONE);
                } else if (Main2.dataModels.isEmpty()) {
                    error.setVisibility(View.VISIBLE);
                }
            }
        }

        // Redraws the rows from the refilled shared list.
        notifyDataSetChanged();
    }

}
