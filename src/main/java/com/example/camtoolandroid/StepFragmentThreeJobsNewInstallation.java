package com.example.camtoolandroid;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.VerificationError;

/**
 * Third step of the new installation job: each button opens an installation component screen.
 */
public class StepFragmentThreeJobsNewInstallation extends Fragment implements Step {

    private Button fuelButton, dmsButton, immobilizerButton, cameraButton, panicButtonButton, buzzerButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step_three_jobs_new_installations, container, false);

        fuelButton = view.findViewById(R.id.fuel_button_fragment_step_three_jobs_new_installations);
        fuelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), FuelInstallationComponentActivity.class));
            }
        });

        dmsButton = view.findViewById(R.id.dms_button_fragment_step_three_jobs_new_installations);
        dmsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), DmsInstallationComponentActivity.class));
            }
        });

        immobilizerButton = view.findViewById(R.id.immobilizer_button_fragment_step_three_jobs_new_installations);
        immobilizerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), ImmobilizerInstallationComponentActivity.class));
            }
        });

        cameraButton = view.findViewById(R.id.camera_button_fragment_step_three_jobs_new_installations);
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), CameraInstallationComponentActivity.class));
            }
        });

        panicButtonButton = view.findViewById(R.id.panic_button_button_fragment_step_three_jobs_new_installations);
        panicButtonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), PanicButtonInstallationComponentActivity.class));
            }
        });

        buzzerButton = view.findViewById(R.id.buzzer_button_fragment_step_three_jobs_new_installations);
        buzzerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), BuzzerInstallationComponentActivity.class));
            }
        });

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

    @Override
    public void onSelected() {

    }

    @Override
    public void onError(@NonNull VerificationError error) {

    }
}
