package com.calrafen.statusvideostikitok;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Builds the exit screen's app-wall view once. The app wall is an app-promotion ad service that
 * is not rebuilt here, so the view is a plain placeholder.
 */
public class AppwallUtils {

    public static View exit;

    public static void ExitAppWall(Context context) {
        // Only the first call builds the view, and later calls keep it. It uses the application
        // context, so it can outlive any activity.
        if (exit == null) {
            ImageView wall = new ImageView(context.getApplicationContext());
            wall.setImageResource(R.drawable.app_wall);
            exit = wall;
        }
    }
}
