/*
 * Builds one unit-id field and one SIM-number field per unit, using a count the user types, and
 * saves them to "SHARED_PREFS" when the stepper verifies the step. Pressing Generate parses the
 * count into numberOfUnits, clears both lists and rebuilds the fields. verifyStep checks every
 * generated field with allDetailsFilledIn and only then calls storeEntries. onError marks the
 * empty fields. numberOfUnits is the shared loop bound, so both lists must hold exactly that many
 * fields, which Generate guarantees.
 */
package com.example.camtoolandroid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.VerificationError;

import java.util.ArrayList;
import java.util.List;

public class StepFragmentTwoJobsNewInstallation extends Fragment implements Step {

    private EditText numberOfUnitsEditText;
    /**
     * This is the count the fields were last generated from, 0 until Generate succeeds. It does
     * not follow later edits to the count field.
     */
    private int numberOfUnits;
  
    private Button generateButton;
    private LinearLayout editTextsLinearLayout;

    /**
     * The two lists run in parallel: index i holds unit i+1's id field and SIM field.
     */
    private List<EditText> listOfUnitIdEditTexts;
    private List<EditText> listOfSimNumberEditTexts;
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        
        View view = inflater.inflate(R.layout.fragment_step_two_jobs_new_installations,container,false);

        numberOfUnitsEditText = view.findViewById(R.id.number_of_units_edit_text_fragment_step_two_jobs_new_installations);

        generateButton = view.findViewById(R.id.generate_button_fragment_step_two_jobs_new_installations);

        editTextsLinearLayout = view.findViewById(R.id.linear_layout_fragment_step_two_jobs_new_installations);
        
        // The default of "1" means pressing Generate straight away creates one field pair.
        numberOfUnitsEditText.setText("1");

        listOfUnitIdEditTexts = new ArrayList<>();
        listOfSimNumberEditTexts = new ArrayList<>();

        // Starting at 0 makes verifyStep fail until Generate has been pressed with a positive
        // count.
        numberOfUnits = 0;

        generateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a whole number that fits an int is taken as the count.
                if (!numberOfUnitsEditText.getText().toString().matches("\\d{1,9}")) {
                    Toast.makeText(getContext(), "Please enter the number of units", Toast.LENGTH_LONG).show();
                } else {
                    // Both lists are cleared before the new fields are appended. Otherwise index i
                    // would still point at fields from the previous generation. For example,
                    // generating 3 and then 2 leaves exactly two pairs.
                    listOfUnitIdEditTexts.clear();
                    listOfSimNumberEditTexts.clear();

                    // "0" passes the pattern and gives no fields, so verifyStep then reports
                    // missing details.
                    numberOfUnits = Integer.valueOf(numberOfUnitsEditText.getText().toString());

                    generateUnitEditTexts();
                }
            }
        });

        return view;
    }

    @Override
    public VerificationError verifyStep() {
        // Entries are stored only after every field passes, so the preferences hold the last
        // successfully verified set.
        if (!allDetailsFilledIn()) {
            return new VerificationError("Please fill in all the details");
        } else {
            storeEntries();
            return null;
        }
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void onError(@NonNull VerificationError error) {
        // This marks every empty field at once, while allDetailsFilledIn stops at the first empty
        // one.
        for (int i = 0; i < numberOfUnits; i++) {
            if (listOfUnitIdEditTexts.get(i).getText().toString().equalsIgnoreCase("")) {
                listOfUnitIdEditTexts.get(i).setError("This field is required");
            }
            if (listOfSimNumberEditTexts.get(i).getText().toString().equalsIgnoreCase("")) {
                listOfSimNumberEditTexts.get(i).setError("This field is required");
            }
        }
    }

    /**
     * The caller must clear both lists first, because this method only appends. Each unit adds its
     * id field and then its SIM field, with hints numbered from 1.
     */
    private void generateUnitEditTexts() {
        editTextsLinearLayout.removeAllViews();

        for (int i = 0; i < numberOfUnits; i++) {
            EditText editTextUnitId = new EditText(getContext());
            editTextUnitId.setHint("Unit " + (i+1) + " Id");
            editTextsLinearLayout.addView(editTextUnitId);
            listOfUnitIdEditTexts.add(editTextUnitId);

            EditText editTextSimNumber = new EditText(getContext());
            editTextSimNumber.setHint("Sim Number");
            // The 30 px bottom padding separates one unit's pair from the next.
            editTextSimNumber.setPadding(10,0,0,30);
            editTextsLinearLayout.addView(editTextSimNumber);
            listOfSimNumberEditTexts.add(editTextSimNumber);
        }
    }

    private boolean allDetailsFilledIn() {
        // Emptying the count field after generating fails the check, even when every unit field is
        // filled.
        if (numberOfUnitsEditText.getText().toString().equalsIgnoreCase("")) return false;

        if (numberOfUnits == 0) return false;

        for (int i = 0; i < numberOfUnits; i++) {
            if (listOfUnitIdEditTexts.get(i).getText().toString().equalsIgnoreCase("")) return false;

            if (listOfSimNumberEditTexts.get(i).getText().toString().equalsIgnoreCase("")) return false;
        }

        return true;
    }

    private void storeEntries() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // This stores the count the fields were generated from, not the count field's current text.
        String numberOfUnits = String.valueOf(this.numberOfUnits);
        editor.putString("numberOfUnitsJobsNewInstallation", numberOfUnits);

        for (int i = 0; i < this.numberOfUnits; i++) {
            String unitId = listOfUnitIdEditTexts.get(i).getText().toString();
            // Keys are numbered from 1, e.g. "unitId1JobsNewInstallation". Keys left from an
            // earlier, larger count are not removed, so readers should loop only up to the stored
            // count.
            editor.putString("unitId" + (i+1) + "JobsNewInstallation", unitId);

            String simNumber = listOfSimNumberEditTexts.get(i).getText().toString();
            editor.putString("simNumber" + (i+1) + "JobsNewInstallation", simNumber);
        }

        editor.apply();
    }

}
