package com.calrafen.statusvideostikitok;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrafen.statusvideostikitok.Activites.HomeActivity;
import com.calrafen.statusvideostikitok.Activites.MainActivity;
import com.calrafen.statusvideostikitok.interfaces.ApiClient;
import com.calrafen.statusvideostikitok.model.VideoslistBean;
import com.calrafen.statusvideostikitok.util.MyUtilClass;
import com.calrafen.statusvideostikitok.util.Sharedpreferences_ValueNames;
import com.potyvideo.library.AndExoPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

/** MainActivity's feed against the stand-in server: paging, refresh, like, download and share. */
public class FeedTest extends AppTestBase {
    private MainActivity feed;
    private RecyclerView pages;

    @Before
    public void grant() {
        grantStorage();
        MyUtilClass.Likevideolist.clear();
    }

    /** Chooses the status category on the home screen and waits for its videos. */
    private void openStatusVideos() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.statusVideos).performClick();
        feed = launchNext(MainActivity.class);
        pages = feed.findViewById(R.id.fv_recyclerview);
        waitFor(() -> pages.getChildCount() > 0);
    }

    private static List<VideoslistBean> serverVideos() throws Exception {
        return ApiClient.getAPIInterface().getGeneralVideos(1, 0).execute().body().getItemDetails();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static int player(View page) {
        return shadowOf(((AndExoPlayerView) page.findViewById(R.id.ExoPlayerView)).getPlayer()).getCurrentVideoState();
    }

    private static int icon(View page) {
        return shadowOf(((ImageView) page.findViewById(R.id.avs_like)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void choosingACategoryShowsItsVideosAndRefreshAsksOnlyForNewerOnes() throws Exception {
        openStatusVideos();
        List<VideoslistBean> videos = serverVideos();
        assertEquals(3, pages.getAdapter().getItemCount());
        View first = pages.getChildAt(0);
        assertEquals("Status video 1", text(first, R.id.avs_user_name));
        assertEquals(videos.get(0).getDate(), text(first, R.id.avs_date));
        assertEquals(videos.get(0).getViews(), text(first, R.id.avs_view_count));
        assertEquals(videos.get(0).getLikes(), text(first, R.id.avs_like_count));
        assertEquals(videos.get(0).getDownloads(), text(first, R.id.avs_download_count));
        assertEquals("3", MyUtilClass.getInstance().sharedPreferenceReturningString(feed, Sharedpreferences_ValueNames.videoLastId_Status));

        SwipeRefreshLayout swipe = feed.findViewById(R.id.fv_swipe_refresh_layout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(0, pages.getAdapter().getItemCount());
    }

    @Test
    public void offlineTheFeedSaysSoAndAsksNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Network Issue, Please connect to the Internet", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(((RecyclerView) offline.findViewById(R.id.fv_recyclerview)).getAdapter());
    }

    @Test
    public void pagingPlaysTheSelectedPageCountsAViewAndReleasesTheOneThatLeft() throws Exception {
        openStatusVideos();
        View first = pages.getChildAt(0);
        assertEquals(ShadowVideoView.START, player(first));
        int views = Integer.parseInt(serverVideos().get(1).getViews());

        swipe(-1);
        View second = pages.getChildAt(0);
        assertEquals("Status video 2", text(second, R.id.avs_user_name));
        assertEquals(ShadowVideoView.STOP, player(first));
        assertEquals(ShadowVideoView.START, player(second));
        waitFor(() -> {
            try {
                return Integer.parseInt(serverVideos().get(1).getViews()) == views + 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        swipe(1);
        assertEquals("Status video 1", text(pages.getChildAt(0), R.id.avs_user_name));
        assertEquals(ShadowVideoView.STOP, player(second));
    }

    /** A finger moving up (direction -1, to the next page) or down the feed, then let go. */
    private void swipe(int direction) {
        long time = SystemClock.uptimeMillis();
        float y = direction < 0 ? 400 : 100;
        pages.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 160, y, 0));
        for (int step = 1; step <= 3; step++) {
            y += direction * 100;
            pages.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 30, step < 3 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, 160, y, 0));
        }
        idle(2000);
    }

    @Test
    public void likeTogglesTheIconAndPostsOnlyTheFirstClick() throws Exception {
        openStatusVideos();
        View page = pages.getChildAt(0);
        assertEquals(R.drawable.ic_unlike, icon(page));
        int likes = Integer.parseInt(serverVideos().get(0).getLikes());

        page.findViewById(R.id.avs_like).performClick();
        assertEquals(R.drawable.ic_like, icon(page));
        waitFor(() -> MyUtilClass.getInstance().sharedPreferenceReturningInteger(feed, "videoLiked") == 200);
        page.findViewById(R.id.avs_like).performClick();
        assertEquals(R.drawable.ic_unlike, icon(page));
        idle(500);
        assertEquals(likes + 1, Integer.parseInt(serverVideos().get(0).getLikes()));
    }

    @Test
    public void downloadSavesTheServersFileOnceAndShareThenSendsIt() throws Exception {
        openStatusVideos();
        View page = pages.getChildAt(0);
        int downloads = Integer.parseInt(serverVideos().get(0).getDownloads());
        File saved = new File(Environment.getExternalStorageDirectory(), "TimePass_Videos/status_1.mp4");

        page.findViewById(R.id.avs_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Video File Size - 0.01 mb", ((TextView) dialog.findViewById(R.id.size)).getText().toString());
        dialog.findViewById(R.id.close).performClick();

        page.findViewById(R.id.avs_download).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.download).performClick();
        waitFor(() -> saved.exists() && !ShadowDialog.getLatestDialog().isShowing());
        assertArrayEquals(Files.readAllBytes(new File(System.getProperty("stub.data"), "videos/status_1.mp4").toPath()), Files.readAllBytes(saved.toPath()));
        assertEquals("Video Downloaded...!", ShadowToast.getTextOfLatestToast());
        assertEquals(downloads + 2, Integer.parseInt(serverVideos().get(0).getDownloads()));

        page.findViewById(R.id.avs_download).performClick();
        assertEquals("Video Already Downloaded", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.avs_share).performClick();
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        assertTrue(share.hasExtra(Intent.EXTRA_STREAM));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(downloads + 2, Integer.parseInt(serverVideos().get(0).getDownloads()));
    }
}
