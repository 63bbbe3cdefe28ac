/*
 * Fills a list with one row per flyer rank, showing the rank icon and localized name plus a status
 * area that depends on whether the rank is locked, in progress or completed. getView reuses
 * recycled rows through the FlyerProgressionViewHolder stored in the row's tag, and it rebinds
 * every field each time. The first row view handled gets a one-shot global layout listener that
 * reports that row's measured height to the FlyerProgressionAdapterListener. That listener is
 * called without a null check, so it has to be set before the first layout pass.
 */
package com.alvolor.wordxbeachandroid.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.helpers.localizationhelpers.LocalizationStringsListHelper;
import com.alvolor.wordxbeachandroid.models.flyerprogression.FlyerProgressionLockedRankRow;
import com.alvolor.wordxbeachandroid.models.flyerprogression.FlyerProgressionRank;
import com.alvolor.wordxbeachandroid.models.flyerprogression.FlyerProgressionRankRow;
import com.alvolor.wordxbeachandroid.models.flyerprogression.FlyerProgressionUnlockedRankRow;

import java.util.ArrayList;

public class FlyerProgressionAdapter extends BaseAdapter {
    public interface FlyerProgressionAdapterListener {
        void onFlyerProgressionItemLayout(int cellHeight);
    }
    
    public final Context context;
    /**
     * This is a raw list of FlyerProgressionRankRow items. The status cases cast LOCKED rows to
     * FlyerProgressionLockedRankRow and UNLOCKED rows to FlyerProgressionUnlockedRankRow, so each
     * row's status must match its class.
     */
    public final ArrayList rows;
    public final LayoutInflater inflater;
    public FlyerProgressionAdapterListener listener;
    /**
     * Set once the height listener is attached; nothing shown resets it, so the height is reported
     * once per adapter instance.
     */
    public boolean layoutListenerAdded;

    public FlyerProgressionAdapter(Context context, ArrayList<FlyerProgressionRankRow> rows) {
        this.context = context;
        this.rows = rows;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int i) {
        return rows.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Returning false for every position makes the rows neither clickable nor selectable in the
     * list.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        FlyerProgressionViewHolder viewHolder;

        // A null convertView means there is no row to recycle, so a new row is inflated and its
        // child views are cached in its tag. Otherwise the cached holder is read back from the
        // tag.
        if (convertView == null){
            rowView = inflater.inflate(R.layout.tablecell_flyerprogressionitem, parent, false);

            viewHolder = new FlyerProgressionViewHolder();
            viewHolder.iconImageView = rowView.findViewById(R.id.flyerProgressionCellIconImageView);
            viewHolder.titleTextView = rowView.findViewById(R.id.flyerProgressionCellTitleTextView);
            viewHolder.subtitleTextView = rowView.findViewById(R.id.flyerProgressionSubtitleTextView);
            viewHolder.lockImageView = rowView.findViewById(R.id.flyerProgressionLockImageView);
            viewHolder.progressBar = rowView.findViewById(R.id.flyerProgressionProgressBar);
            viewHolder.progressBarTextView = rowView.findViewById(R.id.flyerProgressionProgressBarTextView);
            viewHolder.dividerImageView = rowView.findViewById(R.id.cell_divider);
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            viewHolder = (FlyerProgressionViewHolder)convertView.getTag();
        }

        // Report the height of the first laid-out row once
        if (!layoutListenerAdded) {
            layoutListenerAdded = true;
            rowView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Global layout callbacks fire on every layout pass of the tree, so removing
                    // the listener first means the height is reported from the first pass only.
                    rowView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    onItemLayout(rowView);
                }
            });
        }

        ImageView iconImageView = viewHolder.iconImageView;
        KATextView titleTextView = viewHolder.titleTextView;
        KATextView subtitleTextView = viewHolder.subtitleTextView;
        ImageView lockImageView = viewHolder.lockImageView;

        FlyerProgressionRankRow row = (FlyerProgressionRankRow)rows.get(position);
        FlyerProgressionRank rank = row.getRank();

        String imageResourceName = rank.getIconName();
        int imageId = context.getResources().getIdentifier(imageResourceName, "drawable", context.getPackageName());
        iconImageView.setImageResource(imageId);

        titleTextView.setLocalizedText(LocalizationStringsListHelper.getStringForLocalizableStringWithId(rank.getRankName(),
                "flyerRanks_rankName_", rank.getRankId()));
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f);
        subtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10f);

        // The last row hides its divider and every other row shows it again, which resets recycled
        // rows that were last before.
        if (position == rows.size()-1) {
            viewHolder.dividerImageView.setVisibility(View.GONE);
        } else {
            viewHolder.dividerImageView.setVisibility(View.VISIBLE);
        }

        // This is the default icon name. Each status case sets its own, and the drawable is
        // resolved once after the switch.
        String lockImageResourceName = "lock_icon";
        switch (row.getRankStatus()) {
            case LOCKED: {
                viewHolder.lockImageView.setVisibility(View.INVISIBLE);
                viewHolder.subtitleTextView.setVisibility(View.VISIBLE);
                viewHolder.lockImageView.setVisibility(View.VISIBLE);
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.progressBarTextView.setVisibility(View.GONE);
                // Fills the localized format string with the points still needed; a row needing
                // 250 points passes 250 as the only format argument.
                String subtitleText = String.format(StringResourceHelper.getString(R.string.popup_flyer_progression_earn_points), ((FlyerProgressionLockedRankRow) row).getPointsNeededToUnlock());
                subtitleTextView.setLocalizedText(subtitleText);
                lockImageResourceName = "lock_icon";
                break;
            }
            case UNLOCKED: {
                FlyerProgressionUnlockedRankRow unlockedRankRow = (FlyerProgressionUnlockedRankRow) row;
                // INVISIBLE keeps the subtitle's space in the layout while the progress bar and
                // its caption are shown.
                subtitleTextView.setVisibility(View.INVISIBLE);
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                // The bar's max is the points needed for the rank and its progress is the points
                // earned. For 120 of 500, the bar is about a quarter full and the caption reads
                // "120/500".
                viewHolder.progressBar.setMax(unlockedRankRow.getRankedPointsToUnlock());
                viewHolder.progressBar.setProgress(unlockedRankRow.getRankedPoints());
                viewHolder.progressBarTextView.setVisibility(View.VISIBLE);
                viewHolder.progressBarTextView.setText(unlockedRankRow.getRankedPoints() + "/" + unlockedRankRow.getRankedPointsToUnlock());
                viewHolder.progressBarTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10f);
                viewHolder.progressBarTextView.setIncludeFontPadding(false);
                lockImageResourceName = "lock_icon";
                break;
            }
            case COMPLETED :  {
                viewHolder.subtitleTextView.setVisibility(View.VISIBLE);
                viewHolder.lockImageView.setVisibility(View.VISIBLE);
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.progressBarTextView.setVisibility(View.GONE);
                subtitleTextView.setText(R.string.popup_flyer_progression_rank_achieved);
                // A completed rank swaps the lock for a check icon and shows the fixed
                // rank-achieved string.
                lockImageResourceName = "check_icon";
                break;
            }
        }

        imageId = context.getResources().getIdentifier(lockImageResourceName, "drawable", context.getPackageName());
        lockImageView.setImageResource(imageId);

        return rowView;
    }

    public void onItemLayout(View view) {
        listener.onFlyerProgressionItemLayout(view.getHeight());
    }

    public void setFlyerProgressionAdapterListener(FlyerProgressionAdapterListener listener) {
        this.listener = listener;
    }
}
