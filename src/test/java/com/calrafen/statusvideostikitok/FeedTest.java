/*
 * Robolectric tests of MainActivity's feed, run against the local feed server that AppTestBase
 * starts. Before each test, storage is granted and MyUtilClass.Likevideolist is cleared; most
 * tests then pick the status category on HomeActivity and wait for the first page. Server counts
 * are read back through ApiClient to check what the app posted, and shadows report player state,
 * icons, toasts and dialogs. Download tests point the HTTP proxy at a separate local media host,
 * and the @After step points it back at the feed server, so later tests are unaffected.
 */
package com.calrafen.statusvideostikitok;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** MainActivity's feed against the stand-in server: paging, refresh, like, download and share. */
public class FeedTest extends AppTestBase {
    /**
     * Set by openStatusVideos or by a test that builds MainActivity itself; JUnit makes a new
     * instance for each test.
     */
    private MainActivity feed;
    private RecyclerView pages;

    @Before
    public void grant() {
        grantStorage();
        // Likevideolist is static and outlives a test, so without clearing, liked ids from one
        // test could carry into the next.
        MyUtilClass.Likevideolist.clear();
    }

    /** Chooses the status category on the home screen and waits for its videos. */
    private void openStatusVideos() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.statusVideos).performClick();
        // launchNext checks that the click asked for MainActivity and builds it with the intent
        // that click produced.
        feed = launchNext(MainActivity.class);
        pages = feed.findViewById(R.id.fv_recyclerview);
        // The feed arrives from another thread, so pages appear only while waitFor keeps running
        // the looper.
        waitFor(() -> pages.getChildCount() > 0);
    }

    private static List<VideoslistBean> serverVideos() throws Exception {
        // Reads the server's current list directly through the app's own API client, so counts can
        // be compared before and after the app's calls.
        return ApiClient.getAPIInterface().getGeneralVideos(1, 0).execute().body().getItemDetails();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static int player(View page) {
        // The shadow video view's state, compared with ShadowVideoView.START or STOP.
        return shadowOf(((AndExoPlayerView) page.findViewById(R.id.ExoPlayerView)).getPlayer()).getCurrentVideoState();
    }

    private static int icon(View page) {
        // The resource id the drawable came from tells which of ic_like and ic_unlike the like
        // button shows.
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
        // After loading three videos, the feed stores "3" under the status category's last-id key.
        assertEquals("3", MyUtilClass.getInstance().sharedPreferenceReturningString(feed, Sharedpreferences_ValueNames.videoLastId_Status));

        SwipeRefreshLayout swipe = feed.findViewById(R.id.fv_swipe_refresh_layout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // SwipeRefreshLayout keeps its listener in a private field, so it is read by reflection to
        // start a refresh as a pull would, after setRefreshing(true) sets the spinner.
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The refresh is over once the spinner is turned off; the count stays at three because the
        // refresh asks only for videos newer than the stored id.
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(3, pages.getAdapter().getItemCount());
    }

    @Test
    public void aFeedOpenedBeforeTheStoragePermissionLoadsOnceItIsGranted() throws Exception {
        // With storage denied, MainActivity asks for the permissions on start instead of loading.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The category is normally chosen on HomeActivity, so it is written into the MyPref
        // preferences directly, because this test skips that screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putInt(Sharedpreferences_ValueNames.videoCategory, 1).commit();
        feed = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(feed).getLastRequestedPermission();
        grantStorage();
        // The result is delivered by hand with the request's own code and permissions, as the
        // system would after the user accepts; the feed must then load.
        feed.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        pages = feed.findViewById(R.id.fv_recyclerview);
        waitFor(() -> pages.getChildCount() > 0);
    }

    @Test
    public void offlineTheFeedSaysSoAsksNothingAndBackLeadsHome() {
        MainActivity.andExoPlayerView = null; // as at a fresh start
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes AppStatus.isOnline return false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Network Issue, Please connect to the Internet", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // No dialog and no adapter show that nothing was asked of the server while offline.
        assertNull(((RecyclerView) offline.findViewById(R.id.fv_recyclerview)).getAdapter());
        offline.onBackPressed();
        launchNext(HomeActivity.class);
    }

    @Test
    public void pagingPlaysTheSelectedPageCountsAViewAndReleasesTheOneThatLeft() throws Exception {
        openStatusVideos();
        View first = pages.getChildAt(0);
        assertEquals(ShadowVideoView.START, player(first));
        // The second video's view count before it is shown, to check a rise of exactly one after
        // it is selected.
        int views = Integer.parseInt(serverVideos().get(1).getViews());

        swipe(-1);
        // After the snap, the second video's page is the first child.
        View second = pages.getChildAt(0);
        assertEquals("Status video 2", text(second, R.id.avs_user_name));
        assertEquals(ShadowVideoView.STOP, player(first));
        assertEquals(ShadowVideoView.START, player(second));
        // The view is counted from another thread, so the server is polled until the count is one
        // higher.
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

        // A page bound after another page's holder was made (prefetch, recycling) gets its own video.
        RecyclerView.Adapter adapter = pages.getAdapter();
        RecyclerView.ViewHolder early = adapter.createViewHolder(pages, 0);
        RecyclerView.ViewHolder late = adapter.createViewHolder(pages, 0);
        // Two holders are made before either is bound; binding only the earlier one to position 2
        // must set its own source and leave the later one's empty.
        adapter.bindViewHolder(early, 2);
        // A page's source is the media base URL followed by the server's video_url.
        assertEquals("http://media.example/allinone/videos/" + serverVideos().get(2).getVideo_url(), source(early.itemView));
        assertNull(source(late.itemView));
    }

    private static String source(View page) {
        return shadowOf(((AndExoPlayerView) page.findViewById(R.id.ExoPlayerView)).getPlayer()).getVideoURIString();
    }

    /** A finger moving up (direction -1, to the next page) or down the feed, then let go. */
    private void swipe(int direction) {
        long time = SystemClock.uptimeMillis();
        // Worked trace: direction -1 starts at y 400 and moves through 300 and 200 to 100;
        // direction 1 goes from 100 to 400; the third step is the ACTION_UP.
        float y = direction < 0 ? 400 : 100;
        pages.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 160, y, 0));
        for (int step = 1; step <= 3; step++) {
            y += direction * 100;
            // Events 30 ms apart give the movement a velocity for the snap helper to act on.
            pages.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 30, step < 3 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, 160, y, 0));
        }
        // Two seconds of looper time let the snap scroll finish and the scroll state reach idle,
        // which is when ViewPagerLayoutManager reports the selected page.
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
        // Waits until the app has stored 200 under "videoLiked", which marks the like post as
        // done.
        waitFor(() -> MyUtilClass.getInstance().sharedPreferenceReturningInteger(feed, "videoLiked") == 200);
        // The second click only flips the icon back; the server count still ends one higher than
        // at the start.
        page.findViewById(R.id.avs_like).performClick();
        assertEquals(R.drawable.ic_unlike, icon(page));
        // Half a second lets any second post arrive before the counts are compared.
        idle(500);
        assertEquals(likes + 1, Integer.parseInt(serverVideos().get(0).getLikes()));
    }

    @Test
    public void downloadSavesTheServersFileOnceAndShareThenSendsIt() throws Exception {
        openStatusVideos();
        View page = pages.getChildAt(0);
        int downloads = Integer.parseInt(serverVideos().get(0).getDownloads());
        // The download lands in TimePass_Videos under external storage, under the same file name
        // the server uses.
        File saved = new File(Environment.getExternalStorageDirectory(), "TimePass_Videos/status_1.mp4");

        // Before any download, share opens the size dialog instead of sending.
        page.findViewById(R.id.avs_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Video File Size - 0.01 mb", ((TextView) dialog.findViewById(R.id.size)).getText().toString());
        dialog.findViewById(R.id.close).performClick();

        page.findViewById(R.id.avs_download).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.download).performClick();
        // The download runs off the main thread; it is done when the file exists and the progress
        // dialog has closed.
        waitFor(() -> saved.exists() && !ShadowDialog.getLatestDialog().isShowing());
        // The saved bytes must equal the server's file in the stub.data folder.
        assertArrayEquals(Files.readAllBytes(new File(System.getProperty("stub.data"), "videos/status_1.mp4").toPath()), Files.readAllBytes(saved.toPath()));
        assertEquals("Video Downloaded...!", ShadowToast.getTextOfLatestToast());
        // One download raises the server's count by two, and the clicks below leave it there.
        assertEquals(downloads + 2, Integer.parseInt(serverVideos().get(0).getDownloads()));

        // A second download click finds the file already saved and only shows a toast.
        page.findViewById(R.id.avs_download).performClick();
        assertEquals("Video Already Downloaded", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.avs_share).performClick();
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        assertTrue(share.hasExtra(Intent.EXTRA_STREAM));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(downloads + 2, Integer.parseInt(serverVideos().get(0).getDownloads()));
    }

    @Test
    public void aDownloadThatBreaksOffOrIsCancelledLeavesNoFile() throws Exception {
        openStatusVideos();
        File saved = new File(Environment.getExternalStorageDirectory(), "TimePass_Videos/status_1.mp4");
        // The first host sends 4 KB and then fails the exchange, so the stream breaks partway
        // through the file.
        mediaHostSending4KbThen(exchange -> {
            throw new IOException("the connection broke off");
        });
        startDownload();
        TextView progress = ShadowDialog.getLatestDialog().findViewById(R.id.download);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The broken download closes its dialog and leaves no file behind.
        assertFalse(saved.exists());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertEquals("0 %", progress.getText().toString()); // the host gave no length

        // The first host is stopped before a second one takes over the proxy port.
        mediaHost.stop(0);
        // The latch holds the second response open until cancel is clicked, so at that moment a
        // partly written file exists.
        CountDownLatch cancelled = new CountDownLatch(1);
        mediaHostSending4KbThen(exchange -> {
            try {
                cancelled.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            exchange.getResponseBody().write(new byte[4096]);
            exchange.close();
        });
        startDownload();
        // The partial file appears once the first 4 KB have been written.
        waitFor(saved::exists);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        // Releasing the latch after cancel lets the host finish the response; the file must still
        // end up removed.
        cancelled.countDown();
        waitFor(() -> !saved.exists());
    }

    private void startDownload() {
        pages.getChildAt(0).findViewById(R.id.avs_download).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.download).performClick();
    }

    private HttpServer mediaHost;

    /** Sends the media requests to a host that answers with 4 KB of no stated length, then the rest. */
    private void mediaHostSending4KbThen(HttpHandler rest) throws IOException {
        // Port 0 takes a free loopback port; a backlog of 0 means the system default.
        mediaHost = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A thread pool lets one handler block on the latch without stalling other exchanges.
        mediaHost.setExecutor(Executors.newCachedThreadPool());
        mediaHost.createContext("/", exchange -> {
            // A length of 0 makes the response chunked, so the client gets no Content-Length and
            // cannot show a percentage.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[4096]);
            // flush pushes the first 4 KB to the app before the rest runs, so data has arrived
            // before the break or the wait.
            exchange.getResponseBody().flush();
            rest.handle(exchange);
        });
        mediaHost.start();
        // Only the proxy port changes: media URLs are plain http, so they are fetched through this
        // host whatever their host name.
        System.setProperty("http.proxyPort", String.valueOf(mediaHost.getAddress().getPort()));
    }

    @After
    public void stopMediaHost() {
        // The proxy is restored first, so the next test reaches the feed server even if stopping
        // the host fails.
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        if (mediaHost != null) {
            // stop(0) closes the host at once without waiting for open exchanges.
            mediaHost.stop(0);
        }
    }
}
