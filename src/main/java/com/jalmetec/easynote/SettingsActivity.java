/*
 * Drives the settings screen. onCreate binds each row and the toolbar icon to the single onClick
 * dispatcher, starts a banner and an interstitial ad, and sets the lock label from the "MyPrefs"
 * preferences. onResume and onPause reread the stored name, email, picture URL, fingerprint key
 * and PIN. They copy the first three into LoginActivity's static fields and refresh the account
 * row and lock label. Sync relies on those fields, since it takes LoginActivity.email as the
 * Firebase Storage folder for the local database upload, while other rows open screens, a store
 * listing, a mail chooser or a rating dialog.
 */
package com.jalmetec.easynote;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;
import java.util.ArrayList;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tvName, tvNotes, tvChkList, tvRecycleBin, tvCalendar, tvArchieve, tvBackup, tvBackupID, tvSync, tvLock, tvLockType, tvFontSize, tvFontSizeType, tvOtherApp, tvFeedback, tvRating;
    private ImageView ivIcon, ivSettings;
    private SharedPreferences sharedpreferences;
    private boolean down = true;
    private AdView adview;
    private String[] to = {"feedback@mail.example"};
    private String subject = "Feedback Related Easy Note";
    private String body = "";
    /**
     * SendEmail rebuilds this as an empty list on each call, so the mail it prepares carries no
     * attachments.
     */
    private ArrayList<Uri> arrayList;
    private FirebaseStorage storage = FirebaseStorage.getInstance();
    /**
     * Root of the storage bucket; SyncDatabaseGoogle writes the database under an email-named
     * child of it. It is built when the instance is constructed, before onCreate runs.
     */
    private StorageReference reference = storage.getReferenceFromUrl("gs://YOUR_PROJECT_ID.appspot.com/");
    private InterstitialAd interstitialAd;

    private void OtherApps(Context ctx) {

        Intent intent_other_app = new Intent(Intent.ACTION_VIEW);
        intent_other_app.setData(Uri.parse("market://details?id=com.jalmetec.scanner"));
        startActivity(intent_other_app);

    }

    /**
     * Builds an ACTION_SEND intent typed message/rfc822 so the chooser leans toward mail apps,
     * prefilled from the recipient array, subject and body fields.
     */
    private void SendEmail() {
        arrayList = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setData(Uri.parse("mailto: "));
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayList);
        // Wrapping in a chooser shows the app picker on every tap instead of reusing a remembered
        // default.
        startActivity(Intent.createChooser(intent, "Send Mail..."));
    }

    /**
     * Only the RATE button acts; CANCEL has a null listener, so it just closes the dialog. The
     * listing opened is this app's own, built from getPackageName(), so it follows whatever
     * package id is installed.
     */
    private void ShowRateDialog(Context context){
        new AlertDialog.Builder(context)
                .setTitle("Rate application")
                .setMessage("Please, rate the app at PlayMarket")
                .setPositiveButton("RATE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (context != null) {
                            String link;
                            // Falls back to the web store link when the store app is not installed
                            try {
                                // The result is ignored; the call matters only because it throws
                                // NameNotFoundException when the store package is absent, which
                                // selects the fallback link.
                                context.getPackageManager().getPackageInfo("com.android.vending", 0);
                                link = "market://details?id=";
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                                link = "https://play.google.com/store/apps/details?id=";
                            }
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link + context.getPackageName())));
                        }
                    }
                })
                .setNegativeButton("CANCEL", null)
                .show();
    }

    /**
     * Uploads the whole database file as a single object rather than merging records. A later sync
     * to the same path replaces the earlier copy. Both listeners dismiss the progress dialog, so
     * success and failure each close it.
     */
    private void SyncDatabaseGoogle() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Sync started...");
        dialog.show();
        // The app's own SQLite file, wherever the system keeps its databases
        File file = getDatabasePath("easynote.db");
        Uri uri = Uri.fromFile(file);
        // The object path is <bucket>/<email>/easynote.db. The email is whatever onResume last
        // copied into LoginActivity.email; onClick checks only that a name is stored before
        // calling this.
        reference.child(LoginActivity.email).child("easynote.db").putFile(uri)
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        dialog.dismiss();
                        Toast.makeText(SettingsActivity.this, "Sync Completed", Toast.LENGTH_SHORT).show();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        dialog.dismiss();
                        Toast.makeText(SettingsActivity.this, "Sync failed !", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only views registered in onCreate reach this switch. The font-size rows get no listener
        // and have no case here.
        switch (v.getId()) {

            // When a name is stored, LoginActivity opens and this screen finishes, so Back does
            // not return here. Without a name, this screen stays underneath the login screen.
            case R.id.tv_settings_acc_name:
                try {
                    sharedpreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                    String name = sharedpreferences.getString("name", null);
                    if (name != null) {
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                break;

            // Same login routing as the account-name row, reached by tapping the avatar instead.
            case R.id.iv_settings_acc_icon:
                try {
                    sharedpreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                    String name = sharedpreferences.getString("name", null);
                    if (name != null) {
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.tv_notes:
                startActivity(new Intent(this, NoteSelectionActivity.class));
                break;

            case R.id.tv_checklist:
                startActivity(new Intent(this, CheckListSelectionActivity.class));
                break;

            case R.id.tv_recycle_bin:
                startActivity(new Intent(this, RecycleActivity.class));
                break;

            case R.id.tv_calendar:
                startActivity(new Intent(this, CalendarActivity.class));
                break;

            case R.id.tv_archive:
                startActivity(new Intent(this, ArchiveActivity.class));
                break;

            // Same login routing as the account rows; the backup row itself starts no upload.
            case R.id.tv_backup:
                try {
                    sharedpreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                    String name = sharedpreferences.getString("name", null);
                    if (name != null) {
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                break;

            // A non-null stored name is the only sign-in test here. An empty string still passes
            // this check and starts the upload.
            case R.id.tv_sync:
                try {
                    sharedpreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                    String name = sharedpreferences.getString("name", null);
                    if (name != null) {
                        SyncDatabaseGoogle();
                    } else {
                        Toast.makeText(this, "Login first to Sync data", Toast.LENGTH_SHORT).show();
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                break;

            // The positive button opens the PIN setup screen and the negative one the fingerprint
            // screen. Dismissing the dialog any other way opens neither.
            case R.id.tv_lock:
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
                builder.setTitle("Lock Type");
                builder.setMessage("Choose Lock Type to secure your notes.\n1. Pin Lock\n2. Fingerprint Lock");
                builder.setPositiveButton("Pin Lock", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(SettingsActivity.this, PinLockActivity.class));
                    }
                })
                        .setNegativeButton("Finger Print", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(SettingsActivity.this, FingerPrintActivity.class));
                            }
                        });
                builder.show();
                break;

            case R.id.tv_other_app:
                OtherApps(this);
                break;

            case R.id.tv_feedback:
                SendEmail();
                break;

            case R.id.tv_rating:
                ShowRateDialog(this);
                break;

            // Returning through the settings icon finishes this activity, so it leaves the back
            // stack instead of piling up under MainActivity.
            case R.id.iv_settings_sett:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Every view used later is looked up once here. The refresh in onResume and onPause writes
        // into tvName, tvBackupID, ivIcon and tvLockType.
        tvName = findViewById(R.id.tv_settings_acc_name);
        ivIcon = findViewById(R.id.iv_settings_acc_icon);
        tvNotes = findViewById(R.id.tv_notes);
        tvChkList = findViewById(R.id.tv_checklist);
        tvRecycleBin = findViewById(R.id.tv_recycle_bin);
        tvCalendar = findViewById(R.id.tv_calendar);
        tvArchieve = findViewById(R.id.tv_archive);
        tvBackup = findViewById(R.id.tv_backup);
        tvBackupID = findViewById(R.id.tv_backup_id);
        tvSync = findViewById(R.id.tv_sync);
        tvFontSize = findViewById(R.id.tv_font_size);
        tvFontSizeType = findViewById(R.id.tv_font_size_type);
        tvLock = findViewById(R.id.tv_lock);
        tvLockType = findViewById(R.id.tv_lock_type);
        tvOtherApp = findViewById(R.id.tv_other_app);
        tvFeedback = findViewById(R.id.tv_feedback);
        tvRating = findViewById(R.id.tv_rating);
        ivSettings = findViewById(R.id.iv_settings_sett);

        adview = findViewById(R.id.adView_setting);

        tvName.setOnClickListener(this);
        ivIcon.setOnClickListener(this);
        tvNotes.setOnClickListener(this);
        tvChkList.setOnClickListener(this);
        tvRecycleBin.setOnClickListener(this);
        tvCalendar.setOnClickListener(this);
        tvArchieve.setOnClickListener(this);
        tvBackup.setOnClickListener(this);
        tvSync.setOnClickListener(this);
        tvLock.setOnClickListener(this);
        tvOtherApp.setOnClickListener(this);
        tvFeedback.setOnClickListener(this);
        tvRating.setOnClickListener(this);
        ivSettings.setOnClickListener(this);


        // One AdRequest is built and reused for both the banner and the interstitial load.
        AdRequest adRequest = new AdRequest.Builder().build();
        adview.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // The listener shows the interstitial as soon as loading finishes, so a full-screen ad can
        // appear over settings each time this activity is created.
        interstitialAd.setAdListener(new AdListener(){
            public void onAdLoaded(){
                interstitialAd.show();
            }
        });
        // Loading starts only after the listener is attached, so the onAdLoaded callback cannot
        // fire before there is a listener to receive it.
        interstitialAd.loadAd(adRequest);

        // A RuntimeException here is printed and skipped, and the lock label keeps its layout
        // text. onResume sets the label again right after creation anyway.
        try {
            sharedpreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
            String key = sharedpreferences.getString("key", null);
            String pin = sharedpreferences.getString("pin", null);
            sharedpreferences.getString("name", null);
            // The "key" entry takes precedence over "pin", so when both are set the label reads
            // "Finger Lock". A missing entry counts as empty; with neither, the label is unchanged.
            if (key != null && !key.equals("")){
                tvLockType.setText("Finger Lock");
            }else if (pin != null && !pin.equals("")){
                tvLockType.setText("Pin Lock");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

    }

    /**
     * Repeats the onResume refresh when the screen loses focus. Any RuntimeException is swallowed
     * without logging, leaving the views as they were.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            sharedpreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
            // These are static fields shared with other screens. SyncDatabaseGoogle reads email
            // from here, so this refresh decides which folder an upload goes to.
            LoginActivity.name = sharedpreferences.getString("name", null);
            LoginActivity.email = sharedpreferences.getString("email", null);
            LoginActivity.pic = sharedpreferences.getString("pic", null);
            String key = sharedpreferences.getString("key", null);
            String pin = sharedpreferences.getString("pin", null);


            // The account fields show only when a name is stored; the lock label below is named
            // whether or not anyone is signed in.
            if (LoginActivity.name != null && !LoginActivity.name.equals("")) {
                tvName.setText(LoginActivity.name);
                tvBackupID.setText(LoginActivity.email);
                // thumbnail(0.5f) first shows a half-resolution copy while the full picture loads.
                // DiskCacheStrategy.ALL keeps both the source and the resized image on disk, so
                // reopening settings avoids a new download.
                Glide.with(getApplicationContext()).load(LoginActivity.pic)
                        .thumbnail(0.5f)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivIcon);
            }

            if (key != null && !key.equals("")){
                tvLockType.setText("Finger Lock");
            }else if (pin != null && !pin.equals("")){
                tvLockType.setText("Pin Lock");
            }
        } catch (RuntimeException e) {
        }
    }

    /**
     * Runs every time the screen returns to the foreground, including after LoginActivity or a
     * lock screen closes. Values those screens stored therefore appear here without restarting the
     * activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            sharedpreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
            LoginActivity.name = sharedpreferences.getString("name", null);
            LoginActivity.email = sharedpreferences.getString("email", null);
            LoginActivity.pic = sharedpreferences.getString("pic", null);
            String key = sharedpreferences.getString("key", null);
            String pin = sharedpreferences.getString("pin", null);

            // The account fields show only when a name is stored; the lock label below is named
            // whether or not anyone is signed in.
            if (LoginActivity.name != null && !LoginActivity.name.equals("")) {
                // With no stored name these three views are not touched, so after signing out they
                // keep whatever account text and image they showed before.
                tvName.setText(LoginActivity.name);
                tvBackupID.setText(LoginActivity.email);
                Glide.with(getApplicationContext()).load(LoginActivity.pic)
                        .thumbnail(0.5f)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivIcon);
            }

            // Neither branch clears the label. If a PIN is later stored as "" with no key, both
            // tests fail, and a label that read Pin Lock keeps saying Pin Lock.
            if (key != null && !key.equals("")){
                tvLockType.setText("Finger Lock");
            }else if (pin != null && !pin.equals("")){
                tvLockType.setText("Pin Lock");
            }
        } catch (RuntimeException e) {
        }
    }
}
