/*
 * Creates or edits a checklist entry, which is stored through DBHelper as an ItemList of type
 * "checklist". onCreate reads optional intent extras to prefill the title, color swatch and items,
 * and wires the toolbar icons, the color palette and the add-item dialog. Items live in checkItems
 * and are copied into the static content string as text like " milk,eggs," each time the add
 * dialog is confirmed. The done icon saves that string: with no id it inserts a new row through
 * AddData, otherwise it updates the row with that id. The boolean layout mirrors whether the color
 * palette is visible, and every handler that shows or hides the palette keeps the two in step.
 */
package com.jalmetec.easynote;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalmetec.easynote.adapter.CheckListAdapter;
import com.jalmetec.easynote.database.DBHelper;
import com.jalmetec.easynote.model.CheckListModel;
import com.jalmetec.easynote.model.ItemList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class CreateNewCheckListActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private EditText etTitle;
    /**
     * Defaults for a new checklist; onCreate overwrites them from intent extras, and a missing
     * extra comes back as null rather than keeping the default.
     */
    private String id, title = "", type = "checklist", color = "darkOrange", date, modifyDate, archive = "no", lock = "no";
    private TextView tvAddItem;
    private ImageView ivColor, ivCancel, ivDone;
    private LinearLayout colorLayout;
    private Button btnDOrange, btnDYellow, btnPink, btnDGrey, btnPurple, btnOrange, btnCyan, btnGreen;
    /**
     * True while colorLayout is visible; the ivColor toggle reads it to decide whether to show or
     * hide the palette.
     */
    private boolean layout = false;
    /**
     * Static, so it is shared by every instance and outlives finish(); it holds the serialized
     * items, and the done handler reads it to decide whether there is anything to save.
     */
    public static String content = "";
    private ArrayList<CheckListModel> arrayList;
    private Calendar calendar;
    private int year, month, day;
    private SimpleDateFormat dateFormat;
    private ListView lvChkList;
    /**
     * Items shown in lvChkList and the only source used when content is rebuilt in the add dialog.
     */
    ArrayList<String> checkItems = new ArrayList<>();
    /**
     * Stays null until content from the extras is non-empty or the add dialog is first confirmed,
     * and is replaced each time the items change.
     */
    private CheckListAdapter adapter;
    private DBHelper dbHelper;
    private AdView mAdView;

    /**
     * Inserts a new row with the current title and content, using date as both creation and modify
     * date, and with archive and lock forced to "no". date is set to today in onCreate when no id
     * was passed.
     */
    private void AddData() {
        type = "checklist";
        archive = "no";

        // color is null when a bundle had a title but no "color" extra, because onCreate assigned
        // it before the failing equalsIgnoreCase call.
        if (color == null) {
            color = "darkOrange";
        }

        title = etTitle.getText().toString().trim();
        dbHelper = new DBHelper(CreateNewCheckListActivity.this);
        ItemList itemList = new ItemList();
        itemList.setItemTitle(title);
        itemList.setItemContent(content);
        itemList.setItemDateTime(date);
        itemList.setItemModifyDate(date);
        itemList.setItemColor(color);
        itemList.setItemType(type);
        itemList.setItemArchive(archive);
        itemList.setItemLock("no");
        dbHelper.addData(itemList);
        Toast.makeText(CreateNewCheckListActivity.this, "Saved !", Toast.LENGTH_SHORT).show();
    }

    /**
     * Back leaves without saving; items added since the last save are dropped from the database,
     * though the static content keeps them.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Handles the eight palette buttons: each stores a color name, updates the ivColor swatch and
     * hides the palette. The names must match those checked in onCreate's equalsIgnoreCase chain,
     * or a reopened checklist shows no swatch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_color_dark_orange_chklist:
                ivColor.setImageResource(R.drawable.ic_color_orange_dark);
                color = "darkOrange";
                colorLayout.setVisibility(View.GONE);
                layout = false;
                break;
            case R.id.btn_color_dark_yellow_chklist:
                ivColor.setImageResource(R.drawable.ic_color_yellow_dark);
                color = "darkYellow";
                colorLayout.setVisibility(View.GONE);
                layout = false;
                break;
            case R.id.btn_color_pink_chklist:
                ivColor.setImageResource(R.drawable.ic_color_pink);
                color = "pink";
                colorLayout.setVisibility(View.GONE);
                layout = false;
                break;
            case R.id.btn_color_dark_grey_chklist:
                ivColor.setImageResource(R.drawable.ic_color_grey_dark);
                color = "darkGrey";
                colorLayout.setVisibility(View.GONE);
                layout = false;
                break;
            case R.id.btn_color_purple_chklist:
                ivColor.setImageResource(R.drawable.ic_color_purple);
                color = "purple";
                colorLayout.setVisibility(View.GONE);
                layout = false;
                break;
            case R.id.btn_color_orange_chklist:
                ivColor.setImageResource(R.drawable.ic_color_orange);
                color = "orange";
                colorLayout.setVisibility(View.GONE);
                layout = false;
                break;
            case R.id.btn_color_cyan_chklist:
                ivColor.setImageResource(R.drawable.ic_color_cyan);
                color = "cyan";
                colorLayout.setVisibility(View.GONE);
                layout = false;
                break;
            case R.id.btn_color_green_chklist:
                ivColor.setImageResource(R.drawable.ic_color_green);
                color = "green";
                colorLayout.setVisibility(View.GONE);
                layout = false;
                break;
        }
    }

    /**
     * Sets up permissions, views, listeners and the ad banner, then prefills from extras; date
     * must be set before the done handler can save a new checklist.
     */
    @SuppressLint({"ClickableViewAccessibility", "SimpleDateFormat"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_check_list);

        // Runtime permission checks exist only from API 23; on older versions, storage access
        // comes from the manifest. Both requests use request code 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasReadStoragePermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (hasReadStoragePermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            }
        }

        toolbar = findViewById(R.id.toolbar_new_chklist);
        etTitle = findViewById(R.id.et_tite_new_chklist);
        ivColor = findViewById(R.id.iv_new_chklist_color);
        ivCancel = findViewById(R.id.iv_new_chklist_wrong);
        ivDone = findViewById(R.id.iv_new_chklist_right);
        tvAddItem = findViewById(R.id.tv_add_chklist1);
        lvChkList = findViewById(R.id.lv_new_chklist);
        colorLayout = findViewById(R.id.layout_color_new_chklist);
        btnDOrange = findViewById(R.id.btn_color_dark_orange_chklist);
        btnDYellow = findViewById(R.id.btn_color_dark_yellow_chklist);
        btnPink = findViewById(R.id.btn_color_pink_chklist);
        btnDGrey = findViewById(R.id.btn_color_dark_grey_chklist);
        btnPurple = findViewById(R.id.btn_color_purple_chklist);
        btnOrange = findViewById(R.id.btn_color_orange_chklist);
        btnCyan = findViewById(R.id.btn_color_cyan_chklist);
        btnGreen = findViewById(R.id.btn_color_green_chklist);
        mAdView = findViewById(R.id.adView_chklist);

        btnDOrange.setOnClickListener(this);
        btnDYellow.setOnClickListener(this);
        btnPink.setOnClickListener(this);
        btnDGrey.setOnClickListener(this);
        btnPurple.setOnClickListener(this);
        btnOrange.setOnClickListener(this);
        btnCyan.setOnClickListener(this);
        btnGreen.setOnClickListener(this);

        // Loads a banner ad into adView_chklist with a default request.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // With no extras, bundle is null and the first getString throws. A null title, content or
        // color throws at its first method call. Either way the catch below starts an empty
        // checklist.
        try {
            Bundle bundle = getIntent().getExtras();
            id = bundle.getString("id");
            title = bundle.getString("title");
            content = bundle.getString("content");
            date = bundle.getString("datetime");
            modifyDate = bundle.getString("modifydate");
            color = bundle.getString("color");
            type = bundle.getString("type");
            archive = bundle.getString("archive");
            lock = bundle.getString("lock");

            // The title text and the color swatch are restored only for a non-empty title, so an
            // untitled checklist keeps the default swatch even if a color was passed.
            if (!title.equals("")) {
                etTitle.setText(title);

                if (color.equalsIgnoreCase("darkOrange")) {
                    ivColor.setImageResource(R.drawable.ic_color_orange_dark);
                } else if (color.equalsIgnoreCase("darkYellow")) {
                    ivColor.setImageResource(R.drawable.ic_color_yellow_dark);
                } else if (color.equalsIgnoreCase("pink")) {
                    ivColor.setImageResource(R.drawable.ic_color_pink);
                } else if (color.equalsIgnoreCase("darkGrey")) {
                    ivColor.setImageResource(R.drawable.ic_color_grey_dark);
                } else if (color.equalsIgnoreCase("purple")) {
                    ivColor.setImageResource(R.drawable.ic_color_purple);
                } else if (color.equalsIgnoreCase("orange")) {
                    ivColor.setImageResource(R.drawable.ic_color_orange);
                } else if (color.equalsIgnoreCase("cyan")) {
                    ivColor.setImageResource(R.drawable.ic_color_cyan);
                } else if (color.equalsIgnoreCase("green")) {
                    ivColor.setImageResource(R.drawable.ic_color_green);
                }
            }
            // Stored content looks like " milk,eggs,". Trimmed and split, it gives ["milk", "eggs"]:
            // String.split drops the trailing empty piece.
            if (!content.equals("")) {
//                Converting String to String ArrayList
                checkItems = new ArrayList<>(Arrays.asList(content.trim().split(",")));
                // The adapter is built only when stored content exists; a fresh checklist has none
                // until the first item is confirmed.
                adapter = new CheckListAdapter(CreateNewCheckListActivity.this, checkItems);
                lvChkList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            checkItems = new ArrayList<>();
            // content is static: a checklist opened earlier must not leave its items here
            content = "";
        }

        arrayList = new ArrayList<>();
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // Four-digit year, then two-digit month and day, separated by slashes. The same format is
        // used for the modify date on update. A new checklist is dated today; an existing one
        // keeps the creation date passed in.
        dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        if (id == null || id.equals("")) {
            date = dateFormat.format(calendar.getTime());
        }

        // Closes without saving anything.
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title = etTitle.getText().toString().trim();

                // Nothing is saved and the screen stays open when both title and content are
                // empty; once an item exists, content starts with a space and is never empty.
                if (title.equals("") && content.equals("")) {
                    return;
                }

                // A missing or empty id saves a new entry
                try {
                    // A new entry is inserted and the screen closes; the update path below is
                    // skipped.
                    if (id == null || id.equals("")) {
                        AddData();
                        finish();
                        return;
                    }
                    type = "checklist";

                    // Normalizes archive to "yes" or "no": any other non-null value, such as "",
                    // becomes "no". A null archive or lock throws here and reaches the catch,
                    // which inserts a new row instead.
                    if (archive.equals("yes")) {
                        archive = "yes";
                    } else {
                        archive = "no";
                    }

                    if (lock.equals("yes")) {
                        lock = "yes";
                    } else {
                        lock = "no";
                    }
                    // Only the modify date moves to today; date keeps the creation date from the
                    // extras.
                    modifyDate = dateFormat.format(calendar.getTime());
                    title = etTitle.getText().toString().trim();
                    dbHelper = new DBHelper(CreateNewCheckListActivity.this);
                    ItemList itemList = new ItemList();
                    itemList.setItemID(id);
                    itemList.setItemTitle(title);
                    itemList.setItemContent(content);
                    itemList.setItemDateTime(date);
                    itemList.setItemModifyDate(modifyDate);
                    itemList.setItemColor(color);
                    itemList.setItemType(type);
                    itemList.setItemArchive(archive);
                    itemList.setItemLock(lock);
                    dbHelper.updateData(itemList);
                    Toast.makeText(CreateNewCheckListActivity.this, "Saved !", Toast.LENGTH_SHORT).show();
                    finish();
                } catch (RuntimeException e) {
                    AddData();
                    finish();
                }
            }
        });

        // Toggles the palette: it fades in over 1000 ms when hidden and out over 500 ms when
        // shown, and the flag flips to match.
        ivColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!layout) {
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.animation_visible);
                    animation.setDuration(1000);
                    colorLayout.startAnimation(animation);
                    colorLayout.setVisibility(View.VISIBLE);
                    layout = true;
                } else if (layout) {
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.animation_gone);
                    animation.setDuration(500);
                    colorLayout.startAnimation(animation);
                    colorLayout.setVisibility(View.GONE);
                    layout = false;
                }
            }
        });

        // Touching the palette layout hides it and clears the flag; returning false leaves the
        // event unconsumed.
        colorLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                colorLayout.setVisibility(View.GONE);
                layout = false;
                return false;
            }
        });


        // Opens a dialog with a single text field for a new item. setCancelable(false) means only
        // Ok or Cancel can close it.
        tvAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = LayoutInflater.from(CreateNewCheckListActivity.this).inflate(R.layout.fragment_add_chklist, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(CreateNewCheckListActivity.this);
                builder.setView(view);
                final EditText itemEditText = view.findViewById(R.id.et_add_chklist_data);
                builder.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

//                        Checking Item Text isEmpty or Not
                        if (!itemEditText.getText().toString().trim().equals("")) {
                            String itemText = itemEditText.getText().toString();
                            checkItems.add(itemText);
                        }
                        // The adapter is rebuilt even when nothing was added, so the list always
                        // reflects checkItems.
                        adapter = new CheckListAdapter(CreateNewCheckListActivity.this, checkItems);
                        lvChkList.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        // Confirming an item sets archive and lock to "no" only where none was
                        // passed in, so an existing entry keeps its archive and lock state.
                        type = "checklist";
                        // Null here means the value was never set from the extras, such as after
                        // the catch path in onCreate.
                        if (archive == null) {
                            archive = "no";
                        }
                        if (lock == null) {
                            lock = "no";
                        }
                        // content is rebuilt from the whole checkItems list each time the dialog is
                        // confirmed, not appended to. Cancel leaves it as it is.
                        content = "";
                        for (int i = 0; i < checkItems.size(); i++) {

                            // Trace with items ["milk", "eggs"]: content goes "" → " " → " milk,"
                            // → " milk,eggs,". With an empty list, the loop never runs and content
                            // stays "".
                            if (content == null || content.equals("")) {
                                content = " ";
                            }
                            content = content + checkItems.get(i) + ",";
                        }
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel changes neither checkItems nor content.
                        dialog.dismiss();
                    }
                });
                // The dialog is shown without waiting; items are added and content is rebuilt
                // later in the Ok callback.
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }
}
