// Stand-in for the YouTube player view: an empty frame whose initialize() hands the listener a
// StandInPlayer at once.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private StandInPlayer player;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        player = new StandInPlayer();
        listener.onInitializationSuccess(this, player, false);
    }

    /** The player handed out by the last initialize, or null before any. */
    public StandInPlayer getPlayer() {
        return player;
    }
}
