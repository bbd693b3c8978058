/*
 * Shows one checkbox whose state is kept in the private "SHARED_PREFS" store under
 * "buzzerComponentEnabled". onCreate sets the box from that key, and the submit button writes the
 * current state back; the back button closes the screen without saving.
 */
package com.example.camtoolandroid;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

public class BuzzerInstallationComponentActivity extends Activity { 
    private Button backButton;
    private Button submitButton;
    private CheckBox buzzerComponentSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buzzer_installation_component);
        backButton = findViewById(R.id.back_button_activity_buzzer_installation_component);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submitButton = findViewById(R.id.submit_button_activity_buzzer_installation_component);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storeEntries();
            }
        });
        buzzerComponentSelected = findViewById(R.id.buzzer_checkbox_activity_buzzer_installation_component);
        SharedPreferences preferences = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
        // The box starts unchecked when the key has never been stored.
        buzzerComponentSelected.setChecked(preferences.getBoolean("buzzerComponentEnabled", false));
    }

    /**
     * Submitting stores the state but leaves the screen open, so repeated submits just overwrite
     * the same key.
     */
    private void storeEntries() {
        SharedPreferences preferences = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("buzzerComponentEnabled", buzzerComponentSelected.isChecked());
        editor.apply();
    }
}
