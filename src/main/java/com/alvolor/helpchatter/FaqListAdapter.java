/*
 * Shows one FAQ title per row in a RecyclerView and reports taps through an IntListener. The rows
 * come from whatever list setFaqItems last stored. A tap reports the entry's index in FaqManager's
 * shared list, not the row position, so a filtered list still reports the full list's index.
 */
package com.alvolor.helpchatter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the FAQ list, one title each. A tap hands the callback the entry's index in FaqManager's list, which
 * FaqContentActivity reads back.
 */
public class FaqListAdapter extends RecyclerView.Adapter<FaqListAdapter.FaqViewHolder> {
    public final Context context;
    public List<FaqItem> faqItems = new ArrayList<>();
    public IntListener itemCallback;

    public FaqListAdapter(Context context) {
        this.context = context;
    }

    public void setFaqItems(List<FaqItem> faqItems) {
        // The reference is stored as given, not copied, so the rows read the caller's list.
        this.faqItems = faqItems;
    }

    public void setItemCallback(IntListener itemCallback) {
        this.itemCallback = itemCallback;
    }

    @NonNull
    @Override
    public FaqViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new FaqViewHolder(LayoutInflater.from(context).inflate(R.layout.item_faq, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FaqViewHolder holder, int position) {
        FaqItem item = faqItems.get(position);
        holder.titleText.setText(item.getTitle());
        // The listener is set again on each bind because holders are reused for other positions;
        // itemCallback is read at tap time, so a later setItemCallback still applies.
        holder.itemView.setOnClickListener(view -> {
            if (itemCallback != null) {
                // FaqItem does not override equals, so this matches by identity: a row at position
                // 0 holding the third entry of FaqManager's list reports 2, and an entry absent
                // from that list reports -1.
                itemCallback.onIntValueReceived(FaqManager.getInstance().faqItems.indexOf(item));
            }
        });
    }

    @Override
    public int getItemCount() {
        return faqItems.size();
    }

    public static class FaqViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;

        public FaqViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.textView_faq_title);
        }
    }
}
