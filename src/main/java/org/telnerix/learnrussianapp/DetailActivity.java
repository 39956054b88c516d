/*
 * Shows one phrase on a card: English and Russian text from the launching intent, buttons to play
 * its audio at normal or slowed speed, and a favourite toggle. Audio comes from the app assets at
 * the path in the intent's "audio" extra, with a new MediaPlayer per press that releases itself
 * when the clip finishes. Favourite state lives in a DatabaseHandler keyed by the English text; it
 * sets the icon at start and decides each toggle.
 */
package org.telnerix.learnrussianapp;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.IOException;

public class DetailActivity extends AppCompatActivity {

    DatabaseHandler db;
    TextView eng;
    TextView russiann;
    ImageView play;
    ImageView slow;
    ImageView fav;
    String audioname;
    String english;
    String russian;
    boolean favStatus2;
    DataModel dataModel;
    int position;
    /**
     * Slow-button rate; 0.6 plays at 60% of normal speed.
     */
    float speed = 0.6f;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cardview);

        db= new DatabaseHandler(this);

        eng = (TextView)findViewById(R.id.name);

        russiann = (TextView)findViewById(R.id.russian);
        play = (ImageView)findViewById(R.id.play);
        slow = (ImageView)findViewById(R.id.slow);
        fav = (ImageView)findViewById(R.id.favBtn);


        // The card needs the "english", "russian" and "audio" extras; "audio" is read on each
        // button press and lower-cased, so it must be present by then.
        english = getIntent().getStringExtra("english");
        russian = getIntent().getStringExtra("russian");
        favStatus2 = getIntent().getBooleanExtra("favStatus", false);
        eng.setText(english);
        russiann.setText(russian);
        // The starting icon is read from the database rather than the favStatus extra, so it
        // reflects the stored value when the card opens.
        final boolean favStatus = db.checkFav(english);

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AssetManager am = getResources().getAssets();
                AssetFileDescriptor afd = null;
                audioname = getIntent().getStringExtra("audio");

                try {
                    // Asset names are lower-cased before lookup, so the extra may carry any letter
                    // case; if the asset is missing afd stays null and the press does nothing.
                    afd = am.openFd(audioname.toLowerCase());
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (afd != null) {
                    // Each press makes its own player, so quick presses overlap; the completion
                    // listener frees each one when its clip ends.
                    final MediaPlayer player = new MediaPlayer();
                    try {
                        // Offset and length select this asset's bytes inside the packed file; the
                        // descriptor is closed once the player holds it.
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

        slow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AssetManager am = getResources().getAssets();
                AssetFileDescriptor afd = null;
                // Reads the same audio path as the normal button; only the playback speed differs.
                audioname = getIntent().getStringExtra("audio");

                try {
                    afd = am.openFd(audioname.toLowerCase());
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (afd != null) {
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
                    // The slowed speed needs setPlaybackParams, available from API 23. On older
                    // versions the button is hidden after the press, nothing plays and the player is
                    // released.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
                        player.start();
                    }
                    else {
                        slow.setVisibility(View.GONE);
                        player.release();
                    }

                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            player.release();

                        }
                    });


                }
            }
        });
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The database, not the icon, decides the branch, so each press flips the stored
                // state for this English text.
                if(db.checkFav(english))
                {   try {
                    // Icon and tint change before the write; exceptions from Glide or the colour
                    // lookup are swallowed so deleteFav still runs.
                    Glide.with(getApplicationContext()).load(R.drawable.like).into(fav);
                    fav.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
                }
                catch (RuntimeException e) {

                }
                    db.deleteFav(english);

                }else
                {
                    try {
                    // "dislike" is the icon for a phrase that is a favourite, "like" for one that
                    // is not.
                    Glide.with(getApplicationContext()).load(R.drawable.dislike).into(fav);
                    fav.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
                }
                catch (RuntimeException e) {

                }

                    db.addFav(new favs(english));
                }
            }
        });


        // Sets the starting icon; both cases apply the same MULTIPLY tint with colorPrimary, so
        // either icon takes the theme colour.
        try {
            if(favStatus)
            {
                Glide.with(getApplicationContext()).load(R.drawable.dislike).into(fav);
                fav.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
            }else
            {
                Glide.with(getApplicationContext()).load(R.drawable.like).into(fav);
                fav.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
            }
        }catch (RuntimeException e) {

        }
    }

}
