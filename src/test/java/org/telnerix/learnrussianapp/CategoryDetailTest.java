/*
 * Robolectric tests that open CategoryDetail with a "cat_id" extra. They check the phrase list,
 * the favourite flags, the banner and the counter stored on back press. They also exercise the row
 * buttons of CustomAdapter and of CustomAdapter2 built on its own. Playback goes through
 * ShadowPlaybackMediaPlayer, whose startedSpeeds records each started speed. Favourites go through
 * a real DatabaseHandler, so a state written in one step is read back by the next.
 */
package org.telnerix.learnrussianapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * One category's phrases ("Train station", cat_id 25) and their row actions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlaybackMediaPlayer.class)
public class CategoryDetailTest {

    /**
     * Shared by intent building, the DatabaseHandler instances and the SharedPreferences reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Counts the interstitials that CustomAdapter asks for. */
    static class CountingInterstitial extends InterstitialAd {
        /**
         * Incremented on each setAdListener call, which is how this subclass counts the
         * interstitials CustomAdapter sets up.
         */
        int asked;

        CountingInterstitial(Context context) {
            super(context);
        }

        @Override
        public void setAdListener(AdListener listener) {
            asked++;
        }
    }

    @Before
    public void setUp() {
        // Installed before every test, since each test asserts on
        // ShadowPlaybackMediaPlayer.startedSpeeds.
        ShadowPlaybackMediaPlayer.install();
    }

    private CategoryDetail open(int catId) {
        // setup() runs create, start and resume, so the list and its adapter exist by the time the
        // helper returns.
        return Robolectric.buildActivity(CategoryDetail.class,
                new Intent(app, CategoryDetail.class).putExtra("cat_id", catId)).setup().get();
    }

    private static ListView list(CategoryDetail detail) {
        return (ListView) detail.findViewById(R.id.list);
    }

    @Test
    public void listsPhrasesWithFavouriteStateBannerAndBackCounter() {
        // Stored before opening, so the second phrase of category 25 must come back flagged as a
        // favourite.
        new DatabaseHandler(app).addFav(new favs("Which platform is it?"));
        CategoryDetail detail = open(25);

        assertEquals("Train station", ((TextView) detail.findViewById(R.id.cat_title)).getText().toString());
        ListView list = list(detail);
        // Category 25 holds exactly two phrases in the test assets.
        assertEquals(2, list.getAdapter().getCount());
        DataModel first = (DataModel) list.getAdapter().getItem(0);
        assertEquals("When does the train leave?", first.getName());
        assertEquals("Când pleacă trenul?", first.getRussian());
        assertFalse(first.isFav_status());
        assertTrue(((DataModel) list.getAdapter().getItem(1)).isFav_status());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.adView).getVisibility());

        // The first back press both finishes the activity and stores 1 under "ad" in the "ads"
        // preferences.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        assertEquals(1, app.getSharedPreferences("ads", 0).getInt("ad", 0));
        // After a back press on a second opening, the stored value is still expected to be 1.
        open(25).onBackPressed();
        assertEquals(1, app.getSharedPreferences("ads", 0).getInt("ad", 0));
    }

    @Test
    public void boughtAllHidesTheBanner() {
        // Runs AsyncTask work inline, so the billing query answers synchronously. Opening category
        // 0 and then idling the main looper delivers the owned "romanian_all" before category 25
        // opens.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FakeBillingService.bind().owned.add("romanian_all");
        open(0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, open(25).findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void rowPlaysSlowTogglesFavouriteAndOpensDetail() {
        CategoryDetail detail = open(25);
        ListView list = list(detail);
        // A row view is built directly from the adapter, so its buttons can be clicked without
        // laying out the ListView.
        View row = list.getAdapter().getView(0, null, list);
        DatabaseHandler db = new DatabaseHandler(app);

        row.findViewById(R.id.slow).performClick();
        // The slow button plays at speed 0.6.
        assertEquals(Arrays.asList(0.6f), ShadowPlaybackMediaPlayer.startedSpeeds);
        // The phrase is appended to the static list the adapter reads. The test expects a phrase
        // without a matching audio asset to start no playback, so the speeds stay at the single
        // 0.6.
        CategoryDetail.dataModels.add(new DataModel("No audio", "Fără sunet", "Train station", "Train station3"));
        list.getAdapter().getView(2, null, list).findViewById(R.id.slow).performClick();
        assertEquals(Arrays.asList(0.6f), ShadowPlaybackMediaPlayer.startedSpeeds);

        // Two taps on the same row toggle the favourite: the first adds it and the second removes
        // it.
        row.findViewById(R.id.favBtn).performClick();
        assertTrue(db.checkFav("When does the train leave?"));
        row.findViewById(R.id.favBtn).performClick();
        assertFalse(db.checkFav("When does the train leave?"));

        CountingInterstitial ad = new CountingInterstitial(app);
        ((CustomAdapter) list.getAdapter()).mInterstitialAd = ad;
        // Four arrow taps: each one counts in "clickNumber", and two of them set up an
        // interstitial.
        for (int opening = 1; opening <= 4; opening++) {
            row.findViewById(R.id.arrow).performClick();
        }
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("When does the train leave?", intent.getStringExtra("english"));
        assertEquals("Când pleacă trenul?", intent.getStringExtra("russian"));
        // The category part of the audio path is lowercased and keeps its space: "Train station"
        // becomes "train station".
        assertEquals("train station/train station1.mp3", intent.getStringExtra("audio"));
        assertEquals(2, ad.asked);
        assertEquals(4, app.getSharedPreferences("ads2", 0).getInt("clickNumber", 0));
    }

    @Test
    public void unattachedCardAdapterPlaysSlowAndTogglesFavourite() {
        open(25);
        // Built with the application context and with no ListView, and getView is passed a null
        // parent, so the card rows have to work unattached.
        CustomAdapter2 cards = new CustomAdapter2(CategoryDetail.dataModels, app, 25);
        // Row 1 is "Which platform is it?", the second phrase of category 25.
        View row = cards.getView(1, null, null);

        row.findViewById(R.id.slow).performClick();
        assertEquals(Arrays.asList(0.6f), ShadowPlaybackMediaPlayer.startedSpeeds);
        row.findViewById(R.id.favBtn).performClick();
        assertTrue(new DatabaseHandler(app).checkFav("Which platform is it?"));

        CategoryDetail.dataModels.add(new DataModel("No audio", "Fără sunet", "Train station", "Train station3"));
        cards.getView(2, null, null).findViewById(R.id.slow).performClick();
        assertEquals(Arrays.asList(0.6f), ShadowPlaybackMediaPlayer.startedSpeeds);
    }
}
