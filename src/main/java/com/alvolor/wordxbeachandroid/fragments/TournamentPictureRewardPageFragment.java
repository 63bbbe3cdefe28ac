/*
 * Shows one page of the tournament picture rewards. The page looks up its
 * TournamentPictureRewardData by index in TournamentPictureRewardManager's array and inflates the
 * page layout. It shows the reward image, or a fallback background when there is none. Exactly one
 * of three overlays is made visible: in-progress, unlocked or locked, depending on the item's
 * collection state. The index is written to the saved-instance bundle so a recreated page shows
 * the same reward.
 */
package com.alvolor.wordxbeachandroid.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.enums.CollectionItemState;
import com.alvolor.wordxbeachandroid.helpers.BitmapHelper;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.managers.tournament.TournamentPictureRewardManager;
import com.alvolor.wordxbeachandroid.models.tournament.TournamentPictureRewardData;

public class TournamentPictureRewardPageFragment extends Fragment {

    /**
     * Bundle key under which the reward index is saved and restored.
     */
    private static final String KEY_TOURNAMENT_PICTURE_REWARD_DATA_INDEX = "tournamentPictureRewardDataIndex";

    /**
     * Position in the manager's picture reward array; -1 means no index was given, and the page
     * then stays unpopulated.
     */
    private int mTournamentPictureRewardDataIndex;

    private ImageView rewardImageView;

    private static final int IN_PROGRESS_1_MAGNIFY_ICON_SIZE = 20;

    /**
     * Text sizes are in raw pixels, since every setTextSize call here passes COMPLEX_UNIT_PX.
     */
    private static final int IN_PROGRESS_1_SIZE = 16;
    private static final int IN_PROGRESS_2_SIZE = 20;

    private static final int IN_PROGRESS_PROGRESS_INFO_1 = 18;

    /**
     * The framework recreates fragments through this constructor, so the -1 sentinel remains
     * unless onCreate restores a saved index.
     */
    public TournamentPictureRewardPageFragment() {
        // Required empty public constructor
        mTournamentPictureRewardDataIndex = -1;
    }

    public static TournamentPictureRewardPageFragment newInstance(int tournamentPictureRewardDataIndex) {
        return new TournamentPictureRewardPageFragment(tournamentPictureRewardDataIndex);
    }

