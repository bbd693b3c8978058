/*
 * Shows a summary of six solution categories read from the "SHARED_PREFS" preferences. Each
 * category has a checkbox set from a stored selected flag, a line joining its stored item strings
 * with spaces, and its stored total. A grand total adds all six totals with BigDecimal. Each
 * category's image opens its own activity. onCreateView binds the views and fills them once.
 * onResume rereads the same keys into the same views, so values changed while another activity was
 * in front appear on return, and it then saves the grand total as "totalCart". Verification always
 * passes, and the other stepper callbacks do nothing.
 */
package com.example.camtoolandroid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.VerificationError;

import java.math.BigDecimal;

/**
 * Implements Step so the stepper can host it as a page; the page itself accepts no input that
 * needs checking.
 */
public class StepFragmentTwoSolutions extends Fragment implements Step {
    /**
     * Every category keeps four views: a checkbox for its selected flag, an items line, a total
     * line and an image that opens its activity. They are kept as fields so onResume can refresh
     * them without looking them up again.
     */
    private CheckBox basicTrackingSelectedCheckbox;
    private TextView basicTrackingItemsTextView;
    private TextView basicTrackingTotalTextView;
    private ImageView specifyBasicTracking;

    private CheckBox ectsSelectedCheckbox;
    private TextView ectsItemsTextView;
    private TextView ectsTotalTextView;
    private ImageView specifyEcts;

    private CheckBox fuelMonitoringSelectedCheckbox;
    private TextView fuelMonitoringItemsTextView;
    private TextView fuelMonitoringTotalTextView;
    private ImageView specifyFuelMonitoring;

    private CheckBox driverMgmtSystemSelectedCheckbox;
    private TextView driverMgmtSystemItemsTextView;
    private TextView driverMgmtSystemTotalTextView;
    private ImageView specifyDriverMgmtSystem;

    private CheckBox accessoriesSelectedCheckbox;
    private TextView accessoriesItemsTextView;
    private TextView accessoriesTotalTextView;
    private ImageView specifyAccessories;

    private CheckBox valueAddedServicesSelectedCheckbox;
    private TextView valueAddedServicesItemsTextView;
    private TextView valueAddedServicesTotalTextView;
    private ImageView specifyValueAddedServices;

