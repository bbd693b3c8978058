/*
 * Stand-in for the material stepper library (com.stepstone.stepper), which no registry here
 * serves: only the members that camtool calls, written from its callers.
 */
package com.stepstone.stepper;

/** Why a step may not be left. */
public class VerificationError {

    private final String errorMessage;

    public VerificationError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
