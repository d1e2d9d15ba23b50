// Stand-in for the YouTube player: it plays nothing, but remembers the loaded video and whether
// it is playing, and tells its listeners. Loading a video starts it, as the callers expect.
package com.google.android.youtube.player;

public class StandInPlayer implements YouTubePlayer {

    private PlayerStateChangeListener stateListener;
    private PlaybackEventListener playbackListener;
    private String videoId;
    private boolean playing;

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        stateListener = listener;
    }

    @Override
    public void setPlaybackEventListener(PlaybackEventListener listener) {
        playbackListener = listener;
    }

    /**
     * All callbacks run synchronously inside this call, whereas the real player reports loading
     * and start later.
     */
    @Override
    public void loadVideo(String videoId) {
        this.videoId = videoId;
        playing = false;
        if (stateListener != null) {
            stateListener.onLoading();
            stateListener.onLoaded(videoId);
        }
        play();
        if (stateListener != null) {
            stateListener.onVideoStarted();
        }
    }

    @Override
    public void play() {
        if (videoId == null || playing) {
            return;
        }
        playing = true;
        if (playbackListener != null) {
            playbackListener.onPlaying();
        }
    }

    @Override
    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        if (playbackListener != null) {
            playbackListener.onPaused();
        }
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    /** The id given to the last loadVideo, or null before any. */
    public String getVideoId() {
        return videoId;
    }
}
