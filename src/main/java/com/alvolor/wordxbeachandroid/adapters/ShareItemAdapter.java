/*
 * Supplies share rows to a list, each showing a drawable and a localized name for one ShareItem.
 * getView inflates a row only when no recycled view is given, and caches its image and text views
 * in a ViewHolder tag. On every call it resolves the item's image by resource name and its label
 * through the localization helper.
 */
package com.alvolor.wordxbeachandroid.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.localizationhelpers.LocalizationStringsListHelper;
import com.alvolor.wordxbeachandroid.models.ShareItem;

import java.util.ArrayList;

public class ShareItemAdapter extends BaseAdapter {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * A raw list whose elements are cast back to ShareItem in getView, so it may hold only
     * ShareItem instances.
     */
    public final ArrayList items;

    public ShareItemAdapter(Context context, ArrayList<ShareItem> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.tablecell_shareitem, parent,false);

            viewHolder = new ViewHolder();

            viewHolder.shareItemImage = (ImageView) view.findViewById(R.id.shareItemImage);
            viewHolder.shareItemText = (KATextView) view.findViewById(R.id.shareItemText);

            view.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder)view.getTag();
        }

        ShareItem shareItem = (ShareItem)getItem(position);

        ImageView imageView = viewHolder.shareItemImage;
        KATextView shareItemTextView = viewHolder.shareItemText;

        // Resolves the item's image name at run time to a drawable id in the app's own package.
        int id = context.getResources().getIdentifier(shareItem.getShareItemImageName(), "drawable", context.getPackageName());
        imageView.setImageDrawable((context.getResources().getDrawable(id)));
        // The row position is passed as the id part of the lookup together with the
        // "SocialNetworks_shareItemName_" prefix, so the localized name depends on the row's index
        // as well as on the item's own name.
        shareItemTextView.setLocalizedText(LocalizationStringsListHelper.getStringForLocalizableStringWithId(shareItem.getShareItemName(), "SocialNetworks_shareItemName_", position), 2);
        shareItemTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.0f);

        return view;
    }
    /**
     * Created only in getView and stored as the row's tag, so a recycled row keeps its image and
     * text view references.
     */
    public class ViewHolder {
        public ImageView shareItemImage;
        public KATextView shareItemText;
    }
}
