package org.telnerix.learnrussianapp;

/**
 * Lists FavActivity.locListMain, the favourites of every category, in FavAdapter's rows.
 */
public class FavAdapterForAll extends FavAdapter {

    public FavAdapterForAll(FavActivity activity) {
        super(activity, FavActivity.locListMain);
    }
}
