/*
 * Prepares frame-by-frame success message animations for five message types, each built from
 * numbered drawable resources looked up by name at run time. init fills two static lists in the
 * same type order, DELICIOUS at index 0 through JUICY at 4. The first holds the
 * AnimationDrawables, built only when GameHandler.shouldAnimateRewards() returns true. The second
 * holds the resource name of each type's final frame and is always filled. Callers read both lists
 * by index after init and use isInitialized to check that it ran.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.graphics.drawable.AnimationDrawable;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.core.Application;

import java.util.ArrayList;

public class SuccessMessageAnimationManager {
    public SuccessMessageAnimationManager() {
    }

    /**
     * Stays empty when init skips building animations, so index lookups here only succeed after an
     * init that built them.
     */
    public static final ArrayList<AnimationDrawable> animationDrawables = new ArrayList<>();
    public static final ArrayList<String> animationDrawableNames = new ArrayList<>();
    public static boolean initialized = false;

    /**
     * Each count must match the number of numbered drawables shipped for its prefix, since every
     * index from 1 to the count is looked up.
     */
    public static int getFrameCount(SuccessMessageType type) {
        switch (type) {
            case DELICIOUS: {
                return 35;
            }
            case TASTY: {
                return 29;
            }
            case SWEET: {
                return 29;
            }
            case FRESH: {
                return 39;
            }
            case JUICY: {
                return 38;
            }
        }
        return 0;
    }

    public static String getFramePrefix(SuccessMessageType type) {
        switch (type) {
            case DELICIOUS: {
                return "success_delicious_";
            }
            case TASTY: {
                return "success_tasty_";
            }
            case SWEET: {
                return "success_sweet_";
            }
            case FRESH: {
                return "success_fresh_";
            }
            case JUICY: {
                return "success_juicy_";
            }
        }
        return "";
    }

    public static AnimationDrawable createAnimationDrawable(SuccessMessageType type, Application applicationRef) {
        int frameCount = getFrameCount(type);
        String frameName = getFramePrefix(type);
        // Integer division spreads about one second over the frames: 35 frames give 28 ms each,
        // 980 ms in all, and 39 frames give 25 ms each, 975 ms in all.
        int duration = 1000 / frameCount;
        AnimationDrawable animationDrawable = new AnimationDrawable();
        for (int i = 1; i <= frameCount; i++) {
            String drawableResName = frameName + i;
            // Resources are resolved by name: "success_tasty_" plus 1 gives success_tasty_1 among
            // this package's drawables.
            int resID = applicationRef.getResources().getIdentifier(drawableResName , "drawable" , applicationRef.getPackageName());
            animationDrawable.addFrame(applicationRef.getResources().getDrawable(resID), duration);
        }
        // One-shot, so the animation stops on its last frame instead of looping.
        animationDrawable.setOneShot(true);
        return animationDrawable;
    }

    public static void init(Application applicationRef) {
        if (GameHandler.sharedInstance().shouldAnimateRewards()) {
            animationDrawables.clear();
            animationDrawables.add(SuccessMessageAnimationManager.createAnimationDrawable(SuccessMessageType.DELICIOUS, applicationRef));
            animationDrawables.add(SuccessMessageAnimationManager.createAnimationDrawable(SuccessMessageType.TASTY, applicationRef));
            animationDrawables.add(SuccessMessageAnimationManager.createAnimationDrawable(SuccessMessageType.SWEET, applicationRef));
            animationDrawables.add(SuccessMessageAnimationManager.createAnimationDrawable(SuccessMessageType.FRESH, applicationRef));
            animationDrawables.add(SuccessMessageAnimationManager.createAnimationDrawable(SuccessMessageType.JUICY, applicationRef));
        }

        int deliciousCount = getFrameCount(SuccessMessageType.DELICIOUS);
        int tastyCount = getFrameCount(SuccessMessageType.TASTY);
        int sweetCount = getFrameCount(SuccessMessageType.SWEET);
        int freshCount = getFrameCount(SuccessMessageType.FRESH);
        int juicyCount = getFrameCount(SuccessMessageType.JUICY);

        // Each stored name is the type's last frame, such as success_delicious_35, whether or not
        // the animations were built.
        String deliciousFrameName = getFramePrefix(SuccessMessageType.DELICIOUS) + deliciousCount;
        animationDrawableNames.add(deliciousFrameName);
        String tastyFrameName = getFramePrefix(SuccessMessageType.TASTY) + tastyCount;
        animationDrawableNames.add(tastyFrameName);
        String sweetFrameName = getFramePrefix(SuccessMessageType.SWEET) + sweetCount;
        animationDrawableNames.add(sweetFrameName);
        String freshFrameName = getFramePrefix(SuccessMessageType.FRESH) + freshCount;
        animationDrawableNames.add(freshFrameName);
        String juicyFrameName = getFramePrefix(SuccessMessageType.JUICY) + juicyCount;
        animationDrawableNames.add(juicyFrameName);

        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static AnimationDrawable successMessageAnimationDrawableWithIndex(int index) {
        return SuccessMessageAnimationManager.animationDrawables.get(index);
    }

    public static String successMessageAnimationDrawableWithIndexString(int index) {
        return SuccessMessageAnimationManager.animationDrawableNames.get(index);
    }

    /**
     * Counts the name list, which init fills even when animationDrawables stays empty.
     */
    public static int animationDrawableCount() {
        return SuccessMessageAnimationManager.animationDrawableNames.size();
    }

    public static enum SuccessMessageType {
        DELICIOUS,
        TASTY,
        SWEET,
        FRESH,
        JUICY;

        private SuccessMessageType() {
        }
    }
}
