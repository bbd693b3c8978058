/*
 * Edits the camera installation entry: a checkbox, an MDVR id and a camera count, each kept in the
 * private "SHARED_PREFS" store. onCreate fills the three views from their keys, defaulting to
 * unchecked and empty text. The submit button writes all three back under the same keys, and the
 * back button closes the screen without saving.
 */
package com.example.camtoolandroid;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

public class CameraInstallationComponentActivity extends Activity {
    private Button backButton;
    private Button submitButton;
    private CheckBox cameraSelected;
    private EditText mdvrIdEditText;
    private EditText numberOfCamerasEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_installation_component);
        backButton = findViewById(R.id.back_button_activity_camera_installation_component);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submitButton = findViewById(R.id.submit_button_activity_camera_installation_component);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                storeEntries();
            }
        });
        cameraSelected = findViewById(R.id.camera_checkbox_activity_camera_installation_component);
        mdvrIdEditText = findViewById(R.id.mdvr_id_edit_text_activity_camera_installation_component);
        numberOfCamerasEditText = findViewById(R.id.number_of_cameras_edit_text_activity_camera_installation_component);
        SharedPreferences preferences = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
        cameraSelected.setChecked(preferences.getBoolean("cameraComponentSelected", false));
        mdvrIdEditText.setText(preferences.getString("mdvrIdCameraComponent", ""));
        // The camera count is kept as a string, not an int, so whatever text was saved comes back
        // unchanged.
        numberOfCamerasEditText.setText(preferences.getString("numberOfCamerasCameraComponent", ""));
    }

    /**
     * All three values are written in one editor and applied together, so the store always gets a
     * matching set from a single submit. Submitting leaves the screen open.
     */
    private void storeEntries() {
        SharedPreferences preferences = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("cameraComponentSelected", cameraSelected.isChecked());
        editor.putString("mdvrIdCameraComponent", mdvrIdEditText.getText().toString());
        // The count is stored exactly as typed, with no parsing, so empty or non-numeric text is
        // saved as it stands.
        editor.putString("numberOfCamerasCameraComponent", numberOfCamerasEditText.getText().toString());
        editor.apply();
    }
}
