/*
 * Turns each ItemList into a detail row: the background drawable is picked from the colour string,
 * and the checklist and lock icons are shown or removed by the type and lock strings. The title
 * and date fill the two text views. String matches are exact and case-sensitive. The list is read
 * through the stored reference on every call, and nothing here changes it.
 */
package com.jalmetec.easynote.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetec.easynote.R;
import com.jalmetec.easynote.model.ItemList;

import java.util.ArrayList;

/**
 * Detail-style rows for ItemList entries. Colour, type and lock are all string fields
 * matched here.
 */
public class ItemDetailAdapter extends BaseAdapter {

    private ArrayList<ItemList> arrayList;
    private Context context;
    private LayoutInflater inflater;

    public ItemDetailAdapter(Context context, ArrayList<ItemList> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every call inflates a new row rather than reusing convertView, so each row starts from
        // the layout's own defaults before the branches below set it.
        convertView = inflater.inflate(R.layout.item_main_detail_list, null);

        TextView title = convertView.findViewById(R.id.tv_item_detail_title);
        TextView date = convertView.findViewById(R.id.tv_item_detail_date);
        ImageView chkIcon = convertView.findViewById(R.id.iv_item_detail_chk_icon);
        ImageView lockIcon = convertView.findViewById(R.id.iv_item_detail_lock);

        // Each getter result must be non-null, since equals is called on it. A colour outside the
        // nine names, such as "Pink" with a capital, sets no background and leaves whatever the
        // layout gives.
        if (arrayList.get(position).getItemColor().equals("white")){
            convertView.setBackgroundResource(R.drawable.color_white);
        } else if (arrayList.get(position).getItemColor().equals("darkOrange")){
            convertView.setBackgroundResource(R.drawable.color_dark_orange);
        } else if (arrayList.get(position).getItemColor().equals("darkYellow")){
            convertView.setBackgroundResource(R.drawable.color_dark_yellow);
        } else if (arrayList.get(position).getItemColor().equals("pink")){
            convertView.setBackgroundResource(R.drawable.color_pink);
        } else if (arrayList.get(position).getItemColor().equals("darkGrey")){
            convertView.setBackgroundResource(R.drawable.color_dark_grey);
        } else if (arrayList.get(position).getItemColor().equals("purple")){
            convertView.setBackgroundResource(R.drawable.color_purple);
        } else if (arrayList.get(position).getItemColor().equals("orange")){
            convertView.setBackgroundResource(R.drawable.color_orange);
        } else if (arrayList.get(position).getItemColor().equals("cyan")){
            convertView.setBackgroundResource(R.drawable.color_cyan);
        } else if (arrayList.get(position).getItemColor().equals("green")){
            convertView.setBackgroundResource(R.drawable.color_green);
        }

        // Only the exact type "checklist" shows the icon; GONE, unlike INVISIBLE, also frees the
        // icon's space in the row.
        if (arrayList.get(position).getItemType().equals("checklist")){
            chkIcon.setVisibility(View.VISIBLE);
        } else {
            chkIcon.setVisibility(View.GONE);
        }
        // The lock flag is the string "yes"; any other value, including "Yes", hides the icon.
        if(arrayList.get(position).getItemLock().equals("yes")){
            lockIcon.setVisibility(View.VISIBLE);
        } else {
            lockIcon.setVisibility(View.GONE);
        }

        title.setText(arrayList.get(position).getItemTitle());
        date.setText(arrayList.get(position).getItemDateTime());

        return convertView;
    }
}
