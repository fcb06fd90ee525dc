/*
 * Start screen tests: a picked picture and typed text reach the editor, Create without a picture
 * shows a toast and opens nothing, and My Work sets fromMyWork and opens the list.
 */
package com.zenratia.videoquotes.ks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends AppTestSupport {

    @Test
    public void pictureAndTextReachTheEditor() throws Exception {
        TextAnimationActivity editor = openEditor("Keep going").get();

        // The picked image must have been copied into the app's files folder, not used from the
        // picker's URI.
        assertTrue(AppHelper.resultURI.getPath().startsWith(editor.getFilesDir().getPath()));
        assertEquals("Keep going", ((TextView) editor.findViewById(R.id.tv_text)).getText().toString());
        // 200 is the width of the bitmap that pickPicture draws, so the editor shows that picture
        // unscaled.
        assertEquals(200, ((BitmapDrawable) editor.img_bg_pic.getDrawable()).getBitmap().getWidth());
        // The 200 by 120 picture is landscape, so the video is expected to be wider than it is
        // tall.
        assertTrue(editor.finalWidth > editor.finalHeight);
    }

    @Test
    public void createWithoutPictureOpensNothing() {
        HomeActivity home = startHome().get();
        home.findViewById(R.id.btn_create).performClick();

        assertEquals("Pick a picture first", ShadowToast.getTextOfLatestToast());
        // A null next-started intent shows that the early return left the editor unopened.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void myWorkOpensTheListFromMyWork() {
        HomeActivity home = startHome().get();
        home.findViewById(R.id.btn_mywork).performClick();

        next(home, MyWorkActivity.class);
        assertTrue(HomeActivity.fromMyWork);
    }
}
