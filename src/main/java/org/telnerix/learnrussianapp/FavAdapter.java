/*
 * A BaseAdapter over a list of DataModel that uses row_item_search views. Each row shows the
 * English text, the Russian text, the category name and an asset path. The public constructor
 * binds the adapter to FavActivity.locList. The package-level constructor lets FavAdapterForAll
 * pass locListMain instead.
 */
package org.telnerix.learnrussianapp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists FavActivity.locList, the favourites of one category. Each row holds the phrase's asset
 * path in R.id.audioname, for example "common/common1.mp3", which FavActivity's item click plays.
 */
public class FavAdapter extends BaseAdapter {

    private ArrayList<DataModel> favList;
    private LayoutInflater inflater;

    public FavAdapter(FavActivity activity) {
        // The static field is read once, here, so if FavActivity later assigns a new list to
        // locList, this adapter keeps the old one.
        this(activity, FavActivity.locList);
    }

    FavAdapter(FavActivity activity, ArrayList<DataModel> favList) {
        this.inflater = LayoutInflater.from(activity);
        this.favList = favList;
    }

    @Override
    public int getCount() {
        return favList.size();
    }

    @Override
    public DataModel getItem(int position) {
        return favList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // A recycled convertView is reused as is. All four texts are set on every call, so a
        // reused row never shows values left from another phrase.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.row_item_search, parent, false);
        }
        DataModel dataModel = favList.get(position);
        ((TextView) rowView.findViewById(R.id.name)).setText(dataModel.getName());
        ((TextView) rowView.findViewById(R.id.russian)).setText(dataModel.getRussian());
        ((TextView) rowView.findViewById(R.id.catn)).setText(dataModel.getCat_name());
        ((TextView) rowView.findViewById(R.id.audioname)).setText(dataModel.getCat_name().toLowerCase() + "/" + dataModel.getAudioname() + ".mp3");
        return rowView;
    }
}
