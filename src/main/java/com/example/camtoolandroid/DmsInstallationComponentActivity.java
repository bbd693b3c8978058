/*
 * Edits the DMS installation component entries: a DMS checkbox, a driver-details
 * transmission-status checkbox and an iButton serial number field. onCreate fills the views from
 * the private "SHARED_PREFS" preferences, and the submit button writes the current values back
 * under the same three keys. The back button closes the screen without saving. Values never saved
 * show as unchecked boxes and an empty field.
 */
package com.example.camtoolandroid;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

public class DmsInstallationComponentActivity extends Activity {
    private Button backButton,submitButton;
    /**
     * These views are looked up in onCreate, so storeEntries relies on onCreate having run first.
     */
    private CheckBox dmsSelected;
    private CheckBox transmissionStatusSelected;
    private EditText iButtonSerialNumberEditText;

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dms_installation_component);

        backButton=findViewById(R.id.back_button_activity_dms_installation_component);
        backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Closes the screen; edits not yet submitted are lost, since only storeEntries
                // writes them.
                finish();
            }
        });//onClickListener

        submitButton=findViewById(R.id.submit_button_activity_dms_installation_component);
        submitButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Saves but keeps the screen open, so the user still leaves through the back
                // button.
                storeEntries();
            }
        });//onClickListener

        dmsSelected=findViewById(R.id.dms_checkbox_activity_dms_installation_component);
        transmissionStatusSelected=findViewById(R.id.driver_details_transmission_status_checkbox_activity_dms_installation_component);
        iButtonSerialNumberEditText=findViewById(R.id.ibutton_serial_number_edit_text_activity_dms_installation_component);

        // Keys read here must match those written in storeEntries exactly, or saved values would
        // not reappear.
        SharedPreferences sharedPreferences= getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
        dmsSelected.setChecked(sharedPreferences.getBoolean("dmsComponentSelected",false));
        transmissionStatusSelected.setChecked(sharedPreferences.getBoolean("driverDetailsTransmissionStatusSelectedDmsComponent",false));
        iButtonSerialNumberEditText.setText(sharedPreferences.getString("iButtonSerialNumberDmsComponent",""));

    }//onCreate

    private void storeEntries(){
        SharedPreferences sharedPreferences= getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();

        editor.putBoolean("dmsComponentSelected",dmsSelected.isChecked());
        editor.putBoolean("driverDetailsTransmissionStatusSelectedDmsComponent",transmissionStatusSelected.isChecked());
        editor.putString("iButtonSerialNumberDmsComponent",iButtonSerialNumberEditText.getText().toString());

        // apply updates the in-memory preferences at once and writes to disk in the background
        // without reporting failure, unlike commit.
        editor.apply();

    }//storeEntries
}//DmsInstallationComponentActivity
