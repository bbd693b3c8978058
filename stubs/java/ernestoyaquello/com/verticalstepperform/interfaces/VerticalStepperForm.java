/*
 * Stand-in for the vertical stepper form library (ernestoyaquello.com.verticalstepperform), which
 * no registry here serves: only the members that camtool calls, written from its callers.
 */
package ernestoyaquello.com.verticalstepperform.interfaces;

import android.view.View;

/** What a VerticalStepperFormLayout asks of the screen that holds it. */
public interface VerticalStepperForm {

    /** The content of step stepNumber. */
    View createStepContentView(int stepNumber);

    /** Step stepNumber has been opened; the last, confirmation step is number of titles. */
    void onStepOpening(int stepNumber);

    /** The confirmation step's button was pressed. */
    void sendData();
}
