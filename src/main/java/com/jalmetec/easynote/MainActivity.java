/*
 * Shows the user's notes from the database in one of four switchable views: a list, a grid, a
 * large grid and a detail list. All four are backed by one shared list and three adapters.
 * LoadAllData reads every note, drops archived ones, binds the adapters and reapplies the sort
 * saved in the "MyPrefs" preferences; it runs on create, resume and pause, and before each sort
 * choice. Tapping a note opens the text or checklist editor with the note's fields as extras,
 * going first through a fingerprint screen or a PIN dialog when the note is locked. onClick
 * toggles the add-new and sort overlays, starts other screens, and routes sort and color choices
 * to methods that reorder or filter the shared list in place and then refresh every adapter.
 */
package com.jalmetec.easynote;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalmetec.easynote.adapter.ItemDetailAdapter;
import com.jalmetec.easynote.adapter.ItemGridAdapter;
import com.jalmetec.easynote.adapter.ItemListAdapter;
import com.jalmetec.easynote.database.DBHelper;
import com.jalmetec.easynote.fragment.DialogOptionsFragment;
import com.jalmetec.easynote.model.ItemList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Registers itself as the click listener for every button and text view wired in onCreate, so
 * onClick dispatches on the view id. Taps and long presses on notes use separate anonymous
 * listeners, one pair per view mode.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Carries the view-mode menu inflated in onCreate. Its item handler makes one of the four note
     * views VISIBLE and sets the other three to GONE.
     */
    private Toolbar toolbar;

    /**
     * Plain list of notes. It is one of four views onto arrayList, and the toolbar menu switches
     * which one is visible.
     */
    private ListView lvMain;

    /**
     * Both grids are bound to the same gridAdapter, so they show the same items in the same order
     * and differ only in their layouts.
     */
    private GridView gvMain,gvLargeMain;

    /**
     * Detail list, backed by detailAdapter over the same list as the other views.
     */
    private ListView lvDetail;

    /**
     * Notes currently shown, with archived ones removed. All three adapters are built over this
     * list object, so the sort and color methods change it in place and then notify. Pointing the
     * field at a new list is safe only when new adapters are bound to it, as LoadAllData does.
     */
    private ArrayList<ItemList> arrayList;

    /**
     * Adapter for lvMain. It is recreated on every LoadAllData call.
     */
    private ItemListAdapter adapter;

    /**
     * One adapter instance shared by gvMain and gvLargeMain, so a single notify refreshes both
     * grids.
     */
    private ItemGridAdapter gridAdapter;

    /**
     * Adapter for lvDetail, wrapping the same list as the other two.
     */
    private ItemDetailAdapter detailAdapter;

    /**
     * ivAddNew toggles the add-new overlay; its icon and background color show whether that
     * overlay is open. ivSearch opens the search screen.
     */
    private ImageView ivAddNew,ivSearch;

    /**
     * tvSortingTitle shows the name of the active sort; the other text views are the overlay
     * entries that start a note or choose a sort.
     */
    private TextView tvNewText,tvNewChkLst,tvSortingTitle,tvSortColor,tvSortModifiedTime,tvSortCreatedTime,tvSortAlphabetical;

    /**
     * The eight color buttons each set colorSort to one fixed name and then filter the list by it.
     */
    private Button btnSettings,btnDarkOrange,btnDarkYellow,btnPink,btnDarkGrey,btnPurple,btnOrange,btnCyan,btnGreen;

    /**
     * relativeLayout is the add-new overlay and relativeSortOptions the sort-options overlay; each
     * also closes on a touch, through the touch listeners set in onCreate.
     */
    private RelativeLayout relativeLayout,relativeSortOptions;

    /**
     * linearSorting toggles the sort overlay. layoutColor holds the color buttons; it is shown
     * only after choosing sort by color, and ColorSort hides it again once a color is picked.
     */
    private LinearLayout linearSorting,layoutColor;

    private ItemList model;

    /**
     * True while the add-new overlay is open. Every path that hides that overlay resets this to
     * false and restores the plus icon, so the next tap on ivAddNew opens the overlay instead of
     * trying to close it.
     */
    private boolean key = false;

    /**
     * True while the sort-options overlay is open. Each date or title sort, the color choice and
     * the touch listener reset it when they hide the overlay.
     */
    private boolean sortKey = false;

    /**
     * Created anew on every LoadAllData call and used only there, to read all notes.
     */
    private DBHelper dbHelper;

    /**
     * Color name set by a palette button. ColorSort keeps only the notes whose color string equals
     * it exactly, for example "darkGrey".
     */
    private String colorSort;

    /**
     * Name of the private preferences file. It holds the saved sort under "sort" and the lock
     * settings under "key" and "pin"; a non-empty "key" sends locked notes to FingerPrintActivity.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;

    /**
     * Re-fetched with getSharedPreferences right before each use instead of being cached once.
     */
    private SharedPreferences sharedpreferences;

    /**
     * Banner ad view; a single request is loaded in onCreate.
     */
    private AdView adview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which return null until the layout is
        // inflated.
        setContentView(R.layout.activity_main);


        // Runtime permission checks exist only from API 23 (M) onward. On earlier versions storage
        // permissions are granted at install, so this block is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {


            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED){
                // The request is asynchronous: onCreate continues at once and the user's answer
                // arrives later through the permission-result callback with request code 0.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            }


        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {


            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED){
                // Uses the same request code 0 as the read request above, so a result handler
                // could not tell the two requests apart by code.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            }


        }





        // Every lookup below must match an id in activity_main. A missing id leaves the field
        // null, and the listener wiring further down then throws.
        toolbar = findViewById(R.id.toolbar);

        lvMain = findViewById(R.id.lv_main);

        gvMain = findViewById(R.id.gv_main);

        gvLargeMain = findViewById(R.id.gv_large_main);

        lvDetail = findViewById(R.id.lv_detail);

        ivAddNew = findViewById(R.id.iv_add_new);

        ivSearch = findViewById(R.id.iv_search);

        tvNewText = findViewById(R.id.tv_new_text);

        tvNewChkLst = findViewById(R.id.tv_new_chk_list);

        btnSettings = findViewById(R.id.btn_settings);

        relativeLayout = findViewById(R.id.relative_add_new);

        linearSorting = findViewById(R.id.layout_sorting);

        tvSortingTitle = findViewById(R.id.tv_sort_text);

        relativeSortOptions = findViewById(R.id.layout_sort_options);

        tvSortColor = findViewById(R.id.tv_sort_color);

        tvSortModifiedTime = findViewById(R.id.tv_sort_modified_time);

        tvSortCreatedTime = findViewById(R.id.tv_sort_created_time);

        tvSortAlphabetical = findViewById(R.id.tv_sort_alphabetical);

        layoutColor = findViewById(R.id.layout_color);

        btnDarkOrange = findViewById(R.id.btn_dark_orange);

        btnDarkYellow = findViewById(R.id.btn_dark_yellow);

        btnPink = findViewById(R.id.btn_pink);

        btnDarkGrey = findViewById(R.id.btn_dark_grey);

        btnPurple = findViewById(R.id.btn_purple);

        btnOrange = findViewById(R.id.btn_orange);

        btnCyan = findViewById(R.id.btn_cyan);

        btnGreen = findViewById(R.id.btn_green);

        adview = findViewById(R.id.adView);



        // Each view registered here is handled in onClick, which switches on the view's id.
        ivAddNew.setOnClickListener(this);

        ivSearch.setOnClickListener(this);

        tvNewText.setOnClickListener(this);

        tvNewChkLst.setOnClickListener(this);

        btnSettings.setOnClickListener(this);

        linearSorting.setOnClickListener(this);

        tvSortColor.setOnClickListener(this);

        tvSortModifiedTime.setOnClickListener(this);

        tvSortCreatedTime.setOnClickListener(this);

        tvSortAlphabetical.setOnClickListener(this);

        btnDarkOrange.setOnClickListener(this);

        btnDarkYellow.setOnClickListener(this);

        btnPink.setOnClickListener(this);

        btnDarkGrey.setOnClickListener(this);

        btnPurple.setOnClickListener(this);

        btnOrange.setOnClickListener(this);

        btnCyan.setOnClickListener(this);

        btnGreen.setOnClickListener(this);





        // Created empty so that the clear() call at the start of LoadAllData has a list to work on
        // the first time.
        arrayList = new ArrayList<ItemList>();


        // The menu handler below only changes visibility. All four views already hold the same
        // data, so switching modes needs no reload.
        toolbar.inflateMenu(R.menu.menu_items);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                // List mode: only lvMain stays visible.
                if (id == R.id.menu_list) {

                    lvMain.setVisibility(View.VISIBLE);
                    gvMain.setVisibility(View.GONE);
                    gvLargeMain.setVisibility(View.GONE);
                    lvDetail.setVisibility(View.GONE);

                    return true;
                } else if (id == R.id.menu_details) {

                    lvMain.setVisibility(View.GONE);
                    gvMain.setVisibility(View.GONE);
                    gvLargeMain.setVisibility(View.GONE);
                    lvDetail.setVisibility(View.VISIBLE);
                    return true;
                } else if (id == R.id.menu_grid) {

                    lvMain.setVisibility(View.GONE);
                    gvMain.setVisibility(View.VISIBLE);
                    gvLargeMain.setVisibility(View.GONE);
                    lvDetail.setVisibility(View.GONE);

                    return true;
                }

                else if (id == R.id.menu_large_grid) {

                    lvMain.setVisibility(View.GONE);
                    gvMain.setVisibility(View.GONE);
                    gvLargeMain.setVisibility(View.VISIBLE);
                    lvDetail.setVisibility(View.GONE);

                    return true;
                }
                // Unknown item ids return false, so the toolbar treats the event as unhandled.
                return false;
            }
        });

        // Admob
        AdRequest adRequest = new AdRequest.Builder().build();
        // loadAd sends its request in the background; the banner fills in when the response
        // arrives.
        adview.loadAd(adRequest);






        // Must run after the view fields are set, because it binds adapters to them. It also runs
        // before the item listeners below are registered, and those listeners read arrayList by
        // position.
        LoadAllData();


        // List view click
        lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The position indexes arrayList directly. That matches what the user tapped because
            // the adapter was built over that same list object.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {


               // Declared final because the PIN watcher created below reads it later, while the
               // dialog is open.
               final String type = arrayList.get(position).getItemType();




                // Only a lock value of exactly "yes" marks a note as locked. Any other value goes
                // straight to the type branches below.
                if (arrayList.get(position).getItemLock().equals("yes")) {



                    // getString returns null when "key" or "pin" was never stored. The equals call
                    // below then throws NullPointerException, the catch at the end prints the
                    // trace, and the tap opens nothing.
                    try {


                        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

                        String lockKey = sharedpreferences.getString("key", null);

                        final String pass = sharedpreferences.getString("pin", null);


                        // A non-empty fingerprint key takes precedence: the note goes to
                        // FingerPrintActivity even when a PIN is also set, and no PIN dialog
                        // appears.
                        if (!lockKey.equals("")) {

                            // Passes the same nine string extras, under the same keys, that the
                            // editor activities receive in the branches further down.
                            Intent intent = new Intent(MainActivity.this, FingerPrintActivity.class);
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

                        } else if (!pass.equals("")) {

                            // Reached only when "key" is empty and the PIN is not. When both are
                            // empty strings, a locked note opens nothing.
                            LayoutInflater layoutInflater = LayoutInflater.from(MainActivity.this);

                            // Inflated with a null parent because the dialog provides its own
                            // container; the root's layout_ attributes are therefore ignored.
                            View view1 = layoutInflater.inflate(R.layout.fragment_pin, null);

                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

                            builder.setView(view1);

                            final AlertDialog alertDialog = builder.create();

                            // Replaces the dialog window's default background with a transparent
                            // one, so only the inflated PIN layout is drawn.
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            final EditText etPin = view1.findViewById(R.id.et_pin);

                            // The PIN is checked on every edit, not through a confirm button, so
                            // the note opens the moment the typed text equals the stored PIN.
                            etPin.addTextChangedListener(new TextWatcher() {


                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void afterTextChanged(Editable editable) {


                                    // The input is trimmed but the stored PIN is compared as
                                    // stored. With stored PIN "1234", typing 1, 12 and 123 matches
                                    // nothing and the dialog stays open; typing the 4 makes
                                    // pinInput "1234" and the note opens. In this list handler a
                                    // wrong entry shows no message.
                                    String pinInput = etPin.getText().toString().trim();

                                    // Clearing the field also fires this watcher, with empty text,
                                    // which is ignored.
                                    if (!pinInput.equals("")) {
                                        if (pinInput.equals(pass)) {


                                            // The dialog is dismissed only inside the two type
                                            // branches. A note whose type is neither "textnote"
                                            // nor "checklist" leaves the dialog open even after
                                            // the right PIN.
                                            if (type.equals("textnote")) {

                                                alertDialog.dismiss();

                                                Intent intent = new Intent(MainActivity.this, CreateNewTextActivity.class);
                                                // arrayList is read when the PIN matches, not when
                                                // the note was tapped. If LoadAllData replaced the
                                                // list meanwhile, position refers to the new list.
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


                                            } else if (type.equals("checklist")) {





                                                alertDialog.dismiss();

                                                // for checklist type
                                                Intent intent = new Intent(MainActivity.this, CreateNewCheckListActivity.class);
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

                                }
                            });

                            // show() returns at once; the watcher above handles everything while
                            // the dialog is up.
                            alertDialog.show();
                        }


                    } catch (RuntimeException e) {

                        // Any runtime failure in the lock path, including the null preference
                        // case, is logged here and the user stays on the main screen without
                        // feedback.
                        e.printStackTrace();

                    }

                    } else if (type.equals("textnote")) {










                    // for text note type
                    Intent intent = new Intent(MainActivity.this, CreateNewTextActivity.class);
                    // Unlocked text notes skip every check and open the text editor with all nine
                    // note fields as string extras.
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


                } else if (type.equals("checklist")) {






                    // for checklist type
                    Intent intent = new Intent(MainActivity.this, CreateNewCheckListActivity.class);
                    // Checklists open a separate editor with the identical extra keys. A type
                    // matching neither string makes the tap do nothing.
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
        });
        lvMain.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // Returning true consumes the long press, so the list does not also deliver a click
            // for the same gesture.
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {

                DialogOptionsFragment df = new DialogOptionsFragment();
                // Arguments travel in a Bundle set through setArguments, which the fragment
                // framework keeps when it recreates the fragment, for example after rotation.
                Bundle bundle = new Bundle();
                bundle.putString("id", arrayList.get(position).getItemID());
                bundle.putString("title", arrayList.get(position).getItemTitle());
                bundle.putString("content", arrayList.get(position).getItemContent());
                bundle.putString("datetime", arrayList.get(position).getItemDateTime());
                bundle.putString("modifydate", arrayList.get(position).getItemModifyDate());
                bundle.putString("color", arrayList.get(position).getItemColor());
                bundle.putString("type",arrayList.get(position).getItemType());
                bundle.putString("archive",arrayList.get(position).getItemArchive());
                bundle.putString("lock",arrayList.get(position).getItemLock());

                df.setArguments(bundle);

                // Shown with an empty tag, so this dialog cannot be found later by tag.
                df.show(getSupportFragmentManager(), "");





                return true;
            }
        });

        //Grid view click
        gvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Same flow as the list handler: the fingerprint screen if "key" is set, otherwise the
            // PIN dialog if "pin" is set, otherwise a direct open. The difference is that a wrong
            // non-empty PIN shows a toast.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {


                final String type = arrayList.get(position).getItemType();

                // Only the exact string "yes" counts as locked, just as in the list handler.
                if (arrayList.get(position).getItemLock().equals("yes")) {


                    try {

                        // As in the list handler, a missing "key" or "pin" preference makes the
                        // equals calls throw, and the catch below swallows the exception after
                        // logging it.
                        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

                        String lockKey = sharedpreferences.getString("key", null);

                        final String pass = sharedpreferences.getString("pin", null);


                        // A fingerprint key wins over a PIN when both are set.
                        if (!lockKey.equals("")) {


                            Intent intent = new Intent(MainActivity.this, FingerPrintActivity.class);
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


                        } else if (!pass.equals("")) {


                            // Builds a fresh PIN dialog on every tap; none is reused between taps.
                            LayoutInflater layoutInflater = LayoutInflater.from(MainActivity.this);

                            View view1 = layoutInflater.inflate(R.layout.fragment_pin, null);

                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

                            builder.setView(view1);

                            final AlertDialog alertDialog = builder.create();

                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            final EditText etPin = view1.findViewById(R.id.et_pin);

                            // Validation runs on each text change, so there is no submit step.
                            etPin.addTextChangedListener(new TextWatcher() {


                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void afterTextChanged(Editable editable) {


                                    // With stored PIN "1234", typing 1, 12 and 123 each shows "Pin
                                    // is wrong !", because every non-empty mismatch toasts; the
                                    // fourth digit opens the note.
                                    String pinInput = etPin.getText().toString().trim();


                                    if (!pinInput.equals("")) {
                                        if (pinInput.equals(pass)) {


                                            // Text notes open in the text editor after the dialog
                                            // is dismissed.
                                            if (type.equals("textnote")) {

                                                alertDialog.dismiss();

                                                Intent intent = new Intent(MainActivity.this, CreateNewTextActivity.class);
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



                                            } else if (type.equals("checklist")) {





                                                alertDialog.dismiss();

                                                // for checklist type
                                                Intent intent = new Intent(MainActivity.this, CreateNewCheckListActivity.class);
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


                                        } else {

                                            // Fires after every keystroke that leaves a
                                            // non-matching PIN, not only on a finished attempt, so
                                            // partial input produces repeated toasts.
                                            Toast.makeText(MainActivity.this, "Pin is wrong !", Toast.LENGTH_SHORT).show();

                                        }

                                    }

                                }
                            });

                            // The watcher registered above stays attached for as long as the
                            // dialog lives.
                            alertDialog.show();

                        }


                    } catch (RuntimeException e) {

                        // Logged and ignored, as in the list handler.
                        e.printStackTrace();

                    }

                } else if (type.equals("textnote")) {










                    // for text note type
                    Intent intent = new Intent(MainActivity.this, CreateNewTextActivity.class);
                    // An unlocked text note opens directly, with all fields copied from the tapped
                    // item.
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


                } else if (type.equals("checklist")) {






                    // for checklist type
                    Intent intent = new Intent(MainActivity.this, CreateNewCheckListActivity.class);
                    // An unlocked checklist opens directly; any other type does nothing.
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
        });

        gvMain.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // Builds the same options dialog as the list's long press, with the same nine bundle
            // keys.
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {

                DialogOptionsFragment df = new DialogOptionsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", arrayList.get(position).getItemID());
                bundle.putString("title", arrayList.get(position).getItemTitle());
                bundle.putString("content", arrayList.get(position).getItemContent());
                bundle.putString("datetime", arrayList.get(position).getItemDateTime());
                bundle.putString("modifydate", arrayList.get(position).getItemModifyDate());
                bundle.putString("color", arrayList.get(position).getItemColor());
                bundle.putString("type",arrayList.get(position).getItemType());
                bundle.putString("archive",arrayList.get(position).getItemArchive());
                bundle.putString("lock",arrayList.get(position).getItemLock());

                df.setArguments(bundle);

                df.show(getSupportFragmentManager(), "");





                // Consumes the long press so no click follows it.
                return true;
            }
        });


        //Grid view click
        gvLargeMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Mirrors the gvMain handler. Both grids share gridAdapter, so position maps to the
            // same arrayList index in either grid.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {


                final String type = arrayList.get(position).getItemType();

                // The locked check uses the same exact "yes" comparison.
                if (arrayList.get(position).getItemLock().equals("yes")) {


                    try {

                        // Preferences are read on every tap, so a PIN or fingerprint key changed
                        // in settings takes effect on the next tap without a reload.
                        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

                        String lockKey = sharedpreferences.getString("key", null);

                        final String pass = sharedpreferences.getString("pin", null);


                        // A non-empty "key" sends the note to the fingerprint screen before any
                        // PIN is considered.
                        if (!lockKey.equals("")) {


                            Intent intent = new Intent(MainActivity.this, FingerPrintActivity.class);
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


                        } else if (!pass.equals("")) {


                            // Fallback to the PIN dialog when only a PIN is configured.
                            LayoutInflater layoutInflater = LayoutInflater.from(MainActivity.this);

                            View view1 = layoutInflater.inflate(R.layout.fragment_pin, null);

                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

                            builder.setView(view1);

                            final AlertDialog alertDialog = builder.create();

                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            final EditText etPin = view1.findViewById(R.id.et_pin);

                            etPin.addTextChangedListener(new TextWatcher() {


                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void afterTextChanged(Editable editable) {


                                    // Trimmed input compared against the untrimmed stored PIN on
                                    // each edit.
                                    String pinInput = etPin.getText().toString().trim();


                                    if (!pinInput.equals("")) {
                                        // A match opens the editor for the note's type; each
                                        // non-empty mismatch shows the toast below.
                                        if (pinInput.equals(pass)) {


                                            if (type.equals("textnote")) {

                                                alertDialog.dismiss();

                                                Intent intent = new Intent(MainActivity.this, CreateNewTextActivity.class);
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



                                            } else if (type.equals("checklist")) {





                                                alertDialog.dismiss();

                                                // for checklist type
                                                Intent intent = new Intent(MainActivity.this, CreateNewCheckListActivity.class);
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


                                        } else {

                                            // Shown on every keystroke that leaves a wrong
                                            // non-empty PIN in the field.
                                            Toast.makeText(MainActivity.this, "Pin is wrong !", Toast.LENGTH_SHORT).show();

                                        }

                                    }

                                }
                            });


                            // The dialog's lifetime ends when a matching branch dismisses it or
                            // when the user cancels it.
                            alertDialog.show();

                        }


                    } catch (RuntimeException e) {

                        // Exceptions from the lock path are only logged.
                        e.printStackTrace();

                    }

                } else if (type.equals("textnote")) {











                    // for text note type
                    Intent intent = new Intent(MainActivity.this, CreateNewTextActivity.class);
                    // Direct open of an unlocked text note.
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


                } else if (type.equals("checklist")) {





                    // for checklist type
                    Intent intent = new Intent(MainActivity.this, CreateNewCheckListActivity.class);
                    // Direct open of an unlocked checklist.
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
        });

        gvLargeMain.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // Long press on the large grid opens the same options dialog and consumes the gesture.
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {

                DialogOptionsFragment df = new DialogOptionsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", arrayList.get(position).getItemID());
                bundle.putString("title", arrayList.get(position).getItemTitle());
                bundle.putString("content", arrayList.get(position).getItemContent());
                bundle.putString("datetime", arrayList.get(position).getItemDateTime());
                bundle.putString("modifydate", arrayList.get(position).getItemModifyDate());
                bundle.putString("color", arrayList.get(position).getItemColor());
                bundle.putString("type",arrayList.get(position).getItemType());
                bundle.putString("archive",arrayList.get(position).getItemArchive());
                bundle.putString("lock",arrayList.get(position).getItemLock());

                df.setArguments(bundle);

                df.show(getSupportFragmentManager(), "");





                return true;
            }
        });


        //Details view click
        lvDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Detail view taps follow the grid handlers, including the wrong-PIN toast.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {


                final String type = arrayList.get(position).getItemType();

                // Only "yes" counts as locked.
                if (arrayList.get(position).getItemLock().equals("yes")) {


                    try {

                        // Fresh preference read per tap; missing values make the equals calls
                        // below throw into the catch.
                        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

                        String lockKey = sharedpreferences.getString("key", null);

                        final String pass = sharedpreferences.getString("pin", null);


                        // A fingerprint key takes precedence over the PIN.
                        if (!lockKey.equals("")) {


                            Intent intent = new Intent(MainActivity.this, FingerPrintActivity.class);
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

                        } else if (!pass.equals("")) {


                            // PIN dialog path, reached when the fingerprint key is empty and the
                            // PIN is not.
                            LayoutInflater layoutInflater = LayoutInflater.from(MainActivity.this);

                            View view1 = layoutInflater.inflate(R.layout.fragment_pin, null);

                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

                            builder.setView(view1);

                            final AlertDialog alertDialog = builder.create();

                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            final EditText etPin = view1.findViewById(R.id.et_pin);

                            etPin.addTextChangedListener(new TextWatcher() {


                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void afterTextChanged(Editable editable) {


                                    // Evaluated after each change to the field; empty input is
                                    // skipped by the next check.
                                    String pinInput = etPin.getText().toString().trim();


                                    if (!pinInput.equals("")) {

                                        // Exact string equality with the stored PIN; "01234" does
                                        // not match "1234".
                                        if (pinInput.equals(pass)) {


                                            if (type.equals("textnote")) {

                                                // Dismissed before the editor starts; a type
                                                // matching neither branch leaves the dialog open.
                                                alertDialog.dismiss();

                                                Intent intent = new Intent(MainActivity.this, CreateNewTextActivity.class);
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


                                            } else if (type.equals("checklist")) {





                                                alertDialog.dismiss();

                                                // for checklist type
                                                Intent intent = new Intent(MainActivity.this, CreateNewCheckListActivity.class);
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

                                        } else {
                                            // Repeats after every keystroke while the field holds
                                            // a wrong non-empty PIN.
                                            Toast.makeText(MainActivity.this, "Pin is wrong !", Toast.LENGTH_SHORT).show();
                                        }


                                    }

                                }

                            });

                            // Non-blocking; the watcher opens the note later.
                            alertDialog.show();
                        }


                    } catch (RuntimeException e) {

                        // Logged only; the tap then has no visible effect.
                        e.printStackTrace();

                    }

                } else if (type.equals("textnote")) {


                    // for text note type
                    Intent intent = new Intent(MainActivity.this, CreateNewTextActivity.class);
                    // Unlocked text note opened directly with all nine fields.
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


                } else if (type.equals("checklist")) {




                    // for checklist type
                    Intent intent = new Intent(MainActivity.this, CreateNewCheckListActivity.class);
                    // Unlocked checklist opened directly; any other type does nothing.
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
        });

        lvDetail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // Same options dialog as the other three views; returning true consumes the long
            // press.
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {

                DialogOptionsFragment df = new DialogOptionsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", arrayList.get(position).getItemID());
                bundle.putString("title", arrayList.get(position).getItemTitle());
                bundle.putString("content", arrayList.get(position).getItemContent());
                bundle.putString("datetime", arrayList.get(position).getItemDateTime());
                bundle.putString("modifydate", arrayList.get(position).getItemModifyDate());
                bundle.putString("color", arrayList.get(position).getItemColor());
                bundle.putString("type",arrayList.get(position).getItemType());
                bundle.putString("archive",arrayList.get(position).getItemArchive());
                bundle.putString("lock",arrayList.get(position).getItemLock());

                df.setArguments(bundle);

                df.show(getSupportFragmentManager(), "");





                return true;
            }
        });


        // A touch that reaches the overlay itself, rather than one of its clickable entries,
        // closes it at once without animation and restores the plus icon and the key flag, keeping
        // the button and the flag in step.
        relativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {


                ivAddNew.setImageResource(R.drawable.ic_plus);

                ivAddNew.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                relativeLayout.setVisibility(View.GONE);

                key = false;

                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });

        // Same idea for the sort overlay: a touch that reaches it closes it and resets sortKey, so
        // the next tap on linearSorting opens it again.
        relativeSortOptions.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                relativeSortOptions.setVisibility(View.GONE);
                sortKey = false;

                return false;
            }
        });


    }

    /**
     * Rebuilds the shown list from the database and rebinds all four views. New adapters are
     * created on every call, so earlier adapters are dropped. Afterwards the saved sort preference
     * is applied; each of the date and title sorts also writes that preference back and sets the
     * title.
     */
    public void LoadAllData() {

        // Constructed on every call; this method is the only place that uses the field.
        dbHelper = new DBHelper(this);

        // Empties the list the current adapters still hold, before the field is pointed at the
        // newly loaded list that the new adapters below will wrap.
        arrayList.clear();

        arrayList = dbHelper.getAllData();


        // A null result skips everything below, leaving the previous adapters bound to the list
        // just cleared, so the views show nothing.
        if (arrayList != null) {

            // The main screen's lists leave archived notes out
            for (int i = arrayList.size() - 1; i >= 0; i--) {
                // Walking from the end keeps the indices of unvisited items stable after a
                // removal. With archive values [no, yes, yes], i=2 removes, i=1 removes and i=0
                // keeps, leaving one note; a forward loop with no index adjustment would skip the
                // second "yes".
                if (arrayList.get(i).getItemArchive().equals("yes")) {
                    arrayList.remove(i);
                }
            }

            // All three adapters wrap this same list object, which lets the sort methods reorder
            // once and refresh every view.
            adapter = new ItemListAdapter(this, arrayList);

            gridAdapter = new ItemGridAdapter(this, arrayList);

            detailAdapter = new ItemDetailAdapter(this, arrayList);

            gvMain.setAdapter(gridAdapter);

            // Shares gridAdapter with gvMain instead of having an adapter of its own.
            gvLargeMain.setAdapter(gridAdapter);

            lvMain.setAdapter(adapter);

            lvDetail.setAdapter(detailAdapter);

            // These notifies draw the loaded order; the saved sort applied below reorders the list
            // and notifies again.
            adapter.notifyDataSetChanged();

            gridAdapter.notifyDataSetChanged();

            detailAdapter.notifyDataSetChanged();


            // When "sort" was never saved, getString returns null and equals throws; the empty
            // catch then leaves the notes in the order getAllData returned them.
            try {

                sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

                String sortValue = sharedpreferences.getString("sort", null);

                // The date and title sorts called here write the same value back to "sort" and
                // update the title, so every reload keeps the last choice.
                if (sortValue.equals("modifyDate")) {

                    ModifiedDateSort();

                } else if (sortValue.equals("createdDate")) {

                    CreatedDateSort();


                } else if (sortValue.equals("alphabet")) {

                    AlphabeticalSort();

                } else if (sortValue.equals("color")) {

                    // Filters by the current colorSort field instead of reordering the list.
                    ColorSort();

                }

            } catch (RuntimeException e) {

            }
        }
    }




    /**
     * Dispatches on the view id. Each case toggles an overlay, starts another screen, or reorders
     * or filters the shared list. Ids not listed reach the end of the switch and do nothing.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.iv_add_new:




                // Opening hides the sort overlay first and clears sortKey, so at most one overlay
                // is open after this branch.
                if (!key) {

                    relativeSortOptions.setVisibility(View.GONE);

                    sortKey = false;

                    // The white plus on the text-color background marks the overlay as open; the
                    // close paths restore ic_plus on colorPrimary.
                    ivAddNew.setImageResource(R.drawable.ic_plus_white);

                    ivAddNew.setBackgroundColor(getResources().getColor(R.color.textColor));

                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_visible);
                    // Overrides the XML animation's duration: 1000 ms for opening here, 500 ms for
                    // closing below.
                    animation.setDuration(1000);

                    // The animation is started and the overlay made VISIBLE in the same pass, so
                    // the opening animation plays on the newly shown overlay.
                    relativeLayout.startAnimation(animation);
                    relativeLayout.setVisibility(View.VISIBLE);

                    key = true;

                } else if (key) {


                    // Closing restores the closed look: the plus icon on the primary color.
                    ivAddNew.setImageResource(R.drawable.ic_plus);

                    ivAddNew.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_gone);
                    animation.setDuration(500);

                    relativeLayout.startAnimation(animation);
                    // Set to GONE right after the fade starts; the state flag is cleared next so
                    // the next tap reopens.
                    relativeLayout.setVisibility(View.GONE);


                    key = false;

                }


                break;

            case R.id.iv_search:
                // Opens the search screen; neither overlay is closed first.
                startActivity(new Intent(MainActivity.this, SearchActivity.class));
                break;

            case R.id.tv_new_text:



                // Closes the add-new overlay without animation and resets its state before
                // leaving, so it is shown closed when the user returns.
                relativeLayout.setVisibility(View.GONE);

                key = false;

                ivAddNew.setImageResource(R.drawable.ic_plus);

                ivAddNew.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                // Started with no extras, unlike the item handlers, which pass the nine fields of
                // an existing note.
                startActivity(new Intent(MainActivity.this, CreateNewTextActivity.class));

                break;

            case R.id.tv_new_chk_list:



                // Same reset as the text case, so the overlay and key flag agree when this screen
                // resumes.
                relativeLayout.setVisibility(View.GONE);

                key = false;

                ivAddNew.setImageResource(R.drawable.ic_plus);

                ivAddNew.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                // New checklist, also started with no extras.
                startActivity(new Intent(MainActivity.this, CreateNewCheckListActivity.class));

                break;

            case R.id.btn_settings:
                // Settings screen, where the lock values read from "MyPrefs" are presumably
                // changed.
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                break;

            case R.id.layout_sorting:





                // Opening the sort overlay also closes the add-new overlay and resets its icon and
                // key, keeping the two overlays mutually exclusive.
                if (!sortKey) {

                    relativeLayout.setVisibility(View.GONE);

                    key = false;

                    ivAddNew.setImageResource(R.drawable.ic_plus);

                    ivAddNew.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                    // Same 1000 ms open animation as the add-new overlay.
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_visible);
                    animation.setDuration(1000);

                    relativeSortOptions.startAnimation(animation);
                    relativeSortOptions.setVisibility(View.VISIBLE);

                    sortKey = true;

                } else if (sortKey) {





                    // Closing only touches the sort overlay; the add-new overlay is already closed
                    // whenever this one is open.
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_gone);
                    animation.setDuration(500);

                    relativeSortOptions.startAnimation(animation);
                    relativeSortOptions.setVisibility(View.GONE);

                    sortKey = false;

                }


                break;

            case R.id.tv_sort_created_time:

                // Reloading first restores any notes that an earlier color filter removed and
                // applies the saved sort. CreatedDateSort then replaces that order and saves
                // "createdDate".
                LoadAllData();

                CreatedDateSort();


                break;

            case R.id.tv_sort_modified_time:

                // Reload, then order by modify date and save "modifyDate" as the new preference.
                LoadAllData();

                ModifiedDateSort();


                break;


            case R.id.tv_sort_alphabetical:

                // Reload, then order by title and save "alphabet".
                LoadAllData();

                AlphabeticalSort();

                break;

            case R.id.tv_sort_color:

                // Reloads so that the coming color filter starts from all unarchived notes, then
                // swaps the sort overlay for the palette. Filtering waits until a color button is
                // pressed.
                LoadAllData();
                tvSortingTitle.setText("SortByColor");
                relativeSortOptions.setVisibility(View.GONE);
                sortKey = false;
                layoutColor.setVisibility(View.VISIBLE);

                break;

            case R.id.btn_dark_orange:

                // ColorSort works on the list as it stands, so it relies on the reload done by the
                // tv_sort_color case. Pressing another color without that reload filters the
                // already-filtered list; since each note has one color, that removes every note
                // left.
                colorSort = "darkOrange";

                ColorSort();
                break;

            case R.id.btn_dark_yellow:

                colorSort = "darkYellow";

                ColorSort();
                break;

            case R.id.btn_pink:

                colorSort = "pink";

                ColorSort();
                break;

            case R.id.btn_dark_grey:

                colorSort = "darkGrey";

                ColorSort();
                break;

            case R.id.btn_purple:

                colorSort = "purple";

                ColorSort();
                break;

            case R.id.btn_orange:

                colorSort = "orange";

                ColorSort();
                break;

            case R.id.btn_cyan:

                colorSort = "cyan";

                ColorSort();
                break;

            case R.id.btn_green:

                colorSort = "green";

                ColorSort();
                break;




        }

    }

    /**
     * Saves "modifyDate" as the sort preference, closes the sort overlay, reorders the shared list
     * in ascending order of the modify-date strings and refreshes all three adapters.
     */
    private void ModifiedDateSort() {

        tvSortingTitle.setText("SortByModifiedDate");
        relativeSortOptions.setVisibility(View.GONE);
        sortKey = false;

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedpreferences.edit();

        editor.putString("sort", "modifyDate");

        // commit() writes to disk before returning, on the calling UI thread; its success result
        // is not checked.
        editor.commit();

        // Orders by String.compareTo on the stored text, so the result is chronological only when
        // the stored format sorts that way character by character. A null on either side compares
        // as equal.
        Collections.sort(arrayList, new Comparator<ItemList>() {
            @Override
            public int compare(ItemList itemList, ItemList t1) {

                if (itemList.getItemModifyDate() != null && t1.getItemModifyDate() != null) {

                    return itemList.getItemModifyDate().compareTo(t1.getItemModifyDate());
                }

                else
                    return 0;


            }
        });

        // The adapters hold this same list, so notifying is all it takes to show the new order in
        // every view.
        adapter.notifyDataSetChanged();

        gridAdapter.notifyDataSetChanged();

        detailAdapter.notifyDataSetChanged();

    }

    /**
     * Same steps as ModifiedDateSort, using the created date-time string and saving "createdDate".
     */
    private void CreatedDateSort() {

        tvSortingTitle.setText("SortByCreatedDate");
        relativeSortOptions.setVisibility(View.GONE);
        sortKey = false;

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedpreferences.edit();

        editor.putString("sort", "createdDate");

        editor.commit();

        // Ascending by the creation string; a note with a null date-time compares as equal to any
        // other note.
        Collections.sort(arrayList, new Comparator<ItemList>() {
            @Override
            public int compare(ItemList itemList, ItemList t1) {

                if (itemList.getItemDateTime() != null && t1.getItemDateTime() != null) {

                    return itemList.getItemDateTime().compareTo(t1.getItemDateTime());
                }

                else
                    return 0;


            }
        });

        adapter.notifyDataSetChanged();

        gridAdapter.notifyDataSetChanged();

        detailAdapter.notifyDataSetChanged();
    }

    /**
     * Saves "alphabet" and sorts by title with String.compareTo, which compares UTF-16 code units
     * and is case-sensitive. For example "Zebra" comes before "apple" because uppercase letters
     * have smaller codes than lowercase ones.
     */
    private void AlphabeticalSort() {

        tvSortingTitle.setText("SortByAlphabetical");
        relativeSortOptions.setVisibility(View.GONE);
        sortKey = false;

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedpreferences.edit();

        editor.putString("sort", "alphabet");

        editor.commit();

        Collections.sort(arrayList, new Comparator<ItemList>() {
            @Override
            public int compare(ItemList itemList, ItemList t1) {

                // A null title on either side compares as equal.
                if (itemList.getItemTitle() != null && t1.getItemTitle() != null) {

                    return itemList.getItemTitle().compareTo(t1.getItemTitle());
                }

                else
                    return 0;


            }
        });

        adapter.notifyDataSetChanged();

        gridAdapter.notifyDataSetChanged();

        detailAdapter.notifyDataSetChanged();

    }

    /**
     * Removes every note whose color string differs from colorSort, leaving the list filtered in
     * place for all four views, then hides the palette. Unlike the other sorts, it saves no
     * preference and leaves the title unchanged.
     */
    private void ColorSort() {

        for (int i= 0 ; i < arrayList.size(); i++) {

            if (!arrayList.get(i).getItemColor().equals(colorSort)) {

                // Example with colors [pink, green, pink] and colorSort "pink": i=0 keeps; i=1
                // removes green, and the decrement makes the next pass check index 1 again, which
                // now holds the second pink and stays. The result is two notes.
                arrayList.remove(i);

                // the next item has moved into this index
                i--;

                // Notifying after each removal gives the same final display as notifying once
                // after the loop.
                adapter.notifyDataSetChanged();

                gridAdapter.notifyDataSetChanged();

                detailAdapter.notifyDataSetChanged();

            }

        }

        // Hiding the palette ends the color choice. A new filter over all notes needs
        // tv_sort_color again, which reloads the list.
        layoutColor.setVisibility(View.GONE);
    }


    @Override
    protected void onResume() {
        super.onResume();

        try {

            // Reads the lock values inside a try so that any exception from the preference lookup
            // is logged instead of interrupting the resume.
            sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

            sharedpreferences.getString("key", null);
            sharedpreferences.getString("pin", null);

        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        // Reloads every time the screen returns, so notes created, edited, archived or deleted in
        // other activities appear, and the saved sort is reapplied.
        LoadAllData();
    }

    @Override
    protected void onPause() {
        super.onPause();


        try {

            // Same guarded preference read as in onResume.
            sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

            sharedpreferences.getString("key", null);
            sharedpreferences.getString("pin", null);

        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        // Reloading on pause repeats the database read and the saved sort while the screen is
        // being left; the list is reloaded again in onResume.
        LoadAllData();


    }
}
