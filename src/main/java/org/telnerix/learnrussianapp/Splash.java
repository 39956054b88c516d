package org.telnerix.learnrussianapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class Splash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        final ImageView splashImg = (ImageView) findViewById(R.id.imgLogo);

        // A Glide failure is swallowed so the timer still runs and the app still starts.
        try {
            Glide.with(this).load(R.drawable.splash).into(splashImg);
        } catch (RuntimeException e) {

        }

        // After 1000 ms this opens Main2 and finishes, so Back does not return to the splash.
        new Handler().postDelayed(new Runnable() {

    /*
    * Showing splash screen with a timer.
    */
            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity
                Intent i = new Intent(Splash.this, Main2.class);
                startActivity(i);

                // close this activity
                finish();
            }
        }, 1000);
    }
}
