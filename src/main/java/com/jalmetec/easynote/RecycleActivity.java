/*
 * Shows the rows that DBHelper.getAllRecycleData returns and offers a single control that removes
 * them all. The delete-all click calls deleteAllRecycleData on the helper that LoadAllData stored.
 * It then calls LoadAllData again, so the list view is rebuilt from the database.
 */
package com.jalmetec.easynote;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalmetec.easynote.adapter.ItemListAdapter;
import com.jalmetec.easynote.database.DBHelper;
import com.jalmetec.easynote.model.ItemList;

import java.util.ArrayList;

public class RecycleActivity extends AppCompatActivity{

    private ListView lvRecycle;
    private ImageView ivDeleteAll;
    private DBHelper dbHelper;
    private ArrayList<ItemList> arrayList;
    private ItemListAdapter adapter;

    /**
     * Each call creates a new helper and a new adapter. Only a non-null result replaces what the
     * list view shows.
     */
    public void LoadAllData()
    {
        dbHelper = new DBHelper(this);
        arrayList.clear();
        arrayList = dbHelper.getAllRecycleData();

        if(arrayList!=null)
        {
            adapter = new ItemListAdapter(this,arrayList);
            lvRecycle.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle);

        lvRecycle = findViewById(R.id.lv_recycle);
        ivDeleteAll = findViewById(R.id.iv_delete_all);
        arrayList = new ArrayList<>();
        LoadAllData();

        ivDeleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // dbHelper was already assigned by the LoadAllData call in onCreate, so it is set
                // by the time this listener can run.
                dbHelper.deleteAllRecycleData();
                LoadAllData();
            }
        });
    }
}
