/*
 * Robolectric tests of SearchAllScreen, built fresh for each test. The list starts with all 140
 * phrases, and typing into the SearchView filters it without regard to case. The error text shows
 * only when nothing matches. A tapped row plays its asset once, and the row favourite button
 * toggles a DatabaseHandler entry with a toast. The mic button sends a speech-recognition intent
 * whose first result becomes the query. A last test drives newSearchAdapter directly and checks
 * that its filter rewrites Main2.dataModels.
 */
package org.telnerix.learnrussianapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlaybackMediaPlayer.class)
public class SearchAllScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SearchAllScreen search;
    private ListView list;

    @Before
    public void setUp() {
        ShadowPlaybackMediaPlayer.install();
        search = Robolectric.buildActivity(SearchAllScreen.class).setup().get();
        list = (ListView) search.findViewById(R.id.list);
    }

    private void type(String query) {
        ((SearchView) search.findViewById(R.id.search)).setQuery(query, false);
    }

    private int errorVisibility() {
        return search.findViewById(R.id.error).getVisibility();
    }

    @Test
    public void listsEveryPhraseFiltersAndPlays() {
        // The test assets hold 140 phrases in total.
        assertEquals(140, list.getAdapter().getCount());

        // The uppercase query still finds "When does the train leave?".
        type("TRAIN");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("When does the train leave?", ((DataModel) list.getAdapter().getItem(0)).getName());
        assertEquals(View.GONE, errorVisibility());
        View row = list.getAdapter().getView(0, null, list);
        // The category part of the path is lowercased and keeps its space.
        assertEquals("train station/train station1.mp3", ((TextView) row.findViewById(R.id.audioname)).getText().toString());
        list.performItemClick(row, 0, 0);
        assertEquals(Arrays.asList(1f), ShadowPlaybackMediaPlayer.startedSpeeds);

        type("no such phrase");
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, errorVisibility());

        // An empty query restores all 140 rows and hides the error.
        type("");
        assertEquals(140, list.getAdapter().getCount());
        assertEquals(View.GONE, errorVisibility());

        // Appended to the static list the adapter reads. Its audio asset is not expected to play,
        // so startedSpeeds keeps only the earlier 1.
        Main2.dataModels.add(new DataModel("Lost", "Pierdut", "Common", "common99"));
        list.performItemClick(list.getAdapter().getView(140, null, list), 140, 0);
        assertEquals(Arrays.asList(1f), ShadowPlaybackMediaPlayer.startedSpeeds);
    }

    @Test
    public void rowFavouriteButtonToggles() {
        // The lowercase query matches the single phrase "Sunscreen".
        type("sunscreen");
        View favButton = list.getAdapter().getView(0, null, list).findViewById(R.id.favBtn);
        DatabaseHandler db = new DatabaseHandler(app);

        favButton.performClick();
        assertTrue(db.checkFav("Sunscreen"));
        // The toast text is pinned exactly, including its first line.
        assertEquals("0\nAdded to favs", ShadowToast.getTextOfLatestToast());
        favButton.performClick();
        assertFalse(db.checkFav("Sunscreen"));
        assertEquals("0\nDeleted from favs", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voiceResultFillsTheQuery() {
        search.findViewById(R.id.mic).performClick();
        // The started-for-result intent must carry the speech recognition action.
        Intent sent = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, sent.getAction());

        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(List.of("good morning", "good evening")));
        // Delivers RESULT_OK with two candidates. Only the first, "good morning", fills the query,
        // which narrows the list to one row.
        shadowOf(search).receiveResult(sent, Activity.RESULT_OK, result);
        assertEquals("good morning", ((SearchView) search.findViewById(R.id.search)).getQuery().toString());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void micWithoutRecognizerToasts() {
        // Makes Robolectric throw ActivityNotFoundException when nothing resolves the intent, so
        // the mic tap must show "speech_not_supported" instead.
        shadowOf(app).checkActivities(true);
        search.findViewById(R.id.mic).performClick();
        assertEquals("speech_not_supported", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newSearchAdapterBindsRowsAndFiltersIntoMain2() {
        DataModel morning = new DataModel("Good morning.", "Bună dimineața.", "Greetings", "greetings1");
        DataModel cat = new DataModel("Cat", "Pisică", "Animals", "animals2");
        // Built outside the activity on its own two-item list.
        newSearchAdapter adapter = new newSearchAdapter(new ArrayList<>(List.of(morning, cat)), app);
        // A FrameLayout parent is passed so the row can inflate against a real ViewGroup.
        View row = adapter.getView(1, null, new FrameLayout(app));
        assertEquals("Cat", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("animals/animals2.mp3", ((TextView) row.findViewById(R.id.audioname)).getText().toString());

        TextView error = new TextView(app);
        // The filter also writes its matches into Main2.dataModels. "MORNING" keeps only "Good
        // morning.".
        adapter.filter("MORNING", error);
        assertEquals(List.of(morning), Main2.dataModels);
        assertEquals(1, adapter.getCount());
        assertEquals(View.GONE, error.getVisibility());
        // No match empties both lists and makes the error view visible.
        adapter.filter("dog", error);
        assertEquals(List.of(), Main2.dataModels);
        assertEquals(View.VISIBLE, error.getVisibility());
        // An empty query restores both phrases.
        adapter.filter("", error);
        assertEquals(2, adapter.getCount());
    }
}
