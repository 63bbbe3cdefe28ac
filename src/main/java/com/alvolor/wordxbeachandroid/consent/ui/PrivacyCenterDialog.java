/*
 * Shows a privacy popup with a close button, a button to request deletion of the game account,
 * optional buttons to revisit consent and to opt out of personalized ads, and a description
 * carrying privacy-policy and terms links. onCreate decides once, from consent and device-segment
 * checks, whether the small layout is used, and that flag drives the layout choice, the
 * description text size and whether the optional buttons may appear. onCreateView inflates the
 * layout and then calls layoutViews, which fills the button fields that setButtonListeners and the
 * posted hit-box step read, so that order must be kept. Each tap opens a web page in another app,
 * hands off to the consent manager or dismisses popups, and is logged with the popup source; any
 * dismissal notifies the registered listener.
 */
package com.alvolor.wordxbeachandroid.consent.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvolor.sharedlibs.core.EagerPlayerSettings;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.consent.cmp.ConsentHelper;
import com.alvolor.wordxbeachandroid.consent.cmp.ConsentManager;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.customviews.katextviewv2.CustomFontTextView;
import com.alvolor.wordxbeachandroid.dialogs.WordBeachDialogFragment;
import com.alvolor.wordxbeachandroid.helpers.AdvertisingIdHelper;
import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.wordxbeachandroid.helpers.ButtonHitBoxSizeManager;
import com.alvolor.wordxbeachandroid.helpers.DeviceSegmentationHelper;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.ScreenLogger;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.managers.FeatureManager;
import com.alvolor.wordxbeachandroid.managers.PopupQueuer;
import com.alvolor.wordxbeachandroid.managers.PulseAnimationManager;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PrivacyCenterDialog extends WordBeachDialogFragment {

    /**
     * Callback for the owner of the popup, run from onDismiss whichever way the dialog was closed.
     */
    public interface PrivacyCenterDialogListener {
        public void onPrivacyCenterDialogClosed();
    }

    private static final String TAG = "PrivacyCenterDialog";
    /**
     * Base popup width, passed both to the superclass field in onCreateDialog and to the container
     * width scaling in layoutViews.
     */
    private static final int POPUP_BASE_WIDTH = 350;
    /**
     * Text sizes here are applied with COMPLEX_UNIT_PX, so they are raw pixel values rather than
     * sp.
     */
    private static final int POPUP_DESCRIPTION_TEXT = 32;
    private static final int POPUP_DESCRIPTION_TEXT_SMALL = 36;
    private static final int POPUP_HEADER_TEXT_SIZE = 28;
    private static final int POPUP_BUTTON_TEXT_SIZE = 13;
    private static final float BUTTON_WIDTH_SCALE = 0.85f;
    private static final int POPUP_BUTTON_BOTTOM_PADDING = 5;

    /**
     * Event names logged when the matching button is tapped.
     */
    private static final String CHOICE_RESET_CMP = "reset_cmp";
    private static final String CHOICE_DELETE_GAME_ACCOUNT = "delete_game_account";
    private static final String CHOICE_OPT_OUT_PERSONALIZED_ADS = "opt_out_personal_ads";

    /**
     * Set in onCreate before any view exists; onCreateView and layoutViews read it, so it must not
     * change after onCreate.
     */
    private boolean shouldUseSmallLayout;
    private PrivacyCenterDialogListener listener;
    private float descriptionTextSize;
    /**
     * The reset and opt-out fields are null when the inflated layout has no view with that id, so
     * every use of them checks for null or tolerates it.
     */
    private SoundPlayingButton resetConsentButton;
    private SoundPlayingButton optOutAdsButton;
    private SoundPlayingButton deleteGameAccountButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Logs the screen view each time the hosting activity is created for this fragment.
        ScreenLogger.logPrivacyCenterScreen();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isCmpEnabled = ConsentManager.isCmpEnabled();
        boolean isInConsentRegion = ConsentManager.isCountryInUMPConsentGEOList();
        boolean isAllAdsDisabledForDeviceSegment = DeviceSegmentationHelper.isAllAdsDisabledForDevice();
        // The full layout is used only when all three hold: CMP enabled, country in the consent
        // list, and ads not all disabled for this device. For example, CMP enabled in a
        // consent-list country but with all ads disabled for the device gives the small layout.
        shouldUseSmallLayout = !(isCmpEnabled && isInConsentRegion && !isAllAdsDisabledForDeviceSegment);

        if (shouldUseSmallLayout) {
            descriptionTextSize = POPUP_DESCRIPTION_TEXT_SMALL;
        } else {
            descriptionTextSize = POPUP_DESCRIPTION_TEXT;
        }

        // The inherited animation flag picks between an animated and a non-animated dialog style.
        if (isAnimationEnabled) {
            setStyle(STYLE_NO_TITLE, R.style.PopupDialog);
        } else {
            setStyle(STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }
    }

    @Override
    public String getPopupName() {
        return "DIALOG_PRIVACY_POLICY_AND_SETTINGS";
    }

    @Override
    public int getConstraintLayoutId() {
        return R.id.privacy_center_layout;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Assigned before calling super so the value is in place when the superclass method runs.
        mPopupBaseWidth = POPUP_BASE_WIDTH;
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // The small flag from onCreate chooses the layout resource; both layouts must hold the
        // header, description, close and delete-account views, since those lookups are not
        // null-checked.
        if (shouldUseSmallLayout) {
            view = inflater.inflate(R.layout.popup_privacy_policy_and_settings_small, container);
        } else {
            view = inflater.inflate(R.layout.popup_privacy_policy_and_settings, container);
        }
        // layoutViews must run first: it assigns the button fields that setButtonListeners
        // dereferences.
        layoutViews(view);
        setButtonListeners(view);
        PopupLogger.logPrivacyCenterPopup("show", getSource());
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onPrivacyCenterDialogClosed();
        }
        // Runs on every dismissal, so a close-button tap is logged here as well as in its own
        // click handler.
        PopupLogger.logPrivacyCenterPopup("close_button", getSource());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the button fields are already assigned when the posted task
        // reads them.
        increaseHitBoxSizeForButtons(view);
    }

    public void setButtonListeners(@NonNull View view) {
        //************** ADD NEW BUTTON LISTENERS HERE *****************
        View close_button = view.findViewById(R.id.close_button);
        close_button.setOnClickListener(v -> {
            PopupLogger.logPrivacyCenterPopup("close_button", getSource());
            dismissAllowingStateLoss();
        });

        ArrayList<SoundPlayingButton> soundPlayingButtons = new ArrayList<>();
        // The delete button is not null-checked, so both layouts must contain it; it is always
        // added to the pulsing list.
        deleteGameAccountButton.setOnClickListener(v -> {
            deleteGameAccountOnClick();
            PopupLogger.logPrivacyCenterPopup(CHOICE_DELETE_GAME_ACCOUNT, getSource());
        });
        soundPlayingButtons.add(deleteGameAccountButton);

        // Optional buttons get listeners and join the pulsing list only when the layout has them,
        // even if layoutViews hid them.
        if (this.resetConsentButton != null) {
            this.resetConsentButton.setOnClickListener(v -> {
                resetConsentOnClick();
                PopupLogger.logPrivacyCenterPopup(CHOICE_RESET_CMP, getSource());
            });
            soundPlayingButtons.add(this.resetConsentButton);
        }

        if (this.optOutAdsButton != null) {
            this.optOutAdsButton.setOnClickListener(v -> {
                optOutPersonalizedAdsOnClick();
                PopupLogger.logPrivacyCenterPopup(CHOICE_OPT_OUT_PERSONALIZED_ADS, getSource());
            });
            soundPlayingButtons.add(this.optOutAdsButton);
        }

        // The root view is cast to ConstraintLayout, so the root of each layout must be one.
        PulseAnimationManager.sharedInstance().setupPulsatingButtons((ConstraintLayout) view, getContext(), soundPlayingButtons, R.color.colorBlack, true);
    }

    public void setListener(@NonNull PrivacyCenterDialogListener listener) {
        this.listener = listener;
    }

    private void increaseHitBoxSizeForButtons(@NonNull View view) {
        //************** ADD NEW BUTTONS HERE *****************
        view.post(() -> {
            ButtonHitBoxSizeManager buttonManager = new ButtonHitBoxSizeManager(
            );
            // A missing optional button is null, which the manager ignores.
            buttonManager.expandTouchAreaForAllSides(deleteGameAccountButton, 0.1f);
            buttonManager.expandTouchAreaForAllSides(resetConsentButton, 0.1f);
            buttonManager.expandTouchAreaForAllSides(optOutAdsButton, 0.1f);
            buttonManager.apply();
        });
    }

    private void layoutViews(@NonNull View view) {
        final KATextView header = view.findViewById(R.id.popup_header_textview);
        header.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HEADER_TEXT_SIZE);
        header.setLocalizedText(R.string.privacy_center_title);
        header.setShadowLayer(15, 0, 0, getColorBlack());

        this.deleteGameAccountButton = view.findViewById(R.id.delete_game_account_button);
        this.deleteGameAccountButton.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                POPUP_BUTTON_TEXT_SIZE
        );
        this.deleteGameAccountButton.setLocalizedText(
                R.string.delete_game_account_text,
                BUTTON_WIDTH_SCALE
        );
        this.deleteGameAccountButton.setPadding(
                0,
                0,
                0,
                POPUP_BUTTON_BOTTOM_PADDING
        );

        // Privacy buttons appear only when the remote feature is on and the full layout is in use;
        // the small layout always hides them.
        boolean enablePrivacyButtonsInGUIFeature = FeatureManager
                .sharedInstance()
                .isFeatureEnabled("enablePrivacyButtons")
                && !shouldUseSmallLayout;

        this.resetConsentButton = view.findViewById(R.id.reset_consent_button);
        if (this.resetConsentButton != null) {
            boolean isEUConsentRequired = ConsentManager.isConsentFormAvailable();
            boolean isPrivacyOptionsRequired = ConsentManager.isPrivacyOptionsAvailableInSettings();
            // Reset consent needs three things: the feature, an available consent form and privacy
            // options offered in settings; missing any one hides the button.
            if (
                    !enablePrivacyButtonsInGUIFeature ||
                    !isEUConsentRequired ||
                    !isPrivacyOptionsRequired
            ) {
                this.resetConsentButton.setVisibility(View.GONE);
            } else {
                this.resetConsentButton.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        POPUP_BUTTON_TEXT_SIZE
                );
                this.resetConsentButton.setLocalizedText(
                        R.string.reset_consent,
                        BUTTON_WIDTH_SCALE
                );
                this.resetConsentButton.setPadding(
                        0,
                        0,
                        0,
                        POPUP_BUTTON_BOTTOM_PADDING
                );
            }
        }

        this.optOutAdsButton = view.findViewById(R.id.opt_out_ads_button);
        if (this.optOutAdsButton != null) {
            // Opt-out depends only on the feature flag, not on the consent checks used for reset.
            if (!enablePrivacyButtonsInGUIFeature) {
                this.optOutAdsButton.setVisibility(View.GONE);
            } else {
                this.optOutAdsButton.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        POPUP_BUTTON_TEXT_SIZE
                );
                this.optOutAdsButton.setLocalizedText(
                        R.string.opt_out_text,
                        BUTTON_WIDTH_SCALE
                );
                this.optOutAdsButton.setPadding(
                        0,
                        0,
                        0,
                        POPUP_BUTTON_BOTTOM_PADDING
                );
            }
        }

        setPrivacyAndTermsText(view);

        final View popupContainer = view.findViewById(getConstraintLayoutId());
        final ViewGroup.LayoutParams popupParams = popupContainer.getLayoutParams();
        // The container width is derived from the base width through the superclass scaling
        // helper, so both layouts share the same sizing rule.
        popupParams.width = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);
    }

    private void deleteGameAccountOnClick() {
        final String demoURL =
                "https://publisher.example/"
                        + "datadeletionrequest.php"
                        + "?device=Android"
                        + "&application=Word+Beach";
        String urlTmp = demoURL;

        final String deviceUniqueId = EagerPlayerSettings.getUniqueDeviceIdentifier();
        // The device identifier is appended only when present; otherwise the page opens without
        // it.
        if (deviceUniqueId != null) {
            urlTmp = urlTmp + "&deviceId=" + deviceUniqueId;
        }

        final Uri deleteAccountUrl = Uri.parse(urlTmp);
        final Intent intent = new Intent(Intent.ACTION_VIEW, deleteAccountUrl);
        // If no installed app can handle the view intent, the failure is only logged and the popup
        // stays open.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "deleteGameAccountOnClick", e);
        }
    }

    private void optOutPersonalizedAdsOnClick() {
        boolean isOptOutPreferredOptionEnabledByGUIFeature = FeatureManager
                .sharedInstance()
                .isFeatureEnabled("optOutPreferredOption");
        // The web opt-out page is used when the feature flag is on or the build is debuggable;
        // otherwise the opt-out happens in-app through the consent helper.
        if (isOptOutPreferredOptionEnabledByGUIFeature || AppInfo.debuggable()) {
            final String demoURL =
                    "https://www.publisher.example/"
                            + "privacyoptout.php"
                            + "?device=Android"
                            + "&application=Word+Beach";
            String urlTmp = demoURL;

            final String advertisingId = AdvertisingIdHelper.getAdvertisingId();
            // Each identifier is added only when non-null, so with both missing the request
            // carries only the device and application parameters.
            if (advertisingId != null) {
                urlTmp = urlTmp + "&advertisingId=" + advertisingId;
            }
            final String deviceUniqueId = EagerPlayerSettings.getUniqueDeviceIdentifier();
            if (deviceUniqueId != null) {
                urlTmp = urlTmp + "&deviceId=" + deviceUniqueId;
            }

            final Uri optOutUrl = Uri.parse(urlTmp);
            final Intent intent = new Intent(Intent.ACTION_VIEW, optOutUrl);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "optOutPersonalizedAdsOnClick", e);
            }
        } else {
            // In-app path: records the opt-out, then closes all queued popups when a queuer
            // exists; with no queuer this popup stays open.
            ConsentHelper.optOutUser();
            PopupQueuer popupQueuer = GameHandler.sharedInstance().getPopupQueuer();
            if (popupQueuer != null) {
                popupQueuer.dismissAllPopups();
            }
        }
    }

    private void resetConsentOnClick() {
        boolean isConsentFormAvailable = ConsentManager.isConsentFormAvailable();
        boolean isPrivacyOptionsAvailableInSettings = ConsentManager.isPrivacyOptionsAvailableInSettings();
        // Both checks mirror the visibility rule in layoutViews, so a tap reaching the else path
        // only happens if consent state changed after layout.
        if (isConsentFormAvailable && isPrivacyOptionsAvailableInSettings) {
            ConsentManager.showPrivacyOptionsForm(requireActivity(), "PrivacyPolicyAndSettingsDialog");
            PopupQueuer popupQueuer = GameHandler.sharedInstance().getPopupQueuer();
            // When the form is shown and a queuer exists, all popups are closed and the method
            // returns; a missing queuer falls through to dismissing only this popup.
            if (popupQueuer != null) {
                popupQueuer.dismissAllPopups();
                return;
            }
        }
        dismissPopup();
    }

    private void setPrivacyAndTermsText(@NonNull View view) {
        final String finalMessage = StringResourceHelper.getString(R.string.privacy_and_policy_text);
        // The localized message uses four placeholders: {0} and {1} become privacy and terms
        // anchors, {2} and {3} become their plain names.
        final String TERMS_CONDITIONS_STRING = "{1}";
        String termsLink;
        String policyLink = "https://publisher.example/#faqsTab-privacy2";

        final JSONObject config = GameHandler.sharedInstance().getConfig().gameConfig;
        // Both links are assigned only after both keys are read, and any failure resets the terms
        // link, so either both come from config or both keep their defaults.
        try {
            String termsOfServiceUrl = config.getString("termsOfServiceURL");
            String privacyPolicyUrl = config.getString("privacyPolicyURL");

            // Config values are stored URL-encoded, so they are decoded before being put in the
            // anchor href.
            termsLink = URLDecoder.decode(termsOfServiceUrl, "UTF-8");
            policyLink = URLDecoder.decode(privacyPolicyUrl, "UTF-8");
        } catch (Exception e) {
            termsLink = "https://publisher.example/#faqsTab-terms";
        }
        String termsOfServicesLink = StringResourceHelper.getString(R.string.popup_about_us_terms_of_services);
        String privacyPolicy = StringResourceHelper.getString(R.string.popup_about_us_privacy_policy);
        // The name is put into the anchor template before the link, so the inserted name is never
        // searched for the link marker.
        final String TERMS_OF_SERVICES_URL = "<a href='#link#'>#name#</a>".replace("#name#", termsOfServicesLink).replace("#link#", termsLink);

        final String PRIVACY_POLICY_STRING = "{0}";
        final String PRIVACY_POLICY_URL = "<a href='#link#'>#name#</a>".replace("#name#", privacyPolicy).replace("#link#", policyLink);
        final String STRING_TERMS_OF_SERVICES = "{3}";
        final String STRING_PRIVACY_POLICY = "{2}";


        // Anchors are substituted before the plain names; a message containing "Read {0} and {1}"
        // becomes two anchor tags, while {2} and {3} become unlinked text.
        final String formattedString = finalMessage.replace(PRIVACY_POLICY_STRING, PRIVACY_POLICY_URL)
                .replace(TERMS_CONDITIONS_STRING, TERMS_OF_SERVICES_URL)
                .replace(STRING_PRIVACY_POLICY, privacyPolicy)
                .replace(STRING_TERMS_OF_SERVICES, termsOfServicesLink);

        final Spanned formattedSpanned = Html.fromHtml(formattedString);
        final CustomFontTextView descriptionText = view.findViewById(R.id.popup_description);
        // LinkMovementMethod makes the anchor spans from Html.fromHtml respond to taps and open
        // their links.
        descriptionText.setMovementMethod(LinkMovementMethod.getInstance());
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, descriptionTextSize);
        descriptionText.setLocalizedText(formattedSpanned, 4); //4 Lines
    }
}
