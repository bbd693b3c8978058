/*
 * Menu screen with two buttons, each starting a stepper activity through an explicit intent: one
 * for a new installation job and one for a repair job. This screen stays under the started
 * stepper. It keeps no state beyond the two button fields, and both ids must exist in the layout,
 * or onCreate fails when it sets a listener.
 */
package com.example.camtoolandroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Jobs menu: it opens a new installation job or a repair job.
 */
public class JobsActivity extends Activity {

    private Button newInstallationButton, repairsButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the lookups below, because findViewById only searches
        // views that are already inflated.
        setContentView(R.layout.activity_jobs);

        newInstallationButton = findViewById(R.id.new_installation_button_jobs_activity);
        newInstallationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JobsActivity.this, JobsNewInstallationsStepperActivity.class);
                startActivity(intent);
            }
        });

        repairsButton = findViewById(R.id.repairs_button_jobs_activity);
        repairsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JobsActivity.this, JobsRepairsStepperActivity.class);
                startActivity(intent);
            }
        });
    }
}
