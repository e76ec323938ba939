/*
 * Draws a rating bar as a row of vector stars, or circles, instead of images. onMeasure sizes it
 * at 50 dp per star with square cells. onDraw builds one path sized to a cell, fills every star
 * through a bitmap shader spanning the whole view so the fill stops exactly at the rating, and
 * strokes each outline in a color chosen per star. Colors, point count, rotation and stroke width
 * come from styleable attributes and fall back to the constructor defaults.
 */
package com.telbevex.carmodel.location;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.Path.FillType;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.util.AttributeSet;
import android.widget.RatingBar;

import com.telbevex.carmodel.R;

public class FlexibleRatingBar extends RatingBar {
  private Bitmap shaderBitmap;
  private int filledColor;
  private int emptyColor;
  private int pressedColor;
  private int fillShaderColor;
  private int fillShaderBackColor;
  private int pressedShaderColor;
  private int pressedShaderBackColor;
  /**
   * Star points; 0 draws a circle instead.
   */
  private int pointCount;
  private int rotation;
  /**
   * In pixels; a negative value makes onDraw derive it from the cell size.
   */
  private int strokeWidth;
  private Paint fillPaint;
  private Paint strokePaint;
  private Path starPath;
  private RectF bounds;
  private Matrix matrix;
  /**
   * Outer radius divided by inner radius.
   */
  private float innerRadiusRatio;
  private float density;

