/*
 * Opens DetailActivity with "english", "russian" and "audio" extras. Checks that the two texts are
 * shown, that play and slow start playback at speeds 1 and 0.6 in tap order, and that the
 * favourite button adds and then removes the English text in DatabaseHandler.
 */
package org.telnerix.learnrussianapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlaybackMediaPlayer.class)
public class DetailActivityTest {

    @Test
    public void showsPlaysSlowsAndTogglesFavourite() {
        // Installed before the activity is built, so both taps are recorded from an empty list.
        ShadowPlaybackMediaPlayer.install();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, DetailActivity.class).putExtra("english", "Help!")
                .putExtra("russian", "Ajutor!").putExtra("audio", "emergency/emergency1.mp3");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();

        assertEquals("Help!", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        assertEquals("Ajutor!", ((TextView) detail.findViewById(R.id.russian)).getText().toString());
        detail.findViewById(R.id.play).performClick();
        detail.findViewById(R.id.slow).performClick();
        // The speeds appear in the order the buttons were tapped: normal first, then slow.
        assertEquals(Arrays.asList(1f, 0.6f), ShadowPlaybackMediaPlayer.startedSpeeds);

        DatabaseHandler db = new DatabaseHandler(app);
        detail.findViewById(R.id.favBtn).performClick();
        // The favourite is keyed by the English extra, "Help!", not by the Russian text or the
        // audio path.
        assertTrue(db.checkFav("Help!"));
        detail.findViewById(R.id.favBtn).performClick();
        assertFalse(db.checkFav("Help!"));
    }
}
