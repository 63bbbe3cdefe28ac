/*
 * Shows a word-search progress popup: the target word's letters appear as tiles, and newly
 * unlocked letters (or every letter, once the word is complete) drop in with a spark. Callers set
 * the mode, the WordSearchItem, the next word, its reward string, and the coin target location and
 * icon size before the view is created. onCreateView looks up and sizes the views, onViewCreated
 * builds one tile per letter, and onActivityCreated starts the mode's animation after 500 ms. In
 * WORD_COMPLETE mode the chain runs letters falling, then coins flying to the toolbar, then the
 * word exiting, then the next target word rolling in. Dismissing notifies the listener.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.ads.banner.BannerAdManager;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.ButtonHitBoxSizeManager;
import com.alvolor.wordxbeachandroid.helpers.NavbarHelper;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.ScreenCenterGetter;
import com.alvolor.wordxbeachandroid.helpers.ScreenLogger;
import com.alvolor.wordxbeachandroid.helpers.Typefaces;
import com.alvolor.wordxbeachandroid.helpers.UIScaler;
import com.alvolor.wordxbeachandroid.managers.CoinAnimationManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.models.wordsearch.WordSearchItem;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

/**
 * A full-screen dialog fragment whose letter tiles are rebuilt at runtime, first for the current
 * word and, after a completed word, for the next one.
 */
public class WordFoundProgressionDialog extends WordBeachDialogFragment {

	/**
	 * Base popup width, scaled in layoutViews by getAdjustedAndScaledSizeForContainer and also
	 * stored into the base class's mPopupBaseWidth.
	 */
	private static final int POPUP_BASE_WIDTH = 350;
	/**
	 * The text-size constants below are applied with COMPLEX_UNIT_PX, so they are raw pixel
	 * values, not sp.
	 */
	private static final int POPUP_TITLE_TEXT_SIZE = 30;
	private static final int DESCRIPTION1_TEXT_SIZE = 24;
	private static final int DESCRIPTION2_TEXT_SIZE = 20;
	private static final int LETTER_TEXT_SIZE = 28;
	private static final int REWARD_TEXT_SIZE = 42;
	private static final int POPUP_OK_BUTTON_SIZE = 30;

	/**
	 * Notified from onDismiss; may stay null, in which case dismissal is silent.
	 */
	private WordFoundProgressionDialogListener mListener;

	private ConstraintLayout mLettersContainerLayout;
	/**
	 * Sparks, tile images and tile texts are parallel lists: index i in each belongs to letter i.
	 * setLettersCount clears and refills all three together.
	 */
	private ArrayList<ImageView> mSparksImage = new ArrayList<>();
	private ArrayList<ImageView> mLettersImage = new ArrayList<>();
	private ArrayList<KATextView> mLettersText = new ArrayList<>();

	private KATextView mTitleTextView;
	private KATextView mTargetWordTextView;
	private KATextView mCompleteWordToGetTextView;
	private KATextView mRewardStringText;

	private WordSearchItem mWordSearchItemModel;
	private SoundPlayingButton mOKButton;
        private Button mCloseButton;
	private View mParentView;
	private ImageView mCoinImageView;

	private String mNextWordString;
	private String mNextWordRewardString;
	/**
	 * Destination point of the coin flight. animateCoinReward shifts its y in place when a banner
	 * ad is enabled.
	 */
	private Point mCoinToolbarLocation;
	/**
	 * Two entries, read at indices 0 and 1 and passed as the first two arguments of the coin
	 * animation.
	 */
	private int[] mCoinIconDimensions;

	/**
	 * Chooses the texts set in onViewCreated, the animation in startAnimation and the logging
	 * event names. It must be set before the view is created, because a switch on a null enum
	 * throws NullPointerException.
	 */
	private WordFoundProgressionDialogMode mPopupMode;

