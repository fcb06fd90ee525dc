// Stand-in for the GlitchText library (com.github.irshulx): draws the text once per colour,
// each copy shifted by a random offset, and redraws every `speed` ms after start().
package com.github.irshulx.glitchtext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class GlitchTextEffect extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            invalidate();
            postDelayed(this, speed);
        }
    };
    private List<Integer> colours;
    private String text;
    private int speed = 100;
    private int noise = 4;
    private boolean started;

    public GlitchTextEffect(Context context, AttributeSet attrs) {
        super(context, attrs);
        String value = attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
        init(Arrays.asList(Color.RED, Color.CYAN, Color.BLACK), value == null ? "" : value);
    }

    public GlitchTextEffect(Context context, List<Integer> colours, String text) {
        super(context);
        init(colours, text);
    }

    private void init(List<Integer> colours, String text) {
        this.colours = colours;
        this.text = text;
        setTextSize(20);
    }

    public void setFontFile(String assetPath) {
        paint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), assetPath));
        requestLayout();
        invalidate();
    }

    public void setTextSize(float sp) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setSpeed(int ms) {
        speed = ms;
    }

    public void setNoise(int px) {
        noise = px;
        requestLayout();
    }

    public void start() {
        started = true;
        if (isAttachedToWindow()) {
            removeCallbacks(tick);
            postDelayed(tick, speed);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            removeCallbacks(tick);
            postDelayed(tick, speed);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int width = (int) Math.ceil(paint.measureText(text)) + 2 * noise + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + 2 * noise + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getPaddingLeft() + noise;
        float y = getPaddingTop() + noise - paint.getFontMetrics().ascent;
        for (int i = 0; i < colours.size(); i++) {
            boolean last = i == colours.size() - 1;
            paint.setColor(colours.get(i));
            float dx = last ? 0 : random.nextInt(2 * noise + 1) - noise;
            float dy = last ? 0 : random.nextInt(2 * noise + 1) - noise;
            canvas.drawText(text, x + dx, y + dy, paint);
        }
    }
}
