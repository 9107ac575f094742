/*
 * Feeds a list of strings to checklist rows, each showing the text, a tick image and a delete
 * icon. The adapter keeps the caller's list reference, so a delete removes from that same list. It
 * then writes the rebuilt comma-joined text into the static content field of
 * CreateNewCheckListActivity and redraws. The tick state lives only in each row's click listener
 * and is never written back to the list or the content string.
 */
package com.jalmetec.easynote.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetec.easynote.CreateNewCheckListActivity;
import com.jalmetec.easynote.R;

import java.util.List;

public class CheckListAdapter extends BaseAdapter {

    /**
     * Same object the caller passed in, or last gave to updateAdapter, so removals made here
     * change the caller's list too.
     */
    private List<String> arrayList;
    private Context context;
    private LayoutInflater inflater;

    public CheckListAdapter(Context context, List<String> arrayList) {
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
        // A fresh row is inflated on every call and convertView is ignored, so each redraw also
        // builds new tick listeners whose flag starts false again.
        convertView = inflater.inflate(R.layout.item_checklist, null);

        TextView name = convertView.findViewById(R.id.tv_item_checklist_name);
        final ImageView checkBox = convertView.findViewById(R.id.iv_item_checklist_chkbox);
        ImageView delete = convertView.findViewById(R.id.iv_item_chklist_delete);

        checkBox.setOnClickListener(new View.OnClickListener() {
            // Each row's box keeps its own tick
            private boolean chk = false;

            @Override
            public void onClick(View v) {

                if (!chk){
                    checkBox.setImageResource(R.drawable.ic_chk_on);
                    chk = true;
                }else {
                    checkBox.setImageResource(R.drawable.ic_chk_off);
                    chk = false;
                }
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                arrayList.remove(position);
                // The checklist content is rebuilt from the items left, in the form the add dialog
                // writes: " a,b," or "" when none is left.
                CreateNewCheckListActivity.content = arrayList.isEmpty() ? "" : " " + TextUtils.join(",", arrayList) + ",";
                // Passes the same list back, which only notifies the view; the redraw rebinds
                // every row, so rows after the deleted one pick up their shifted positions.
                updateAdapter(arrayList);
            }
        });

        name.setText(arrayList.get(position));

        return convertView;
    }

    public void updateAdapter(List<String> arrayList){
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

}
