/*
 * Plays the piggy bank's view animations in a chain of stages. First an intro fades and scales the
 * bank and its glow in. Then a coin falls onto the bank. On landing, either a squash-and-bounce
 * ends by popping in the coin pile, or, when the bank is at its maximum state, a short squash runs
 * with a spinning coin. Each stage is an AnimatorSet kept in a field, started from the previous
 * stage's end listener and set back to null when it ends, so skipAnimations can end whatever is
 * running. The land stage reads the piggyBankManager field, so setPiggyBankManager must be called
 * before playing.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.systems.sound.SoundManager;

import java.util.ArrayList;

public class PiggyBankAnimationManager {
    /**
     * Only shouldShowPiggyBankAnimation reads this; the play methods run regardless of it.
     */
    public  boolean enabled = true;
    /**
     * Cleared when playPiggyBankAnimations starts and set by skipAnimations; while true, the stage
     * sounds and the full-bank squash are not started.
     */
    public boolean animationsSkipped;
    /**
     * Each animator field below is non-null only between its stage being built and its end
     * listener running, which lets skipAnimations tell which stages are live.
     */
    public AnimatorSet introAnimator;
    public AnimatorSet coinFallAnimator;
    public AnimatorSet coinDropAnimator;
    public AnimatorSet fullDropAnimator;
    public AnimatorSet popAnimator;
    public AnimatorSet fullRotateAnimator;
    public AnimatorSet shakeAnimator;

    /**
     * Read only inside the land stage to pick the full or normal path and the drop sound.
     * shouldShowPiggyBankAnimation uses the GameHandler's manager instead of this field.
     */
    public PiggyBankManager piggyBankManager;

    public PiggyBankAnimationManager() {

    }

    /**
     * Returns true only when the global piggy bank manager is enabled, this manager is enabled,
     * and the counter is at least 1. So an unloaded counter (-1) or an empty one (0) shows
     * nothing.
     */
    public boolean shouldShowPiggyBankAnimation(){
        if (!GameHandler.sharedInstance().getPiggyBankManager().isEnabled()){
            return false;
        }
        if (!enabled){
            return false;
        }
        if (GameHandler.sharedInstance().getPiggyBankManager().getPiggyBankLevelCounter() >= 1){
            return true;
        } else {
            return false;
        }
    }

    public void setPiggyBankManager(PiggyBankManager piggyBankManager){
        this.piggyBankManager = piggyBankManager;
    }

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }

    /**
     * Animator.end() jumps a set to its final values and runs its end listeners, and those
     * listeners can start the next stage. Because the fields are checked in stage order (intro,
     * fall, drop, full drop, rotate, pop), a stage started by an earlier end() is ended by a later
     * check. The flag is set first so the chained stages play no sounds.
     */
    public void skipAnimations(){
        animationsSkipped = true;
        if (introAnimator != null){
            introAnimator.end();
            introAnimator = null;
        }
        if (coinFallAnimator != null) {
            coinFallAnimator.end();
            coinFallAnimator = null;
        }
        if (coinDropAnimator != null) {
            coinDropAnimator.end();
            coinDropAnimator = null;
        }
        if (fullDropAnimator != null){
            fullDropAnimator.end();
            fullDropAnimator = null;
        }
        if (fullRotateAnimator != null){
            fullRotateAnimator.end();
            fullRotateAnimator = null;
        }
        if (popAnimator != null){
            popAnimator.end();
            popAnimator = null;
        }
        if (shakeAnimator != null){
            shakeAnimator.end();
            shakeAnimator = null;
        }
    }

    /**
     * Hiding the pile first means it only appears when the pop stage makes it visible and scales
     * it up from zero.
     */
    public void playPiggyBankAnimations(final View view,View glowImage, final View coinImage, final View coinPile){
        animationsSkipped = false;
        coinPile.setVisibility(View.GONE);

        // Ends the normal drop path: it shows the pile and pops it in once the last scale reset of
        // the bank finishes.
        final AnimatorListenerAdapter popListener =new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                coinPile.setVisibility(View.VISIBLE);
                playPopAnimation(PiggyBankAnimationManager.this, coinPile);
            }
        };
        // Ends the full path. The coin image is hidden here because that path, unlike the normal
        // one, does not hide it when the drop starts.
        final AnimatorListenerAdapter showPopListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                coinImage.setVisibility(View.INVISIBLE);
                coinPile.setVisibility(View.VISIBLE);
                playPopAnimation(PiggyBankAnimationManager.this, coinPile);
            }
        };

        final AnimatorListenerAdapter landListener =new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // The state is read when the coin lands, not when the sequence starts, so a
                // counter change during the intro affects which path runs.
                if (piggyBankManager.getStateForPiggyBank() == PiggyBankManager.PiggyBankState.PIGGY_BANK_STATE_MAXIMUM_UNLOCKED){
                  //must be full animation
                    fullDropAnimator = new AnimatorSet();
                    ArrayList<Animator> list = new ArrayList<>();
                    // Each step's second argument equals the previous step's second plus third
                    // (50+225=275), so the squash steps run back to back on the bank.
                    list.add(ViewAnimationManager.getScaleWithXYAnimator(view, 50,1.2f, 0.8f, null));
                    list.add(ViewAnimationManager.getScaleWithXYWithDelayAnimator(view, 50, 225, 0.9f, 1.2f, null));
                    list.add(ViewAnimationManager.getScaleResetToViewWithDelayAnimator(view, 275, 225, null));
                    fullDropAnimator.playTogether(list);
                    fullDropAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            fullDropAnimator = null;
                        }
                    });
                    // Only the squash depends on the skip flag. The rotate set below always
                    // starts, so showPopListener still runs and the pile still appears after a
                    // skip.
                    if (!animationsSkipped) {
                        fullDropAnimator.start();
                    }

                    fullRotateAnimator = new AnimatorSet();
                    ArrayList<Animator> rotateAnimators = new ArrayList<>();
                    // Two full turns of the coin over 300 ms, alongside the vertical and
                    // horizontal moves below.
                    ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(coinImage, "rotation", 0, 720f);
                    rotateAnimator.setDuration(300);
                    rotateAnimators.add(rotateAnimator);
                    rotateAnimators.add(ViewAnimationManager.getMoveViewVerticalAnimator(coinImage, -1, 300, null));
                    // showPopListener hangs on the horizontal move rather than the set, so the
                    // pile pops when that move ends.
                    rotateAnimators.add(ViewAnimationManager.getMoveViewHorizontalAnimator(coinImage, 40, 300, showPopListener));
                    fullRotateAnimator.playTogether(rotateAnimators);
                    fullRotateAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            fullRotateAnimator = null;
                        }
                    });
                    fullRotateAnimator.start();
                    if (!animationsSkipped) {
                        SoundManager.playPiggyBankCoinDropToFullSFX();
                    }
                } else {
                    coinDropAnimator = new AnimatorSet();
                    ArrayList<Animator> list = new ArrayList<>();
                    list.add(ViewAnimationManager.getScaleWithXYAnimator(view, 50,1.2f, 0.8f, null));
                    // Same back-to-back layout as the full path: 50+100=150, 150+50=200, and
                    // 400+50=450. The two vertical moves (-18 at 150, 9 at 300) bounce the bank
                    // between the squashes.
                    list.add(ViewAnimationManager.getScaleWithXYWithDelayAnimator(view, 50, 100, 1f, 0.9f, null));
                    list.add(ViewAnimationManager.getScaleWithXYWithDelayAnimator(view, 150, 75, 0.9f, 1.2f, null));
                    list.add(ViewAnimationManager.getMoveViewVerticalWithDelayAnimator(view, -18, 150, 100, null));
                    list.add(ViewAnimationManager.getScaleWithXYWithDelayAnimator(view, 200, 50, 1f, 0.9f, null));
                    list.add(ViewAnimationManager.getMoveViewVerticalWithDelayAnimator(view, 9, 300, 100, null));
                    list.add(ViewAnimationManager.getScaleWithXYWithDelayAnimator(view, 400, 50, 1.2f, 0.7f, null));
                    // The pop is chained to this final reset, which starts at 450 and is the last
                    // step of the drop.
                    list.add(ViewAnimationManager.getScaleResetToViewWithDelayAnimator(view, 450, 50, popListener));
                    coinDropAnimator.playTogether(list);
                    coinDropAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            coinDropAnimator = null;
                        }
                    });
                    coinDropAnimator.start();
                    if (!animationsSkipped) {
                        // The sound depends on the coins before the latest increment. For example,
                        // previousLevelCounter 0 gives 0 coins and the empty-bank sound, while 3
                        // with multiplier 70 gives 210 and the filled sound.
                        if (piggyBankManager.getPiggyBankPreviousComputedCoins() == 0) {
                            SoundManager.playPiggyBankCoinDropToEmptySFX();
                        } else {
                            SoundManager.playPiggyBankCoinDropToFilledSFX();
                        }
                    }
                    // Runs right after the drop starts, so the coin disappears as soon as it lands
                    // rather than when the bounce ends.
                    coinImage.setVisibility(View.INVISIBLE);
                }
            }
        };

        // Attached to the glow fade-out that closes the intro, so the coin shows and starts
        // falling as the glow fades.
        final AnimatorListenerAdapter fallListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                coinImage.setVisibility(View.VISIBLE);
                coinFallAnimator = new AnimatorSet();

                //calculate the movement
                int moveValue = (coinImage.getTop() - coinImage.getHeight()/2)  - (view.getTop() - view.getHeight()/2);
                // Integer division truncates toward zero (-220/3 = -73), and the negation below
                // turns it into 73, so a coin above the bank gets a positive move toward it.
                moveValue /= 3;
                moveValue *= -1;
                coinFallAnimator.play(ViewAnimationManager.getMoveViewVerticalAnimator(coinImage, moveValue, 300, landListener));
                coinFallAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        coinFallAnimator = null;
                    }
                });
                coinFallAnimator.start();
                if (!animationsSkipped) {
                    SoundManager.playPiggyBankCoinFallingFromTop();
                }
            }
        };

        introAnimator = new AnimatorSet();
        // Both views start fully transparent and the bank at half size, so the intro grows them
        // from nothing.
        glowImage.setAlpha(0f);
        view.setAlpha(0f);
        view.setScaleX(0.5f);
        view.setScaleY(0.5f);
        ArrayList<Animator> list = new ArrayList<>();
        list.add(ViewAnimationManager.getScaleUpToViewWithDelayAnimator(view, 800, 100, 1.3f, null));
        list.add(ViewAnimationManager.getScaleUpToViewWithDelayAnimator(view, 800, 100, 1.3f, null));
        list.add(ViewAnimationManager.getScaleResetToViewWithDelayAnimator(view, 900, 150, null));
        // The bank and glow fade in from 800 for 250; 800+250=1050 is when the glow's shrink to 2x
        // and its fade-out start, and that fade-out carries fallListener.
        list.add(ViewAnimationManager.getFadeInToViewWithDelayAnimator(view, 800, 250, null));
        list.add(ViewAnimationManager.getFadeInToViewWithDelayAnimator(glowImage, 800, 250, null));
        list.add(ViewAnimationManager.getScaleUpToViewWithDelayAnimator(glowImage, 800, 250, 3f, null));

        list.add(ViewAnimationManager.getScaleUpToViewWithDelayAnimator(glowImage, 1050, 100, 2f, null));
        list.add(ViewAnimationManager.getFadeOutToViewWithDelayAnimator(glowImage, 1050, 100, fallListener));
        introAnimator.playTogether(list);
        introAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                introAnimator = null;
            }
        });
        introAnimator.start();
    }

    /**
     * Static, but stores the set on the given manager so skipAnimations can end it. The view is
     * zeroed first, then scaled up to 1.2 over 225 and reset starting at 225.
     */
    public static void playPopAnimation(final PiggyBankAnimationManager piggyBankAnimationManager, final View view){
        view.setScaleX(0);
        view.setScaleY(0);
        piggyBankAnimationManager.popAnimator = new AnimatorSet();
        ArrayList<Animator> list = new ArrayList<>();
        list.add(ViewAnimationManager.getScaleUpToViewWithDelayAnimator(view, 0, 225, 1.2f, null));
        list.add(ViewAnimationManager.getScaleResetToViewWithDelayAnimator(view, 225, 275, null));
        piggyBankAnimationManager.popAnimator.playTogether(list);
        piggyBankAnimationManager.popAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                piggyBankAnimationManager.popAnimator = null;
            }
        });
        piggyBankAnimationManager.popAnimator.start();
    }

    /**
     * These animators are started directly and never stored in fields, so skipAnimations cannot
     * end them. The horizontal offsets 3.5, -7, 7 and -3.5 sum to zero, and the last one has no
     * duration.
     */
    public void playPiggyBankBreakAnimation(final View piggyBankImage, final View glowImage,final View coinImage, final AnimatorListenerAdapter endListener){
        piggyBankImage.setAlpha(1f);
        ViewAnimationManager.getScaleResetToViewWithDelayAnimator(piggyBankImage, 50, 50, null).start();
        ViewAnimationManager.getMoveViewHorizontalWithDelayAnimator(piggyBankImage, 3.5f, 100, 150, null).start();
        ViewAnimationManager.getMoveViewHorizontalWithDelayAnimator(piggyBankImage, -3.5f * 2, 250, 150, null).start();
        ViewAnimationManager.getMoveViewHorizontalWithDelayAnimator(piggyBankImage, 3.5f * 2, 400, 150, null).start();
        ViewAnimationManager.getMoveViewHorizontalWithDelayAnimator(piggyBankImage, -3.5f, 550, 0, null).start();
        ViewAnimationManager.getFadeInToViewWithDelayAnimator(glowImage, 550, 200, null).start();
        // The glow grows to 5x from 550 over 600 and ends at 1150. Its end listener hides the
        // bank, fades the coins in over 1000 and plays the sound. endListener therefore runs only
        // after that coin fade, not when this method's animations finish.
        ViewAnimationManager.getScaleUpToViewWithDelayAnimator(glowImage, 550, 600, 5f, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                piggyBankImage.setVisibility(View.GONE);
                ViewAnimationManager.getFadeInToViewWithDelayAnimator(coinImage, 0, 1000, endListener).start();
                //soundplay
                SoundManager.playPiggyBankCoinsAppeared();
            }
        }).start();

        // These fade-outs start at 1100, before the glow's scale ends at 1150, so the bank is set
        // GONE midway through its own fade.
        ViewAnimationManager.getFadeOutToViewWithDelayAnimator(piggyBankImage, 1100, 200, null).start();
        ViewAnimationManager.getFadeOutToViewWithDelayAnimator(glowImage, 1100, 200, null).start();
    }

    /**
     * Four 50 ms moves laid end to end (0, 50, 100, 150) to -9, 9, -9 and finally 0. endListener
     * rides on the last one rather than on the set.
     */
    public void playPiggyBankShakeAnimation(View piggyBankImage, AnimatorListenerAdapter endListener){
        shakeAnimator = new AnimatorSet();
        ArrayList<Animator> list = new ArrayList<>();
        list.add(ViewAnimationManager.getMoveViewHorizontalWithDelayAnimator(piggyBankImage, -9f, 0, 50, null));
        list.add(ViewAnimationManager.getMoveViewHorizontalWithDelayAnimator(piggyBankImage, 9f, 50, 50, null));
        list.add(ViewAnimationManager.getMoveViewHorizontalWithDelayAnimator(piggyBankImage, -9f, 100, 50, null));
        list.add(ViewAnimationManager.getMoveViewHorizontalWithDelayAnimator(piggyBankImage, 0f, 150, 50, endListener));
        shakeAnimator.playTogether(list);
        shakeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                shakeAnimator = null;
            }
        });
        shakeAnimator.start();
    }
}
