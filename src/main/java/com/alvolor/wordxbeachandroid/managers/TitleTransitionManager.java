/*
 * Animates the title screen's views in and out as one coordinated transition. Each setter hands a
 * weakly held view to TextBuildUtils.putTransitionView together with the shared transitionViews
 * map and a string-resource id as its key. The two animate methods later read the views back by
 * those same keys. animateTransitionIn fades in the header-area views and grows the button-area
 * views from zero scale, staggering the rank and event groups by 200 and 400 ms.
 * animateTransitionOut runs the mirror fades and shrinks. Each builds one AnimatorSet whose end
 * callback notifies the caller, so the setters must run before either animate method.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.alvolor.helpchatter.TextBuildUtils;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.enums.TransitionCompletionListener;
import com.alvolor.wordxbeachandroid.models.TransitionView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Views are registered once and then reused by both directions of the transition, so a view set
 * only after an animation has started is not part of that animation.
 */
public class TitleTransitionManager {
    /**
     * Boxed so that null can mean "never set"; isTitleTransitionManagerEnabled turns null into
     * TRUE on first read.
     */
    public static Boolean enabled;
    /**
     * Keyed by R.string ids, which are unique ints within the app, so they serve as stable map
     * keys without a separate constant table.
     */
    public final HashMap<Integer, TransitionView> transitionViews;

    public TitleTransitionManager() {
        transitionViews = new HashMap<>();
    }

    public void setTitleViewWeakReference(@NonNull WeakReference<View> titleView) {
        // The same R.string id is looked up again in both animate methods, so changing a key here
        // without changing it there leaves that view unanimated.
        Integer id = R.string.title_transition_view;
        TextBuildUtils.putTransitionView(titleView, transitionViews, id);
    }

    public void setPlayViewWeakReference(@NonNull WeakReference<View> playView) {
        Integer id = R.string.play_transition_view;
        TextBuildUtils.putTransitionView(playView, transitionViews, id);
    }

    public void setPlayBackgroundViewWeakReference(@NonNull WeakReference<View> playBGView) {
        Integer id = R.string.play_background_transition_view;
        TextBuildUtils.putTransitionView(playBGView, transitionViews, id);
    }

    public void setRankViewWeakReference(@NonNull WeakReference<View> rankView) {
        Integer id = R.string.rank_transition_view;
        TextBuildUtils.putTransitionView(rankView, transitionViews, id);
    }

    public void setRankTextViewWeakReference(@NonNull WeakReference<View> rankTextView) {
        Integer id = R.string.rank_text_transition_view;
        TextBuildUtils.putTransitionView(rankTextView, transitionViews, id);
    }

    public void setEventViewWeakReference(@NonNull WeakReference<View> eventView) {
        Integer id = R.string.event_transition_view;
        TextBuildUtils.putTransitionView(eventView, transitionViews, id);
    }

    public void setEventTextViewWeakReference(@NonNull WeakReference<View> eventTextView) {
        Integer id = R.string.event_text_transition_view;
        TextBuildUtils.putTransitionView(eventTextView, transitionViews, id);
    }

    public void setEventBackgroundViewWeakReference(@NonNull WeakReference<View> eventBackgroundView) {

    }

    public void setRankFragmentWeakReference(@NonNull WeakReference<View> rankFragment) {
        Integer id = R.string.rank_fragment_transition_view;
        TextBuildUtils.putTransitionView(rankFragment, transitionViews, id);
    }

    /**
     * Uses the key the animate methods read for the rank background fade.
     */
    public void setRankBackgroundView(@NonNull WeakReference<View> rankBackground) {
        Integer id = R.string.rank_background_transition_view;
        TextBuildUtils.putTransitionView(rankBackground, transitionViews, id);
    }

    public void setFlareButtonFragmentWeakReference(@NonNull WeakReference<View> flareButtonFragment) {
        Integer id = R.string.flare_button_view;
        TextBuildUtils.putTransitionView(flareButtonFragment, transitionViews, id);
    }

    public void setBeachPassIconWeakReference(@NonNull WeakReference<View> beachPassIcon) {
        Integer id = R.string.beach_pass_icon_view;
        TextBuildUtils.putTransitionView(beachPassIcon, transitionViews, id);
    }

    public void setTournamentIconWeakreference(@NonNull WeakReference<View> tournamentIcon) {
        Integer id = R.string.tournament_icon_view;
        TextBuildUtils.putTransitionView(tournamentIcon, transitionViews, id);
    }

