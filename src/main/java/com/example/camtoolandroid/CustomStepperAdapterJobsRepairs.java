/*
 * Builds a four-step stepper for a repair job: client information, unit information, other items,
 * then photos and details. getCount returns 4, so the stepper requests fragments and tab titles
 * for positions 0 to 3. createStep and getViewModel must agree index by index, and every fragment
 * is handed its own index in its arguments under "POSITION".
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

public class CustomStepperAdapterJobsRepairs extends AbstractFragmentStepAdapter {

    public CustomStepperAdapterJobsRepairs(@NonNull FragmentManager fm, @NonNull Context context) {
        super(fm, context);
    }

    @Override
    public Step createStep(@IntRange(from = 0L) int position) {

        if (position == 0) {
            StepFragmentOneJobsRepairs step = new StepFragmentOneJobsRepairs();

            Bundle b = new Bundle();
            b.putInt("POSITION", position);

            step.setArguments(b);

            return step;

        }//if

        else if (position == 1) {
            StepFragmentTwoJobsRepairs step = new StepFragmentTwoJobsRepairs();

            Bundle b = new Bundle();
            b.putInt("POSITION", position);

            step.setArguments(b);

            return step;


        }//else if

        else if (position == 2) {
            StepFragmentThreeJobsRepairs step = new StepFragmentThreeJobsRepairs();

            Bundle b = new Bundle();
            b.putInt("POSITION", position);

            step.setArguments(b);

            return step;
        }//else if

        else if (position == 3) {
            StepFragmentFourJobsRepairs step = new StepFragmentFourJobsRepairs();

            Bundle b = new Bundle();
            b.putInt("POSITION", position);

            step.setArguments(b);

            return step;

        }//else if

        else {
            StepFragmentOneJobsRepairs step = new StepFragmentOneJobsRepairs();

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
                    .setTitle("Client Information")
                    .create();
        }//if

        else if (position == 1) {
            return new StepViewModel.Builder(context)
                    .setTitle("Unit Information")
                    .create();
        }//else if

        else if (position==2){
            return new StepViewModel.Builder(context)
                    .setTitle("Other Items")
                    .create();

        }//else if

        else if (position==3){
            return new StepViewModel.Builder(context)
                    .setTitle("Photos and Details")
                    .create();

        }//else if

        else {
            return new StepViewModel.Builder(context)
                    .setTitle("Extra")
                    .create();
        }//else
    }//get view model

    @Override
    public int getCount() {
        // Adding a step means raising this and adding a matching case in both methods above.
        return 4;
    }
}//CustomStepperAdapterJobsRepairs
