/*
 * Shows a popup that lists store offers through a PostStoreAdapter and tracks whether the
 * offerwall entry can be shown. When the view is built, the adapter is seeded from
 * PostStoreManager's shared isOfferwallAvailable flag, the dialog subscribes to the
 * offerwall-available and offerwall-failed events, and, if the flag is false, a timer starts for
 * the configured number of seconds. Whichever comes first, an event or the timeout, settles the
 * adapter's available and sold-out flags and stops its loading animation; events also cancel the
 * timer. Selecting an item dismisses the popup and then forwards the item to the listener, and
 * dismissals report closing to the listener when one is set.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.adapters.PostStoreAdapter;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.ButtonHitBoxSizeManager;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.ScreenLogger;
import com.alvolor.wordxbeachandroid.managers.PostStoreManager;
import com.alvolor.wordxbeachandroid.models.poststore.PostStoreProduct;

import org.json.JSONException;

public class PostStoreDialog extends WordBeachDialogFragment implements PostStoreAdapter.PostStoreItemListener,
                                                                            EventListener<Event> {

	private ListView mListView;
	private PostStoreAdapter mPostStoreAdapter;
	private Button mCloseButton;
	private PostStoreListener mListener;

	private Handler mHandler;
	private Runnable mRunnable;

	/**
	 * Timeout in seconds, read in onCreate before any view exists; checkOfferwallStatus multiplies
	 * it by 1000, so a config value of 30 gives a 30000 ms delay.
	 */
	private int mOfferwallLoadingTimeOut = 0;

	private static final int POPUP_BASE_WIDTH = 355;
	private static final int POPUP_HEADER_TEXT_SIZE = 36;


	public interface PostStoreListener {
		/**
		 * Callback method for clicking on an item from post store
		 * @param item tapped item
		 */
		void didSelectStoreItemInPostStoreDialog(final PostStoreProduct item);


		/**
		 * Callback method when the popup is closing
		 */
		void didClosePostStoreDialog();
	}



	@Override
	public int getConstraintLayoutId() {
		return R.id.bgConstraintLayout;
	}


	@Override
	public String getPopupName() {
		return "DIALOG_POST_STORE";
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ScreenLogger.logPostStoreScreen();
	}


	// Sets the listener notified about item selection and closing
	public void setPostStoreDialogListener(PostStoreListener listener) {
		mListener = listener;
	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the game is not loaded this returns before reading the timeout or choosing a style,
		// leaving mOfferwallLoadingTimeOut at 0.
		if (!GameHandler.isLoaded()) {
			return;
		}

		setOfferwallLoadingTimeOut();

		if(isAnimationEnabled) {
			setStyle(STYLE_NO_TITLE, R.style.PopupDialog);
		} else {
			setStyle(STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
		}
	}


	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.popup_post_store, null);

		setupView(view);
		layoutView(view);

		PopupLogger.logPostStorePopup("show", getSource());

		return view;
	}

	@Override
	public void onDestroy() {
		// Removes both subscriptions made in setupView so the dispatcher stops calling onEvent
		// once the fragment is destroyed.
		EagerEventDispatcher.removeListener(R.string.event_offerwall_available, this);
		EagerEventDispatcher.removeListener(R.string.event_fail_to_present_offerwall, this);

		if (GameHandler.isLoaded()) {

			if (mPostStoreAdapter != null) {
				mPostStoreAdapter.stopLoadingImageAnimation();
			}
		}

		// Cancels a pending timeout so offerwallTimedOut cannot run after destruction and touch
		// the adapter.
		clearCheckOfferwallStatus();

		super.onDestroy();
	}


	@Override
	public void onDismiss(@NonNull DialogInterface dialog) {
		super.onDismiss(dialog);

		if (mListener != null) {
			// Runs on each dismissal, including the one caused by selecting an item.
			mListener.didClosePostStoreDialog();
		}

		PopupLogger.logPostStorePopup("close_button", getSource());
	}


	@Override
	public void onEvent(@NonNull Event event) {

		// Any event ends the wait, so a later timeout cannot overwrite the state settled here.
		clearCheckOfferwallStatus();

		if (event.getId() == R.string.event_offerwall_available) {

			PostStoreManager.sharedInstance().isOfferwallAvailable = true;

		} else if (event.getId() == R.string.event_fail_to_present_offerwall) {

			PostStoreManager.sharedInstance().isOfferwallAvailable = false;

		}

		// An event id other than the two handled leaves the shared flag as it was but still
		// refreshes the adapter from it.
		mPostStoreAdapter.isOfferwallAvailable = PostStoreManager.sharedInstance().isOfferwallAvailable;
		updateOfferwallStatus();
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		increaseHitBoxSizeForButtons();
	}

	private void increaseHitBoxSizeForButtons() {
		// Posted to the view's queue so the close button has been laid out before its touch area
		// is expanded by 0.10 on every side.
		getView().post(new Runnable() {
			@Override
			public void run() {
				ButtonHitBoxSizeManager buttonHitBoxSizeManager = new ButtonHitBoxSizeManager();
				buttonHitBoxSizeManager.expandTouchAreaForAllSides(mCloseButton, 0.10f);
				buttonHitBoxSizeManager.apply();
			}
		});
	}


	private void checkOfferwallStatus() {

		// No timer is needed when the offerwall is already available, since setupView seeded the
		// adapter with true.
		if (PostStoreManager.sharedInstance().isOfferwallAvailable) {
			return;
		}

		// Stop waiting for the offerwall after the configured timeout
		mRunnable = () -> offerwallTimedOut();
		// A Handler created with no arguments uses the calling thread's looper, which here is the
		// thread running onCreateView.
		mHandler = new Handler();
		mHandler.postDelayed(mRunnable, mOfferwallLoadingTimeOut * 1000);
	}

	/**
	 * Callable more than once: after the first call both fields are null and later calls do
	 * nothing.
	 */
	private void clearCheckOfferwallStatus() {

		if (mHandler != null) {
			if (mRunnable != null) {
				mHandler.removeCallbacks(mRunnable);
				mRunnable = null;
			}
			mHandler = null;
		}
	}


	/**
	 * Reached only if no event arrived in time; unless the shared flag was set to true meanwhile,
	 * updateOfferwallStatus marks the offer as sold out.
	 */
	private void offerwallTimedOut() {
		updateOfferwallStatus();
	}


	private void closeClicked(View view) {
		dismissAllowingStateLoss();
	}


	/**
	 * Configuring the view size for this dialog
	 * @param view
	 */
	private void layoutView(View view) {

		View backgroundView = view.findViewById(getConstraintLayoutId());
		KATextView headerText = view.findViewById(R.id.postStore_headerTextView);

		ViewGroup.LayoutParams backgroundViewParams = backgroundView.getLayoutParams();
		// Width comes from the 355 base value scaled by the base class helper.
		backgroundViewParams.width = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);

		headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HEADER_TEXT_SIZE);
		headerText.setLocalizedText(R.string.free_coin_popup_title);
		headerText.setShadowLayer(15, 0, 0, getColorBlack());
		headerText.setAsAutoResizingTextViewForLocalization();
	}


	/**
	 * Set time out time
	 */
	private void setOfferwallLoadingTimeOut() {

		try {
			mOfferwallLoadingTimeOut = GameHandler.sharedInstance().getConfig().gameConfig.getInt("postStoreRewardedOfferCellTimeout");

		} catch (JSONException e) {
			// JSONObject.getInt throws when the key is missing or not numeric, so the timeout
			// falls back to 30 seconds.
			mOfferwallLoadingTimeOut = 30;
		}
	}

	private void setupListeners(View view) {

		mCloseButton = view.findViewById(R.id.postStore_closeButton);
		mCloseButton.setOnClickListener(v -> closeClicked(v));
	}


	/**
	 * Prepare the view
	 * @param view
	 */
	private void setupView(View view) {

		mListView = view.findViewById(R.id.offerListView);
		mPostStoreAdapter = new PostStoreAdapter(getContext());
		// Routes item taps back to didSelectPostStoreItemInPostStoreAdapter in this dialog.
		mPostStoreAdapter.setListener(this);
		mPostStoreAdapter.isOfferwallAvailable = PostStoreManager.sharedInstance().isOfferwallAvailable;
		mListView.setAdapter(mPostStoreAdapter);
		EagerEventDispatcher.addListener(R.string.event_offerwall_available, this);
		EagerEventDispatcher.addListener(R.string.event_fail_to_present_offerwall, this);
		setupListeners(view);
		// Runs last, after the adapter and event subscriptions exist, because both the timer and
		// onEvent end up writing to mPostStoreAdapter.
		checkOfferwallStatus();
	}


	private void updateOfferwallStatus() {

		// The two adapter flags are always set opposite: available means not sold out, unavailable
		// means sold out.
		if (PostStoreManager.sharedInstance().isOfferwallAvailable) {
			mPostStoreAdapter.isOfferwallAvailable = true;
			mPostStoreAdapter.isOfferwallSouldOut = false;

		} else {
			mPostStoreAdapter.isOfferwallAvailable = false;
			mPostStoreAdapter.isOfferwallSouldOut = true;
		}

		mPostStoreAdapter.notifyDataSetChanged();
		mPostStoreAdapter.stopLoadingImageAnimation();
	}


	// PostStoreAdapter.PostStoreItemListener delegation

	@Override
	public void didSelectPostStoreItemInPostStoreAdapter(PostStoreProduct item) {

		// Dismisses before the listener check, so a tap closes the popup even when no listener is
		// set.
		dismissAllowingStateLoss();

		if (mListener == null) {
			return;
		}

		mListener.didSelectStoreItemInPostStoreDialog(item);
	}
}