    public void setWordSearchTextTransitionView(@NonNull WeakReference<View> wordSearchTextTransitionView) {
        Integer id = R.string.word_search_text_transition_view;
        TextBuildUtils.putTransitionView(wordSearchTextTransitionView, transitionViews, id);
    }

    public void setCrossPromoViewWeakReference(@NonNull WeakReference<View> crossPromoView) {
        Integer id = R.string.cross_promo_transition_view;
        TextBuildUtils.putTransitionView(crossPromoView, transitionViews, id);
    }

    public void setWordSearchViewWeakReference(@NonNull WeakReference<View> wordSearchView) {
        Integer id = R.string.word_search_transition_view;
        TextBuildUtils.putTransitionView(wordSearchView, transitionViews, id);
    }

    public void setWordSearchBackgroundViewWeakReference(@NonNull WeakReference<View> backgroundView) {
        Integer id = R.string.word_search_background_view;
        TextBuildUtils.putTransitionView(backgroundView, transitionViews, id);
    }

    public void setDailyViewWeakReference(@NonNull WeakReference<View> dailyView) {
        Integer id = R.string.daily_transition_view;
        TextBuildUtils.putTransitionView(dailyView, transitionViews, id);
    }

    public void setDailyBackgroundViewWeakReference(@NonNull WeakReference<View> backgroundView) {
        Integer id = R.string.daily_background_transition_view;
        TextBuildUtils.putTransitionView(backgroundView, transitionViews, id);
    }

    public void setDailyTextViewWeakReference(@NonNull WeakReference<View> dailyText) {
        Integer id = R.string.daily_text_transition_view;
        TextBuildUtils.putTransitionView(dailyText, transitionViews, id);
    }

    public void setDailyTimerViewWeakReference(@NonNull WeakReference<View> dailyTimer) {
        Integer id  = R.string.daily_timer_transition_view;
        TextBuildUtils.putTransitionView(dailyTimer, transitionViews, id);
    }

    public void setDailyTimerBackgroundViewWeakReference(@NonNull WeakReference<View> dailyTimerBg) {
        Integer id = R.string.daily_timer_background_transition_view;
        TextBuildUtils.putTransitionView(dailyTimerBg, transitionViews, id);
    }

    public void setGalleryViewWeakReference(@NonNull WeakReference<View> galleryView) {
        Integer id = R.string.gallery_transition_view;
        TextBuildUtils.putTransitionView(galleryView, transitionViews, id);
    }

    public void setGalleryBackgroundWeakReference(@NonNull WeakReference<View> galleryBg) {
        Integer id = R.string.gallery_background_transition_view;
        TextBuildUtils.putTransitionView(galleryBg, transitionViews, id);
    }

    public void setGalleryTextWeakReference(@NonNull WeakReference<View> galleryText) {
        Integer id = R.string.gallery_text_transition_view;
        TextBuildUtils.putTransitionView(galleryText, transitionViews, id);
    }

    public void setGalleryNotifWeakReference(@NonNull WeakReference<View> galleryNotif) {
        Integer id = R.string.gallery_notif_transition_view;
        TextBuildUtils.putTransitionView(galleryNotif, transitionViews, id);
    }

