/*
 * Reads and sets view positions, using half the view's width and height to move between top-left
 * corners and centres. Sizes come from viewWidth and viewHeight, which fall back from the measured
 * size to the layout parameters and then to the laid-out size. Centre points are given either in
 * parent coordinates, from getX and getY, or in window coordinates, from getLocationInWindow.
 */
package com.alvolor.wordxbeachandroid.helpers;

import android.graphics.Point;
import android.view.View;

import androidx.annotation.NonNull;

public class ViewPropertyHelper {
    public static void setViewCenterPoint(@NonNull View view, @NonNull Point centerPoint) {
        int viewWidth = viewWidth(view);
        int viewHeight = viewHeight(view);

        // Integer halving drops the odd pixel: a view 101 wide centred at x 200 gets x 150.
        view.setX(centerPoint.x - (int)(viewWidth/2));
        view.setY(centerPoint.y - (int)(viewHeight/2));
    }

    @NonNull
    public static Point viewAbsoluteCenterPoint(@NonNull View view) {
        int viewWidth = viewWidth(view);
        int viewHeight = viewHeight(view);

        final int[] viewAbsoluteLocation = new int[2];
        // Window coordinates include every parent's offset, unlike getX, so points from views in
        // the same window can be compared.
        view.getLocationInWindow(viewAbsoluteLocation);
        int centerPointX = viewAbsoluteLocation[0] + (int)(viewWidth/2);
        int centerPointY = viewAbsoluteLocation[1] + (int)(viewHeight/2);
        return new Point(centerPointX, centerPointY);
    }


    @NonNull
    public static Point viewAbsolutePoint(@NonNull View view) {
        final int[] viewAbsoluteLocation = new int[2];
        view.getLocationInWindow(viewAbsoluteLocation);
        int absoluteX = viewAbsoluteLocation[0];
        int absoluteY = viewAbsoluteLocation[1];
        return new Point(absoluteX, absoluteY);
    }

    @NonNull
    public static Point viewCenterPoint(@NonNull View view) {
        int viewWidth = viewWidth(view);
        int viewHeight = viewHeight(view);

        int centerPointX = (int)(view.getX() + (int)(viewWidth/2));
        int centerPointY = (int)(view.getY() + (int)(viewHeight/2));
        return new Point(centerPointX, centerPointY);
    }

    public static int viewHeight(@NonNull View view) {
        int viewHeight = view.getMeasuredHeight();
        // Layout parameters are used only when the measured height is exactly 0. MATCH_PARENT and
        // WRAP_CONTENT are negative, so they fall through to getHeight, as does a layout height of
        // 0.
        if (view.getLayoutParams() != null && viewHeight == 0) {
            viewHeight = view.getLayoutParams().height;
        }
        if (viewHeight <= 0) {
            viewHeight = view.getHeight();
        }
        return viewHeight;
    }

    public static int viewWidth(@NonNull View view) {
        int viewWidth = view.getMeasuredWidth();
        // Same fallback order as viewHeight, applied to width.
        if (view.getLayoutParams() != null && viewWidth == 0) {
            viewWidth = view.getLayoutParams().width;
        }
        if (viewWidth <= 0) {
            viewWidth = view.getWidth();
        }
        return viewWidth;
    }

}
