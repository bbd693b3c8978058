/*
 * Command-line entry run through JUnit. It launches the app's launcher activity through App.launch
 * and then prints the visible views of that first screen. print walks the view tree depth first,
 * skipping hidden branches, and writes one line per view that has text, a hint or a content
 * description.
 */
package com.example.camtoolandroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Android's part of the start command (start.sh): starts the manifest's launcher activity as
 * Android would and prints what its screen shows. Not a test: the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Activity activity = App.launch();
        // Advances the main looper's clock by 3 s, so that tasks the screen posted with a delay of
        // up to that long run before printing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        print(activity.getWindow().getDecorView());
    }

    /**
     * A TextView with text prints that text. A TextView with an empty text but a hint prints the
     * hint in brackets. A view that matches neither case prints its content description if it has
     * one.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        // A TextView with neither text nor hint falls through to the content description branch.
        if (view instanceof TextView && (((TextView) view).length() > 0 || ((TextView) view).getHint() != null)) {
            TextView text = (TextView) view;
            System.out.println("  " + view.getClass().getSimpleName() + ": "
                    + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view.getContentDescription() != null) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + view.getContentDescription());
        }
        // Children are printed in layout order, indented the same, so nesting is not shown.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
