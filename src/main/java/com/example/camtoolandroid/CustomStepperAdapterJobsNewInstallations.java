/*
 * Builds a four-step stepper for a new-installation job, in this order: client information, unit
 * information, installation components, then photos and comments. getCount returns 4, so the
 * stepper asks createStep and getViewModel for positions 0 to 3. Both methods map the same index
 * to the same step, and each created fragment receives its index in its arguments under
 * "POSITION".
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

public class CustomStepperAdapterJobsNewInstallations extends AbstractFragmentStepAdapter {

    public CustomStepperAdapterJobsNewInstallations(@NonNull FragmentManager fm, @NonNull Context context) {
        super(fm, context);
    }

    @Override
    public Step createStep(@IntRange(from = 0L) int position) {

        if (position == 0) {
            StepFragmentOneJobsNewInstallation step = new StepFragmentOneJobsNewInstallation();

            Bundle b = new Bundle();
            b.putInt("POSITION", position);

            step.setArguments(b);

            return step;

        }//if

        else if (position == 1) {
            StepFragmentTwoJobsNewInstallation step = new StepFragmentTwoJobsNewInstallation();

            Bundle b = new Bundle();
            b.putInt("POSITION", position);

            step.setArguments(b);

            return step;

        }//else if

        else if (position == 2) {
            StepFragmentThreeJobsNewInstallation step = new StepFragmentThreeJobsNewInstallation();

            Bundle b = new Bundle();
            b.putInt("POSITION", position);

            step.setArguments(b);

            return step;

        }//else if

        else if (position == 3) {
            StepFragmentFourJobsNewInstallation step = new StepFragmentFourJobsNewInstallation();

            Bundle b = new Bundle();
            b.putInt("POSITION", position);

            step.setArguments(b);

            return step;
        }//else if


        else {
            StepFragmentOneJobsNewInstallation step = new StepFragmentOneJobsNewInstallation();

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
                    .setTitle("Installation Components")
                    .create();

        }//else if

        else if (position==3){
            return new StepViewModel.Builder(context)
                    .setTitle("Photos and Comments")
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
        // Bounds the positions the stepper requests; it matches the four explicit branches in each
        // method above.
        return 4;
    }
}//CustomStepperAdapterJobsNewInstallations