    /**
     * Index-taking constructor used by newInstance; the value survives recreation only through
     * onSaveInstanceState.
     */
    public TournamentPictureRewardPageFragment(int tournamentPictureRewardDataIndex) {
        mTournamentPictureRewardDataIndex = tournamentPictureRewardDataIndex;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-null bundle means the fragment is being recreated, so the index saved by
        // onSaveInstanceState replaces the constructor value.
        if (savedInstanceState != null) {
            mTournamentPictureRewardDataIndex = savedInstanceState.getInt(KEY_TOURNAMENT_PICTURE_REWARD_DATA_INDEX);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_picture_reward_page, container, false);

        // With no index the bare layout is returned and every overlay keeps its layout defaults.
        if (mTournamentPictureRewardDataIndex == -1) {
            return view;
        }

        // The index must be within the manager's array. The element is cast to
        // TournamentPictureRewardData.
        TournamentPictureRewardData tournamentPictureRewardData = (TournamentPictureRewardData)TournamentPictureRewardManager.getInstance().getPictureRewardArray().get(mTournamentPictureRewardDataIndex);

        rewardImageView = (ImageView) view.findViewById(R.id.rewardImageView);
        // A null or empty path falls through to the no_image_share background instead of loading a
        // file.
        if (tournamentPictureRewardData.getCollectionScreenLargeImageFilePath() != null && !tournamentPictureRewardData.getCollectionScreenLargeImageFilePath().isEmpty()) {
            rewardImageView.setImageDrawable(BitmapHelper.createDrawableWithFile(tournamentPictureRewardData.getCollectionScreenLargeImageFilePath(), getContext()));
        }
        else {
            rewardImageView.setBackgroundResource(R.drawable.no_image_share);
        }

        // Setup In Progress State 1
        ImageView inProgress1ProgressImageView = (ImageView) view.findViewById(R.id.inProgress1ProgressImageView);
        KATextView inProgress1ProgressTextView = (KATextView) view.findViewById(R.id.inProgress1ProgressTextView);
        KATextView inProgress1TextView = (KATextView) view.findViewById(R.id.inProgress1TextView);
        // The in-progress overlay shows found/total words and a description, and hides all three
        // of its views for any other state.
        if (tournamentPictureRewardData.getCollectionItemState() == CollectionItemState.COLLECTION_ITEM_STATE_IN_PROGRESS) {
            inProgress1ProgressImageView.setVisibility(View.VISIBLE);

            inProgress1ProgressTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, IN_PROGRESS_PROGRESS_INFO_1);

            int numberOfWords = tournamentPictureRewardData.getMaxProgress();
            int numberOfFoundWords = tournamentPictureRewardData.getCurrentProgress();

            // "[@]" is a placeholder that setImage below receives as its target token, with an
            // icon drawn at IN_PROGRESS_2_SIZE; for example, 3 of 10 words gives "[@]3/10".
            String progressInfo = "[@]" + numberOfFoundWords + "/" + numberOfWords;
            inProgress1ProgressTextView.setText(progressInfo);

            inProgress1ProgressTextView.setImage(R.drawable.no_of_words_indicator_icon,
                                                        "[@]",
                                                        IN_PROGRESS_2_SIZE,
                                                        IN_PROGRESS_2_SIZE);

            inProgress1ProgressTextView.setVisibility(View.VISIBLE);

            String pictureWordsProgressDescriptionString = StringResourceHelper.getString(R.string.words_for_picture_description);
            // Every "X" in the description string is replaced with the total word count; with 10
            // words, "Find X words" becomes "Find 10 words".
            pictureWordsProgressDescriptionString = pictureWordsProgressDescriptionString.replace("X", "" + numberOfWords);
            inProgress1TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, IN_PROGRESS_1_SIZE);
            inProgress1TextView.setText(pictureWordsProgressDescriptionString);
            inProgress1TextView.setAsAutoResizingTextView();
            inProgress1TextView.setVisibility(View.VISIBLE);

        }
        else {
            inProgress1ProgressImageView.setVisibility(View.GONE);
            inProgress1ProgressTextView.setVisibility(View.GONE);
            inProgress1TextView.setVisibility(View.GONE);
        }
        // Finish Setup In Progress State 1

        // Setup Found Check State
        ImageView foundCheckImageView = (ImageView) view.findViewById(R.id.foundCheckImageView);
        KATextView foundTextView = (KATextView) view.findViewById(R.id.foundTextView);
        // The unlocked overlay shows the check image and the earned text; it is hidden in every
        // other state.
        if (tournamentPictureRewardData.getCollectionItemState() == CollectionItemState.COLLECTION_ITEM_STATE_UNLOCKED) {
            foundCheckImageView.setVisibility(View.VISIBLE);
            foundTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, IN_PROGRESS_2_SIZE);
            foundTextView.setText(R.string.picture_earned_text);
            foundTextView.setAsAutoResizingTextView();
            foundTextView.setVisibility(View.VISIBLE);
        }
        else {
            foundCheckImageView.setVisibility(View.GONE);
            foundTextView.setVisibility(View.GONE);
        }
        // Finish Setup Found Check State

        // Setup In Progress State 2
        KATextView inProgress2TextView = (KATextView) view.findViewById(R.id.inProgress2TextView);
        // The locked state shows only the prompt to complete the previous picture, so each state
        // check controls its own group of views independently.
        if (tournamentPictureRewardData.getCollectionItemState() == CollectionItemState.COLLECTION_ITEM_STATE_LOCKED) {
            inProgress2TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, IN_PROGRESS_2_SIZE);
            inProgress2TextView.setText(R.string.complete_previous_picture_text);
            inProgress2TextView.setAsAutoResizingTextView();
            inProgress2TextView.setVisibility(View.VISIBLE);
        }
        else {
            inProgress2TextView.setVisibility(View.GONE);
        }
        // Finish Setup In Progress State 2

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the index so onCreate can restore it when the page is recreated.
        outState.putInt(KEY_TOURNAMENT_PICTURE_REWARD_DATA_INDEX, mTournamentPictureRewardDataIndex);
    }
}
