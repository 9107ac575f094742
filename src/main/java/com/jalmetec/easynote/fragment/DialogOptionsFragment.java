/*
 * Shows a three-option dialog (archive, delete, lock) for one note whose fields arrive as strings
 * in the arguments Bundle. onCreateView copies those arguments into fields, labels the archive and
 * lock options from the current flags and creates the DBHelper; onClick then reads those same
 * fields, so onCreateView must have run first. Each option rebuilds an ItemList from the stored
 * fields, writes it through DBHelper, then starts a new MainActivity and finishes the host
 * activity. Locking needs a stored key or pin in the "MyPrefs" preferences; without either, the
 * user is sent to SettingsActivity instead.
 */
package com.jalmetec.easynote.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalmetec.easynote.MainActivity;
import com.jalmetec.easynote.R;
import com.jalmetec.easynote.SettingsActivity;
import com.jalmetec.easynote.database.DBHelper;
import com.jalmetec.easynote.model.ItemList;

public class DialogOptionsFragment extends DialogFragment implements View.OnClickListener {
    private TextView tvArchive, tvDelete, tvLock;
    private View view;

    /**
     * Copies of the note's arguments; archive and lock hold "yes" or "no" and are flipped in place
     * by onClick before being written back.
     */
    private String id, title, content, date, modifyDate, color, type, archive, lock;
    private ItemList model;

    private DBHelper dbHelper;

    private SharedPreferences sharedpreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dialog_options, container);
        getDialog().setTitle("Choose Option");

        // Every key read here comes from the caller; archive and lock are later called with
        // equals, so they must be present.
        Bundle bundle = getArguments();
        id = bundle.getString("id");
        title = bundle.getString("title");
        content = bundle.getString("content");
        date = bundle.getString("datetime");
        modifyDate = bundle.getString("modifydate");
        color = bundle.getString("color");
        type = bundle.getString("type");
        archive = bundle.getString("archive");
        lock = bundle.getString("lock");

        tvArchive = view.findViewById(R.id.tv_fragment_archive);
        tvDelete = view.findViewById(R.id.tv_fragment_delete);
        tvLock = view.findViewById(R.id.tv_fragment_lock);

        tvArchive.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvLock.setOnClickListener(this);

        // Only the exact string "yes" gives the "Unarchive" label; any other value, such as "no",
        // shows "Archive".
        if (archive.equals("yes"))
            tvArchive.setText("Unarchive");
        else
            tvArchive.setText("Archive");

        if (lock.equals("yes"))
            tvLock.setText("Unlock");
        else
            tvLock.setText("Lock");

        dbHelper = new DBHelper(getActivity());

        return view;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_fragment_archive:
                // Toggles by testing for "no": "no" becomes "yes" and any other value becomes
                // "no".
                if (archive.equals("no"))
                    archive = "yes";
                else
                    archive = "no";

                // The model carries the same ID and every other field unchanged, so only the
                // archive flag differs from the stored note.
                model = new ItemList();
                model.setItemID(id);
                model.setItemTitle(title);
                model.setItemContent(content);
                model.setItemDateTime(date);
                model.setItemModifyDate(modifyDate);
                model.setItemColor(color);
                model.setItemType(type);
                model.setItemArchive(archive);
                model.setItemLock(lock);

                dbHelper.updateData(model);

                // The same model, with the flipped flag, is first updated in place and then passed
                // to addArchiveData.
                dbHelper.addArchiveData(model);

                // Starting a new MainActivity and finishing the current one replaces the host
                // screen rather than returning to it.
                startActivity(new Intent(getActivity(), MainActivity.class));

                getActivity().finish();
                break;
            case R.id.tv_fragment_delete:
                // The recycle copy takes every field except the ID, and it is written before
                // deleteSingleData removes the original row by id.
                ItemList recycleModel = new ItemList();
                recycleModel.setItemTitle(title);
                recycleModel.setItemContent(content);
                recycleModel.setItemDateTime(date);
                recycleModel.setItemModifyDate(modifyDate);
                recycleModel.setItemColor(color);
                recycleModel.setItemType(type);
                recycleModel.setItemArchive(archive);
                recycleModel.setItemLock(lock);

                dbHelper.addRecycleData(recycleModel);

                dbHelper.deleteSingleData(id);

                startActivity(new Intent(getActivity(), MainActivity.class));

                getActivity().finish();
                break;
            case R.id.tv_fragment_lock:
                try {
                    sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                    // Both default to null, so the setup branch below runs only when neither "key"
                    // nor "pin" has been stored; either one alone is enough to proceed.
                    String key = sharedpreferences.getString("key", null);
                    String pin = sharedpreferences.getString("pin", null);

                    // No lock credentials set up yet: send the user to settings first
                    if (key == null && pin == null) {
                        startActivity(new Intent(getActivity(), SettingsActivity.class));
                        // Returning here leaves the lock flag and the database untouched.
                        dismiss();
                        return;
                    }

                    // Same toggle as for archive: "no" becomes "yes", anything else becomes "no".
                    if (lock.equals("no"))
                        lock = "yes";
                    else
                        lock = "no";

                    ItemList lockModel = new ItemList();
                    lockModel.setItemID(id);
                    lockModel.setItemTitle(title);
                    lockModel.setItemContent(content);
                    lockModel.setItemDateTime(date);
                    lockModel.setItemModifyDate(modifyDate);
                    lockModel.setItemColor(color);
                    lockModel.setItemType(type);
                    lockModel.setItemArchive(archive);
                    lockModel.setItemLock(lock);

                    dbHelper.updateData(lockModel);

                    startActivity(new Intent(getActivity(), MainActivity.class));

                    getActivity().finish();
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }
}