	//region Life Cycle

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// isAnimationEnabled comes from the base class; the no-animation style is used when it is
		// false.
		if (isAnimationEnabled) {
			this.setStyle(STYLE_NO_TITLE, R.style.PopupDialog);
		} else {
			this.setStyle(STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
		}

		mIsFullScreenWithBanner = true;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Stored before super.onCreateDialog so the base class has the width when it builds the
		// dialog.
		mPopupBaseWidth = getBaseWidth();
		return super.onCreateDialog(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The lookups below depend on their order. setupView fills mTitleTextView, which
		// layoutViews uses, and layoutViews fills mParentView, which setButtonListeners uses.
		View rootView = inflater.inflate(R.layout.popup_word_found_progression, container);

		setupView(rootView);
		layoutViews(rootView);
		setButtonListeners(rootView);

		// Every mode other than WORD_COMPLETE is logged as an alphabets-earned popup.
		if (mPopupMode == WordFoundProgressionDialogMode.WORD_COMPLETE) {
			PopupLogger.logWordSearchWordCompletedPopup("show", getSource());
		} else {
			PopupLogger.logWordSearchAlphabetsEarnedPopup("show", getSource());
		}

		return rootView;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		increaseHitBoxSizeForButtons();

		// Upper-cased so the tiles show capitals whatever case the model stores.
		String word = mWordSearchItemModel.getWord().toUpperCase();
		int wordLength = word.length();
		// Rebuilds the tile views first, so the setLetter and alpha calls below have views at
		// indices 0..wordLength-1.
		setLettersCount(wordLength);
		// For example, a 6-letter word gives 28 - (6 - 4) * 2 = 24 px.
		int wordLengthFontSize = getFontSizeWithWordLength(wordLength);

		switch (mPopupMode) {
			case WORD_COMPLETE:
				mTargetWordTextView.setText(R.string.word_complete_text);
				mCompleteWordToGetTextView.setVisibility(View.GONE);
				// All letters are shown as unlocked and fall in with the word complete animation.
				for (int i = 0; i < wordLength; i++) {
					setLetter(i, word.charAt(i), WordSearchItem.WordSearchItemLetterState.UNLOCKED, wordLengthFontSize);
					mLettersImage.get(i).setAlpha(0f);
					mLettersText.get(i).setAlpha(0f);
				}
				break;
			case WORD_INCOMPLETE:
				mTargetWordTextView.setText(R.string.target_word_text);
				mCompleteWordToGetTextView.setVisibility(View.VISIBLE);
				for (int i = 0; i < wordLength; i++) {
					// The letter-state list is read by position, so it must have at least
					// wordLength entries. Its elements are cast to the enum.
					setLetter(i, word.charAt(i),
							(WordSearchItem.WordSearchItemLetterState) mWordSearchItemModel.getWordSearchItemLetterStates().get(i),
							wordLengthFontSize);
				}
				// Newly unlocked letters stay hidden until their falling animation plays.
				for (Integer letterIndex : mWordSearchItemModel.getNewlyUnlockedLetterIndices()) {
					int index = letterIndex;
					mLettersImage.get(index).setAlpha(0f);
					mLettersText.get(index).setAlpha(0f);
				}
				// Kept transparent here; nothing in WORD_INCOMPLETE mode animates it back, so it
				// stays invisible in that mode.
				mCompleteWordToGetTextView.setAlpha(0f);
				break;
			case LAST_WORD_FOUND:
				mTargetWordTextView.setText(R.string.word_complete_text);
				mCompleteWordToGetTextView.setVisibility(View.VISIBLE);
				for (int i = 0; i < wordLength; i++) {
					setLetter(i, word.charAt(i),
							(WordSearchItem.WordSearchItemLetterState) mWordSearchItemModel.getWordSearchItemLetterStates().get(i),
							wordLengthFontSize);
				}
				for (Integer letterIndex : mWordSearchItemModel.getNewlyUnlockedLetterIndices()) {
					int index = letterIndex;
					mLettersImage.get(index).setAlpha(0f);
					mLettersText.get(index).setAlpha(0f);
				}
				break;
			default:
				for (int i = 0; i < wordLength; i++) {
					setLetter(i, word.charAt(i), WordSearchItem.WordSearchItemLetterState.LOCKED, wordLengthFontSize);
				}
				mTargetWordTextView.setText(R.string.word_complete_text);
				mCompleteWordToGetTextView.setVisibility(View.GONE);
				break;
		}

		// Concatenation with an empty string turns the reward into its text form whatever its
		// numeric type.
		mRewardStringText.setText("" + mWordSearchItemModel.getReward());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// new Handler() binds to the looper of the calling thread, which here is the one running
		// the fragment lifecycle.
		Handler handler = new Handler();
		// The delay lets the tiles be laid out first. getFallingLetterAnimationSet reads the tile
		// width, which is 0 before layout.
		handler.postDelayed(() -> runStartAnimation(), 500);

		ScreenLogger.logAccountScreen();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDismiss(@NonNull DialogInterface dialog) {
		super.onDismiss(dialog);

		// Called on every dismissal path: close, OK, or a cancel from the parent tap.
		if (mListener != null) {
			mListener.onWordFoundProgressionDialogDismissed();
		}
	}

	//endregion

	@Override
	public String getPopupName() {
		return "DIALOG_WORD_FOUND_PROGRESSION";
	}

	@Override
	public int getConstraintLayoutId() {
		return R.id.popup_layout;
	}

	private int getBaseWidth() {
		return POPUP_BASE_WIDTH;
	}

	private void layoutViews(View root) {
		View constraintLayout = root.findViewById(getConstraintLayoutId());
		ViewGroup.LayoutParams param = constraintLayout.getLayoutParams();
		// Only the card's width is set here; its height is left as the layout defines it.
		param.width = getAdjustedAndScaledSizeForContainer(getBaseWidth());

		mParentView = root.findViewById(R.id.rootLayout);

		mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_TITLE_TEXT_SIZE);
		mTitleTextView.setLocalizedText(R.string.word_search_text);

		mTargetWordTextView = root.findViewById(R.id.targetWordTextView);
		mTargetWordTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DESCRIPTION1_TEXT_SIZE);

		mCompleteWordToGetTextView = root.findViewById(R.id.completeWordToGetTextView);
		mCompleteWordToGetTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DESCRIPTION2_TEXT_SIZE);
		mCompleteWordToGetTextView.setLocalizedText(R.string.word_search_found_reward);

