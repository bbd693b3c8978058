/*
 * Stand-in for the vertical stepper form library (ernestoyaquello.com.verticalstepperform), which
 * no registry here serves: only the members that camtool calls, written from its callers. Its
 * views are built in code: for each step a header, its content, a message line and a Continue
 * button, then a confirmation step whose Confirm button sends the data.
 */
package ernestoyaquello.com.verticalstepperform;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ernestoyaquello.com.verticalstepperform.interfaces.VerticalStepperForm;

/** A vertical list of steps, one open at a time. */
public class VerticalStepperFormLayout extends LinearLayout {

    private VerticalStepperForm form;
    private final List<LinearLayout> bodies = new ArrayList<>();
    private final List<TextView> headers = new ArrayList<>();
    private final List<TextView> messages = new ArrayList<>();
    private int activeStep;

    public VerticalStepperFormLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Marks the open step as completed. */
    public void setActiveStepAsCompleted() {
        setStepAsCompleted(activeStep);
    }

    public void setStepAsCompleted(int stepNumber) {
        messages.get(stepNumber).setVisibility(GONE);
        headers.get(stepNumber).setTextColor(Color.rgb(0x1B, 0x5E, 0x20));
    }

    /** Marks a step as not completed and shows why under it. */
    public void setStepAsUncompleted(int stepNumber, String errorMessage) {
        messages.get(stepNumber).setText(errorMessage);
        messages.get(stepNumber).setVisibility(VISIBLE);
        headers.get(stepNumber).setTextColor(Color.rgb(0xB7, 0x1C, 0x1C));
    }

    private void addStep(String title, View content, String buttonText, OnClickListener onButton) {
        final int stepNumber = headers.size();
        TextView header = new TextView(getContext());
        header.setText((stepNumber + 1) + ". " + title);
        header.setTextSize(18);
        header.setPadding(8, 16, 8, 8);
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openStep(stepNumber);
            }
        });
        addView(header);
        headers.add(header);

        LinearLayout body = new LinearLayout(getContext());
        body.setOrientation(VERTICAL);
        if (content != null) {
            body.addView(content);
        }
        TextView message = new TextView(getContext());
        message.setTextColor(Color.rgb(0xB7, 0x1C, 0x1C));
        message.setVisibility(GONE);
        body.addView(message);
        messages.add(message);
        Button button = new Button(getContext());
        button.setText(buttonText);
        button.setOnClickListener(onButton);
        body.addView(button);
        addView(body);
        bodies.add(body);
    }

    /** Shows step stepNumber, collapses the others, and tells the form. */
    private void openStep(int stepNumber) {
        activeStep = stepNumber;
        for (int i = 0; i < bodies.size(); i++) {
            bodies.get(i).setVisibility(i == stepNumber ? VISIBLE : GONE);
        }
        form.onStepOpening(stepNumber);
    }

    private void init(String[] titles, VerticalStepperForm stepperForm) {
        form = stepperForm;
        for (int i = 0; i < titles.length; i++) {
            final int next = i + 1;
            addStep(titles[i], form.createStepContentView(i), "Continue", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openStep(next);
                }
            });
        }
        addStep("Confirm", null, "Confirm", new OnClickListener() {
            @Override
            public void onClick(View v) {
                form.sendData();
            }
        });
        openStep(0);
    }

    /** Sets up a VerticalStepperFormLayout. */
    public static class Builder {

        private final VerticalStepperFormLayout layout;
        private final String[] titles;
        private final VerticalStepperForm form;

        private Builder(VerticalStepperFormLayout layout, String[] titles, VerticalStepperForm form) {
            this.layout = layout;
            this.titles = titles;
            this.form = form;
        }

        public static Builder newInstance(VerticalStepperFormLayout layout, String[] titles,
                                          VerticalStepperForm form, Activity activity) {
            return new Builder(layout, titles, form);
        }

        /** Looks only: disabled steps keep this layout's plain style. */
        public Builder materialDesignInDisabledSteps(boolean enabled) {
            return this;
        }

        /** Looks only: collapsed steps show no line in this layout. */
        public Builder showVerticalLineWhenStepsAreCollapsed(boolean show) {
            return this;
        }

        /** Looks only: this layout has no bottom navigation. */
        public Builder displayBottomNavigation(boolean display) {
            return this;
        }

        /** Builds every step at once and opens the first. */
        public void init() {
            layout.init(titles, form);
        }
    }
}
