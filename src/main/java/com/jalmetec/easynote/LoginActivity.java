package com.jalmetec.easynote;

import android.accounts.AccountManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * Signs in with one of the device's Google accounts, picked in the platform's account chooser,
 * and keeps it in MyPrefs ("name", "email", "pic") and in the static fields that Settings reads.
 * Signed in, it shows the account and signs out.
 */
public class LoginActivity extends AppCompatActivity {

    private static final int PICK_ACCOUNT = 1;

    public static String name, email, pic;

    private SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        sharedpreferences = getSharedPreferences(MainActivity.MyPREFERENCES, MODE_PRIVATE);

        if (sharedpreferences.getString("name", null) == null) {
            startActivityForResult(AccountManager.newChooseAccountIntent(null, null,
                    new String[]{"com.google"}, null, null, null, null), PICK_ACCOUNT);
            return;
        }

        ((TextView) findViewById(R.id.tv_login_account)).setText(sharedpreferences.getString("name", null)
                + "\n" + sharedpreferences.getString("email", null));
        findViewById(R.id.btn_sign_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.remove("name");
                editor.remove("email");
                editor.remove("pic");
                editor.commit();
                name = null;
                email = null;
                pic = null;
                startActivity(new Intent(LoginActivity.this, SettingsActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_ACCOUNT && resultCode == RESULT_OK && data != null) {
            // A Google account's name is its address; the part before the @ is shown as the name.
            email = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            name = email.split("@")[0];
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("name", name);
            editor.putString("email", email);
            editor.commit();
        }
        finish();
    }
}
