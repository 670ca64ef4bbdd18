/*
 * Shows three preview images that the user steps through by swiping. A release to the left of the
 * touch-down point moves forward, and any other release moves back. imagePosition tracks which
 * drawable in pres is shown. Back returns to FirstActivity.
 */
package com.calrafen.statusvideostikitok.Activites;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calrafen.statusvideostikitok.R;

public class PreviewsActivity extends AppCompatActivity {
    ImageSwitcher imageSwitcher;
    ImageView imageView;
    int pres[] = {R.drawable.preview1, R.drawable.preview2, R.drawable.preview3};
    /**
     * Highest valid index, 2 for three images.
     */
    int lastIndex = pres.length - 1;
    int imagePosition = 0;
    float downX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previews);
        imageView = findViewById(R.id.image);
        imageSwitcher = findViewById(R.id.image_switcher);
        // The first preview is set as the ImageView background at start; the switcher is advanced
        // in step with it on each swipe.
        imageView.setBackgroundResource(pres[imagePosition]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent touchEvent) {
        switch (touchEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Remembers where the finger went down so the release can be compared with it.
                downX = touchEvent.getX();

                break;
            case MotionEvent.ACTION_UP:
                float upX = touchEvent.getX();

                // Example: down at x=400 and up at x=100 gives downX > upX, a left swipe, so the
                // next image shows; an equal x counts as a backward swipe.
                if (downX > upX) {
                    // Index stays within 0..lastIndex; at either end a toast is shown instead.
                    if (imagePosition < lastIndex) {
                        imageSwitcher.showNext();
                        imageView.setBackgroundResource(pres[++imagePosition]);
                    } else {
                        Toast.makeText(getApplicationContext(), "No more Images", Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (imagePosition > 0) {
                        imageSwitcher.showPrevious();
                        imageView.setBackgroundResource(pres[--imagePosition]);
                    } else {
                        Toast.makeText(getApplicationContext(), "No more Images", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }

        // Returning false reports the event as not consumed.
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), FirstActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
