/*
 * Lets the user mark the immobilizer component and keeps that choice in SHARED_PREFS under
 * immobilizerComponentSelected. onCreate restores the checkbox from the stored value, which is
 * false if it was never saved, and the submit button writes the current state back.
 */
package com.example.camtoolandroid;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

public class ImmobilizerInstallationComponentActivity extends Activity {

    private Button backButton, submitButton;
    private CheckBox immobilizerComponentSelected;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immobilizer_installation_component);

        backButton = findViewById(R.id.back_button_activity_immobilizer_installation_component);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submitButton = findViewById(R.id.submit_button_activity_immobilizer_installation_component);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting saves but neither closes the screen nor shows a message; the back
                // button closes without saving.
                storeEntries();

            }
        });

        immobilizerComponentSelected = findViewById(R.id.immobilizer_checkbox_activity_immobilizer_installation_component);
        SharedPreferences sharedPreferences = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
        boolean immobilizerSelected = sharedPreferences.getBoolean("immobilizerComponentSelected", false);
        immobilizerComponentSelected.setChecked(immobilizerSelected);
    }

    /**
     * Writes the checkbox state whether or not it is checked, so unchecking and submitting stores
     * false; apply() updates memory at once and writes to disk in the background.
     */
    private void storeEntries() {
        SharedPreferences sharedPreferences = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("immobilizerComponentSelected", immobilizerComponentSelected.isChecked());
        editor.apply();
    }
}
