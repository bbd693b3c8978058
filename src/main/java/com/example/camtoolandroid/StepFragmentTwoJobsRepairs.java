/*
 * Collects a unit count and builds one Id field and one Sim Number field per unit. When the
 * stepper verifies the step, it stores the count and every pair in the "SHARED_PREFS" preferences.
 * The generate button sets numberOfUnits and rebuilds both field lists together, so verifyStep,
 * onError and storeEntries can all index both lists from 0 to numberOfUnits - 1. Editing the count
 * box without pressing generate leaves the old count and fields in place.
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

public class StepFragmentTwoJobsRepairs extends Fragment implements Step {
    private EditText numberOfUnitsEditText;
    private LinearLayout editTextsLinearLayout;
    private Button generateButton;

    /**
     * Parallel lists: index i holds the fields for unit i + 1, and after each generate both lists
     * have exactly numberOfUnits entries.
     */
    private List<EditText> listOfUnitIdEditTexts;
    private List<EditText> listOfSimNumberEditTexts;

    /**
     * Count last accepted by the generate button. It stays 0 until generate is pressed, which
     * makes verifyStep fail.
     */
    private int numberOfUnits;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_step_two_jobs_repairs, viewGroup, false);

        numberOfUnitsEditText = view.findViewById(R.id.number_of_units_edit_text_fragment_step_two_jobs_repairs);
        generateButton = view.findViewById(R.id.generate_button_fragment_step_two_jobs_repairs);
        editTextsLinearLayout = view.findViewById(R.id.linear_layout_fragment_step_two_jobs_repairs);

        // Prefilled with 1, so a single press of generate yields one Id and Sim pair.
        numberOfUnitsEditText.setText("1");

        listOfUnitIdEditTexts = new ArrayList<>();
        listOfSimNumberEditTexts = new ArrayList<>();

        numberOfUnits = 0;

        generateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a whole number that fits an int is taken as the count.
                if(!numberOfUnitsEditText.getText().toString().matches("\\d{1,9}")){
                    Toast.makeText(getContext(), "Please enter the number of units", Toast.LENGTH_LONG).show();
                } else {
                    // Both lists are emptied before generateUnitEditTexts refills them, so they
                    // never mix old and new fields. "0" passes the pattern and produces no fields,
                    // which allDetailsFilledIn then rejects. "007" parses to 7.
                    listOfUnitIdEditTexts.clear();
                    listOfSimNumberEditTexts.clear();
                    numberOfUnits = Integer.valueOf(numberOfUnitsEditText.getText().toString());
                    generateUnitEditTexts();
                }
            }
        });

        return view;
    }

    @Override
    public VerificationError verifyStep() {
        // Entries are written only when every field is filled; returning null lets the stepper
        // move on.
        if(allDetailsFilledIn()){
            storeEntries();
            return null;
        } else {
            return new VerificationError("Please fill in all the details");
        }
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void onError(@NonNull VerificationError error) {
        // Indexes both lists up to numberOfUnits, relying on them being rebuilt together; only
        // blank fields get an error.
        for(int i = 0; i < numberOfUnits; i++){
            if(listOfUnitIdEditTexts.get(i).getText().toString().equalsIgnoreCase("")){
                listOfUnitIdEditTexts.get(i).setError("This field is required");
            }
            if(listOfSimNumberEditTexts.get(i).getText().toString().equalsIgnoreCase("")){
                listOfSimNumberEditTexts.get(i).setError("This field is required");
            }
        }
    }

    private void generateUnitEditTexts(){
        // Old fields are removed first, so pressing generate twice with 2 leaves Id1, Sim, Id2,
        // Sim rather than eight fields.
        editTextsLinearLayout.removeAllViews();
        for(int i = 0; i < numberOfUnits; i++){
            EditText unitIdEditText = new EditText(getContext());
            unitIdEditText.setHint("Unit " + (i + 1) + " Id");
            editTextsLinearLayout.addView(unitIdEditText);
            listOfUnitIdEditTexts.add(unitIdEditText);

            EditText simNumberEditText = new EditText(getContext());
            simNumberEditText.setHint("Sim Number");
            simNumberEditText.setPadding(10, 0, 0, 30);
            editTextsLinearLayout.addView(simNumberEditText);
            listOfSimNumberEditTexts.add(simNumberEditText);
        }
    }

    private boolean allDetailsFilledIn(){
        // This checks the box's text, not numberOfUnits, so clearing the box after generating
        // still blocks the step.
        if(numberOfUnitsEditText.getText().toString().equalsIgnoreCase("")){
            return false;
        }

        if(numberOfUnits == 0){
            return false;
        }

        for(int i = 0; i < numberOfUnits; i++){
            if(listOfUnitIdEditTexts.get(i).getText().toString().equalsIgnoreCase("") ||
                    listOfSimNumberEditTexts.get(i).getText().toString().equalsIgnoreCase("")){
                return false;
            }
        }

        return true;
    }

    private void storeEntries(){
        // For a count of 2 this writes numberOfUnitsJobsRepairs "2", then unitId1JobsRepairs,
        // simNumber1JobsRepairs, unitId2JobsRepairs and simNumber2JobsRepairs.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("numberOfUnitsJobsRepairs", String.valueOf(numberOfUnits));
        for(int i = 0; i < numberOfUnits; i++){
            editor.putString("unitId" + (i + 1) + "JobsRepairs", listOfUnitIdEditTexts.get(i).getText().toString());
            editor.putString("simNumber" + (i + 1) + "JobsRepairs", listOfSimNumberEditTexts.get(i).getText().toString());
        }

        // apply commits in memory at once and writes to disk in the background.
        editor.apply();
    }
}
