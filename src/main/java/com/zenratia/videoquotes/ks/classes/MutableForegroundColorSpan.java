/*
 * A text span whose color can change after it is attached: each draw paints with the current
 * mColor, which is 0, fully transparent, until setColor runs.
 */
package com.zenratia.videoquotes.ks.classes;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public class MutableForegroundColorSpan extends CharacterStyle implements UpdateAppearance {
    public static final String TAG = "MutableForegroundColorSpan";
    private int mColor;

    public void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(this.mColor);
    }

    public int getColor() {
        return this.mColor;
    }

    public void setColor(int color) {
        this.mColor = color;
    }
}
