/*
 * Robolectric tests of TextAnimationActivity, each opened through openEditor with a picked picture
 * and text. They cover the animation buttons, which swap between the plain, shimmer and glitch
 * text views, and fonts carrying over to the glitch text. They also cover ProportionalImageView's
 * measuring, the overlay, font, size and colour panels, and the back dialog, which clears the
 * music and closes the editor.
 */
package com.zenratia.videoquotes.ks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.irshulx.glitchtext.GlitchTextEffect;
import com.zenratia.videoquotes.ks.classes.ProportionalImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditorTest extends AppTestSupport {

    @Test
    public void animationsSwapTheTextViews() throws Exception {
        // openEditor returns only after the editor has worked out a non-zero finalWidth from the
        // picture.
        TextAnimationActivity editor = openEditor("Shine").get();
        TextView text = editor.findViewById(R.id.tv_text);
        TextView shimmer = editor.findViewById(R.id.tv_shimmertext);
        FrameLayout glitch = editor.findViewById(R.id.tv_glitchtext);
        editor.findViewById(R.id.rl_fonts).performClick();
        // Idling lets the opened panel lay out its list, since tapRow finds the row through the
        // layout manager.
        idle();
        tapRow(editor.findViewById(R.id.rv_font), 2);
        editor.findViewById(R.id.rl_animation).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.hsv_animation).getVisibility());

        // rl_anim_17 is expected to hide the plain text and put a GlitchTextEffect as the first
        // child of the glitch container.
        editor.findViewById(R.id.rl_anim_17).performClick();
        assertEquals(View.GONE, text.getVisibility());
        assertTrue(glitch.getChildAt(0) instanceof GlitchTextEffect);
        // The glitch text takes the chosen font, as it does when the font is picked again.
        int picked = width(glitch.getChildAt(0));
        editor.findViewById(R.id.rl_fonts).performClick();
        idle();
        tapRow(editor.findViewById(R.id.rv_font), 2);
        assertEquals(width(glitch.getChildAt(0)), picked);

        editor.findViewById(R.id.rl_anim_18).performClick();
        assertEquals(View.VISIBLE, shimmer.getVisibility());
        // The shimmer view must receive the same text that was typed on the start screen.
        assertEquals("Shine", shimmer.getText().toString());

        editor.findViewById(R.id.rl_anim_4).performClick();
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(View.GONE, shimmer.getVisibility());
        // rl_anim_4 brings back the plain text view, and animnumber records the chosen animation
        // as 4.
        assertEquals(4, editor.animnumber);

        // A new size restarts the chosen wave, which starts with the text turned; the rubber band
        // would leave it straight.
        ((SeekBar) editor.findViewById(R.id.seekbar_font_size)).setProgress(30);
        // With a delta of 0, this fails only if the rotation is exactly zero.
        assertNotEquals(0f, text.getRotation(), 0f);
    }

    static int width(View view) {
        // UNSPECIFIED in both directions measures the view's natural size, independent of any
        // parent.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }

    @Test
    public void portraitPictureShowsInAVerticallyScrollingParent() {
        ProportionalImageView picture = new ProportionalImageView(RuntimeEnvironment.getApplication());
        picture.setImageBitmap(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888));
        // An exact width of 300 with an unspecified height is what a vertically scrolling parent
        // gives. The portrait 100 by 200 bitmap must still measure at its drawable's intrinsic
        // size.
        picture.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(picture.getDrawable().getIntrinsicHeight(), picture.getMeasuredHeight());
        assertEquals(picture.getDrawable().getIntrinsicWidth(), picture.getMeasuredWidth());
    }

    @Test
    public void panelsChangeOverlayFontSizeAndColour() throws Exception {
        TextAnimationActivity editor = openEditor("Shine").get();
        TextView text = editor.findViewById(R.id.tv_text);
        View overlay = editor.findViewById(R.id.img_overlay);

        editor.findViewById(R.id.rl_bgcolor).performClick();
        idle();
        // Row 3 must show the overlay with the very drawable at index 3 of array_overlay_opacity;
        // row 0 must hide the overlay.
        tapRow(editor.findViewById(R.id.rv_bg_color), 3);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertSame(editor.array_overlay_opacity.get(3), overlay.getBackground());
        tapRow(editor.findViewById(R.id.rv_bg_color), 0);
        assertEquals(View.GONE, overlay.getVisibility());

        editor.findViewById(R.id.rl_fonts).performClick();
        idle();
        RecyclerView fonts = editor.findViewById(R.id.rv_font);
        tapRow(fonts, 3);
        assertEquals(editor.fontPath.get(3), AppHelper.selected_font);
        // The text view's typeface must be the same object that createFromAsset returns for that
        // path.
        assertSame(Typeface.createFromAsset(editor.getAssets(), editor.fontPath.get(3)), text.getTypeface());
        // A tap beside the last font is outside every row and picks nothing.
        tapAt(fonts, fonts.getWidth() - 2, fonts.getHeight() / 2f);
        assertEquals(editor.fontPath.get(3), AppHelper.selected_font);

        ((SeekBar) editor.findViewById(R.id.seekbar_font_size)).setProgress(50);
        // The bar's progress is in sp, so the pixel size is 50 times scaledDensity; e.g. a
        // scaledDensity of 2 gives 100 px.
        assertEquals(50 * editor.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01);

        editor.findViewById(R.id.rl_textcolor).performClick();
        idle();
        tapRow(editor.findViewById(R.id.rv_text_color), 2);
        // Row 2 of the text-colour list is expected to give the color_3 resource.
        assertEquals(editor.getResources().getColor(R.color.color_3), text.getCurrentTextColor());
    }

    @Test
    public void exitDialogYesClearsTheMusicAndCloses() throws Exception {
        TextAnimationActivity editor = openEditor("Bye").get();
        // A music path is set directly, so the test can see that the exit dialog clears it.
        AppHelper.selectedAudioPath = "/music/copy.mp3";

        editor.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("Exit Screen", ((TextView) exit.findViewById(R.id.dialog_clear_txt_header)).getText().toString());
        // rltv_done is the dialog's confirming button; it must clear the music path and finish the
        // editor.
        exit.findViewById(R.id.rltv_done).performClick();

        assertEquals("", AppHelper.selectedAudioPath);
        assertTrue(editor.isFinishing());
    }
}
