/*
 * Builds the third step of the repair stepper. It inflates its own layout and hands six buttons to
 * the new installation step's opensOnClick, so each button starts the same component activity as
 * its counterpart in the new installation job. The fragment keeps no state, and verifyStep always
 * lets the stepper move on.
 */
package com.example.camtoolandroid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.VerificationError;

/**
 * Third step of the repair job, "Other Items": each button opens an installation component screen.
 */
public class StepFragmentThreeJobsRepairs extends Fragment implements Step {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The ids below carry this layout's suffix. They differ from the new installation step's
        // ids only in that suffix.
        View view = inflater.inflate(R.layout.fragment_step_three_jobs_repairs, container, false);

        // The shared helper wires each button to start its component screen when clicked. A
        // missing id gives null here and makes that call throw.
        StepFragmentThreeJobsNewInstallation.opensOnClick(this, view.findViewById(R.id.fuel_button_fragment_step_three_jobs_repairs), FuelInstallationComponentActivity.class);
        StepFragmentThreeJobsNewInstallation.opensOnClick(this, view.findViewById(R.id.dms_button_fragment_step_three_jobs_repairs), DmsInstallationComponentActivity.class);
        StepFragmentThreeJobsNewInstallation.opensOnClick(this, view.findViewById(R.id.immobilizer_button_fragment_step_three_jobs_repairs), ImmobilizerInstallationComponentActivity.class);
        StepFragmentThreeJobsNewInstallation.opensOnClick(this, view.findViewById(R.id.camera_button_fragment_step_three_jobs_repairs), CameraInstallationComponentActivity.class);
        StepFragmentThreeJobsNewInstallation.opensOnClick(this, view.findViewById(R.id.panic_button_button_fragment_step_three_jobs_repairs), PanicButtonInstallationComponentActivity.class);
        StepFragmentThreeJobsNewInstallation.opensOnClick(this, view.findViewById(R.id.buzzer_button_fragment_step_three_jobs_repairs), BuzzerInstallationComponentActivity.class);

        return view;
    }

    /**
     * The components are optional, and each screen stores its own entries, so this step always
     * passes.
     */
    @Nullable
    @Override
    public VerificationError verifyStep() {
        return null;
    }

    /**
     * No work on selection and no error display are needed, because this step never reports a
     * verification error.
     */
    @Override
    public void onSelected() {

    }

    @Override
    public void onError(@NonNull VerificationError error) {

    }
}
