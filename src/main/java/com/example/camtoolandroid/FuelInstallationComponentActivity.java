/*
 * Records a fuel component as two checkboxes plus a variable number of device rows, each a
 * device-type field with suggestions and a serial-number field. Tapping generate reads a count
 * from the number field and rebuilds the rows empty. Tapping submit writes the checkboxes, the
 * count and each row's text to the "SHARED_PREFS" preferences file, and onCreate reads the same
 * keys back to rebuild the rows filled in. The two view lists and numberOfDevices are shared state
 * kept in step: index x in each list is device x+1 in the stored keys, and after either build
 * method both lists hold numberOfDevices entries.
 */
package com.example.camtoolandroid;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class FuelInstallationComponentActivity extends Activity {

    // Views
    private CheckBox fuelSelected;
    private CheckBox fuelTransmissionStatusSelected;
    private EditText numberOfDevicesEditText;
    private LinearLayout deviceDetailsLinearLayout;
    private Button generateButton;
    private Button backButton;
    private Button submitButton;

    // Device Details Views
    private Spinner deviceTypeSpinner;
    private EditText deviceSerialNumberEditText;
    /**
     * Parallel to listOfDeviceSerialNumberEditTexts: entry x of each list belongs to the same row,
     * and storeEntries reads both by that index.
     */
    private List<AutoCompleteTextView> listOfDeviceTypeAutoCompleteTextView;
    private List<EditText> listOfDeviceSerialNumberEditTexts;
    /**
     * The count the current rows were built from, not the live text of the number field; if the
     * user edits the field but never presses generate, submit still stores this value and this
     * many rows.
     */
    private int numberOfDevices;

    // onCreate Method
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuel_installation_component);

        // Back only finishes the activity, so anything not yet submitted is not written to
        // preferences.
        backButton = findViewById(R.id.back_button_activity_fuel_installation_component);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        submitButton = findViewById(R.id.submit_button_activity_fuel_installation_component);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submit saves but leaves the activity open.
                storeEntries();
            }
        });

        numberOfDevicesEditText = findViewById(R.id.number_of_devices_edit_text_fuel_installation_component_activity);
        deviceDetailsLinearLayout = findViewById(R.id.device_details_linear_layout_fuel_installation_component_activity);
        listOfDeviceTypeAutoCompleteTextView = new ArrayList<>();
        listOfDeviceSerialNumberEditTexts = new ArrayList<>();
        numberOfDevices = 0;
        // This default is replaced right away by the stored count read further down.
        numberOfDevicesEditText.setText("0");

        fuelSelected = findViewById(R.id.fuel_checkbox_activity_fuel_installation_component);
        fuelTransmissionStatusSelected = findViewById(R.id.device_transmission_status_checkbox_activity_fuel_installation_component);

        generateButton = findViewById(R.id.generate_button_fuel_installation_component_activity);
        generateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a whole number that fits an int is parsed as the new row count.
                if (!numberOfDevicesEditText.getText().toString().matches("\\d{1,9}"))
                {
                    Toast.makeText(getApplicationContext(), "Please enter the number of devices", Toast.LENGTH_LONG).show();
                }
                else
                {
                    // The build method only appends, so clearing first keeps both lists at the new
                    // count; without it, storeEntries would read the old rows' views, which are no
                    // longer on screen, at the low indexes.
                    listOfDeviceTypeAutoCompleteTextView.clear();
                    listOfDeviceSerialNumberEditTexts.clear();
                    numberOfDevices = Integer.valueOf(numberOfDevicesEditText.getText().toString());
                    generateDeviceDetailsEditTexts();
                }

            }
        });


        // Shared Preferences Section
        SharedPreferences sharedPreferences = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
        // The keys read here must match the ones written in storeEntries; on a first launch the
        // defaults give unchecked boxes and a count of "0", so no rows are built.
        fuelSelected.setChecked(sharedPreferences.getBoolean("fuelComponentSelected", false));
        fuelTransmissionStatusSelected.setChecked(sharedPreferences.getBoolean("fuelTransmissionStatusSelectedFuelComponent", false));
        numberOfDevicesEditText.setText(sharedPreferences.getString("numberOfDevicesFuelComponent", "0"));
        // An empty text skips the parse and leaves numberOfDevices at 0.
        if (!numberOfDevicesEditText.getText().toString().equalsIgnoreCase("")) {
            numberOfDevices = Integer.valueOf(numberOfDevicesEditText.getText().toString());
        }
        // Both lists are still empty from above, so the appended rows line up with indexes 0 to
        // numberOfDevices-1.
        repopulateDeviceDetailsEditTexts();
    }

    // Methods to generate device details
    private void generateDeviceDetailsEditTexts() {
        // Each row adds two children in order, type then serial, so 3 devices give 6 views in the
        // layout and 3 entries in each list; the new rows start empty, and any text typed before
        // is dropped.
        deviceDetailsLinearLayout.removeAllViews();
        for (int x = 0; x < numberOfDevices; ++x) {
            // Device type with suggestions
            AutoCompleteTextView autoCompleteTextViewDeviceType = new AutoCompleteTextView(this);
            autoCompleteTextViewDeviceType.setHint("Device Type");
            // The dropdown offers these as the user types, but the field accepts any other text
            // too.
            String[] suggestions = new String[] {"ARF", "FLS", "ROD", "CANBUS"};
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, suggestions);
            autoCompleteTextViewDeviceType.setAdapter(adapter);
            deviceDetailsLinearLayout.addView(autoCompleteTextViewDeviceType);
            listOfDeviceTypeAutoCompleteTextView.add(autoCompleteTextViewDeviceType);

            // Device Serial Number
            EditText editTextDeviceSerialNumber = new EditText(this);
            editTextDeviceSerialNumber.setHint("Device Serial Number");
            // The bottom padding of 30 px separates one row from the next.
            editTextDeviceSerialNumber.setPadding(10,0,0,30);
            deviceDetailsLinearLayout.addView(editTextDeviceSerialNumber);
            listOfDeviceSerialNumberEditTexts.add(editTextDeviceSerialNumber);
        }
    }

    /**
     * Builds the same rows as generateDeviceDetailsEditTexts but fills each field from
     * storeEntries' keys; it does not clear the lists, so it relies on being called while they are
     * empty, as onCreate does.
     */
    private void repopulateDeviceDetailsEditTexts() {
        deviceDetailsLinearLayout.removeAllViews();
        SharedPreferences sharedPreferences = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
        for (int x = 0; x < numberOfDevices; ++x) {
            // Device type with suggestions, keys are 1-based
            AutoCompleteTextView autoCompleteTextViewDeviceType = new AutoCompleteTextView(this);
            autoCompleteTextViewDeviceType.setHint("Device Type");
            String[] suggestions = new String[] {"ARF", "FLS", "ROD", "CANBUS"};
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, suggestions);
            autoCompleteTextViewDeviceType.setAdapter(adapter);
            deviceDetailsLinearLayout.addView(autoCompleteTextViewDeviceType);
            listOfDeviceTypeAutoCompleteTextView.add(autoCompleteTextViewDeviceType);
            // For x = 0 the key is "deviceType1FuelComponent"; a missing key gives "" and the hint
            // shows instead.
            autoCompleteTextViewDeviceType.setText(sharedPreferences.getString("deviceType" + (x+1) + "FuelComponent", ""));

            // Device Serial Number
            EditText editTextDeviceSerialNumber = new EditText(this);
            editTextDeviceSerialNumber.setHint("Device Serial Number");
            editTextDeviceSerialNumber.setPadding(10,0,0,30);
            deviceDetailsLinearLayout.addView(editTextDeviceSerialNumber);
            listOfDeviceSerialNumberEditTexts.add(editTextDeviceSerialNumber);
            editTextDeviceSerialNumber.setText(sharedPreferences.getString("deviceSerialNumber" + (x+1) + "FuelComponent", ""));
        }
    }

    // Method that stores to shared preferences
    private void storeEntries() {
        // The preference file name and key names must stay identical to those in onCreate and
        // repopulateDeviceDetailsEditTexts, or saved values are not found.
        SharedPreferences sharedPreferences = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // store the data
        editor.putBoolean("fuelComponentSelected", fuelSelected.isChecked());
        editor.putBoolean("fuelTransmissionStatusSelectedFuelComponent", fuelTransmissionStatusSelected.isChecked());
        // The count the rows were built from is stored as text, so onCreate reads it back with getString.
        editor.putString("numberOfDevicesFuelComponent", String.valueOf(numberOfDevices));

        // One pair of keys is written per current row; keys left from a larger earlier count stay
        // in the file but are never read, because reads stop at the stored count.
        for (int x = 0; x < numberOfDevices; ++x) {
            editor.putString("deviceType" + (x+1) + "FuelComponent",
                    listOfDeviceTypeAutoCompleteTextView.get(x).getText().toString());
            editor.putString("deviceSerialNumber" + (x+1) + "FuelComponent",
                    listOfDeviceSerialNumberEditTexts.get(x).getText().toString());
        }


        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later onCreate sees the new values.
        editor.apply();
    }
}
