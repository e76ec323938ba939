/*
 * An abstract ImageView that draws its drawable into an offscreen layer and then draws a
 * subclass-supplied mask bitmap with DST_IN, so each image pixel keeps only as much alpha as the
 * mask has at that spot. The mask is built lazily through createMask and cached until it is
 * recycled. Nothing is drawn when there is no drawable, and any exception during drawing is caught
 * and printed.
 */
package com.telbevex.carmodel.view.memo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class MaskedImage extends ImageView {

    /**
     * DST_IN keeps what is already in the layer (the image) and multiplies its alpha by the alpha
     * of what is drawn (the mask).
     */
    private static final Xfermode maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    private Paint maskPaint;
    private Bitmap maskBitmap;

    public MaskedImage(final Context context) {
        super(context);
    }

    public MaskedImage(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskedImage(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called from onDraw when there is no cached mask or the cached one is recycled. The result is
     * drawn at the top-left without scaling, so its size decides which area is masked.
     */
    public abstract Bitmap createMask();

    @Override
    protected void onDraw(final Canvas canvas) {
        final Drawable drawable = getDrawable();
        if (drawable != null) {

        	     try {
        	    	 if (maskPaint == null) {
         	            maskPaint = new Paint();
         	            maskPaint.setFilterBitmap(false);
         	            maskPaint.setXfermode(maskXfermode);
         	        }
         	        // The separate layer makes DST_IN blend only against this view's image, not
         	        // against whatever is already on the canvas behind it.
         	        final int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

         	        // The drawable is stretched to the full view bounds, so the mask lines up with
         	        // it at the same coordinates.
         	        drawable.setBounds(0, 0, getWidth(), getHeight());
         	        drawable.draw(canvas);

         	        // A recycled bitmap cannot be drawn, so a recycled mask is rebuilt rather than
         	        // reused.
         	        if (maskBitmap == null || maskBitmap.isRecycled()) {
         	            maskBitmap = createMask();
         	        }
         	        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);

         	        canvas.restoreToCount(saveCount);
        	        
        	     } catch (Exception e) {
        	    	 
        	    	 // Any failure during the layered draw lands here and only prints a message.
        	    	 StringBuilder localStringBuilder = new StringBuilder();
         	        localStringBuilder.append("Attempting to draw with recycled bitmap. ");
         	        localStringBuilder.append("View ID = ");
        	         System.out.println("localStringBuilder=="+localStringBuilder);
        	     }

       
        }
    }
    
}
