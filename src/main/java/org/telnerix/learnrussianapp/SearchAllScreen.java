/*
 * Builds a searchable list of every phrase: onCreate reads the raw resource "all" as one JSON
 * object and, for each name in cat_name, takes the array under its lowercased key and makes one
 * DataModel per entry. The new list is set as both this class's static dataModels and
 * Main2.dataModels before SearchAdapter is created, because the adapter snapshots that list. Text
 * typed into the SearchView is passed to the adapter's filter, and a spoken query from the speech
 * recognizer is written into the same SearchView. Tapping a row plays the asset named by that
 * row's audio path text through a MediaPlayer that is released on completion.
 */
package org.telnerix.learnrussianapp;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchAllScreen extends AppCompatActivity implements SearchView.OnQueryTextListener {
    ListView listView;
    private SearchAdapter adapter;
    public static TextView error;
    private SearchView editsearch;
    /**
     * Static and replaced with a fresh list on each onCreate, shared with Main2.dataModels.
     */
    public static ArrayList<DataModel> dataModels = new ArrayList<>();
    SearchManager searchManager;
    JSONArray cat;
    JSONObject c;
    public Context context;

    /**
     * Passed when launching the recognizer; onActivityResult handles any OK result with data
     * without comparing request codes.
     */
    int REQ_CODE_SPEECH_INPUT = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_all_screen);

        searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        listView = (ListView) findViewById(R.id.list);

        Main2.dataModels = dataModels = new ArrayList<>();
        // The raw resource is found by its name "all" at run time rather than by a compiled
        // resource id.
        InputStream is = getResources().openRawResource(getResources().getIdentifier("all", "raw", getPackageName()));
        JSONObject jsonObject = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int i;
        try {
            // Copies the stream one byte at a time until read returns -1 at end of stream.
            i = is.read();
            while (i != -1) {
                baos.write(i);
                i = is.read();
            }

            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // toString decodes the collected bytes with the platform default charset.
            jsonObject = new JSONObject(baos.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (int j=0; j < cat_name.length; j++) {
            try {
                // A JSONException here or in any entry below is caught per category, so the rest
                // of that category is skipped and later categories still load.
                cat = jsonObject.getJSONArray(cat_name[j].toLowerCase());
                for (int i1 = 0; i1 < cat.length(); i1++) {
                    c = cat.getJSONObject(i1);
                    String english = c.getString("English");
                    String romanian = c.getString("Romanian");
                    // The audio name is the lowercased category plus the 1-based index, so the
                    // first "Train station" entry gets "train station1", shown by the adapter as
                    // "train station/train station1.mp3".
                    DataModel dataModel = new DataModel(english, romanian, cat_name[j], cat_name[j].toLowerCase() + (i1 + 1));
                    dataModels.add(dataModel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        adapter = new SearchAdapter(this);
        listView.setAdapter(adapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long arg3) {
                // The path comes from the row's displayed text, so the sound played always matches
                // what the row shows.
                TextView tv = (TextView)view.findViewById(R.id.audioname);
                AssetFileDescriptor file = null;
                try {
                    // openFd only works for assets stored uncompressed; if opening fails, nothing
                    // is played and no player is created.
                    file = getAssets().openFd(tv.getText().toString().toLowerCase());
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                MediaPlayer mp = new MediaPlayer();
                try {
                    // The offset and length select this asset within the package file the
                    // descriptor belongs to; the descriptor is closed once setDataSource returns.
                    mp.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                    file.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    // prepare runs synchronously on the UI thread before start.
                    mp.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A new player is made on every tap, so a second tap before the first sound ends
                // plays both at once.
                mp.start();
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Releasing here frees each player once its sound finishes.
                        mp.release();
                    }
                });
            }
        });
        editsearch = (SearchView) findViewById(R.id.search);
        editsearch.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filtering already happens on every text change; returning false leaves submit to the
        // SearchView's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        TextView errorView = (TextView) findViewById(R.id.error);
        // The error view found in this layout is passed so filter can show it when no name
        // matches.
        adapter.filter(newText,errorView);
        return false;
    }

    //speech

    public void promptSpeechInput(View view) {
        Intent intent = new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                "HI Speak Some thing");

        try {
            // Devices without a speech recognizer end up in the catch and get a toast instead.
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    "speech_not_supported",
                    Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && null != data) {
            try {
                ArrayList<String> result = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Takes the recognizer's first result; setQuery without submitting still changes
                // the text, which runs onQueryTextChange and filters the list.
                editsearch.setQuery(result.get(0), false);
            } catch (Exception e) {

            }
        }
    }
    /**
     * Order sets loading order; each name, lowercased, is both the JSON key read in onCreate and
     * the audio folder prefix.
     */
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
}
