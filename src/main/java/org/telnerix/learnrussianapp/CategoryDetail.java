/*
 * Shows the phrase list for one category, chosen by the "cat_id" extra, on a screen with an
 * optional banner ad. onCreate reads the raw "all" JSON resource and takes the array keyed by the
 * lowercased category name. It turns each entry into a DataModel, with its favourite flag from
 * DatabaseHandler, and hands the list to CustomAdapter. CustomAdapter reads rows back by position
 * through the static dataModels field. Buying either of two billing products hides the banner and
 * moves the list down to sit below the action bar. Pressing back finishes the screen and updates
 * an "ad" count in the "ads" preferences.
 */
package org.telnerix.learnrussianapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryDetail extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    public Context context;
    BillingProcessor bp;
    private static CustomAdapter adapter;
    private static CustomAdapter2 adapter2;
    /**
     * Static so CustomAdapter can index it by row position. onCreate replaces it with a new list
     * each time, so it holds the rows of the most recently created screen.
     */
    public static ArrayList<DataModel> dataModels = new ArrayList<>();
    Intent intent;
    JSONArray cat;
    JSONObject c;
    int cat_id;
    ListView listView;
    TextView text;
    TextView text2;
    TextView cat_title;
    TextView textp;
    AdView mAdView;
    DatabaseHandler db = new DatabaseHandler(this);
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Dialog dialog;
    int adptr = 0;
    /**
     * Indexed by cat_id, so valid ids are 0 to 69. CustomAdapter builds audio paths from its own
     * copy, so both arrays must keep the same order for titles and sounds to match.
     */
    final String[] cat_name = {"Common", "Emergency", "Love", "Greetings", "Numbers", "Transportation", "Accommodation", "Weather", "Directions", "Sightseeing", "Animals", "Food", "Places", "Driving", "Date", "Colors", "Time", "Education", "Fruits", "Professions", "Hobbies", "Shopping", "Health", "Holidays", "Family", "Train station", "Airport", "Amusement", "Student", "Entertainment", "Beauty", "Technology", "Flowers", "Winter resort", "Beach", "Camping", "Geography", "Clock", "House", "Music", "Vegetables", "Drinks", "Sports", "Sweets", "Games", "Adverbs", "Emotions", "Countries", "Religions", "Slangs", "Conjunctions", "Exclamations", "Calls", "Advanced conversation", "Pronouns", "Language difficulty", "Shops", "Phone and internet", "Common adjectives and adverbs", "Negation", "Social media", "Hospital", "Park", "Clothing", "Money", "Hotel", "Law", "Menu", "Opening phrases", "Easy phrases"};

    int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_detail);
        intent = getIntent();
        // With no extra this defaults to 1, which selects "Emergency".
        cat_id = intent.getIntExtra("cat_id", 1);
        bp = new BillingProcessor(this, "YOUR_LICENSE_KEY", this);
        listView = (ListView) findViewById(R.id.list);
        dataModels = new ArrayList<>();
        cat_title = (TextView) findViewById(R.id.cat_title);
        // An id outside 0 to 69 throws ArrayIndexOutOfBoundsException here, before anything else
        // is loaded.
        cat_title.setText(cat_name[cat_id]);

        mAdView = (AdView) findViewById(R.id.adView);
        // Either purchase alone is enough to drop the banner for this screen.
        if (bp.isPurchased("romanian_all") || bp.isPurchased("romanian_inapp_ads")) {
            mAdView.setVisibility(View.GONE);//Remove/hide ad
            TypedValue tv = new TypedValue();
            int actionBarHeight = 0;
            // The top margin is the action bar size converted to pixels for this display. If the
            // theme attribute can't be resolved, the margin stays 0.
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());

            //make and set the layout params for the list view
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParam.setMargins(0, actionBarHeight, 0, 5);
            listView.setLayoutParams(layoutParam);
        } else {
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        pref = this.getApplicationContext().getSharedPreferences("ads", Context.MODE_PRIVATE);
        editor = pref.edit();
        int counter = pref.getInt("ad", 0);

        // Copies the resource into memory one byte at a time. toString() then decodes the bytes
        // with the platform default charset.
        InputStream is = getResources().openRawResource(getResources().getIdentifier("all",
                "raw", getPackageName()));
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        try {
            int ch = is.read();
            while (ch != -1) {
                written.write(ch);
                ch = is.read();
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        JSONObject json = null;
        // A parse failure is only printed, not rethrown.
        try {
            json = new JSONObject(written.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The key is the lowercased display name, so "Train station" looks up "train station".
            // Each element needs "English" and "Romanian" string fields. If one is missing, a
            // JSONException stops the loop and keeps the rows already added.
            cat = json.getJSONArray(cat_name[cat_id].toLowerCase());
            for (int i = 0; i < cat.length(); i++) {
                c = cat.getJSONObject(i);
                String eng = c.getString("English");
                String russ = c.getString("Romanian");
                // Favourites are matched by the English text, not by position.
                Boolean fav_status = db.checkFav(eng);
                // The fourth argument joins the category name and index, so the first row of
                // "Common" gets "Common0".
                dataModels.add(new DataModel(eng, russ, cat_name[cat_id], cat_name[cat_id] + i, fav_status));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter = new CustomAdapter(dataModels, getApplicationContext(), cat_id);
        adapter2 = new CustomAdapter2(dataModels, getApplicationContext(), cat_id);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        // The count only ever moves up to 1: a stored 0 becomes 1, and a stored 1 is written back
        // unchanged.
        if (pref.getInt("ad", 0) == 1) {
            editor.putInt("ad", 1);
            editor.commit();

        } else {
            editor.putInt("ad", pref.getInt("ad", 0) + 1);
            editor.commit();

        }

    }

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
        dialog.show();
    }

}
