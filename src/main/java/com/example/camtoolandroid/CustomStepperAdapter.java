/*
 * Builds a three-step stepper as an AbstractFragmentStepAdapter subclass that the stepper layout
 * queries by position. getCount fixes the count at 3, so createStep and getViewModel are asked for
 * positions 0 to 2, and both methods must keep the same order: 0 contacts, 1 solutions, 2 payment.
 * Each fragment gets its index in its arguments under "POSITION".
 */
package com.example.camtoolandroid;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

public class CustomStepperAdapter extends AbstractFragmentStepAdapter {

    public CustomStepperAdapter(@NonNull FragmentManager fm, @NonNull Context context) {
        super(fm, context);
    }

    @Override
    public Step createStep(@IntRange(from = 0L) int position) {

        if (position == 0) {
            StepFragmentOneContacts step = new StepFragmentOneContacts();

            Bundle b = new Bundle();
            b.putInt("POSITION", position);

            step.setArguments(b);

            return step;

        }//if

        else if (position == 1) {
            StepFragmentTwoSolutions step = new StepFragmentTwoSolutions();

            Bundle b = new Bundle();
            b.putInt("POSITION", position);

            step.setArguments(b);

            return step;


        }//else if

        else if (position == 2) {
            StepFragmentThreePayment step = new StepFragmentThreePayment();

            Bundle b = new Bundle();
            b.putInt("POSITION", position);

            step.setArguments(b);

            return step;
        }//else if

        else {
            StepFragmentOneContacts step = new StepFragmentOneContacts();

            Bundle b = new Bundle();
            b.putInt("POSITION", position);

            step.setArguments(b);

            return step;

        }//else

    }//createStep

    @NonNull
    @Override
    public StepViewModel getViewModel(@IntRange(from = 0L) int position) {

        // Step titles shown in the tabs
        if (position == 0) {
            return new StepViewModel.Builder(context)
                    .setTitle("Contacts")
                    .create();
        }//if

        else if (position == 1) {
            return new StepViewModel.Builder(context)
                    .setTitle("Solutions")
                    .create();
        }//else if

        else if (position==2){
            return new StepViewModel.Builder(context)
                    .setTitle("Pay")
                    .create();

        }//else if

        else {
            return new StepViewModel.Builder(context)
                    .setTitle("Title")
                    .create();
        }//else
    }//get view model

    @Override
    public int getCount() {
        // Must equal the number of explicit branches above; raising it without adding a case would
        // show the fallback step.
        return 3;
    }
}//CustomStepperAdapter
