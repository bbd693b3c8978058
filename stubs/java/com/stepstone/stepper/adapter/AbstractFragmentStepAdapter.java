/*
 * Stand-in for the material stepper library (com.stepstone.stepper), which no registry here
 * serves: only the members that camtool calls, written from its callers.
 */
package com.stepstone.stepper.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.stepstone.stepper.Step;

/**
 * Steps that are Fragments. Each is created once, added to the FragmentManager under a tag of its
 * position, and from then on only shown or hidden, so it keeps its view and what was typed in it.
 */
public abstract class AbstractFragmentStepAdapter implements StepperAdapter {

    private final FragmentManager fragmentManager;

    protected final Context context;

    public AbstractFragmentStepAdapter(@NonNull FragmentManager fm, @NonNull Context context) {
        this.fragmentManager = fm;
        this.context = context;
    }

    @Override
    public Step showStep(int containerId, int position, int lastPosition) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment shown = null;
        for (int i = 0; i < getCount(); i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(tag(i));
            if (fragment == null && i <= lastPosition) {
                fragment = (Fragment) createStep(i);
                transaction.add(containerId, fragment, tag(i));
            }
            if (fragment == null) {
                continue;
            }
            if (i == position) {
                transaction.show(fragment);
                shown = fragment;
            } else {
                transaction.hide(fragment);
            }
        }
        transaction.commitNow();
        return (Step) shown;
    }

    private static String tag(int position) {
        return "step" + position;
    }
}
