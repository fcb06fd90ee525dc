/*
 * Saves videos through TextAnimationActivity and checks where the output lands, its name and that
 * it holds one video stream. It also covers the app's private folder when external storage is
 * unmounted, and runs that fail. The failing cases set the static AppHelper.resultURI or
 * AppHelper.selectedAudioPath to unreadable files before saving, and then reuse the same editor
 * for a successful save.
 */
package com.zenratia.videoquotes.ks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SaveVideoTest extends AppTestSupport {

    @Test
    public void saveWithoutMusicLeavesOneVideo() throws Exception {
        File video = save(openEditor("Keep going").get());

        assertEquals(external("Zenratia/VideoQuotes"), video.getParentFile());
        // The name must be "Final", one or more digits, then ".mp4", e.g. "Final1700.mp4".
        assertTrue(video.getName().matches("Final\\d+\\.mp4"));
        assertArrayEquals(new File[]{video}, video.getParentFile().listFiles());
        assertEquals(List.of("video"), streams(video));
        // The check expects the Zenratia/Work folder to exist and be empty after a save; a missing
        // folder gives null from list() and fails the assert.
        assertArrayEquals(new String[0], external("Zenratia/Work").list());
    }

    @Test
    public void withoutStorageTheVideoIsKeptInTheAppsOwnFolder() throws Exception {
        // With storage unmounted, the video is expected in getDir("VideoQuotes"), and the
        // saved-videos list must still find it as its single row.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        File video = save(openEditor("Private").get());

        File folder = RuntimeEnvironment.getApplication().getDir("VideoQuotes", Context.MODE_PRIVATE);
        assertEquals(folder, video.getParentFile());
        assertEquals(List.of("video"), streams(video));
        MyWorkActivity work = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        assertEquals(1, ((RecyclerView) work.findViewById(R.id.rv_mywork)).getAdapter().getItemCount());
    }

    /** Done, then yes: waits until the save has failed and the editor is shown again. */
    static void saveFails(TextAnimationActivity editor) throws Exception {
        // Clearing toasts first makes waitUntil wait for a toast from this attempt, not an earlier
        // one.
        ShadowToast.reset();
        editor.findViewById(R.id.img_done).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_yes).performClick();
        // The FFmpeg in stubs runs on its own thread and posts results to the main looper, so the
        // failure only shows after waiting.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("The video could not be made", ShadowToast.getTextOfLatestToast());
        // After a failure the dialog must be closed and the editor left open for another try.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void aFailedEncodeOrMuxHandsTheEditorBack() throws Exception {
        // A picture that can't be read leaves the video's size at zero, which ffmpeg refuses.
        File notAPicture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.png");
        // Three bytes that don't decode as a picture.
        Files.write(notAPicture.toPath(), new byte[]{1, 2, 3});
        AppHelper.resultURI = Uri.fromFile(notAPicture);
        saveFails(Robolectric.buildActivity(TextAnimationActivity.class).setup().get());

        TextAnimationActivity editor = openEditor("Music").get();
        File notMusic = external("Zenratia/Work/broken.mp3");
        Files.write(notMusic.toPath(), new byte[]{1, 2, 3});
        // A music file that is not audio is used next, with the same editor, for the second
        // failing run.
        AppHelper.selectedAudioPath = notMusic.getPath();
        saveFails(editor);

        // Another try, without the music, saves the video.
        AppHelper.selectedAudioPath = "";
        assertEquals(List.of("video"), streams(save(editor)));
    }
}
