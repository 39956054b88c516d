/*
 * Binds each DataModel to a row_item2 row showing its English and Russian text, a slow-audio
 * button, a favourite toggle and an arrow that opens DetailActivity. Audio files are found by
 * convention from the category name and the 1-based row position. Favourites are read and written
 * through DatabaseHandler by English text, and the toggle takes row names from
 * CategoryDetail.dataModels by position. Each arrow tap bumps a count kept in the "ads2"
 * preferences and may show an interstitial, unless either of two billing products is owned. The
 * billing callbacks take no action; the BillingProcessor is only asked about purchases.
 */
package org.telnerix.learnrussianapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;

public class CustomAdapter extends ArrayAdapter<DataModel> implements BillingProcessor.IBillingHandler {

    private ArrayList<DataModel> dataSet;
    /**
     * Playback rate for the slow button, 0.6 being 60% of normal speed. It is applied only on API
     * 23 and above.
     */
    float speed = 0.6f;
    int clickNumber = 0;
    Context mContext;
    int cat_id;
    BillingProcessor bp;
    public InterstitialAd mInterstitialAd;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    TextView eng;
    /**
     * Must keep the same order as the array in CategoryDetail, because cat_id indexes both.
     */
    final String[] cat_name = {"Common", "Emergency", "Love", "Greetings", "Numbers", "Transportation", "Accommodation", "Weather", "Directions", "Sightseeing", "Animals", "Food", "Places", "Driving", "Date", "Colors", "Time", "Education", "Fruits", "Professions", "Hobbies", "Shopping", "Health", "Holidays", "Family", "Train station", "Airport", "Amusement", "Student", "Entertainment", "Beauty", "Technology", "Flowers", "Winter resort", "Beach", "Camping", "Geography", "Clock", "House", "Music", "Vegetables", "Drinks", "Sports", "Sweets", "Games", "Adverbs", "Emotions", "Countries", "Religions", "Slangs", "Conjunctions", "Exclamations", "Calls", "Advanced conversation", "Pronouns", "Language difficulty", "Shops", "Phone and internet", "Common adjectives and adverbs", "Negation", "Social media", "Hospital", "Park", "Clothing", "Money", "Hotel", "Law", "Menu", "Opening phrases", "Easy phrases"};

    /**
     * Holds a row's child views so that recycled rows skip the findViewById lookups.
     */
    private static class ViewHolder {
        TextView eng;
        TextView russian;
        ImageView play;
        ImageView slow;
        ImageView fav;
        RelativeLayout arrow;
    }

    private int lastPosition = -1;

    /**
     * Starts loading an interstitial at once, so the first arrow tap may already have one ready to
     * show.
     */
    public CustomAdapter(ArrayList<DataModel> data, Context context, int cat_id) {
        super(context, R.layout.row_item2, data);
        this.dataSet = data;
        this.mContext = context;
        this.cat_id = cat_id;
        bp = new BillingProcessor(getContext(), "YOUR_LICENSE_KEY", this);
        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        pref = getContext().getSharedPreferences("ads2", Context.MODE_PRIVATE);
        editor = pref.edit();

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        DataModel dataModel = getItem(position);

        final ViewHolder viewHolder;
        final View result;

        // A view is inflated and tagged with a new holder only when no recycled row is passed in.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.row_item2, parent, false);
            viewHolder.eng = (TextView) convertView.findViewById(R.id.name);
            viewHolder.russian = (TextView) convertView.findViewById(R.id.russian);
            viewHolder.play = (ImageView) convertView.findViewById(R.id.play);
            viewHolder.slow = (ImageView) convertView.findViewById(R.id.slow);
            viewHolder.fav = (ImageView) convertView.findViewById(R.id.favBtn);
            viewHolder.arrow = (RelativeLayout) convertView.findViewById(R.id.arrow);
            result = convertView;

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            result = convertView;
        }

