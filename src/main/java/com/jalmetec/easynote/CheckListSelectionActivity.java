/*
 * Shows the stored notes of type "checklist" in a list and opens the tapped one in the editor that
 * matches its type. LoadAllData fills arrayList from DBHelper and hands that same list to
 * ItemListAdapter, so a list position always indexes the tapped note in arrayList. A note whose
 * lock is "yes" must first pass a check chosen from the "MyPrefs" preferences: a non-empty "key"
 * sends it to FingerPrintActivity, or else a non-empty "pin" opens a PIN dialog. A long press
 * opens DialogOptionsFragment with the note's fields instead.
 */
package com.jalmetec.easynote;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class CheckListSelectionActivity extends AppCompatActivity {

    private ListView lvCheckList;
    private DBHelper dbHelper;
    /**
     * Holds the rows in the same order the adapter draws them, so click handlers read the note at
     * the clicked position from here.
     */
    private ArrayList<ItemList> arrayList;
    private ItemListAdapter adapter;

    //for get keypin
    private SharedPreferences sharedpreferences;

    /**
     * Rebuilds the list from the database each time it is called; onCreate must create arrayList
     * first, because clear() runs on the current list.
     */
    private void LoadAllData() {

        //database
        dbHelper = new DBHelper(this);

        //load data into array first
        arrayList.clear();
        // The clear() empties the old list, then this line swaps the field over to the fresh query
        // result for type "checklist".
        arrayList = dbHelper.getTypeAllData("checklist");

        //if array has data, store into adapter to load into listview
        if(arrayList!=null) {
            // A new adapter is built on the new list because the field now points to a different
            // ArrayList from any earlier adapter's list; if the query gives null, the list view
            // keeps whatever adapter it had.
            adapter = new ItemListAdapter(this, arrayList);
            lvCheckList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_list_selection);

        //link
        lvCheckList = findViewById(R.id.lv_checklist);

        //create new array
        arrayList = new ArrayList<>();

        //load all data
        LoadAllData();

        //item click on listview
        lvCheckList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The type picks the target editor; position is final because the PIN watcher
                // below reads it after this method returns.
                final String type = arrayList.get(position).getItemType();

                //if check the note is locked
                if (arrayList.get(position).getItemLock().equals("yes")) {
                    try {

                        // Both settings come from the private "MyPrefs" file; if either is absent,
                        // getString gives null and the equals call below throws, which the catch
                        // at the end turns into a printed trace with no screen opened.
                        sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

                        //get value
                        String key = sharedpreferences.getString("key", null);
                        final String pin = sharedpreferences.getString("pin", null);

                        //check key first
                        if(!key.equals("")) {
                            // "key" is tested first, so when both a key and a PIN are set the
                            // fingerprint screen wins and the PIN dialog never shows.
                            Intent fingerprint = new Intent(CheckListSelectionActivity.this, FingerPrintActivity.class);
                            // The same nine note fields go out under the same extra names in every
                            // branch, so a receiving screen can read them alike whichever path
                            // started it.
                            fingerprint.putExtra("id",arrayList.get(position).getItemID());
                            fingerprint.putExtra("title",arrayList.get(position).getItemTitle());
                            fingerprint.putExtra("content",arrayList.get(position).getItemContent());
                            fingerprint.putExtra("datetime",arrayList.get(position).getItemDateTime());
                            fingerprint.putExtra("modifydate",arrayList.get(position).getItemModifyDate());
                            fingerprint.putExtra("color",arrayList.get(position).getItemColor());
                            fingerprint.putExtra("type",arrayList.get(position).getItemType());
                            fingerprint.putExtra("archive",arrayList.get(position).getItemArchive());
                            fingerprint.putExtra("lock",arrayList.get(position).getItemLock());
                            startActivity(fingerprint);
                        }
                        else if (!pin.equals("")) {

                            //alert dialog
                            LayoutInflater inflater = LayoutInflater.from(CheckListSelectionActivity.this);
                            // Inflated with no parent because the AlertDialog supplies the window
                            // the layout ends up in.
                            View passPin = inflater.inflate(R.layout.fragment_pin, null);
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(CheckListSelectionActivity.this);
                            alertDialog.setView(passPin);
                            final AlertDialog dialog = alertDialog.create();
                            // The window background is made transparent so that only the
                            // fragment_pin layout's own drawing shows around the field.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                            //layout in dialog
                            final EditText etPin = passPin.findViewById(R.id.et_pin);

                            //on text change
                            etPin.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Runs after every edit, so the typed text is checked on each
                                    // keystroke rather than on a submit button.
                                    String userpin = etPin.getText().toString().trim();

                                    //if user input pin...
                                    if (!userpin.equals("")) {
                                        // Only an exact match moves on; for a stored pin of
                                        // "1234", the inputs "1", "12" and "123" match nothing and
                                        // the dialog stays open, and the fourth digit opens the
                                        // note.
                                        if (userpin.equals(pin)) {
                                            //navigate...
                                            if (type.equals("textnote")) {
                                                // The dialog is dismissed before the editor starts
                                                // so it is not left showing when the user comes back
                                                // to this list.
                                                dialog.dismiss();
                                                Intent newnote = new Intent(CheckListSelectionActivity.this, CreateNewTextActivity.class);
                                                newnote.putExtra("id",arrayList.get(position).getItemID());
                                                newnote.putExtra("title",arrayList.get(position).getItemTitle());
                                                newnote.putExtra("content",arrayList.get(position).getItemContent());
                                                newnote.putExtra("datetime",arrayList.get(position).getItemDateTime());
                                                newnote.putExtra("modifydate",arrayList.get(position).getItemModifyDate());
                                                newnote.putExtra("color",arrayList.get(position).getItemColor());
                                                newnote.putExtra("type",arrayList.get(position).getItemType());
                                                newnote.putExtra("archive",arrayList.get(position).getItemArchive());
                                                newnote.putExtra("lock",arrayList.get(position).getItemLock());
                                                startActivity(newnote);
                                            } else if (type.equals("checklist")) {
                                                dialog.dismiss();
                                                Intent newnote = new Intent(CheckListSelectionActivity.this, CreateNewCheckListActivity.class);
                                                newnote.putExtra("id",arrayList.get(position).getItemID());
                                                newnote.putExtra("title",arrayList.get(position).getItemTitle());
                                                newnote.putExtra("content",arrayList.get(position).getItemContent());
                                                newnote.putExtra("datetime",arrayList.get(position).getItemDateTime());
                                                newnote.putExtra("modifydate",arrayList.get(position).getItemModifyDate());
                                                newnote.putExtra("color",arrayList.get(position).getItemColor());
                                                newnote.putExtra("type",arrayList.get(position).getItemType());
                                                newnote.putExtra("archive",arrayList.get(position).getItemArchive());
                                                newnote.putExtra("lock",arrayList.get(position).getItemLock());
                                                startActivity(newnote);
                                            }
                                        }
                                    }
                                }
                            });
                            // Shown only on the PIN path; the fingerprint path opens a new screen
                            // instead of a dialog.
                            dialog.show();
                        }
                    } catch (RuntimeException rt) {
                        // Any runtime error in the lock check, including a null preference, is
                        // printed and swallowed, so the tap does nothing and the activity keeps
                        // running.
                        rt.printStackTrace();
                    }
                }
                else {

                    // Unlocked notes open straight away; a type other than "textnote" or
                    // "checklist" opens nothing.
                    if (type.equals("textnote")) {

                        Intent newnote = new Intent(CheckListSelectionActivity.this, CreateNewTextActivity.class);
                        newnote.putExtra("id",arrayList.get(position).getItemID());
                        newnote.putExtra("title",arrayList.get(position).getItemTitle());
                        newnote.putExtra("content",arrayList.get(position).getItemContent());
                        newnote.putExtra("datetime",arrayList.get(position).getItemDateTime());
                        newnote.putExtra("modifydate",arrayList.get(position).getItemModifyDate());
                        newnote.putExtra("color",arrayList.get(position).getItemColor());
                        newnote.putExtra("type",arrayList.get(position).getItemType());
                        newnote.putExtra("archive",arrayList.get(position).getItemArchive());
                        newnote.putExtra("lock",arrayList.get(position).getItemLock());
                        startActivity(newnote);

                    } else if (type.equals("checklist")) {

                        Intent newnote = new Intent(CheckListSelectionActivity.this, CreateNewCheckListActivity.class);
                        newnote.putExtra("id",arrayList.get(position).getItemID());
                        newnote.putExtra("title",arrayList.get(position).getItemTitle());
                        newnote.putExtra("content",arrayList.get(position).getItemContent());
                        newnote.putExtra("datetime",arrayList.get(position).getItemDateTime());
                        newnote.putExtra("modifydate",arrayList.get(position).getItemModifyDate());
                        newnote.putExtra("color",arrayList.get(position).getItemColor());
                        newnote.putExtra("type",arrayList.get(position).getItemType());
                        newnote.putExtra("archive",arrayList.get(position).getItemArchive());
                        newnote.putExtra("lock",arrayList.get(position).getItemLock());
                        startActivity(newnote);
                    }
                }
            }
        });

        //item long click on listview
        lvCheckList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // Builds the options dialog from the pressed row's fields, so the fragment works from
            // these copied strings rather than a database lookup.
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                //create fragment object
                DialogOptionsFragment frag = new DialogOptionsFragment();

                //pass item details to the fragment
                Bundle args = new Bundle();
                // The argument names are the same nine used for the editor intents.
                args.putString("id",arrayList.get(position).getItemID());
                args.putString("title",arrayList.get(position).getItemTitle());
                args.putString("content",arrayList.get(position).getItemContent());
                args.putString("datetime",arrayList.get(position).getItemDateTime());
                args.putString("modifydate",arrayList.get(position).getItemModifyDate());
                args.putString("color",arrayList.get(position).getItemColor());
                args.putString("type",arrayList.get(position).getItemType());
                args.putString("archive",arrayList.get(position).getItemArchive());
                args.putString("lock",arrayList.get(position).getItemLock());
                frag.setArguments(args);
                // The fragment is shown with an empty tag.
                frag.show(getSupportFragmentManager(),"");

                // Returning true marks the long press as handled, so the plain click listener does
                // not also open the note.
                return true;
            }
        });
    }
}
