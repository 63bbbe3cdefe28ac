/*
 * Plays a fireworks effect over a ConstraintLayout, one burst per target point.
 * setupFireworksWithTargetCoordinates must run first: it builds four hidden, tinted views per
 * point (rocket, explosion, flash, glitter) in lists parallel to the point list, so index i of
 * each list belongs to point i. startFireworksAnimation flies each rocket to its point; on arrival
 * the rocket is removed and the explosion, flash and glitter chains start together, each detaching
 * its view when done and reporting to the listener. Every animator is kept in a list so
 * cancelAnimations can stop them all and detach any remaining view.
 */
package com.alvolor.wordxbeachandroid.helpers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.ColoredVectorImageView;
import com.alvolor.wordxbeachandroid.managers.ViewAnimationManager;

import java.util.ArrayList;

public class FlareAnimationHelper  {

    /**
     * Both callbacks fire once per target point, not once per effect. With three points, each
     * method is called three times, from the flash and glitter chains of each burst.
     */
    public interface FlareAnimationHelperListener {
        void doneOnScaleUpFlashAnimation();
        void flareAnimationEnded();
    }

    private final Context context;

    /**
     * All sizes and offsets pass through UIScaler.getScaledSize once, at construction. Views built
     * later reuse these values and never recompute them.
     */
    private final int rocketOffsetX;
    private final int rocketOffsetY;
    private final int rocketWidth;
    private final int rocketHeight;
    private final int explosionWidth;
    private final int explosionHeight;
    private final int flashWidth;
    private final int flashHeight;
    private final int glitterWidth;
    private final int glitterHeight;

    /**
     * These four lists run in parallel with targetPoints. startFireworksAnimation only runs when
     * all four have exactly as many entries as there are points.
     */
    private final ArrayList<ColoredVectorImageView> rockets;
    private final ArrayList<ColoredVectorImageView> explosions;
    private final ArrayList<ColoredVectorImageView> flashes;
    private final ArrayList<ColoredVectorImageView> glitters;

    /**
     * ViewPropertyAnimator is not an Animator subclass, which is why rocket animators are kept in
     * their own list and cancelled by a separate loop.
     */
    private final ArrayList<ViewPropertyAnimator> rocketAnimators;
    /**
     * Apart from the rocket list, these lists are filled inside animation callbacks as each stage
     * of the chain is created, not up front.
     */
    private final ArrayList<Animator> explosionScaleUpAnimators;
    private final ArrayList<Animator> explosionFadeOutAnimators;
    private final ArrayList<Animator> flashScaleUpAnimators;
    private final ArrayList<Animator> flashFadeOutAnimators;
    private final ArrayList<Animator> glitterFadeInAnimators;
    private final ArrayList<Animator> glitterFadeOutAnimators;

    // The listener
    private FlareAnimationHelperListener listener;
    /**
     * Stored by reference, not copied, so a caller that later changes the list also changes what
     * startFireworksAnimation iterates over.
     */
    private ArrayList<Point> targetPoints;

    public FlareAnimationHelper(Context context) {
        this.context = context;

        this.rocketOffsetX = UIScaler.getScaledSize(120.0f);
        this.rocketOffsetY = UIScaler.getScaledSize(50.0f);
        this.rocketWidth = UIScaler.getScaledSize(70.0f);
        this.rocketHeight = UIScaler.getScaledSize(200.0f);
        this.explosionWidth = UIScaler.getScaledSize(130.0f);
        this.explosionHeight = UIScaler.getScaledSize(130.0f);
        this.flashWidth = UIScaler.getScaledSize(50.0f);
        this.flashHeight = UIScaler.getScaledSize(50.0f);
        this.glitterWidth = UIScaler.getScaledSize(100.0f);
        this.glitterHeight = UIScaler.getScaledSize(100.0f);

        this.rockets = new ArrayList<>();
        this.explosions = new ArrayList<>();
        this.flashes = new ArrayList<>();
        this.glitters = new ArrayList<>();
        this.rocketAnimators = new ArrayList<>();
        this.explosionScaleUpAnimators = new ArrayList<>();
        this.explosionFadeOutAnimators = new ArrayList<>();
        this.flashScaleUpAnimators = new ArrayList<>();
        this.flashFadeOutAnimators = new ArrayList<>();
        this.glitterFadeInAnimators = new ArrayList<>();
        this.glitterFadeOutAnimators = new ArrayList<>();

    }

