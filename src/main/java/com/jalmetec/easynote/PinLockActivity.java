package com.jalmetec.easynote;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Sets the PIN that the lock dialogs compare against, stored as "pin" in the "MyPrefs"
 * preferences.
 */
public class PinLockActivity extends AppCompatActivity {

    private EditText etNewPin,etConPin;
    private String newPin,conPin;
    private SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_lock);

        etNewPin = findViewById(R.id.et_new_pin);
        etConPin = findViewById(R.id.et_new_con_pin);


        etNewPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                newPin = etNewPin.getText().toString();
            }
        });

        etConPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Saving is triggered only from the confirm field. After each edit both fields are
            // re-read, and as soon as they match the PIN is stored and the screen closes. With new
            // "1234", confirm "12" shows the error and "1234" saves. Editing only the first field
            // never saves, and neither does an empty confirm field.
            @Override
            public void afterTextChanged(Editable s) {

                newPin = etNewPin.getText().toString();
                conPin = etConPin.getText().toString();

                if(!newPin.equals(conPin))
                {
                    etConPin.setError("Pin not matched !");
                }
                else if (!conPin.equals("")) {
                    Toast.makeText(PinLockActivity.this, "Pin Saved Successfully", Toast.LENGTH_SHORT).show();
                    sharedpreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("pin", conPin);
                    // An empty "key" leaves the PIN as the lock in force
                    editor.putString("key", "");
                    // commit writes synchronously, so the PIN is stored before finish runs.
                    editor.commit();
                    finish();
                }
            }
        });
    }
}
