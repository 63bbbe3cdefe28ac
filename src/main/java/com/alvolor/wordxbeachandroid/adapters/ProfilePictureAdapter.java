/*
 * Shows a list of profile pictures with a selection marker on one index, which starts at the value
 * the caller passes. Tapping a cell makes it the selection and rebinds every row so the marker
 * moves. Callers read the result with getCurrentlySelectedItemIndex.
 */
package com.alvolor.wordxbeachandroid.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.models.tournament.ProfilePicture;

import java.util.ArrayList;

public class ProfilePictureAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<ProfilePicture> mProfileData;
    /**
     * If this matches no position, no cell shows the marker until one is tapped.
     */
    private int mSelectedindex;

    public ProfilePictureAdapter(Context context, ArrayList<ProfilePicture> arrayList, int currentlySelectedIndex) {
        mContext = context;
        mProfileData = arrayList;
        mSelectedindex = currentlySelectedIndex;
    }

    //region creating the view holder

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Views are looked up here, because the holder's constructor only stores itemView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.tablecell_profile_picture, parent, false);
        ProfilePictureViewHolder viewHolder = new ProfilePictureViewHolder(view);
        viewHolder.pictureImageView = view.findViewById(R.id.profilePictureImage);
        viewHolder.selectedImageView = view.findViewById(R.id.profilePictureSelected);
        viewHolder.pictureLayout = view.findViewById(R.id.profilePictureLayout);
        return viewHolder;
    }

    //endregion

    //region updating the view holder

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int index) {

        ProfilePictureViewHolder profilePictureViewHolder = (ProfilePictureViewHolder) viewHolder;

        // Visibility is set both ways because a recycled holder may still show the marker from
        // another position.
        if (index == mSelectedindex) {
            profilePictureViewHolder.selectedImageView.setVisibility(View.VISIBLE);
        } else {
            profilePictureViewHolder.selectedImageView.setVisibility(View.GONE);
        }
        // Example: with 2 selected, tapping cell 5 sets the index to 5, and the full rebind hides
        // the marker at 2 and shows it at 5. Rebinding all rows also refreshes each captured
        // index.
        profilePictureViewHolder.pictureLayout.setOnClickListener(view -> {
            mSelectedindex = index;
            notifyDataSetChanged();
        });

        ProfilePicture profilePicture = mProfileData.get(index);
        // The picture is set as the view's background, not as its image source.
        profilePictureViewHolder.pictureImageView.setBackgroundResource(profilePicture.getResourceID());
    }

    //endregion

    @Override
    public int getItemCount() {
        return mProfileData.size();
    }

    // Stores and recycles views as they are scrolled off screen
    public class ProfilePictureViewHolder extends RecyclerView.ViewHolder {
        public ImageView pictureImageView;
        public ImageView selectedImageView;
        public ConstraintLayout pictureLayout;

        public ProfilePictureViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Reports the last tapped index, or the constructor's value if nothing was tapped.
     */
    public int getCurrentlySelectedItemIndex() {
        return mSelectedindex;
    }

}
