package com.alvolor.wordxbeachandroid.activities;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvolor.helpchatter.CallbackDispatcher;
import com.alvolor.helpchatter.CoinAnimationFinishListener;
import com.alvolor.helpchatter.DailyPuzzleActionTask;
import com.alvolor.helpchatter.DialogClickDispatcher;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.ads.interstitial.InterstitialManager;
import com.alvolor.wordxbeachandroid.dialogs.LevelCompleteDialog;
import com.alvolor.wordxbeachandroid.dialogs.PiggyBankDialog;
import com.alvolor.wordxbeachandroid.dialogs.PiggyBankInfoDialog;
import com.alvolor.wordxbeachandroid.dialogs.QuestDialog;
import com.alvolor.wordxbeachandroid.dialogs.RateUsDialog;
import com.alvolor.wordxbeachandroid.dialogs.SecretWordsDialog;
import com.alvolor.wordxbeachandroid.dialogs.TiarasGiftDialog;
import com.alvolor.wordxbeachandroid.dialogs.TiarasGiftRewardDialog;
import com.alvolor.wordxbeachandroid.dialogs.TournamentRewardDialog;
import com.alvolor.wordxbeachandroid.fragments.AnswerBoxFragment;
import com.alvolor.wordxbeachandroid.fragments.CheatFragment;
import com.alvolor.wordxbeachandroid.fragments.DolphinProgressionBarFragment;
import com.alvolor.wordxbeachandroid.fragments.HintButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.PiggyBankFragment;
import com.alvolor.wordxbeachandroid.fragments.QuestButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.RevealButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.RevealWithLocationButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.SecretWordsFragment;
import com.alvolor.wordxbeachandroid.fragments.SuccessMessageFragment;
import com.alvolor.wordxbeachandroid.helpers.ScreenCenterGetter;
import com.alvolor.wordxbeachandroid.interfaces.MoneyWordInputListener;
import com.alvolor.wordxbeachandroid.managers.ChallengePuzzleManager;
import com.alvolor.wordxbeachandroid.managers.CoinAnimationManager;
import com.alvolor.wordxbeachandroid.managers.CrosswordDataManager;
import com.alvolor.wordxbeachandroid.managers.FeatureManager;
import com.alvolor.wordxbeachandroid.managers.PendingCoinsRewardManager;
import com.alvolor.wordxbeachandroid.managers.PuzzleManager;
import com.alvolor.wordxbeachandroid.managers.PuzzleTransitionManager;
import com.alvolor.wordxbeachandroid.managers.RateMeManager;
import com.alvolor.wordxbeachandroid.managers.TiarasGiftManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.managers.localnotification.LocalNotificationsMangerDatasourceInterface;
import com.alvolor.wordxbeachandroid.managers.tutorials.TutorialManager;
import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.models.answers.AnswerArray;
import com.alvolor.wordxbeachandroid.models.answers.AnswerState;
import com.alvolor.wordxbeachandroid.models.crossword.CrossWordDataArray;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgressTracker;
import com.alvolor.wordxbeachandroid.models.packs.PuzzleGridColor;
import com.alvolor.wordxbeachandroid.models.puzzle.IntroTutorialPuzzleProvider;
import com.alvolor.wordxbeachandroid.models.puzzle.Puzzle;
import com.alvolor.wordxbeachandroid.models.tutorial.TutorialInfo;
import com.alvolor.wordxbeachandroid.systems.quest.QuestManager;
import com.alvolor.wordxbeachandroid.ui.alertview.WordBeachAlertView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;

