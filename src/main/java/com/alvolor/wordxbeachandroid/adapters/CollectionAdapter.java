/*
 * Binds daily puzzle collection items to thumbnail cells in a RecyclerView. Each cell shows the
 * item's thumbnail file, or a placeholder when there is no path, and darkens while pressed. A
 * click is reported to the optional listener with the item currently bound to that holder. The
 * list is held by reference, so the item count follows it.
 */
package com.alvolor.wordxbeachandroid.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.helpers.BitmapHelper;
import com.alvolor.wordxbeachandroid.models.dailypuzzlecollection.DailyPuzzleCollectionInfo;

import java.util.ArrayList;

public class CollectionAdapter extends RecyclerView.Adapter {

    private ArrayList<DailyPuzzleCollectionInfo> mCollectionItems;
    private Context mContext;
    private CollectionAdapterListener mListener;

    public interface CollectionAdapterListener {
        void onCollectionItemClick(DailyPuzzleCollectionInfo collectionItem);
    }

    /**
     * The holder keeps the bound item so the click lambda reads whatever item the holder shows at
     * click time, not the one from its first binding.
     */
    public class CollectionViewHolder extends RecyclerView.ViewHolder {
        DailyPuzzleCollectionInfo collectionInfo;
        ImageView collectionImageView;

        public CollectionViewHolder(View view){
            super(view);
            collectionImageView = view.findViewById(R.id.collectionImageView);
        }
    }

    public CollectionAdapter(Context context, ArrayList<DailyPuzzleCollectionInfo> items){
        mContext = context;
        mCollectionItems = items;
    }

    @Override
    public int getItemCount() {
        return mCollectionItems.size();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CollectionViewHolder viewHolder = (CollectionViewHolder)holder;
        DailyPuzzleCollectionInfo collectionInfo  = mCollectionItems.get(position);
        viewHolder.collectionInfo = collectionInfo;

        // A null path and an empty path both fall to the placeholder branch.
        if (collectionInfo.getCollectionScreenThumbnailFilePath() != null && !collectionInfo.getCollectionScreenThumbnailFilePath().isEmpty()) {
            viewHolder.collectionImageView.setImageDrawable(BitmapHelper.createDrawableWithFile(collectionInfo.getCollectionScreenThumbnailFilePath(), this.mContext));
        }else{
            // clear a thumbnail left over from a recycled item
            viewHolder.collectionImageView.setImageDrawable(null);
            viewHolder.collectionImageView.setBackgroundResource(R.drawable.no_image_thumbail);
        }
        viewHolder.collectionImageView.setOnClickListener(v -> {
            if(this.mListener != null){
                this.mListener.onCollectionItemClick(viewHolder.collectionInfo);
            }
        });

        // Tints the image grey while pressed and clears the tint on release, on cancel, or when
        // the finger slides outside the view.
        viewHolder.collectionImageView.setOnTouchListener((v, event) -> {
            Rect rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            // Touch coordinates are view-local, so adding left and top moves them into the parent
            // coordinates used by rect; for a view at left 100, a touch at local x 30 tests 130.
            int x = v.getLeft() + (int)event.getX();
            int y = v.getTop() + (int)event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    viewHolder.collectionImageView.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(!rect.contains(x, y)){
                        viewHolder.collectionImageView.setColorFilter(null);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    viewHolder.collectionImageView.setColorFilter(null);
                    break;
                default:
                    break;
            }
            // Returning false leaves the event unconsumed so the click listener still receives the
            // tap.
            return false;
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the cell itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.tablecell_collection_item, parent, false);
        return new CollectionViewHolder(view);
    }

    /**
     * Can be set after binding, since the click lambda reads mListener when tapped.
     */
    public void setListener(CollectionAdapterListener listener) {
        mListener = listener;
    }
}
