/*
 * Each instance binds one click to one handler. onClick switches on kind, casts target and
 * argument to the types that branch needs, and passes them with the clicked view to a static
 * handler or a listener. A kind paired with the wrong objects fails with ClassCastException only
 * when the view is clicked, not when the instance is built. The three fields are final and set
 * once by the constructor, so one instance always routes the same way.
 */
package com.alvolor.helpchatter;

import android.view.View;
import android.widget.RadioButton;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.ironsource.D8;
import com.alvolor.wordxbeachandroid.adapters.CollectionAdapter;
import com.alvolor.wordxbeachandroid.adapters.DailyPuzzleInformationAdapter;
import com.alvolor.wordxbeachandroid.adapters.DailyPuzzleLeaderboardAdapter;
import com.alvolor.wordxbeachandroid.adapters.LevelListAdapter;
import com.alvolor.wordxbeachandroid.adapters.PostStoreAdapter;
import com.alvolor.wordxbeachandroid.adapters.TournamentLeaderboardAdapter;
import com.alvolor.wordxbeachandroid.models.dailypuzzle.DailyPuzzleProfile;
import com.alvolor.wordxbeachandroid.models.levels.LevelInfo;
import com.alvolor.wordxbeachandroid.models.poststore.PostStoreProduct;
import com.alvolor.wordxbeachandroid.models.tournament.TournamentProfile;
import com.mbridge.msdk.config.dynamic.baseview.cusview.FeedBackLinerLayout;

import kotlin.jvm.functions.Function0;

// Out of the build: the kinds of ClickDispatcher on SDK internals (ironSource, Mintegral, material, Chartboost)
// and the kinds whose handlers the adapters and the chat now register directly. Nothing in the program builds
// these kinds; they were moved here unchanged from ClickDispatcher.java.

// This class implements OnClickListener for various adapters.
public final class ClickDispatcherInternals implements View.OnClickListener {

    /**
     * Kinds 0 to 7 and 9 to 12 have their own branches. Any other value, including 8 and negative
     * numbers, takes the default branch and needs its types there.
     */
    public final int kind;
    /**
     * In the adapter kinds (0, 2, 3, 5, 6) the target is the adapter and the argument is the row's
     * holder or item. In the chat kinds (9 to 12) the target is the holder and the argument is the
     * message.
     */
    public final Object target;
    public final Object argument;

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        // Each branch ends with break, so exactly one handler runs per click.
        switch (kind) {
            case 0: {
                CollectionAdapter.CollectionViewHolder collectionViewHolder = (CollectionAdapter.CollectionViewHolder) argument;
                CollectionAdapter collectionAdapter = (CollectionAdapter) target;
                CollectionAdapter.handleCollectionItemClick(collectionAdapter, collectionViewHolder, view);
                break;
            }
            case 1: {
                D8.b((D8) target, (D8.b_2) argument, view);
                break;
            }
            case 2: {
                DailyPuzzleInformationAdapter.DailyPuzzleCollectibleViewHolder holder =
                        (DailyPuzzleInformationAdapter.DailyPuzzleCollectibleViewHolder) argument;
                DailyPuzzleInformationAdapter adapter =
                        (DailyPuzzleInformationAdapter) target;
                DailyPuzzleInformationAdapter.handleCollectibleClick(adapter, holder, view);
                break;
            }
            case 3: {
                DailyPuzzleProfile profile = (DailyPuzzleProfile) argument;
                DailyPuzzleLeaderboardAdapter adapter = (DailyPuzzleLeaderboardAdapter) target;
                // The listener is read from the adapter at click time, not when the instance is
                // built. A listener set or cleared after binding is therefore used. When it is
                // null, the click does nothing.
                DailyPuzzleLeaderboardAdapter.DailyPuzzleLeaderboardAdapterListener listener = adapter.listener;
                if (listener != null) {
                    listener.didSelectItem(profile);
                }
                break;
            }
            case 4: {
                FeedBackLinerLayout layout = (FeedBackLinerLayout) target;
                FeedBackLinerLayout.b(layout, (RadioButton) argument, view);
                break;
            }
            case 5: {
                LevelInfo levelInfo = (LevelInfo) argument;
                LevelListAdapter adapter = (LevelListAdapter) target;
                LevelListAdapter.onLevelItemClick(adapter, levelInfo, view);
                break;
            }
            case 6: {
                PostStoreProduct product = (PostStoreProduct) argument;
                PostStoreAdapter adapter = (PostStoreAdapter) target;
                // As in kind 3, the item listener is read at click time, and a null listener makes
                // the click a no-op.
                PostStoreAdapter.PostStoreItemListener listener = adapter.itemListener;
                if (listener != null) {
                    listener.didSelectPostStoreItemInPostStoreAdapter(product);
                }
                break;
            }
            case 7: {
                // The target must be a Snackbar, because the cast is to Snackbar even though the
                // variable is typed as its base class.
                BaseTransientBottomBar snackbar = (Snackbar) target;
                View.OnClickListener onClickListener = (View.OnClickListener) argument;
                int[] unusedValues = Snackbar.H;
                snackbar.getClass();
                // The caller's listener runs first and the bar is dismissed after it. If that
                // listener throws, dispatchDismiss is not reached and the bar stays shown.
                onClickListener.onClick(view);
                snackbar.dispatchDismiss(1);
                break;
            }
            case 9: {
                // Each of kinds 9 to 12 calls a different static method on its holder class, so
                // the holder type and the kind must match.
                MessageListAdapter.AskRatingHolder holder =
                        (MessageListAdapter.AskRatingHolder) target;
                ChatMessage chatMessage = (ChatMessage) argument;
                MessageListAdapter.AskRatingHolder.onReviewClick(holder, chatMessage, view);
                break;
            }
            case 10: {
                MessageListAdapter.PhotoMessageHolder holder =
                        (MessageListAdapter.PhotoMessageHolder) target;
                ChatMessage chatMessage = (ChatMessage) argument;
                MessageListAdapter.PhotoMessageHolder.onPhotoButtonClick(holder, chatMessage, view);
                break;
            }
            case 11: {
                MessageListAdapter.VideoMessageHolder holder =
                        (MessageListAdapter.VideoMessageHolder) target;
                ChatMessage chatMessage = (ChatMessage) argument;
                MessageListAdapter.VideoMessageHolder.onVideoButtonClick(holder, chatMessage, view);
                break;
            }
            case 12: {
                MessageListAdapter.SentTextHolder holder =
                        (MessageListAdapter.SentTextHolder) target;
                ChatMessage chatMessage = (ChatMessage) argument;
                MessageListAdapter.SentTextHolder.onChatClick(holder, chatMessage, view);
                break;
            }
            // Kind 8 and every unlisted kind arrive here, and both the argument and the target are
            // cast before the call.
            default: {
                Function0 action = (Function0) argument;
                com.chartboost.sdk.impl.vl owner = (com.chartboost.sdk.impl.vl) target;
                com.chartboost.sdk.impl.vl.a(owner, action, view);
                break;
            }
        }
    }

    /**
     * Nothing is checked here. Matching kind to the target and argument types is up to the caller.
     */
    public ClickDispatcherInternals(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
