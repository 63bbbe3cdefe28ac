/*
 * Builds a debug-only cheat menu overlay for the game, made of a main toggle button and a
 * scrollable panel of cheat buttons. onCreateView inflates the layout only when
 * AppInfo.debuggable() is true, and onViewCreated then binds every button to a click handler and
 * starts with the panel closed. Each handler either forwards to the host through the
 * CheatsListener interface, acts directly on singletons such as GameHandler, UserManager,
 * CheatManager and UserDefaults, or opens an AlertDialog whose confirm callback parses the typed
 * value and then forwards it. The showMenu flag, together with showCheatButtons and
 * hideCheatButtons, holds the open/closed state that many handlers reset after they run.
 */
package com.alvolor.wordxbeachandroid.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvolor.sharedlibs.core.EagerPlayerSettings;
import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.sharedlibs.crashlogger.KaCrashLogger;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.dialogs.BeachPassDialog;
import com.alvolor.wordxbeachandroid.dialogs.BeachPassPurchaseSuccessDialog;
import com.alvolor.wordxbeachandroid.dialogs.DailyPuzzleRewardDialog;
import com.alvolor.wordxbeachandroid.dialogs.EditProfileDialog;
import com.alvolor.wordxbeachandroid.dialogs.TournamentWarningDialog;
import com.alvolor.wordxbeachandroid.enums.TiarasGiftTier;
import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.wordxbeachandroid.managers.CheatManager;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleCollectionManager;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleRewardsManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.managers.remotedata.WordBeachRemoteDataManager;
import com.alvolor.wordxbeachandroid.models.tournament.TournamentProfile;
import com.alvolor.wordxbeachandroid.ui.alertview.WordBeachAlertView;

import java.util.HashMap;

@SuppressLint("SetTextI18n")
public class CheatFragment extends Fragment
{
    /**
     * Key under which the hitbox toggle is stored in UserDefaults; it is read when the view is
     * built and rewritten on every toggle, and it is public so other code can read the same flag.
     */
    public static final String isHitBoxButtonOnKey = "isHitBoxButtonOn";

    /**
     * Callbacks the host implements to carry out cheats that need game state this fragment does
     * not hold. Every call site in this class null-checks cheatsListener first, so with no
     * listener attached those buttons do nothing.
     */
    public interface CheatsListener {
        void cheatAnswer();
        void cheatAddCoins();
        void cheatResetGame();
        void cheatResetDailyTimer(int value);
        void cheatGetDailyPuzzleStar(int star);
        void cheatFlare(int flareCount);
        void cheatRemoveAllIapRecords();
        void cheatCompleteAllLevels();
        void cheatCompletePuzzle();
        void cheatAddFlyerPoints(int points);
        void cheatSetFlyerPoints(int points);
        void cheatSkipLevel(String puzzleNumber);
        void cheatShowEndGamePopup();
        void cheatShowBeachUnlockPopup();
        void cheatSetPiggyCounter(int piggyCount);
        void cheatTurnOnAdFree();
        void cheatTurnOffAdFree();
        void cheatCompleteQuests();
        void cheatShowUpdatePopup();
        void cheatShowGooglePlayExclusivePopup();
        void cheatSetTiarasGiftTier(TiarasGiftTier tier);
        void cheatAddBonusWordCount();
        void cheatShowSetSolvedBoxBGPopup();
        void cheatShowTournamentRewardPopup();
        void cheatShowWordSearchSlidingNotification();
        void cheatOpenMediationDebugger();
        void cheatTurnOnHitBoxButton();
        void cheatShowGoogleSaveUI();
    }

    /**
     * Assigned from outside this class; nothing here sets it, so the host must set it for the
     * forwarding buttons to act.
     */
    public CheatsListener cheatsListener;

    /**
     * Starts true and flips on each long press of the main button, which picks between the
     * launcher icon and a transparent background.
     */
    private boolean isMainButtonShown = true;
    /**
     * Mirrors the UserDefaults value under isHitBoxButtonOnKey; loaded in onViewCreated and
     * flipped by the hitbox button's click handler.
     */
    private boolean isHitBoxButtonOn = false;
    /**
     * True while the cheat panel is open. Only showCheatButtons and hideCheatButtons set it;
     * onMainClicked and onToggleServerDeviceTimeClicked read it.
     */
    boolean showMenu;

    // GUI
    ScrollView cheatScrollView;
    Button cheatAnswer;
    Button cheatAddCoins;
    Button cheatTurnOnAdFree;
    Button cheatTurnOffAdFree;
    Button cheatResetGame;
    Button cheatRemoveAllIapRecords;
    Button cheatCompleteAllLevels;
    Button cheatCompletePuzzle;
    Button cheatLastCrashLog;
    Button cheatSkipLevel;
    Button cheatShowMediationDebugger;
    Button cheatShowBeachPassPopup;
    Button cheatTournamentWarningPopup;
    Button cheatShowBeachPassSuccessPopup;
    Button cheatShowDailyPuzzleReward;

    Button cheatMain;
    Button cheatSetFlyerPoints;
    Button cheatAddFlyerPoints;
    Button cheatEnableBeachPass;
    Button cheatDisableBeachPass;
    Button cheatCompleteQuests;
    Button cheatOpenEndGamePopup;
    Button cheatShowBeachUnlockDialog;
    Button cheatShowUpdateDialog;
    Button cheatShowGooglePlayExclusiveDialog;
    Button cheatGetFreeHintLocalNotif;
    Button cheatSetPiggyCounter;
    Button cheatSetSolvedBoxBG;
    Button cheatAddBonusWordCount;
    Button cheatFlareButton;
    Button cheatDailyPuzzleGetStar;
    Button cheatDailyPuzzleResetStar;
    Button cheatDailyPuzzleUnlockPictureReward;
    Button cheatIsServeUseDeviceTimeButton;
    Button cheatResetDailyTimer;
    Button cheatSetTiarasGiftTier;
    Button cheatSendTimeLimitedIAPNotif;
    Button cheatShowTournamentRewardDialog;
    Button cheatShowWordSearchDebugMenu;
    Button cheatShowEditProfilePopup;
    Button cheatResetFirstShownBeachPassPopup;
    Button cheatTurnOnShowHitBoxButton;
    Button cheatForceSaveToCloud;
    Button cheatDeleteGoogleCloudSave;
    Button cheatShowCloudSaveUI;


