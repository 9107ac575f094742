/*
 * Lists the items that DBHelper.getTypeAllData returns for "textnote" and opens a tapped item in
 * the editor for its type. onCreate loads the list once through LoadAllData, and both click
 * listeners index that same list by adapter position. A tap on an unlocked item starts the text or
 * checklist editor straight away. A tap on a locked item goes to the fingerprint screen when a
 * non-empty "key" preference exists, or otherwise to a PIN dialog when a non-empty "pin"
 * preference exists. Every launch copies the same nine item fields into extras, and a long press
 * hands them to an options dialog.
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
import com.jalmetec.easynote.fragment.DialogOptionsFragment;
import com.jalmetec.easynote.model.ItemList;

import java.util.ArrayList;

public class NoteSelectionActivity extends AppCompatActivity{

    private ListView lvNotes;
    private DBHelper dbHelper;
    /**
     * Backs the current adapter. Click positions are used as indexes into it, so it must stay the
     * same list the adapter was built from.
     */
    private ArrayList<ItemList> arrayList;
    private ItemListAdapter adapter;
    /**
     * Fetched on each locked-item tap rather than once in onCreate, so a lock setting changed on
     * another screen takes effect on the next tap.
     */
    private SharedPreferences sharedpreferences;

    /**
     * Replaces arrayList with the database result and builds a new adapter over that same list,
     * which keeps the list view and the click handlers in step. The list view only gets an adapter
     * when the query returns a non-null list.
     */
    private void LoadAllData()
    {
        // A new helper is created on every load, and the field keeps the latest one.
        dbHelper = new DBHelper(this);
        // This clears the previous list before the field is pointed at the new result, so the old
        // list is emptied rather than reused.
        arrayList.clear();
        arrayList = dbHelper.getTypeAllData("textnote");

        if(arrayList!=null)
        {
            adapter = new ItemListAdapter(this,arrayList);
            lvNotes.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_selection);

        lvNotes = findViewById(R.id.lv_notes);
        // Must be created before LoadAllData runs, because the first thing that method does is
        // clear it.
        arrayList = new ArrayList<>();
        LoadAllData();

        lvNotes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Read once and held as final so the PIN dialog's callback can still use it after
                // this method returns.
                final String itemType = arrayList.get(position).getItemType();
              // Only the exact string "yes" counts as locked. Any other value takes the unlocked
              // branch below.
              if(arrayList.get(position).getItemLock().equals("yes"))
              {
                  try {
                      sharedpreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                      final String key = sharedpreferences.getString("key",null);
                      final String pin = sharedpreferences.getString("pin",null);

                      // A non-empty "key" wins over the PIN: when both are set, the fingerprint
                      // screen opens and the PIN is never asked for. When neither preference is
                      // non-empty, the tap opens nothing.
                      if(key != null && !key.equals(""))
                      {
                          // This branch ignores the item type and forwards it as the "type" extra,
                          // together with the other eight fields.
                          Intent intent = new Intent(NoteSelectionActivity.this,FingerPrintActivity.class);
                          intent.putExtra("id", arrayList.get(position).getItemID());
                          intent.putExtra("title", arrayList.get(position).getItemTitle());
                          intent.putExtra("content", arrayList.get(position).getItemContent());
                          intent.putExtra("datetime", arrayList.get(position).getItemDateTime());
                          intent.putExtra("modifydate", arrayList.get(position).getItemModifyDate());
                          intent.putExtra("color", arrayList.get(position).getItemColor());
                          intent.putExtra("type", arrayList.get(position).getItemType());
                          intent.putExtra("archive", arrayList.get(position).getItemArchive());
                          intent.putExtra("lock", arrayList.get(position).getItemLock());
                          startActivity(intent);
                      }

                      else if(pin != null && !pin.equals(""))
                      {

                          // The PIN prompt inflates its own layout into an AlertDialog. The window
                          // background is made transparent on the created dialog, so only the
                          // layout's own drawing is visible.
                          final AlertDialog.Builder alertDialog = new AlertDialog.Builder(NoteSelectionActivity.this);
                          View layout = LayoutInflater.from(NoteSelectionActivity.this).inflate(R.layout.fragment_pin,null);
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

                              // There is no submit button; the entry is checked after every edit.
                              // With a stored PIN of "1234", typing "1", "12" and "123" does
                              // nothing, and the fourth digit opens the note. Spaces around the
                              // entry are trimmed first, and an empty entry never matches.
                              @Override
                              public void afterTextChanged(Editable s) {

                                  String pinCode = etPin.getText().toString().trim();

                                  if(!pinCode.equals("") && pinCode.equals(pin))
                                  {
                                      // The dialog is dismissed before the editor starts. For a
                                      // type other than these two, the dialog stays open and
                                      // nothing starts.
                                      if(itemType.equals("textnote"))
                                      {
                                          dialog.dismiss();
                                          Intent intent = new Intent(NoteSelectionActivity.this, CreateNewTextActivity.class);
                                          intent.putExtra("id", arrayList.get(position).getItemID());
                                          intent.putExtra("title", arrayList.get(position).getItemTitle());
                                          intent.putExtra("content", arrayList.get(position).getItemContent());
                                          intent.putExtra("datetime", arrayList.get(position).getItemDateTime());
                                          intent.putExtra("modifydate", arrayList.get(position).getItemModifyDate());
                                          intent.putExtra("color", arrayList.get(position).getItemColor());
                                          intent.putExtra("type", arrayList.get(position).getItemType());
                                          intent.putExtra("archive", arrayList.get(position).getItemArchive());
                                          intent.putExtra("lock", arrayList.get(position).getItemLock());
                                          startActivity(intent);
                                      }
                                      else if(itemType.equals("checklist"))
                                      {
                                          dialog.dismiss();
                                          Intent intent = new Intent(NoteSelectionActivity.this, CreateNewCheckListActivity.class);
                                          intent.putExtra("id", arrayList.get(position).getItemID());
                                          intent.putExtra("title", arrayList.get(position).getItemTitle());
                                          intent.putExtra("content", arrayList.get(position).getItemContent());
                                          intent.putExtra("datetime", arrayList.get(position).getItemDateTime());
                                          intent.putExtra("modifydate", arrayList.get(position).getItemModifyDate());
                                          intent.putExtra("color", arrayList.get(position).getItemColor());
                                          intent.putExtra("type", arrayList.get(position).getItemType());
                                          intent.putExtra("archive", arrayList.get(position).getItemArchive());
                                          intent.putExtra("lock", arrayList.get(position).getItemLock());
                                          startActivity(intent);
                                      }

                                  }
                              }
                          });

                          dialog.show();

                      }
                  }
                  catch (RuntimeException rt)
                  {
                      // A runtime failure while reading preferences or building the dialog is
                      // printed, and the tap is then dropped without changing the list.
                      rt.printStackTrace();
                  }
              }

              else {
                  // Unlocked items skip the preference reads entirely and open directly in the
                  // editor for their type.
                  if (itemType.equals("textnote")) {
                      Intent intent = new Intent(NoteSelectionActivity.this, CreateNewTextActivity.class);
                      intent.putExtra("id", arrayList.get(position).getItemID());
                      intent.putExtra("title", arrayList.get(position).getItemTitle());
                      intent.putExtra("content", arrayList.get(position).getItemContent());
                      intent.putExtra("datetime", arrayList.get(position).getItemDateTime());
                      intent.putExtra("modifydate", arrayList.get(position).getItemModifyDate());
                      intent.putExtra("color", arrayList.get(position).getItemColor());
                      intent.putExtra("type", arrayList.get(position).getItemType());
                      intent.putExtra("archive", arrayList.get(position).getItemArchive());
                      intent.putExtra("lock", arrayList.get(position).getItemLock());
                      startActivity(intent);
                  }
                  else if(itemType.equals("checklist"))
                  {
                      Intent intent = new Intent(NoteSelectionActivity.this, CreateNewCheckListActivity.class);
                      intent.putExtra("id", arrayList.get(position).getItemID());
                      intent.putExtra("title", arrayList.get(position).getItemTitle());
                      intent.putExtra("content", arrayList.get(position).getItemContent());
                      intent.putExtra("datetime", arrayList.get(position).getItemDateTime());
                      intent.putExtra("modifydate", arrayList.get(position).getItemModifyDate());
                      intent.putExtra("color", arrayList.get(position).getItemColor());
                      intent.putExtra("type", arrayList.get(position).getItemType());
                      intent.putExtra("archive", arrayList.get(position).getItemArchive());
                      intent.putExtra("lock", arrayList.get(position).getItemLock());
                      startActivity(intent);

                  }
              }

            }
        });

        // Returning true marks the long press as consumed, so the plain item-click listener does
        // not also fire for the same gesture.
        lvNotes.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // The options fragment gets the item as string arguments, using the same nine keys
                // that the editors receive as extras.
                DialogOptionsFragment optionsFragment = new DialogOptionsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", arrayList.get(position).getItemID());
                bundle.putString("title", arrayList.get(position).getItemTitle());
                bundle.putString("content", arrayList.get(position).getItemContent());
                bundle.putString("datetime", arrayList.get(position).getItemDateTime());
                bundle.putString("modifydate", arrayList.get(position).getItemModifyDate());
                bundle.putString("color", arrayList.get(position).getItemColor());
                bundle.putString("type", arrayList.get(position).getItemType());
                bundle.putString("archive", arrayList.get(position).getItemArchive());
                bundle.putString("lock", arrayList.get(position).getItemLock());
                optionsFragment.setArguments(bundle);
                optionsFragment.show(getSupportFragmentManager(), "");

                return true;
            }
        });


    }

}
