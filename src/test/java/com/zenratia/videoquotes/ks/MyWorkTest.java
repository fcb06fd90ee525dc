/*
 * Robolectric tests for the saved-videos list and the preview screen it opens. Video files are
 * written to the external "Zenratia/VideoQuotes" folder with chosen modification times, then
 * MyWorkActivity is started and checked for row order, the empty-state view and removal after a
 * delete made in PreviewActivity. The deletions only show in the list after the activity is paused
 * and resumed. The last test sets the static fields HomeActivity.fromMyWork and
 * AppHelper.clickedPreviewPath before building the activities, then drives playback, share and
 * home on the preview.
 */
package com.zenratia.videoquotes.ks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

/**
 * The shadow applies to every test in the class, so each scanFile call the app makes in these
 * tests answers through ScannerThatAnswers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyWorkTest.ScannerThatAnswers.class)
public class MyWorkTest extends AppTestSupport {

    /** A media scanner that answers at once with a content Uri for the scanned file. */
    @Implements(MediaScannerConnection.class)
    public static class ScannerThatAnswers {
        /**
         * Calls back at once on the calling thread, with only the first path. The fixed Uri is the
         * one the share check later expects as EXTRA_STREAM.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            callback.onScanCompleted(paths[0], Uri.parse("content://media/external/video/media/7"));
        }
    }

    /**
     * Only the file's name, existence and modification time matter to the list checks; its content
     * is three bytes. mkdirs lets the first call work when the folder is missing.
     */
    static File video(String name, long modified) throws Exception {
        File file = external("Zenratia/VideoQuotes/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        file.setLastModified(modified);
        return file;
    }

    /**
     * findViewByPosition gives null for a position that has no laid-out row, so this works only
     * for rows on screen; a null row ends in a NullPointerException.
     */
    static String name(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(R.id.txt_video_name)).getText().toString();
    }

    @Test
    public void listsNewestFirstAndForgetsADeletedVideo() throws Exception {
        // The older file has the smaller timestamp (1e9 ms against 2e9 ms), so "Final2.mp4" at
        // position 0 shows newest-first order.
        File older = video("Final1.mp4", 1_000_000_000L);
        video("Final2.mp4", 2_000_000_000L);
        ActivityController<MyWorkActivity> work = Robolectric.buildActivity(MyWorkActivity.class).setup();
        RecyclerView list = work.get().findViewById(R.id.rv_mywork);
        idle();
        assertEquals(View.GONE, work.get().findViewById(R.id.rltv_nodata).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Final2.mp4", name(list, 0));

        // With newest-first order, row 1 is the older file, whose path the preview's VideoView
        // must hold.
        tapRow(list, 1);
        PreviewActivity preview = next(work.get(), PreviewActivity.class);
        assertEquals(older.getPath(), shadowOf((VideoView) preview.findViewById(R.id.videoview)).getVideoURIString());
        preview.findViewById(R.id.lnr_delete).performClick();
        // rltv_done in the latest dialog confirms the delete; the file is gone and the preview
        // finishes at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.rltv_done).performClick();
        assertFalse(older.exists());
        assertTrue(preview.isFinishing());

        // The list is expected to show the deletion only after this pause and resume.
        work.pause().resume();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Final2.mp4", name(list, 0));

        tapRow(list, 0);
        next(work.get(), PreviewActivity.class).findViewById(R.id.lnr_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rltv_done).performClick();
        work.pause().resume();
        idle();
        // After the last delete, the check counts laid-out rows rather than adapter items, and the
        // empty-state view must be shown again.
        assertEquals(0, list.getChildCount());
        assertEquals(View.VISIBLE, work.get().findViewById(R.id.rltv_nodata).getVisibility());
    }

    @Test
    public void emptyStateGivesWayToAVideoSavedLater() throws Exception {
        // No video file is written before setup here, so the empty-state view is expected to be
        // visible.
        ActivityController<MyWorkActivity> work = Robolectric.buildActivity(MyWorkActivity.class).setup();
        assertEquals(View.VISIBLE, work.get().findViewById(R.id.rltv_nodata).getVisibility());

        // A file written after setup appears only after the pause and resume that follow.
        video("Final4.mp4", 4_000_000_000L);
        work.pause().resume();
        idle();
        assertEquals(View.GONE, work.get().findViewById(R.id.rltv_nodata).getVisibility());
        assertEquals("Final4.mp4", name(work.get().findViewById(R.id.rv_mywork), 0));
    }

    @Test
    public void previewPlaysSharesAndGoesHome() throws Exception {
        // With fromMyWork set, the home button is expected to finish both the preview and
        // MyWorkActivity.
        HomeActivity.fromMyWork = true;
        MyWorkActivity work = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        // PreviewActivity is built with no extras, so the video it plays comes through this static
        // path.
        AppHelper.clickedPreviewPath = video("Final3.mp4", 3_000_000_000L).getPath();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        VideoView videoView = preview.findViewById(R.id.videoview);
        ImageView playPause = preview.findViewById(R.id.img_play_pause);
        TextView elapsed = preview.findViewById(R.id.txt_start_duration);

        // 65_400 ms is 65.4 s, which is shown as "01:05": 1 minute 5 seconds, with the fraction
        // dropped.
        shadowOf(videoView).setDuration(65_400);
        MediaPlayer player = new MediaPlayer();
        // Registering media info for the path lets the shadow MediaPlayer accept setDataSource.
        // Handing the player to the captured OnPreparedListener acts as the moment the video is
        // prepared, and playback is expected to start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppHelper.clickedPreviewPath), new ShadowMediaPlayer.MediaInfo(65_400, 0));
        player.setDataSource(AppHelper.clickedPreviewPath);
        shadowOf(videoView).getOnPreparedListener().onPrepared(player);
        assertTrue(videoView.isPlaying());
        assertEquals("01:05", ((TextView) preview.findViewById(R.id.txt_end_duration)).getText().toString());

        playPause.performClick();
        assertFalse(videoView.isPlaying());
        assertEquals("Pause", playPause.getTag());
        // Seeking to the full duration makes the elapsed text read the end time "01:05" after the
        // next play and idle.
        videoView.seekTo(65_400);
        playPause.performClick();
        assertTrue(videoView.isPlaying());
        idle();
        assertEquals("01:05", elapsed.getText().toString());
        assertEquals("Pause", playPause.getTag());

        // The chooser wraps the send intent. Its stream is the content Uri from
        // ScannerThatAnswers, so sharing goes through the media scanner, not a file path.
        preview.findViewById(R.id.lnr_share).performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("video/*", send.getType());
        assertEquals(Uri.parse("content://media/external/video/media/7"), send.getParcelableExtra(Intent.EXTRA_STREAM));

        preview.findViewById(R.id.lnr_home).performClick();
        assertTrue(preview.isFinishing());
        assertTrue(work.isFinishing());
    }
}
