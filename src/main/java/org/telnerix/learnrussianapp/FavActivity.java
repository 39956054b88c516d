/*
 * Shows the user's saved favorite phrases, with a horizontal strip of category names above a list
 * whose rows play their audio when tapped. onCreate empties the two shared lists and, 50 ms later,
 * builds the category strip and calls loadJSONFromAsset. That method reads the raw "all" JSON
 * resource and keeps each entry whose English text matches, ignoring case, a name returned by
 * DatabaseHandler.getAllFavs(), collecting the matches into locListMain. loadSpeceficJSONFromAsset
 * does the same for the one category at index cat_no and fills locList instead. Both attach an
 * adapter to fav_list, install the same audio click handler, and toggle the "loading" and
 * "nothing" labels to show whether anything matched.
 */
package org.telnerix.learnrussianapp;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavActivity extends AppCompatActivity {

    /**
     * Static, so both lists outlive any one activity instance and are reachable without a
     * reference to it; locList holds the single-category result and locListMain the all-categories
     * result.
     */
    public static ArrayList<DataModel> locList = new ArrayList<>();
    public static ArrayList<DataModel> locListMain = new ArrayList<>();
    /**
     * Index into cat_name for loadSpeceficJSONFromAsset; it must lie between 0 and cat_name.length
     * - 1 before that method is called.
     */
    public int cat_no;
    ListView listView;
    TextView loading;
    TextView nothing;

    /**
     * Same names in the same order as cat_name, with "All favorites" prepended, so entry p here is
     * cat_name[p - 1] for p of 1 or more.
     */
    final String[] cat_name_for_recycler_view = {"All favorites", "Common", "Emergency", "Love", "Greetings", "Numbers", "Transportation", "Accommodation", "Weather", "Directions", "Sightseeing",
            "Animals", "Food", "Places", "Driving", "Date", "Colors", "Time", "Education", "Fruits",
            "Professions", "Hobbies", "Shopping", "Health", "Holidays", "Family", "Train station",
            "Airport", "Amusement", "Student", "Entertainment", "Beauty", "Technology", "Flowers", "Winter resort",
            "Beach", "Camping", "Geography", "Clock", "House", "Music",
            "Vegetables", "Drinks", "Sports", "Sweets", "Games", "Adverbs",
            "Emotions", "Countries", "Religions", "Slangs", "Conjunctions", "Exclamations",
            "Calls", "Advanced conversation", "Pronouns", "Language difficulty", "Shops", "Phone and internet",
            "Common adjectives and adverbs", "Negation", "Social media", "Hospital", "Park", "Clothing",
            "Money", "Hotel", "Law", "Menu", "Opening phrases", "Easy phrases"};
    /**
     * Each name, lowercased, is used as a key into the JSON object, for example "Train station"
     * becomes "train station".
     */
    final String[] cat_name = {"Common", "Emergency", "Love", "Greetings", "Numbers", "Transportation", "Accommodation", "Weather", "Directions", "Sightseeing",
            "Animals", "Food", "Places", "Driving", "Date", "Colors", "Time", "Education", "Fruits",
            "Professions", "Hobbies", "Shopping", "Health", "Holidays", "Family", "Train station",
            "Airport", "Amusement", "Student", "Entertainment", "Beauty", "Technology", "Flowers", "Winter resort",
            "Beach", "Camping", "Geography", "Clock", "House", "Music",
            "Vegetables", "Drinks", "Sports", "Sweets", "Games", "Adverbs",
            "Emotions", "Countries", "Religions", "Slangs", "Conjunctions", "Exclamations",
            "Calls", "Advanced conversation", "Pronouns", "Language difficulty", "Shops", "Phone and internet",
            "Common adjectives and adverbs", "Negation", "Social media", "Hospital", "Park", "Clothing",
            "Money", "Hotel", "Law", "Menu", "Opening phrases", "Easy phrases"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav);
        loading = (TextView) findViewById(R.id.textLoading);
        nothing = (TextView) findViewById(R.id.textNothing);
        // Emptying locListMain here means the size check in loadJSONFromAsset finds it empty and
        // rebuilds it on every onCreate.
        locList.clear();
        locListMain.clear();



        Handler handler = new Handler();

        // The Handler is created on the main thread, so this runnable runs there about 50 ms after
        // onCreate, once the layout with the loading text has been set.
        handler.postDelayed(new Runnable() {
            public void run() {
                /************** Initialize Recycler View **************/
                initViews();
                findViewById(R.id.textLoading).setVisibility(View.GONE);
                FavAdapter favAdapter = new FavAdapter(FavActivity.this);

                favAdapter.notifyDataSetChanged();

                final DatabaseHandler db = new DatabaseHandler(FavActivity.this);
                listView = (ListView) findViewById(R.id.fav_list);
                listView.setVisibility(View.VISIBLE);


                // The returned list is discarded here; loadJSONFromAsset queries the database
                // again for each category.
                db.getAllFavs();

                loadJSONFromAsset();


            }
        }, 50);


    }


    /**
     * Returns null without setting an adapter if the resource cannot be read; a JSONException for
     * one category is printed and the loop moves on to the next category.
     */
    public ArrayList<DataModel> loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getResources().openRawResource(R.raw.all);
            // available() is taken as the whole resource length and read in one call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");



        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

        // Rebuilds only when the list is empty; if it already holds entries, the labels are just
        // hidden and the existing list is shown.
        if (locListMain.size() < 1) {

            for (int g = 0; g < cat_name.length; g++) {


                try {
                    JSONObject obj = new JSONObject(json);
                    // getJSONArray throws if the JSON has no array under this key, which skips the
                    // category through the catch below.
                    JSONArray jsonArray = obj.getJSONArray(cat_name[g].toLowerCase());
                    final DatabaseHandler db = new DatabaseHandler(FavActivity.this);
                    List<favs> favsList = db.getAllFavs();

                    if (favsList != null) {
                        nothing.setVisibility(View.GONE);
                        loading.setVisibility(View.GONE);
                        // Every favorite is compared against every entry of this category, so one
                        // favorite can match entries in several categories.
                        for (int t = 0; t < favsList.size(); t++) {
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jo_inside = jsonArray.getJSONObject(i);


                                String english = jo_inside.getString("English");

                                if (favsList.get(t).getName().toLowerCase().equals(english.toLowerCase())) {


                                    String romanian_word = jo_inside.getString("Romanian");
                                    // Builds the audio name from the category and the 1-based
                                    // position, for example the first entry of "Common" gives
                                    // "common1".
                                    String file_name = (cat_name[g].toLowerCase()) + (i + 1);
                                    String categ = cat_name[g];


                                    DataModel dataModel = new DataModel(english, romanian_word, categ, file_name);
                                    locListMain.add(dataModel);


                                }
                            }
                        }
                    }
                    if (locListMain.size() < 1) {
                        loading.setVisibility(View.GONE);
                        nothing.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        } else {
            nothing.setVisibility(View.GONE);
            loading.setVisibility(View.GONE);
        }

        // Bound to fav_list even when the list is empty, so the click handler is still installed.
        FavAdapterForAll favAdapter = new FavAdapterForAll(this);


        listView = (ListView) findViewById(R.id.fav_list);
        listView.setAdapter(favAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                TextView audioname = (TextView) view.findViewById(R.id.audioname);
                // The row's hidden audio name is lowercased and used as an asset path.
                String file_name = audioname.getText().toString().toLowerCase();
                AssetFileDescriptor afd = null;
                try {
                    // If the asset is missing, afd stays null and the tap does nothing beyond the
                    // printed stack trace.
                    afd = getAssets().openFd(file_name);
                } catch (IOException e) {
                    e.printStackTrace();
                }


                if (null != afd) {
                    final MediaPlayer player = new MediaPlayer();
                    try {
                        // The start offset and length are passed because openFd can return a
                        // region inside a larger asset file.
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
                    player.start();
                    // Each tap creates its own player, which frees itself once playback ends.
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            player.release();
                        }
                    });
                }


            }

        });

        // Returns the static list itself, so callers see later changes to it.
        return locListMain;
    }

    /**
     * Same matching as loadJSONFromAsset but for one category only; locList is cleared first, so
     * repeated calls replace rather than append.
     */
    public ArrayList<DataModel> loadSpeceficJSONFromAsset() {
        String json = null;
        locList.clear();
        int g = cat_no;
        try {
            InputStream is = getResources().openRawResource(R.raw.all);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }


        try {
            JSONObject obj = new JSONObject(json);
            // A missing key or a bad cat_no ends matching early, leaving locList empty or partly
            // filled.
            JSONArray jsonArray = obj.getJSONArray(cat_name[g].toLowerCase());
            final DatabaseHandler db = new DatabaseHandler(FavActivity.this);
            List<favs> favsList = db.getAllFavs();

            if (favsList != null) {

                for (int t = 0; t < favsList.size(); t++) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo_inside = jsonArray.getJSONObject(i);


                        String english = jo_inside.getString("English");

                        if (favsList.get(t).getName().toLowerCase().equals(english.toLowerCase())) {
                            // The labels are hidden only on a real match here, unlike
                            // loadJSONFromAsset, which hides them as soon as the favorites list is
                            // non-null.
                            loading.setVisibility(View.GONE);
                            nothing.setVisibility(View.GONE);


                            String romanian_word = jo_inside.getString("Romanian");
                            String file_name = (cat_name[g].toLowerCase()) + (i + 1);
                            String categ = cat_name[g];

                            DataModel dataModel = new DataModel(english, romanian_word, categ, file_name);
                            locList.add(dataModel);


                        }
                    }
                }
            }
            // An empty result after matching shows "nothing"; a null favorites list also reaches
            // this check with an empty locList.
            if (locList.size() < 1) {
                loading.setVisibility(View.GONE);
                nothing.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }


        // FavAdapter is used for the single-category view and FavAdapterForAll for the
        // all-favorites view.
        FavAdapter favAdapter = new FavAdapter(this);


        listView = (ListView) findViewById(R.id.fav_list);
        listView.setAdapter(favAdapter);

        // The handler is identical to the one in loadJSONFromAsset: look up the asset named by the
        // row's audioname text and play it.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                TextView audioname = (TextView) view.findViewById(R.id.audioname);
                String file_name = audioname.getText().toString().toLowerCase();
                AssetFileDescriptor afd = null;
                try {
                    afd = getAssets().openFd(file_name);
                } catch (IOException e) {
                    e.printStackTrace();
                }


                if (null != afd) {
                    final MediaPlayer player = new MediaPlayer();
                    try {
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
                    player.start();
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            player.release();
                        }
                    });
                }


            }

        });

        return locList;
    }


    /******
     * Method for Initialize the Views
     ******/
    private void initViews() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setHasFixedSize(true);

        // Lays the category cards out horizontally in normal left-to-right order (reverseLayout
        // false).
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(llm);


        ArrayList<Categories> createList = prepareData();
        DataAdapter2 adapter = new DataAdapter2(FavActivity.this, createList);
        recyclerView.setAdapter(adapter);


    }


    /******
     * Method for Prepare the data
     ******/

    private ArrayList<Categories> prepareData() {

        // One Categories entry is made per name in cat_name_for_recycler_view, in array order, so
        // position 0 is "All favorites".
        ArrayList<Categories> categoryListData = new ArrayList<>();
        for (int j = 0; j < cat_name_for_recycler_view.length; j++) {
            Categories categories = new Categories();
            categories.setCategory_name(cat_name_for_recycler_view[j]);
            categoryListData.add(categories);
        }
        return categoryListData;
    }


}
