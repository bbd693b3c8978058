/*
 * Stand-in for the material stepper library (com.stepstone.stepper), which no registry here
 * serves: only the members that camtool calls, written from its callers. Its views are built in
 * code: a one-line row of step titles that scrolls sideways, the shown step, and Back and Next
 * (Complete on the last step).
 */
package com.stepstone.stepper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stepstone.stepper.adapter.StepperAdapter;

/** Shows the steps of a StepperAdapter one at a time. */
public class StepperLayout extends LinearLayout {

    /** Told when the user completes, fails, changes or leaves the steps. */
    public interface StepperListener {

        void onCompleted(View completeButton);

        void onError(VerificationError verificationError);

        void onStepSelected(int newStepPosition);

        void onReturn();
    }

    private final HorizontalScrollView titleRow;
    private final LinearLayout titles;
    private final FrameLayout content;
    private final Button backButton;
    private final Button nextButton;

    private StepperAdapter adapter;
    /**
     * Null until setListener is called, so pressing Back on the first step or Next on the last
     * before then throws NullPointerException; the library instead starts with a do-nothing
     * listener.
     */
    private StepperListener listener;
    private int offscreenPageLimit;
    private int position;
    private Step currentStep;

    public StepperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        titleRow = new HorizontalScrollView(context);
        titles = new LinearLayout(context);
        titleRow.addView(titles);
        addView(titleRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        content = new FrameLayout(context);
        content.setId(View.generateViewId());
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(context);
        backButton = new Button(context);
        backButton.setText("Back");
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0) {
                    listener.onReturn();
                } else {
                    show(position - 1);
                }
            }
        });
        buttons.addView(backButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        nextButton = new Button(context);
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VerificationError error = currentStep.verifyStep();
                if (error != null) {
                    currentStep.onError(error);
                    listener.onError(error);
                } else if (position == adapter.getCount() - 1) {
                    listener.onCompleted(nextButton);
                } else {
                    show(position + 1);
                }
            }
        });
        buttons.addView(nextButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(StepperAdapter stepperAdapter) {
        adapter = stepperAdapter;
        titles.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView title = new TextView(getContext());
            title.setText((i + 1) + ". " + adapter.getViewModel(i).getTitle());
            title.setSingleLine(true);
            title.setPadding(8, 8, 8, 8);
            titles.addView(title);
        }
        show(0);
    }

    public void setListener(StepperListener stepperListener) {
        listener = stepperListener;
    }

    /** How many steps after the shown one are created ahead of time. */
    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = limit;
        adapter.showStep(content.getId(), position, position + offscreenPageLimit);
    }

    private void show(int newPosition) {
        position = newPosition;
        currentStep = adapter.showStep(content.getId(), position, position + offscreenPageLimit);
        for (int i = 0; i < titles.getChildCount(); i++) {
            ((TextView) titles.getChildAt(i)).setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
        titleRow.scrollTo(titles.getChildAt(position).getLeft(), 0);
        // Labels here are fixed English words, whereas the library takes them from its string
        // resources and lets a step's view model replace them.
        nextButton.setText(position == adapter.getCount() - 1 ? "Complete" : "Next");
        currentStep.onSelected();
        if (listener != null) {
            listener.onStepSelected(position);
        }
    }
}
