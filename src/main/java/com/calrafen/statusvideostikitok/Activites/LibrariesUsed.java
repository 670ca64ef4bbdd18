/*
 * Shows a static screen built from its layout, and Back always leads to HomeActivity.
 */
package com.calrafen.statusvideostikitok.Activites;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calrafen.statusvideostikitok.R;

/**
 * Lists the libraries that the app uses.
 */
public class LibrariesUsed extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_libraries_used);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // CLEAR_TOP with SINGLE_TOP reuses a HomeActivity already in the task and closes what lies
        // above it, rather than stacking a new copy.
        startActivity(new Intent(getApplicationContext(), HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
