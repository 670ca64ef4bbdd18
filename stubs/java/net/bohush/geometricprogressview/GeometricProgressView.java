/*
 * Stand-in for net.bohush.geometricprogressview's GeometricProgressView, which no registry here
 * serves: the platform's indeterminate ProgressBar does the drawing.
 */
package net.bohush.geometricprogressview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class GeometricProgressView extends ProgressBar {
    public GeometricProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
