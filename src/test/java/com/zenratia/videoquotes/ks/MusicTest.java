/*
 * Tests MusicActivity from end to end. A content provider registered under MediaStore's authority
 * serves rows for sine-tone files made with ffmpeg. Picking a row must put a byte-identical copy
 * in the work folder. The editor must loop the music, and the saved video must carry an audio
 * stream. The work folder must be empty afterwards, with the user's file untouched. The machine
 * running the tests needs ffmpeg and ffprobe.
 */
package com.zenratia.videoquotes.ks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicTest extends AppTestSupport {

    /** The device's MediaStore audio table, holding the given files. */
    public static class AudioStore extends ContentProvider {
        /**
         * Static, so each test sets the files before registering the provider, and every query
         * reads the current array.
         */
        static File[] files = new File[0];

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow whatever projection the caller asks for. row.add matches values by
            // column name, so the order of MusicActivity's projection does not matter here, and
            // ids start at 1.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < files.length; i++) {
                MatrixCursor.RowBuilder row = cursor.newRow();
                row.add(MediaStore.Audio.Media._ID, i + 1);
                row.add(MediaStore.Audio.Media.TITLE, files[i].getName());
                row.add(MediaStore.Audio.Media.ARTIST, "Tester");
                row.add(MediaStore.Audio.Media.DATA, files[i].getPath());
                row.add(MediaStore.Audio.Media.DURATION, 3000);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes a three-second sine tone at the given frequency to Music/name on external storage; -y
     * overwrites an old file, and ffmpeg must exit with 0.
     */
    static File tone(String name, int hertz) throws Exception {
        File file = external("Music/" + name);
        file.getParentFile().mkdirs();
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i",
                "sine=frequency=" + hertz + ":duration=3", "-y", file.getPath()).start();
        assertEquals(0, ffmpeg.waitFor());
        return file;
    }

    @Test
    public void pickedMusicIsInTheSavedVideo() throws Exception {
        File second = tone("second.mp3", 660);
        // The provider returns rows in array order and ignores the sort argument, so row 1 is
        // second.mp3.
        AudioStore.files = new File[]{tone("first.mp3", 440), second};
        Robolectric.setupContentProvider(AudioStore.class, MediaStore.AUTHORITY);
        ActivityController<TextAnimationActivity> editor = openEditor("With music");

        editor.get().findViewById(R.id.rl_music).performClick();
        MusicActivity music = next(editor.get(), MusicActivity.class);
        // Picking row 1, not row 0, checks that the list position maps to the right file.
        shadowOf((ListView) music.findViewById(R.id.lv_music)).performItemClick(1);
        File copy = new File(AppHelper.selectedAudioPath);
        assertTrue(music.isFinishing());
        // The copy keeps the original's name inside the work folder and must match it byte for
        // byte.
        assertEquals(external("Zenratia/Work/second.mp3"), copy);
        assertArrayEquals(Files.readAllBytes(second.toPath()), Files.readAllBytes(copy.toPath()));

        // ShadowMediaPlayer plays only sources registered with media info: here 3000 ms long, with
        // no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(editor.get(), Uri.parse(copy.getPath())),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Resuming is what the test relies on for the editor to set up its player with the copied
        // music.
        editor.pause().resume();
        assertTrue(editor.get().AudioMediaplayer.isLooping());

        File video = save(editor.get());
        // The saved video must contain a video stream followed by an audio stream.
        assertEquals(List.of("video", "audio"), streams(video));
        // After saving, the work folder must be empty, which includes the music copy.
        assertArrayEquals(new String[0], external("Zenratia/Work").list());
        // Only the copy is removed; the user's own file must still exist.
        assertTrue(second.exists());
    }

    @Test
    public void noAudioShowsThatThereIsNone() {
        // No files means the provider returns no rows, so the no-music note must be visible.
        AudioStore.files = new File[0];
        Robolectric.setupContentProvider(AudioStore.class, MediaStore.AUTHORITY);
        MusicActivity music = Robolectric.buildActivity(MusicActivity.class).setup().get();

        assertEquals(View.VISIBLE, music.findViewById(R.id.txt_no_music).getVisibility());
    }
}
