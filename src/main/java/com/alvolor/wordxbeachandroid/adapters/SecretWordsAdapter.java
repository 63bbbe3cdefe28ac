/*
 * Binds each bonus word to a RecyclerView cell inflated from the secret word item layout. When the
 * word list reports a single column, every word is centred at the larger size. Otherwise the
 * cell's column is taken as its position modulo the span: the first column is start-aligned and
 * all other columns end-aligned, at the smaller size. That column index holds for a grid filled
 * row by row with span columns, and the span must be nonzero because it is used as a divisor.
 */
package com.alvolor.wordxbeachandroid.adapters;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.models.secretwords.BonusWordsArrayList;

public class SecretWordsAdapter extends RecyclerView.Adapter{
    public class SecretWordsViewHolder extends RecyclerView.ViewHolder {

        public KATextView secretWordText;

        public SecretWordsViewHolder(View itemView) {
            super(itemView);
            secretWordText = itemView.findViewById(R.id.secretWordTextView);
        }
    }
    private BonusWordsArrayList mBonusWordsArrayList;

    private int mSpan;

    /**
     * Both sizes are raw pixels because they are applied with COMPLEX_UNIT_PX.
     */
    private static final int SECRET_WORD_TEXT_SIZE= 18;

    private static final int SECRET_WORD_SINGLE_LINE_TEXT_SIZE = 24;
    private Context mContext;

    public SecretWordsAdapter(Context context, BonusWordsArrayList bonusWordsArrayList, int span) {
        this.mContext = context;
        this.mBonusWordsArrayList = bonusWordsArrayList;
        this.mSpan = span;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.tablecell_secret_word_item, parent, false);
        return new SecretWordsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SecretWordsViewHolder viewHolder = (SecretWordsViewHolder) holder;
        KATextView secretWordTextView = viewHolder.secretWordText;
        // With a span of 2, position 5 gives 1 and so end alignment; a span of 0 throws
        // ArithmeticException here, even when the list is in single-column mode.
        int spanIndex = position % mSpan;
        secretWordTextView.setText(mBonusWordsArrayList.get(position));
        if (mBonusWordsArrayList.isInSingleColumn()) {
            secretWordTextView.setGravity(Gravity.CENTER);
            secretWordTextView.setTextSize(COMPLEX_UNIT_PX, SECRET_WORD_SINGLE_LINE_TEXT_SIZE);
            // Returns early so that the column gravity and smaller size below do not override the
            // centred layout.
            return;
        }
        // First column aligns to the start, the other to the end
        if (spanIndex == 0) {
            secretWordTextView.setGravity(Gravity.START);
        }
        else {
            secretWordTextView.setGravity(Gravity.END);
        }
        secretWordTextView.setTextSize(COMPLEX_UNIT_PX, SECRET_WORD_TEXT_SIZE);
    }

    @Override
    public int getItemCount() {
        return mBonusWordsArrayList.size();
    }
}
