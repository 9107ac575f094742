/*
 * Edits a single text note and saves it to the database through DBHelper. onCreate fills the title
 * and body from intent extras when they are present. When the user saves with the done icon or the
 * back button, a note with an id is updated through updateData and any other note is inserted
 * through AddData. The fields hold the note's current state (color, dates, archive, lock), which
 * is shared by the extras read, the palette clicks in onClick and both save paths. A palette of
 * eight color buttons, toggled by the color icon, sets the color key, and a copy icon puts the
 * body text on the clipboard.
 */
package com.jalmetec.easynote;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalmetec.easynote.database.DBHelper;
import com.jalmetec.easynote.model.ItemList;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CreateNewTextActivity extends AppCompatActivity implements View.OnClickListener {

    private LinedEditText etNewText;
    private EditText etTitle;
    /**
     * Defaults used when the activity opens with no extras, so a note starts as a dark-orange text
     * note that is unarchived and unlocked. When extras exist but lack a key, Bundle.getString
     * returns null, so these fields can become null.
     */
    private String content="",title="",date="",modifyDate="",color="darkOrange",type="textnote",archive="no",lock="no";
    private Calendar calendar;
    private SimpleDateFormat dateFormat;
    private int year,month,day;
    private ImageView ivColor,ivCancel,ivDone,ivCopy;
    private LinearLayout colorLayout;
    /**
     * True while the color palette is shown. The color icon, the palette touch listener and each
     * color button keep it in step with the palette's visibility.
     */
    private boolean layout=false;
    private Button btnDOrange,btnDYellow,btnPink,btnDGrey,btnPurple,btnOrange,btnCyan,btnGreen;
    private DBHelper dbHelper;
    /**
     * Database id of the note being edited. A null or empty id means the note is saved as a new
     * row.
     */
    public String id;
    private GestureDetector gestureDetector;
    private AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_text);


        // On Android 6.0 and later, the read and write storage permissions are requested
        // separately, each with request code 0, when they are not yet granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }


        etNewText= findViewById(R.id.et_new_text);
        etTitle= findViewById(R.id.et_tite_new_text);
        ivColor= findViewById(R.id.iv_new_text_color);
        ivCancel= findViewById(R.id.iv_new_text_wrong);
        ivDone= findViewById(R.id.iv_new_text_right);
        ivCopy= findViewById(R.id.iv_copy);
        colorLayout= findViewById(R.id.layout_color_new_text);
        btnDOrange= findViewById(R.id.btn_color_dark_orange);
        btnDYellow= findViewById(R.id.btn_color_dark_yellow);
        btnPink= findViewById(R.id.btn_color_pink);
        btnDGrey= findViewById(R.id.btn_color_dark_grey);
        btnPurple= findViewById(R.id.btn_color_purple);
        btnOrange= findViewById(R.id.btn_color_orange);
        btnCyan= findViewById(R.id.btn_color_cyan);
        btnGreen= findViewById(R.id.btn_color_green);
        adView= findViewById(R.id.adView_text);


        btnDOrange.setOnClickListener(this);
        btnDYellow.setOnClickListener(this);
        btnPink.setOnClickListener(this);
        btnDGrey.setOnClickListener(this);
        btnPurple.setOnClickListener(this);
        btnOrange.setOnClickListener(this);
        btnCyan.setOnClickListener(this);
        btnGreen.setOnClickListener(this);
        ivCopy.setOnClickListener(this);

        AdRequest adRequest= new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The time is read once here. Both the creation date in AddData and the modify date on
        // update therefore use the moment the activity opened, formatted as a four-digit year,
        // two-digit month and two-digit day.
        calendar=Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        dateFormat=new SimpleDateFormat("yyyy/MM/dd");


        // Reads the note passed by the caller. With no extras, b is null and the first getString
        // throws, so the field defaults are kept. With only a datetime extra, every other field is
        // set to null and title.equals then throws. Both edit fields stay blank and id stays null,
        // which sends the save to AddData.
        try {
            Bundle b = getIntent().getExtras();
            id=b.getString("id");
            title = b.getString("title");
            content = b.getString("content");
            date = b.getString("datetime");
            modifyDate=b.getString("modifydate");
            color=b.getString("color");
            type=b.getString("type");
            archive=b.getString("archive");
            lock=b.getString("lock");

            // The color icon is restored only for a note with a non-empty title. The keys match
            // those set in onClick, and an unknown key leaves the layout's default icon.
            if (!title.equals("")){
                etTitle.setText(title);
                if (color.equalsIgnoreCase("darkOrange")){
                    ivColor.setImageResource(R.drawable.ic_color_orange_dark);
                }else if (color.equalsIgnoreCase("darkYellow")){
                    ivColor.setImageResource(R.drawable.ic_color_yellow_dark);
                }else if (color.equalsIgnoreCase("pink")){
                    ivColor.setImageResource(R.drawable.ic_color_pink);
                }else if (color.equalsIgnoreCase("darkGrey")){
                    ivColor.setImageResource(R.drawable.ic_color_grey_dark);
                }else if (color.equalsIgnoreCase("purple")){
                    ivColor.setImageResource(R.drawable.ic_color_purple);
                }else if (color.equalsIgnoreCase("orange")){
                    ivColor.setImageResource(R.drawable.ic_color_orange);
                }else if (color.equalsIgnoreCase("cyan")){
                    ivColor.setImageResource(R.drawable.ic_color_cyan);
                }else if (color.equalsIgnoreCase("green")){
                    ivColor.setImageResource(R.drawable.ic_color_green);
                }
            }

            if (!content.equals("")){
                etNewText.setText(content);
            }

        }catch (RuntimeException e){
            e.printStackTrace();
        }


        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        ivDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                etNewText.clearFocus();

                // The trimmed text is used both for the emptiness check and for the saved values.
                content=etNewText.getText().toString().trim();
                title=etTitle.getText().toString().trim();

                // When the title and body are both blank, nothing is saved and the screen stays
                // open.
                if (title.equals("") && content.equals("")){

                    //empty
                    return;

                }
                try {
                    // a note without an id, or with an empty one, is saved as a new one
                    if (id == null || id.equals("")) {
                        AddData();
                        finish();
                        return;
                    }
                    //do update
                    type = "textnote";
                    // Normalises archive and lock so that only yes or no reaches the database.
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
                    // The modify date comes from the calendar read in onCreate, while date keeps
                    // the creation date received in the extras.
                    modifyDate = dateFormat.format(calendar.getTime());
                    title = etTitle.getText().toString().trim();
                    content = etNewText.getText().toString().trim();


                    // The update carries the existing id so that updateData can target the stored
                    // row. color holds either the key passed in or the last palette choice.
                    dbHelper = new DBHelper(CreateNewTextActivity.this);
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


                    Toast.makeText(CreateNewTextActivity.this, "Saved !", Toast.LENGTH_SHORT).show();
                    finish();
                    return;

                }catch (RuntimeException e){
                    // a note whose archive or lock is missing is saved as a new one below
                }

                AddData();
                finish();
            }
        });

        // Toggles the palette. Showing it plays the visible animation over 1000 ms and hiding it
        // plays the gone animation over 500 ms, while layout records which state is current.
        ivColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!layout){
                    Animation animation= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_visible);
                    animation.setDuration(1000);
                    colorLayout.startAnimation(animation);
                    colorLayout.setVisibility(View.VISIBLE);
                    layout=true;
                }else if (layout){
                    Animation animation= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_gone);
                    animation.setDuration(500);
                    colorLayout.startAnimation(animation);
                    colorLayout.setVisibility(View.GONE);
                    layout=false;
                }

            }
        });

        // A touch that reaches the palette layout itself hides it without animation. Returning
        // false leaves the event unconsumed.
        colorLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                colorLayout.setVisibility(View.GONE);
                layout=false;

                return false;
            }
        });

        // A double tap on the body gives the body focus.
        gestureDetector=new GestureDetector(this, new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onDoubleTap(MotionEvent e) {

                etNewText.requestFocus();
                return true;
            }
        });

        // Touches on the body go through the gesture detector first. When the detector reports the
        // event as handled, the EditText's own touch handling is skipped.
        etNewText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * Back saves the note the same way as the done icon, then lets the default back handling close
     * the screen. A blank note is closed without being saved.
     */
    @Override
    public void onBackPressed() {

        etNewText.clearFocus();

        content=etNewText.getText().toString().trim();
        title=etTitle.getText().toString().trim();

        if (title.equals("") && content.equals("")){

            //empty

        }else {
            try {
                // a missing or empty id adds the note instead
                if (id != null && !id.equals("")) {
                    //do update
                    type = "textnote";
                    // Only yes or no is written for archive and lock. A null value makes equals
                    // throw, which is caught below.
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
                    modifyDate = dateFormat.format(calendar.getTime());
                    title = etTitle.getText().toString().trim();
                    content = etNewText.getText().toString().trim();


                    // Builds the same update record as the done icon, keyed by the existing id.
                    dbHelper = new DBHelper(CreateNewTextActivity.this);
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


                    Toast.makeText(CreateNewTextActivity.this, "Saved !", Toast.LENGTH_SHORT).show();

                } else {
                    AddData();
                }

            }catch (RuntimeException e){
                // Any runtime failure during the update, such as a null archive or lock, falls
                // back to inserting a new note.
                AddData();

            }

        }
        // Runs after every branch, so back always closes the screen, whether or not something was
        // saved.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Each color button sets the icon and the stored color key, then hides the palette without
        // animation. The copy icon shares this listener.
        switch (v.getId()){
            case R.id.btn_color_dark_orange:
                ivColor.setImageResource(R.drawable.ic_color_orange_dark);
                color="darkOrange";
                colorLayout.setVisibility(View.GONE);
                layout=false;
                break;
            case R.id.btn_color_dark_yellow:
                ivColor.setImageResource(R.drawable.ic_color_yellow_dark);
                color="darkYellow";
                colorLayout.setVisibility(View.GONE);
                layout=false;
                break;
            case R.id.btn_color_pink:
                ivColor.setImageResource(R.drawable.ic_color_pink);
                color="pink";
                colorLayout.setVisibility(View.GONE);
                layout=false;
                break;
            case R.id.btn_color_dark_grey:
                ivColor.setImageResource(R.drawable.ic_color_grey_dark);
                color="darkGrey";
                colorLayout.setVisibility(View.GONE);
                layout=false;
                break;
            case R.id.btn_color_purple:
                ivColor.setImageResource(R.drawable.ic_color_purple);
                color="purple";
                colorLayout.setVisibility(View.GONE);
                layout=false;
                break;
            case R.id.btn_color_orange:
                ivColor.setImageResource(R.drawable.ic_color_orange);
                color="orange";
                colorLayout.setVisibility(View.GONE);
                layout=false;
                break;
            case R.id.btn_color_cyan:
                ivColor.setImageResource(R.drawable.ic_color_cyan);
                color="cyan";
                colorLayout.setVisibility(View.GONE);
                layout=false;
                break;
            case R.id.btn_color_green:
                ivColor.setImageResource(R.drawable.ic_color_green);
                color="green";
                colorLayout.setVisibility(View.GONE);
                layout=false;
                break;
            case R.id.iv_copy:
                CopyText();
                break;
        }

    }


    /**
     * Inserts the editor's contents as a new note. Archive and lock are forced to no, and the
     * creation and modify dates are both set from the onCreate calendar, replacing any date
     * received in the extras.
     */
    private void AddData(){
        type = "textnote";
        archive = "no";
        // A null color, such as after a partial extras bundle, falls back to darkOrange.
        if (color==null){
            color="darkOrange";
        }
        date=dateFormat.format(calendar.getTime());
        title=etTitle.getText().toString().trim();
        content=etNewText.getText().toString().trim();

        dbHelper= new DBHelper(this);
        ItemList itemList= new ItemList();
        itemList.setItemTitle(title);
        itemList.setItemContent(content);
        itemList.setItemDateTime(date);
        itemList.setItemModifyDate(date);
        itemList.setItemColor(color);
        itemList.setItemType(type);
        itemList.setItemArchive(archive);
        itemList.setItemLock("no");

        // No id is set on the new record, so addData receives an item without one.
        dbHelper.addData(itemList);

        Toast.makeText(CreateNewTextActivity.this, "Saved !", Toast.LENGTH_SHORT).show();
    }

    /**
     * Copies the trimmed body, not the title, to the clipboard as plain text. An empty body only
     * shows a toast.
     */
    private void CopyText(){
        String text= etNewText.getText().toString().trim();
        if (text.equals("")){

            Toast.makeText(this, "can't copy! field is empty!", Toast.LENGTH_SHORT).show();
        }else {

            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", text);
            clipboard.setPrimaryClip(clip);

            Toast.makeText(this, "Copy To Clipboard", Toast.LENGTH_SHORT).show();
        }

    }
}
