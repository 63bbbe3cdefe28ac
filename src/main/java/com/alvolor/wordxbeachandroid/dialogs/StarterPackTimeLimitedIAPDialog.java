/*
 * Presents a time-limited starter-pack purchase offer in one of two layouts (mode 1 or 2). Before
 * showing, callers inject the product, a data source for the countdown text, a listener and the
 * refresh delay through setters. On recreation, the mode, delay and product are restored from
 * saved state, the product by looking up its ID in StoreManager. The data source and listener are
 * not saved. layoutViews fills in the coin, hint and price values and wires buy and close. A
 * Handler then re-reads the countdown text every delay interval until the data source returns null
 * or the dialog is destroyed. hasConsumedTimeLimitedIAPProduct closes the popup once the matching
 * product has been consumed.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.managers.StoreManager;
import com.alvolor.wordxbeachandroid.managers.TimeLimitedIAPPopupManager;
import com.alvolor.wordxbeachandroid.models.iap.TimeLimitedIAPProduct;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

import java.util.Locale;

public class StarterPackTimeLimitedIAPDialog extends WordBeachDialogFragment implements TimeLimitedIAPPopup, TimeLimitedIAPPopupManager.TimeLimitedIAPPopupManagerListener {
	private static final int POPUP_BASE_WIDTH = 355;
	private static final int HEADER_TEXT_SIZE = 26;
	private static final int PRICE_TEXT_SIZE = 20;
	private static final int COIN_TEXT_SIZE = 20;
	private static final int HINT_TEXT_SIZE = 20;
	private static final int TIME_LIMIT_TEXT_SIZE = 10;

	private static final int BUTTON_TEXT_SIZE_MODE_1 = 20;
	private static final int BUTTON_TEXT_SIZE_MODE_2 = 18;

	private final static int BUTTON_BOTTOM_PADDING_SIZE_MODE_1 = 10;
	private final static int BUTTON_BOTTOM_PADDING_SIZE_MODE_2 = 10;

	/**
	 * Each mode carries an int value, and that int is what goes into the saved-state bundle.
	 */
	public enum STARTER_PACK_DIALOG_MODE {
		STARTER_PACK_DIALOG_MODE_1(1),
		STARTER_PACK_DIALOG_MODE_2(2);
		public final int value;
		STARTER_PACK_DIALOG_MODE(int value) {
			this.value = value;
		}
	}

	private STARTER_PACK_DIALOG_MODE mStarterPackDialogMode;

	private TimeLimitedIAPPopup.TimeLimitedIAPPopupDataSource mTimeLimitedIAPPopupDataSource;
	private TimeLimitedIAPPopup.TimeLimitedIAPPopupListener mTimeLimitedIAPPopupListener;
	private TimeLimitedIAPProduct mTimeLimitedIAPProduct;
	private Handler mTimeLimitTextHandler;

	/**
	 * Milliseconds between countdown refreshes; the default of 1000 refreshes the text once per
	 * second.
	 */
	private long mTimeLimitTextUpdateDelay = 1000;

	private static final String KEY_STARTER_PACK_DIALOG_MODE = "starterPackDialogMode";
	private static final String KEY_TIME_LIMITED_IAP_PRODUCT_IDENTIFIER = "timeLimitedIAPProductIdentifier";
	private static final String KEY_TIME_LIMIT_UPDATE_DELAY = "timeLimitUpdateDelay";

	@Override
	public String getPopupName(){
		return "DIALOG_TIME_LIMITED_IAP";
	}

	@Override
	public int getConstraintLayoutId() {
		return R.id.starterPackLayout;
	}

	@Override
	public void onCancel(@NonNull DialogInterface dialog) {
		super.onCancel(dialog);
		// Runs after the base class has handled the cancel, so back or outside-tap dismissals
		// report a close just like the close button does.
		if(mTimeLimitedIAPPopupListener != null) {
			mTimeLimitedIAPPopupListener.closedTimeLimitedIAPPopup();
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(!GameHandler.isLoaded()){
			return;
		}

		if(isAnimationEnabled) {
			setStyle(STYLE_NO_TITLE, R.style.PopupDialog);
		}
		else{
			setStyle(STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
		}

		if(savedInstanceState != null) {
			// A missing key reads as 0, and any saved value other than 1 or 2 falls back to mode
			// 1.
			int savedMode = savedInstanceState.getInt(KEY_STARTER_PACK_DIALOG_MODE);
			mStarterPackDialogMode = STARTER_PACK_DIALOG_MODE.STARTER_PACK_DIALOG_MODE_1;
			if(savedMode == STARTER_PACK_DIALOG_MODE.STARTER_PACK_DIALOG_MODE_1.value) {
				mStarterPackDialogMode = STARTER_PACK_DIALOG_MODE.STARTER_PACK_DIALOG_MODE_1;
			} else if(savedMode == STARTER_PACK_DIALOG_MODE.STARTER_PACK_DIALOG_MODE_2.value) {
				mStarterPackDialogMode = STARTER_PACK_DIALOG_MODE.STARTER_PACK_DIALOG_MODE_2;
			}

			// If the key is absent this reads 0, which schedules refreshes with no delay.
			mTimeLimitTextUpdateDelay = savedInstanceState.getLong(KEY_TIME_LIMIT_UPDATE_DELAY);

			// The product object is not bundled, only its ID, so the product is fetched again from
			// StoreManager and cast back.
			mTimeLimitedIAPProduct = (TimeLimitedIAPProduct) StoreManager.sharedInstance().getIAPProductWithProductId(savedInstanceState.getString(KEY_TIME_LIMITED_IAP_PRODUCT_IDENTIFIER));
		}

	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.popup_starter_pack_time_limited_iap, container);

		// Defaults to mode 1 when no mode was set, before layoutViews reads the mode.
		if(mStarterPackDialogMode == null) {
			setStarterPackDialogMode(1);
		}

		layoutViews(rootView);

		PopupLogger.logStarterPackTimeLimitedIAPPopup("show", getSource());

		if(mTimeLimitedIAPPopupListener != null) {
			// Notifies the listener only after layoutViews has populated the view.
			mTimeLimitedIAPPopupListener.showedTimeLimitedIAPPopup(mTimeLimitedIAPProduct);
		}

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if(mTimeLimitTextHandler != null) {
			// A null token removes every pending callback, which ends the countdown loop; clearing
			// the field lets a later setup create a fresh handler.
			mTimeLimitTextHandler.removeCallbacksAndMessages(null);
			mTimeLimitTextHandler = null;
		}
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);

		// Assumes both the mode and the product are set; the mode is always set by the time
		// onCreateView has run, but the product must have been injected or restored.
		outState.putInt(KEY_STARTER_PACK_DIALOG_MODE, mStarterPackDialogMode.value);
		outState.putLong(KEY_TIME_LIMIT_UPDATE_DELAY, mTimeLimitTextUpdateDelay);
		outState.putString(KEY_TIME_LIMITED_IAP_PRODUCT_IDENTIFIER, mTimeLimitedIAPProduct.productID);
	}

	@Override
	public void hasConsumedTimeLimitedIAPProduct(final TimeLimitedIAPProduct timeLimitedIAPProduct) {

		// Consumption of any other product is ignored; only the product this popup offers closes
		// it.
		if(!timeLimitedIAPProduct.productID.equals(mTimeLimitedIAPProduct.productID)) {
			return;
		}

		// Dismissal is switched onto the UI thread, so this callback may be invoked from any
		// thread.
		getActivity().runOnUiThread(() -> {
			// A hidden popup is dismissed without starting the queue; a visible one uses the
			// normal state-loss-tolerant dismissal.
			if(mIsHidden) {
				dismissPopupWithoutStartingQueue();
			} else {
				dismissAllowingStateLoss();
			}
		});
	}

	@Override
	public void setDataSourceForTimeLimitedIAPPopup(final TimeLimitedIAPPopupDataSource timeLimitedIAPPopupDataSource) {
		mTimeLimitedIAPPopupDataSource = timeLimitedIAPPopupDataSource;
	}

	@Override
	public void setListenerForTimeLimitedIAPPopup(final TimeLimitedIAPPopupListener timeLimitedIAPPopupListener) {
		mTimeLimitedIAPPopupListener = timeLimitedIAPPopupListener;
	}

	@Override
	public void setTimeLimitedIAPProductForPopup(final TimeLimitedIAPProduct timeLimitedIAPProduct) {
		mTimeLimitedIAPProduct = timeLimitedIAPProduct;
	}

	@Override
	public void setTimeLimitTextUpdateDelay(final long updateDelay) {
		mTimeLimitTextUpdateDelay = updateDelay;
	}

	@Override
	public void updateTimeLimitText() {
		// Before the view exists, or after it is gone, there is nothing to update.
		if(getView() == null) {
			return;
		}

		// Goes through setupTimeLimitTextView, so each call also posts its own follow-up refresh
		// on the shared handler.
		setupTimeLimitTextView((TextView)(getView().findViewById(R.id.starterPackTimeLimitText)));
	}

	/**
	 * Maps an int to a mode: 1 and 2 choose their mode, and any other value, such as 0 or 3, gives
	 * mode 1.
	 */
	public void setStarterPackDialogMode(int mode) {

		mStarterPackDialogMode = STARTER_PACK_DIALOG_MODE.STARTER_PACK_DIALOG_MODE_1;
		if(mode == STARTER_PACK_DIALOG_MODE.STARTER_PACK_DIALOG_MODE_1.value) {
			mStarterPackDialogMode = STARTER_PACK_DIALOG_MODE.STARTER_PACK_DIALOG_MODE_1;
		} else if(mode == STARTER_PACK_DIALOG_MODE.STARTER_PACK_DIALOG_MODE_2.value) {
			mStarterPackDialogMode = STARTER_PACK_DIALOG_MODE.STARTER_PACK_DIALOG_MODE_2;
		}
	}

	private void layoutViews(View currentView) {
		View layout = currentView.findViewById(getConstraintLayoutId());
		ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
		layoutParams.width = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);

		KATextView headerText = (KATextView) currentView.findViewById(R.id.headerText);
		headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, HEADER_TEXT_SIZE);
		headerText.setLocalizedText(R.string.starter_pack_title_text);
		headerText.setAsAutoResizingTextViewForLocalization();

		TextView coinText = currentView.findViewById(R.id.starterPackCoinText);
		coinText.setTextSize(TypedValue.COMPLEX_UNIT_PX, COIN_TEXT_SIZE);
		// These values need mTimeLimitedIAPProduct to be set before the view is built.
		coinText.setText(String.valueOf(mTimeLimitedIAPProduct.coinReward));

		TextView hintText = currentView.findViewById(R.id.starterPackHintText);
		hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, HINT_TEXT_SIZE);
		hintText.setText(String.valueOf(mTimeLimitedIAPProduct.getBoostRevealCount()));

		TextView priceText = currentView.findViewById(R.id.starterPackPriceText);

		setupTimeLimitTextView((TextView)currentView.findViewById(R.id.starterPackTimeLimitText));

		final SoundPlayingButton buyButton = currentView.findViewById(R.id.starterPackBuyButton);
		buyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mTimeLimitedIAPPopupListener != null) {
					// Only the product ID is forwarded; the purchase itself is left to the
					// listener.
					mTimeLimitedIAPPopupListener.pressedBuyButtonFromTimeLimitedIAPPopup(mTimeLimitedIAPProduct.productID);
				}
			}
		});

		SoundPlayingButton closeButton = currentView.findViewById(R.id.closeButton);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses first and then notifies, matching the order used in onCancel.
				dismissAllowingStateLoss();
				if(mTimeLimitedIAPPopupListener != null) {
					mTimeLimitedIAPPopupListener.closedTimeLimitedIAPPopup();
				}
			}
		});

		String currencyString = mTimeLimitedIAPProduct.getLocalizedPrice();
		// A null or empty store price falls back to the raw price in the default locale, e.g. 4.99
		// gives "$4.99", or "$4,99" where the decimal separator is a comma.
		if(currencyString == null || currencyString.isEmpty()) {
			currencyString = String.format(Locale.getDefault(), "$%.2f", mTimeLimitedIAPProduct.price);
		}

		// Mode 1 shows the price in its own text view and the buy text at a 0.8 factor; mode 2
		// hides that view and builds the price into the button string.
		if(mStarterPackDialogMode == STARTER_PACK_DIALOG_MODE.STARTER_PACK_DIALOG_MODE_1) {
			buyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, BUTTON_TEXT_SIZE_MODE_1);
			buyButton.setPadding(0, 0, 0, BUTTON_BOTTOM_PADDING_SIZE_MODE_1);

			priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, PRICE_TEXT_SIZE);
			priceText.setPadding(0, 0, 0, BUTTON_BOTTOM_PADDING_SIZE_MODE_1);
			priceText.setText(currencyString);

			buyButton.setLocalizedText(R.string.starter_pack_buy_button_text_1, 0.8f);
		} else if(mStarterPackDialogMode == STARTER_PACK_DIALOG_MODE.STARTER_PACK_DIALOG_MODE_2) {
			buyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, BUTTON_TEXT_SIZE_MODE_2);
			buyButton.setPadding(0, 0, 0, BUTTON_BOTTOM_PADDING_SIZE_MODE_2);

			priceText.setVisibility(View.GONE);

			buyButton.setLocalizedTextWithFormat(R.string.starter_pack_buy_button_text_2, currencyString);
		}
	}

	private void setupTimeLimitTextView(final TextView timeLimitTextView) {
		timeLimitTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TIME_LIMIT_TEXT_SIZE);
		// Starts the self-rescheduling refresh loop, after the text size has been set.
		setTimeLimitTextRecursively(timeLimitTextView);
	}

	/**
	 * Static helper the posted Runnable calls back through, with the dialog passed in explicitly.
	 */
	private static void refreshTimeLimitText(final StarterPackTimeLimitedIAPDialog dialog, final TextView textView) {
		dialog.setTimeLimitTextRecursively(textView);
	}

	// Updates the time limit text and schedules the next update while the data source still provides text.
	private void setTimeLimitTextRecursively(final TextView timeLimitTextView) {
		// With no data source, or when it returns null text, the loop stops and nothing is
		// rescheduled; returning null is how a data source ends the countdown.
		if(mTimeLimitedIAPPopupDataSource == null) {
			return;
		}

		String updatedText = mTimeLimitedIAPPopupDataSource.getTextForTimeLimitString(mTimeLimitedIAPProduct);
		if(updatedText == null) {
			return;
		}

		timeLimitTextView.setText(updatedText);

		if(mTimeLimitTextHandler == null) {
			// Created lazily on the main looper, which needs a non-null Context at this point;
			// later calls reuse the same handler.
			mTimeLimitTextHandler = new Handler(getContext().getMainLooper());
		}

		// Each run posts the next one after mTimeLimitTextUpdateDelay ms, keeping the dialog and
		// text view referenced until onDestroy clears the handler's callbacks.
		mTimeLimitTextHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshTimeLimitText(StarterPackTimeLimitedIAPDialog.this, timeLimitTextView);
			}
		}, mTimeLimitTextUpdateDelay);
	}
}
