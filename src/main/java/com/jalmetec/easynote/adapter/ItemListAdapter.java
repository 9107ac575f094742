/*
 * Turns each ItemList into a compact list row of title and date. A background drawable is picked
 * from the colour string, and the checklist and lock icons are shown or removed by the type and
 * lock strings. Matching ignores case here, so "DARKORANGE" and "darkOrange" give the same row.
 * updateAdapter swaps in a new list and triggers a redraw.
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

public class ItemListAdapter extends BaseAdapter {

    /**
     * Replaced by updateAdapter; getView reads it by index, so positions refer to whichever list
     * was set last.
     */
    private ArrayList<ItemList> arrayList;
    private Context context;
    private LayoutInflater inflater;

    public ItemListAdapter(Context context, ArrayList<ItemList> arrayList) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated afresh on each call and convertView is not reused.
        convertView = inflater.inflate(R.layout.item_main_list, null);

        TextView title = convertView.findViewById(R.id.tv_item_main_title);
        TextView date = convertView.findViewById(R.id.tv_item_main_date);
        ImageView chkIcon = convertView.findViewById(R.id.iv_item_main_chk_icon);
        ImageView lockIcon = convertView.findViewById(R.id.iv_item_main_lock);

        // Eight colour names are matched and "white" is not among them, so a white item, like any
        // unknown name, sets no background and keeps the layout's own. The colour must be
        // non-null.
        if (arrayList.get(position).getItemColor().equalsIgnoreCase("darkOrange")){
            convertView.setBackgroundResource(R.drawable.color_dark_orange);
        } else if (arrayList.get(position).getItemColor().equalsIgnoreCase("darkYellow")){
            convertView.setBackgroundResource(R.drawable.color_dark_yellow);
        } else if (arrayList.get(position).getItemColor().equalsIgnoreCase("pink")){
            convertView.setBackgroundResource(R.drawable.color_pink);
        } else if (arrayList.get(position).getItemColor().equalsIgnoreCase("darkGrey")){
            convertView.setBackgroundResource(R.drawable.color_dark_grey);
        } else if (arrayList.get(position).getItemColor().equalsIgnoreCase("purple")){
            convertView.setBackgroundResource(R.drawable.color_purple);
        } else if (arrayList.get(position).getItemColor().equalsIgnoreCase("orange")){
            convertView.setBackgroundResource(R.drawable.color_orange);
        } else if (arrayList.get(position).getItemColor().equalsIgnoreCase("cyan")){
            convertView.setBackgroundResource(R.drawable.color_cyan);
        } else if (arrayList.get(position).getItemColor().equalsIgnoreCase("green")){
            convertView.setBackgroundResource(R.drawable.color_green);
        }

        // Case-insensitive, so "Checklist" also shows the tick icon; GONE frees its space.
        if (arrayList.get(position).getItemType().equalsIgnoreCase("checklist")){
            chkIcon.setVisibility(View.VISIBLE);
        } else {
            chkIcon.setVisibility(View.GONE);
        }

        // Any casing of "yes" shows the lock; every other value hides it.
        if(arrayList.get(position).getItemLock().equalsIgnoreCase("yes")){
            lockIcon.setVisibility(View.VISIBLE);
        } else {
            lockIcon.setVisibility(View.GONE);
        }


        title.setText(arrayList.get(position).getItemTitle());
        date.setText(arrayList.get(position).getItemDateTime());

        return convertView;
    }

    /**
     * Takes the new list by reference without copying and asks the attached view to rebuild, which
     * calls getCount and getView again.
     */
    public void updateAdapter(ArrayList<ItemList> arrayList){
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }
}
