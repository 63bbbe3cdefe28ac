/*
 * Shows a share popup: a header, a grid of share targets and a help message whose wording depends
 * on the share reward state. Views are built in onCreateView through layoutViews, which must run
 * before the close-button click handler is attached because it assigns mCloseButton. Grid taps,
 * the close button and cancelling are reported through an optional ShareDialogListener. After the
 * view exists, the close button's touch area is enlarged on a posted task.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.adapters.ShareItemAdapter;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.factory.ShareItemDataManager;
import com.alvolor.wordxbeachandroid.helpers.ButtonHitBoxSizeManager;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.ScreenLogger;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.interfaces.LocalizedTextSizeCompletionListener;
import com.alvolor.wordxbeachandroid.managers.SocialShareManager;
import com.alvolor.wordxbeachandroid.models.ShareItem;

import java.util.ArrayList;

public class ShareDialog extends WordBeachDialogFragment {

    private static final int POPUP_BASE_WIDTH       = 350;
    private static final int POPUP_HEADER_TEXT_SIZE = 50;
    private static final int POPUP_HELP_TEXT_SIZE   = 20;
    private static final int POPUP_COIN_SIZE        = 22;

    private ShareDialogListener mListener;

    private Button mCloseButton;
    private GridView mGridView;

    @Override
    public String getPopupName(){
        return "DIALOG_SHARE";
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Sets the inherited base width before delegating to the base class, so dialog creation
        // there sees 350 rather than any earlier value.
        mPopupBaseWidth = POPUP_BASE_WIDTH;
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the game is not loaded, it returns before choosing a style, so the dialog keeps the
        // base class's default style.
        if(!GameHandler.isLoaded()){
            return;
        }

        if(isAnimationEnabled) {
            setStyle(STYLE_NO_TITLE, R.style.PopupDialog);
        }
        else{
            setStyle(STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.popup_share, container);

        layoutViews(rootView);

        mCloseButton.setOnClickListener(v -> {

            // The close path logs, notifies the listener, then dismisses; it does not go through
            // onCancel, so the listener hears about the dismissal only once.
            PopupLogger.logSharePopup("close_button", getSource());

            if(mListener!=null){
                mListener.onShareDialogDismiss();
            }

            dismissAllowingStateLoss();
        });

        PopupLogger.logSharePopup("show", getSource());

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ScreenLogger.logShareScreen();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        increaseHitBoxSizeForButtons();
    }

    /**
     * Handles cancel-style dismissals such as back or an outside tap, which bypass the close
     * button. The listener is therefore told about the dismissal here as well.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        if(mListener!=null){
            mListener.onShareDialogDismiss();
        }

        super.onCancel(dialog);
    }

    // Increases the size of hit boxes for the buttons on the dialog.
    private void increaseHitBoxSizeForButtons(){

        // The work is posted to the root view's queue rather than done inline, so it runs after
        // onViewCreated returns and the views are in place.
        getView().post(() -> {

            expandCloseButtonHitBox(this);

        });
    }

    /**
     * Static helper that takes the dialog explicitly; it reads the close button through that
     * reference.
     */
    private static void expandCloseButtonHitBox(ShareDialog popup){

        int expandByFactor = 10;

        ButtonHitBoxSizeManager manager = new ButtonHitBoxSizeManager();
        // The integer percentage is turned into a fraction before use: 10 / 100.0f gives 0.1f,
        // applied to all four sides.
        manager.expandTouchAreaForAllSides(popup.mCloseButton, (float)expandByFactor / 100.0f);
        manager.apply();
    }


    private void layoutViews(final View view){

        View layout = view.findViewById(getConstraintLayoutId());
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        // Popup width comes from the 350 base value, adjusted and scaled for the container by the
        // base class.
        layoutParams.width = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);

        //first line of text
        KATextView headerText = view.findViewById(R.id.shareHeaderTextView);
        final float headerShadowRadius = 15;
        headerText.setShadowLayer(headerShadowRadius, 0, 0, getColorBlack());
        // Text sizes are given in raw pixels (COMPLEX_UNIT_PX), so 50 means 50 px, not scaled sp.
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HEADER_TEXT_SIZE);
        headerText.setLocalizedText(R.string.popup_share_message_title);

        mCloseButton = view.findViewById(R.id.shareCloseButton);
        mGridView = view.findViewById(R.id.shareGridView);

        //set up the help text message
        final KATextView helpText = view.findViewById(R.id.shareHelpTextView);
        helpText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HELP_TEXT_SIZE);

        final ArrayList<ShareItem> shareItems = ShareItemDataManager.sharedInstance().getShareItems();

        // The adapter and the click handler use the same shareItems list, so a grid position
        // indexes the matching ShareItem directly.
        ShareItemAdapter shareItemAdapter = new ShareItemAdapter(getContext(), shareItems);
        mGridView.setAdapter(shareItemAdapter);
        mGridView.setOnItemClickListener((parent, view1, position, id) -> {
            final ShareItem shareItem = shareItems.get(position);
            if (mListener!=null){
                mListener.onItemClick(shareItem);
            }
        });

        SocialShareManager socialShareManager =  GameHandler.sharedInstance().getSocialShareManager();
        // Three cases: a collectable reward gets the reward message with the amount and a coin
        // image; rewards turned off get the image-sharing text; otherwise rewards are on but not
        // collectable now, giving the no-reward text.
        if (socialShareManager.isAbleToCollectReward()) {
            final int rewardAmount = socialShareManager.getRewardAmount();
            String message = String.format(StringResourceHelper.getString(R.string.popup_share_message_text_with_reward), rewardAmount);
            helpText.setUpdatedLocalizedTextSize(false);
            helpText.setLocalizedText(message, 1, new LocalizedTextSizeCompletionListener() {
                @Override
                public void onLocalizedTextSizeCompleted() {
                    // The coin image is sized from the final text size once localization sizing
                    // finishes, e.g. 20 px text gives (int)(20 * 1.2) = 24 px square.
                    int imageWidth = (int) (helpText.getTextSize() * 1.2f);
                    // A zero or negative width means there is no usable text size yet, so no image
                    // is inserted.
                    if (imageWidth <= 0) {

                        return;
                    }

                    String image =  "[@]";
                    int image_size = imageWidth;

                    // Passes the coin drawable together with the "[@]" marker and a square size to
                    // the text view.
                    helpText.setLocalizedImage(R.drawable.coin_big, image, image_size, image_size);
                }

            });

        } else if (!socialShareManager.getRewardsEnabled()) {
            helpText.setLocalizedText(R.string.popup_share_message_text_share_image);
        } else {
            helpText.setLocalizedText(R.string.popup_share_message_text_no_reward);
        }

    }

    /**
     * Optional; every listener call is guarded by a null check, so leaving it unset or passing
     * null only silences the callbacks.
     */
    public void setListener(ShareDialogListener listener){
        mListener = listener;
    }

    @Override
    public int getConstraintLayoutId(){
        return R.id.share_layout;
    }

    public interface ShareDialogListener {

        void onShareDialogDismiss();
        void onItemClick(ShareItem shareItem);
    }
}
