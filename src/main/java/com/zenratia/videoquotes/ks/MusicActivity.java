/*
 * Reads the device's audio list from MediaStore, sorted by title, and shows one title per row. A
 * tap copies that file into the work folder on external storage, stores the copy's absolute path
 * in AppHelper.selectedAudioPath and closes the screen. If the copy fails, a toast is shown and
 * the screen stays open. audioList is filled before the adapter is built, and titles follow the
 * same order, so a row's position indexes audioList directly.
 */
package com.zenratia.videoquotes.ks;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenratia.videoquotes.ks.classes.RingtoneClass;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Lists the device's audio files. A tap copies the file into the work folder, names the copy in
 * AppHelper.selectedAudioPath for the editor, and closes.
 */
public class MusicActivity extends AppCompatActivity {

    /**
     * Filled once, by getAudioList in onCreate; its order is the order of the rows in lv_music.
     */
    ArrayList<RingtoneClass> audioList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);

        // Must run before the titles are collected, since the titles are read from audioList.
        getAudioList();
        ArrayList<String> titles = new ArrayList<>();
        for (RingtoneClass audio : audioList) {
            titles.add(audio.audio_title);
        }
        // When MediaStore gives no rows, or the query returns a null cursor, the list stays empty
        // and the no-music note is shown instead.
        if (titles.isEmpty()) {
            findViewById(R.id.txt_no_music).setVisibility(View.VISIBLE);
        }

        ListView lv_music = findViewById(R.id.lv_music);
        lv_music.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        lv_music.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This position is valid for audioList only because titles were built from it in
                // the same order.
                selectAudio(audioList.get(position));
            }
        });
    }

    /**
     * Queries the external audio table, ordered by TITLE, and reads each column by index. The
     * indexes follow the projection: 0 id, 1 title, 2 artist, 3 path, 4 duration. Reordering the
     * projection means changing the getters too. A null cursor returns with the list empty.
     */
    private void getAudioList() {
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION};
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Audio.Media.TITLE);
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            RingtoneClass audio = new RingtoneClass();
            audio.audio_id = cursor.getLong(0);
            audio.audio_title = cursor.getString(1);
            audio.audio_artist = cursor.getString(2);
            audio.audio_path = cursor.getString(3);
            audio.audio_duration = cursor.getInt(4);
            audioList.add(audio);
        }
        cursor.close();
    }

    /**
     * The editor deletes the music file after saving, so it gets a copy in the work folder, never
     * the user's own file.
     */
    private void selectAudio(RingtoneClass audio) {
        // The work folder is the external storage root, then the account_name string, then the
        // folder_name string; mkdirs creates any missing parent folders.
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.account_name) + "/" + getString(R.string.folder_name));
        folder.mkdirs();
        // The copy keeps the file's base name, e.g. ".../Music/second.mp3" becomes "<work
        // folder>/second.mp3". Picking a file with the same name as an earlier copy overwrites
        // that copy.
        File copy = new File(folder, new File(audio.audio_path).getName());
        try (InputStream in = new FileInputStream(audio.audio_path);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Set only after the whole file is copied. On an IOException the field keeps its
            // earlier value and the screen stays open.
            AppHelper.selectedAudioPath = copy.getAbsolutePath();
            finish();
        } catch (IOException e) {
            Toast.makeText(this, "The music could not be copied", Toast.LENGTH_SHORT).show();
        }
    }
}
