/*
 * Fills a list from a GameCompleteRowArray, one row per entry, each with an icon, a localized
 * title and a localized pulsing button. getView recycles rows through the GameCompleteViewHolder
 * stored in the row's tag and records the current row in that holder. It then attaches a fresh
 * GameCompleteRowClickListener built from this adapter and the holder, so a press is tied to the
 * row the view shows now. The listener passed to setListener is kept in a public field.
 */
package com.alvolor.wordxbeachandroid.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.localizationhelpers.LocalizationStringsListHelper;
import com.alvolor.wordxbeachandroid.managers.PulseAnimationManager;
import com.alvolor.wordxbeachandroid.models.gamecomplete.GameCompleteRow;
import com.alvolor.wordxbeachandroid.models.gamecomplete.GameCompleteRowArray;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

public class GameCompleteAdapter extends BaseAdapter {
    public interface GameCompleteAdapterListener {
        void didPressGameCompleteRowButton(GameCompleteRow row);
    }

    public static final int DEFAULT_VIEW_TYPE = 0;

    public final Context context;
    public final GameCompleteRowArray rowArray;
    public final LayoutInflater inflater;
    public GameCompleteAdapterListener listener;

    public GameCompleteAdapter(Context context, GameCompleteRowArray rowArray) {
        this.context = context;
        this.rowArray = rowArray;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return rowArray.getLength();
    }

    @Override
    public Object getItem(int i) {
        // Returns the row object from the array; item ids are simply the positions.
        return rowArray.gameCompleteRowAtIndex(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = null;
        GameCompleteViewHolder viewHolder;

        if (convertView == null) {
            rowView = inflater.inflate(R.layout.tablecell_gamecompleteitem, parent, false);

            viewHolder = new GameCompleteViewHolder();
            viewHolder.iconImageView = rowView.findViewById(R.id.gameCompleteCellIconImageView);
            viewHolder.titleTextView = rowView.findViewById(R.id.gameCompleteCellTitleTextView);
            viewHolder.soundPlayingButton = rowView.findViewById(R.id.gameCompleteCellButton);
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            viewHolder = (GameCompleteViewHolder)convertView.getTag();
        }

        ImageView iconImageView = viewHolder.iconImageView;
        KATextView titleTextView = viewHolder.titleTextView;
        SoundPlayingButton soundPlayingButton = viewHolder.soundPlayingButton;

        GameCompleteRow row = rowArray.gameCompleteRowAtIndex(position);
        // Updated on every bind so that a recycled view's holder refers to the row at its current
        // position; the click listener created below receives this holder.
        viewHolder.row = row;

        String imageResourceName = row.iconName;
        int imageId = context.getResources().getIdentifier(imageResourceName, "drawable", context.getPackageName());
        iconImageView.setImageResource(imageId);

        // The title and button text each use their own key prefix plus the row id, so the two
        // strings of a row are localized separately.
        String title = LocalizationStringsListHelper.getStringForLocalizableStringWithId(row.title, "gameComplete_title_", row.id);

        titleTextView.setLocalizedText(title, 2);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13f);
        titleTextView.setAsAutoResizingTextViewForLocalization();

        String buttonText = LocalizationStringsListHelper.getStringForLocalizableStringWithId(row.buttonText, "gameComplete_buttonText_", row.id);

        soundPlayingButton.setLocalizedText(buttonText, 1, 0.8f);
        soundPlayingButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18f);
        soundPlayingButton.setPadding(0, 0, 0, 7);

        // The cast needs the inflated row's root view to be a ConstraintLayout. The pulse is set
        // up again on every bind, including for recycled rows.
        PulseAnimationManager.sharedInstance().setupPulsatingButton((ConstraintLayout)rowView, context, soundPlayingButton, R.color.colorGray, false);
        viewHolder.soundPlayingButton.setOnClickListener(new GameCompleteRowClickListener(this, viewHolder));

        return rowView;
    }

    public void setListener(GameCompleteAdapterListener listener) {
        this.listener = listener;
    }
}
