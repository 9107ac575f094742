/*
 * Loads all items once into arrayList, then filters them by title as the user types and shows the
 * matches in a list. Each text change builds a new searchList and a new adapter over it, and taps
 * index searchList, so a tapped position always refers to a shown match. Opening goes through
 * openItem, which picks the text or checklist editor by type and fills the extras with
 * putItemExtras. Locked items first pass the fingerprint screen or a PIN dialog, chosen from the
 * same "MyPrefs" keys that NoteSelectionActivity reads.
 */
package com.jalmetec.easynote;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.jalmetec.easynote.adapter.ItemListAdapter;
import com.jalmetec.easynote.database.DBHelper;
import com.jalmetec.easynote.model.ItemList;

import java.util.ArrayList;

public class SearchActivity extends AppCompatActivity{

    private EditText etSearch;
    private ListView lvSearch;
    private DBHelper dbHelper;
    private ArrayList<ItemList> arrayList,searchList;
    private ItemListAdapter adapter;

    /**
     * Fills only arrayList. Nothing appears in the list view until the first edit of the search
     * field creates an adapter.
     */
    public void LoadAllData()
    {
        dbHelper = new DBHelper(this);
        arrayList.clear();
        arrayList = dbHelper.getAllData();
    }

    /**
     * Writes the nine item fields under the same keys the other screens in this document use for
     * their extras.
     */
    private void putItemExtras(Intent intent, ItemList item)
    {
        intent.putExtra("id", item.getItemID());
        intent.putExtra("title", item.getItemTitle());
        intent.putExtra("content", item.getItemContent());
        intent.putExtra("datetime", item.getItemDateTime());
        intent.putExtra("modifydate", item.getItemModifyDate());
        intent.putExtra("color", item.getItemColor());
        intent.putExtra("type", item.getItemType());
        intent.putExtra("archive", item.getItemArchive());
        intent.putExtra("lock", item.getItemLock());
    }

    /**
     * An item whose type is neither "textnote" nor "checklist" starts no activity.
     */
    private void openItem(ItemList item)
    {
        String itemType = item.getItemType();

        if(itemType.equals("textnote"))
        {
            Intent intent = new Intent(SearchActivity.this,CreateNewTextActivity.class);
            putItemExtras(intent, item);
            startActivity(intent);
        }
        else if(itemType.equals("checklist"))
        {
            Intent intent = new Intent(SearchActivity.this,CreateNewCheckListActivity.class);
            putItemExtras(intent, item);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        etSearch = findViewById(R.id.et_search);
        lvSearch = findViewById(R.id.lv_search);
        arrayList = new ArrayList<>();
        LoadAllData();

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Matching is a case-insensitive substring test on the title, so "sho" finds
                // "Shopping". Titles shorter than the query are skipped first because they cannot
                // contain it. An empty query keeps every item, since every title contains the
                // empty string.
                int textLength = s.length();
                // A new list is built on each change, and the adapter below is replaced rather
                // than updated in place.
                searchList = new ArrayList<>();

                for (ItemList itemList : arrayList)
                {
                    if (textLength <= itemList.getItemTitle().length()) {
                        if (itemList.getItemTitle().toLowerCase().contains(s.toString().toLowerCase())) {
                            searchList.add(itemList);
                        }
                    }
                }

                adapter = new ItemListAdapter(SearchActivity.this,searchList);
                lvSearch.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // searchList holds exactly the rows of the current adapter, so position maps
                // directly to the tapped item.
                final ItemList item = searchList.get(position);

                // Calling equals on the constant makes a null lock value count as unlocked instead
                // of throwing.
                if("yes".equals(item.getItemLock()))
                {
                    try {
                        SharedPreferences sharedpreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                        final String key = sharedpreferences.getString("key",null);
                        final String pin = sharedpreferences.getString("pin",null);

                        // As in the note list, a non-empty fingerprint key takes priority over the
                        // PIN. When neither preference is set, a locked item does not open.
                        if(key != null && !key.equals(""))
                        {
                            Intent intent = new Intent(SearchActivity.this,FingerPrintActivity.class);
                            putItemExtras(intent, item);
                            startActivity(intent);
                        }
                        else if(pin != null && !pin.equals(""))
                        {
                            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(SearchActivity.this);
                            View layout = LayoutInflater.from(SearchActivity.this).inflate(R.layout.fragment_pin,null);
                            alertDialog.setView(layout);
                            final AlertDialog dialog = alertDialog.create();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            final EditText etPin = layout.findViewById(R.id.et_pin);

                            etPin.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                // The entry is checked on each edit. With a stored PIN of "42",
                                // the dialog closes and the item opens as soon as the trimmed
                                // entry reads "42".
                                @Override
                                public void afterTextChanged(Editable s) {

                                    String pinCode = etPin.getText().toString().trim();

                                    if(!pinCode.equals("") && pinCode.equals(pin))
                                    {
                                        dialog.dismiss();
                                        openItem(item);
                                    }
                                }
                            });

                            dialog.show();
                        }
                    }
                    catch (RuntimeException rt)
                    {
                        // A runtime failure while reading preferences or building the dialog is
                        // printed, and the tap opens nothing.
                        rt.printStackTrace();
                    }
                }
                else
                {
                    openItem(item);
                }
            }
        });

    }
}