    /**
     * Grand total line; it shows the sum of the six category totals.
     */
    private TextView totalTextView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_step_two_solutions, viewGroup, false);

        // Totals default to "0", so a category never stored adds nothing to the sum. Items default
        // to "", so an unset category shows only the separating spaces.
        SharedPreferences sharedPreferences = view.getContext().getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);

        // Keys follow the pattern category plus ItemSelected, ItemOne, ItemTwo and so on, plus
        // Total; onResume reads exactly the same keys.
        boolean basicTrackingItemSelected = sharedPreferences.getBoolean("basicTrackingItemSelected", false);
        String basicTrackingItemOne = sharedPreferences.getString("basicTrackingItemOne", "");
        String basicTrackingItemTwo = sharedPreferences.getString("basicTrackingItemTwo", "");
        // Each stored total must be a decimal string that BigDecimal can parse, such as "12.50".
        // Anything else makes the BigDecimal constructor in the grand total throw
        // NumberFormatException while the view is being created.
        String basicTrackingTotal = sharedPreferences.getString("basicTrackingTotal", "0");

        boolean ectsItemSelected = sharedPreferences.getBoolean("ectsItemSelected", false);
        String ectsItemOne = sharedPreferences.getString("ectsItemOne", "");
        String ectsItemTwo = sharedPreferences.getString("ectsItemTwo", "");
        String ectsTotal = sharedPreferences.getString("ectsTotal", "0");

        boolean fuelMonitoringItemSelected = sharedPreferences.getBoolean("fuelMonitoringItemSelected", false);
        String fuelMonitoringItemOne = sharedPreferences.getString("fuelMonitoringItemOne", "");
        String fuelMonitoringItemTwo = sharedPreferences.getString("fuelMonitoringItemTwo", "");
        String fuelMonitoringItemThree = sharedPreferences.getString("fuelMonitoringItemThree", "");
        String fuelMonitoringTotal = sharedPreferences.getString("fuelMonitoringTotal", "0");

        boolean driverMgmtSystemItemSelected = sharedPreferences.getBoolean("driverMgmtSystemItemSelected", false);
        String driverMgmtSystemItemOne = sharedPreferences.getString("driverMgmtSystemItemOne", "");
        String driverMgmtSystemItemTwo = sharedPreferences.getString("driverMgmtSystemItemTwo", "");
        String driverMgmtSystemTotal = sharedPreferences.getString("driverMgmtSystemTotal", "0");

        boolean accessoriesItemSelected = sharedPreferences.getBoolean("accessoriesItemSelected", false);
        String accessoriesItemOne = sharedPreferences.getString("accessoriesItemOne", "");
        String accessoriesItemTwo = sharedPreferences.getString("accessoriesItemTwo", "");
        String accessoriesItemThree = sharedPreferences.getString("accessoriesItemThree", "");
        String accessoriesItemFour = sharedPreferences.getString("accessoriesItemFour", "");
        String accessoriesItemFive = sharedPreferences.getString("accessoriesItemFive", "");
        String accessoriesTotal = sharedPreferences.getString("accessoriesTotal", "0");

        boolean valueAddedServicesItemSelected = sharedPreferences.getBoolean("valueAddedServicesItemSelected",
                false);
        String valueAddedServicesItemOne = sharedPreferences.getString("valueAddedServicesItemOne", "");
        String valueAddedServicesItemTwo = sharedPreferences.getString("valueAddedServicesItemTwo", "");
        String valueAddedServicesItemThree = sharedPreferences.getString("valueAddedServicesItemThree", "");
        String valueAddedServicesTotal = sharedPreferences.getString("valueAddedServicesTotal", "0");

        // Found views are kept in fields because onResume reuses them; it can only do so after
        // this method has run.
        basicTrackingSelectedCheckbox =
                view.findViewById(R.id.basic_tracking_selected_checkbox_fragment_step_two_solutions);
        // The explicit else unchecks the box when the flag is false or was never stored.
        if(basicTrackingItemSelected){
            basicTrackingSelectedCheckbox.setChecked(true);
        } else {
            basicTrackingSelectedCheckbox.setChecked(false);
        }
        basicTrackingItemsTextView =
                view.findViewById(R.id.basic_tracking_items_textview_fragment_step_two_solutions);
        // Items are joined with single spaces even when empty: "A" and "" give "A ", and two empty
        // items give " ".
        basicTrackingItemsTextView.setText(basicTrackingItemOne + " " + basicTrackingItemTwo);
        basicTrackingTotalTextView =
                view.findViewById(R.id.basic_tracking_total_textview_fragment_step_two_solutions);
        // The total is shown exactly as stored, not reformatted, so "12.5" stays "12.5".
        basicTrackingTotalTextView.setText("Total: " + basicTrackingTotal);

        ectsSelectedCheckbox =
                view.findViewById(R.id.ects_selected_checkbox_fragment_step_two_solutions);
        if(ectsItemSelected){
            ectsSelectedCheckbox.setChecked(true);
        } else {
            ectsSelectedCheckbox.setChecked(false);
        }
        ectsItemsTextView =
                view.findViewById(R.id.ects_items_textview_fragment_step_two_solutions);
        // ECTS has two item keys, like basic tracking.
        ectsItemsTextView.setText(ectsItemOne + " " + ectsItemTwo);
        ectsTotalTextView =
                view.findViewById(R.id.ects_total_textview_fragment_step_two_solutions);
        ectsTotalTextView.setText("Total: " + ectsTotal);

        fuelMonitoringSelectedCheckbox =
                view.findViewById(R.id.fuel_monitoring_selected_checkbox_fragment_step_two_solutions);
        if(fuelMonitoringItemSelected){
            fuelMonitoringSelectedCheckbox.setChecked(true);
        } else {
            fuelMonitoringSelectedCheckbox.setChecked(false);
        }
        fuelMonitoringItemsTextView =
                view.findViewById(R.id.fuel_monitoring_items_textview_fragment_step_two_solutions);
        // Fuel monitoring joins three item keys.
        fuelMonitoringItemsTextView.setText(fuelMonitoringItemOne + " " + fuelMonitoringItemTwo
                + " " + fuelMonitoringItemThree);
        fuelMonitoringTotalTextView =
                view.findViewById(R.id.fuel_monitoring_total_textview_fragment_step_two_solutions);
        fuelMonitoringTotalTextView.setText("Total: " + fuelMonitoringTotal);

        driverMgmtSystemSelectedCheckbox =
                view.findViewById(R.id.driver_mgmt_system_selected_checkbox_fragment_step_two_solutions);
        if(driverMgmtSystemItemSelected){
            driverMgmtSystemSelectedCheckbox.setChecked(true);
        } else {
            driverMgmtSystemSelectedCheckbox.setChecked(false);
        }
        driverMgmtSystemItemsTextView =
                view.findViewById(R.id.driver_mgmt_system_items_textview_fragment_step_two_solutions);
        // Driver management system joins two item keys.
        driverMgmtSystemItemsTextView.setText(driverMgmtSystemItemOne
                + " " + driverMgmtSystemItemTwo);
        driverMgmtSystemTotalTextView =
                view.findViewById(R.id.driver_mgmt_system_total_textview_fragment_step_two_solutions);
        driverMgmtSystemTotalTextView.setText("Total: " + driverMgmtSystemTotal);

        accessoriesSelectedCheckbox =
                view.findViewById(R.id.accessories_selected_checkbox_fragment_step_two_solutions);
        if(accessoriesItemSelected){
            accessoriesSelectedCheckbox.setChecked(true);
        } else {
            accessoriesSelectedCheckbox.setChecked(false);
        }
        accessoriesItemsTextView =
                view.findViewById(R.id.accessories_items_textview_fragment_step_two_solutions);
        // Accessories joins five item keys, so five empty values show as four spaces.
        accessoriesItemsTextView.setText(accessoriesItemOne + " " + accessoriesItemTwo
                + " " + accessoriesItemThree + " " + accessoriesItemFour
                + " " + accessoriesItemFive);
        accessoriesTotalTextView =
                view.findViewById(R.id.accessories_total_textview_fragment_step_two_solutions);
        accessoriesTotalTextView.setText("Total: " + accessoriesTotal);

        valueAddedServicesSelectedCheckbox =
                view.findViewById(R.id.value_added_services_selected_checkbox_fragment_step_two_solutions);
        if(valueAddedServicesItemSelected){
            valueAddedServicesSelectedCheckbox.setChecked(true);
        } else {
            valueAddedServicesSelectedCheckbox.setChecked(false);
        }
        valueAddedServicesItemsTextView =
                view.findViewById(R.id.value_added_services_items_textview_fragment_step_two_solutions);
        // Value added services joins three item keys.
        valueAddedServicesItemsTextView.setText(valueAddedServicesItemOne + " "
                + valueAddedServicesItemTwo + " " + valueAddedServicesItemThree);
        valueAddedServicesTotalTextView =
                view.findViewById(R.id.value_added_services_total_textview_fragment_step_two_solutions);
        valueAddedServicesTotalTextView.setText("Total: " + valueAddedServicesTotal);

        // The six images differ only in the activity they start. Nothing is passed to them and no
        // result is read back; the refresh on return comes from onResume.
        specifyBasicTracking = view.findViewById(R.id.specify_basic_tracking_button_fragment_step_two_solutions);
        specifyBasicTracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is started through the fragment so this page stays underneath and
                // resumes when the user goes back.
                Intent intent = new Intent(v.getContext(), BasicGsmTrackingActivity.class);
                StepFragmentTwoSolutions.this.startActivity(intent);
            }
        });

        specifyEcts = view.findViewById(R.id.specify_ects_button_fragment_step_two_solutions);
        specifyEcts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the ECTS activity.
                Intent intent = new Intent(v.getContext(), GsmEctsActivity.class);
                StepFragmentTwoSolutions.this.startActivity(intent);
            }
        });

        specifyFuelMonitoring = view.findViewById(R.id.specify_fuel_monitoring_button_fragment_step_two_solutions);
        specifyFuelMonitoring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the fuel monitoring activity.
                Intent intent = new Intent(v.getContext(), FuelMonitoringRodActivity.class);
                StepFragmentTwoSolutions.this.startActivity(intent);
            }
        });

        specifyDriverMgmtSystem = view.findViewById(R.id.specify_driver_mgmt_system_button_fragment_step_two_solutions);
        specifyDriverMgmtSystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the driver management system activity.
                Intent intent = new Intent(v.getContext(), DriverMgmtSystemActivity.class);
                StepFragmentTwoSolutions.this.startActivity(intent);
            }
        });

        specifyAccessories = view.findViewById(R.id.specify_accessories_button_fragment_step_two_solutions);
        specifyAccessories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the accessories activity.
                Intent intent = new Intent(v.getContext(), AccessoriesActivity.class);
                StepFragmentTwoSolutions.this.startActivity(intent);
            }
        });

        specifyValueAddedServices = view.findViewById(R.id.specify_value_added_services_button_fragment_step_two_solutions);
        specifyValueAddedServices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the value added services activity.
                Intent intent = new Intent(v.getContext(), ValueAddedServicesActivity.class);
                StepFragmentTwoSolutions.this.startActivity(intent);
            }
        });

        // Grand total line; it is filled here and refreshed on every resume.
        totalTextView =
                view.findViewById(R.id.total_text_view_fragment_step_two_solutions);
        // All six totals are added whether or not their selected flag is set. BigDecimal keeps the
        // larger scale, so "10.50" + "0" + "3" + "0" + "0" + "1.25" gives 14.75, and "10.50" + "3"
        // alone would give 13.50.
        BigDecimal total = new BigDecimal(basicTrackingTotal).add(new BigDecimal(ectsTotal)).add(new BigDecimal(fuelMonitoringTotal))
                .add(new BigDecimal(driverMgmtSystemTotal)).add(new BigDecimal(accessoriesTotal)).add(new BigDecimal(valueAddedServicesTotal));
        // The first fill does not store the sum; "totalCart" is written only in onResume.
        totalTextView.setText("Total: " + total.toString());

        return view;
    }

    @Override
    public void onResume() {
        // The framework requires super.onResume to be called; it comes before any view work.
        super.onResume();

        // getContext returns the host while the fragment is resumed, and it is the same
        // preferences file that onCreateView read.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);

        // Rereads every key with the same defaults as onCreateView, so changes saved by the
        // category activities show up here.
        boolean basicTrackingItemSelected = sharedPreferences.getBoolean("basicTrackingItemSelected", false);
        String basicTrackingItemOne = sharedPreferences.getString("basicTrackingItemOne", "");
        String basicTrackingItemTwo = sharedPreferences.getString("basicTrackingItemTwo", "");
        String basicTrackingTotal = sharedPreferences.getString("basicTrackingTotal", "0");

        boolean ectsItemSelected = sharedPreferences.getBoolean("ectsItemSelected", false);
        String ectsItemOne = sharedPreferences.getString("ectsItemOne", "");
        String ectsItemTwo = sharedPreferences.getString("ectsItemTwo", "");
        String ectsTotal = sharedPreferences.getString("ectsTotal", "0");

        boolean fuelMonitoringItemSelected = sharedPreferences.getBoolean("fuelMonitoringItemSelected", false);
        String fuelMonitoringItemOne = sharedPreferences.getString("fuelMonitoringItemOne", "");
        String fuelMonitoringItemTwo = sharedPreferences.getString("fuelMonitoringItemTwo", "");
        String fuelMonitoringItemThree = sharedPreferences.getString("fuelMonitoringItemThree", "");
        String fuelMonitoringTotal = sharedPreferences.getString("fuelMonitoringTotal", "0");

        boolean driverMgmtSystemItemSelected = sharedPreferences.getBoolean("driverMgmtSystemItemSelected", false);
        String driverMgmtSystemItemOne = sharedPreferences.getString("driverMgmtSystemItemOne", "");
        String driverMgmtSystemItemTwo = sharedPreferences.getString("driverMgmtSystemItemTwo", "");
        String driverMgmtSystemTotal = sharedPreferences.getString("driverMgmtSystemTotal", "0");

        boolean accessoriesItemSelected = sharedPreferences.getBoolean("accessoriesItemSelected", false);
        String accessoriesItemOne = sharedPreferences.getString("accessoriesItemOne", "");
        String accessoriesItemTwo = sharedPreferences.getString("accessoriesItemTwo", "");
        String accessoriesItemThree = sharedPreferences.getString("accessoriesItemThree", "");
        String accessoriesItemFour = sharedPreferences.getString("accessoriesItemFour", "");
        String accessoriesItemFive = sharedPreferences.getString("accessoriesItemFive", "");
        String accessoriesTotal = sharedPreferences.getString("accessoriesTotal", "0");

        boolean valueAddedServicesItemSelected = sharedPreferences.getBoolean("valueAddedServicesItemSelected",
                false);
        String valueAddedServicesItemOne = sharedPreferences.getString("valueAddedServicesItemOne", "");
        String valueAddedServicesItemTwo = sharedPreferences.getString("valueAddedServicesItemTwo", "");
        String valueAddedServicesItemThree = sharedPreferences.getString("valueAddedServicesItemThree", "");
        String valueAddedServicesTotal = sharedPreferences.getString("valueAddedServicesTotal", "0");

        // These fields were bound in onCreateView, which always runs before onResume, so they are
        // set by now.
        if(basicTrackingItemSelected){
            basicTrackingSelectedCheckbox.setChecked(true);
        } else {
            basicTrackingSelectedCheckbox.setChecked(false);
        }
        // Same joining and formatting as onCreateView, so the first display and later refreshes
        // look the same.
        basicTrackingItemsTextView.setText(basicTrackingItemOne + " " + basicTrackingItemTwo);
        basicTrackingTotalTextView.setText("Total: " + basicTrackingTotal);

        if(ectsItemSelected){
            ectsSelectedCheckbox.setChecked(true);
        } else {
            ectsSelectedCheckbox.setChecked(false);
        }
        ectsItemsTextView.setText(ectsItemOne + " " + ectsItemTwo);
        ectsTotalTextView.setText("Total: " + ectsTotal);

        if(fuelMonitoringItemSelected){
            fuelMonitoringSelectedCheckbox.setChecked(true);
        } else {
            fuelMonitoringSelectedCheckbox.setChecked(false);
        }
        fuelMonitoringItemsTextView.setText(fuelMonitoringItemOne + " " + fuelMonitoringItemTwo
                + " " + fuelMonitoringItemThree);
        fuelMonitoringTotalTextView.setText("Total: " + fuelMonitoringTotal);

        if(driverMgmtSystemItemSelected){
            driverMgmtSystemSelectedCheckbox.setChecked(true);
        } else {
            driverMgmtSystemSelectedCheckbox.setChecked(false);
        }
        driverMgmtSystemItemsTextView.setText(driverMgmtSystemItemOne + " " + driverMgmtSystemItemTwo);
        driverMgmtSystemTotalTextView.setText("Total: " + driverMgmtSystemTotal);

        if(accessoriesItemSelected){
            accessoriesSelectedCheckbox.setChecked(true);
        } else {
            accessoriesSelectedCheckbox.setChecked(false);
        }
        accessoriesItemsTextView.setText(accessoriesItemOne + " " + accessoriesItemTwo + " "
                + accessoriesItemThree + " " + accessoriesItemFour + " " + accessoriesItemFive);
        accessoriesTotalTextView.setText("Total: " + accessoriesTotal);

        if(valueAddedServicesItemSelected){
            valueAddedServicesSelectedCheckbox.setChecked(true);
        } else {
            valueAddedServicesSelectedCheckbox.setChecked(false);
        }
        valueAddedServicesItemsTextView.setText(valueAddedServicesItemOne + " "
                + valueAddedServicesItemTwo + " " + valueAddedServicesItemThree);
        valueAddedServicesTotalTextView.setText("Total: " + valueAddedServicesTotal);

        // Recomputed from the freshly read totals, with the same rule that all six are added
        // regardless of their flags.
        BigDecimal total = new BigDecimal(basicTrackingTotal).add(new BigDecimal(ectsTotal)).add(new BigDecimal(fuelMonitoringTotal))
                .add(new BigDecimal(driverMgmtSystemTotal)).add(new BigDecimal(accessoriesTotal)).add(new BigDecimal(valueAddedServicesTotal));
        totalTextView.setText("Total: " + total.toString());

        // Stores the sum as a plain decimal string, e.g. "14.75", overwriting the previous value
        // on each resume.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("totalCart", total.toString());
        // apply saves asynchronously, so the view update above does not wait on disk.
        editor.apply();
    }

    @Override
    public VerificationError verifyStep() {
        return null;
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void onError(@NonNull VerificationError error) {

    }


}
