/*
 * Plays a YouTube video whose URL arrives in the "videoUrl" intent extra. onCreate turns the URL
 * into a video key with AppUtility.getvideoKeyFromUrl, then starts player initialization with the
 * R.string.google_maps_key string. On success the video is cued unless the player was restored. On
 * failure, a recoverable error shows a dialog whose result triggers another initialization, and
 * any other error shows a toast.
 */
package com.lantavel.uem.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.util.AppUtility;

public class YoutubeVideoActivity extends YouTubeBaseActivity  implements YouTubePlayer.OnInitializedListener {
    private YouTubePlayerView mPropertyYoutubeVideo;
    /**
     * Request code that ties the recovery dialog to onActivityResult.
     */
    private static final int RECOVERY_REQUEST = 1;
    private String videoUrl="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_video);
        mPropertyYoutubeVideo=findViewById(R.id.PropertyYoutube);
        if(getIntent()!=null){
            videoUrl=getIntent().getStringExtra("videoUrl");
            videoUrl= AppUtility.getvideoKeyFromUrl(videoUrl);
            mPropertyYoutubeVideo.initialize(getString(R.string.google_maps_key),this);
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // A restored player already holds its video, so cueing is skipped. cueVideo loads the
        // video without starting playback.
        if (!wasRestored) {
            youTubePlayer.cueVideo(videoUrl);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_REQUEST).show();
        } else {
            String error = String.format(getString(R.string.player_error), errorReason.toString());
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Any result for RECOVERY_REQUEST retries initialization, whatever its resultCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize(getString(R.string.google_maps_key), this);
        }
    }

    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return mPropertyYoutubeVideo;
    }
}
