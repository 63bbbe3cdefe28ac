/*
 * A single View.OnClickListener serves many views by switching on kind and casting target to the
 * object whose handler should run. Most kinds pass target and the clicked view to a static method
 * of the target's class. A few call instance methods instead, such as replaying the click on
 * another Button or dismissing a dialog before opening the conversation. A kind with no case,
 * including 3, falls to the default branch, which casts target to y1, so a wrong kind surfaces as
 * a ClassCastException on the first click.
 */
package com.alvolor.helpchatter;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import androidx.media3.ui.PlayerControlView;

import com.alvolor.wordxbeachandroid.adapters.QuestAdapter;
import com.alvolor.wordxbeachandroid.dialogs.PostStoreDialog;
import com.alvolor.wordxbeachandroid.dialogs.QuestDialog;
import com.alvolor.wordxbeachandroid.dialogs.ShareDialog;
import com.alvolor.wordxbeachandroid.dialogs.TiarasGiftRewardDialog;
import com.alvolor.wordxbeachandroid.dialogs.TournamentSimpleTutorialDialog;
import com.alvolor.wordxbeachandroid.dialogs.TournamentTutorialDialog;
import com.alvolor.wordxbeachandroid.dialogs.TournamentTutorialV2Dialog;
import com.alvolor.wordxbeachandroid.fragments.QuestButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.SecretWordsFragment;
import com.alvolor.wordxbeachandroid.fragments.TitlePlayButtonFragment;
import com.alvolor.wordxbeachandroid.fragments.TitleRankFragment;
import com.alvolor.wordxbeachandroid.managers.tutorials.TournamentTutorialManager;
import com.mbridge.msdk.config.dynamic.baseview.cusview.SoundImageView;

import kotlin.jvm.functions.Function0;

// Out of the build: the kinds of MultiClickListener on SDK internals (media3 UI, Mintegral, AppLovin,
// Chartboost, Vungle) and the kinds whose handlers the dialogs, fragments and the chat now register
// directly. Nothing in the program builds these kinds; they were moved here unchanged from
// MultiClickListener.java.

public final class MultiClickListenerInternals implements View.OnClickListener {

    // Selects which click handler runs for the target
    public final int kind;
    /**
     * Passed unchanged to the chosen handler. The type it must have is fixed by kind.
     */
    public final Object target;

    /**
     * The target comes first and the kind second, the reverse of the field order in
     * MultiCallback2Internals' constructor.
     */
    public MultiClickListenerInternals(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PlayerControlView.b((PlayerControlView) this.target, view);
                return;
            case 1:
                PostStoreDialog.i((PostStoreDialog) this.target, view);
                return;
            case 2:
                // Case 2 ignores the clicked view and calls performClick on the target Button,
                // which runs that button's own click listener, if it has one.
                int questViewType = QuestAdapter.VIEW_TYPE_QUEST;
                ((Button) this.target).performClick();
                return;
            case 4:
                QuestDialog.h((QuestDialog) this.target, view);
                return;
            case 5:
                SecretWordsFragment.a((SecretWordsFragment) this.target, view);
                return;
            case 6:
                ShareDialog.j((ShareDialog) this.target, view);
                return;
            case 7:
                SoundImageView.b((SoundImageView) this.target, view);
                return;
            case 8:
                TiarasGiftRewardDialog.h((TiarasGiftRewardDialog) this.target, view);
                return;
            case 9:
                TitlePlayButtonFragment.c((TitlePlayButtonFragment) this.target, view);
                return;
            case 10:
                TitleRankFragment.b((TitleRankFragment) this.target, view);
                return;
            case 11:
                TournamentSimpleTutorialDialog.h((TournamentSimpleTutorialDialog) this.target, view);
                return;
            case 12:
                TournamentTutorialDialog.h((TournamentTutorialDialog) this.target, view);
                return;
            // Case 13 also ignores the view and calls doneOnTutorialPopup on the manager.
            case 13:
                ((TournamentTutorialManager) this.target).doneOnTutorialPopup();
                return;
            case 14:
                TournamentTutorialV2Dialog.h((TournamentTutorialV2Dialog) this.target, view);
                return;
            case 15:
                com.applovin.impl.f1.f((com.applovin.impl.f1) this.target, view);
                return;
            case 16:
                com.chartboost.sdk.impl.g9.a((com.chartboost.sdk.impl.g9) this.target, view);
                return;
            case 17:
                com.vungle.ads.internal.ui.view.m.a((com.vungle.ads.internal.ui.view.m) this.target, view);
                return;
            case 18:
                com.applovin.impl.p1.a((com.applovin.impl.p1) this.target, view);
                return;
            case 19:
                com.chartboost.sdk.impl.ql.a((com.chartboost.sdk.impl.ql) this.target, view);
                return;
            case 20:
                com.chartboost.sdk.impl.rd.a((Function0) this.target, view);
                return;
            case 21:
                // The target dialog is dismissed first and Helpchatter.openConversation runs after
                // it, so the dialog is already closed when the conversation opens.
                Dialog dialog = (ShakeReportDialog) this.target;
                ShakeReportDialog shakeReportDialog = ShakeReportDialog.instance;
                dialog.dismiss();
                Helpchatter.openConversation();
                return;
            case 22:
                ShakeReportDialogFragment.onReportButtonClicked((ShakeReportDialogFragment) this.target, view);
                return;
            // Catches every kind without its own case: 3, anything below 0 and anything above 22.
            default:
                com.applovin.impl.y1.a((com.applovin.impl.y1) this.target, view);
                return;
        }
    }
}
