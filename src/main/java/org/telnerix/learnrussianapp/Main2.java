package org.telnerix.learnrussianapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

/**
 * Main screen, opened by Splash: the 70 category cards through DataAdapter, and buttons that open
 * the favourites and the search screens.
 */
public class Main2 extends AppCompatActivity {

    /**
     * The phrases that SearchAdapter and newSearchAdapter list; SearchAllScreen fills it with every
     * phrase and their filters narrow it in place.
     */
    public static ArrayList<DataModel> dataModels = new ArrayList<>();

    /**
     * Same names, in the same order, as CategoryDetail.cat_name, since a card's position is the
     * "cat_id" that CategoryDetail reads.
     */
    final String[] cat_name = {"Common", "Emergency", "Love", "Greetings", "Numbers", "Transportation", "Accommodation", "Weather", "Directions", "Sightseeing", "Animals", "Food", "Places", "Driving", "Date", "Colors", "Time", "Education", "Fruits", "Professions", "Hobbies", "Shopping", "Health", "Holidays", "Family", "Train station", "Airport", "Amusement", "Student", "Entertainment", "Beauty", "Technology", "Flowers", "Winter resort", "Beach", "Camping", "Geography", "Clock", "House", "Music", "Vegetables", "Drinks", "Sports", "Sweets", "Games", "Adverbs", "Emotions", "Countries", "Religions", "Slangs", "Conjunctions", "Exclamations", "Calls", "Advanced conversation", "Pronouns", "Language difficulty", "Shops", "Phone and internet", "Common adjectives and adverbs", "Negation", "Social media", "Hospital", "Park", "Clothing", "Money", "Hotel", "Law", "Menu", "Opening phrases", "Easy phrases"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        ArrayList<Categories> categoryListData = new ArrayList<>();
        for (int j = 0; j < cat_name.length; j++) {
            Categories categories = new Categories();
            categories.setCategory_name(cat_name[j]);
            categoryListData.add(categories);
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.category_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new DataAdapter(this, categoryListData));

        findViewById(R.id.openFav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main2.this, FavActivity.class));
            }
        });
        findViewById(R.id.openSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main2.this, SearchAllScreen.class));
            }
        });
    }

    /**
     * Called by DataAdapter when a locked category is tapped while nothing unlocks it: opens the
     * purchase screen.
     */
    public void purchaseMethod() {
        startActivity(new Intent(this, Premium.class));
    }
}
