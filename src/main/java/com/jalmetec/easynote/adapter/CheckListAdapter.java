package com.jalmetec.easynote.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetec.easynote.CreateNewCheckListActivity;
import com.jalmetec.easynote.R;

import java.util.List;

/**
 * Rows for the checklist being edited, one per entry string, each with a check toggle and a delete
 * button.
 */
public class CheckListAdapter extends BaseAdapter {

    private List<String> arrayList;
    private Context context;
    private LayoutInflater inflater;
    private boolean chk = false;

    /**
     * The list is kept by reference, so a delete here also removes the entry from the caller's
     * list.
     */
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
        // A new row is inflated on every call and convertView is not reused, so a drawn row starts
        // with the layout's default check icon.
        convertView = inflater.inflate(R.layout.item_checklist, null);

        TextView name = convertView.findViewById(R.id.tv_item_checklist_name);
        final ImageView checkBox = convertView.findViewById(R.id.iv_item_checklist_chkbox);
        ImageView delete = convertView.findViewById(R.id.iv_item_chklist_delete);

        checkBox.setOnClickListener(new View.OnClickListener() {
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
                // Strip the item's text from the checklist content before dropping it from the list
                CreateNewCheckListActivity.content = CreateNewCheckListActivity.content.replace(arrayList.get(position),"");
                // This must run after the content edit above, which reads the entry at this
                // position. replace drops every occurrence of the entry's text in content, not
                // only this entry's.
                arrayList.remove(position);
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