    /**
     * Builds every animator first and only then starts them, so the initial alpha and scale resets
     * in the helpers are applied to all views before any animation runs. A key with no stored view
     * yields null from get, which the helpers skip, so only the registered and visible views take
     * part.
     */
    public void animateTransitionIn(TransitionCompletionListener listener) {
        AnimatorSet animSet = new AnimatorSet();
        ArrayList<Animator> animList = new ArrayList<>();

        /* play screen up top and play button fade in;
         *  word search button scale up, rank button scale up
         */

        Integer id = R.string.title_transition_view;
        // Group one: header, play area, rank panel, tournament icon and cross-promo view fade from
        // transparent to opaque, with no delay.
        TransitionView titleView = transitionViews.get(id);
        addFadeInAnimator(titleView, animList);

        id = R.string.play_transition_view;
        TransitionView playView = transitionViews.get(id);
        addFadeInAnimator(playView, animList);

        id = R.string.play_background_transition_view;
        TransitionView playBGView = transitionViews.get(id);
        addFadeInAnimator(playBGView, animList);

        id = R.string.rank_fragment_transition_view;
        TransitionView rankFragView = transitionViews.get(id);
        addFadeInAnimator(rankFragView, animList);

        id = R.string.rank_background_transition_view;
        TransitionView rankBGView = transitionViews.get(id);
        addFadeInAnimator(rankBGView, animList);

        id = R.string.tournament_icon_view;
        TransitionView tournamentView = transitionViews.get(id);
        addFadeInAnimator(tournamentView, animList);

        id = R.string.cross_promo_transition_view;
        TransitionView crossPromoView = transitionViews.get(id);
        addFadeInAnimator(crossPromoView, animList);

        // Start delays in milliseconds. With playTogether, every animator begins at once, and
        // these delays stagger the button groups: word search, daily, flare, pass and gallery at
        // 0, rank at 200, event at 400.
        int startDelay = 0;
        int rankStartDelay = 200;
        int eventStartDelay = 400;

        id = R.string.word_search_transition_view;
        TransitionView wordSearchView = transitionViews.get(id);
        // Group two: button views grow from zero scale. The helper zeroes the scale immediately,
        // so views with a delay stay invisible during it rather than popping in at full size.
        addScaleUpAnimator(wordSearchView,animList,startDelay);

        id = R.string.word_search_background_view;
        TransitionView wordSearchBGView = transitionViews.get(id);
        addScaleUpAnimator(wordSearchBGView, animList, startDelay);

        id = R.string.word_search_text_transition_view;
        TransitionView wordSearchTextView = transitionViews.get(id);
        addScaleUpAnimator(wordSearchTextView, animList, startDelay);

        id = R.string.daily_transition_view;
        TransitionView dailyView = transitionViews.get(id);
        addScaleUpAnimator(dailyView, animList, startDelay);

        id = R.string.daily_background_transition_view;
        TransitionView dailyBGView = transitionViews.get(id);
        addScaleUpAnimator(dailyBGView, animList, startDelay);

        id = R.string.daily_text_transition_view;
        TransitionView dailyTextView = transitionViews.get(id);
        addScaleUpAnimator(dailyTextView, animList, startDelay);

        id = R.string.daily_timer_transition_view;
        TransitionView dailyTimerView = transitionViews.get(id);
        addScaleUpAnimator(dailyTimerView, animList, startDelay);

        id = R.string.daily_timer_background_transition_view;
        TransitionView dailyTimerBGView = transitionViews.get(id);
        addScaleUpAnimator(dailyTimerBGView, animList, startDelay);

        // Rank button and its label share the 200 ms delay so they grow as one unit.
        id = R.string.rank_transition_view;
        TransitionView rankView = transitionViews.get(id);
        addScaleUpAnimator(rankView, animList,rankStartDelay);

        id = R.string.rank_text_transition_view;
        TransitionView rankTextView = transitionViews.get(id);
        addScaleUpAnimator(rankTextView, animList, rankStartDelay);

        id = R.string.event_transition_view;
        TransitionView eventView = transitionViews.get(id);
        // Event views wait 400 ms, after the rank pair has started.
        addScaleUpAnimator(eventView, animList,eventStartDelay);

        id = R.string.event_background_transition_view;
        TransitionView eventBGView = transitionViews.get(id);
        addScaleUpAnimator(eventBGView, animList,eventStartDelay);

        id = R.string.event_text_transition_view;
        TransitionView eventTextView = transitionViews.get(id);
        addScaleUpAnimator(eventTextView,animList,eventStartDelay);

        id = R.string.flare_button_view;
        TransitionView flareButtonView = transitionViews.get(id);
        addScaleUpAnimator(flareButtonView, animList, startDelay);

        id = R.string.beach_pass_icon_view;
        TransitionView beachPassIconView = transitionViews.get(id);
        addScaleUpAnimator(beachPassIconView, animList, startDelay);

        id = R.string.gallery_transition_view;
        TransitionView galleryView = transitionViews.get(id);
        addScaleUpAnimator(galleryView, animList, startDelay);


        id = R.string.gallery_background_transition_view;
        TransitionView galleryBG = transitionViews.get(id);
        addScaleUpAnimator(galleryBG, animList, startDelay);

        id = R.string.gallery_text_transition_view;
        TransitionView galleryTextView = transitionViews.get(id);
        addScaleUpAnimator(galleryTextView, animList, startDelay);

        id = R.string.gallery_notif_transition_view;
        TransitionView galleryNotif = transitionViews.get(id);
        addScaleUpAnimator(galleryNotif, animList, startDelay);

        // playTogether starts all children together, and each child still honours its own start
        // delay.
        animSet.playTogether(animList);

        // onAnimationEnd on the set fires after the longest child finishes, for example a 400 ms
        // delay plus the event scale animation. The null check lets callers pass no listener for
        // this direction.
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if(listener != null){
                    listener.onTransitionComplete();
                }
            }
        });

        // Must run on the thread that owns these views, as the helpers also write view properties
        // directly.
        animSet.start();
    }

    /**
     * Adds nothing for a missing entry, a null originalView, or a view that is INVISIBLE or GONE,
     * so hidden views keep their current alpha.
     */
    public static void addFadeInAnimator(TransitionView transitionView, ArrayList<Animator> animatorList) {
        if(transitionView != null){
            View view = transitionView.originalView();
            if(view != null && view.getVisibility() == View.VISIBLE){
                // Sets alpha to 0 before the animator is built so the view does not show at full
                // opacity between this call and the set starting.
                view.setAlpha(0f);
                // The 1000 argument is shared with addFadeOutAnimator, so both directions of the
                // fade use the same length.
                Animator animator = ViewAnimationManager.getAnimateFadeInToViewAnimator(view,1000);
                animatorList.add(animator);
            }
        }
    }

    /**
     * Same skipping rules as the fade-in helper, but it leaves alpha as it is, so the fade starts
     * from whatever the view currently shows.
     */
    public static void addFadeOutAnimator(TransitionView transitionView, ArrayList<Animator> animatorList){
        if(transitionView != null){
            View view = transitionView.originalView();
            if(view != null && view.getVisibility() == View.VISIBLE){
                Animator animator = ViewAnimationManager.getAnimateFadeOutToViewAnimator(view,1000);
                animatorList.add(animator);
            }
        }
    }

    /**
     * Same skipping rules as addFadeInAnimator. The delay is applied to the animator, not to the
     * initial scale reset.
     */
    public static void addScaleUpAnimator(TransitionView transitionView, ArrayList<Animator> animatorList, int startDelay) {
        if(transitionView != null) {
            View view = transitionView.originalView();
            if (view != null && view.getVisibility() == View.VISIBLE) {
                // Collapses both axes before the delay so a delayed view is hidden from the moment
                // the set is built.
                view.setScaleX(0f);
                view.setScaleY(0f);
                Animator animator = ViewAnimationManager.getAnimateScaleUpToViewAnimator(view, 600);
                // Animator.setStartDelay takes milliseconds. For example, 200 makes the rank
                // button begin growing 0.2 s after the set starts.
                animator.setStartDelay(startDelay);
                animatorList.add(animator);
            }
        }
    }

    /**
     * Shrinks from the view's current scale without resetting it first. Uses the same 600 argument
     * and the same delay handling as the scale-up helper.
     */
    public static void addScaleDownAnimator(TransitionView transitionView, ArrayList<Animator> animatorList, int startDelay) {
        if(transitionView != null) {
            View view = transitionView.originalView();
            if (view != null && view.getVisibility() == View.VISIBLE) {
                Animator animator = ViewAnimationManager.getAnimateScaleDownToViewAnimator(view, 600);
                animator.setStartDelay(startDelay);
                animatorList.add(animator);
            }
        }
    }

    /**
     * Lazily defaults to enabled. Once any code has stored FALSE, that value is returned
     * unchanged; the return auto-unboxes the field.
     */
    public static boolean isTitleTransitionManagerEnabled(){
        if(enabled == null){
            enabled = Boolean.TRUE;
        }
        return enabled;
    }

    /**
     * The listener is required here and is called without a null check, unlike
     * animateTransitionIn.
     */
    public void animateTransitionOut(@NonNull final TransitionCompletionListener listener) {
        AnimatorSet animSet = new AnimatorSet();
        ArrayList<Animator> animatorList = new ArrayList<>();

        // The int key is autoboxed to Integer for HashMap.get, so it matches the Integer keys
        // stored by the setters.
        int id = R.string.title_transition_view;
        TransitionView titleView = transitionViews.get(id);
        addFadeOutAnimator(titleView,animatorList);

        id = R.string.play_transition_view;
        TransitionView playView = transitionViews.get(id);
        addFadeOutAnimator(playView,animatorList);

        id = R.string.play_background_transition_view;
        TransitionView playBgView = transitionViews.get(id);
        addFadeOutAnimator(playBgView,animatorList);

        id = R.string.rank_fragment_transition_view;
        TransitionView rankFragment = transitionViews.get(id);
        addFadeOutAnimator(rankFragment,animatorList);

        id = R.string.rank_background_transition_view;
        TransitionView rankBgView = transitionViews.get(id);
        addFadeOutAnimator(rankBgView,animatorList);

        id = R.string.tournament_icon_view;
        TransitionView tournamentIconView = transitionViews.get(id);
        addFadeOutAnimator(tournamentIconView,animatorList);

        id = R.string.cross_promo_transition_view;
        TransitionView crossPromoView = transitionViews.get(id);
        addFadeOutAnimator(crossPromoView, animatorList);

        // Same 0, 200 and 400 ms staggering as the transition in, so the groups leave in the order
        // they arrived.
        int startDelay = 0;
        int rankStartDelay = 200;
        int eventStartDelay = 400;

        id = R.string.word_search_transition_view;
        TransitionView wordSearchView = transitionViews.get(id);
        addScaleDownAnimator(wordSearchView, animatorList, startDelay);

        id = R.string.word_search_background_view;
        TransitionView wordSearchBGView = transitionViews.get(id);
        addScaleDownAnimator(wordSearchBGView, animatorList, startDelay);

        id = R.string.word_search_text_transition_view;
        TransitionView wordSearchTextView = transitionViews.get(id);
        addScaleDownAnimator(wordSearchTextView, animatorList, startDelay);

        id = R.string.daily_transition_view;
        TransitionView dailyView = transitionViews.get(id);
        addScaleDownAnimator(dailyView, animatorList, startDelay);

        id = R.string.daily_background_transition_view;
        TransitionView dailyBGView = transitionViews.get(id);
        addScaleDownAnimator(dailyBGView, animatorList, startDelay);

        id = R.string.daily_text_transition_view;
        TransitionView dailyTextView = transitionViews.get(id);
        addScaleDownAnimator(dailyTextView, animatorList, startDelay);

        id = R.string.daily_timer_transition_view;
        TransitionView dailyTimerView = transitionViews.get(id);
        addScaleDownAnimator(dailyTimerView, animatorList, startDelay);

        id = R.string.daily_timer_background_transition_view;
        TransitionView dailyTimerBGView = transitionViews.get(id);
        addScaleDownAnimator(dailyTimerBGView, animatorList, startDelay);

        id = R.string.rank_transition_view;
        TransitionView rankView = transitionViews.get(id);
        addScaleDownAnimator(rankView, animatorList,rankStartDelay);

        id = R.string.rank_text_transition_view;
        TransitionView rankTextView = transitionViews.get(id);
        addScaleDownAnimator(rankTextView, animatorList, rankStartDelay);

        id = R.string.event_transition_view;
        TransitionView eventView = transitionViews.get(id);
        // The literal 400 equals eventStartDelay, keeping the event view in step with its
        // background and text.
        addScaleDownAnimator(eventView, animatorList,400);

        id = R.string.event_background_transition_view;
        TransitionView eventBGView = transitionViews.get(id);
        addScaleDownAnimator(eventBGView, animatorList,eventStartDelay);

        id = R.string.event_text_transition_view;
        TransitionView eventTextView = transitionViews.get(id);
        addScaleDownAnimator(eventTextView,animatorList,eventStartDelay);

        id = R.string.flare_button_view;
        TransitionView flareButtonView = transitionViews.get(id);
        addScaleDownAnimator(flareButtonView, animatorList, startDelay);

        id = R.string.beach_pass_icon_view;
        TransitionView beachPassIconView = transitionViews.get(id);
        addScaleDownAnimator(beachPassIconView, animatorList, startDelay);

        id = R.string.gallery_transition_view;
        TransitionView galleryView = transitionViews.get(id);
        addScaleDownAnimator(galleryView, animatorList, startDelay);

        id = R.string.gallery_background_transition_view;
        TransitionView galleryBG = transitionViews.get(id);
        addScaleDownAnimator(galleryBG, animatorList, startDelay);

        id = R.string.gallery_text_transition_view;
        TransitionView galleryTextView = transitionViews.get(id);
        addScaleDownAnimator(galleryTextView, animatorList, startDelay);

        id = R.string.gallery_notif_transition_view;
        TransitionView galleryNotif = transitionViews.get(id);
        addScaleDownAnimator(galleryNotif, animatorList, startDelay);

        // All fades and shrinks start together, subject to each animator's own delay.
        animSet.playTogether(animatorList);

        // Fires once after the last child animator ends, so the caller can swap screens only when
        // every view has finished animating.
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                 listener.onTransitionComplete();
            }
        });

        animSet.start();
    }
}
