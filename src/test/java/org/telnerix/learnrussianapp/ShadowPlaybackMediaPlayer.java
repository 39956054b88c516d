package org.telnerix.learnrussianapp;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Host set-up: Robolectric's MediaPlayer answers getPlaybackParams() with null, so this shadow
 * keeps the params, declares every data source as a one-second clip, and notes the speed of each
 * start.
 */
@Implements(MediaPlayer.class)
public class ShadowPlaybackMediaPlayer extends ShadowMediaPlayer {

    static final List<Float> startedSpeeds = new ArrayList<>();
    private PlaybackParams params;

    static void install() {
        startedSpeeds.clear();
        setMediaInfoProvider(dataSource -> new MediaInfo(1000, 0));
    }

    @Implementation
    protected PlaybackParams getPlaybackParams() {
        return params != null ? params : new PlaybackParams();
    }

    @Implementation
    protected void setPlaybackParams(PlaybackParams params) {
        this.params = params;
    }

    @Override
    @Implementation
    protected void start() {
        super.start();
        startedSpeeds.add(params == null ? 1f : params.getSpeed());
    }
}
