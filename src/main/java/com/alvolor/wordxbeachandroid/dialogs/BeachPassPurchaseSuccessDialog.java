/*
 * Shows a confirmation popup after a beach pass purchase, listing five bonuses, each with an
 * inline icon. onCreateView first sizes the views and then fills them with localized text. Each
 * bonus line places its icon only after its own text size has been settled. The OK and close
 * buttons both dismiss the popup. onDismiss then notifies the listener and uses the flag set by
 * the OK handler to decide whether to log the close.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.alvolor.helpchatter.HelperUtils;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.databinding.PopupBeachPassPurchaseSuccessBinding;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.interfaces.LocalizedTextSizeCompletionListener;

public class BeachPassPurchaseSuccessDialog extends WordBeachDialogFragment {

    /**
     * Placeholder token put at the start of each bonus line; setLocalizedImage later swaps it for
     * that bonus's drawable.
     */
    private static final String ICON_REPLACEMENT_STRING = "[@]";
    private static final int POPUP_BASE_WIDTH = 375;
    private static final int POPUP_HEADER_SMALL_TEXT_SIZE = 18;
    private static final int POPUP_HEADER_LARGE_TEXT_SIZE = 60;
    private static final int POPUP_BONUS_TEXT_SIZE = 24;
    private static final int ICON_SIZE = 30;
    private static final int PADDING = 11;

    /**
     * Assigned in onCreateView; every setup method reads views through it, so they must run after
     * inflation.
     */
    private PopupBeachPassPurchaseSuccessBinding mBinding;

    /**
     * Set only by the OK handler, so onDismiss can tell an OK dismissal from any other and skip
     * the close_button log.
     */
    private boolean mDidPressOkButtonToDismiss;

    private BeachPassPurchaseSuccessDialogListener mListener;

    public interface BeachPassPurchaseSuccessDialogListener {
        void onBeachPassPurchaseSuccessOkButtonPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isAnimationEnabled) {
            setStyle(STYLE_NO_TITLE, R.style.PopupDialog);
        } else {
            setStyle(STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * Scaling runs before setupViews, so the pixel text sizes are already applied when the bonus
     * text-size callbacks read getTextSize.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.popup_beach_pass_purchase_success, container, false);
        setupScaling();
        setupViews();

        PopupLogger.logBeachPassPurchaseSuccessDialog("show", getSource());

        return mBinding.getRoot();
    }

    /**
     * Logs ok_pressed and raises the flag before dismissing, because onDismiss reads that flag
     * during the dismissal.
     */
    private void handleOkButtonPressed(View view) {
        PopupLogger.logBeachPassPurchaseSuccessDialog("ok_pressed", getSource());
        mDidPressOkButtonToDismiss = true;
        dismissAllowingStateLoss();
    }

    /**
     * Does no logging here; onDismiss logs close_button because the OK flag is still false.
     */
    private void handleCloseButtonPressed(View view) {
        dismissAllowingStateLoss();
    }

    /**
     * The container width comes from the 375 base width scaled for the screen. All text sizes use
     * COMPLEX_UNIT_PX, so 18, 60 and 24 are raw pixels, not sp.
     */
    private void setupScaling() {
        View beachPassLayout = mBinding.getRoot().findViewById(R.id.beachPassLayout);
        ViewGroup.LayoutParams params = beachPassLayout.getLayoutParams();
        params.width = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);

        mBinding.header1.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HEADER_SMALL_TEXT_SIZE);
        mBinding.header1.setAsAutoResizingTextView();
        mBinding.header2.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HEADER_LARGE_TEXT_SIZE);
        mBinding.header2.setAsAutoResizingTextView();

        mBinding.bonus1TextDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BONUS_TEXT_SIZE);
        mBinding.bonus1TextDescription.setAsAutoResizingTextView();

        mBinding.bonus2TextDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BONUS_TEXT_SIZE);
        mBinding.bonus2TextDescription.setAsAutoResizingTextView();

        mBinding.bonus3TextDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BONUS_TEXT_SIZE);
        mBinding.bonus3TextDescription.setAsAutoResizingTextView();

        mBinding.bonus4TextDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BONUS_TEXT_SIZE);
        mBinding.bonus4TextDescription.setAsAutoResizingTextView();

        mBinding.bonus5TextDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BONUS_TEXT_SIZE);
        mBinding.bonus5TextDescription.setAsAutoResizingTextView();

        mBinding.okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HEADER_SMALL_TEXT_SIZE);
        // Only the bottom padding is set, which lifts the OK label by 11 px.
        mBinding.okButton.setPadding(0, 0, 0, PADDING);
    }

    private void setupViews() {
        String header = StringResourceHelper.getString(R.string.beach_pass_title_active);
        // The title resource holds two parts joined by "@", for example "A@B" gives header1 "A"
        // and header2 "B". Any other part count, such as "A@B@C", or "A@" (split drops the
        // trailing empty string), leaves both headers as inflated.
        String[] split = header.split("@");
        if (split.length == 2) {
            mBinding.header1.setLocalizedText(split[0]);
            mBinding.header2.setLocalizedText(split[1]);
        }

        // The line is the placeholder, a space, then the text. The icon is added later, once the
        // view reports its text size.
        String bonus1Text = ICON_REPLACEMENT_STRING + " " + StringResourceHelper.getString(R.string.iap_name_7);
        mBinding.bonus1TextDescription.setUpdatedLocalizedTextSize(false);
        mBinding.bonus1TextDescription.setLocalizedText(bonus1Text, 1.0f, new LocalizedTextSizeCompletionListener() {
            @Override
            public void onLocalizedTextSizeCompleted() {
                // The icon is 1.2 times the final text size, truncated, so 20 px text gives a 24
                // px square icon. A size that truncates to 0 skips the icon and leaves the
                // placeholder text.
                int bonusSize = (int) (mBinding.bonus1TextDescription.getTextSize() * 1.2f);
                if (bonusSize > 0) {
                    mBinding.bonus1TextDescription.setLocalizedImage(R.drawable.beach_pass_no_ads, ICON_REPLACEMENT_STRING, bonusSize, bonusSize);
                }
            }
        });

        String bonus2Text = ICON_REPLACEMENT_STRING + " " + StringResourceHelper.getString(R.string.beach_pass_description_2);
        mBinding.bonus2TextDescription.setUpdatedLocalizedTextSize(false);
        mBinding.bonus2TextDescription.setLocalizedText(bonus2Text, 1.0f, new LocalizedTextSizeCompletionListener() {
            @Override
            public void onLocalizedTextSizeCompleted() {
                int bonusSize = (int) (mBinding.bonus2TextDescription.getTextSize() * 1.2f);
                if (bonusSize > 0) {
                    mBinding.bonus2TextDescription.setLocalizedImage(R.drawable.beach_pass_dolphin, ICON_REPLACEMENT_STRING, bonusSize, bonusSize);
                }
            }
        });

        String bonus3Text = ICON_REPLACEMENT_STRING + " " + StringResourceHelper.getString(R.string.beach_pass_description_3);
        mBinding.bonus3TextDescription.setUpdatedLocalizedTextSize(false);
        mBinding.bonus3TextDescription.setLocalizedText(bonus3Text, 1.0f, new LocalizedTextSizeCompletionListener() {
            @Override
            public void onLocalizedTextSizeCompleted() {
                int bonusSize = (int) (mBinding.bonus3TextDescription.getTextSize() * 1.2f);
                if (bonusSize > 0) {
                    mBinding.bonus3TextDescription.setLocalizedImage(R.drawable.beach_pass_daily_puzzle, ICON_REPLACEMENT_STRING, bonusSize, bonusSize);
                }
            }
        });

        String bonus4Text = ICON_REPLACEMENT_STRING + " " + StringResourceHelper.getString(R.string.beach_pass_description_4);
        mBinding.bonus4TextDescription.setUpdatedLocalizedTextSize(false);
        mBinding.bonus4TextDescription.setLocalizedText(bonus4Text, 1.0f, new LocalizedTextSizeCompletionListener() {
            @Override
            public void onLocalizedTextSizeCompleted() {
                int bonusSize = (int) (mBinding.bonus4TextDescription.getTextSize() * 1.2f);
                if (bonusSize > 0) {
                    mBinding.bonus4TextDescription.setLocalizedImage(R.drawable.beach_pass_tiara, ICON_REPLACEMENT_STRING, bonusSize, bonusSize);
                }
            }
        });

        // String.replace swaps every "X" in the localized description for the capacity string,
        // including any X that is part of the translated words.
        String beachPassPiggyCapacity = GameHandler.sharedInstance().getPiggyBankManager().getBeachPassBonusCapacity();
        String bonus5Description = StringResourceHelper.getString(R.string.beach_pass_description_5);
        String bonus5DescriptionText = bonus5Description.replace("X", beachPassPiggyCapacity);
        String bonus5Text = HelperUtils.concatStrings(ICON_REPLACEMENT_STRING + " ", bonus5DescriptionText);
        mBinding.bonus5TextDescription.setUpdatedLocalizedTextSize(false);
        mBinding.bonus5TextDescription.setLocalizedText(bonus5Text, 1.0f, new LocalizedTextSizeCompletionListener() {
            @Override
            public void onLocalizedTextSizeCompleted() {
                int bonusSize = (int) (mBinding.bonus5TextDescription.getTextSize() * 1.2f);
                if (bonusSize > 0) {
                    mBinding.bonus5TextDescription.setLocalizedImage(R.drawable.piggy_3, ICON_REPLACEMENT_STRING, bonusSize, bonusSize);
                }
            }
        });

        mBinding.okButton.setLocalizedText(StringResourceHelper.getString(R.string.ok_text));

        // Method references route clicks to the handlers above; neither handler notifies the
        // listener directly.
        mBinding.okButton.setOnClickListener(this::handleOkButtonPressed);
        mBinding.closeButton.setOnClickListener(this::handleCloseButtonPressed);
    }

    /**
     * The listener is called on every dismissal, from the OK button, the close button or any other
     * dismiss path, despite its method name. Every path except OK is logged as close_button.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        if (mListener != null) {
            mListener.onBeachPassPurchaseSuccessOkButtonPressed();
        }

        if (mDidPressOkButtonToDismiss) {
            return;
        }

        PopupLogger.logBeachPassPurchaseSuccessDialog("close_button", getSource());
    }

    /**
     * May stay unset; onDismiss checks for null before calling it.
     */
    public void setListener(BeachPassPurchaseSuccessDialogListener listener) {
        this.mListener = listener;
    }

    @Override
    public String getPopupName() {
        return "DIALOG_BEACH_PASS_PURCHASE_SUCCESSFUL";
    }
}
