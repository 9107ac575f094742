package com.jalmetec.easynote;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.jalmetec.easynote.adapter.ItemListAdapter;
import com.jalmetec.easynote.database.DBHelper;
import com.jalmetec.easynote.model.ItemList;

import java.util.ArrayList;

/**
 * Lists the notes that are archived now, using the same adapter as the other note lists.
 */
public class ArchiveActivity extends AppCompatActivity {

    private ListView lvArchive;
    private DBHelper dbHelper;
    private ArrayList<ItemList> arrayList;
    private ItemListAdapter adapter;

    public void LoadAllData() {

        //database
        dbHelper = new DBHelper(this);

        //load data into array first
        arrayList.clear();
        // This replaces the list created in onCreate, so the adapter below is built on the list
        // the helper returns.
        arrayList = dbHelper.getAllData();

        //if array has data, store into adapter to load into listview
        if(arrayList!=null) {
            // Only the notes whose archive is "yes", as MainActivity.LoadAllData leaves them out
            for (int i = arrayList.size() - 1; i >= 0; i--) {
                if (!arrayList.get(i).getItemArchive().equals("yes")) {
                    arrayList.remove(i);
                }
            }
            // A new adapter is set on each load instead of refilling the old one.
            adapter = new ItemListAdapter(this, arrayList);
            lvArchive.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archive);

        //link
        lvArchive = findViewById(R.id.lv_archive);

        //create new array
        arrayList = new ArrayList<>();

        //load all data
        LoadAllData();
    }
}
