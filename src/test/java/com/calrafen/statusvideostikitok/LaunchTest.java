/*
 * Robolectric tests of the launch path (splash, then the thank-you page, then the first screen),
 * of the rating and confirm controls on the thank-you page, and of the exit screen with its app
 * wall. Each test builds activities with Robolectric, moves the main looper's clock with idle, and
 * checks the activity that was started next through the nextStarted and launchNext helpers of
 * AppTestBase. The exit test also switches the shadow connectivity manager's active network off
 * and back on, and clears the static AppwallUtils.exit.
 */
package com.calrafen.statusvideostikitok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.calrafen.statusvideostikitok.Activites.ExitActivity;
import com.calrafen.statusvideostikitok.Activites.FirstActivity;
import com.calrafen.statusvideostikitok.Activites.HomeActivity;
import com.calrafen.statusvideostikitok.Activites.SplashActivity;
import com.calrafen.statusvideostikitok.Activites.ThankyouPage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The launch, the thank-you page and the exit screen. */
public class LaunchTest extends AppTestBase {

    /**
     * The splash hands off between 2900 and 3100 ms. A first ThankyouPage forwards to
     * FirstActivity, and a second one starts nothing, so the redirect happens only once per run of
     * the app state.
     */
    @Test
    public void splashLeadsToThankyouPageWhichSendsAFirstStartOnToFirstActivity() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 2900 ms nothing has started yet. The next 200 ms, 3100 ms in total, are enough for
        // the splash to finish.
        idle(2900);
        assertNull(nextStarted());
        idle(200);
        assertTrue(splash.isFinishing());
        launchNext(ThankyouPage.class);
        launchNext(FirstActivity.class);
        Robolectric.buildActivity(ThankyouPage.class).setup();
        assertNull(nextStarted());
    }

    /**
     * A rating of 3 only shows the thanks view. A rating of 4 opens the Play Store page and shows
     * the thanks view 1000 ms later.
     */
    @Test
    public void ratingShowsThanksAndHighRatingsOpenTheStorePage() {
        ThankyouPage page = Robolectric.buildActivity(ThankyouPage.class).setup().get();
        // Taking the redirect off the queue here means later nextStarted calls see only intents
        // from the rating bar.
        nextStarted(); // the first-time redirect
        View thanks = page.findViewById(R.id.thnq);
        RatingBar ratingBar = page.findViewById(R.id.ratingBar);

        ratingBar.setRating(3);
        assertEquals(View.VISIBLE, thanks.getVisibility());
        assertNull(nextStarted());

        // Hiding the thanks view first lets the checks below show that it comes back only after
        // the delay, not as soon as the store opens.
        thanks.setVisibility(View.GONE);
        ratingBar.setRating(4);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.calrafen.statusvideostikitok", store.getDataString());
        assertEquals(View.GONE, thanks.getVisibility());
        idle(1000);
        assertEquals(View.VISIBLE, thanks.getVisibility());

        // Back is swallowed while the page is open; only the yes button finishes it.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        page.findViewById(R.id.yes).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void exitScreenHoldsTheAppWallAndLeadsHomeOrToTheThankyouPage() {
        // Clearing the static view makes the assertSame below prove that the splash build filled
        // it and the exit screen reused it.
        AppwallUtils.exit = null;
        Robolectric.buildActivity(SplashActivity.class).setup();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so that it can be put back after the offline case.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, the exit screen adds nothing to its wall container.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertEquals(0, ((ViewGroup) exit.findViewById(R.id.recyclerView_layout)).getChildCount());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        ViewGroup wall = exit.findViewById(R.id.recyclerView_layout);
        assertSame(AppwallUtils.exit, wall.getChildAt(0));

        // Back on the exit screen neither finishes it nor starts anything, so the home and exit
        // buttons are the only ways out.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        assertNull(nextStarted());

        exit.findViewById(R.id.home).performClick();
        launchNext(HomeActivity.class);
        // A new exit screen is built so that the exit button is tested apart from the home click.
        exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.exit).performClick();
        assertTrue(exit.isFinishing());
        launchNext(ThankyouPage.class);
    }
}
