package com.alvolor.wordxbeachandroid.helpers;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Widens the touch area of buttons beyond their drawn bounds. Each expand call records how much of
 * the view's own width or height is added on each side; apply gives every parent one
 * TouchDelegateComposite holding a delegate per expanded child, so siblings don't replace each
 * other's delegate.
 */
public class ButtonHitBoxSizeManager {
    public final ArrayList<View> views = new ArrayList<>();
    public final ArrayList<float[]> expansions = new ArrayList<>();

    public void expandTouchAreaForAllSides(View view, float fraction) {
        expandTouchAreaForSides(view, fraction, fraction, fraction, fraction);
    }

    /**
     * Fractions of the view's size, in Rect order: 0.2f on the left of a 100 px wide view adds
     * 20 px there. A null view is ignored.
     */
    public void expandTouchAreaForSides(View view, float left, float top, float right, float bottom) {
        if (view == null) {
            return;
        }

        views.add(view);
        expansions.add(new float[]{left, top, right, bottom});
    }

    /**
     * Reads the hit rects now, so it runs after layout. Views without a parent View are skipped.
     */
    public void apply() {
        LinkedHashMap<View, TouchDelegateComposite> composites = new LinkedHashMap<>();
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (!(view.getParent() instanceof View)) {
                continue;
            }

            View parent = (View) view.getParent();
            float[] expansion = expansions.get(i);
            Rect bounds = new Rect();
            view.getHitRect(bounds);
            int width = bounds.width();
            int height = bounds.height();
            bounds.left -= (int) (width * expansion[0]);
            bounds.top -= (int) (height * expansion[1]);
            bounds.right += (int) (width * expansion[2]);
            bounds.bottom += (int) (height * expansion[3]);

            TouchDelegateComposite composite = composites.get(parent);
            if (composite == null) {
                composite = new TouchDelegateComposite(parent);
                composites.put(parent, composite);
            }
            composite.addDelegate(new KATouchDelegate(bounds, view));
        }

        for (TouchDelegateComposite composite : composites.values()) {
            composite.applyToDelegateView();
        }
    }
}
