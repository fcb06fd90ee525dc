/*
 * An ImageView that sizes itself to keep its drawable's aspect ratio. A landscape or square
 * drawable takes its width from the parent's spec and derives the height, while a portrait one
 * takes the height and derives the width. With no drawable, it measures as a plain ImageView.
 */
package com.zenratia.videoquotes.ks.classes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ProportionalImageView extends ImageView {

    public ProportionalImageView(Context context) {
        super(context);
    }

    public ProportionalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProportionalImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d != null) {
            int height = 0;
            int width = 0;
            int d_width = d.getIntrinsicWidth();
            int d_height = d.getIntrinsicHeight();
            if (d_width > d_height) {
                // Landscape: e.g. a 400 by 200 drawable in a 1080 wide spec measures 1080 by 1080
                // * 200 / 400 = 540.
                width = View.MeasureSpec.getSize(widthMeasureSpec);
                height = width * d.getIntrinsicHeight() / d.getIntrinsicWidth();
                setMeasuredDimension(width, height);

            } else if (d_width < d_height) {
                // Portrait: the height comes from the spec, or from the drawable where the parent
                // leaves it open, as a vertically scrolling parent does.
                height = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED ? d_height : View.MeasureSpec.getSize(heightMeasureSpec);
                // E.g. a 300 by 600 drawable with height 900 gives width 900 * 300 / 600 = 450.
                width = height * d.getIntrinsicWidth() / d.getIntrinsicHeight();
                setMeasuredDimension(width, height);
            } else if (d_width == d_height) {
                width = View.MeasureSpec.getSize(widthMeasureSpec);
                height = width * d.getIntrinsicHeight() / d.getIntrinsicWidth();
                // Square: both sides take the width; a drawable without an intrinsic size reports
                // -1 for both and lands here too.
                setMeasuredDimension(width, width);
            }

        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
