/*
 * Shows the screen that back presses from the start and home screens lead to, with one button back
 * to HomeActivity and one on to ThankyouPage; each closes this screen after starting its target.
 * onCreate sets the layout, looks up the views and only then wires the buttons, because the wiring
 * reads those fields. When the device is online, a shared ad view held in the static
 * AppwallUtils.exit is added to the container. onDestroy empties the container, so that view has
 * no parent and a later instance can add it again.
 */
package com.calrafen.statusvideostikitok.Activites;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.calrafen.statusvideostikitok.AppwallUtils;
import com.calrafen.statusvideostikitok.R;
import com.calrafen.statusvideostikitok.util.AppStatus;

public class ExitActivity extends AppCompatActivity {

    private LinearLayout layout_ad;
    private Button home, exit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        Initializing_Views();
        onClickEvents();
    }

    void Initializing_Views() {
        layout_ad = findViewById(R.id.recyclerView_layout);
        home = findViewById(R.id.home);
        exit = findViewById(R.id.exit);
    }

    void onClickEvents() {
        // The ad view is added only when online; any exception from addView, such as the view
        // still having a parent, is swallowed so the buttons still get wired.
        if (AppStatus.getInstance(this).isOnline()) {
            try {
                if (AppwallUtils.exit != null)
                    layout_ad.addView(AppwallUtils.exit);
            } catch (Exception ex) {
            }
        }
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(ExitActivity.this, R.anim.viewpush));
                startActivity(new Intent(getApplicationContext(), HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(ExitActivity.this, R.anim.viewpush));
                startActivity(new Intent(getApplicationContext(), ThankyouPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });
    }

    /**
     * Back presses do nothing here, so the two buttons are the only ways out.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (AppwallUtils.exit != null)
                layout_ad.removeAllViews();
        } catch (Exception ex) {
        }
    }
}
