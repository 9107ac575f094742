/*
 * Receives fingerprint scan results and, on success, closes the calling activity and opens the
 * locked note's editor. Each of the four callbacks passes a message and a success flag to update,
 * which shows the message as a toast and sets the static finger flag. The note to open is read
 * from FingerPrintActivity's static fields, so those must be filled before startAuth is called.
 * The context must be an Activity, because update casts it to one.
 */
package com.jalmetec.easynote;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

@TargetApi(Build.VERSION_CODES.M)
public class FingerPrintHandler extends FingerprintManager.AuthenticationCallback {

    private Context context;
    /**
     * Set to true only by a successful scan and reset to false on every other result.
     */
    public static boolean finger=false;



    public FingerPrintHandler(Context context) {
        this.context= context;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        update("Fingerprint Authentication error\n" + errString, false);
    }

    @Override
    public void onAuthenticationFailed() {
        update("Fingerprint Authentication failed.", false);
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        update("Fingerprint Authentication help\n" + helpString, false);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        update("Fingerprint Authentication succeeded.", true);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {
        CancellationSignal cancellationSignal = new CancellationSignal();
        // Without the fingerprint permission the scan never starts and no callback fires.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Flags 0 and a null handler mean the callbacks are delivered on the main thread.
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    /**
     * The type field chooses the editor: textnote opens CreateNewTextActivity, checklist opens
     * CreateNewCheckListActivity, and any other value opens nothing. Every note field is forwarded
     * under the extra keys that CreateNewTextActivity reads in onCreate.
     */
    public void update(String errString, Boolean success){
        Toast.makeText(context, errString, Toast.LENGTH_SHORT).show();
        finger=false;
        if (success){
            finger=true;
            ((Activity)context).finish();

            if (finger){
                // A null id means no note was chosen, so only the finish happens.
                if (FingerPrintActivity.id!=null) {
                    if (FingerPrintActivity.type.equals("textnote")){


                        Intent intent= new Intent(context,CreateNewTextActivity.class);
                        intent.putExtra("id",FingerPrintActivity.id);
                        intent.putExtra("title", FingerPrintActivity.title);
                        intent.putExtra("content", FingerPrintActivity.content);
                        intent.putExtra("datetime", FingerPrintActivity.date);
                        intent.putExtra("modifydate", FingerPrintActivity.modifyDate);
                        intent.putExtra("color", FingerPrintActivity.color);
                        intent.putExtra("type", FingerPrintActivity.type);
                        intent.putExtra("archive", FingerPrintActivity.archive);
                        intent.putExtra("lock", FingerPrintActivity.lock);

                        context.startActivity(intent);



                    }else if(FingerPrintActivity.type.equals("checklist")){


                        Intent intent= new Intent(context,CreateNewCheckListActivity.class);
                        intent.putExtra("id",FingerPrintActivity.id);
                        intent.putExtra("title", FingerPrintActivity.title);
                        intent.putExtra("content", FingerPrintActivity.content);
                        intent.putExtra("datetime", FingerPrintActivity.date);
                        intent.putExtra("modifydate", FingerPrintActivity.modifyDate);
                        intent.putExtra("color", FingerPrintActivity.color);
                        intent.putExtra("type", FingerPrintActivity.type);
                        intent.putExtra("archive", FingerPrintActivity.archive);
                        intent.putExtra("lock", FingerPrintActivity.lock);

                        context.startActivity(intent);


                    }
                }
            }
        }
    }
}
