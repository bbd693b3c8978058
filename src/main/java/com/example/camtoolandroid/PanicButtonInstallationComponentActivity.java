/*
 * Shows one checkbox for the panic-button component, pre-filled from the
 * "panicButtonComponentSelected" preference, and writes its state back to that preference when
 * submit is pressed. The repair-job submission reads the same key and sends it as
 * "panicButtonSelected".
 */
package com.example.camtoolandroid;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

public class PanicButtonInstallationComponentActivity extends Activity {

    private Button backButton;
    private Button submitButton;
    private CheckBox panicButtonSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panic_button_installation_component);
        backButton = findViewById(R.id.back_button_activity_panic_button_installation_component);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the screen without saving, so an unsaved change to the checkbox is
                // lost.
                finish();
            }
        });

        submitButton = findViewById(R.id.submit_button_activity_panic_button_installation_component);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit only saves the state; the screen stays open.
                storeEntries();
            }
        });

        panicButtonSelected = findViewById(R.id.panic_button_checkbox_activity_panic_button_installation_component);

        SharedPreferences sharedPreferences = getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
        panicButtonSelected.setChecked(sharedPreferences.getBoolean("panicButtonComponentSelected", false));
    }

    private void storeEntries () {
        SharedPreferences sharedPreferences = getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // apply updates the in-memory preferences at once, so any screen that reads the key
        // afterwards sees the new value.
        editor.putBoolean("panicButtonComponentSelected", panicButtonSelected.isChecked());
        editor.apply();
    }
}
