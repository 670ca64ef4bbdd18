/*
 * Robolectric tests of the first screen's buttons, of stepping through the preview images by
 * swipe, and of the home screen. The home screen tests cover its category buttons, which need the
 * storage permission, its popup menu (share, privacy policy, libraries) and the saving and sharing
 * of an image. Swipes are sent as raw down and up touch events to the activity. Menu items are run
 * through the latest popup menu that Robolectric recorded. Started activities are read through the
 * AppTestBase helpers.
 */
package com.calrafen.statusvideostikitok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.PopupMenu;

import com.calrafen.statusvideostikitok.Activites.ExitActivity;
import com.calrafen.statusvideostikitok.Activites.FirstActivity;
import com.calrafen.statusvideostikitok.Activites.HomeActivity;
import com.calrafen.statusvideostikitok.Activites.LibrariesUsed;
import com.calrafen.statusvideostikitok.Activites.MainActivity;
import com.calrafen.statusvideostikitok.Activites.PreviewsActivity;
import com.calrafen.statusvideostikitok.Activites.PrivacyPolicy;
import com.calrafen.statusvideostikitok.util.MyUtilClass;
import com.calrafen.statusvideostikitok.util.Sharedpreferences_ValueNames;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The screens around the feed: the first screen, the previews and the home screen. */
public class ScreensTest extends AppTestBase {

    /**
     * Each button gets a freshly built FirstActivity. Back on this screen opens ExitActivity.
     */
    @Test
    public void firstScreenLeadsToPreviewsCategoriesAndExit() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        first.findViewById(R.id.previews).performClick();
        launchNext(PreviewsActivity.class);
        first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        first.findViewById(R.id.categories).performClick();
        launchNext(HomeActivity.class);
        first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        first.onBackPressed();
        launchNext(ExitActivity.class);
    }

    /**
     * A positive dx swipes right and goes back; a negative dx swipes left and goes forward through
     * preview1 to preview3. At either end a swipe toasts "No more Images" and the image stays put.
     */
    @Test
    public void swipesMoveThroughThePreviewsAndStopAtEitherEnd() {
        PreviewsActivity previews = Robolectric.buildActivity(PreviewsActivity.class).setup().get();
        assertPreview(previews, R.drawable.preview1);
        swipe(previews, 100);
        assertEquals("No more Images", ShadowToast.getTextOfLatestToast());
        swipe(previews, -100);
        assertPreview(previews, R.drawable.preview2);
        swipe(previews, -100);
        assertPreview(previews, R.drawable.preview3);
        // Clearing the toast record means the check below needs a new toast at the last image, not
        // the one left from the first end.
        ShadowToast.reset();
        swipe(previews, -100);
        assertEquals("No more Images", ShadowToast.getTextOfLatestToast());
        assertPreview(previews, R.drawable.preview3);
        swipe(previews, 100);
        assertPreview(previews, R.drawable.preview2);
    }

    /**
     * A horizontal gesture from x=160 to x=160+dx at a fixed y=200, lifted 100 ms after the press.
     * For example, dx=-100 ends at x=60, which is a leftward swipe.
     */
    private static void swipe(Activity activity, float dx) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 160, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 160 + dx, 200, 0));
    }

    /**
     * Compares the resource id that the image view's background drawable was created from, as
     * recorded by Robolectric's drawable shadow.
     */
    private static void assertPreview(Activity activity, int drawable) {
        assertEquals(drawable, shadowOf(activity.findViewById(R.id.image).getBackground()).getCreatedFromResId());
    }

    /**
     * Without the grant, both clicks start nothing and request WRITE_EXTERNAL_STORAGE under the
     * request code MyUtilClass.permissions_value. Once it is granted, funny videos stores category
     * 3 and random videos stores 6 in shared preferences before opening MainActivity.
     */
    @Test
    public void categoryButtonsOpenTheFeedOnlyWithStoragePermission() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.funnyVideos).performClick();
        home.findViewById(R.id.danceVideos).performClick();
        assertNull(nextStarted());
        assertEquals(MyUtilClass.permissions_value, shadowOf(home).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);

        grantStorage();
        home.findViewById(R.id.funnyVideos).performClick();
        launchNext(MainActivity.class);
        assertEquals(3, MyUtilClass.getInstance().sharedPreferenceReturningInteger(home, Sharedpreferences_ValueNames.videoCategory));
        // A fresh HomeActivity is built because the earlier one has already started MainActivity.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.randomVideos).performClick();
        assertEquals(6, MyUtilClass.getInstance().sharedPreferenceReturningInteger(home, Sharedpreferences_ValueNames.videoCategory));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * menu1 sends a chooser whose text runs from the app title to the store link. menu2 finishes
     * home and opens the policy page, whose back press returns to HomeActivity. menu3 opens the
     * libraries page, which finishes on back and also leads to HomeActivity.
     */
    @Test
    public void menuSharesTheAppAndOpensPolicyAndLibraries() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        choose(home, R.id.menu1);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Status Videos\n"));
        assertTrue(text, text.endsWith("https://play.google.com/store/apps/details?id=com.calrafen.statusvideostikitok"));

        choose(home, R.id.menu2);
        assertTrue(home.isFinishing());
        PrivacyPolicy policy = launchNext(PrivacyPolicy.class);
        assertEquals("https://policy.example/privacy", shadowOf((WebView) policy.findViewById(R.id.policy)).getLastLoadedUrl());
        policy.onBackPressed();
        home = launchNext(HomeActivity.class);

        choose(home, R.id.menu3);
        LibrariesUsed libraries = launchNext(LibrariesUsed.class);
        libraries.onBackPressed();
        assertTrue(libraries.isFinishing());
        launchNext(HomeActivity.class);
    }

    @Test
    public void imagesAreSavedPrivatelyAndSharedAsFiles() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A 400 by 300 bitmap is written out; a file length above zero shows that the bytes
        // reached disk.
        Uri saved = MyUtilClass.getImageUri(home, Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        assertTrue(new File(saved.getPath()).length() > 0);
        MyUtilClass.getInstance().shareImage(saved.getPath(), home);
        // Sharing by path wraps a chooser, and its EXTRA_STREAM is the same Uri that getImageUri
        // returned.
        assertEquals(saved, ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Opens the popup through the menuu button, then runs the item's action as if it were tapped.
     * Flag 0 leaves the menu's default close behaviour in place.
     */
    private static void choose(HomeActivity home, int item) {
        home.findViewById(R.id.menuu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        menu.getMenu().performIdentifierAction(item, 0);
    }
}
