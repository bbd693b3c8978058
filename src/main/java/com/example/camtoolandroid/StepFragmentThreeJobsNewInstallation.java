/*
 * Builds the third step of the new installation stepper. onCreateView inflates the layout and
 * passes six buttons to opensOnClick: fuel, DMS, immobilizer, camera, panic button and buzzer.
 * Each button then starts its component activity. The repair step's fragment reuses opensOnClick
 * for its own six buttons. This step holds no fields, and its Step callbacks do nothing, so the
 * stepper can leave it at any time.
 */
package com.example.camtoolandroid;

import android.content.Intent;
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
 * Third step of the new installation job: each button opens an installation component screen.
 */
public class StepFragmentThreeJobsNewInstallation extends Fragment implements Step {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_step_three_jobs_new_installations, container, false);

        // Each id must be in this layout: findViewById returns null for a missing one, and
        // opensOnClick then throws when it sets the listener.
        opensOnClick(this, view.findViewById(R.id.fuel_button_fragment_step_three_jobs_new_installations), FuelInstallationComponentActivity.class);
        opensOnClick(this, view.findViewById(R.id.dms_button_fragment_step_three_jobs_new_installations), DmsInstallationComponentActivity.class);
        opensOnClick(this, view.findViewById(R.id.immobilizer_button_fragment_step_three_jobs_new_installations), ImmobilizerInstallationComponentActivity.class);
        opensOnClick(this, view.findViewById(R.id.camera_button_fragment_step_three_jobs_new_installations), CameraInstallationComponentActivity.class);
        opensOnClick(this, view.findViewById(R.id.panic_button_button_fragment_step_three_jobs_new_installations), PanicButtonInstallationComponentActivity.class);
        opensOnClick(this, view.findViewById(R.id.buzzer_button_fragment_step_three_jobs_new_installations), BuzzerInstallationComponentActivity.class);

        return view;
    }

    /**
     * Makes the button open an installation component screen; each screen stores its own entries.
     */
    static void opensOnClick(final Fragment fragment, View button, final Class<?> screen) {
        // The listener captures the fragment rather than its context, so the context is read at
        // click time from the host activity the fragment is attached to then.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The component screen opens above the stepper, which stays underneath and comes
                // back when that screen finishes.
                fragment.startActivity(new Intent(fragment.getContext(), screen));
            }
        });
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
     * There is nothing to prepare when this step is selected, and nothing to show on error, since
     * verifyStep never returns one.
     */
    @Override
    public void onSelected() {

    }

    @Override
    public void onError(@NonNull VerificationError error) {

    }
}
