package com.telbevex.carmodel.view.memo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 
 * 效果圆形的图标
 */
public class CircularImage extends MaskedImage {
    
	public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final Bitmap createMask() {
        
    	Bitmap mask = Bitmap.createBitmap(this.getWidth(),
    			           this.getHeight(), Bitmap.Config.ARGB_8888);  //与视图等大的位图
    	
        Canvas canvas = new Canvas(mask);                                //让画布跟位图绑定
        
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        
        // Opaque black. Only the alpha of the mask counts, and the area outside the oval stays
        // fully transparent.
        paint.setColor(0xff000000);
        
        float x = getWidth();
        
        float y = getHeight();
        
        // An oval inscribed in the full bounds. A 100x60 view gets an ellipse, not a circle.
        canvas.drawOval(new RectF(0, 0, x, y), paint);
        
        return mask;
        
    }
}