    /**
     * Asks for a number and passes it to onResetDailyPuzzleConfirmed. TYPE_CLASS_PHONE brings up a
     * phone keypad that still allows characters such as '+', so the parse in the callback can fail
     * and skip the listener call.
     */
    private void cheatDailyPuzzle()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("Reset daily puzzle");
        alert.setMessage("Resets daily puzzle. Set value to 0, Then change device date:");
        final EditText editText = new EditText(getActivity());
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        alert.setView(editText);
        alert.setPositiveButton("Ok", (dialog, id) -> onResetDailyPuzzleConfirmed(editText, dialog, id));
        alert.show();
    }

    /**
     * Pre-fills "3". The typed number is not range-checked here or in
     * onDailyPuzzleGetStarConfirmed, so any integer reaches cheatGetDailyPuzzleStar.
     */
    private void cheatDailyPuzzleGetStar()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("Get Star");
        alert.setMessage("Set value from 0 - 3");
        final EditText editText = new EditText(getActivity());
        editText.setText("3");
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        alert.setView(editText);
        alert.setPositiveButton("Ok", (dialog, id) -> onDailyPuzzleGetStarConfirmed(editText, dialog, id));
        alert.show();
    }

    private void cheatDailyPuzzleResetStar()
    {
        // Calls the rewards singleton directly rather than the listener, so this cheat works even
        // when no listener is attached.
        DailyPuzzleRewardsManager.sharedInstance().reset(true);
        Toast.makeText(getContext(), "Daily puzzle stars reset successful!", Toast.LENGTH_SHORT).show();
    }

    private void cheatDailyPuzzleUnlockPictureReward()
    {
        // Unlock current picture reward
        DailyPuzzleCollectionManager.sharedInstance().cheatUnlockPictureReward();
        Toast.makeText(getContext(), "Daily puzzle Picture Reward unlocked successful!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Clears the purchase flag, persists the user with saveUser, and then resets the beach pass
     * manager, all without the listener. enableBeachPass is its mirror.
     */
    private void disableBeachPass() {
        UserManager.sharedInstance().setHasPurchasedBeachPass(false);
        UserManager.sharedInstance().saveUser();
        GameHandler.sharedInstance().getBeachpassManager().reset();
        Toast.makeText(getContext(), "Beach Pass is Now Disabled", Toast.LENGTH_SHORT).show();
    }

    private void flare()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("Flare");
        alert.setMessage("Add flare");
        final EditText editText = new EditText(getActivity());
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        alert.setView(editText);
        alert.setPositiveButton("Ok", (dialog, id) -> onFlareConfirmed(editText, dialog, id));
        alert.show();
    }

    /**
     * Closes the panel. The server-time toggle is a separate view from the scroll view, so it is
     * hidden on its own. Many cheats call this after they run so the menu closes once an action is
     * done.
     */
    private void hideCheatButtons()
    {
        cheatIsServeUseDeviceTimeButton.setVisibility(View.GONE);
        cheatScrollView.setVisibility(View.GONE);
        showMenu = false;
    }

    /**
     * The flag is read before it flips. On the first long press (flag true) the launcher icon is
     * applied and the flag becomes false; on the next press the background becomes transparent and
     * the flag returns to true.
     */
    private void hideMainButton()
    {
        if (isMainButtonShown)
        {
            cheatMain.setBackgroundResource (R.mipmap.ic_launcher);
        }
        else
        {
            cheatMain.setBackgroundColor(Color.TRANSPARENT);
        }

        isMainButtonShown = !isMainButtonShown;
    }

    /**
     * Sets and saves the purchase flag, then marks the pass active in the manager, without going
     * through the listener.
     */
    private void enableBeachPass() {
        UserManager.sharedInstance().setHasPurchasedBeachPass(true);
        UserManager.sharedInstance().saveUser();
        GameHandler.sharedInstance().getBeachpassManager().setBeachPassActive();
        Toast.makeText(getContext(), "Beach Pass is Now Active", Toast.LENGTH_SHORT).show();
    }

    /**
     * Thin wrapper so the click handler and any other caller share the same null check.
     */
    private void addBonusWordCount()
    {
        if (cheatsListener != null)
        {
            cheatsListener.cheatAddBonusWordCount();
        }
    }

    /**
     * Static, and the View argument is unused; the parameter exists only so the method reference
     * fits View.OnClickListener.
     */
    private static void scheduleCheatNotifications(View view)
    {
        GameHandler.sharedInstance().getlocalNotificationsManager().scheduleAllNotificationsForCheat();
    }

    /**
     * Changes only the button's label and color, not the stored setting. The label names the
     * action the next tap will take: when the setting is on, the text reads TURN OFF on a red
     * background.
     */
    private void setIsServerUseDeviceTime(boolean isServerUseDeviceTime)
    {
        if (isServerUseDeviceTime)
        {
            cheatIsServeUseDeviceTimeButton.setText("TURN OFF - SERVER USE DEVICE TIME");
            cheatIsServeUseDeviceTimeButton.setBackgroundColor(Color.RED);
        }
        else
        {
            cheatIsServeUseDeviceTimeButton.setText("TURN ON - SERVER USE DEVICE TIME");
            cheatIsServeUseDeviceTimeButton.setBackgroundColor(Color.DKGRAY);
        }
    }

    /**
     * Refreshes the flare and Tiara's Gift labels each time the panel opens, because those values
     * may have changed since onViewCreated. The tier shows as getValue() + 1; for example, a tier
     * value of 0 appears as "Tiara's Gift: 1", matching the 1-based number onTiarasGiftConfirmed
     * expects.
     */
    private void showCheatButtons()
    {
        cheatIsServeUseDeviceTimeButton.setVisibility(View.VISIBLE);
        cheatScrollView.setVisibility(View.VISIBLE);
        showMenu = true;
        String buttonText = "Flare: " + GameHandler.sharedInstance().getFlareManager().getFlareCount();
        cheatFlareButton.setText(buttonText);
        buttonText = "Tiara's Gift: " + (GameHandler.sharedInstance().getTiarasGiftManager().getGiftTier().getValue() + 1);
        cheatSetTiarasGiftTier.setText(buttonText);
    }

    /**
     * Re-checks the debuggable flag at call time as well as needing a non-null listener.
     */
    private void showMediationDebugger() {
        if (AppInfo.debuggable()) {
            if (cheatsListener != null) {
                cheatsListener.cheatOpenMediationDebugger();
            }
        }
    }

    /**
     * In non-debuggable builds this returns a bare View, so the fragment takes up no visible UI.
     * onViewCreated then skips all wiring, which leaves every Button field null.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (AppInfo.debuggable()) {
            return inflater.inflate(R.layout.fragment_cheat, container, false);
        } else {
            // Cheats are only shown in debuggable builds
            return new View(getContext());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // All findViewById calls and listener wiring happen only inside this branch. Every handler
        // below is reachable only through listeners attached here, so none can run unless the real
        // layout was inflated.
        if (AppInfo.debuggable()) {
            super.onViewCreated(view, savedInstanceState);

            cheatScrollView = (ScrollView) view.findViewById(R.id.cheatScrollView);
            cheatIsServeUseDeviceTimeButton = (Button)view.findViewById(R.id.cheatIsServeUseDeviceTime);
            cheatIsServeUseDeviceTimeButton.setOnClickListener(this::onToggleServerDeviceTimeClicked);
            // Makes the toggle's label match the setting stored in CheatManager before the first
            // tap.
            setIsServerUseDeviceTime(CheatManager.sharedInstance().isServeUseDeviceTime());

            cheatAnswer = (Button)view.findViewById(R.id.cheatAnswer);
            cheatAnswer.setOnClickListener(this::onAnswerClicked);

            cheatAddCoins = (Button)view.findViewById(R.id.cheatAddCoins);
            cheatAddCoins.setOnClickListener(this::onAddCoinsClicked);

            cheatTurnOnAdFree = (Button) view.findViewById(R.id.cheatTurnOnAdFree);
            cheatTurnOnAdFree.setOnClickListener(this::onTurnOnAdFreeClicked);

            cheatTurnOffAdFree = (Button) view.findViewById(R.id.cheatTurnOffAdFree);
            cheatTurnOffAdFree.setOnClickListener(this::onTurnOffAdFreeClicked);

            cheatResetGame = (Button)view.findViewById(R.id.cheatResetGame);
            cheatResetGame.setOnClickListener(this::onResetGameClicked);

            cheatRemoveAllIapRecords = (Button)view.findViewById(R.id.cheatRemoveAllIapRecords);
            cheatRemoveAllIapRecords.setOnClickListener(this::onRemoveAllIapRecordsClicked);

            cheatCompleteAllLevels = (Button)view.findViewById(R.id.cheatCompleteLevels);
            cheatCompleteAllLevels.setOnClickListener(this::onCompleteAllLevelsClicked);

            cheatCompletePuzzle = (Button)view.findViewById(R.id.cheatCompletePuzzle);
            cheatCompletePuzzle.setOnClickListener(this::onCompletePuzzleClicked);

            cheatLastCrashLog = (Button)view.findViewById(R.id.cheatLastCrashLog);
            cheatLastCrashLog.setOnClickListener(this::onLastCrashLogClicked);

            cheatSkipLevel = (Button)view.findViewById(R.id.cheatSkipLevel);
            cheatSkipLevel.setOnClickListener(this::onSkipLevelClicked);

            cheatShowMediationDebugger = (Button) view.findViewById(R.id.cheatShowMediationDebugger);
            cheatShowMediationDebugger.setOnClickListener(this::onShowMediationDebuggerClicked);

            cheatSetFlyerPoints = (Button) view.findViewById(R.id.cheatSetFlyerPoints);
            cheatSetFlyerPoints.setOnClickListener(this::onSetFlyerPointsClicked);

            cheatAddFlyerPoints = (Button) view.findViewById(R.id.cheatAddFlyPoints);
            cheatAddFlyerPoints.setOnClickListener(this::onAddFlyerPointsClicked);

            cheatEnableBeachPass = (Button) view.findViewById(R.id.cheatEnableBeachPass);
            cheatEnableBeachPass.setOnClickListener(this::onEnableBeachPassClicked);

            cheatDisableBeachPass = (Button) view.findViewById(R.id.cheatDisableBeachPass);
            cheatDisableBeachPass.setOnClickListener(this::onDisableBeachPassClicked);

            cheatMain = (Button)view.findViewById(R.id.cheatMain);
            // A long press swaps the main button's background through hideMainButton, and a short
            // tap opens or closes the panel.
            cheatMain.setOnLongClickListener(this::onMainLongClicked);
            cheatMain.setOnClickListener(this::onMainClicked);

            cheatCompleteQuests = (Button) view.findViewById(R.id.cheatCompleteAllQuests);
            cheatCompleteQuests.setOnClickListener(this::onCompleteQuestsClicked);

            cheatOpenEndGamePopup = (Button) view.findViewById(R.id.cheatShowEndGamePopup);
            cheatOpenEndGamePopup.setOnClickListener(this::onShowEndGamePopupClicked);

            cheatShowBeachUnlockDialog = (Button) view.findViewById(R.id.cheatShowBeachUnlockDialog);
            cheatShowBeachUnlockDialog.setOnClickListener(this::onShowBeachUnlockPopupClicked);

            cheatShowUpdateDialog = (Button) view.findViewById(R.id.cheatShowUpdatePopup);
            cheatShowUpdateDialog.setOnClickListener(this::onShowUpdatePopupClicked);

            cheatShowGooglePlayExclusiveDialog = (Button) view.findViewById(R.id.cheatShowGooglePlayExclusiveDialog);
            cheatShowGooglePlayExclusiveDialog.setOnClickListener(this::onShowGooglePlayExclusivePopupClicked);

            cheatGetFreeHintLocalNotif = (Button) view.findViewById(R.id.cheatGetFreeHintLocalNotif);
            // A static method reference; the tap schedules the notification manager's cheat
            // notifications directly.
            cheatGetFreeHintLocalNotif.setOnClickListener(CheatFragment::scheduleCheatNotifications);

            cheatSetPiggyCounter = (Button) view.findViewById(R.id.cheatSetPiggyCounter);
            cheatSetPiggyCounter.setOnClickListener(this::onSetPiggyCounterClicked);

            cheatSetSolvedBoxBG = (Button) view.findViewById(R.id.cheatSetSolvedBoxBG);
            cheatSetSolvedBoxBG.setOnClickListener(this::onShowSolvedBoxBGClicked);

            cheatAddBonusWordCount = (Button) view.findViewById(R.id.cheatAddBonusWordCount);
            cheatAddBonusWordCount.setOnClickListener(this::onAddBonusWordCountClicked);

            cheatTurnOnShowHitBoxButton = (Button) view.findViewById(R.id.cheatTurnOnShowHitBoxButton);
            // Restores the persisted hitbox state so the label shows the action the next tap will
            // take.
            isHitBoxButtonOn = UserDefaults.getBoolean(isHitBoxButtonOnKey);
            if (isHitBoxButtonOn) {
                cheatTurnOnShowHitBoxButton.setText("TURN OFF HITBOX BUTTON");
            } else {
                cheatTurnOnShowHitBoxButton.setText("TURN ON HITBOX BUTTON");
            }
            // Flips the flag, writes it to UserDefaults, forces a synchronize, updates the label,
            // and then calls cheatTurnOnHitBoxButton. That listener method is called with no
            // argument in both directions, so the new state is carried only by the stored key.
            cheatTurnOnShowHitBoxButton.setOnClickListener((view12) -> {
                isHitBoxButtonOn = !isHitBoxButtonOn;
                UserDefaults.putBoolean(isHitBoxButtonOnKey, isHitBoxButtonOn);
                UserDefaults.synchronize();

                if (isHitBoxButtonOn) {
                    cheatTurnOnShowHitBoxButton.setText("TURN OFF HITBOX BUTTON");
                } else {
                    cheatTurnOnShowHitBoxButton.setText("TURN ON HITBOX BUTTON");
                }

                if (cheatsListener != null) {
                    cheatsListener.cheatTurnOnHitBoxButton();
                }
            });

            cheatFlareButton = (Button) view.findViewById(R.id.cheatFireFlare);
            cheatFlareButton.setOnClickListener(this::onFlareClicked);
            // Sets the initial flare label; showCheatButtons refreshes it whenever the panel
            // reopens.
            String flareCount = "Flare: " + GameHandler.sharedInstance().getFlareManager().getFlareCount();
            cheatFlareButton.setText(flareCount);

            cheatDailyPuzzleGetStar = (Button) view.findViewById(R.id.cheatDailyPuzzleGetStar);
            cheatDailyPuzzleGetStar.setOnClickListener(this::onDailyPuzzleGetStarClicked);

            cheatDailyPuzzleResetStar = (Button) view.findViewById(R.id.cheatDailyPuzzleResetStars);
            cheatDailyPuzzleResetStar.setOnClickListener(this::onResetDailyPuzzleStarClicked);

            cheatDailyPuzzleUnlockPictureReward = (Button) view.findViewById(R.id.cheatDailyPuzzleUnlockPictureReward);
            cheatDailyPuzzleUnlockPictureReward.setOnClickListener(this::onUnlockPictureRewardClicked);

            cheatResetDailyTimer = (Button) view.findViewById(R.id.cheatResetDailyPuzzle);
            cheatResetDailyTimer.setOnClickListener(this::onResetDailyPuzzleClicked);

            cheatSetTiarasGiftTier = (Button) view.findViewById(R.id.cheatSetTiarasGiftTier);
            cheatSetTiarasGiftTier.setOnClickListener(this::onTiarasGiftClicked);

            cheatSendTimeLimitedIAPNotif = (Button) view.findViewById(R.id.cheatSendTimeLimitedIAPNotif);
            // Acts directly on the time-limited IAP notifications manager, with no listener and
            // without closing the menu.
            cheatSendTimeLimitedIAPNotif.setOnClickListener((view1) -> {
                GameHandler.sharedInstance().getTimeLimitedIAPNoticationsManager().scheduleAllNotificationsForCheats();
            });

            cheatShowTournamentRewardDialog = (Button) view.findViewById(R.id.cheatShowTournamentRewardDialog);
            cheatShowTournamentRewardDialog.setOnClickListener((view13) -> {
                if (cheatsListener != null) {
                    cheatsListener.cheatShowTournamentRewardPopup();
                }
            });

            cheatShowWordSearchDebugMenu = (Button) view.findViewById(R.id.cheatShowWordSearchDebugMenu);
            cheatShowWordSearchDebugMenu.setOnClickListener(this::onWordSearchDebugMenuClicked);

            cheatShowEditProfilePopup = (Button) view.findViewById(R.id.cheatShowTournamentEditProfile);
            cheatShowEditProfilePopup.setOnClickListener(CheatFragment::showEditProfilePopup);

            cheatShowBeachPassPopup = (Button) view.findViewById(R.id.cheatShowBeachPass);
            cheatShowBeachPassPopup.setOnClickListener(CheatFragment::showBeachPassPopup);

            cheatTournamentWarningPopup = (Button) view.findViewById(R.id.cheatTournamentWarning);
            cheatTournamentWarningPopup.setOnClickListener(CheatFragment::showTournamentWarningPopup);

            cheatShowBeachPassSuccessPopup = (Button) view.findViewById(R.id.cheatShowBeachPassPurchaseSuccessDialog);
            cheatShowBeachPassSuccessPopup.setOnClickListener(CheatFragment::showBeachPassPurchaseSuccessDialog);

            cheatShowDailyPuzzleReward = (Button) view.findViewById(R.id.cheatShowDailyPuzzleRewardDialog);
            cheatShowDailyPuzzleReward.setOnClickListener(CheatFragment::showDailyPuzzleRewardDialog);

            cheatResetFirstShownBeachPassPopup = (Button)view.findViewById(R.id.cheatResetFirstShownBeachPassDialog);
            cheatResetFirstShownBeachPassPopup.setOnClickListener(this::onResetBeachPassPopupClicked);

            cheatForceSaveToCloud = (Button)view.findViewById(R.id.cheatForceSaveToCloud);
            // Checks the debuggable flag again inside the click before forcing a cloud save.
            cheatForceSaveToCloud.setOnClickListener((view14) -> {
                if (AppInfo.debuggable()) {
                    // Forcing the save
                    WordBeachRemoteDataManager.saveToCloud(true);
                }
            });

            cheatShowCloudSaveUI = (Button)view.findViewById(R.id.cheatShowGoogleCloudSaveUI);
            cheatShowCloudSaveUI.setOnClickListener((view15) -> {
                // Both conditions must hold: a debuggable build and an attached listener.
                if(AppInfo.debuggable() && cheatsListener != null) {
                    cheatsListener.cheatShowGoogleSaveUI();
                }
            });

            cheatDeleteGoogleCloudSave = (Button)view.findViewById(R.id.cheatDeleteGoogleCloudSave);
            // Deletes the cloud save at once, with no confirmation dialog.
            cheatDeleteGoogleCloudSave.setOnClickListener((view16) -> {
                GameHandler.sharedInstance().getGoogleCloudSaveManager().deleteData();
            });

            // Runs last because it touches cheatIsServeUseDeviceTimeButton and cheatScrollView,
            // which must already be bound; the menu therefore always starts closed.
            hideCheatButtons();
        }
    }


    // Cheat Button Handling

    private void onAnswerClicked(View view) {
        if (cheatsListener != null) {
            cheatsListener.cheatAnswer();
        }
    }

    private void onAddCoinsClicked(View view) {
        if (cheatsListener != null) {
            cheatsListener.cheatAddCoins();
        }
    }

    private void onResetGameClicked(View view) {
        if (cheatsListener != null) {
            cheatsListener.cheatResetGame();
        }
    }

    /**
     * Closes the menu only when the listener exists and the cheat was actually forwarded; the next
     * two handlers follow the same pattern.
     */
    private void onRemoveAllIapRecordsClicked(View view) {
        if (cheatsListener != null) {
            cheatsListener.cheatRemoveAllIapRecords();
            hideCheatButtons();
        }
    }

    private void onCompleteAllLevelsClicked(View view) {
        if (cheatsListener != null) {
            cheatsListener.cheatCompleteAllLevels();
            hideCheatButtons();
        }
    }

    private void onCompletePuzzleClicked(View view) {
        if (cheatsListener != null) {
            cheatsListener.cheatCompletePuzzle();
            hideCheatButtons();
        }
    }

    /**
     * Shows the newest crash log from KaCrashLogger. A null map means no log is pending; in that
     * case a fixed message is shown and no Send button is added, so sharing is offered only when
     * there is real log text.
     */
    private void onLastCrashLogClicked(View view) {
        WordBeachAlertView alertView = new WordBeachAlertView(getContext());
        alertView.setTitle("Crash Log");
        String crashLogContents;
        HashMap<String, String> crashLog = KaCrashLogger.getSharedInstance().getLatestLog();
        if(crashLog == null) {
            crashLogContents = "Empty, all the crash logs have been sent";
        } else {
            // The text sits under the "crashLog" key; if the map lacks that key, crashLogContents
            // becomes null and is shown and shared as such.
            crashLogContents = crashLog.get("crashLog");
            // crashLogContents is assigned exactly once on each branch, so the lambda can capture
            // it as effectively final.
            alertView.setAcceptButtonTitle("Send", (dialogInterface, id) -> onShareCrashLogConfirmed(crashLogContents, alertView, dialogInterface, id));
        }
        alertView.setMessage(crashLogContents);
        alertView.setCancelButtonTitle("Close", null);
        alertView.show();
    }

    private void onSkipLevelClicked(View view) {
        showSkipLevelDialog();
    }

    private void onShowMediationDebuggerClicked(View view) {
        showMediationDebugger();
    }

    private void onSetFlyerPointsClicked(View view) {
        showSetPointsDialog();
    }

    private void onAddFlyerPointsClicked(View view) {
        showAddPointsDialog();
    }

    private void onEnableBeachPassClicked(View view) {
        enableBeachPass();
    }

    private void onDisableBeachPassClicked(View view) {
        disableBeachPass();
    }

    /**
     * Returning true consumes the long press, so the short-click handler does not also fire and
     * toggle the panel.
     */
    private boolean onMainLongClicked(View view) {
        hideMainButton();
        return true;
    }

    /**
     * Each tap logs the remote-data debug info and the device identifier before toggling. When
     * opening, bringToFront raises this fragment's view above its siblings so the panel draws on
     * top.
     */
    private void onMainClicked(View view) {
        Log.e("Cheat", "Auth: " + GameHandler.sharedInstance().getRemoteDataManager().logDebugInfo());
        Log.e("Cheat", "UDID: " + EagerPlayerSettings.getUniqueDeviceIdentifier());
        if (showMenu) {
            hideCheatButtons();
        } else {
            showCheatButtons();
            requireView().bringToFront();
        }
    }

    private void onCompleteQuestsClicked(View view) {
        if (cheatsListener != null) {
            cheatsListener.cheatCompleteQuests();
        }
    }

    private void onShowEndGamePopupClicked(View view) {
        if (cheatsListener != null) {
            cheatsListener.cheatShowEndGamePopup();
        }
    }

    private void onShowBeachUnlockPopupClicked(View view) {
        if (cheatsListener != null) {
            cheatsListener.cheatShowBeachUnlockPopup();
        }
    }

    private void onShowUpdatePopupClicked(View view) {
        if (cheatsListener != null) {
            cheatsListener.cheatShowUpdatePopup();
        }
    }

    private void onShowGooglePlayExclusivePopupClicked(View view) {
        if (cheatsListener != null) {
            cheatsListener.cheatShowGooglePlayExclusivePopup();
        }
    }

    /**
     * Builds a reward dialog with fixed sample arguments, adds it to the shared popup queue, and
     * starts the queue. The two static methods below follow the same enqueue-then-start order;
     * without the start call the popup would only wait in the queue.
     */
    private static void showDailyPuzzleRewardDialog(View view) {
        DailyPuzzleRewardDialog rewardDialog = new DailyPuzzleRewardDialog();
        rewardDialog.setupPopup(2000, 40, null);
        GameHandler.sharedInstance().getPopupQueuer().addPopupToQueue(rewardDialog);
        GameHandler.sharedInstance().getPopupQueuer().startQueuedPopup();
    }

    private static void showBeachPassPurchaseSuccessDialog(View view) {
        BeachPassPurchaseSuccessDialog successDialog = new BeachPassPurchaseSuccessDialog();
        GameHandler.sharedInstance().getPopupQueuer().addPopupToQueue(successDialog);
        GameHandler.sharedInstance().getPopupQueuer().startQueuedPopup();
    }

    private static void showTournamentWarningPopup(View view) {
        TournamentWarningDialog tournamentDialog = new TournamentWarningDialog();
        GameHandler.sharedInstance().getPopupQueuer().addPopupToQueue(tournamentDialog);
        GameHandler.sharedInstance().getPopupQueuer().startQueuedPopup();
    }

    /**
     * shouldShowRenewDisplay(false) is set before queueing so the dialog is configured when it
     * shows.
     */
    private static void showBeachPassPopup(View view) {
        BeachPassDialog beachPassDialog = new BeachPassDialog();
        beachPassDialog.shouldShowRenewDisplay(false);
        GameHandler.sharedInstance().getPopupQueuer().addPopupToQueue(beachPassDialog);
        GameHandler.sharedInstance().getPopupQueuer().startQueuedPopup();
    }

    /**
     * Hands the tournament manager's current player profile to the edit dialog before queueing it.
     */
    private static void showEditProfilePopup(View view) {
        TournamentProfile tournamentProfile = GameHandler.sharedInstance().getTournamentEventManager().getPlayerProfile();
        // Open edit profile dialog
        EditProfileDialog editProfileDialog = new EditProfileDialog();
        editProfileDialog.setPlayerProfile(tournamentProfile);
        GameHandler.sharedInstance().getPopupQueuer().addPopupToQueue(editProfileDialog);
        GameHandler.sharedInstance().getPopupQueuer().startQueuedPopup();
    }

    /**
     * The array index passed to onWordSearchMenuItemClicked selects the action, so the order of
     * these labels must match the switch cases there.
     */
    private void showWordSearchDebugMenu() {
        final String[] wordSearchMenuOptions = {
                "Show Sliding Notification",
                "Complete Target Word",
                "Show Target Word",
                "Complete Event"
        };

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Word Search Debug Menu");
        builder.setItems(wordSearchMenuOptions, this::onWordSearchMenuItemClicked);

        builder.show();
    }

    /**
     * Clears both the user's "popup already shown" flag and the manager's title-screen flag, then
     * closes the menu.
     */
    private void onResetBeachPassPopupClicked(View view) {
        UserManager.sharedInstance().setHasShownBeachPassPopup(false);
        GameHandler.sharedInstance().getBeachpassManager().setShouldShowPopupInTitleScreen(false);
        hideCheatButtons();
        Toast.makeText(getContext(), "First shown beach pass was reset successful!", Toast.LENGTH_SHORT).show();
    }

    private void onTurnOffAdFreeClicked(View view) {
        if (cheatsListener != null) {
            cheatsListener.cheatTurnOffAdFree();
        }
    }

    private void onTurnOnAdFreeClicked(View view) {
        if (cheatsListener != null) {
            cheatsListener.cheatTurnOnAdFree();
        }
    }

    /**
     * The following one-line handlers only delegate, so their method references fit
     * View.OnClickListener while the work stays in the named methods.
     */
    private void onAddBonusWordCountClicked(View view) {
        addBonusWordCount();
    }

    private void onFlareClicked(View view) {
        flare();
    }

    private void onDailyPuzzleGetStarClicked(View view) {
        cheatDailyPuzzleGetStar();
    }

    private void onResetDailyPuzzleStarClicked(View view) {
        cheatDailyPuzzleResetStar();
    }

    private void onUnlockPictureRewardClicked(View view) {
        cheatDailyPuzzleUnlockPictureReward();
    }


    private void onResetDailyPuzzleClicked(View view) {
        cheatDailyPuzzle();
    }

    private void onTiarasGiftClicked(View view)
    {
        showTiarasGiftAlert();
    }

    private void onWordSearchDebugMenuClicked(View view) {
        showWordSearchDebugMenu();
    }

    private void onShowSolvedBoxBGClicked(@NonNull View view) {
        if (cheatsListener != null) {
            this.cheatsListener.cheatShowSetSolvedBoxBGPopup();
        }
    }

    private void onSetPiggyCounterClicked(@NonNull View view)
    {
        this.showSetPiggyCounter();
    }

    /**
     * Parses the typed value; non-numeric or empty text returns early without calling the
     * listener. On success the listener receives the value, the menu closes, and the dialog is
     * dismissed. Most of the confirm handlers below follow this shape.
     */
    private void onResetDailyPuzzleConfirmed(EditText editText, DialogInterface dialog, int id)
    {
        int value;
        try {
            value = Integer.parseInt(editText.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        if (cheatsListener != null) {
            cheatsListener.cheatResetDailyTimer(value);
            hideCheatButtons();
            dialog.dismiss();
        }
    }

    /**
     * Same parse-then-forward shape; for example, the pre-filled "3" forwards star 3.
     */
    private void onDailyPuzzleGetStarConfirmed(EditText editText, DialogInterface dialog, int id)
    {
        int star;
        try {
            star = Integer.parseInt(editText.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        if (cheatsListener != null) {
            cheatsListener.cheatGetDailyPuzzleStar(star);
            hideCheatButtons();
            dialog.dismiss();
        }
    }

    /**
     * Unlike the flare and daily-puzzle handlers, this forwards the added points without closing
     * the menu.
     */
    private void onAddPointsConfirmed(EditText editText, DialogInterface dialog, int id)
    {
        String inText = editText.getText().toString();
        int flyerPointsValue;
        try {
            flyerPointsValue = Integer.parseInt(inText);
        } catch (NumberFormatException e) {
            return;
        }
        if (cheatsListener != null) {
            cheatsListener.cheatAddFlyerPoints(flyerPointsValue);
            dialog.dismiss();
        }
    }

    /**
     * Static Cancel handler; the same one-line form is repeated for the piggy counter, set-points,
     * and skip-level dialogs.
     */
    private static void dismissAddPointsDialog(DialogInterface dialog, int id)
    {
        dialog.dismiss();
    }

    /**
     * Parses the piggy level counter and forwards it; the menu stays open.
     */
    private void onSetPiggyCounterConfirmed(EditText editText, DialogInterface dialog, int id)
    {
        String inText = editText.getText().toString();
        int piggyCount;
        try {
            piggyCount = Integer.parseInt(inText);
        } catch (NumberFormatException e) {
            return;
        }
        if (cheatsListener != null)
        {
            cheatsListener.cheatSetPiggyCounter(piggyCount);
            dialog.dismiss();
        }
    }

    private static void dismissSetPiggyCounterDialog(DialogInterface dialog, int id)
    {
        dialog.dismiss();
    }

    /**
     * Sets rather than adds flyer points; the validation and dismiss steps match
     * onAddPointsConfirmed.
     */
    private void onSetPointsConfirmed(EditText editText, DialogInterface dialog, int id)
    {
        String inText = editText.getText().toString();
        int flyerPointsValue;
        try {
            flyerPointsValue = Integer.parseInt(inText);
        } catch (NumberFormatException e) {
            return;
        }
        if (cheatsListener != null) {
            cheatsListener.cheatSetFlyerPoints(flyerPointsValue);
            dialog.dismiss();
        }
    }

    private static void dismissSetPointsDialog(DialogInterface dialog, int id)
    {
        dialog.dismiss();
    }

    /**
     * Forwards the flare count and closes the menu. The flare button's label is refreshed the next
     * time showCheatButtons runs.
     */
    private void onFlareConfirmed(EditText editText, DialogInterface dialog, int id)
    {
        String inText = editText.getText().toString();
        int flareCount;
        try {
            flareCount = Integer.parseInt(inText);
        } catch (NumberFormatException e) {
            return;
        }
        if (cheatsListener != null) {
            cheatsListener.cheatFlare(flareCount);
            hideCheatButtons();
            dialog.dismiss();
        }
    }

    /**
     * Forwards the raw text without parsing, so an empty or non-numeric entry still reaches
     * cheatSkipLevel as it was typed.
     */
    private void onSkipLevelConfirmed(EditText editText, DialogInterface dialog, int id)
    {
        String puzzleNumber = editText.getText().toString();
        if (cheatsListener != null)
        {
            cheatsListener.cheatSkipLevel(puzzleNumber);
            hideCheatButtons();
            dialog.dismiss();
        }
    }

    private static void dismissSkipLevelDialog(DialogInterface dialog, int id)
    {
        dialog.dismiss();
    }

    /**
     * The typed number is 1-based and converted to a 0-based tier. For example, "2" becomes tier 1
     * and is accepted; "0" gives -1 and "4" gives 3, and both are rejected; unparseable text also
     * ends as -1. Only 1 to 3 pass the range check.
     */
    private void onTiarasGiftConfirmed(EditText editText, DialogInterface dialog, int id)
    {
        String giftTierString = editText.getText().toString();
        int giftTier = -1;
        try
        {
            giftTier = Integer.parseInt(giftTierString) - 1;
        }
        catch (Exception ignored)
        {
            giftTier = -1;
        }
        if (cheatsListener != null && (giftTier > -1 && giftTier < 3))
        {
            cheatsListener.cheatSetTiarasGiftTier(TiarasGiftTier.getTierById(giftTier));
            try
            {
                // Reads a comma-separated list of tier numbers from gameConfig. If the typed
                // number appears in it, the beach pass popup is flagged for the title screen. For
                // example, with a list of "2,3" and input 3, the flag is set and the loop stops.
                String showPopupOnTiers = GameHandler.sharedInstance().getConfig().gameConfig.getString("beachPassPopupFirstShowAchievesTier");
                String[] showPopupTiersSplit = showPopupOnTiers.split(",");

                for (String tierValue : showPopupTiersSplit)
                {
                    int tierInt = Integer.parseInt(tierValue);
                    if (tierInt == giftTier + 1)
                    {
                        GameHandler.sharedInstance().getBeachpassManager().setShouldShowPopupInTitleScreen(true);
                        break;
                    }
                }
            }
            catch (Exception ignored) {}
        }
        // Unlike the other confirm handlers, this runs on every path, so the menu closes and the
        // dialog dismisses even when the input was rejected.
        hideCheatButtons();
        dialog.dismiss();
    }

    /**
     * The id is the index of the chosen label in showWordSearchDebugMenu's array: 0 forwards to
     * the listener, and 1 to 3 act on the word search manager directly.
     */
    private void onWordSearchMenuItemClicked(DialogInterface dialog, int id) {
        switch (id) {
            case 0:
                if (cheatsListener != null) {
                    cheatsListener.cheatShowWordSearchSlidingNotification();
                }
                break;
            case 1:
                // Cheat complete word
                GameHandler.sharedInstance().getWordSearchManager().cheatSolveWord();

                // Show Toast
                String targetWord = GameHandler.sharedInstance().getWordSearchManager().getCurrentWordSearchItem().getWord();
                String toastAlert = "Solved \"" + targetWord + "\". Please complete the puzzle.";
                Toast.makeText(getContext(), toastAlert, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                // Show target word
                String targetWord2 = GameHandler.sharedInstance().getWordSearchManager().getCurrentWordSearchItem().getWord();
                String toastAlert2 = "Current word: \"" + targetWord2 + "\"";
                Toast.makeText(getContext(), toastAlert2, Toast.LENGTH_SHORT).show();
                break;
            case 3:
                // Complete Event
                GameHandler.sharedInstance().getWordSearchManager().cheatUnlockAllAnswers();
                Toast.makeText(getContext(), "Completed Word Search Event", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void onShareCrashLogConfirmed(String crashLogContents, WordBeachAlertView alertView, DialogInterface dialogInterface, int id) {
        // Sends the log as plain text through the system share chooser, then dismisses the alert.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Crash Log");
        shareIntent.putExtra(Intent.EXTRA_TEXT, crashLogContents);

        //Opens up Chooser dialog
        startActivity(Intent.createChooser(shareIntent,""));
        alertView.dismiss();
    }

    /**
     * Computes the inverse of the stored value, updates the label first, and then persists the new
     * value. If the panel is closed, the toggle is hidden again so it does not show outside the
     * menu.
     */
    private void onToggleServerDeviceTimeClicked(View view)
    {
        boolean isServerUseDeviceTime = !CheatManager.sharedInstance().isServeUseDeviceTime();
        setIsServerUseDeviceTime(isServerUseDeviceTime);
        CheatManager.sharedInstance().setIsServeUseDeviceTime(isServerUseDeviceTime);
        if (!showMenu)
        {
            cheatIsServeUseDeviceTimeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Collects a puzzle number as free text; OK goes to onSkipLevelConfirmed and Cancel only
     * dismisses.
     */
    private void showSkipLevelDialog()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("Skip");
        alert.setMessage("Enter puzzle number:");
        final EditText editText = new EditText(getActivity());
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        alert.setView(editText);
        alert.setPositiveButton("Ok", (dialog, id) -> onSkipLevelConfirmed(editText, dialog, id));
        alert.setNegativeButton("Cancel", CheatFragment::dismissSkipLevelDialog);
        alert.show();
    }

    /**
     * Same dialog shape as the other input prompts, with confirm parsing in
     * onSetPiggyCounterConfirmed.
     */
    private void showSetPiggyCounter()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("Set Piggy Counter");
        alert.setMessage("Enter piggy level counter");
        final EditText editText = new EditText(getActivity());
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        alert.setView(editText);
        alert.setPositiveButton("Ok", (dialog, id) -> onSetPiggyCounterConfirmed(editText, dialog, id));
        alert.setNegativeButton("Cancel", CheatFragment::dismissSetPiggyCounterDialog);
        alert.show();
    }

    /**
     * Adds to the current flyer points; showSetPointsDialog below replaces them instead.
     */
    private void showAddPointsDialog()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("Add Points");
        alert.setMessage("Enter flyer points");
        final EditText editText = new EditText(getActivity());
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        alert.setView(editText);
        alert.setPositiveButton("Ok", (dialog, id) -> onAddPointsConfirmed(editText, dialog, id));
        alert.setNegativeButton("Cancel", CheatFragment::dismissAddPointsDialog);
        alert.show();
    }

    private void showSetPointsDialog()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("Set Points");
        alert.setMessage("Enter flyer points");
        final EditText editText = new EditText(getActivity());
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        alert.setView(editText);
        alert.setPositiveButton("Ok", (dialog, id) -> onSetPointsConfirmed(editText, dialog, id));
        alert.setNegativeButton("Cancel", CheatFragment::dismissSetPointsDialog);
        alert.show();
    }

    /**
     * The prompt is parsed by onTiarasGiftConfirmed, which accepts only the numbers 1 to 3.
     */
    private void showTiarasGiftAlert()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("Tiaras Gift");
        alert.setMessage("Set Tiara's Gift tier. 0: TIER_NONE, 1: TIER_ONE, 2: TIER_TWO, 3: TIER_THREE");
        final EditText editText = new EditText(getActivity());
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        alert.setView(editText);
        alert.setPositiveButton("Ok", (dialog, id) -> onTiarasGiftConfirmed(editText, dialog, id));
        alert.show();
    }
}
