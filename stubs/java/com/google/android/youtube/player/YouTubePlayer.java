// Stand-in for the YouTube player interface and its listeners; StandInPlayer implements it.
package com.google.android.youtube.player;

/**
 * This holds only a few of the real interface's methods; cueing, seeking and playlists are absent.
 */
public interface YouTubePlayer {

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setPlaybackEventListener(PlaybackEventListener listener);

    void loadVideo(String videoId);

    void play();

    void pause();

    boolean isPlaying();

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    enum ErrorReason {
        NOT_PLAYABLE,
        NETWORK_ERROR,
        UNKNOWN
    }
}
