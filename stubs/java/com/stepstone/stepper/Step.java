/*
 * Stand-in for the material stepper library (com.stepstone.stepper), which no registry here
 * serves: only the members that camtool calls, written from its callers.
 */
package com.stepstone.stepper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** One page of a StepperLayout. */
public interface Step {

    /** Null when the step may be left forwards, else the error to show. */
    @Nullable
    VerificationError verifyStep();

    /** Called when the step is shown. */
    void onSelected();

    /** Called when verifyStep returned an error. */
    void onError(@NonNull VerificationError error);
}
