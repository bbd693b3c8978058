/*
 * Stand-in for the material stepper library (com.stepstone.stepper), which no registry here
 * serves: only the members that camtool calls, written from its callers.
 */
package com.stepstone.stepper.adapter;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.viewmodel.StepViewModel;

/** Supplies a StepperLayout with its steps. */
public interface StepperAdapter {

    Step createStep(int position);

    StepViewModel getViewModel(int position);

    int getCount();

    /**
     * Makes sure the steps up to lastPosition exist in the container with the given id, and shows
     * the one at position while hiding the others. Returns the shown step.
     */
    Step showStep(int containerId, int position, int lastPosition);
}
