/*
 * Plays one saved file: onCreate passes the path in MyUtilClass.savedVideoPath to the player and
 * starts it, onDestroy stops playback, and Back reopens Select_Video.
 */
package com.calrafen.statusvideostikitok.Activites;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calrafen.statusvideostikitok.R;
import com.calrafen.statusvideostikitok.util.MyUtilClass;
import com.potyvideo.library.AndExoPlayerView;

/**
 * Plays the downloaded video whose path Select_Video left in MyUtilClass.savedVideoPath.
 */
public class SavedVideoActivity extends AppCompatActivity {

    AndExoPlayerView andExoPlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_video);
        andExoPlayerView = findViewById(R.id.saved_player);
        // The static path must be set before this screen starts; it is read only here, so a later
        // change does not reach a running player.
        andExoPlayerView.setSource(MyUtilClass.savedVideoPath);
        andExoPlayerView.setPlayWhenReady(true);
    }

    @Override
    protected void onDestroy() {
        // Stops playback so the video does not keep going after the screen is gone.
        andExoPlayerView.stopPlayer();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back returns to Select_Video, which closed itself when it opened this screen.
        startActivity(new Intent(getApplicationContext(), Select_Video.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
