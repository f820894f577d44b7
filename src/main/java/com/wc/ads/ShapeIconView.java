/*
 * Custom view that draws a five-pointed star centred in its bounds. When filled is true the star
 * is filled with color; otherwise it is drawn in noChooseColor with the configured style.
 * onMeasure stores width and height, and onDraw reads them, sizing the star from the width and
 * centring it vertically within the height. The setters only store values that the next draw uses.
 */
package com.wc.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ShapeIconView extends View {
   /**
    * ARGB colour used only when filled is true; setAttributes replaces it with defaultColor.
    */
   public int color = 0xFFFF9933;
   public int height;
   public Paint paint;
   /**
    * Applies only to unfilled drawing; setNoChooseFill switches it between FILL and STROKE.
    */
   public Paint.Style style = Paint.Style.STROKE;
   public int width;
   public boolean filled;
   public int noChooseColor = 0xFFFF9933;
   public int defaultColor = 0xFFFFFFFF;
   public int centerX;

   public ShapeIconView(Context ctx) {
      super(ctx);
      this.paint = new Paint();
      this.paint.setAntiAlias(true);
      // The 5-pixel stroke only shows in STROKE mode.
      this.paint.setStrokeWidth(5.0F);
      this.paint.setDither(true);
   }

   @Override
   public void onDraw(Canvas canvas) {
      super.onDraw(canvas);

      if (this.filled) {
         this.paint.setStyle(Paint.Style.FILL);
         this.paint.setColor(this.color);
      } else {
         this.paint.setColor(this.noChooseColor);
         this.paint.setStyle(this.style);
      }

      // Five-pointed star outline, centred horizontally and vertically
      double half = this.centerX = this.width / 2;
      // The circumradius is half·tan36°, so the arm tips land close to the view edges. For width
      // 100, half is 50 and the radius is about 36.33; integer division drops the remainder for
      // odd widths.
      double radius = (float) ((float) (Math.sin(Math.PI / 5.0) * half) / Math.cos(Math.PI / 5.0));

      // Horizontal reach of each side arm from the centre, radius·(1+sin18°), about 47.55 for
      // width 100.
      float armWidth = (float) (Math.sin(Math.PI / 10.0) * radius + radius);
      float sin36R = (float) (Math.sin(Math.PI / 5.0) * radius);
      float sin18R = (float) (Math.sin(Math.PI / 10.0) * radius);
      float cos18R = (float) (Math.cos(Math.PI / 10.0) * radius);
      float cos36R = (float) (Math.cos(Math.PI / 5.0) * radius);

      // Example values for width 100: sin36R 21.35, cos18R 34.55, innerHeight 55.90, starHeight
      // 90.45. A height of 100 then gives offY 4.77.
      float innerHeight = sin36R + cos18R;
      float starHeight = innerHeight + cos18R;
      float offY = (this.height - starHeight) / 2.0F;

      Path path = new Path();
      // The path runs from the top tip down the left side, across the two bottom points and up the
      // right side, then back to the tip.
      path.moveTo(centerX, offY);
      float upperY = cos18R + offY;
      path.lineTo(centerX - sin18R, upperY);
      path.lineTo(centerX - armWidth, upperY);
      float middleY = innerHeight + offY;
      path.lineTo(centerX - armWidth + cos36R, middleY);
      float bottomY = starHeight + offY;
      path.lineTo(centerX - armWidth + cos36R - sin18R, bottomY);
      // The notch between the two bottom points is 2·cos18R below the top tip, 69.1 in the
      // example.
      path.lineTo(centerX, cos18R + cos18R + offY);
      path.lineTo(centerX + cos36R, bottomY);
      path.lineTo(centerX + cos36R - sin18R, middleY);
      // The right arm tip mirrors the left one across the view width; for width 100 both sit 2.45
      // from their edges.
      path.lineTo(this.width - (centerX - armWidth), upperY);
      path.lineTo(centerX + sin18R, upperY);
      path.lineTo(centerX, offY);

      canvas.drawPath(path, this.paint);
   }

   @Override
   public void onMeasure(int widthSpec, int heightSpec) {
      super.onMeasure(widthSpec, heightSpec);

      int widthMode = MeasureSpec.getMode(widthSpec);
      int widthSize = MeasureSpec.getSize(widthSpec);
      // AT_MOST ignores the offered size and uses a fixed 50, while EXACTLY and UNSPECIFIED take
      // the spec size as given.
      if (widthMode == MeasureSpec.AT_MOST) {
         this.width = 50;
      } else if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.UNSPECIFIED) {
         this.width = widthSize;
      }

      int heightMode = MeasureSpec.getMode(heightSpec);
      int heightSize = MeasureSpec.getSize(heightSpec);
      if (heightMode == MeasureSpec.AT_MOST) {
         this.height = 50;
      } else if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.UNSPECIFIED) {
         this.height = heightSize;
      }
      // Setting the measured size after super.onMeasure replaces the default measurement with
      // these values.
      setMeasuredDimension(this.width, this.height);
   }

   public void setAttributes(AttributeSet attrs) {
      // The attribute set is ignored; the only effect is resetting color to defaultColor.
      this.color = this.defaultColor;
   }

   public void setClickCallBack(ShapeIconView.ClickCallback cb) {
   }

   public void setColor(int c) {
      this.color = c;
   }

   public void setIndex(int i) {
   }

   public void setNoChooseColor(int c) {
      this.noChooseColor = c;
   }

   public void setNoChooseFill(boolean f) {
      this.style = f ? Paint.Style.FILL : Paint.Style.STROKE;
   }

   public interface ClickCallback {
   }
}
