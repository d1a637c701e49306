/*
 * Stand-in for the YouTube Android Player API's player view (see YouTubeBaseActivity): it plays
 * nothing. Its player keeps the video it is given and shows the video's key as text.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final TextView cuedVideo;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cuedVideo = new TextView(context);
        addView(cuedVideo);
    }

    /** Hands the listener a fresh player at once: there is nothing to connect to. */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void cueVideo(String videoId) {
                cuedVideo.setText(videoId);
            }
        }, false);
    }
}