        // setPlaybackParams needs API 23, so older devices never see the slow button.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            viewHolder.slow.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind, so they capture this row's position and holder
        // rather than those of an earlier row that used the view.
        viewHolder.slow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Resources resources = getContext().getResources();
                AssetManager assetManager = resources.getAssets();
                // For cat_id 0 and position 2 this gives "common/common3.mp3". Names with spaces
                // keep them, as in "train station/train station1.mp3".
                String path = cat_name[cat_id].toLowerCase() + "/" + cat_name[cat_id].toLowerCase() + (position + 1) + ".mp3";
                AssetFileDescriptor fileDescriptor = null;
                try {
                    fileDescriptor = assetManager.openFd(path.toLowerCase());
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                final MediaPlayer player = new MediaPlayer();
                try {
                    player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                    fileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    // A prepare failure is only printed, and the flow goes on to the speed branch.
                    player.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Setting the params on a prepared player changes the rate for the playback
                    // that start() begins.
                    player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
                    player.start();
                } else {
                    viewHolder.slow.setVisibility(View.GONE);
                    player.release();
                }

                // Each click creates a new player; it is released when playback ends, or at once
                // below API 23, where it is not started.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        player.release();
                    }
                });

            }
        });

        viewHolder.fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatabaseHandler db = new DatabaseHandler(v.getContext());
                // Checks the stored state rather than the row's flag. An existing favourite is
                // deleted and shows the "like" icon; otherwise it is added and shows "dislike".
                if (db.checkFav(CategoryDetail.dataModels.get(position).getName())) {
                    try {
                        Glide.with(mContext).load(R.drawable.like).into(viewHolder.fav);
                        dataModel.setFav_status(false);
                        viewHolder.fav.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                    } catch (RuntimeException e) {

                    }
                    db.deleteFav(CategoryDetail.dataModels.get(position).getName());

                } else {
                    try {
                        Glide.with(mContext).load(R.drawable.dislike).into(viewHolder.fav);
                        dataModel.setFav_status(true);
                        viewHolder.fav.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                    } catch (RuntimeException e) {
                    }
                    db.addFav(new favs(CategoryDetail.dataModels.get(position).getName()));

                }
            }
        });

        viewHolder.eng.setText(dataModel.getName());
        viewHolder.russian.setText(dataModel.getRussian());

        viewHolder.arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), DetailActivity.class);
                // mContext is the application context, which needs a new-task flag to start an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("english", dataModel.getName());
                intent.putExtra("russian", dataModel.getRussian());
                intent.putExtra("favStatus", dataModel.isFav_status());
                intent.putExtra("audio", cat_name[cat_id].toLowerCase() + "/" + cat_name[cat_id].toLowerCase() + (position + 1) + ".mp3");
                mContext.startActivity(intent);

                // The count is read before it is incremented, so the ad is tried on taps 1, 4, 7
                // and so on (stored values 0, 3, 6). The count is stored in preferences, so it
                // carries over between screens and app launches.
                int x = pref.getInt("clickNumber", 0);
                if (x == 0 || x % 3 == 0) {
                    showInterstitial();
                }
                editor.putInt("clickNumber", pref.getInt("clickNumber", 0) + 1);
                editor.commit();
            }
        });

        // The icon comes from the stored flag on the model, with the "dislike" drawable meaning
        // the row is a favourite.
        boolean fav_status = CategoryDetail.dataModels.get(position).isFav_status();
        try {
            if (fav_status) {
                Glide.with(mContext).load(R.drawable.dislike).into(viewHolder.fav);
                viewHolder.fav.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            } else {
                Glide.with(mContext).load(R.drawable.like).into(viewHolder.fav);
                viewHolder.fav.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            }
        } catch (RuntimeException e) {
        }
        return result;
    }

    private void showInterstitial() {
        // Show the ad if it's ready, otherwise request a new one.
        if (bp.isPurchased("romanian_all") || bp.isPurchased("romanian_inapp_ads")) {
        } else {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
                // When no ad is ready, this tap shows nothing and only requests a new one.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

            }

            //prepare for the next AD so that we can use it without delay later!
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }

            });
        }
    }

    /**
     * The four billing callbacks do nothing; purchases are only checked through isPurchased.
     */
    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {

    }

}
