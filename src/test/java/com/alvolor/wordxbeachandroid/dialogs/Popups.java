package com.alvolor.wordxbeachandroid.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.activities.GameScreens;
import com.alvolor.wordxbeachandroid.activities.PuzzleActivity;
import com.alvolor.wordxbeachandroid.activities.SplashActivity;
import com.alvolor.wordxbeachandroid.activities.TitleActivity;
import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;
import com.alvolor.wordxbeachandroid.fragments.LetterDishFragment;
import com.alvolor.wordxbeachandroid.managers.PiggyBankManager;
import com.alvolor.wordxbeachandroid.managers.StoreManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.models.flyerprogression.FlyerProgressionManager;
import com.alvolor.wordxbeachandroid.models.flyerprogression.FlyerProgressionRating;
import com.alvolor.wordxbeachandroid.models.quest.Quest;
import com.alvolor.wordxbeachandroid.systems.quest.QuestManager;
import com.alvolor.wordxbeachandroid.systems.sound.SoundManager;
import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/** Opens the screens that offer the popups, and finds and taps the popups' views. */
public final class Popups {
    private Popups() {
    }

    /**
     * The title screen of a player who has completed ten levels (the tournament and the word search
     * open from the tenth), with the offer and the celebration it opens at its start closed.
     */
    static TitleActivity titleScreen() throws InterruptedException {
        TitleActivity title = GameScreens.launchReturningPlayer(10);
        GameScreens.settle();
        // The popups it queues at its start show one after the other.
        for (int i = 0; i < 2; i++) {
            Fragment offer = title.getActiveDialog("DIALOG_GOOGLE_PLAY_EXCLUSIVE");
            if (offer != null) {
                tap(offer.requireView().findViewById(R.id.googlePlayPopupClose));
            }
            Fragment celebration = title.getActiveDialog("DIALOG_CELEBRATION_DOWNLOADS");
            if (celebration != null) {
                tap(celebration.requireView().findViewById(R.id.closeButton));
            }
            // a player past the tutorials it asks for gets the daily bonus
            Fragment bonus = title.getActiveDialog("DIALOG_DAILY_BONUS");
            if (bonus != null) {
                tap(bonus.requireView().findViewById(R.id.closeButton));
            }
        }
        return title;
    }

    /** The level screen of a player who has completed the first three levels: the fourth has a secret word. */
    static PuzzleActivity levelScreen() throws InterruptedException {
        TitleActivity title = GameScreens.launchReturningPlayer(3);
        // The secret words and reveal tutorials' arrows nudge for as long as they show (an
        // animation that restarts itself), so the test's looper would never settle: this player
        // has seen them.
        UserManager.sharedInstance().setUserHasStartedSecretWordTutorial(true);
        UserManager.sharedInstance().setUserHasFinishedSecretWordsTutorial(true);
        UserManager.sharedInstance().setUserHasFinishedRevealItemTutorial(true);
        GameScreens.settle();
        tap(title.findViewById(R.id.titlePlayLayout));
        return GameScreens.follow(title, PuzzleActivity.class);
    }

    /** The view of the popup shown under the name the screen queues it by. */
    static View shown(WordBeachActivity screen, String name) {
        Fragment popup = screen.getActiveDialog(name);
        if (!(popup instanceof DialogFragment) || popup.getView() == null || !((DialogFragment) popup).getDialog().isShowing()) {
            fail(name + " is not showing");
        }
        return popup.requireView();
    }

    static void tap(View view) {
        assertNotNull(view);
        view.performClick();
        GameScreens.settle();
    }

    /** Presses a button (AlertDialog.BUTTON_POSITIVE, ...) of the alert shown last. */
    static void answerAlert(int button) {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        if (alert == null || !alert.isShowing()) {
            fail("no alert is showing");
        }
        alert.getButton(button).performClick();
        GameScreens.settle();
    }

    /** The texts shown under view, each in brackets. */
    public static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            all.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
