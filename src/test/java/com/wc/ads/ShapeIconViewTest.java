/*
 * Tests ShapeIconView by measuring it and calling onDraw with a Canvas subclass that records each
 * drawPath's path, paint style and colour. It checks a 50 by 50 size under a 300 px AT_MOST limit,
 * fill versus stroke with the set colours, and the star's geometry through Robolectric's
 * ShadowPath points.
 */
package com.wc.ads;

import static org.junit.Assert.*;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPath;

import java.util.ArrayList;
import java.util.List;

/** ShapeIconView: a five-pointed star, filled or outlined, in its colours. */
@RunWith(RobolectricTestRunner.class)
public class ShapeIconViewTest {
    /**
     * One entry for each drawPath call: path, paint style, paint colour.
     */
    private final List<Object[]> drawn = new ArrayList<>();

    private void draw(ShapeIconView view) {
        // Only drawPath is overridden; every other Canvas call behaves as usual.
        view.onDraw(new Canvas() {
            @Override
            public void drawPath(Path path, Paint paint) {
                drawn.add(new Object[]{path, paint.getStyle(), paint.getColor()});
            }
        });
    }

    @Test
    public void drawsAFilledOrOutlinedFivePointedStar() {
        ShapeIconView view = new ShapeIconView(RuntimeEnvironment.getApplication());
        int spec = MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST);
        view.measure(spec, spec);
        // The view takes 50 px although up to 300 px were allowed.
        assertEquals(50, view.getMeasuredWidth());
        assertEquals(50, view.getMeasuredHeight());
        view.setNoChooseColor(Color.BLUE);
        draw(view); // outlined before any no-choose fill was set
        // filled plus setColor(RED) draws with FILL in red; once filled is off again, the blue
        // stroke returns.
        view.filled = true;
        view.setColor(Color.RED);
        draw(view);
        view.filled = false;
        draw(view);
        assertArrayEquals(new Object[]{Paint.Style.STROKE, Color.BLUE}, new Object[]{drawn.get(0)[1], drawn.get(0)[2]});
        assertArrayEquals(new Object[]{Paint.Style.FILL, Color.RED}, new Object[]{drawn.get(1)[1], drawn.get(1)[2]});
        assertArrayEquals(new Object[]{Paint.Style.STROKE, Color.BLUE}, new Object[]{drawn.get(2)[1], drawn.get(2)[2]});

        // Eleven points: a move to the first tip, nine lines, and a closing line back to the
        // start.
        List<ShadowPath.Point> points = ((ShadowPath) Shadow.extract(drawn.get(2)[0])).getPoints();
        assertEquals(11, points.size());
        assertEquals(points.get(0).toString().replace("MOVE", "LINE"), points.get(10).toString()); // closed
        // The first point is a tip 25 px above the centre, so the centre's y is its y plus 25; the
        // centre's x is 25, half the width.
        float centreY = points.get(0).getY() + 25;
        for (int i = 0; i < 10; i++) {
            double r = Math.hypot(points.get(i).getX() - 25, points.get(i).getY() - centreY);
            // Even indexes are the tips at radius 25; odd ones are inner corners closer than 12.
            if (i % 2 == 0) assertEquals("tip " + i, 25, r, 0.01); // five tips on the circle of the view's width
            else assertTrue("inner " + i, r < 12);
        }
    }
}
