/*
 * Fills a list with phrase cards, each showing an English phrase and its Russian text from a
 * DataModel, with a slowed-audio button and a favourite toggle. Rows reuse inflated views through
 * a ViewHolder kept in each view's tag, and every bind re-attaches the click listeners so they
 * capture the row's current position. Slowed audio is read from the app assets at a path built
 * from the category index cat_id and the row position. The favourite toggle reads and writes a
 * DatabaseHandler keyed by phrase name, taken from the shared list CategoryDetail.dataModels, and
 * keeps the row's DataModel flag and icon in step with it.
 */
package org.telnerix.learnrussianapp;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;

public class CustomAdapter2 extends ArrayAdapter<DataModel> {

    private ArrayList<DataModel> dataSet;
    Context mContext;
    /**
     * Index into cat_name given by the caller; it must lie in 0..69, the bounds of that array, or
     * building an audio path throws ArrayIndexOutOfBoundsException.
     */
    int cat_id;
    /**
     * Playback rate for the slow button: 0.6 plays clips at 60% of normal speed.
     */
    float speed = 0.6f;

    /**
     * Category names indexed by cat_id; lower-cased, each one gives both the asset folder and the
     * file prefix of that category's clips, so their order must match the ids callers pass.
     */
    final String cat_name[] =
            {

                    "Common",
                    "Emergency",
                    "Love",
                    "Greetings",
                    "Numbers",
                    "Transportation",
                    "Accommodation",
                    "Weather",
                    "Directions",
                    "Sightseeing",
                    "Animals",
                    "Food",
                    "Places",
                    "Driving",
                    "Date",
                    "Colors",
                    "Time",
                    "Education",
                    "Fruits",
                    "Professions",
                    "Hobbies",
                    "Shopping",
                    "Health",
                    "Holidays",
                    "Family",
                    "Train station",
                    "Airport",
                    "Amusement",
                    "Student",
                    "Entertainment",
                    "Beauty",
                    "Technology",
                    "Flowers",
                    "Winter resort",
                    "Beach",
                    "Camping",
                    "Geography",
                    "Clock",
                    "House",
                    "Music",
                    "Vegetables",
                    "Drinks",
                    "Sports",
                    "Sweets",
                    "Games",
                    "Adverbs",
                    "Emotions",
                    "Countries",
                    "Religions",
                    "Slangs",
                    "Conjunctions",
                    "Exclamations",
                    "Calls",
                    "Advanced conversation",
                    "Pronouns",
                    "Language difficulty",
                    "Shops",
                    "Phone and internet",
                    "Common adjectives and adverbs",
                    "Negation",
                    "Social media",
                    "Hospital",
                    "Park",
                    "Clothing",
                    "Money",
                    "Hotel",
                    "Law",
                    "Menu",
                    "Opening phrases",
                    "Easy phrases",

            };

    /**
     * Caches a row's child views so a recycled row skips the findViewById lookups; it is stored as
     * the row view's tag.
     */
    private static class ViewHolder {
        TextView eng;
        TextView russian;
        ImageView play;
        ImageView slow;
        ImageView fav;

    }
    /**
     * The base class and getView both use row_item_card_big as the row layout; data becomes the
     * backing list.
     */
    public CustomAdapter2(ArrayList<DataModel> data, Context context, int cat_id) {
        super(context, R.layout.row_item_card_big, data);
        this.dataSet = data;
        this.mContext=context;
        this.cat_id = cat_id;


    }

    private int lastPosition = -1;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        final DataModel dataModel = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        final ViewHolder viewHolder; // view lookup cache stored in tag

        final View result;

        // A null convertView means no row is free for reuse, so a new one is inflated and its
        // holder attached; otherwise the holder is read back from the tag set here earlier.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.row_item_card_big, parent, false);
            viewHolder.eng = (TextView) convertView.findViewById(R.id.name);
            viewHolder.russian = (TextView) convertView.findViewById(R.id.russian);
            viewHolder.play = (ImageView) convertView.findViewById(R.id.play);
            viewHolder.slow = (ImageView) convertView.findViewById(R.id.slow);
            viewHolder.fav = (ImageView) convertView.findViewById(R.id.favBtn);

            result=convertView;

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            result=convertView;
        }
        // Slowed playback needs PlaybackParams from API 23 (M), so on older devices the button is
        // hidden as soon as the row is bound.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            viewHolder.slow.setVisibility(View.GONE);
        }

        // Set on every bind, replacing the previous listener, so a recycled row never plays the
        // clip of the position it showed before.
        viewHolder.slow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AssetManager assetManager = getContext().getResources().getAssets();
                AssetFileDescriptor afd = null;
                // Path is folder, slash, name and the 1-based position, e.g. cat_id 1 and position
                // 2 give "emergency/emergency3.mp3".
                String audioname = cat_name[cat_id].toLowerCase()+"/"+cat_name[cat_id].toLowerCase()+(position+1)+".mp3" ;
                try {
                    // A missing asset ends the click here with nothing played, since afd would
                    // still be null.
                    afd = assetManager.openFd(audioname.toLowerCase());
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }



                final MediaPlayer player = new MediaPlayer();
                try {
                    // The descriptor covers a slice of the packed asset file, so its start offset
                    // and length must go with it; it is closed once the player holds the data
                    // source.
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    player.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The speed is set on the player's current PlaybackParams, so the other
                    // settings in them carry over.
                    player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
                    player.start();
                }
                else {
                    viewHolder.slow.setVisibility(View.GONE);
                    player.release();
                }
                // Each click creates a new player, so repeated clicks overlap. Each player
                // releases itself when its clip ends; below API 23 it is released unstarted.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        player.release();
                    }
                });


            }
        });

        viewHolder.fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A handler is opened on each click from the clicked view's context.
                final DatabaseHandler db = new DatabaseHandler(v.getContext());

                // The stored favourite state decides the branch, not the icon or the DataModel
                // flag, so each press flips what the database holds for that name.
                if(db.checkFav(CategoryDetail.dataModels.get(position).getName()))
                {
                    try {
                        // Glide or colour-lookup exceptions are swallowed, so the database update
                        // below still runs if the icon fails to change; "dislike" marks a
                        // favourited phrase and "like" one that is not.
                        Glide.with(mContext).load(R.drawable.like).into(viewHolder.fav);
                        dataModel.setFav_status(false);

                        viewHolder.fav.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
                    }
                    catch (RuntimeException e) {

                    }
                    db.deleteFav(CategoryDetail.dataModels.get(position).getName());

                }else
                {try {
                    Glide.with(mContext).load(R.drawable.dislike).into(viewHolder.fav);
                    dataModel.setFav_status(true);
                    viewHolder.fav.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
                }
                catch (RuntimeException e) {

                }

                    // The name comes from CategoryDetail.dataModels at this position, so that list
                    // must line up index for index with this adapter's data.
                    db.addFav(new favs(CategoryDetail.dataModels.get(position).getName()));

                }
            }
        });

        viewHolder.eng.setText(dataModel.getName());
        viewHolder.russian.setText(dataModel.getRussian());
        // The starting icon follows the flag in CategoryDetail.dataModels rather than a database
        // query, so it shows whatever that list held when the row was bound.
        boolean favStatus = CategoryDetail.dataModels.get(position).isFav_status();

        try {
            if(favStatus)
            {
                Glide.with(mContext).load(R.drawable.dislike).into(viewHolder.fav);
                viewHolder.fav.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
            }else
            {
                Glide.with(mContext).load(R.drawable.like).into(viewHolder.fav);
                viewHolder.fav.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
            }
        }catch (RuntimeException e) {

        }
        return result;
    }
}
