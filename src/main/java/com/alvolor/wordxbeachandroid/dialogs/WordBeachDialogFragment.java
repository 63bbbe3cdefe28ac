/*
 * Base DialogFragment for the game's popups: it makes the dialog an immersive window that does not
 * dim by itself and sizes it to the scaled popup width. It reports dimming and dismissal to the
 * rest of the app, and offers helpers for hiding, moving, banner buttons and debug hit boxes. The
 * lifecycle order matters. onCreate caches device ad and animation flags and restores the hidden
 * and fullscreen state; onCreateDialog sets window flags and width; onViewCreated dims the
 * background. A one-shot layout listener from onActivityCreated then places the window above the
 * banner and records originalPosition before visibility is applied. onDismiss undoes the dim and
 * tells the WordBeachPopupListener whether the popup queue should continue.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alvolor.androidsharedlibs.solrino.core.KooAdType;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.ads.banner.BannerAdManager;
import com.alvolor.wordxbeachandroid.helpers.AdjustedSizeForBannerHelper;
import com.alvolor.wordxbeachandroid.helpers.ChromebookHelper;
import com.alvolor.wordxbeachandroid.helpers.DeviceSegmentationHelper;
import com.alvolor.wordxbeachandroid.helpers.KATouchDelegate;
import com.alvolor.wordxbeachandroid.helpers.NavbarHelper;
import com.alvolor.wordxbeachandroid.helpers.TouchDelegateComposite;
import com.alvolor.wordxbeachandroid.helpers.UIScaler;
import com.alvolor.wordxbeachandroid.helpers.ViewPropertyHelper;
import com.alvolor.wordxbeachandroid.helpers.WindowAttributeHelper;
import com.alvolor.wordxbeachandroid.managers.PopupQueuer;
import com.alvolor.wordxbeachandroid.managers.PostStoreManager;
import com.alvolor.wordxbeachandroid.managers.StoreManager;
import com.alvolor.wordxbeachandroid.managers.ViewAnimationManager;
import com.alvolor.wordxbeachandroid.models.events.DimBackgroundEvent;
import com.alvolor.wordxbeachandroid.systems.sound.SoundManager;

import java.lang.reflect.Field;

public class WordBeachDialogFragment extends DialogFragment implements WordBeachPopup {

	/**
	 * Default dim amount sent in the DimBackgroundEvent from onViewCreated; subclasses change it
	 * through getDimBackgroundValue.
	 */
	public static final float DIM_BACKGROUND_VALUE = 0.6f;

	private static final int ANIMATION_ZOOM_IN_DURATION = 550;//ms
	/**
	 * Reference width passed to UIScaler.setup in onCreate, and the default for mPopupBaseWidth.
	 */
	private static final int POPUP_BASE_SCREEN_WIDTH = 360;
	protected static final int SHADOW_RADIUS = 15;
	private static final String TAG = "WordBeachDialogFragment";

    // member variables
    protected WordBeachPopup.WordBeachPopupDataSource mPopupDataSource;
    protected WordBeachPopup.WordBeachPopupListener mPopupListener;

    /**
     * Read in onDismiss and handed to the listener; dismissPopupWithoutStartingQueue sets it to
     * false before dismissing.
     */
    protected boolean mStartQueueAfterClosingPopup = true; //default
	/**
	 * Kept by showDialog and hideDialog, saved in onSaveInstanceState and reapplied by
	 * setupVisibility, so a hidden popup stays hidden after recreation.
	 */
	protected boolean mIsHidden = false;
	protected boolean mIsFullScreen = false; //isFullScreen will put the popup in fullscreen immersive mode
	protected boolean mIsFullScreenWithBanner = false; //isFullScreenWithBanner will will allow space for banner views
    protected int mPopupBaseWidth = POPUP_BASE_SCREEN_WIDTH; //change this variable to allow the popup to have a different base width
	protected boolean isRvAdsDisabledForDevice;
	protected boolean isBanAdsDisabledForDevice;
	protected boolean isIntAdsDisabledForDevice;
	private static final String IS_HIDDEN_KEY = "isHidden";
	private static final String IS_FULLSCREEN_KEY = "isFullScreen";
	private static final String IS_FULLSCREEN_WITH_BANNER = "isFullScreenWithBanner";

	/**
	 * Called once, after the first layout pass has positioned the window and recorded
	 * originalPosition.
	 */
	public LevelCompleteDialogViewChangeListener changeViewListener;
	/**
	 * Absolute centre of the content view after the first layout; setHeight animates away from it
	 * and resetPosition animates back to it.
	 */
	protected Point originalPosition;
	protected boolean isAnimationEnabled;
	/**
	 * True while a store dialog is open from this popup, or when this popup is itself an
	 * IAPStoreDialog; it blocks pressedTurnOffAds from opening a second store.
	 */
	protected boolean iapStoreShown;

	/**
	 * Returns false only when no Dialog exists yet; otherwise cancelling runs the normal dismissal
	 * path, including onDismiss.
	 */
	public boolean cancel() {
		Dialog dialog = getDialog();

		if (dialog == null) {
			return false;
		}

		dialog.cancel();

		return true;
	}

	@Override
	public void onDismiss(@NonNull final DialogInterface dialog) {
		// Sound and undimming run on every dismissal, whether or not the popup was cancelable and
		// dimmed in onViewCreated.
		SoundManager.playPopupCloseSFX();

		//
		// Let the super class handle it first.
		//
		super.onDismiss(dialog);

		iapStoreShown = false;
		// A dim value of 0 clears the background dim that onViewCreated requested.
		EagerEventDispatcher.dispatch(new DimBackgroundEvent(this, 0f, getActivity()));

        if (mPopupListener != null) {
            // The listener decides from the flag whether to show the next queued popup.
            mPopupListener.didDismissPopup(this, mStartQueueAfterClosingPopup);
        }
	}

	public interface LevelCompleteDialogViewChangeListener {
		void didChange();
	}

	@Override
    public String getPopupName() {
        return "DEFAULT_POPUP_NAME";
    }

    @Override
    public WordBeachPopup.WordBeachPopupType getPopupType() {
        return WordBeachPopup.WordBeachPopupType.DIALOG_FRAGMENT;
    }

    @Override
    public void dismissPopupWithoutStartingQueue() {
        mStartQueueAfterClosingPopup = false;
        dismissPopup();
    }

    @Override
    public void dismissPopup() {
        try {
            // Allowing state loss lets the popup close even after the activity has saved its
            // state.
            dismissAllowingStateLoss();
        } catch (IllegalStateException e) {
            Log.e(TAG, Log.getStackTraceString(e));
            // If dismissing throws, the fragment is removed with a direct transaction instead;
            // without an attached activity there is no manager to remove it from, so the popup
            // stays as it is.
            if (getActivity() == null) {
                return;
            }

            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            if (fragmentManager == null) {
                return;
            }

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(this);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void setPopupDataSource(WordBeachPopup.WordBeachPopupDataSource dataSource) {
        mPopupDataSource = dataSource;
    }

    @Override
    public void setPopupListener(WordBeachPopup.WordBeachPopupListener listener) {
        mPopupListener = listener;
    }

    public String getSource() {
        if (mPopupDataSource != null) {
            return mPopupDataSource.getScreenName();
        } else {
            // An empty string stands for "no data source set".
            return "";
        }
    }

    @NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog =  super.onCreateDialog(savedInstanceState);
		Window window = dialog.getWindow();

		if (window != null) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // Manually remove the dim requirement of the dialog to use eager event dispatching
			// Not touch modal: touches outside the dialog's bounds go to the windows behind it.
			window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
			// The window starts out not focusable and only becomes focusable in the show listener,
			// after the immersive flags are on its decor view.
			window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

			// Runs each time the dialog is shown, so the immersive system UI flags are reapplied
			// on every show.
			dialog.setOnShowListener(dialog1 -> {
				int flags =
						View.SYSTEM_UI_FLAG_LAYOUT_STABLE
								| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
								| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
								| View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
								| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
				dialog.getWindow().getDecorView().setSystemUiVisibility(flags);
				//Clear the not focusable flag from the window
				dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			});

			if (!ChromebookHelper.isDeviceChromebook()) {
				// Lets the window extend past the screen's decor areas, except on Chromebooks.
				window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			}

			int scaledPopupBaseWidth = UIScaler.getScaledSize(mPopupBaseWidth);
			window.setLayout(scaledPopupBaseWidth, ViewGroup.LayoutParams.WRAP_CONTENT);// Base the dialog width on the scaled popup base width.
		}

		return dialog;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//required by uiscaler
		UIScaler.setup(getResources(), POPUP_BASE_SCREEN_WIDTH);

		// Device ad and animation flags are read once per fragment creation and cached for
		// subclasses and showDialog/hideDialog.
		this.isBanAdsDisabledForDevice = DeviceSegmentationHelper.isAdsDisabledForDevice(KooAdType.KooAdTypeBanner);
		this.isIntAdsDisabledForDevice = DeviceSegmentationHelper.isAdsDisabledForDevice(KooAdType.KooAdTypeInterstitial);
		this.isRvAdsDisabledForDevice = DeviceSegmentationHelper.isAdsDisabledForDevice(KooAdType.KooAdTypeVideo);
		this.isAnimationEnabled = !DeviceSegmentationHelper.isAnimationDisabledForDevice();
		// A store popup starts with the flag set, so its own banner button can't open another
		// store on top of it.
		this.iapStoreShown = this instanceof IAPStoreDialog;

		// The saved flags exist only when the fragment is being recreated; a fresh popup keeps the
		// defaults set by its creator.
		if (savedInstanceState == null) {
			return;
		}

		//restore the saved values when the fragment is recreated
		mIsHidden = savedInstanceState.getBoolean(IS_HIDDEN_KEY);
		mIsFullScreen = savedInstanceState.getBoolean(IS_FULLSCREEN_KEY);
		mIsFullScreenWithBanner = savedInstanceState.getBoolean(IS_FULLSCREEN_WITH_BANNER);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);


		// Layout adjustment has to wait for the view to exist, which requireView in the next
		// method demands.
		adjustLayoutOnActivityCreated();
	}

	public void adjustLayoutOnActivityCreated(){
		View rootView = requireView();
		final ViewTreeObserver observer = rootView.getViewTreeObserver();
		// One-shot listener: it removes itself on the first callback that finds a view, so the
		// repositioning and visibility setup happen once per view.
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public final void onGlobalLayout() {
				View view = getView();
				if (view != null) {
					view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					if(BannerAdManager.getInstance().isBannerAdEnabled()){
						// Repositioning applies to normal popups and to fullscreen popups that
						// leave room for a banner, but not to plain fullscreen ones.
						if(!mIsFullScreen || mIsFullScreenWithBanner){
									//Banner added, layout has been measured. This allows to adjust y in response to banner
									int layoutHeight = view.getHeight();

									Window window = requireDialog().getWindow();
									if (window != null) {
										window.setGravity(Gravity.BOTTOM);

										WindowManager.LayoutParams params = window.getAttributes();

										int bannerHeight = (int) getResources().getDimension(R.dimen.bannerHeight);

										int navbarHeight = NavbarHelper.getNavbarHeight(getContext());

										// With bottom gravity, y is the gap from the screen bottom
										// to the dialog; this centres the dialog in the height
										// above the banner. Example: screen 2000, banner 100,
										// layout 600 gives 950 - 300 + 100 = 750, and a navbar of
										// 120 adds 60 for 810.
										int ypos = (getResources().getDisplayMetrics().heightPixels - bannerHeight) / 2 - layoutHeight / 2 + bannerHeight;

										ypos += (navbarHeight / 2);//Make up for the difference between top and bottom margin from the navbar
										params.y = ypos;
										window.setAttributes(params);
								}
							}
						}

					// Recorded after any repositioning above, so animations in setHeight and
					// resetPosition start from the final centre.
					originalPosition = ViewPropertyHelper.viewAbsoluteCenterPoint(view);
					setupVisibility();
					// From now on onResume may reapply visibility; before this point it skips that
					// step.
					mInitialVisibilityHasBeenSetup = true;
					if (changeViewListener != null) {
						changeViewListener.didChange();
					}
				}
			}
		});
	}

	protected boolean mInitialVisibilityHasBeenSetup = false;

	public boolean isInitialVisibilityHasBeenSetup() {
		return mInitialVisibilityHasBeenSetup;
	}

	/**
	 * Subclasses return the id of their root layout; onConfigurationChanged and
	 * showHitBoxOfClickableViews look it up by this id and skip or start their work there.
	 */
	public int getConstraintLayoutId() {
		return 0;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reapplied on every resume, and focusability is restored each time as in the show
		// listener.
		WindowAttributeHelper.setupWindowAttributes(getDialog().getWindow());
		getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

		if (!mInitialVisibilityHasBeenSetup) {
			return;
		}

		setupVisibility();
	}

	@Override
	public void onStart() {
		super.onStart();

		setupLayoutOnStart();
	}

    public void setupLayoutOnStart() {

		// Only the two fullscreen modes resize the window; other popups keep the width set in
		// onCreateDialog.
		if (!mIsFullScreen && !mIsFullScreenWithBanner) {
			return;
		}

		Dialog dialog = getDialog();

		if (dialog == null || dialog.getWindow() == null) {
			return;
		}

		if (getActivity() == null) {
			return;
		}

		// The dialog takes the activity decor view's current size, so it matches what the activity
		// window measured at this point.
		int width = getActivity().getWindow().getDecorView().getWidth();
		int height = getActivity().getWindow().getDecorView().getHeight();


		dialog.getWindow().setLayout(width, height);
	}

	public void setupVisibility() {
		// Only hides; a popup that is not flagged hidden is left as it is, and showing is done by
		// showDialog.
		if (mIsHidden) {
			hideDialog();
		}
	}

	/**
	 * What to do when the screen rotates, including responding to system UI changes
	 * @param newConfig revised configuration
	 */
	@Override
	public void onConfigurationChanged(@NonNull final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (getView() == null) {
			return;
		}

		View layout = getView().findViewById(this.getConstraintLayoutId());
		if (layout == null) {
			return;
		}

		// Posted so the width update runs on the UI thread after the configuration change has been
		// handled.
		getView().post(new Runnable() {
			@Override
			public void run() {
				final Dialog dialog = getDialog();

				if (dialog == null) {
					return;
				}

				final Window window = dialog.getWindow();
				if (window == null) {
					return;
				}

				//For popups generated from xml, maintain the width
				int scaledPopupBaseWidth = UIScaler.getScaledSize(mPopupBaseWidth);//This will preserve the width scale of the dialog according to the width

				//Update the layout's width according to the scaled base width + the value given by getAdjustedSize().
				int scaledPopupWidth = UIScaler.getScaledSize(mPopupBaseWidth);

				// The inner layout gets the banner-adjusted width, while the window below keeps
				// the unadjusted scaled width.
				layout.getLayoutParams().width = getAdjustedSizeForBanner(scaledPopupWidth);

				window.setLayout(scaledPopupBaseWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
		});
	}

	public void setHeight(int height) {
		View contentView = getView();
		if (contentView == null) {
			return;
		}

		// Needs originalPosition, which the first layout pass records; the target moves upward by
		// the scaled and banner-adjusted height over 400 ms.
		Point newPoint = new Point(originalPosition);
		newPoint.y -= getAdjustedAndScaledSizeForContainer(height);
		Animator translateAnimator = ViewAnimationManager.getAnimateViewInTwoPointsAnimator(contentView,
				originalPosition, newPoint, 400);
		translateAnimator.start();
	}

	public void resetPosition() {
		View contentView = getView();
		if (contentView == null) {
			return;
		}

		Animator translateAnimator = ViewAnimationManager.getAnimateViewInTwoPointsAnimator(contentView,
				ViewPropertyHelper.viewAbsoluteCenterPoint(contentView), originalPosition, 400);
		translateAnimator.start();
	}

	/**
	 * Dims the background and plays the popup open sound for cancelable popups.
	 */
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Non-cancelable popups skip both the dim and the open sound.
		if (!isCancelable()) {
			return;
		}

		EagerEventDispatcher.dispatch(new DimBackgroundEvent(this, this.getDimBackgroundValue(), getActivity()));

		SoundManager.playPopupOpenSFX();
	}

	/**
	 * Override this method to dim the background with a different value less than or equal to 1.0f. Useful for a transparent background.
	 *
	 * @return The number should be between 0.0f and 1.0f.
	 */
	public float getDimBackgroundValue()
	{
		return DIM_BACKGROUND_VALUE;
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);

		// These keys are read back in onCreate when the fragment is recreated.
		outState.putBoolean(IS_HIDDEN_KEY, mIsHidden);
		outState.putBoolean(IS_FULLSCREEN_KEY, mIsFullScreen);
		outState.putBoolean(IS_FULLSCREEN_WITH_BANNER, mIsFullScreenWithBanner);
	}

	public int getColorBlack() {
		Context context = getContext();
		if (context == null) {
			// With no context the resource color can't be resolved, so opaque black is returned
			// instead.
			return Color.BLACK;
		}

		return ContextCompat.getColor(context, R.color.colorTransparentBlack);
	}

	public void iapStore(String source, boolean shouldHideNoAds) {
		IAPStoreDialog mIAPStore = new IAPStoreDialog();
		mIAPStore.shouldHideNoAds(shouldHideNoAds);
		//set the iap source
		GameHandler.sharedInstance().getAnalyticsManager().setIapSource(source);

		PopupQueuer popupQueuer = GameHandler.sharedInstance().getPopupQueuer();
		// With an empty queue the store is enqueued and started; otherwise it replaces the first
		// queued popup.
		if (popupQueuer.isPopupQueueEmpty()) {
			popupQueuer.addPopupToQueue(mIAPStore);
			popupQueuer.startQueuedPopup();
		} else {
			popupQueuer.switchDialogFragmentWithFirstOnQueue(mIAPStore);
		}

		PostStoreManager.sharedInstance().incrementShowOfferListPopupInterval();

		// This popup closes with the queue flag false, so its dismissal doesn't start the queue
		// again while the store is being shown.
		dismissPopupWithoutStartingQueue();
	}

	public void hideNavigationBar() {
		Activity activity = getActivity();

		//The activity may be null when this is called too early
		if (activity == null) {
			return;
		}

		// Applied to the activity's window, not the dialog's; the dialog's own flags are set in
		// the show listener in onCreateDialog.
		activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	protected View bannerInvisibleView;
	protected Button removeBannerAdButton;

	/**
	 * Either view may be absent from a subclass layout; both lead to the same purchase flow when
	 * present.
	 */
	public void prepareBannerViews(@NonNull View parentView) {
		bannerInvisibleView = parentView.findViewById(R.id.bannerInvisibleView);
		if (bannerInvisibleView != null) {
			bannerInvisibleView.setOnClickListener(v -> pressedTurnOffAds());
		}

		removeBannerAdButton = parentView.findViewById(R.id.remove_banner_ads_button);
		if (removeBannerAdButton != null) {
			removeBannerAdButton.setOnClickListener(v -> pressedTurnOffAds());
		}
	}

	public void bringRemoveBannerAdButtonToFront() {
		requireActivity().runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				if (removeBannerAdButton != null) {
					removeBannerAdButton.bringToFront();
				}
			}
		});
	}

	/**
	 * This is called when the remove banner ads button or the banner invisible view is clicked
	 */
	public void pressedTurnOffAds() {
		requireActivity().runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				// Only acts when no-ads has not been bought and no store is open; the flag is set
				// first so repeated taps open one store. onDismiss clears it again.
				if(!StoreManager.sharedInstance().successfullyPurchasedNoAds && !iapStoreShown){
					iapStoreShown = true;
					// The source "banner_image" is passed to analytics by iapStore, and the no-ads
					// entry is hidden in the store that opens.
					iapStore("banner_image", true);
					StoreManager.sharedInstance().buyWithNoAlert("com.alvolor.wordxbeachandroid.p3", getActivity());
				}
			}
		});
	}

	public void showBannerAdViews() {
		requireActivity().runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				if (bannerInvisibleView != null) {
					// The invisible view becomes INVISIBLE and keeps its layout space, while
					// hideBannerAdViews uses GONE for both views.
					bannerInvisibleView.setVisibility(View.INVISIBLE);
				}

				//only show remove banner ads now
				if (removeBannerAdButton != null) {
					removeBannerAdButton.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	public void hideBannerAdViews() {
		requireActivity().runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				if (bannerInvisibleView != null) {
					bannerInvisibleView.setVisibility(View.GONE);
				}
				if (removeBannerAdButton != null) {
					removeBannerAdButton.setVisibility(View.GONE);
				}
			}
		});
	}

	public void showDialog() {
		Dialog popupDialog = getDialog();
		if (popupDialog != null) {
			// On API 24 and later with animations enabled, the view is animated instead of showing
			// the dialog window; fillAfter keeps the end frame.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isAnimationEnabled) {
				Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in_popupwindow);
				animation.setFillAfter(true);

				if (getView() != null) {
					getView().startAnimation(animation);
				}
			} else {
				popupDialog.show();
			}
			// The hidden flag is updated only when a dialog exists.
			mIsHidden = false;
		}
	}

	public void hideDialog() {
		Dialog popupDialog = getDialog();
		if (popupDialog != null) {
			// Mirrors showDialog: with animation the window stays shown and only the content
			// animates out, and fillAfter keeps it in its zoomed-out state.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isAnimationEnabled) {

				Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_out_popupwindow);
				animation.setFillAfter(true);

				if (getView() != null) {
					getView().startAnimation(animation);
				}
			} else {
				popupDialog.hide();
			}
			mIsHidden = true;
		}
	}



	/**
	 * Adjusts a size to account for the banner. This is the 'adjusted size'.
	 * @param sizeToAdjust size to adjust
	 * @return adjusted size
	 */
	public int getAdjustedSizeForBanner(int sizeToAdjust) {
		return AdjustedSizeForBannerHelper.getAdjustedSize(sizeToAdjust);
	}

	public int getAdjustedAndScaledSizeForContainer(int sizeToAdjustAndScale) {
		// Scaling comes before the banner adjustment, so the adjustment works on the scaled pixel
		// size.
		int scaledSizeToAdjust = UIScaler.getScaledSize(sizeToAdjustAndScale);
		return AdjustedSizeForBannerHelper.getAdjustedSize(scaledSizeToAdjust);
	}

	private void setBackgroundOfParentToShowHitBoxWithRect(@NonNull ViewGroup viewGroup, Rect targetRect) {
		try {
			Bitmap backgroundImageBitmap;
			//Start with what's already the background
			Drawable backgroundDrawable = viewGroup.getBackground();
			if (backgroundDrawable != null) {
				if (backgroundDrawable instanceof BitmapDrawable) {
					BitmapDrawable backgroundBitmapDrawable = (BitmapDrawable) backgroundDrawable;
					backgroundImageBitmap = backgroundBitmapDrawable.getBitmap();
					// A mutable ARGB_8888 copy is needed because a Canvas can only draw into a
					// mutable bitmap, and the original drawable's bitmap is left untouched.
					backgroundImageBitmap = backgroundImageBitmap.copy(Bitmap.Config.ARGB_8888, true);

					// Scaling to the group's size lines the bitmap up with the rect, which is in
					// the group's coordinates.
					backgroundImageBitmap = Bitmap.createScaledBitmap(backgroundImageBitmap, viewGroup.getWidth(), viewGroup.getHeight(), false);
				} else {
					//the background is not a bitmap, just setting background to a transparent bitmap
					backgroundImageBitmap = Bitmap.createBitmap(viewGroup.getWidth(), viewGroup.getHeight(), Bitmap.Config.ARGB_8888);
				}
			} else {
				//no background/drawable associated to the parent, just setting background to a transparent bitmap
				backgroundImageBitmap = Bitmap.createBitmap(viewGroup.getWidth(), viewGroup.getHeight(), Bitmap.Config.ARGB_8888);
			}

			// The new background is a BitmapDrawable, so later calls copy it and draw on top;
			// several hit boxes can collect in one parent.
			Canvas canvas = new Canvas(backgroundImageBitmap);
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			// Semi-transparent red, so what lies under the hit box stays visible.
			int hitboxColor = Color.argb(122, 255, 0, 0);
			paint.setColor(hitboxColor);
			canvas.drawRect(targetRect, paint);

			BitmapDrawable bitmapDrawable = new BitmapDrawable(backgroundImageBitmap);

			viewGroup.setBackground(bitmapDrawable);
		} catch (Exception e) {
			//show the error instead of crashing
			Toast.makeText(getContext(), "ERROR SHOWING HITBOX: " + e, Toast.LENGTH_LONG).show();
		}
	}

	private void setBackgroundOfViewsParentToShowHitBox(@NonNull View view) {
		// Hidden or detached views have no hit box to draw.
		if (view.getVisibility() == View.GONE || view.getVisibility() == View.INVISIBLE || view.getParent() == null) {
			return;
		}
		ViewGroup viewGroup = (ViewGroup) view.getParent();
		Rect targetRect = new Rect();
		// Without a delegate the view's hit rect, already in parent coordinates, is drawn;
		// otherwise the delegate's bounds are used.
		if (view.getTouchDelegate() == null) {
			//set the targetRect to this view, get the hitRect and slap that hitRect onto the parent
			view.getHitRect(targetRect);
		} else {
			KATouchDelegate touchDelegate = (KATouchDelegate) view.getTouchDelegate();

			targetRect = touchDelegate.getDelegateBounds();
		}

		// An empty rect, for example from a view that has not been laid out yet, is skipped.
		if (targetRect.width() <= 0 || targetRect.height() <= 0) {
			//invalid target rect to show a hitbox
			return;
		}

		setBackgroundOfParentToShowHitBoxWithRect(viewGroup, targetRect);
	}

	// This method is not meant to be accessed outside of this class.
	// Use showHitBoxOfClickableViews() instead
	private void showHitBoxOfView(@NonNull View view) {
		// Depth-first: children are drawn before the view's own delegate and listener checks.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				showHitBoxOfView(((ViewGroup) view).getChildAt(i));
			}
		}

		TouchDelegate touchDelegate = view.getTouchDelegate();
		if (touchDelegate != null) {
			// Delegate bounds are in the coordinates of the view that owns the delegate, so they
			// are drawn on that view, not on its parent.
			if (touchDelegate instanceof TouchDelegateComposite) {
				TouchDelegateComposite compositeNew = (TouchDelegateComposite) touchDelegate;
				for (int i = 0; i < compositeNew.getTouchDelegateCount(); i++) {
					Rect targetRect = compositeNew.getTouchDelegateAt(i).getDelegateBounds();
					setBackgroundOfParentToShowHitBoxWithRect((ViewGroup) view, targetRect);
				}
			} else {
				KATouchDelegate touchDelegateNew = (KATouchDelegate) touchDelegate;

				Rect targetRect = touchDelegateNew.getDelegateBounds();

				setBackgroundOfParentToShowHitBoxWithRect((ViewGroup) view, targetRect);
			}
		}

		// Use reflection to find out whether the view has a click or touch listener
		Field getListenerInfoField = null;
		try {
			// The view's private listener holder is read by reflection; any failure leaves the
			// field null and the click check is skipped.
			Class<?> viewClass = Class.forName("android.view.View");
			getListenerInfoField = viewClass.getDeclaredField("mListenerInfo");
		} catch (Exception e) {
			//do nothing
		}

		if (getListenerInfoField != null) {
			getListenerInfoField.setAccessible(true);
		}

		Object mListenerInfo = null;
		if (getListenerInfoField != null) {
			try {
				mListenerInfo = getListenerInfoField.get(view);
			} catch (IllegalAccessException e) {
				//do nothing
			}
		}

		Field getOnClickListenerField = null;
		try {
			Class<?> viewClass = Class.forName("android.view.View$ListenerInfo");
			getOnClickListenerField = viewClass.getDeclaredField("mOnClickListener");
		} catch (Exception e) {
			//do nothing
		}

		// The touch listener field is used only when the click listener field can't be found.
		if (getOnClickListenerField == null) {
			try {
				Class<?> viewClass = Class.forName("android.view.View$ListenerInfo");
				getOnClickListenerField = viewClass.getDeclaredField("mOnTouchListener");
			} catch (Exception e) {
				//do nothing
			}
		}

		if (getOnClickListenerField != null && mListenerInfo != null) {
			Object mOnClick = null;
			try {
				mOnClick = getOnClickListenerField.get(mListenerInfo);
			} catch (IllegalAccessException e) {
				//do nothing
			}

			// A view with a listener but no delegate of its own gets its plain hit rect drawn on
			// its parent.
			if (mOnClick != null && view.getTouchDelegate() == null) {
				setBackgroundOfViewsParentToShowHitBox(view);
			}
		}
	}

	public void showHitBoxOfClickableViews() {
		View view = getView();
		// Entry point: the walk starts at the root layout named by getConstraintLayoutId.
		View constraintLayoutView = view.findViewById(getConstraintLayoutId());
		showHitBoxOfView(constraintLayoutView);
	}
}