  // Builds a shader whose left part (up to the current rating) has the fill color and the rest the back color.
  private BitmapShader createShader(int fillColor, int backColor) {
      // Filled width in pixels, proportional to the rating. Example: 500 px wide, 5 stars, rating
      // 2.5 gives 250, so the left half gets fillColor and the right half backColor.
      int filledWidth = (int)((float)this.getWidth() * this.getRating() / (float)this.getNumStars());
      // Rating 0, or a filled part under one pixel, gives a bitmap all in backColor; a full rating
      // gives one all in fillColor.
      if(filledWidth <= 0) {
          this.shaderBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Config.ARGB_8888);
          this.shaderBitmap.eraseColor(backColor);
      } else if(this.getWidth() - filledWidth <= 0) {
          this.shaderBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Config.ARGB_8888);
          this.shaderBitmap.eraseColor(fillColor);
      } else {
          Bitmap filledPart = Bitmap.createBitmap(filledWidth, this.getHeight(), Config.ARGB_8888);
          Bitmap emptyPart = Bitmap.createBitmap(this.getWidth() - filledWidth, this.getHeight(), Config.ARGB_8888);
          filledPart.eraseColor(fillColor);
          emptyPart.eraseColor(backColor);
          this.shaderBitmap = Bitmap.createBitmap(filledPart.getWidth() + emptyPart.getWidth(), filledPart.getHeight(), Config.ARGB_8888);
          Canvas canvas = new Canvas(this.shaderBitmap);
          canvas.drawBitmap(filledPart, 0.0F, 0.0F, (Paint)null);
          canvas.drawBitmap(emptyPart, (float)filledPart.getWidth(), 0.0F, (Paint)null);
          this.shaderBitmap = this.shaderBitmap;
      }

      // A new bitmap is allocated on each call, and onDraw calls this twice per draw.
      return new BitmapShader(this.shaderBitmap, TileMode.CLAMP, TileMode.CLAMP);
  }

  private void readAttributes(Context context, AttributeSet attrs) {
      // Indices 0 to 9 follow the attribute order of the FlexibleRatingBar styleable. Each default
      // repeats the constructor default, except strokeWidth, which falls back to -1.
      TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FlexibleRatingBar, 0, 0);

      try{
          this.filledColor = array.getInteger(0, Color.rgb(17, 17, 17));
          this.emptyColor = array.getInteger(1, Color.rgb(97, 97, 97));
          this.pressedColor = array.getInteger(2, Color.rgb(255, 183, 77));
          this.fillShaderColor = array.getInteger(3, Color.rgb(255, 152, 0));
          this.fillShaderBackColor = array.getInteger(4, 0);
          this.pressedShaderColor = array.getInteger(5, Color.rgb(255, 183, 77));
          this.pressedShaderBackColor = array.getInteger(6, 0);
          this.pointCount = array.getInteger(7, 5);
          this.rotation = array.getInteger(8, 0);
          this.strokeWidth = (int)array.getDimension(9, -1.0F);
      } finally {
          array.recycle();
      }
  }

  /**
   * Defaults are set before readAttributes, so attributes missing from XML keep them;
   * innerRadiusRatio and density never come from attributes.
   */
  public FlexibleRatingBar(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.filledColor = Color.rgb(17, 17, 17);
      this.emptyColor = Color.rgb(97, 97, 97);
      this.pressedColor = Color.rgb(255, 183, 77);
      this.fillShaderColor = Color.rgb(255, 152, 0);
      this.fillShaderBackColor = 0;
      this.pressedShaderColor = Color.rgb(255, 183, 77);
      this.pressedShaderBackColor = 0;
      this.pointCount = 5;
      this.rotation = 0;
      this.fillPaint = new Paint();
      this.strokePaint = new Paint();
      this.starPath = new Path();
      this.bounds = new RectF();
      this.matrix = new Matrix();
      this.innerRadiusRatio = 2.2F;
      this.density = this.getResources().getDisplayMetrics().density;
      this.readAttributes(context, attrs);
  }

  public FlexibleRatingBar(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.filledColor = Color.rgb(17, 17, 17);
      this.emptyColor = Color.rgb(97, 97, 97);
      this.pressedColor = Color.rgb(255, 183, 77);
      this.fillShaderColor = Color.rgb(255, 152, 0);
      this.fillShaderBackColor = 0;
      this.pressedShaderColor = Color.rgb(255, 183, 77);
      this.pressedShaderBackColor = 0;
      this.pointCount = 5;
      this.rotation = 0;
      this.fillPaint = new Paint();
      this.strokePaint = new Paint();
      this.starPath = new Path();
      this.bounds = new RectF();
      this.matrix = new Matrix();
      this.innerRadiusRatio = 2.2F;
      this.density = this.getResources().getDisplayMetrics().density;
      this.readAttributes(context, attrs);
  }

  @Override
  protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Wanted width is 50 dp per star, e.g. 500 px for 5 stars at density 2.
      int width = (int)(50.0F * this.density * (float)this.getNumStars());
      int widthMode = MeasureSpec.getMode(widthMeasureSpec);
      int widthSize = MeasureSpec.getSize(widthMeasureSpec);
      int heightMode = MeasureSpec.getMode(heightMeasureSpec);
      int height = MeasureSpec.getSize(heightMeasureSpec);
      // 1073741824 is MeasureSpec.EXACTLY, which takes the given width; -2147483648 is
      // MeasureSpec.AT_MOST, which caps the wanted width, e.g. 500 capped to 400.
      if(widthMode == 1073741824) {
          width = widthSize;
      } else if(widthMode == -2147483648) {
          width = Math.min(width, widthSize);
      }

      // Height is kept under EXACTLY; otherwise it is one cell wide so cells are square, e.g. 400
      // / 5 = 80, and under AT_MOST it is also no more than the given height.
      if(heightMode == 1073741824) {
          height = height;
      } else if(heightMode == -2147483648) {
          height = Math.min(height, width / this.getNumStars());
      } else {
          height = width / this.getNumStars();
      }

      this.setMeasuredDimension(width, height);
  }

  @Override
  public void onDraw(Canvas canvas) {
      // Side of one square cell: the smaller of the view height and the width per star.
      float size = (float)Math.min(this.getHeight(), this.getWidth() / this.getNumStars());
      // Computed once as size / 15 and then kept, so later size changes do not update it.
      if(this.strokeWidth < 0) {
          this.strokeWidth = (int)(size / 15.0F);
      }

      // Shrinks the star so its stroke stays inside the cell.
      size -= (float)this.strokeWidth;
      BitmapShader fillShader = this.createShader(this.fillShaderColor, this.fillShaderBackColor);
      BitmapShader pressedShader = this.createShader(this.pressedShaderColor, this.pressedShaderBackColor);
      this.fillPaint.setAntiAlias(true);
      this.strokePaint.setStrokeWidth((float)this.strokeWidth);
      this.strokePaint.setStyle(Style.STROKE);
      this.strokePaint.setStrokeJoin(Join.ROUND);
      this.strokePaint.setAntiAlias(true);
      this.fillPaint.setShader(!this.isPressed()?fillShader:pressedShader);
      this.starPath.rewind();
      if(this.pointCount != 0) {
          // Vertices alternate between the outer radius at multiples of 360 / pointCount degrees
          // and the inner radius halfway between. Example: 5 points and size 80 give outer 40 and
          // inner about 18.2, with outer vertices every 72 degrees and inner ones at 36, 108 and
          // so on.
          float outerRadius = size / 2.0F;
          float innerRadius = outerRadius / this.innerRadiusRatio;
          float angleStep = (float)Math.toRadians((double)(360.0F / (float)this.pointCount));
          float halfStep = angleStep / 2.0F;
          this.starPath.setFillType(FillType.EVEN_ODD);
          this.starPath.moveTo(outerRadius, 0.0F);

          for(double angle = 0.0D; angle < 6.2831854820251465D; angle += (double)angleStep) {
              // x = r - r sin(a), y = r - r cos(a): angle 0 is the top-centre point (r, 0), and
              // growing angles move left, counter-clockwise on screen.
              this.starPath.lineTo((float)((double)outerRadius - (double)outerRadius * Math.sin(angle)), (float)((double)outerRadius - (double)outerRadius * Math.cos(angle)));
              this.starPath.lineTo((float)((double)outerRadius - (double)innerRadius * Math.sin((double)halfStep + angle)), (float)((double)outerRadius - (double)innerRadius * Math.cos(angle + (double)halfStep)));
          }

          this.starPath.close();
      } else {
          // A circle whose diameter is the cell size.
          this.starPath.addOval(new RectF(0.0F, 0.0F, size, size), Direction.CW);
          this.starPath.close();
      }

      this.starPath = this.starPath;
      this.starPath.computeBounds(this.bounds, true);
      // Scales the path's larger side to size / 1.15, leaving a margin, e.g. a path 80 wide with
      // size 80 becomes about 69.6.
      float maxSide = Math.max(this.bounds.height(), this.bounds.width());
      this.matrix.setScale(size / (1.15F * maxSide), size / (1.15F * maxSide));
      if(this.rotation != 0) {
          // preRotate makes the rotation act on the path before the scale, about its origin; the
          // offset below recentres it.
          this.matrix.preRotate((float)this.rotation);
      }

      this.starPath.transform(this.matrix);

      // The same path is moved for each star, so its bounds are recomputed each time and the
      // offset runs from its current centre to the centre of that star's cell, e.g. x = 350 for
      // star 3 in a 500 px bar with 5 stars.
      for(int star = 0; star < this.getNumStars(); ++star) {
          // Outline color is pressedColor for every star while pressed, else filledColor when the
          // index is below the rating (stars 0 to 2 for rating 2.5), else emptyColor. The fill
          // comes from the view-wide shader, so star 2 is filled only on its left half.
          this.strokePaint.setColor(this.isPressed()?this.pressedColor:(star < this.getRating()?this.filledColor:this.emptyColor));
          this.starPath.computeBounds(this.bounds, true);
          this.starPath.offset(((float)star + 0.5F) * (float)this.getWidth() / (float)this.getNumStars() - this.bounds.centerX(), (float)(this.getHeight() / 2) - this.bounds.centerY());
          canvas.drawPath(this.starPath, this.fillPaint);
          canvas.drawPath(this.starPath, this.strokePaint);
      }

  }
}
