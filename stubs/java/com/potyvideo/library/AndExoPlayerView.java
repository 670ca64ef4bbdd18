/*
 * Stand-in for the AndExoPlayer library's AndExoPlayerView (built on ExoPlayer), which no
 * registry here serves: the platform's VideoView plays the file or URL.
 */
package com.potyvideo.library;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class AndExoPlayerView extends FrameLayout {
    private final VideoView videoView;

    public AndExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** A local path or an http(s) URL. */
    public void setSource(String source) {
        videoView.setVideoURI(Uri.parse(source));
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (playWhenReady) {
            videoView.start();
        } else {
            videoView.pause();
        }
    }

    public void pausePlayer() {
        videoView.pause();
    }

    public void stopPlayer() {
        videoView.stopPlayback();
    }

    /** The view that plays, as a MediaController.MediaPlayerControl. */
    public VideoView getPlayer() {
        return videoView;
    }
}
