/*
 * Shows the About Us popup, with localized credit labels, an info line built from build,
 * cloud-save and config data, and links to the terms of service and privacy policy. The lifecycle
 * drives it in this order: onCreate picks an animated or plain style, onCreateDialog sets the base
 * width, onCreateView inflates and lays out the content and logs the popup, and onViewCreated
 * wires the close button and links. The link URLs come from the game config JSON and are
 * URL-decoded before opening. Dismissal and a confirmed game reset are both reported to the
 * AboutUsListener set through setListener.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.util.Strings;
import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.wordxbeachandroid.helpers.ButtonHitBoxSizeManager;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.ScreenLogger;
import com.alvolor.wordxbeachandroid.helpers.WebLinkIntentHelper;
import com.alvolor.wordxbeachandroid.managers.ResetGameManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsDialog extends WordBeachDialogFragment implements ResetGameManager.ResetGameListener {
    private static final int POPUP_BASE_WIDTH = 350;
    private static final int POPUP_TITLE_TEXT_SIZE = 12;
    private static final int POPUP_HEADER_TEXT_SIZE = 40;
    private static final int POPUP_MEMBERS_TEXT_SIZE = 10;
    private static final int POPUP_ROLE_BY_TEXT_SIZE = 10;
    private static final int POPUP_GDPR_TEXT_SIZE = 10;
    private static final int POPUP_FLIGHTS_DETAIL_TEXT_SIZE = 8;
    private static final int POPUP_COUNTRYCREDIT_TEXT_SIZE = 7;

    /**
     * Callbacks to the owner: one when the popup goes away for any reason, and one when a game
     * reset is confirmed.
     */
    public interface AboutUsListener {
        public void didDismissAboutUs();
        public void didPressResetGame();
    }

    AboutUsListener mListener;

    private Button mCloseButton;
    private TextView mTermsOfServiceTextView;
    private TextView mPrivacyPolicyTextView;
    String privacyPolicyURL;
    String termsOfServiceURL;
    /**
     * Created only when the reset popup is shown, and kept as a field so the manager outlives that
     * call.
     */
    private ResetGameManager mResetGameManager;

    private String getDateOfConfigLastUpdate() {
        // Returns the stored value as it is, or a fixed message when the stored value is empty or
        // whitespace-only, so the info line always ends with some text.
        String date = UserDefaults.getString("WordBeachConfigLastUpdate");
        if (Strings.isEmptyOrWhitespace(date)) {
            date = "Config not updated";
        }

        return date;
    }

    private void increaseHitBoxSizeForButtons() {
        // Posted to the view's queue so it runs after the current layout work, when the close
        // button has its final bounds to expand from.
        getView().post(new Runnable() {
            @Override
            public void run() {
                ButtonHitBoxSizeManager buttonHitBoxSizeManager = new ButtonHitBoxSizeManager();
                // Enlarges the close button's touch area on all four sides by the given factor,
                // then apply() commits the change.
                buttonHitBoxSizeManager.expandTouchAreaForAllSides(mCloseButton, 0.1f);
                buttonHitBoxSizeManager.apply();
            }
        });
    }

    /**
     * The View parameter is unused; it exists so the method matches View.OnClickListener and can
     * be passed as a method reference.
     */
    private void goToTermsOfService(View view) {

        goToLink(termsOfServiceURL);

    }

    private void goToPrivacyPolicy(View view) {
        goToLink(privacyPolicyURL);
    }

    private void layoutView(View view) {
        // The container is looked up through getConstraintLayoutId(), so its width can be set from
        // the base width below.
        View constraintLayout = view.findViewById(getConstraintLayoutId());

        KATextView headerTextView = (KATextView) view.findViewById(R.id.about_us_layout_header_textview);
        headerTextView.setLocalizedText(R.string.popup_about_us_title);
        headerTextView.setShadowLayer(15f, 0f, 0f, getColorBlack());

        KATextView artistsTextView = (KATextView) view.findViewById(R.id.about_us_layout_artists_textview);
        artistsTextView.setLocalizedText(R.string.popup_about_us_artist);

        TextView artistMembersTextView = (TextView) view.findViewById(R.id.about_us_layout_artist_members_textview);

        KATextView producersTextView = (KATextView) view.findViewById(R.id.about_us_layout_producers_textview);
        producersTextView.setLocalizedText(R.string.popup_about_us_producer);

        TextView producerMembersTextView = (TextView) view.findViewById(R.id.about_us_layout_producer_members_textview);

        KATextView programmersTextView = (KATextView) view.findViewById(R.id.about_us_layout_programmers_textview);
        programmersTextView.setLocalizedText(R.string.popup_about_us_programmer);

        TextView programmerMembersTextView = (TextView) view.findViewById(R.id.about_us_layout_programmer_members_textview);

        KATextView specialTextView = (KATextView) view.findViewById(R.id.about_us_layout_special_textview);
        specialTextView.setLocalizedText(R.string.popup_about_us_special_thanks);

        TextView specialMembers1TextView = (TextView) view.findViewById(R.id.about_us_layout_special_members_1_textview);
        TextView specialMembers2TextView = (TextView) view.findViewById(R.id.about_us_layout_special_members_2_textview);

        KATextView musicByTextView = (KATextView) view.findViewById(R.id.about_us_layout_music_by_textview);
        musicByTextView.setLocalizedText(R.string.popup_about_us_music_by);

        KATextView soundByTextView = (KATextView) view.findViewById(R.id.about_us_layout_sound_by_textview);
        soundByTextView.setLocalizedText(R.string.popup_about_us_sound_by);

        KATextView copyrightTextView = (KATextView) view.findViewById(R.id.about_us_layout_copyright_textview);
        copyrightTextView.setLocalizedText(R.string.popup_about_us_copyright);

        KATextView designedInTextView = (KATextView) view.findViewById(R.id.about_us_layout_designed_in_textview);
        designedInTextView.setLocalizedText(R.string.popup_about_us_designed_in);

        KATextView madeInTextView = (KATextView) view.findViewById(R.id.about_us_layout_made_in_textview);
        madeInTextView.setLocalizedText(R.string.popup_about_us_made_in);

        KATextView termsOfServiceTextView = (KATextView) view.findViewById(R.id.about_us_layout_terms_of_service_textview);
        termsOfServiceTextView.setLocalizedText(R.string.popup_about_us_terms_of_services);

        KATextView privacyPolicyTextView = (KATextView) view.findViewById(R.id.about_us_layout_privacy_policy_textview);
        privacyPolicyTextView.setLocalizedText(R.string.popup_about_us_privacy_policy);

        // Set popup size
        constraintLayout.getLayoutParams().width = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);

        // Set fonts size
        headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HEADER_TEXT_SIZE);
        artistsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_TITLE_TEXT_SIZE);
        artistMembersTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_MEMBERS_TEXT_SIZE);
        producersTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_TITLE_TEXT_SIZE);
        producerMembersTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_MEMBERS_TEXT_SIZE);
        programmersTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_TITLE_TEXT_SIZE);
        programmerMembersTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_MEMBERS_TEXT_SIZE);
        specialTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_TITLE_TEXT_SIZE);
        specialMembers1TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_MEMBERS_TEXT_SIZE);
        specialMembers2TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_MEMBERS_TEXT_SIZE);
        musicByTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_ROLE_BY_TEXT_SIZE);
        soundByTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_ROLE_BY_TEXT_SIZE);
        copyrightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_GDPR_TEXT_SIZE);
        designedInTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_COUNTRYCREDIT_TEXT_SIZE);
        madeInTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_COUNTRYCREDIT_TEXT_SIZE);
        termsOfServiceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_GDPR_TEXT_SIZE);
        privacyPolicyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_GDPR_TEXT_SIZE);

        KATextView flightsDetailTextView = (KATextView) view.findViewById(R.id.about_us_layout_flights_detail_textview);

        // Joins the parts without a separator between the build version and the cloud-save string,
        // then uses three spaces before the flight and before the date; with no stored update
        // date, the line ends in "Config not updated".
        String flightsDetailTextViewString = AppInfo.getBuildVersion() + GameHandler.sharedInstance().getCloudSaveSettingsHelper().getCurrentActiveCloudSaveString() + "   " + GameHandler.sharedInstance().getConfig().flight + "   " + getDateOfConfigLastUpdate();
        flightsDetailTextView.setText(flightsDetailTextViewString);
        flightsDetailTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_FLIGHTS_DETAIL_TEXT_SIZE);
    }

    private void showResetGamePopup() {
        // A new manager is created each time, with this dialog as its listener, so the reset
        // confirmation comes back through didPressResetButton.
        mResetGameManager = new ResetGameManager();
        mResetGameManager.setListener(this);
        mResetGameManager.showResetGameNativePopup(getActivity());
    }

    /************************
     * Override
     ************************/

    @Override
    public void didPressResetButton() {
        // Tells the listener registered through setListener about the reset, then closes the
        // popup; dismissAllowingStateLoss still works if the state has already been saved.
        mListener.didPressResetGame();
        this.dismissAllowingStateLoss();
    }

    /************************
     * Getter
     ************************/

    @Override
    public String getPopupName() {
        // Name that identifies this popup.
        return "DIALOG_ABOUT_US";
    }

    @Override
    public int getConstraintLayoutId() {
        // Id of the root container inside popup_about_us, used by layoutView to size the popup.
        return R.id.about_us_layout;
    }

    /**
     * *********************
     * Public Methods
     * **********************
     */

    public void goToLink(String link) {
        // A null link means the URL was never read from config, so the tap does nothing.
        if (link == null) {
            return;
        }
        try {
            link = URLDecoder.decode(link, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            link = "https://www.studio.example/";
        }

        // getActivity() is null once the fragment is detached, and then the link is skipped
        // instead of opened.
        if (this.getActivity() != null) {
            WebLinkIntentHelper.goToLink(this.getActivity(), link);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Logs the screen view once the activity is created, separately from the popup "show"
        // event logged in onCreateView.
        ScreenLogger.logAboutUsScreen();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isAnimationEnabled chooses between the animated style and the no-animation style; both
        // hide the title.
        if (isAnimationEnabled) {
            setStyle(STYLE_NO_TITLE, R.style.PopupDialog);
        } else {
            setStyle(STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Sets the base width before super.onCreateDialog runs, so the dialog is built with 350 as
        // its base.
        mPopupBaseWidth = POPUP_BASE_WIDTH;
        return super.onCreateDialog(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Labels and sizes are filled in right after inflation, before the view is returned, so
        // the popup is never shown unstyled.
        View view = inflater.inflate(R.layout.popup_about_us, container);
        layoutView(view);
        PopupLogger.logAboutUsPopup("show", getSource());
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Notifies the listener on every dismissal, whether from the close button or a reset, and
        // only if a listener was set.
        if (mListener != null) {
            mListener.didDismissAboutUs();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCloseButton = (Button) getView().findViewById(R.id.about_us_popup_closeButton);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the close tap with the popup's source before dismissing.
                PopupLogger.logAboutUsPopup("close_button", getSource());
                AboutUsDialog.this.dismissAllowingStateLoss();
            }
        });

        JSONObject gameConfig = GameHandler.sharedInstance().getConfig().gameConfig;
        try {
            // getString throws when a key is missing, and the empty catch leaves the fields as
            // they were; if the terms key is missing, the privacy key is not read either, so both
            // links stay null and do nothing.
            termsOfServiceURL = gameConfig.getString("termsOfServiceURL");
            privacyPolicyURL = gameConfig.getString("privacyPolicyURL");
        } catch (JSONException e) {
        }

        mTermsOfServiceTextView = (TextView) view.findViewById(R.id.about_us_layout_terms_of_service_textview);
        mPrivacyPolicyTextView = (TextView) view.findViewById(R.id.about_us_layout_privacy_policy_textview);

        // Method references route each tap to the matching URL field, which is read at click time,
        // not when the listener is attached.
        mTermsOfServiceTextView.setOnClickListener(this::goToTermsOfService);
        mPrivacyPolicyTextView.setOnClickListener(this::goToPrivacyPolicy);

        // Called last, after the close button has been found and assigned, because the posted task
        // reads mCloseButton.
        increaseHitBoxSizeForButtons();
    }

    /**
     * *********************
     * Setter
     * **********************
     */

    public void setListener(AboutUsListener listener) {
        // Stores the listener used on dismissal and on a reset.
        mListener = listener;
    }
}
