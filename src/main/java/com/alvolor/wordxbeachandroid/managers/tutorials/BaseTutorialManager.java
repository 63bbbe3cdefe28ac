/*
 * Base class for tutorial managers. It holds weak references to the tutorial dialogue views,
 * supplied through the setters, plus helpers that size and fill tutorial text views.
 * cancelTutorial and removeListeners do nothing here, so subclasses can override them.
 * areReferencesComplete reports whether all five view references have been set.
 */
package com.alvolor.wordxbeachandroid.managers.tutorials;

import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.Group;

import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.DeviceSegmentationHelper;
import com.alvolor.wordxbeachandroid.helpers.LocaleHelper;
import com.alvolor.wordxbeachandroid.helpers.localizationhelpers.LocalizationStringsListHelper;
import com.alvolor.wordxbeachandroid.models.tutorial.TutorialInfo;

import java.lang.ref.WeakReference;

public abstract class BaseTutorialManager {
    public static final int TUTORIAL_DIALOGUE_TEXT_SIZE = 14;
    /**
     * Set only by setupAnimationToggleForDevice; it stays false until that is called.
     */
    protected boolean isAnimationEnabledForDevice;
    public TutorialInfo tutorialInfo;
    protected WeakReference<Button> tutorialGoButton;
    protected WeakReference<KATextView> tutorialGoButtonTextWeakReference;
    protected WeakReference<View> tutorialsDialogueBGWeakReference;
    protected WeakReference<KATextView> tutorialsDialogueTextViewWeakReference;
    protected WeakReference<Group> tutorialsDialogueCloseButtonGroupWeakReference;


    public void cancelTutorial() {

    }
    public void removeListeners() {

    }

    /**
     * Checks only that each WeakReference holder is set; a reference whose view has already been
     * collected still counts as complete.
     */
    public boolean areReferencesComplete(){
        if(tutorialsDialogueBGWeakReference == null){
            return false;
        }

        if(tutorialsDialogueTextViewWeakReference == null){
            return false;
        }

        if(tutorialGoButton == null){
            return false;
        }

        if(tutorialGoButtonTextWeakReference == null){
            return false;
        }

        if(tutorialsDialogueCloseButtonGroupWeakReference == null){
            return false;
        }

        return true;
    }

    public void setTutorialInfo(TutorialInfo tutorialInfo) {
        this.tutorialInfo = tutorialInfo;
    }
    public void setTutorialsDialogueBGWeakReference(WeakReference<View> tutorialsDialogueBGWeakReference) {
        this.tutorialsDialogueBGWeakReference = tutorialsDialogueBGWeakReference;
    }

    public void setTutorialsDialogueTextViewWeakReference(WeakReference<KATextView> tutorialsDialogueTextViewWeakReference) {
        this.tutorialsDialogueTextViewWeakReference = tutorialsDialogueTextViewWeakReference;
    }

    public void setTutorialsDialogueCloseButtonGroupWeakReference(WeakReference<Group> tutorialsDialogueCloseButtonGroupWeakReference) {
        this.tutorialsDialogueCloseButtonGroupWeakReference = tutorialsDialogueCloseButtonGroupWeakReference;
    }

    public void setTutorialGoButton(WeakReference<Button> tutorialGoButton) {
        this.tutorialGoButton = tutorialGoButton;
    }

    public void setTutorialGoButtonText(WeakReference<KATextView> tutorialGoButtonWeakReference ) {
        this.tutorialGoButtonTextWeakReference = tutorialGoButtonWeakReference;
    }

    public void setupTextViewForTutorialWithHtmlFormat(String text, KATextView textView, int defaultFontSize) {
        // The size is applied in pixels, so defaultFontSize must be a pixel value, not sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultFontSize);
        textView.setHtmlFormattedText(text);
        textView.setAsAutoResizingTextViewForLocalization();
    }

    public void setupTextViewForTutorial(String text, KATextView textView, int defaultFontSize) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultFontSize);
        // Localized text is set with setLocalizedText and the argument 3. Other text is shown as
        // HTML and then made auto-resizing, the same as the HTML-only helper.
        if (LocaleHelper.isLocalized()) {
            textView.setLocalizedText(text, 3);
        } else {
            textView.setHtmlFormattedText(text);
            textView.setAsAutoResizingTextViewForLocalization();
        }
    }

    public String getTutorialText() {
        // Needs tutorialInfo set first; the string is looked up by popupText with the
        // "tutorial_popupText_" prefix and the tutorial identifier.
        return LocalizationStringsListHelper.getStringForLocalizableStringWithId(tutorialInfo.popupText, "tutorial_popupText_", tutorialInfo.identifier);
    }

    public void setupTextViewForTutorial(KATextView katTextView, int defaultFontSize) {
        setupTextViewForTutorial(getTutorialText(), katTextView, defaultFontSize);
    }

    public void setupAnimationToggleForDevice() {
        // Stores the opposite of the device check, so true means animations are allowed.
        isAnimationEnabledForDevice = !DeviceSegmentationHelper.isAnimationDisabledForDevice();
    }
}
