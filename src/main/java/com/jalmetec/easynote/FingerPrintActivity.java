package com.jalmetec.easynote;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Asks for a fingerprint. Opened with a locked note's nine extras, FingerPrintHandler opens that
 * note on a successful scan; opened with none (from Settings), a successful scan turns the
 * fingerprint lock on by storing a non-empty "key" in MyPrefs.
 */
public class FingerPrintActivity extends AppCompatActivity {

    /**
     * The note to open after the scan, read by FingerPrintHandler. null where the extra is absent.
     */
    public static String id, title, content, date, modifyDate, color, type, archive, lock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger_print);
        TextView tvStatus = findViewById(R.id.tv_finger_status);

        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        date = getIntent().getStringExtra("datetime");
        modifyDate = getIntent().getStringExtra("modifydate");
        color = getIntent().getStringExtra("color");
        type = getIntent().getStringExtra("type");
        archive = getIntent().getStringExtra("archive");
        lock = getIntent().getStringExtra("lock");
        FingerPrintHandler.finger = false;

        FingerprintManager manager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
        if (manager == null || !manager.isHardwareDetected()) {
            tvStatus.setText("This device has no fingerprint sensor.");
        } else if (checkSelfPermission(Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            tvStatus.setText("Fingerprint permission is not granted.");
        } else if (!manager.hasEnrolledFingerprints()) {
            tvStatus.setText("No fingerprint is enrolled on this device.");
        } else {
            tvStatus.setText("Touch the fingerprint sensor.");
            new FingerPrintHandler(this).startAuth(manager, null);
        }
    }

    /**
     * FingerPrintHandler finishes this screen on a successful scan. With no note to open, that
     * scan sets up the fingerprint lock.
     */
    @Override
    public void finish() {
        if (id == null && FingerPrintHandler.finger) {
            SharedPreferences.Editor editor = getSharedPreferences(MainActivity.MyPREFERENCES, MODE_PRIVATE).edit();
            editor.putString("key", "finger");
            editor.commit();
        }
        super.finish();
    }
}