		TextView rewardText = root.findViewById(R.id.rewardTextView);
		rewardText.setTextSize(TypedValue.COMPLEX_UNIT_PX, REWARD_TEXT_SIZE);

		mOKButton = root.findViewById(R.id.okButton);
		mOKButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_OK_BUTTON_SIZE);
		mOKButton.setLocalizedText(R.string.ok_text);
	}

	private void setupView(View root) {

		mTitleTextView = root.findViewById(R.id.titleTextView);
		// Holds the dynamically created letter tiles. setLettersCount empties and refills it.
		mLettersContainerLayout = (ConstraintLayout)  root.findViewById(R.id.lettersContainerLayout);
		// The reward text view is looked up again in layoutViews under a local name, only to set
		// its size.
		mRewardStringText = (KATextView) root.findViewById(R.id.rewardTextView);
		mCoinImageView = root.findViewById(R.id.coinImageView);
	}

	public void setListener(WordFoundProgressionDialogListener listener) {
		mListener = listener;
	}

	public void setMode(WordFoundProgressionDialogMode mode) {
		mPopupMode = mode;
	}

	public void setWordSearchItemModel(WordSearchItem wordSearchItemModel) {
		mWordSearchItemModel = wordSearchItemModel;
	}

	public void setNextWord(String nextWord) {
		mNextWordString = nextWord;
	}

	public void setNextWordRewardString(String rewardString) {
		mNextWordRewardString = rewardString;
	}

	public void setCoinToolbarLocation(Point coinToolbarLocation) {
		// The Point itself is stored, and animateCoinReward later adds to its y.
		mCoinToolbarLocation = coinToolbarLocation;
	}

	public void setCoinIconDimensions(int[] coinIconDimensions) {
		mCoinIconDimensions = coinIconDimensions;
	}

	//region Animations

	private void startAnimation() {
		// WORD_INCOMPLETE and LAST_WORD_FOUND share the unlock animation, and neither continues
		// into the coin chain. A null mode throws here, as in onViewCreated.
		switch (mPopupMode) {
			case WORD_COMPLETE:
				playWordCompleteAnimation();
				break;
			case WORD_INCOMPLETE:
				playUnlockLetterCompleteAnimation();
				break;
			case LAST_WORD_FOUND:
				playUnlockLetterCompleteAnimation();
				break;
		}
	}

	private void playUnlockLetterCompleteAnimation() {
		ArrayList<Animator> allAnimations = new ArrayList<>();

		// The set's order is not relied on; the indices are copied and sorted so the stagger runs
		// left to right.
		Set<Integer> newLetterIndices = mWordSearchItemModel.getNewlyUnlockedLetterIndices();
		ArrayList<Integer> newLetterIndicesList = new ArrayList<>();
		newLetterIndicesList.addAll(newLetterIndices);
		Collections.sort(newLetterIndicesList);
		int index = 0;
		for (int letterIndex : newLetterIndicesList) {
			AnimatorSet fallingLetterAnimation = getFallingLetterAnimationSet(letterIndex);
			// Each later letter starts 100 ms after the previous one. For indices {4, 1}, letter 1
			// starts at 0 ms and letter 4 at 100 ms.
			fallingLetterAnimation.setStartDelay(index * 100);
			allAnimations.add(fallingLetterAnimation);
			index++;
		}

		AnimatorSet letterAnimations = new AnimatorSet();
		// Members share a start time, so only their own start delays create the stagger.
		letterAnimations.playTogether(allAnimations);

		letterAnimations.start();
	}

	private void playWordCompleteAnimation() {
		ArrayList<Animator> allAnimations = new ArrayList<>();

		ArrayList<Animator> letterAnimations = new ArrayList<>();
		String word = mWordSearchItemModel.getWord();
		// Every letter falls, staggered by position. For a 5-letter word, the last letter starts
		// at 400 ms and the whole set ends after about 830 ms, when its spark finishes.
		for (int i=0; i < word.length(); i++) {
			AnimatorSet letterAnimationSet = getFallingLetterAnimationSet(i);
			letterAnimationSet.setStartDelay(i * 100);
			letterAnimations.add(letterAnimationSet);
		}

		AnimatorSet lettersAnim = new AnimatorSet();
		lettersAnim.playTogether(letterAnimations);

		allAnimations.add(lettersAnim);

		AnimatorSet animatorSet = new AnimatorSet();
		// The sequence has a single member; wrapping it gives one end event that covers every
		// letter.
		animatorSet.playSequentially(allAnimations);
		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {

				// Continues the chain only after the last letter and spark have finished.
				animateCoinReward();
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		animatorSet.start();
	}

	private void playNextTargetWordAnimation() {
		// Stops the chain if the fragment has been detached while the earlier animations ran.
		if (getContext() == null) {
			return;
		}

		// mNextWordString must be set for WORD_COMPLETE mode, since this reads it without a null
		// check.
		String word = mNextWordString.toUpperCase();
		int wordLength = word.length();
		// Replaces the old word's tiles with locked tiles for the next word before anything fades
		// back in.
		setLettersCount(wordLength);
		int wordLengthFontSize = getFontSizeWithWordLength(wordLength);
		for (int i = 0; i < wordLength; i++) {
			setLetter(i, word.charAt(i), WordSearchItem.WordSearchItemLetterState.LOCKED, wordLengthFontSize);
		}
		mCompleteWordToGetTextView.setVisibility(View.VISIBLE);
		// Collapsed to scale 0 and alpha 0 so the last step of the sequence can pop it in.
		mCompleteWordToGetTextView.setScaleX(0f);
		mCompleteWordToGetTextView.setScaleY(0f);
		mCompleteWordToGetTextView.setAlpha(0f);

		// Hidden with alpha 0 while the texts fade. rollInBoardSet then starts its scale from 0.9,
		// matching where playWordExitAnimation left it.
		mLettersContainerLayout.setScaleX(0.5f);
		mLettersContainerLayout.setScaleY(0.5f);
		mLettersContainerLayout.setAlpha(0f);

		// Reset to opaque so the 1-to-0 fade starts from the visible state.
		mRewardStringText.setAlpha(1f);

		ArrayList<Animator> allAnimations = new ArrayList<>();

		AnimatorSet textsAnimation = new AnimatorSet();
		// Despite its name, this animator fades mTargetWordTextView, the heading above the tiles.
		ObjectAnimator completeWordToGetTextViewAlphaObjectAnimator =
				ObjectAnimator.ofPropertyValuesHolder(mTargetWordTextView,
						PropertyValuesHolder.ofFloat(View.ALPHA, 1f,0f)).setDuration(200);
		ObjectAnimator rewardStringAlphaObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(mRewardStringText,
				PropertyValuesHolder.ofFloat(View.ALPHA, 1f,0f)).setDuration(200);
		ObjectAnimator coinImageObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(mCoinImageView,
				PropertyValuesHolder.ofFloat(View.ALPHA, 1f,0f)).setDuration(200);

		textsAnimation.playTogether(
				completeWordToGetTextViewAlphaObjectAnimator,
				rewardStringAlphaObjectAnimator,
				coinImageObjectAnimator
		);

		// Fires when the 200 ms fade-out ends, and starts a nested chain that runs alongside the
		// board roll-in and prompt pop of overallSequence.
		textsAnimation.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {

				// The heading text is swapped while it is transparent, so the change is not
				// visible.
				mTargetWordTextView.setText(R.string.target_word_text);
				AnimatorSet targetWordAnimation = new AnimatorSet();
				// Set targetWord Text back to alpha 1
				ObjectAnimator targetWordAlphaObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(mTargetWordTextView,
						PropertyValuesHolder.ofFloat(View.ALPHA, 0f,1f)).setDuration(200);
				targetWordAnimation.play(targetWordAlphaObjectAnimator);
				targetWordAnimation.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {

					}

					@Override
					public void onAnimationEnd(Animator animation) {
						// Swapped only after the heading has faded back in, so the reward and coin
						// reappear about 400 ms after the first fade started.
						mRewardStringText.setText(mNextWordRewardString);

						AnimatorSet rewardCoinSetAnimation = new AnimatorSet();
						ObjectAnimator rewardStringAlphaObjectAnimator
								= ObjectAnimator.ofPropertyValuesHolder(mRewardStringText,
								PropertyValuesHolder.ofFloat(View.ALPHA, 0f,1f)).setDuration(200);
						ObjectAnimator coinImageObjectAnimator
								= ObjectAnimator.ofPropertyValuesHolder(mCoinImageView,
								PropertyValuesHolder.ofFloat(View.ALPHA, 0f,1f)).setDuration(200);
						rewardCoinSetAnimation.playTogether(
								rewardStringAlphaObjectAnimator,
								coinImageObjectAnimator
						);
						rewardCoinSetAnimation.start();
					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}

					@Override
					public void onAnimationRepeat(Animator animation) {

					}
				});


				targetWordAnimation.start();
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});

		allAnimations.add(textsAnimation);

		// Step 2: the board grows from 0.9 to 1 over 120 ms while its alpha reaches 1 in 100 ms.
		AnimatorSet rollInBoardSet = new AnimatorSet();
		ObjectAnimator rollInBoardX = ObjectAnimator.ofPropertyValuesHolder(mLettersContainerLayout,
				PropertyValuesHolder.ofFloat(View.SCALE_X, 0.9f,1.0f)).setDuration(120);
		ObjectAnimator rollInBoardY = ObjectAnimator.ofPropertyValuesHolder(mLettersContainerLayout,
				PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.9f,1.0f)).setDuration(120);
		ObjectAnimator rollInBoardAlpha = ObjectAnimator.ofPropertyValuesHolder(mLettersContainerLayout,
				PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f,1.0f)).setDuration(100);

		rollInBoardSet.playTogether(
				rollInBoardX,
				rollInBoardY,
				rollInBoardAlpha
		);
		allAnimations.add(rollInBoardSet);


		// Step 3: the reward prompt scales from 0 to full size and fades in over 120 ms.
		AnimatorSet word2BBGetTextSet = new AnimatorSet();

		ObjectAnimator word2BBGetTextSetEnterX = ObjectAnimator.ofPropertyValuesHolder(mCompleteWordToGetTextView,
				PropertyValuesHolder.ofFloat(View.SCALE_X, 0f,1.0f)).setDuration(120);
		ObjectAnimator word2BBGetTextSetEnterY = ObjectAnimator.ofPropertyValuesHolder(mCompleteWordToGetTextView,
				PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f,1.0f)).setDuration(120);
		ObjectAnimator word2BBGetTextSetEnterAlpha = ObjectAnimator.ofPropertyValuesHolder(mCompleteWordToGetTextView,
				PropertyValuesHolder.ofFloat(View.ALPHA, 0f,1.0f)).setDuration(120);
		word2BBGetTextSet.playTogether(
				word2BBGetTextSetEnterX,
				word2BBGetTextSetEnterY,
				word2BBGetTextSetEnterAlpha
		);

		allAnimations.add(word2BBGetTextSet);

		AnimatorSet overallSequence = new AnimatorSet();
		// Total main sequence is about 200 + 120 + 120 = 440 ms.
		overallSequence.playSequentially(allAnimations);
		overallSequence.start();
	}

	private void playWordExitAnimation() {
		// The three play calls add independent nodes, so the shrink to 0.9 and the 100 ms fade-out
		// run together.
		AnimatorSet lettersAnim = new AnimatorSet();
		ObjectAnimator normalSize = ObjectAnimator.ofPropertyValuesHolder(mLettersContainerLayout,
				PropertyValuesHolder.ofFloat(View.SCALE_X, 1f,0.9f)).setDuration(120);
		lettersAnim.play(normalSize);
		ObjectAnimator normalSizeY = ObjectAnimator.ofPropertyValuesHolder(mLettersContainerLayout,
				PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f,0.9f)).setDuration(120);
		lettersAnim.play(normalSizeY);
		ObjectAnimator exitLetters = ObjectAnimator.ofPropertyValuesHolder(mLettersContainerLayout,
				PropertyValuesHolder.ofFloat(View.ALPHA, 1f,0f)).setDuration(100);
		lettersAnim.play(exitLetters);

		lettersAnim.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Moves to the next word only after the board is fully transparent.
				playNextTargetWordAnimation();
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		lettersAnim.start();
	}

	private void animateCoinReward() {
		// All three are checked so the coin overlay can be attached to the root layout. If any is
		// missing, the chain ends and no exit or next-word animation runs.
		if (getView() != null && getContext() != null && getActivity() != null) {
			if (BannerAdManager.getInstance().isBannerAdEnabled()) {
				Point navbarSize = NavbarHelper.getNavigationBarSize(getContext());
				// Added to the stored Point itself, shifting the coin destination down by the
				// navigation bar height.
				mCoinToolbarLocation.y += navbarSize.y;
			}

			// A reward of 0 or less skips the coin flight and goes straight to the exit animation.
			final int coinAmountToBeReceived = UserManager.sharedInstance().getPendingWordSearchReward();
			if (coinAmountToBeReceived > 0) {
				// Consumed before the flight starts, so the pending amount is cleared even if the
				// flight never finishes.
				UserManager.sharedInstance().consumePendingWordSearchReward();
				CoinAnimationManager.CoinAnimationListener coinAnimationListener = new CoinAnimationManager.CoinAnimationListener() {
					@Override
					public void didFinishCoinAnimation() {

						// The listener is held statically by CoinAnimationManager, so it is
						// cleared before continuing.
						CoinAnimationManager.setCoinAnimationLstener(null);
						playWordExitAnimation();
					}
				};
				CoinAnimationManager.setCoinAnimationLstener(coinAnimationListener);
				// Coins fly from the screen centre to mCoinToolbarLocation inside this dialog's
				// root layout.
				CoinAnimationManager.animateCoinsToLayoutWithContextWithRewardWithSourceWithDestination(
						mCoinIconDimensions[0],
						mCoinIconDimensions[1],
						getContext(),
						(ConstraintLayout) getView().findViewById(R.id.rootLayout),
						coinAmountToBeReceived,
						ScreenCenterGetter.getScreenCenter(getActivity()),
						mCoinToolbarLocation,
						null
				);
			} else {
				playWordExitAnimation();

			}
		}
	}

	/**
	 * Builds one letter's drop-in animation and immediately puts the tile, text and spark into
	 * their start state, so the letter is hidden even while its start delay is pending. The caller
	 * starts the returned set.
	 */
	private AnimatorSet getFallingLetterAnimationSet(int letterIndex) {
		ImageView imageHolder = mLettersImage.get(letterIndex);
		int animDuration = 120;

		// Start height above the final spot is width * 1.8 * 0.75, negated to point upward. For
		// example, a 40 px tile starts 54 px above. An unlaid-out tile has width 0 and would not
		// drop.
		float firstBounceY = imageHolder.getWidth() * 1.8f * 0.75f;
		firstBounceY *= -1f;
		// The tile begins at 1.8x its size and shrinks to 1x as it lands. The text only moves and
		// fades and is never scaled.
		float startScaleXY = 1.8f;

		imageHolder.setAlpha(0f);
		imageHolder.setTranslationY(firstBounceY);
		imageHolder.setScaleX(startScaleXY);
		imageHolder.setScaleY(startScaleXY);

		TextView textHolder = mLettersText.get(letterIndex);
		textHolder.setAlpha(0f);
		textHolder.setTranslationY(firstBounceY);

		ImageView sparkHolder = mSparksImage.get(letterIndex);
		sparkHolder.setVisibility(View.VISIBLE);
		sparkHolder.setAlpha(0f);
		sparkHolder.setScaleX(1f);
		sparkHolder.setScaleY(1f);

		ObjectAnimator sparkFadeInPart = ObjectAnimator.ofPropertyValuesHolder(sparkHolder,
				PropertyValuesHolder.ofFloat(View.ALPHA, 0f,1f)).setDuration(150);
		// Spark timeline: fade-in 130–280 ms, growth to 3x 130–430 ms, fade-out 230–430 ms. The
		// two fades overlap from 230 to 280 ms.
		sparkFadeInPart.setStartDelay(130);

		ObjectAnimator sparkSizeUp1 = ObjectAnimator.ofPropertyValuesHolder(sparkHolder,
				PropertyValuesHolder.ofFloat(View.SCALE_X, 1f,3.0f)).setDuration(300);
		sparkSizeUp1.setStartDelay(130);
		ObjectAnimator sparkSizeUp2 = ObjectAnimator.ofPropertyValuesHolder(sparkHolder,
				PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f,3.0f)).setDuration(300);
		sparkSizeUp2.setStartDelay(130);
		ObjectAnimator sparkFadeOutPart = ObjectAnimator.ofPropertyValuesHolder(sparkHolder,
				PropertyValuesHolder.ofFloat(View.ALPHA, 1f,0f)).setDuration(200);
		sparkFadeOutPart.setStartDelay(230);

		// Every play call here adds an independent node, so all animators start together and are
		// separated only by their own start delays.
		AnimatorSet letterAnimation = new AnimatorSet();
		ObjectAnimator enterLetterAnimImageHolderY = ObjectAnimator.ofPropertyValuesHolder(imageHolder,
				PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, firstBounceY,0f)).setDuration(animDuration);
		letterAnimation.play(enterLetterAnimImageHolderY);
		ObjectAnimator enterLetterAnimImageHolderScaleX = ObjectAnimator.ofPropertyValuesHolder(imageHolder,
				PropertyValuesHolder.ofFloat(View.SCALE_X, startScaleXY,1f)).setDuration(animDuration);
		letterAnimation.play(enterLetterAnimImageHolderScaleX);
		ObjectAnimator enterLetterAnimImageHolderScaleY = ObjectAnimator.ofPropertyValuesHolder(imageHolder,
				PropertyValuesHolder.ofFloat(View.SCALE_Y, startScaleXY,1f)).setDuration(animDuration);
		letterAnimation.play(enterLetterAnimImageHolderScaleY);
		ObjectAnimator enterLetterAnimImageHolderAlpha = ObjectAnimator.ofPropertyValuesHolder(imageHolder,
				PropertyValuesHolder.ofFloat(View.ALPHA, 0f,1f)).setDuration(100);
		letterAnimation.play(enterLetterAnimImageHolderAlpha);

		ObjectAnimator enterLetterAnimTextHolderY = ObjectAnimator.ofPropertyValuesHolder(textHolder,
				PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, firstBounceY,0f)).setDuration(animDuration);
		letterAnimation.play(enterLetterAnimTextHolderY);
		ObjectAnimator enterLetterAnimTextHolderAlpha = ObjectAnimator.ofPropertyValuesHolder(textHolder,
				PropertyValuesHolder.ofFloat(View.ALPHA, 0f,1f)).setDuration(animDuration);
		letterAnimation.play(enterLetterAnimTextHolderAlpha);

		letterAnimation.play(sparkFadeInPart);

		letterAnimation.play(sparkSizeUp1);
		letterAnimation.play(sparkSizeUp2);
		letterAnimation.play(sparkFadeOutPart);

		return letterAnimation;
	}

	//endregion

	//region Word Search Data Setup

	private void setLettersCount(int count) {

		// Clean up the lists.
		mSparksImage.clear();
		// Both the lists and the container are emptied, so calling this again, as for the next
		// word, leaves no tiles from the previous word.
		mLettersText.clear();
		mLettersImage.clear();

		// Clean up the views.
		mLettersContainerLayout.removeAllViews();
		Context context = this.getContext();
		if (context == null) {
			Log.d("GLOG", "what the!!!");
		}

		// The same typeface is applied to every letter text created in the loop.
		Typeface typeface = Typefaces.get(this.getContext(), "fonts/Jost_SemiBold.ttf");
		// Add new views for letter holder, text, spark. Setup chain for the letter holder.
		int[] letterHolderIDsArray = new int[count];
		// One ConstraintSet is reused: it is re-cloned from the container on each pass so it
		// includes the views just added.
		ConstraintSet set = new ConstraintSet();


		// Scaled gap placed on the start side of every tile except the first.
		int marginDensity = UIScaler.getScaledSize(2.0f);
		for (int i=0; i<count; i++) {
			// Setup letter holder.
			ImageView letterHolder = new ImageView(context);
			// Zero sizes mean match-constraints, so each view takes its size from the constraints
			// set below.
			letterHolder.setLayoutParams(new ConstraintLayout.LayoutParams(0,0));
			letterHolder.setBackgroundResource(R.drawable.letter_holder);
			// IDs are 2000+i for tiles, 4000+i for texts and 6000+i for sparks. For example,
			// letter 3 uses 2003, 4003 and 6003, so the three ranges stay apart only while a word
			// has fewer than 2000 letters.
			int generatedLetterHolderID = 2000 + i;
			letterHolderIDsArray[i] = generatedLetterHolderID;
			letterHolder.setId(generatedLetterHolderID);
			mLettersImage.add(letterHolder);
			mLettersContainerLayout.addView(letterHolder);

			// Setup letter text.
			KATextView letterText = new KATextView(context);
			letterText.setLayoutParams(new ConstraintLayout.LayoutParams(0,0));
			letterText.setTypeface(typeface);
			letterText.setTextColor(Color.WHITE);
			letterText.setShadowLayer(9.0f, 0.0f, 0.0f, Color.WHITE);
			letterText.setGravity(Gravity.CENTER);
			int generatedLetterTextID = 4000 + i;
			letterText.setId(generatedLetterTextID);
			mLettersText.add(letterText);
			mLettersContainerLayout.addView(letterText);

			// Setup spark.
			ImageView sparkImageView = new ImageView(context);
			sparkImageView.setLayoutParams(new ConstraintLayout.LayoutParams(0,0));
			sparkImageView.setBackgroundResource(R.drawable.wordfoundspark);
			int spark_id = 6000 + i;
			sparkImageView.setId(spark_id);
			sparkImageView.setVisibility(View.VISIBLE);
			sparkImageView.setAlpha(0f);
			sparkImageView.setScaleX(1f);
			sparkImageView.setScaleY(1f);
			mSparksImage.add(sparkImageView);
			mLettersContainerLayout.addView(sparkImageView);


			set.clone(mLettersContainerLayout);
			// Each tile is kept square and fills the container's height, so its width follows the
			// height.
			set.setDimensionRatio(generatedLetterHolderID,"1:1");
			set.connect(generatedLetterHolderID, ConstraintSet.TOP, ConstraintSet.PARENT_ID,ConstraintSet.TOP,0);
			set.connect(generatedLetterHolderID, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,ConstraintSet.BOTTOM,0);

			if (i == 0) {
				set.connect(generatedLetterHolderID, ConstraintSet.RIGHT, letterHolderIDsArray[i+1],ConstraintSet.LEFT,0);
				set.connect(generatedLetterHolderID, ConstraintSet.LEFT, ConstraintSet.PARENT_ID,ConstraintSet.LEFT,0);
			} else if (i == count-1) {
				set.connect(generatedLetterHolderID, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,ConstraintSet.RIGHT,0);
				set.connect(generatedLetterHolderID, ConstraintSet.LEFT, letterHolderIDsArray[i-1],ConstraintSet.RIGHT,0);

				set.setMargin(generatedLetterHolderID, ConstraintSet.START, marginDensity);
			} else {
				set.connect(generatedLetterHolderID, ConstraintSet.RIGHT, letterHolderIDsArray[i+1],ConstraintSet.LEFT,0);
				set.connect(generatedLetterHolderID, ConstraintSet.LEFT, letterHolderIDsArray[i-1], ConstraintSet.RIGHT,0);
				set.setMargin(generatedLetterHolderID, ConstraintSet.START, marginDensity);
			}

			// Text and spark are pinned to all four edges of their tile, so both match the tile's
			// size and position.
			set.connect(generatedLetterTextID, ConstraintSet.TOP, letterHolderIDsArray[i],ConstraintSet.TOP,0);
			set.connect(generatedLetterTextID, ConstraintSet.BOTTOM, letterHolderIDsArray[i],ConstraintSet.BOTTOM,0);
			set.connect(generatedLetterTextID, ConstraintSet.LEFT, letterHolderIDsArray[i],ConstraintSet.LEFT,0);
			set.connect(generatedLetterTextID, ConstraintSet.RIGHT, letterHolderIDsArray[i],ConstraintSet.RIGHT,0);

			set.connect(spark_id,ConstraintSet.TOP, letterHolderIDsArray[i],ConstraintSet.TOP,0);
			set.connect(spark_id,ConstraintSet.BOTTOM, letterHolderIDsArray[i],ConstraintSet.BOTTOM,0);
			set.connect(spark_id,ConstraintSet.LEFT, letterHolderIDsArray[i],ConstraintSet.LEFT,0);
			set.connect(spark_id,ConstraintSet.RIGHT, letterHolderIDsArray[i],ConstraintSet.RIGHT,0);
			set.applyTo(mLettersContainerLayout);
		}

		// The final packed chain lays the tiles out in index order from the parent's left to right
		// edge and centres the group.
		set.createHorizontalChain(ConstraintSet.PARENT_ID, ConstraintSet.LEFT, ConstraintSet.PARENT_ID,ConstraintSet.RIGHT,letterHolderIDsArray,null,ConstraintSet.CHAIN_PACKED);
		set.applyTo(mLettersContainerLayout);

	}

	/**
	 * Shrinks the size by 2 px per letter past 4. For example, 4 letters give 28, 8 give 20 and 3
	 * give 30. The result goes through setTextSize in pixels.
	 */
	private int getFontSizeWithWordLength(int length) {
		float mediumPhoneFontSize = 28.0f;
		return (int)(mediumPhoneFontSize - ((length - 4) * 2.0f));
	}

	private void setLetter(int position, char character, WordSearchItem.WordSearchItemLetterState wordSearchItemLetterState, int fontSize) {

		// The text is set whatever the state; only the tile background shows whether a letter is
		// unlocked.
		mLettersText.get(position).setText(String.valueOf(character));
		mLettersText.get(position).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		mLettersText.get(position).setAsAutoResizingTextView();

		switch (wordSearchItemLetterState) {
			// COLLECTIBLE and LOCKED share the plain tile; only UNLOCKED gets the completed tile.
			// Any other state leaves the background unchanged.
			case COLLECTIBLE:
				mLettersImage.get(position).setBackgroundResource(R.drawable.letter_holder);
				break;
			case LOCKED:
				mLettersImage.get(position).setBackgroundResource(R.drawable.letter_holder);
				break;
			case UNLOCKED:
				mLettersImage.get(position).setBackgroundResource(R.drawable.letter_holder_complete);
				break;
		}

	}

	//endregion

	//region Button Listeners

	private void increaseHitBoxSizeForButtons() {
		// Posted so it runs later on the UI thread, after onViewCreated returns. getView() must be
		// non-null when this is called.
		getView().post(() -> expandCloseButtonHitBox());

	}

	private void runStartAnimation() {
		startAnimation();
	}

	private void expandCloseButtonHitBox() {
		ButtonHitBoxSizeManager manager = new ButtonHitBoxSizeManager();
		// Works on mCloseButton, so setButtonListeners must have run first, as it does in
		// onCreateView.
		manager.expandTouchAreaForAllSides(mCloseButton, 0.1f);
		manager.apply();
	}

	public void setButtonListeners(View root) {
		// Despite its local name, this is the popup's close button; it is kept in mCloseButton for
		// the hit-box expansion.
		Button spinButton = (Button) root.findViewById(R.id.settings_close_button);
		mCloseButton = spinButton;
		spinButton.setOnClickListener(v -> onCloseClicked(v));

		SoundPlayingButton okButton = (SoundPlayingButton) root.findViewById(R.id.okButton);
		mOKButton = okButton;
		okButton.setOnClickListener(v -> onOkClicked(v));

		// mParentView is assigned in layoutViews, so this must run after it.
		mParentView.setOnClickListener(v -> handleParentClick(v));
	}
	//endregion

	private void onCloseClicked(View v) {
		// Only WORD_COMPLETE logs as a completed word; the other modes log as alphabets earned.
		if (mPopupMode == WordFoundProgressionDialogMode.WORD_COMPLETE) {
			PopupLogger.logWordSearchWordCompletedPopup("close_button", getSource());
		} else {
			PopupLogger.logWordSearchAlphabetsEarnedPopup("close_button", getSource());
		}
		// The allowing-state-loss variant does not throw if the host's state has already been
		// saved.
		dismissAllowingStateLoss();
	}

        private void onOkClicked(View v) {
            if (mPopupMode == WordFoundProgressionDialogMode.WORD_COMPLETE) {
                PopupLogger.logWordSearchWordCompletedPopup("ok_pressed", getSource());
            } else {
                PopupLogger.logWordSearchAlphabetsEarnedPopup("ok_pressed", getSource());
            }
            dismissAllowingStateLoss();
        }

	private void handleParentClick(View v) {
		// A tap on the root layout cancels the dialog without logging a close or OK event.
		cancel();
	}

	/**
	 * WORD_COMPLETE runs the full coin-and-next-word chain; the other two only drop in the newly
	 * unlocked letters.
	 */
	public enum WordFoundProgressionDialogMode {
		WORD_COMPLETE,
		WORD_INCOMPLETE,
		LAST_WORD_FOUND
	}

	/**
	 * Called from onDismiss whenever the popup closes.
	 */
	public interface WordFoundProgressionDialogListener {
		void onWordFoundProgressionDialogDismissed();
	}

}
