/*
 * Robolectric tests of Main2's category grid. A helper binds DataAdapter holders by position, the
 * overlay views tint, lock and lock_bg are checked, and then a card is tapped and the started
 * activity is read. Without a purchase, positions 69 and 30 show the overlays and open Premium,
 * while position 29 shows none and opens CategoryDetail with its position as "cat_id". Owning
 * "romanian_inapp_cats" through FakeBillingService removes the overlays from position 69.
 */
package org.telnerix.learnrussianapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The categories screen: the first 30 open, the last 40 locked until bought.
 */
@RunWith(RobolectricTestRunner.class)
public class Main2Test {

    private static DataAdapter.ViewHolder bind(Main2 main, DataAdapter.ViewHolder holder, int position) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.category_recycler_view);
        DataAdapter adapter = (DataAdapter) list.getAdapter();
        // When a holder is passed in, the same view is rebound, which checks that binding resets
        // the overlays rather than only setting them.
        if (holder == null) {
            holder = adapter.createViewHolder(list, 0);
        }
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static void assertOverlays(int visibility, DataAdapter.ViewHolder holder) {
        // All three overlays must share one visibility.
        assertEquals(visibility, holder.tint.getVisibility());
        assertEquals(visibility, holder.lock.getVisibility());
        assertEquals(visibility, holder.lock_bg.getVisibility());
    }

    private static void assertOpensCategory(Main2 main, DataAdapter.ViewHolder holder, int catId) {
        holder.itemView.performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only the
        // activity its own tap started.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals(catId, intent.getIntExtra("cat_id", -1));
    }

    private static String nextStarted(Main2 main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void openCategoryStartsItsDetailAndLockedOneOpensPremium() {
        Main2 main = Robolectric.buildActivity(Main2.class).setup().get();
        // Runs main-thread work queued during setup before any card is bound.
        shadowOf(Looper.getMainLooper()).idle();

        DataAdapter.ViewHolder holder = bind(main, null, 69);
        assertOverlays(View.VISIBLE, holder);
        bind(main, holder, 30);
        assertOverlays(View.VISIBLE, holder);
        holder.itemView.performClick();
        // A locked card opens Premium instead of the category.
        assertEquals(Premium.class.getName(), nextStarted(main));

        bind(main, holder, 29);
        // Rebinding position 29 into a holder whose overlays were visible must hide all three.
        assertOverlays(View.GONE, holder);
        assertOpensCategory(main, holder, 29);
    }

    @Test
    public void boughtCategoriesOpenWithoutLocks() {
        // Runs AsyncTask work inline, so the owned product is known once the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FakeBillingService.bind().owned.add("romanian_inapp_cats");
        Main2 main = Robolectric.buildActivity(Main2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        DataAdapter.ViewHolder holder = bind(main, null, 69);
        assertOverlays(View.GONE, holder);
        assertOpensCategory(main, holder, 69);
    }

    @Test
    public void buttonsOpenFavouritesAndSearch() {
        Main2 main = Robolectric.buildActivity(Main2.class).setup().get();
        main.findViewById(R.id.openFav).performClick();
        assertEquals(FavActivity.class.getName(), nextStarted(main));
        main.findViewById(R.id.openSearch).performClick();
        assertEquals(SearchAllScreen.class.getName(), nextStarted(main));
    }
}
