package com.wc.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/** The feed ad's call-to-action mark: a solid play arrow in a circle. */
public class ActionIconView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ActionIconView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = Math.min(w, h) / 2;
        paint.setColor(0xFF3385FF);
        canvas.drawCircle(w / 2, h / 2, r, paint);
        Path arrow = new Path();
        arrow.moveTo(w / 2 - r / 3, h / 2 - r / 2);
        arrow.lineTo(w / 2 + r / 2, h / 2);
        arrow.lineTo(w / 2 - r / 3, h / 2 + r / 2);
        arrow.close();
        paint.setColor(Color.WHITE);
        canvas.drawPath(arrow, paint);
    }
}