    // =============================================================================================
    // Helper functions
    // =============================================================================================

    private static void cancelAnimators(ArrayList<Animator> animators) {
        // Null entries are skipped; every non-null animator gets cancel().
        for (int i = 0; i < animators.size(); i++) {
            Animator animator = animators.get(i);
            if (animator != null) {
                animator.cancel();
            }
        }

        // Clearing lets the next run start with empty lists, so animators from an earlier run are
        // not cancelled twice.
        animators.clear();
    }

    private static void removeViews(ArrayList<ColoredVectorImageView> views) {
        for (int i = 0; i < views.size(); i++) {
            final ColoredVectorImageView tempView = views.get(i);

            // Views that their own end callback has already removed have a null parent and are
            // skipped here.
            if (tempView != null) {
                final ViewGroup parent = (ViewGroup)tempView.getParent();

                if (parent != null) {
                    parent.removeView(tempView);
                }
            }
        }
    }

    /**
     * Adds the view to rootLayout and places its top-left corner so its centre sits on
     * targetPoint. For example, a 130 by 130 view at (400, 300) gets left 335 and top 235. With an
     * odd size, integer division puts the centre up to half a pixel off.
     */
    private static void layoutCentered(ColoredVectorImageView view, Point targetPoint,
                                      ConstraintLayout rootLayout, int width, int height) {
        final ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(width, height);
        view.setLayoutParams(layoutParams);
        final int left = targetPoint.x - width / 2;
        final int top = targetPoint.y - height / 2;
        rootLayout.addView(view);
        view.setX(left);
        view.setY(top);
    }

    // =============================================================================================
    // Public API
    // =============================================================================================

    public void setFlareAnimationHelperListener(FlareAnimationHelperListener listener) {
        this.listener = listener;
    }

    /**
     * Call this once per run, before startFireworksAnimation and after any cancelAnimations. A
     * second call without cancelling appends more views, so the lists outgrow the point count and
     * the start guard skips everything.
     */
    public void setupFireworksWithTargetCoordinates(@NonNull final ConstraintLayout rootLayout,
                                                    @NonNull final ArrayList<Point> targetPoints) {
        this.targetPoints = targetPoints;

        for (int i = 0; i < this.targetPoints.size(); i++) {
            final Point targetPoint = targetPoints.get(i);

            final int colorInt;
            // Colours cycle per point: index 0 is green, 1 red, 2 yellow, 3 green again.
            switch (i % 3) {
                case 0:
                {
                    colorInt = ContextCompat.getColor(context, R.color.colorFireworksGreen);
                    break;
                }
                case 1:
                {
                    colorInt = ContextCompat.getColor(context, R.color.colorFireworksRed);
                    break;
                }
                case 2:
                {
                    colorInt = ContextCompat.getColor(context, R.color.colorFireworksYellow);
                    break;
                }
                // This branch cannot run, because i is never negative and i % 3 is always 0, 1 or
                // 2.
                default:
                {
                    // This one should not execute
                    colorInt = ContextCompat.getColor(context, R.color.colorFireworksGreen);
                    break;
                }
            }


            final ColoredVectorImageView rocket = new ColoredVectorImageView(this.context);
            rocket.setupColoredVector(R.drawable.fireworks_rocket, colorInt);
            // Every view is added to the layout invisible and only made visible as its stage of
            // the animation begins.
            rocket.setVisibility(View.INVISIBLE);

            final ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(this.rocketWidth, rocketHeight);
            rocket.setLayoutParams(layoutParams);

            // getWidth() is 0 before the layout has been measured; in that case only points with x
            // at or below 0 count as left-side.
            final int middle = rootLayout.getWidth() / 2;
            final boolean fromLeft = targetPoint.x <= middle;

            // The rocket starts beside and below its target, on the same side as the target. For
            // example, with a root width of 1000 and a target at (400, 300), fromLeft is true, so
            // the rocket's top-left sits at (400 - offsetX, 300 + offsetY).
            final int rocketOffsetX = fromLeft ? -this.rocketOffsetX : this.rocketOffsetX;
            final int rocketX = targetPoint.x + rocketOffsetX;
            final int rocketY = targetPoint.y + this.rocketOffsetY;
            // 320 degrees is minus 40, so rockets on the right side are tilted as a mirror image
            // of those on the left.
            final int rocketRotation = fromLeft ? 40 : 320;

            rootLayout.addView(rocket);

            rocket.setRotation(rocketRotation);
            rocket.setX(rocketX);
            rocket.setY(rocketY);

            rockets.add(rocket);


            final ColoredVectorImageView explosion = new ColoredVectorImageView(this.context);
            explosion.setupColoredVector(R.drawable.fireworks_explosion, colorInt);
            explosion.setVisibility(View.INVISIBLE);
            layoutCentered(explosion, targetPoint, rootLayout, this.explosionWidth, this.explosionHeight);
            explosions.add(explosion);

            final ColoredVectorImageView flash = new ColoredVectorImageView(this.context);
            flash.setupColoredVector(R.drawable.fireworks_flash, colorInt);
            flash.setVisibility(View.INVISIBLE);
            layoutCentered(flash, targetPoint, rootLayout, this.flashWidth, this.flashHeight);
            flashes.add(flash);

            final ColoredVectorImageView glitter = new ColoredVectorImageView(this.context);
            glitter.setupColoredVector(R.drawable.fireworks_glitter, colorInt);
            glitter.setVisibility(View.INVISIBLE);
            layoutCentered(glitter, targetPoint, rootLayout, this.glitterWidth, this.glitterHeight);
            glitters.add(glitter);
        }

    }

