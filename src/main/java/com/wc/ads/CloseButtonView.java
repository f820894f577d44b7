/*
 * Draws a gray, anti-aliased cross across the view's content box, the area left after padding, so
 * padding shrinks the mark inside the touch area.
 */
package com.wc.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** A drawn close mark: an X within the padding. */
public class CloseButtonView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CloseButtonView(Context context) {
        super(context);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(3f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // These are the edges of the padded content box; a 48-pixel view with no padding gives the
        // corners 0,0 and 48,48.
        float l = getPaddingLeft(), t = getPaddingTop(), r = getWidth() - getPaddingRight(), b = getHeight() - getPaddingBottom();
        canvas.drawLine(l, t, r, b, paint);
        canvas.drawLine(r, t, l, b, paint);
    }
}
