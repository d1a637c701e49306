/*
 * Stand-in for the YouTube Android Player API's player (see YouTubeBaseActivity).
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /** Loads the video with that key, ready to play. */
    void cueVideo(String videoId);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
