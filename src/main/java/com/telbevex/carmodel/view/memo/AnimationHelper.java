/*
 * Builds rotate animations that spin a view about its own centre and keep their end angle, and
 * converts two fixed dp offsets to pixels for the screen density. The offsets keep their initial
 * pixel values until initOffsets runs with a context.
 */
package com.telbevex.carmodel.view.memo;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public final class AnimationHelper {

    /**
     * Helper method to construct the animation.
     */
    public static Animation createRotateAnimation(float fromDegrees,
            float toDegrees,
            int durationMillis) {
        // The pivot is at 0.5 of the view's own width and height, so the view turns about its
        // centre.
        RotateAnimation rotate = new RotateAnimation(
                fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(durationMillis);
        // Keeps the final angle after the animation ends, so the view does not snap back to
        // fromDegrees.
        rotate.setFillAfter(true);
        return rotate;
    }

    /**
     * At density 1.5, top becomes (int) 16.0005 = 16 and bottom becomes -(int) 13.0005 = -13.
     */
    public static void initOffsets(Context context) {

        // These are translations for XML dp units to real pixels.
        topOffset = (int) (10.667 * context
                .getResources()
                .getDisplayMetrics().density);
        bottomOffset = -(int) (8.667 * context
                .getResources()
                .getDisplayMetrics().density);
    }

    private static int topOffset = 15;
    private static int bottomOffset = -13;
}
