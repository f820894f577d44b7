package nzx.lfotzxzm.androidaudiomobplugin;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The progress drawable of the countdown circle: a white ring arc, clockwise from the top, over
 * the bar's black oval. The arc covers the fraction of a full circle given to setProgress.
 */
public class CircularProgressBarDrawable extends Drawable {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private float progress = 1f;

    public CircularProgressBarDrawable() {
        arcPaint.setColor(Color.WHITE);
        arcPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * fraction runs from 0 (no arc) to 1 (the whole circle); values outside are clamped.
     */
    public void setProgress(float fraction) {
        progress = Math.max(0f, Math.min(1f, fraction));
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        final float stroke = Math.min(getBounds().width(), getBounds().height()) / 10f;
        arcPaint.setStrokeWidth(stroke);
        arcBounds.set(getBounds());
        arcBounds.inset(stroke / 2, stroke / 2);
        canvas.drawArc(arcBounds, -90f, 360f * progress, false, arcPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        arcPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        arcPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