public class DailyPuzzleActivityUpdated extends WordBeachActivity
        implements LevelCompleteDialog.LevelCompleteDialogListener,SecretWordsDialog.SecretWordsDialogListener, LocalNotificationsMangerDatasourceInterface, InterstitialManager.InterstitialManagerListener, CheatFragment.CheatsListener, TutorialManager.TutorialManagerDataSource,TutorialManager.TutorialManagerListener,MoneyWordInputListener, AnswerBoxFragment.AnswerBoxFragmentListener,
        QuestButtonFragment.QuestButtonListener,QuestDialog.QuestDialogListener,QuestManager.QuestManagerListener,SecretWordsFragment.SecretWordsFragmentListener,PiggyBankFragment.PiggyBankFragmentListener, PiggyBankDialog.PiggyBankDialogListener, RateMeManager.RateMeManagerListener, RateUsDialog.RateUsDialogListener, TiarasGiftRewardDialog.TiarasGiftRewardDialogListener, TiarasGiftDialog.TiarasGiftDialogListener, PiggyBankInfoDialog.PiggyBankInfoDialogListener, TournamentRewardDialog.TournamentRewardListener{

    /**
     * Null means puzzle transitions are off, as reported by isPuzzleTransitionEnabled.
     */
    @Nullable
    private PuzzleTransitionManager mTransitionManager;

    private TiarasGiftManager mTiarasGiftManager;
    private int addedFlyerPoints = 0;

    protected Puzzle mPuzzle;
    protected LevelProgressTracker mLevelProgressTracker;
    protected AnswerArray mAnswers;

    protected AnswerBoxFragment answerBoxFragment;

    protected Button shuffleButton;
    protected Button menuButton;
    private Button sharebutton;
    private Button backButton;
    private SuccessMessageFragment mSuccessMessageFragment;

    private HintButtonFragment mHintButtonFragment;
    private RevealButtonFragment mRevealButtonFragment;
    private RevealWithLocationButtonFragment mRevealWithLocationButtonFragment;
    private QuestButtonFragment mQuestButtonFragment;

    private static DailyPuzzleActivityUpdated instance;

    private DolphinProgressionBarFragment mDolphinProgressionBarFragment;

    private void didClickBackButton(){
        mAnalyticsManager.logUiButtonPressed("back-button", "daily_puzzle_game_screen", mPuzzle.identifier);
        // Buttons are disabled first so that repeated taps cannot start a second transition while
        // the first runs.
        enableAllButtonsClickability(false);

        Intent info = new Intent(this, DailyPuzzleInformationActivity.class);
        if(mTransitionManager != null){
            mTransitionManager.animateTransitionOut(new CallbackDispatcher(7, this, info));
        }
        else{
            // Without a transition manager, the information screen opens at once with a
            // slide-right animation. The pending transition is overridden after startActivity and
            // finish.
            startActivity(info);
            finish();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        }
    }

    private void disableAllButtons()
    {
        // Does nothing once the activity is finishing or destroyed.
        if(!isFinishing() && !mActivityHasBeenDestroyed){
            mHintButtonFragment.getView().setEnabled(false);
            mHintButtonFragment.getView().setAlpha(0.5f);

            // The reveal buttons are touched only when their feature gate passes; otherwise they
            // keep their current state.
            if(isRevealWithLocationButtonEnabled()){
                mRevealWithLocationButtonFragment.getView().setEnabled(false);
                mRevealWithLocationButtonFragment.getView().setAlpha(0.5f);
            }

            if(isRevealItemButtonEnabled()){
                mRevealButtonFragment.getView().setEnabled(false);
                mRevealButtonFragment.getView().setAlpha(0.5f);
            }

            shuffleButton.setEnabled(false);
            menuButton.setEnabled(false);
            backButton.setEnabled(false);
            mCoinToolbarFragment.getView().setEnabled(false);
            sharebutton.setEnabled(false);
            mQuestButtonFragment.getQuestButton().setEnabled(false);
        }
    }

    public static void setupDolphinWordForActivity(DailyPuzzleActivityUpdated activity)
    {
        activity.setupDolphinWord(false, null);
    }

    /**
     * Unlike the clickability toggle, this also restores visibility and full opacity.
     */
    private void enableAllButtons()
    {
        mHintButtonFragment.getView().setVisibility(View.VISIBLE);
        mHintButtonFragment.getView().setEnabled(true);
        mHintButtonFragment.getView().setAlpha(1.0f);

        if(isRevealWithLocationButtonEnabled()){
            mRevealWithLocationButtonFragment.getView().setVisibility(View.VISIBLE);
            mRevealWithLocationButtonFragment.getView().setEnabled(true);
            mRevealWithLocationButtonFragment.getView().setAlpha(1.0f);
        }

        if(isRevealItemButtonEnabled()){
            mRevealButtonFragment.getView().setVisibility(View.VISIBLE);
            mRevealButtonFragment.getView().setEnabled(true);
            mRevealButtonFragment.getView().setAlpha(1.0f);
        }

        shuffleButton.setVisibility(View.VISIBLE);
        shuffleButton.setEnabled(true);

        menuButton.setVisibility(View.VISIBLE);
        menuButton.setEnabled(true);

        backButton.setVisibility(View.VISIBLE);
        backButton.setEnabled(true);

        mCoinToolbarFragment.getView().setVisibility(View.VISIBLE);
        mCoinToolbarFragment.getView().setEnabled(true);

        // Visibility is set on the fragment's view, but enabling targets the quest button inside
        // it.
        mQuestButtonFragment.getView().setVisibility(View.VISIBLE);
        mQuestButtonFragment.getQuestButton().setEnabled(true);
    }

    /**
     * Changes only the enabled state, not alpha or visibility.
     */
    private void enableAllButtonsClickability(boolean value)
    {
        mHintButtonFragment.getView().setEnabled(value);

        if(isRevealWithLocationButtonEnabled()){
            mRevealWithLocationButtonFragment.getView().setEnabled(value);
        }

        if(isRevealItemButtonEnabled()){
            mRevealButtonFragment.getView().setEnabled(value);
        }

        backButton.setEnabled(value);
        shuffleButton.setEnabled(value);
        menuButton.setEnabled(value);
        mCoinToolbarFragment.getView().setEnabled(value);
        sharebutton.setEnabled(value);
        mQuestButtonFragment.getQuestButton().setEnabled(value);

        // Disabling also stops pulse animations. Re-enabling does not restart them.
        if(!value){
            stopAllPulseAnimations();
        }
    }

    public static void showSecretWordAnimationForActivity(DailyPuzzleActivityUpdated activity)
    {
        activity.showSecretWordAnimation();
    }

    private void fireTiarasGift(){
        // No dialog is queued when the hint amount is zero or negative.
        if(mTiarasGiftManager.getHintAmount() > 0){
            TiarasGiftRewardDialog dialog = new TiarasGiftRewardDialog();
            dialog.setTiaraHintsQuantity(mTiarasGiftManager.getHintAmount());
            dialog.setTiarasGiftRewardDialogListener(this);

            // The dialog joins the popup queue, and the queue is then started.
            mPopupQueuer.addPopupToQueue(dialog);
            mPopupQueuer.startQueuedPopup();
        }
    }

    public static DailyPuzzleActivityUpdated getInstance() {
        return instance;
    }

    private Puzzle getIntroTutorialPuzzle(){
        IntroTutorialPuzzleProvider introTutorialPuzzleProvider = new IntroTutorialPuzzleProvider(DailyPuzzleActivityUpdated.this.getApplicationContext());
        Puzzle introTutorialPuzzle = introTutorialPuzzleProvider.IntroTutorialPuzzle();
        return introTutorialPuzzle;
    }

    private int getNumberOfIntersectionsLocked(){
        CrossWordDataArray crossWordData = null;
        // A picked challenge puzzle takes precedence over valid crossword data, and the AB data is
        // used only when neither applies.
        if(ChallengePuzzleManager.getInstance().hasPickedChallengePuzzle()){
            crossWordData = CrosswordDataManager.sharedInstance().getCrossWordDataForChallengePuzzleId(mPuzzle.identifier);
        }
        else if(CrosswordDataManager.sharedInstance().hasValidCrosswordData(mAnswers, mPuzzle.identifier)){
            crossWordData = CrosswordDataManager.sharedInstance().getCrossWordDataForPuzzleId(mPuzzle.identifier);
        }
        else{
            crossWordData = CrosswordDataManager.sharedInstance().getCrossWordDataForABPuzzle(mPuzzle.identifier);
        }

        // counts unlocked letters on intersections; each intersection is shared by two answers
        int locked =0;
        int numIntersections = 0;
        // With no crossword data for the puzzle, both counts stay at zero and the method returns
        // 0.
        if(crossWordData != null){
            HashMap<String, Boolean> intersectionsMap = crossWordData.getIntersections();
            numIntersections = intersectionsMap.size();
            for (Iterator<Answer> iterator = mAnswers.getAnswers(false).iterator(); iterator.hasNext(); ) {
                Answer answer = iterator.next();

                // Coordinates and hint letters are matched by the same index i, so the occupied
                // coordinates must be listed in the answer's letter order and hold at least one
                // entry per letter.
                ArrayList<String> occupiedCoordinates = crossWordData.getCrosswordDataForAnswer(answer.answerString).getCoordinatesOccupied();
                for (int i = 0; i < answer.answerString.length(); i++) {
                    if(intersectionsMap.containsKey(occupiedCoordinates.get(i))){
                        if(answer.hintData.isLetterUnlockedAtIndex(i)){
                            locked++;
                        }
                    }
                }
            }
        }

        // Each fully unlocked intersection is counted once from each of its two answers, so the
        // count is halved. For example, 5 intersections with 3 shared letters unlocked gives 6 / 2
        // = 3, so 2 are reported as still locked. Integer division rounds an odd count down: 7
        // becomes 3.
        return numIntersections - locked/2;
    }

    private int getRateUsMode(){
        // Any failure reading the config, not only a JSON error, silently keeps the default of 3.
        int rateMePopupModeValue = 3;
        try {
            rateMePopupModeValue = GameHandler.sharedInstance().getConfig().gameConfig.getInt("rateMePopupMode");
        }
        catch (Exception e){

        }

        return rateMePopupModeValue;
    }

    private int getShareButtonLevelCompletedCount(){
        // Only a JSON error is caught, and it is logged; the default of 2 is then used.
        int quantity = 2;
        try{
            quantity = GameHandler.sharedInstance().getConfig().gameConfig.getInt("shareButtonLevelCompletedCount");
        }
        catch(JSONException e){
            Log.e("DailyPuzzleActivityUpdated", "Error", e);
        }

        return quantity;
    }

    /**
     * Add a starting amount of coins, and animate it to the coins bar
     * when reward animations are enabled.
     *
     * @param pendingCoins how much coins you give.
     */
    private void giveStartingReward(int pendingCoins)
    {
        // The coins, the received flag and the save are all committed before any animation starts,
        // so the reward is kept even if the animation never finishes.
        PendingCoinsRewardManager.setPendingCoinsToZero();
        UserManager.sharedInstance().addUserCoins(pendingCoins);
        UserManager.sharedInstance().setUserHasReceivedStartingReward(true);
        UserManager.sharedInstance().saveUser();

        if(GameHandler.sharedInstance().shouldAnimateRewards())
        {
            // The finish listener is registered before the animation starts so the end callback is
            // not missed.
            CoinAnimationManager.setCoinAnimationLstener(new CoinAnimationFinishListener(this, 1));
            int[] coinToolbarSourceCoordinate = getCoinIconDimensionsFromCoinToolBar();
            CoinAnimationManager.animateCoinsToLayoutWithContextWithRewardWithSourceWithDestination(coinToolbarSourceCoordinate[0], coinToolbarSourceCoordinate[1], this, getConstraintLayout(), pendingCoins, ScreenCenterGetter.getScreenCenter(this), mCoinToolbarFragment.getCoinViewCenter(),null);
        }
        else
        {
            // Without animation, the refresh and popup check run here at once rather than after
            // the coin flight.
            shouldRefreshCoinView = true;
            onUserCoinsUpdated();
            checkForPopupToShow(addedFlyerPoints, true);
        }
    }

    /**
     * Show the quest button once the user has completed the configured number of levels.
     *
     * Create a quest info if the user is in the correct level to attain the quest.
     */
    private void handleQuestsInitialization(){
        boolean hasAttainedLevelForQuestsValue = UserManager.sharedInstance().getHasAttainedLevelForQuests();
        // Initialization runs only until the user has attained the quest level.
        if(!hasAttainedLevelForQuestsValue){

            // A missing or invalid config value keeps the default of 3 levels.
            int questButtonLevelCompletedCountValue = 3;
            try{
                questButtonLevelCompletedCountValue = GameHandler.sharedInstance().getConfig().gameConfig.getInt("questButtonLevelCompletedCount");
            }
            catch (JSONException e){

            }

            int levelCompletedCount = mLevelProgressTracker.getNumberOfLevelsCompleted();
            if(levelCompletedCount >= questButtonLevelCompletedCountValue){
                QuestManager.initializeQuestForFirstAppearanceWithLatestLevelIdentifier(mLevelProgressTracker.latestUnsolvedLevelIdentifier,
                        PuzzleManager.sharedInstance().getAllIslands().islandInfoForLevelWithIdentifier(mLevelProgressTracker.latestUnsolvedLevelIdentifier).identifier,
                        UserManager.sharedInstance().getHasUserRated(),
                        GameHandler.sharedInstance().getlocalNotificationsManager().isLocalNotificationsEnabled(),
                        mLevelProgressTracker.getNumberOfLevelsCompleted()
                );

                // The button needs both features enabled. The quest itself is still initialized
                // when either feature is off.
                if(FeatureManager.sharedInstance().isFeatureEnabled("questButtonInPuzzle") && FeatureManager.sharedInstance().isFeatureEnabled("quests")){
                    mQuestButtonFragment.showButton();
                    updateQuestButton();
                }
            }
        }
    }
    private void increaseButtonHitBoxes(){
        ConstraintLayout constraintLayout = getConstraintLayout();

        // post the runnable so it runs once the constraint layout is ready
        constraintLayout.post(new DailyPuzzleActionTask(this,6));
    }

    /**
     *
     * @param finishedActivity whether the puzzle is completed once the progress bar animation finishes.
     */
    private void incrementDolphinProgression(boolean finishedActivity, String pack)
    {
        // Final copy so the anonymous listener can capture it.
        final String puzzleIdentifier = pack;

        // Puzzle completion waits until the progress bar animation finishes. Otherwise the bar
        // advances with no callback.
        if(finishedActivity)
        {
            mDolphinProgressionBarFragment.incrementDolphinProgression(new DolphinProgressionBarFragment.DolphinProgressionBarFragmentListener() {
                @Override
                public void hasFinishedProgressBarAnimation() {
                    onPuzzleComplete(puzzleIdentifier);
                }
            });
        }
        else
        {
            mDolphinProgressionBarFragment.incrementDolphinProgression(null);
        }
    }


    private boolean isLetterRowHasDolphinIcon(String answer){
        // The answer is looked up by its string in the puzzle's answers before the dolphin icon
        // check.
        Answer answerArrayObject = mPuzzle.answers.getAnswerWithAnswerString(answer);
        return answerBoxFragment.hasDolphinIcon(answerArrayObject);
    }

    private boolean isPuzzleTransitionEnabled(){
        return mTransitionManager != null;
    }

    private boolean isRevealItemButtonEnabled(){
        boolean show = FeatureManager.sharedInstance().isFeatureEnabled("megaHint");
        if(!show){
            // The feature is not enable so no need to continue.
            return false;
        }
        else {
            // Only show once the tutorial's level trigger has been reached.
            TutorialInfo revealTutorialInfo = GameHandler.sharedInstance().getTutorialInfoManager().getTutorialInfo("6");
            if(revealTutorialInfo != null){
                int tutorialLevelTrigger = revealTutorialInfo.levelTrigger;
                // A trigger below 1 keeps the button hidden for good.
                if(tutorialLevelTrigger >= 1){
                    // The +1 counts the level now being played. With a trigger of 5, the button
                    // appears once 4 levels are complete.
                    if(mLevelProgressTracker.getNumberOfLevelsCompleted()+1 >= tutorialLevelTrigger){
                        return true;
                    }
                    else{
                        return false;
                    }
                }
                else{
                    return false;
                }
            }

            // Without tutorial info, the button shows whenever the feature is enabled.
            return true;
        }
    }

    private boolean isRevealWithLocationButtonEnabled(){
        boolean show = FeatureManager.sharedInstance().isFeatureEnabled("revealHint");
        if(!show){
            // The feature is not enable so no need to continue.
            return false;
        }
        else{
            // Only show once the tutorial's level trigger has been reached.
            TutorialInfo revealWithLocationTutorialInfo = GameHandler.sharedInstance().getTutorialInfoManager().getTutorialInfo("8");
            if(revealWithLocationTutorialInfo != null){
                int tutorialLevelTrigger = revealWithLocationTutorialInfo.levelTrigger;
                if(tutorialLevelTrigger >= 1){
                    // Same rule as the reveal item button: the level being played counts toward
                    // the trigger, and a trigger below 1 hides the button.
                    if(mLevelProgressTracker.getNumberOfLevelsCompleted()+1 >= tutorialLevelTrigger){
                        return true;
                    }
                    else{
                        return false;
                    }
                }
                else{
                    return false;
                }
            }

            // Without tutorial info, this button also shows whenever its feature is enabled.
            return true;
        }
    }

    /**
     * The dialog to set the solve box color of the letter row has been dismissed.
     * @param dialogInterface
     */
    private void onSetSolvedBoxDialogDismissed(DialogInterface dialogInterface)
    {
        // Clears the flag so another dialog may be shown.
        mIsDialogShowing = false;
    }

    /**
     * Dismisses the dialog.
     *
     * @param dialogInterface the dialog to dismiss.
     * @param i the clicked button.
     */
    private static void dismissDialog(DialogInterface dialogInterface,int i)
    {
        dialogInterface.dismiss();
    }

    /**
     * Applies the entered hue, saturation and brightness as the solve box background colour.
     *
     * @param x the hue value (0 to 360)
     * @param y the saturation value in percent
     * @param z the brightness value in percent
     * @param wordBeachAlertView the current alert view showing
     * @param dialog the dialog showing
     * @param which the clicked button.
     */
    private void applySolvedBoxColorInput(EditText x,EditText y, EditText z, WordBeachAlertView wordBeachAlertView, DialogInterface dialog, int which)
    {
        int hValue = 0;
        float sValue = 0;
        float bValue = 0;
        boolean isSiginificiant = false;

        try {
            hValue = Integer.parseInt(x.getText().toString().trim());

            // Hue is clamped to 0..360. For example, 400 becomes 360.
            if(hValue > 360){
                hValue = 360;
            }
            else if(hValue < 0){
                hValue = 0;
            }

            // Saturation is entered as a percentage and scaled to 0..1. For example, 45 becomes
            // 0.45 and 150 is clamped to 1.
            sValue = Float.parseFloat(y.getText().toString().trim())/100.f;

            if(sValue > 1.f){
                sValue = 1.f;
            }
            else if(sValue < 0.f){
                sValue = 0.f;
            }

            // Brightness follows the same percent-to-fraction scaling and 0..1 clamp as
            // saturation.
            bValue = Float.parseFloat(z.getText().toString().trim())/100.f;
            if(bValue > 1.f){
                bValue = 1.f;
            }
            else if(bValue < 0.f){
                bValue = 0.f;
            }

            isSiginificiant = true;
        }
        catch (Exception ex){
            isSiginificiant = false;
        }

        if(isSiginificiant){
            // The colour is built from the text "h,s,b". For example, 200, 45 and 80 give
            // "200,0.45,0.8".
            PuzzleGridColor selectedColour = new PuzzleGridColor(hValue+","+sValue+","+bValue);
            answerBoxFragment.changeSolveBoxBackgroundColor(selectedColour);
        }
        else{
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(DailyPuzzleActivityUpdated.this);
            dialogBuilder.setTitle("Error");
            dialogBuilder.setMessage("Invalid input, no special characters are allowed");
            dialogBuilder.setPositiveButton("OK", new DialogClickDispatcher(5));
            dialogBuilder.show();
        }

        // The input alert is dismissed and the flag cleared whether or not the input was valid.
        mIsDialogShowing = false;
        wordBeachAlertView.dismiss();
    }

    /**
     * Launches the information activity of the daily puzzle.
     *
     * @param intent the intent of the information activity
     */
    private void launchInformationActivity(Intent intent)
    {
        startActivity(intent);
        finish();
        // Fades into the information screen instead of sliding.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }


    private static void dismissRateUsDialog(RateUsDialog dialog)
    {
        dialog.dismiss();
    }

    private void updateProgressForAnswer(Answer answer, AnswerState answerState){
        updatePuzzleProgress(answer,answerState);
    }

    private void onCoinsRewardAnimationFinished(){
        // Then we show the add coins popup after the floating coins animation.
        checkForPopupToShow(addedFlyerPoints, true);

        // hide the success message while the screenshot is shown.
        if(mSuccessMessageFragment.getView() != null) {
            mSuccessMessageFragment.getView().setVisibility(View.GONE);
        }

        showPuzzleScreenshot();
        // Bring it back in front of the screenShotView, which cover the whole screen.
        ((ImageView)findViewById(R.id.puzzleScreenShotView)).bringToFront();

        // Then bring the coin toolbar in front of the screenshot.
        mCoinToolbarFragment.getView().bringToFront();

        // Keep the big tap box in front of the coin toolbar.
        mCoinToolbarBigTapBox.bringToFront();

        // The queue starts only after the screenshot and toolbar ordering is done, so popups open
        // over the final layering.
        mPopupQueuer.startQueuedPopup();

        // show the success message again on top of the screenshot
        if(mSuccessMessageFragment.getView() != null) {
            mSuccessMessageFragment.getView().setVisibility(View.VISIBLE);
        }

        // then remove the animation listener
        CoinAnimationManager.removeCoinAnimationListener();
    }

    private void setupNextLevelAndTransition(){
        // The next level is set up before the transition is chosen.
        setupNextLevel();
        determineNextTransition();
    }

}
