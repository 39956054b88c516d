/*
 * Robolectric tests of FavActivity. Favourites are stored first, then the activity is built and
 * the main looper is run forward 50 ms. After that, strip cards are tapped through DataAdapter2
 * and the fav_list rows are read back. The tests pin that "All favorites" lists every favourite in
 * category order (Emergency, Flowers, Beach) rather than the order stored. They also pin that a
 * category card narrows the list to its own favourites, and that an empty list shows textNothing.
 */
package org.telnerix.learnrussianapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlaybackMediaPlayer.class)
public class FavActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowPlaybackMediaPlayer.install();
    }

    private static FavActivity open() {
        FavActivity fav = Robolectric.buildActivity(FavActivity.class).setup().get();
        // Lets main-thread tasks posted within 50 ms run before any assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return fav;
    }

    /** Taps the strip's card at position, as a user would. */
    private static void tapStrip(FavActivity fav, int position, String label) {
        RecyclerView strip = (RecyclerView) fav.findViewById(R.id.card_recycler_view);
        RecyclerView.Adapter adapter = strip.getAdapter();
        // A holder is created and bound by hand, so any position can be tapped even if its card is
        // off screen. The label assertion checks that the position matches the intended category.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(strip, 0);
        adapter.bindViewHolder(holder, position);
        assertEquals(label, ((TextView) holder.itemView.findViewById(R.id.tv_android)).getText().toString());
        holder.itemView.performClick();
    }

    /**
     * text is a view id. Each row is built through getView and the chosen TextView is read, so
     * what is checked is what the adapter displays.
     */
    private static List<String> rows(FavActivity fav, int text) {
        ListView list = (ListView) fav.findViewById(R.id.fav_list);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(((TextView) adapter.getView(i, null, list).findViewById(text)).getText().toString());
        }
        return rows;
    }

    @Test
    public void listsFavouritesOfAllAndOfOneCategoryAndPlaysThem() {
        DatabaseHandler db = new DatabaseHandler(app);
        db.addFav(new favs("Sea"));
        db.addFav(new favs("Help!"));
        db.addFav(new favs("Rose"));
        FavActivity fav = open();

        // Stored as Sea, Help!, Rose, but listed in category order.
        assertEquals(List.of("Help!", "Rose", "Sea"), rows(fav, R.id.name));
        // Each path is the lowercased category folder plus the phrase's audio file.
        assertEquals(List.of("emergency/emergency1.mp3", "flowers/flowers1.mp3", "beach/beach1.mp3"), rows(fav, R.id.audioname));
        assertEquals(View.GONE, fav.findViewById(R.id.textNothing).getVisibility());

        // Position 35 sets cat_no 34, Beach, which leaves only "Sea".
        tapStrip(fav, 35, "Beach");
        assertEquals(List.of("Sea"), rows(fav, R.id.name));
        ListView list = (ListView) fav.findViewById(R.id.fav_list);
        // Tapping a favourite plays it once at normal speed 1.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(List.of(1f), ShadowPlaybackMediaPlayer.startedSpeeds);

        // Position 60 maps to category 59, Negation, which has no favourites, so the list empties
        // and textNothing appears.
        tapStrip(fav, 60, "Negation");
        assertEquals(List.of(), rows(fav, R.id.name));
        assertEquals(View.VISIBLE, fav.findViewById(R.id.textNothing).getVisibility());

        tapStrip(fav, 0, "All favorites");
        assertEquals(List.of("Help!", "Rose", "Sea"), rows(fav, R.id.name));
        assertEquals(View.GONE, fav.findViewById(R.id.textNothing).getVisibility());
    }

    @Test
    public void showsNothingWithoutFavourites() {
        FavActivity fav = open();

        assertEquals(List.of(), rows(fav, R.id.name));
        assertEquals(View.VISIBLE, fav.findViewById(R.id.textNothing).getVisibility());
        // textLoading must be hidden once loading ends, even when there is nothing to show.
        assertEquals(View.GONE, fav.findViewById(R.id.textLoading).getVisibility());
    }
}
