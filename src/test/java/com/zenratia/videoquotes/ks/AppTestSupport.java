package com.zenratia.videoquotes.ks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the screen tests share: a fresh app state, the start screen, and waiting for the main
 * thread and the background work that reports to it.
 */
public abstract class AppTestSupport {

    @Before
    public void freshState() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FastSave.init(RuntimeEnvironment.getApplication());
        AppHelper.AnimatedText = "";
        AppHelper.selected_quote = "";
        AppHelper.selected_animation_type = "normal";
        AppHelper.selected_font = "fonts/DejaVuSans.ttf";
        AppHelper.text_size = 20;
        AppHelper.resultURI = Uri.EMPTY;
        AppHelper.selectedAudioPath = "";
        AppHelper.clickedPreviewPath = "";
    }

    static ActivityController<HomeActivity> startHome() {
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /** From the start screen: a picked picture and the given text, then Create. */
    static ActivityController<TextAnimationActivity> openEditor(String text) throws Exception {
        HomeActivity home = startHome().get();
        pickPicture(home);
        ((EditText) home.findViewById(R.id.edt_text)).setText(text);
        home.findViewById(R.id.btn_create).performClick();
        ActivityController<TextAnimationActivity> editor = Robolectric.buildActivity(TextAnimationActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        waitUntil(() -> editor.get().finalWidth > 0);
        return editor;
    }

    /** Done, then yes: waits until the editor has closed on the preview of the new video. */
    static File save(TextAnimationActivity editor) throws Exception {
        editor.findViewById(R.id.img_done).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_yes).performClick();
        waitUntil(editor::isFinishing);
        next(editor, PreviewActivity.class);
        return new File(AppHelper.clickedPreviewPath);
    }

    /** The stream types that ffprobe reads from a media file, e.g. [video, audio]. */
    static List<String> streams(File media) throws Exception {
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type",
                "-of", "csv=p=0", media.getPath()).start();
        String types = new String(probe.getInputStream().readAllBytes()).trim();
        assertEquals(0, probe.waitFor());
        return Arrays.asList(types.split("\\s+"));
    }

    static File external(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /** The activity that the given one started last, created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started == null || !started.getComponent().getClassName().equals(type.getName())) {
            fail("expected " + type.getSimpleName() + " to open, got " + started);
        }
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** Picks a 200x120 picture on the start screen as the system picker would hand it back. */
    static File pickPicture(HomeActivity home) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.rgb(30, 90, 160));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        home.findViewById(R.id.btn_picture).performClick();
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return file;
    }

    /** Taps the row at position as a finger would: down and up at its centre. */
    static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        tapAt(list, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
    }

    static void tapAt(RecyclerView list, float x, float y) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread in 10 ms steps until done, for at most two minutes. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 120_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
    }
}
