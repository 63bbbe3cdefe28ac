/*
 * Drives the level screen's popups on one puzzle screen that four steps share, from a player who
 * has finished three levels. Each step reads the coin count from the shared user manager before it
 * acts and compares it afterwards, so each step checks only the change it causes itself.
 * Popups.tap clicks and then settles the looper, so every assertion after a tap sees the screen
 * after that tap's work has run.
 */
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

/**
 * The level screen's popups' jobs from the launcher, in one game start (a later start in the same
 * JVM may wait for ever on the game's loader thread): quests, rate us, secret words, piggy bank.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LevelScreenPopupsTest {

    @Test
    public void theQuestsRateUsPiggyBankAndSecretWordsPopups() throws Exception {
        // The fourth level opens here; the secret-word step depends on that level holding a secret
        // word.
        PuzzleActivity puzzle = Popups.levelScreen();
        // The quest step runs before the rate-us step, so the rate-us step's coin baseline already
        // includes the quest reward.
        completedQuestsRewardIsClaimedInTheQuestsPopupAndCreditedOnce(puzzle);
        rateUsQuestOpensTheRateUsPopupWhoseRatingOpensTheStoreAndPaysItsReward(puzzle);
        secretWordShowsTheSecretWordsButtonWhosePopupListsIt(puzzle);
        piggyBankPopupShowsItsCoinsAndAnUnpaidPurchaseCreditsNothing(puzzle);
    }

    private static void secretWordShowsTheSecretWordsButtonWhosePopupListsIt(PuzzleActivity puzzle) throws Exception {
        View button = puzzle.findViewById(R.id.secretWordsFragment);
        // Before any secret word is found, the button keeps its space but is hidden.
        assertEquals(View.INVISIBLE, button.getVisibility());
        LetterDishFragment dish = (LetterDishFragment) puzzle.getSupportFragmentManager().findFragmentById(R.id.letterDishFragment);
        // Swiping TSAR finds that level's secret word, and finding it makes the button appear.
        GameScreens.swipe(dish, "TSAR");
        assertEquals(View.VISIBLE, button.getVisibility());

        Popups.tap(button.findViewById(R.id.secretWordButton));
        View popup = Popups.shown(puzzle, "DIALOG_SECRET_WORDS");
        int required = GameHandler.sharedInstance().getSecretWordsProgressTracker().getCollectionRequirement();
        // One word has been found out of the tracker's requirement, so the text reads, for
        // example, 1/5 when five are required.
        assertEquals("1/" + required, ((TextView) popup.findViewById(R.id.secretWordsProgressText)).getText().toString());
        // Popups.texts wraps each visible text in brackets, so this matches a row whose whole text
        // is TSAR.
        assertTrue(Popups.texts(popup).contains("[TSAR]"));
        Popups.tap(popup.findViewById(R.id.secretWordCloseButton));
    }

    private static void completedQuestsRewardIsClaimedInTheQuestsPopupAndCreditedOnce(PuzzleActivity puzzle) throws Exception {
        int coins = UserManager.sharedInstance().getCoinCount();
        Popups.tap(puzzle.findViewById(R.id.questButtonFragment).findViewById(R.id.questButton));
        ListView quests = Popups.shown(puzzle, "DIALOG_QUEST").findViewById(R.id.itemListView);
        // Completed quests come first: reaching the fourth level completed "complete the first levels".
        Quest quest = (Quest) quests.getAdapter().getItem(0);
        assertEquals("28", quest.getIdentifier());

        // The claim button of the first laid-out row belongs to the quest at adapter position 0.
        Popups.tap(quests.getChildAt(0).findViewById(R.id.questButton));
        assertTrue(QuestManager.isRewardClaimedForQuestWithIdentifier(quest.getIdentifier()));
        Popups.tap(Popups.shown(puzzle, "DIALOG_QUEST").findViewById(R.id.quest_popup_closeButton));
        // The reward is added only once, and nothing is left pending afterwards.
        assertEquals(coins + quest.getReward(), UserManager.sharedInstance().getCoinCount());
        assertEquals(0, UserManager.sharedInstance().getPendingCoinsAmount());
        // A claimed quest drops out of the available list.
        assertFalse(QuestManager.availableQuestsSortedByPriority().getArray().contains(quest));
    }

    private static void rateUsQuestOpensTheRateUsPopupWhoseRatingOpensTheStoreAndPaysItsReward(PuzzleActivity puzzle) throws Exception {
        int coins = UserManager.sharedInstance().getCoinCount();
        Popups.tap(puzzle.findViewById(R.id.questButtonFragment).findViewById(R.id.questButton));
        ListView quests = Popups.shown(puzzle, "DIALOG_QUEST").findViewById(R.id.itemListView);
        int rateUs = 0;
        // This scans the adapter for the quest whose identifier is 20, the rate-us quest.
        while (!((Quest) quests.getAdapter().getItem(rateUs)).getIdentifier().equals("20")) {
            rateUs++;
        }
        // The row is built from the adapter rather than taken from the list's children, because
        // getChildAt covers only the rows the list has laid out, and the rate-us row may lie
        // beyond them.
        Popups.tap(quests.getAdapter().getView(rateUs, null, quests).findViewById(R.id.questButton));

        View popup = Popups.shown(puzzle, "DIALOG_RATE_US");
        assertEquals("Rate us and get 20 coins!", ((TextView) popup.findViewById(R.id.rateUsDescriptionText)).getText().toString());
        Popups.tap(popup.findViewById(R.id.okButton));
        // The OK button sends the player to this game's store page.
        assertEquals("https://play.google.com/store/apps/details?id=com.alvolor.wordxbeachandroid",
                shadowOf(puzzle).getNextStartedActivity().getDataString());
        assertTrue(UserManager.sharedInstance().getHasUserRated());
        // The player comes back from the store.
        GameScreens.comeBack();
        // The reward of 20 matches the popup's text and is credited once the player comes back,
        // not when the store opens.
        assertEquals(coins + 20, UserManager.sharedInstance().getCoinCount());
        assertEquals(0, UserManager.sharedInstance().getPendingCoinsAmount());
    }

    private static void piggyBankPopupShowsItsCoinsAndAnUnpaidPurchaseCreditsNothing(PuzzleActivity puzzle) throws Exception {
        PiggyBankManager piggyBank = GameHandler.sharedInstance().getPiggyBankManager();
        // With a level counter of 15, the popup shows 15 × 70 = 1050 coins.
        piggyBank.setPiggyBankLevelCounter(15);
        int coins = UserManager.sharedInstance().getCoinCount();
        Popups.tap(puzzle.findViewById(R.id.piggyBankButtonFragment).findViewById(R.id.piggyBankButton));
        View popup = Popups.shown(puzzle, "DIALOG_PIGGY_BANK");
        assertEquals(String.valueOf(15 * 70), ((TextView) popup.findViewById(R.id.piggy_bank_coins_text)).getText().toString());

        ArrayList<String> asked = new ArrayList<>();
        BillingClient.Checkout unpaid = BillingClient.checkout;
        // This wraps the unpaid checkout so the product asked for is recorded while the purchase
        // still ends unpaid.
        BillingClient.checkout = (activity, product) -> {
            asked.add(product.getProductId());
            return unpaid.pay(activity, product);
        };
        try {
            Popups.tap(popup.findViewById(R.id.piggyBankCollectButton));
        } finally {
            // Restoring the checkout in finally keeps the wrapper from outliving this step, even
            // if the tap throws.
            BillingClient.checkout = unpaid;
        }
        // Exactly one product is asked for, the piggy bank's p4 product.
        assertEquals("[com.alvolor.wordxbeachandroid.piggybank.p4]", asked.toString());
        // Because the purchase ended unpaid, no coins are credited and the level counter stays at
        // 15.
        assertFalse("the purchase has ended", StoreManager.sharedInstance().purchasing);
        assertEquals(coins, UserManager.sharedInstance().getCoinCount());
        assertEquals(15, piggyBank.getPiggyBankLevelCounter());

        // Its close button closes it also where no listener is set (a popup the system recreated).
        PiggyBankDialog dialog = (PiggyBankDialog) puzzle.getActiveDialog("DIALOG_PIGGY_BANK");
        // A null listener stands in for a dialog recreated without its owner having set one again.
        dialog.setPiggyBankDialogListener(null);
        Popups.tap(popup.findViewById(R.id.piggyBankCloseButton));
        assertFalse(dialog.isAdded());
    }
}
