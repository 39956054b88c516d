/*
 * Checks DatabaseHandler on a Robolectric-provided SQLite database: exact-name lookup, deleting
 * one entry, and listing the rest in the order they were added.
 */
package org.telnerix.learnrussianapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    /**
     * Reduces getAllFavs to plain names, keeping its order, so lists can be compared directly.
     */
    private static List<String> names(DatabaseHandler db) {
        List<String> names = new ArrayList<>();
        for (favs fav : db.getAllFavs()) {
            names.add(fav.getName());
        }
        return names;
    }

    @Test
    public void addsChecksDeletesAndListsInOrderAdded() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.addFav(new favs("Snow"));
        db.addFav(new favs("Let's play cards."));
        db.addFav(new favs("Apple"));

        assertTrue(db.checkFav("Let's play cards."));
        // A prefix of a stored name must not match, because checkFav compares with "=".
        assertFalse(db.checkFav("Let's"));
        // The order is insertion order, not alphabetical: "Snow" comes before "Apple".
        assertEquals(List.of("Snow", "Let's play cards.", "Apple"), names(db));

        db.deleteFav("Let's play cards.");
        assertFalse(db.checkFav("Let's play cards."));
        // Deleting the middle entry leaves the other two in their original order.
        assertEquals(List.of("Snow", "Apple"), names(db));
    }
}
