// Stand-in for the HTextView library (com.hanks): a TextView whose animateText shows the text
// with rainbow colours (one colour span per character, cycling through the hue) for RAINBOW.
package com.hanks.htextview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class HTextView extends TextView {

    private HTextViewType type;

    public HTextView(Context context) {
        super(context);
    }

    public HTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimateType(HTextViewType type) {
        this.type = type;
    }

    public void animateText(CharSequence text) {
        if (type != HTextViewType.RAINBOW) {
            setText(text);
            return;
        }
        SpannableString rainbow = new SpannableString(text);
        int length = text.length();
        for (int i = 0; i < length; i++) {
            int colour = Color.HSVToColor(new float[]{360f * i / length, 1f, 1f});
            rainbow.setSpan(new ForegroundColorSpan(colour), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(rainbow);
    }
}
