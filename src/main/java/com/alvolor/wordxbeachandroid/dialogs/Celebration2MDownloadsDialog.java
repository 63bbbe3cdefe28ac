/*
 * Shows a one-off celebration popup that credits a coin reward, cancels a related system
 * notification and reports its closing through an optional listener. onCreate picks an animated or
 * plain style from the inherited isAnimationEnabled flag. onCreateView inflates the layout, and
 * layoutViews sizes and fills it. onActivityCreated grants the reward only on a fresh creation and
 * cancels the notification whose id CelebrationPopupManager holds. The collect button, the close
 * button and a cancel each dismiss the popup and call the listener if one is set.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.managers.CelebrationPopupManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

public class Celebration2MDownloadsDialog extends WordBeachDialogFragment {

    //region - Integer constant
    private static final int POPUP_BASE_WIDTH = 350;

    private static final int POPUP_HEADER_TEXT_SIZE = 20;
    private static final int POPUP_DESCRIPTION_TEXT_SIZE = 14;
    private static final int POPUP_BUTTON_TEXT_SIZE = 32;
    private static final int POPUP_BUTTON_BOTTOM_PADDING_SIZE = 12;
    private static final int COIN_ICON_SIZE = 20;
    //endregion

    //region - Listener
    public interface Celebration2MDownloadsDialogListener {
        void didDismissCelebration2MDownloadsDialog();
    }

    private Celebration2MDownloadsDialogListener mCelebration2MDownloadsDialogListener;
    //endregion

    //region - Views
    private Button mCloseButton;
    //endregion

    //region - Variables
    private int mCoinsReward;
    //endregion

    //region - Initialization
    public Celebration2MDownloadsDialog() {
        // Default reward of 400 coins. The same field is both credited in onActivityCreated and
        // printed in the description, so the two stay in step only if it is changed before the
        // view is built.
        mCoinsReward = 400;
    }
    //endregion

    //region - Listener
    public void setCelebration2MDialogListener(Celebration2MDownloadsDialogListener listener) {
        mCelebration2MDownloadsDialogListener = listener;
    }
    //endregion

    //region - Getters & Setters
    @Override
    public String getPopupName() {
        return "DIALOG_CELEBRATION_DOWNLOADS";
    }

    public int getCoinsReward() {
        return mCoinsReward;
    }

    /**
     * Only takes effect if called before onCreateView. Called later, the text keeps the old
     * amount, and once onActivityCreated has run the coins have already been credited.
     */
    public void setCoinsReward(int coinsReward) {
        mCoinsReward = coinsReward;
    }

    @Override
    public int getConstraintLayoutId() {
        return R.id.celebration2MLayout;
    }
    //endregion

    //region - Lifecycle
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isAnimationEnabled) {
            setStyle(STYLE_NO_TITLE, R.style.PopupDialog);
        } else {
            setStyle(STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_celebration_2m_downloads, container);
        layoutViews(view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The bundle is null only on first creation. When the fragment is recreated with saved
        // state, the reward is not added a second time. The flag and the save follow the credit so
        // that the stored user holds both changes.
        if (savedInstanceState == null) {
            UserManager.sharedInstance().addPendingCoins(mCoinsReward);
            UserManager.sharedInstance().setHasCollectedCelebrationReward(true);
            UserManager.sharedInstance().saveUser();
        }

        // A notification id of 0 is read as "no notification to cancel". The context check skips
        // this while the fragment is detached.
        if (CelebrationPopupManager.sharedInstance().getNotificationId() != 0 && getContext() != null) {
            NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);

            // getSystemService may return null, so cancel is only called on a real manager.
            if (notificationManager != null) {
                notificationManager.cancel(CelebrationPopupManager.sharedInstance().getNotificationId());
            }
        }
    }

    /**
     * A cancel (back press or outside touch) does not go through collect or the close button, so
     * the listener is notified here for that path. dismissAllowingStateLoss does not trigger
     * onCancel, so each path notifies once.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        if (mCelebration2MDownloadsDialogListener != null) {
            mCelebration2MDownloadsDialogListener.didDismissCelebration2MDownloadsDialog();
        }
    }
    //endregion

    //region - View Setup
    private void layoutViews(View view) {
        View layout = view.findViewById(getConstraintLayoutId());
        // The width comes from the 350 base value passed through the inherited scaling helper.
        layout.getLayoutParams().width = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);

        KATextView headerTextView = view.findViewById(R.id.headerText);
        headerTextView.setShadowLayer(15, 0, 0, getColorBlack());

        KATextView descriptionTextView = view.findViewById(R.id.descriptionText);

        SoundPlayingButton mCollectRewardButton = view.findViewById(R.id.collectButton);

        // Set text.
        headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HEADER_TEXT_SIZE);
        headerTextView.setLocalizedText(R.string.popup_celebration_2m_header_text);
        headerTextView.setAsAutoResizingTextViewForLocalization();

        descriptionTextView.setText(StringResourceHelper.getString(R.string.popup_celebration_2m_description_text));
        descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_DESCRIPTION_TEXT_SIZE);
        descriptionTextView.setAsAutoResizingTextViewForLocalization();
        // Every "[@]" marker becomes a line break, the marker and the reward. For example "Collect
        // [@]" with a reward of 400 becomes "Collect \n[@]400". The marker is kept so that
        // setImage, given the same marker, can still find it on the next line.
        descriptionTextView.setText(descriptionTextView.getText().toString().replace("[@]", "\n[@]" + mCoinsReward));
        descriptionTextView.setImage(R.drawable.coin_icon_small, "[@]",  COIN_ICON_SIZE, COIN_ICON_SIZE);

        mCollectRewardButton.setLocalizedText(R.string.popup_celebration_2m_button_text);
        mCollectRewardButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BUTTON_TEXT_SIZE);
        mCollectRewardButton.setPadding(0, 0, 0, POPUP_BUTTON_BOTTOM_PADDING_SIZE);
        // collect() dismisses and notifies first. The log call runs afterwards with the same
        // getSource value.
        mCollectRewardButton.setOnClickListener(view1 -> {
            collect();
            PopupLogger.logCelebrationPopup("collect_pressed", getSource());
        });
        mCollectRewardButton.setPulsatorLayout(view.findViewById(R.id.collectButtonPulsator));

        // Set button listeners.
        mCloseButton = view.findViewById(R.id.closeButton);
        // Unlike the collect button, this path logs its event only when a listener is set.
        mCloseButton.setOnClickListener(view1 -> {
                dismissAllowingStateLoss();
                if (mCelebration2MDownloadsDialogListener != null) {
                    mCelebration2MDownloadsDialogListener.didDismissCelebration2MDownloadsDialog();
                    PopupLogger.logCelebrationPopup("close_button", getSource());
                }
            }
        );
    }
    //endregion

    //region - UI Interaction
    public void collect() {
        // Coins were already credited in onActivityCreated, so collecting only closes the popup
        // and notifies. Closing with the close button leaves the same reward.
        // dismissAllowingStateLoss lets this run even after the host's state has been saved.
        dismissAllowingStateLoss();
        if (mCelebration2MDownloadsDialogListener != null) {
            mCelebration2MDownloadsDialogListener.didDismissCelebration2MDownloadsDialog();
        }
    }
    //endregion
}
