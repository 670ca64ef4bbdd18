package com.calrafen.statusvideostikitok;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's host here (README: the start). With the stand-in feed server started, it runs the app in
 * Robolectric from its launcher activity as a device would: storage permissions granted, the main
 * looper run on, each activity that the app starts launched in turn, each screen printed and saved
 * as target/screens/N-Name.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        grantStorage();

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The loop ends when a screen starts nothing further. Numbers start at 1 and name the
        // files, e.g. the second screen of class X is saved as 2-X.png.
        for (int screen = 1; intent != null; screen++) {
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Four seconds of main-looper time lets posted and delayed work run before the screen
            // is captured.
            idle(4000);
            show(screen, activity);
            intent = nextStarted();
        }
    }

    private static void show(int screen, Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(decor, texts);
        System.out.println("Screen " + screen + ": " + activity.getClass().getSimpleName() + texts);
        // The decor's size comes from Robolectric's layout of the window. A width or height of 0
        // makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File picture = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A hidden view is skipped together with its whole subtree, so only visible texts are
        // listed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
