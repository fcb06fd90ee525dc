/*
 * Goes from the home screen's quotes button to the Love category's quote list and taps the third
 * quote. It checks that both picker screens finish and that the home text field holds that quote
 * once home resumes.
 */
package com.zenratia.videoquotes.ks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class QuotesTest extends AppTestSupport {

    @Test
    public void pickedQuoteFillsTheTextField() {
        ActivityController<HomeActivity> home = startHome();
        home.get().findViewById(R.id.btn_quotes).performClick();
        QuotesActivity categories = next(home.get(), QuotesActivity.class);

        categories.findViewById(R.id.rltv_love).performClick();
        QuotesListActivity list = next(categories, QuotesListActivity.class);
        // The expected row count and the picked text both come from R.array.love, so the checks
        // follow that array. tapRow(rows, 2) needs at least three entries.
        String[] love = list.getResources().getStringArray(R.array.love);
        RecyclerView rows = list.findViewById(R.id.rv_quotes);
        assertEquals("Love", ((TextView) list.findViewById(R.id.txt_header)).getText().toString());
        assertEquals(love.length, rows.getAdapter().getItemCount());

        tapRow(rows, 2);
        assertTrue(list.isFinishing());
        assertTrue(categories.isFinishing());

        // The text is read only after pause and resume, so home is expected to fill the field when
        // it comes back to the front.
        home.pause().resume();
        assertEquals(love[2], ((EditText) home.get().findViewById(R.id.edt_text)).getText().toString());
    }
}
