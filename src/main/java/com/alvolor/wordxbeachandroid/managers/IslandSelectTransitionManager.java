/*
 * Runs the entry and exit animations of the island select screen over three views held by weak
 * references, so the manager keeps none of them alive. animateTransitionIn fades the title in and,
 * once that ends, shows the list and slides its items in. animateTransitionOut fades the title
 * out, plus the back arrow for one transition type, and then slides the list items away. Each
 * method returns silently if a needed view is gone, and the completion listener is then never
 * called. The setters must run before animating, because the constructor holds empty references.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.enums.IslandSelectTransitionOutType;
import com.alvolor.wordxbeachandroid.enums.TransitionCompletionListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class IslandSelectTransitionManager
{
	/*
	 ***************** FIELDS
	 */

	public IslandSelectTransitionOutType transitionOutType;

	public WeakReference<View> islandSelectBackView;
	public WeakReference<View> islandSelectTitleView;
	public WeakReference<RecyclerView> islandSelectListView;

	//used to store animation reference while it's running
	public Animator currentAnimator;

	/**
	 * Shared by all instances. Null means unset, and the accessor below turns it into true on
	 * first read.
	 */
	public static Boolean enabled;

	public static boolean isIslandSelectTransitionManagerEnabled()
	{
		if ( enabled == null ) {
			enabled = true;
		}
		return enabled;
	}

	public IslandSelectTransitionManager()
	{	
		this.islandSelectBackView = new WeakReference<>(null);
		this.islandSelectTitleView = new WeakReference<>(null);
		this.islandSelectListView = new WeakReference<>(null);

		// Set here so transitionOutType is never null when animateTransitionOut switches on it.
		transitionOutType = IslandSelectTransitionOutType.DEFAULT_TRANSITION_OUT;
	}

	/*
	 ***************** TRANSITION IN ANIMATION
	 */

	/**
	 * animation:
	 *		move (slide) entire recycler view to the right
	 *		fade in the title view
	 */
	public void animateTransitionIn(@NonNull final Context context, final TransitionCompletionListener listener )
	{
		View titleView = islandSelectTitleView.get();

		if ( titleView == null ) {
			return;
		}

		final RecyclerView listView = islandSelectListView.get();

		if ( listView == null ) {
			return;
		}

		//set startup values for animation
		titleView.setAlpha(0.0f);
		// The title starts transparent and the list hidden, so neither shows before the fade
		// begins.
		listView.setVisibility(View.INVISIBLE);

		currentAnimator = ViewAnimationManager.getAnimateFadeInToViewAnimator(titleView, 400, 200, new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Cleared first so currentAnimator is null once the fade is over, even when a view
				// is gone and the list step is skipped.
				currentAnimator = null;

				View titleView = islandSelectTitleView.get();

				if ( titleView == null ) {
					return;
				}
				RecyclerView listView = islandSelectListView.get();

				if ( listView == null ) {
					return;
				}
				//reset visibility after animation has completed
				titleView.setVisibility(View.VISIBLE);
				// The list only appears after the title fade ends, and then its items run the
				// slide-right layout animation.
				listView.setVisibility(View.VISIBLE);

        //slide the list items in
          LayoutAnimationController layoutAnimator = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_slide_right);
        listView.setLayoutAnimation(layoutAnimator);

        listView.startLayoutAnimation();
			}
		} );

		//listen for completion
		currentAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// This fires when the title fade ends, so completion is reported before the list
				// items finish sliding in. The exit path instead waits for the list.
				if (listener != null) {
					listener.onTransitionComplete();
				}
			}
		});

		currentAnimator.start();

	}

	/*
	 ***************** TRANSITION OUT ANIMATION
	 */

	/**
	 * animation:
	 *		fade out island select back arrow
	 *		fade out title
	 *		move (slide) entire recycler view to the right
	 */
	public void animateTransitionOut(@NonNull final Context context, @NonNull final TransitionCompletionListener listener, @NonNull IslandSelectTransitionOutType transitionOutType)
	{
		// Stored for the next call only; the two-argument method reads it and then resets it to
		// the default.
		this.transitionOutType = transitionOutType;
		animateTransitionOut(context, listener);
	}

	public void animateTransitionOut(@NonNull final Context context, @NonNull final TransitionCompletionListener listener)
	{
		View islandSelectBackButtonView = islandSelectBackView.get();

		if ( islandSelectBackButtonView == null ) {
			return;
		}

		View titleView = islandSelectTitleView.get();
		if ( titleView == null ) {
			return;
		}
		if ( this.islandSelectListView.get() == null ) {
			return;
		}

		ArrayList<Animator> viewAnimators = new ArrayList<Animator>();

		/*
		 * fade out optional views depending on transition out type:
		 */
		switch ( transitionOutType ) {
			// Only this type adds the back arrow fade; every other type leaves the arrow as it is.
			case ISLAND_SELECT_TO_TITLE_TRANSITION_OUT:
				Animator islandSelectBackArrowFadeOutAnimator = ViewAnimationManager.getAnimateFadeOutToViewAnimator(islandSelectBackButtonView, 400);
				viewAnimators.add(islandSelectBackArrowFadeOutAnimator);
		}

		//always reset transition out type, only one transition out type per transition out call
		transitionOutType = IslandSelectTransitionOutType.DEFAULT_TRANSITION_OUT;

		/*
		 * Animate title fade out
		 */
		Animator titleFadeOutAnimator = ViewAnimationManager.getAnimateFadeOutToViewAnimator(titleView, 400, 200, new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				// Runs after the title fade ends, so the list slide starts only then.
				currentAnimator = null;

				RecyclerView listView = islandSelectListView.get();

				if ( listView == null ) {
					return;
				}

        //retrieve layout animation controller
        LayoutAnimationController layoutAnimator = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_slide_far_right);

        //set fill after so the views keep their end position once the animation finishes
        layoutAnimator.getAnimation().setFillAfter(true);

        listView.setLayoutAnimation(layoutAnimator);
        
        //listen for completion
        listView.setLayoutAnimationListener(new Animation.AnimationListener() {

          @Override
          public void onAnimationStart(Animation animation) {
    
          }

          @Override
          public void onAnimationRepeat(Animation animation) {

          }

          @Override
          public void onAnimationEnd(Animation animation) {
            // Completion here waits for the list layout animation to finish. The listener is
            // declared NonNull and is called without a null check.
            listener.onTransitionComplete();
          }
        });

        listView.startLayoutAnimation();

      }
		} );

		viewAnimators.add(titleFadeOutAnimator);

		AnimatorSet titleTransitionSet = new AnimatorSet();

		// The back arrow fade, when added, runs alongside the title fade. The list slide hangs off
		// the title animator's end callback instead.
		titleTransitionSet.playTogether(viewAnimators);

		titleTransitionSet.start();
	}

	/*
	 ***************** SET VIEWS
	 */

	public void setIslandSelectBackViewWeakReference(@NonNull WeakReference<View> islandSelectBackView)
	{
		// Replaces the whole reference. The caller still owns the view, and once it is collected
		// the animations stop early.
		this.islandSelectBackView = islandSelectBackView;
	}

	public void setIslandSelectTitleViewWeakReference(@NonNull WeakReference<View> islandSelectTitleView)
	{
		this.islandSelectTitleView = islandSelectTitleView;
	}

	public void setIslandSelectListViewWeakReference(@NonNull WeakReference<RecyclerView> islandSelectListView)
	{
		this.islandSelectListView = islandSelectListView;
	}
}
