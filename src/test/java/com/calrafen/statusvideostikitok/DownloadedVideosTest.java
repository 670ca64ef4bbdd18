/*
 * Robolectric tests of the downloaded-videos list. Before each test, a TimePass_Videos folder in
 * external storage gets one .mp4 and one .txt file, then Select_Video is built and its row buttons
 * are clicked. One test follows play into SavedVideoActivity and Back out again; the other shares
 * the file, then deletes it.
 */
package com.calrafen.statusvideostikitok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrafen.statusvideostikitok.Activites.SavedVideoActivity;
import com.calrafen.statusvideostikitok.Activites.Select_Video;
import com.potyvideo.library.AndExoPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Select_Video's list of downloaded videos, and SavedVideoActivity that plays one. */
public class DownloadedVideosTest extends AppTestBase {
    private File video;

    @Before
    public void downloadedFiles() throws Exception {
        grantStorage();
        File folder = new File(Environment.getExternalStorageDirectory(), "TimePass_Videos");
        folder.mkdirs();
        video = new File(folder, "status_1.mp4");
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        // A non-video file, so the single row expected below shows that the list keeps only the
        // .mp4.
        Files.write(new File(folder, "notes.txt").toPath(), new byte[]{1});
    }

    private static RecyclerView list(Select_Video screen) {
        RecyclerView list = screen.findViewById(R.id.rlv_videos);
        // Running the looper lets the RecyclerView lay out its rows before getChildAt is used.
        idle(100);
        return list;
    }

    @Test
    public void playOpensTheFileInSavedVideoActivityAndBackReturns() {
        Select_Video screen = Robolectric.buildActivity(Select_Video.class).setup().get();
        RecyclerView list = list(screen);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("status_1.mp4", ((TextView) list.getChildAt(0).findViewById(R.id.list_item_video_title)).getText().toString());

        list.getChildAt(0).findViewById(R.id.timeline_play).performClick();
        // Select_Video closes itself when it opens the player, which is why Back in the player has
        // to start it anew.
        assertTrue(screen.isFinishing());
        SavedVideoActivity player = launchNext(SavedVideoActivity.class);
        AndExoPlayerView view = player.findViewById(R.id.saved_player);
        // The player's source must be the absolute path of the listed file, passed along through
        // MyUtilClass.savedVideoPath.
        assertEquals(video.getAbsolutePath(), shadowOf(view.getPlayer()).getVideoURIString());
        player.onBackPressed();
        launchNext(Select_Video.class);
    }

    @Test
    public void shareSendsTheVideoAndDeleteRemovesItsRow() {
        Select_Video screen = Robolectric.buildActivity(Select_Video.class).setup().get();
        RecyclerView list = list(screen);
        list.getChildAt(0).findViewById(R.id.ivShare).performClick();
        // Share goes out through a chooser, so the real send intent is the chooser's EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", share.getType());
        assertTrue(share.hasExtra(Intent.EXTRA_STREAM));
        // Sharing also inserts the file into the content resolver; the first insert's DATA column
        // must hold its absolute path.
        assertEquals(video.getAbsolutePath(), shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Video.Media.DATA));

        list.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        assertFalse(video.exists());
        assertEquals("Deleted!!!", ShadowToast.getTextOfLatestToast());
        // The looper runs before counting, so both the adapter's count and the laid-out rows
        // reflect the removal.
        idle(100);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, list.getChildCount());
    }
}