    /**
     * Does nothing unless setup has run and the four view lists still match the point count. After
     * cancelAnimations clears the views, this guard makes a restart a no-op until setup is called
     * again.
     */
    public void startFireworksAnimation() {
        if (this.targetPoints != null) {

            final int size = this.targetPoints.size();

            if ((size == this.rockets.size()) &&
                    (size == this.explosions.size()) &&
                    (size == this.flashes.size()) &&
                    (size == this.glitters.size())) {

                for (int i = 0; i < size; i++) {
                    final Point targetPoint = this.targetPoints.get(i);
                    final ColoredVectorImageView rocket = this.rockets.get(i);
                    final ColoredVectorImageView explosion = this.explosions.get(i);
                    final ColoredVectorImageView flash = this.flashes.get(i);
                    final ColoredVectorImageView glitter = this.glitters.get(i);

                    rocket.setVisibility(View.VISIBLE);
                    // Everything after the rocket flight is built inside this end callback. That
                    // is why the explosion, flash and glitter animators only appear in their lists
                    // once the rocket arrives.
                    final ViewPropertyAnimator rocketAnimator = ViewAnimationManager.animateViewToPoint(rocket, targetPoint, 300, new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {}

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The rocket view is hidden and detached here, so cancelAnimations
                            // will find no parent for it later.
                            rocket.setVisibility(View.GONE);
                            final ViewGroup parent = (ViewGroup)rocket.getParent();
                            parent.removeView(rocket);

                            explosion.setVisibility(View.VISIBLE);
                            // The explosion grows and then fades. Its fade-out animator is created
                            // only when the grow step ends, and that end callback detaches the
                            // explosion view.
                            final Animator explosionScaleUpAnimator = ViewAnimationManager.animateScaleUpToView(explosion, 400, 1.3f, new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);

                                    final Animator explosionFadeOutAnimator = ViewAnimationManager.getAnimateFadeOutToViewAnimator(explosion, 200, 0, new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);

                                            final ViewGroup parent = (ViewGroup)explosion.getParent();
                                            parent.removeView(explosion);
                                        }
                                    });

                                    // Added before start() so that a cancelAnimations arriving
                                    // mid-fade can reach it.
                                    explosionFadeOutAnimators.add(explosionFadeOutAnimator);
                                    explosionFadeOutAnimator.start();
                                }
                            });

                            explosionScaleUpAnimators.add(explosionScaleUpAnimator);

                            // Alpha is set to zero before the view becomes visible, so it does not
                            // show at full opacity before its fade-in takes over.
                            flash.setAlpha(0f);
                            flash.setVisibility(View.VISIBLE);
                            final Animator flashFadeInScaleUpAnimator = ViewAnimationManager.getFadeInAndScaleUpToViewWithAnimator(flash, 200, 1.0f, 1.0f, new AnimatorListenerAdapter() {
                                // Android's Animator.cancel() also calls onAnimationEnd. This flag
                                // stops a cancelled fade-in from starting the fade-out or
                                // notifying the listener.
                                private boolean canceled;

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                    super.onAnimationCancel(animation);
                                    canceled = true;
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    if (canceled) {
                                        return;
                                    }

                                    final Animator flashFadeOutScaleDownAnimator = ViewAnimationManager.getAnimateFadeOutAndScaleDownToViewAnimator(flash, 200, new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);

                                            final ViewGroup parent = (ViewGroup)flash.getParent();
                                            parent.removeView(flash);
                                        }
                                    });

                                    flashFadeOutAnimators.add(flashFadeOutScaleDownAnimator);
                                    flashFadeOutScaleDownAnimator.start();

                                    // The listener hears about the flash as soon as its fade-in
                                    // ends, while the flash is still fading out.
                                    if (listener != null) {
                                        listener.doneOnScaleUpFlashAnimation();
                                    }


                                }
                            });

                            flashScaleUpAnimators.add(flashFadeInScaleUpAnimator);
                            flashFadeInScaleUpAnimator.start();

                            glitter.setAlpha(0f);
                            glitter.setVisibility(View.VISIBLE);
                            // The glitter fades in and then fades out. The last stage removes the
                            // glitter view and reports the end of this point's burst.
                            final Animator glitterAnimator = ViewAnimationManager.getAnimateFadeInToViewAnimator(glitter, 350, 50, new AnimatorListenerAdapter() {
                                private boolean canceled;

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                    super.onAnimationCancel(animation);
                                    canceled = true;
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    if (canceled) {
                                        return;
                                    }
                                    final Animator glitterFadeOutAnimator = ViewAnimationManager.getAnimateFadeOutToViewAnimator(glitter, 150, 0, new AnimatorListenerAdapter() {
                                        private boolean canceled;

                                        @Override
                                        public void onAnimationCancel(Animator animation) {
                                            super.onAnimationCancel(animation);
                                            canceled = true;
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            // Cancelling the fade-out skips the removal and the
                                            // flareAnimationEnded call, leaving removal to
                                            // cancelAnimations.
                                            if (canceled) {
                                                return;
                                            }
                                            // The parent is read here rather than reusing the
                                            // rootLayout given to setup, which keeps this inner
                                            // callback free of that parameter.
                                            final ViewGroup rootLayout = (ViewGroup)glitter.getParent();

                                            rootLayout.removeView(glitter);

                                            // Animation over now communicate with the listener
                                            if (listener != null) {
                                                listener.flareAnimationEnded();
                                            }
                                        }
                                    });

                                    glitterFadeOutAnimators.add(glitterFadeOutAnimator);
                                    glitterFadeOutAnimator.start();

                                }
                            });

                            glitterFadeInAnimators.add(glitterAnimator);
                            glitterAnimator.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {}

                        @Override
                        public void onAnimationRepeat(Animator animation) {}
                    });

                    // Stored so cancelAnimations can stop rockets that are still in flight.
                    rocketAnimators.add(rocketAnimator);
                }
            }
        }
    }

    /**
     * Stops every animator that has been created so far, then detaches and forgets all views.
     * After this call, setup must run again before a new start.
     */
    public void cancelAnimations() {
        for (int i = 0; i < rocketAnimators.size(); i++) {
            final ViewPropertyAnimator tempAnimator = rocketAnimators.get(i);

            if (tempAnimator != null) {
                tempAnimator.cancel();
            }
        }
        rocketAnimators.clear();

        // Lists are cancelled in the order the chain creates them, grow or fade-in before
        // fade-out. If a cancel runs an end callback that creates a follow-on animator, that
        // animator is already in its list when the list is reached.
        cancelAnimators(explosionScaleUpAnimators);
        cancelAnimators(explosionFadeOutAnimators);
        cancelAnimators(flashScaleUpAnimators);
        cancelAnimators(flashFadeOutAnimators);
        cancelAnimators(glitterFadeInAnimators);
        cancelAnimators(glitterFadeOutAnimators);

        // Only views still attached are removed; views detached by earlier end callbacks are
        // skipped.
        removeViews(rockets);
        removeViews(explosions);
        removeViews(flashes);
        removeViews(glitters);

        // Emptying the view lists makes them no longer match targetPoints, so
        // startFireworksAnimation does nothing until setup is called again.
        rockets.clear();
        explosions.clear();
        flashes.clear();
        glitters.clear();
    }
}
