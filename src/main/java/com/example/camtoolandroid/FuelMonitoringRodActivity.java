/*
 * Lets the user set quantities and unit amounts for three fuel monitoring lines and pick a billing
 * schedule. It shows each line total and a grand total, and saves everything to the "SHARED_PREFS"
 * preferences as a cart entry. onCreate restores the saved values and wires up the views. After
 * that, a focus change on any of the six edit fields recomputes all four totals. The update button
 * validates the fields, recomputes the totals and writes quantities, amounts, the total, the
 * schedule and the item labels under the same keys that onCreate reads, so the screen reopens with
 * the last saved cart.
 */
package com.example.camtoolandroid;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;

/**
 * Holds only view references; the cart state lives in the preferences, is read once when the
 * screen is created and is written only by the update button.
 */
public class FuelMonitoringRodActivity extends Activity {

    private ImageView backButtonImageView;
    private Button updateCartButton;

    // Radio buttons for billing
    private RadioButton annualScheduleRadioButton;
    /**
     * With the annual button, these six act as one exclusive choice. Only the click handlers in
     * onCreate enforce this, by clearing the other buttons.
     */
    private RadioButton semiAnnualScheduleRadioButton;
    private RadioButton quaterlyScheduleRadioButton;
    private RadioButton monthlyScheduleRadioButton;
    private RadioButton biWeeklyScheduleRadioButton;
    private RadioButton perTripScheduleRadioButton;

    /**
     * Quantity fields are saved as int, so they must hold whole numbers. Amount fields are saved
     * as the raw text, so a decimal such as "4.5" keeps exactly the digits typed.
     */
    private EditText fuelRodQtyEditText;
    private EditText fuelRodAmountEditText;
    /**
     * The canbus pair is bound to the layout views whose ids contain annualAccessFee.
     */
    private EditText canbusQtyEditText;
    private EditText canbusAmountEditText;
    private EditText onlineFuelMonitoringQtyEditText;
    private EditText onlineFuelMonitoringAmountEditText;

    /**
     * Line totals and the grand total are shown as BigDecimal.toString() text. The grand total
     * text is the value the update button saves.
     */
    private TextView fuelRodTotalTextView;
    private TextView canbusTotalTextView;
    private TextView onlineFuelMonitoringTotalTextView;
    private TextView fuelMonitoringTotalTextView;

    /**
     * Order matters here. Views are looked up before stored values are pushed into them, and the
     * total views must be found before the starting totals are computed. The focus listeners are
     * attached before the total views are assigned; they rely on those fields being set by the
     * time focus first moves.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuel_monitoring_rod);

        backButtonImageView = findViewById(R.id.back_button_fuel_monitoring_rod_activity);

        // Closing the screen drops any unsaved edits, because only the update button writes to
        // preferences.
        backButtonImageView.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Initialize radio buttons
        annualScheduleRadioButton = findViewById(R.id.annual_radio_button_fuel_monitoring_rod_activity);
        // Clicking a RadioButton leaves it checked, so the isChecked guard passes on each click
        // and the other five are cleared. The same pattern repeats for every schedule button
        // below.
        annualScheduleRadioButton.setOnClickListener(new RadioButton.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (annualScheduleRadioButton.isChecked()){
                    annualScheduleRadioButton.setChecked(true);
                    semiAnnualScheduleRadioButton.setChecked(false);
                    quaterlyScheduleRadioButton.setChecked(false);
                    monthlyScheduleRadioButton.setChecked(false);
                    biWeeklyScheduleRadioButton.setChecked(false);
                    perTripScheduleRadioButton.setChecked(false);
                }
            }
        });

        // The annual handler above refers to this field before it is assigned here. That works
        // because handlers run only on clicks, after onCreate has finished.
        semiAnnualScheduleRadioButton = findViewById(R.id.semi_annual_radio_button_fuel_monitoring_rod_activity);
        semiAnnualScheduleRadioButton.setOnClickListener(new RadioButton.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(semiAnnualScheduleRadioButton.isChecked()){
                    annualScheduleRadioButton.setChecked(false);
                    semiAnnualScheduleRadioButton.setChecked(true);
                    quaterlyScheduleRadioButton.setChecked(false);
                    monthlyScheduleRadioButton.setChecked(false);
                    biWeeklyScheduleRadioButton.setChecked(false);
                    perTripScheduleRadioButton.setChecked(false);
                }
            }
        });

        quaterlyScheduleRadioButton = findViewById(R.id.quaterly_radio_button_fuel_monitoring_rod_activity);
        quaterlyScheduleRadioButton.setOnClickListener(new RadioButton.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(quaterlyScheduleRadioButton.isChecked()){
                    annualScheduleRadioButton.setChecked(false);
                    semiAnnualScheduleRadioButton.setChecked(false);
                    quaterlyScheduleRadioButton.setChecked(true);
                    monthlyScheduleRadioButton.setChecked(false);
                    biWeeklyScheduleRadioButton.setChecked(false);
                    perTripScheduleRadioButton.setChecked(false);
                }
            }
        });

        monthlyScheduleRadioButton = findViewById(R.id.monthly_radio_button_fuel_monitoring_rod_activity);
        monthlyScheduleRadioButton.setOnClickListener(new RadioButton.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(monthlyScheduleRadioButton.isChecked()){
                    annualScheduleRadioButton.setChecked(false);
                    semiAnnualScheduleRadioButton.setChecked(false);
                    quaterlyScheduleRadioButton.setChecked(false);
                    monthlyScheduleRadioButton.setChecked(true);
                    biWeeklyScheduleRadioButton.setChecked(false);
                    perTripScheduleRadioButton.setChecked(false);
                }
            }
        });

        biWeeklyScheduleRadioButton = findViewById(R.id.biweekly_radio_button_fuel_monitoring_rod_activity);
        biWeeklyScheduleRadioButton.setOnClickListener(new RadioButton.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(biWeeklyScheduleRadioButton.isChecked()){
                    annualScheduleRadioButton.setChecked(false);
                    semiAnnualScheduleRadioButton.setChecked(false);
                    quaterlyScheduleRadioButton.setChecked(false);
                    monthlyScheduleRadioButton.setChecked(false);
                    biWeeklyScheduleRadioButton.setChecked(true);
                    perTripScheduleRadioButton.setChecked(false);
                }
            }
        });

        // Adding a schedule means adding a clear call to every handler, plus a branch in both the
        // restore chain and the save chain that use the same text.
        perTripScheduleRadioButton = findViewById(R.id.per_trip_radio_button_fuel_monitoring_rod_activity);
        perTripScheduleRadioButton.setOnClickListener(new RadioButton.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(perTripScheduleRadioButton.isChecked()){
                    annualScheduleRadioButton.setChecked(false);
                    semiAnnualScheduleRadioButton.setChecked(false);
                    quaterlyScheduleRadioButton.setChecked(false);
                    monthlyScheduleRadioButton.setChecked(false);
                    biWeeklyScheduleRadioButton.setChecked(false);
                    perTripScheduleRadioButton.setChecked(true);
                }
            }
        });


        // Initialize quantity edit texts
        fuelRodQtyEditText = findViewById(R.id.fuelRodQty_edit_text_fuel_monitoring_rod_activity);
        fuelRodAmountEditText = findViewById(R.id.fuelRodAmount_edit_text_fuel_monitoring_rod_activity);
        canbusQtyEditText = findViewById(R.id.annualAccessFeeQty_edit_text_fuel_monitoring_rod_activity);
        canbusAmountEditText = findViewById(R.id.annualAccessFeeAmount_edit_text_fuel_monitoring_rod_activity);
        onlineFuelMonitoringQtyEditText = findViewById(R.id.onlineFuelMonitoringQty_edit_text_fuel_monitoring_rod_activity);
        onlineFuelMonitoringAmountEditText = findViewById(R.id.onlineFuelMonitoringAmount_edit_text_fuel_monitoring_rod_activity);


        // Get value from shared preferences
        SharedPreferences settings = getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
        int fuelRodQty = settings.getInt("fuelRodQty", 0);
        String fuelRodAmount = settings.getString("fuelRodAmount", "0");
        int canbusQty = settings.getInt("canbusQty", 0);
        String canbusAmount = settings.getString("canbusAmount", "0");
        int onlineFuelMonitoringQty = settings.getInt("onlineFuelMonitoringQty", 0);
        String onlineFuelMonitoringAmount = settings.getString("onlineFuelMonitoringAmount", "0");
        String fuelMonitoringBillingSchedule = settings.getString("fuelMonitoringBillingSchedule", "");

        // Matching ignores case, so a stored "annual" also selects Annual. setChecked does not
        // fire the click handlers, so exclusivity here depends on only one schedule string being
        // stored. The texts, including the spelling "Quaterly", must match the ones written by the
        // update button.
        if(fuelMonitoringBillingSchedule.equalsIgnoreCase("Annual")){
            annualScheduleRadioButton.setChecked(true);
        } else if(fuelMonitoringBillingSchedule.equalsIgnoreCase("Semi-Annual")) {
            semiAnnualScheduleRadioButton.setChecked(true);
        } else if(fuelMonitoringBillingSchedule.equalsIgnoreCase("Quaterly")){
            quaterlyScheduleRadioButton.setChecked(true);
        } else if(fuelMonitoringBillingSchedule.equalsIgnoreCase("Monthly")){
            monthlyScheduleRadioButton.setChecked(true);
        } else if(fuelMonitoringBillingSchedule.equalsIgnoreCase("Bi-Weekly")){
            biWeeklyScheduleRadioButton.setChecked(true);
        } else if(fuelMonitoringBillingSchedule.equalsIgnoreCase("Per-Trip")){
            perTripScheduleRadioButton.setChecked(true);
        }

        // String.valueOf shows a stored 0 as "0" rather than leaving the field empty.
        fuelRodQtyEditText.setText(String.valueOf(fuelRodQty));
        fuelRodAmountEditText.setText(fuelRodAmount);

        canbusQtyEditText.setText(String.valueOf(canbusQty));
        canbusAmountEditText.setText(canbusAmount);

        onlineFuelMonitoringQtyEditText.setText(String.valueOf(onlineFuelMonitoringQty));
        onlineFuelMonitoringAmountEditText.setText(onlineFuelMonitoringAmount);


        // Change total when quantity of fuel rod changes
        fuelRodQtyEditText.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean gainFocus) {
                // This runs when focus is gained and when it is lost, since gainFocus is ignored.
                // All three line totals and the grand total are recomputed, so the grand total
                // never mixes a fresh line with a stale one. BigDecimal keeps the amount's scale:
                // quantity 3 times amount "12.50" gives "37.50". Empty or non-numeric text counts
                // as 0.
                BigDecimal fuelRodTotal = CartFields.number(fuelRodQtyEditText)
                        .multiply(CartFields.number(fuelRodAmountEditText));

                fuelRodTotalTextView.setText(fuelRodTotal.toString());

                BigDecimal canbusTotal = CartFields.number(canbusAmountEditText)
                        .multiply(CartFields.number(canbusQtyEditText));

                canbusTotalTextView.setText(canbusTotal.toString());

                BigDecimal onlineFuelMonitoringTotal = CartFields.number(onlineFuelMonitoringAmountEditText)
                        .multiply(CartFields.number(onlineFuelMonitoringQtyEditText));

                onlineFuelMonitoringTotalTextView.setText(onlineFuelMonitoringTotal.toString());

                // add keeps the larger scale. For example, quantity 2 times amount "4.5" gives
                // 9.0, and 9.0 plus 0 plus 0 gives a grand total of 9.0, with a trailing zero the
                // user never typed.
                BigDecimal total = fuelRodTotal.add(canbusTotal).add(onlineFuelMonitoringTotal);

                fuelMonitoringTotalTextView.setText(total.toString());
            }
        });

        // Change total when amount of fuel rod changes
        fuelRodAmountEditText.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
            // Same computation as the quantity listener above, so editing the amount updates all
            // four totals when focus enters or leaves this field.
            @Override
            public void onFocusChange(View view, boolean gainFocus) {
                BigDecimal fuelRodTotal = CartFields.number(fuelRodQtyEditText)
                        .multiply(CartFields.number(fuelRodAmountEditText));

                fuelRodTotalTextView.setText(fuelRodTotal.toString());

                BigDecimal canbusTotal = CartFields.number(canbusAmountEditText)
                        .multiply(CartFields.number(canbusQtyEditText));

                canbusTotalTextView.setText(canbusTotal.toString());

                BigDecimal onlineFuelMonitoringTotal = CartFields.number(onlineFuelMonitoringAmountEditText)
                        .multiply(CartFields.number(onlineFuelMonitoringQtyEditText));

                onlineFuelMonitoringTotalTextView.setText(onlineFuelMonitoringTotal.toString());

                BigDecimal total = fuelRodTotal.add(canbusTotal).add(onlineFuelMonitoringTotal);

                fuelMonitoringTotalTextView.setText(total.toString());
            }
        });

        // Change canbus total on quantity change
        canbusQtyEditText.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
            // The canbus line is computed first here, but the results match the fuel rod
            // listeners: each total is computed on its own, and BigDecimal addition is exact, so
            // the summing order does not change the grand total.
            @Override
            public void onFocusChange(View view, boolean gainFocus) {

                BigDecimal canbusTotal = CartFields.number(canbusAmountEditText)
                        .multiply(CartFields.number(canbusQtyEditText));

                canbusTotalTextView.setText(canbusTotal.toString());

                BigDecimal fuelRodTotal = CartFields.number(fuelRodQtyEditText)
                        .multiply(CartFields.number(fuelRodAmountEditText));

                fuelRodTotalTextView.setText(fuelRodTotal.toString());

                BigDecimal onlineFuelMonitoringTotal = CartFields.number(onlineFuelMonitoringAmountEditText)
                        .multiply(CartFields.number(onlineFuelMonitoringQtyEditText));

                onlineFuelMonitoringTotalTextView.setText(onlineFuelMonitoringTotal.toString());

                BigDecimal total = canbusTotal.add(fuelRodTotal).add(onlineFuelMonitoringTotal);

                fuelMonitoringTotalTextView.setText(total.toString());
            }
        });

        // Change canbus total on amount change
        canbusAmountEditText.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean gainFocus) {

                BigDecimal canbusTotal = CartFields.number(canbusAmountEditText)
                        .multiply(CartFields.number(canbusQtyEditText));

                canbusTotalTextView.setText(canbusTotal.toString());

                BigDecimal fuelRodTotal = CartFields.number(fuelRodQtyEditText)
                        .multiply(CartFields.number(fuelRodAmountEditText));

                fuelRodTotalTextView.setText(fuelRodTotal.toString());

                BigDecimal onlineFuelMonitoringTotal = CartFields.number(onlineFuelMonitoringAmountEditText)
                        .multiply(CartFields.number(onlineFuelMonitoringQtyEditText));

                onlineFuelMonitoringTotalTextView.setText(onlineFuelMonitoringTotal.toString());

                BigDecimal total = canbusTotal.add(fuelRodTotal).add(onlineFuelMonitoringTotal);

                fuelMonitoringTotalTextView.setText(total.toString());
            }
        });

        // Change online fuel monitoring total on quantity change
        onlineFuelMonitoringQtyEditText.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
            // The same math is copied into all six listeners, so any change to it must be made in
            // every copy. The update button calls only the fuel rod quantity listener, so that
            // copy decides the total that gets saved.
            @Override
            public void onFocusChange(View view, boolean gainFocus) {

                BigDecimal onlineFuelMonitoringTotal = CartFields.number(onlineFuelMonitoringAmountEditText)
                        .multiply(CartFields.number(onlineFuelMonitoringQtyEditText));

                onlineFuelMonitoringTotalTextView.setText(onlineFuelMonitoringTotal.toString());

                BigDecimal canbusTotal = CartFields.number(canbusAmountEditText)
                        .multiply(CartFields.number(canbusQtyEditText));

                canbusTotalTextView.setText(canbusTotal.toString());

                BigDecimal fuelRodTotal = CartFields.number(fuelRodQtyEditText)
                        .multiply(CartFields.number(fuelRodAmountEditText));

                fuelRodTotalTextView.setText(fuelRodTotal.toString());

                BigDecimal total = canbusTotal.add(fuelRodTotal).add(onlineFuelMonitoringTotal);

                fuelMonitoringTotalTextView.setText(total.toString());
            }
        });

        // Change online fuel monitoring total on amount change
        onlineFuelMonitoringAmountEditText.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean gainFocus) {

                BigDecimal onlineFuelMonitoringTotal = CartFields.number(onlineFuelMonitoringAmountEditText)
                        .multiply(CartFields.number(onlineFuelMonitoringQtyEditText));

                onlineFuelMonitoringTotalTextView.setText(onlineFuelMonitoringTotal.toString());

                BigDecimal canbusTotal = CartFields.number(canbusAmountEditText)
                        .multiply(CartFields.number(canbusQtyEditText));

                canbusTotalTextView.setText(canbusTotal.toString());

                BigDecimal fuelRodTotal = CartFields.number(fuelRodQtyEditText)
                        .multiply(CartFields.number(fuelRodAmountEditText));

                fuelRodTotalTextView.setText(fuelRodTotal.toString());

                BigDecimal total = canbusTotal.add(fuelRodTotal).add(onlineFuelMonitoringTotal);

                fuelMonitoringTotalTextView.setText(total.toString());
            }
        });

        // Initialize tvs for totals
        fuelRodTotalTextView = findViewById(R.id.fuelRodTotal_text_view_fuel_monitoring_rod_activity);
        canbusTotalTextView = findViewById(R.id.annualAccessFeeTotal_text_view_fuel_monitoring_rod_activity);
        onlineFuelMonitoringTotalTextView = findViewById(R.id.onlineFuelMonitoringTotal_text_view_fuel_monitoring_rod_activity);
        fuelMonitoringTotalTextView = findViewById(R.id.fuel_monitoring_rod_total_text_view_fuel_monitoring_rod_activity);


        // Set initial values from storage
        BigDecimal fuelRodTotal = new BigDecimal(fuelRodAmount)
                .multiply(new BigDecimal(fuelRodQty));

        fuelRodTotalTextView.setText(fuelRodTotal.toString());

        BigDecimal canbusTotal = new BigDecimal(canbusAmount)
                .multiply(new BigDecimal(canbusQty));

        canbusTotalTextView.setText(canbusTotal.toString());

        BigDecimal onlineFuelMonitoringTotal = new BigDecimal(onlineFuelMonitoringAmount)
                .multiply(new BigDecimal(onlineFuelMonitoringQty));

        onlineFuelMonitoringTotalTextView.setText(onlineFuelMonitoringTotal.toString());

        // The grand total shown on entry is the sum of the three stored lines. Nothing is written
        // back until the update button runs.
        BigDecimal total = fuelRodTotal.add(canbusTotal).add(onlineFuelMonitoringTotal);

        fuelMonitoringTotalTextView.setText(total.toString());



        // Update cart
        updateCartButton = findViewById(R.id.update_cart_button_fuel_monitoring_rod_activity);
        // The handler first validates, then recomputes the totals. It then stages every key in one
        // editor and applies once, so the preferences receive all values together.
        updateCartButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is saved unless each quantity is a whole number and each amount a number.
                if (!CartFields.valid(new EditText[] {fuelRodQtyEditText, canbusQtyEditText, onlineFuelMonitoringQtyEditText},
                        new EditText[] {fuelRodAmountEditText, canbusAmountEditText, onlineFuelMonitoringAmountEditText})) {
                    // The early return leaves every saved key untouched, so an invalid form never
                    // overwrites the stored cart.
                    Toast.makeText(getApplicationContext(), "Please enter a whole number for each quantity and a number for each amount", Toast.LENGTH_LONG).show();
                    return;
                }
                // The totals are computed again, since the field edited last may still have focus.
                fuelRodQtyEditText.getOnFocusChangeListener().onFocusChange(fuelRodQtyEditText, false);
                SharedPreferences settings = getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();

                // Quantities go through Integer.valueOf, so they must be whole numbers. Empty text
                // or something like "2.5" was refused above, while the amount fields accept
                // decimals.
                editor.putInt("fuelRodQty", Integer.valueOf(fuelRodQtyEditText.getText().toString()));
                // Amounts are kept as the text typed, so onCreate later reads back exactly this
                // string and parses it with BigDecimal.
                editor.putString("fuelRodAmount", fuelRodAmountEditText.getText().toString());

                editor.putInt("canbusQty", Integer.valueOf(canbusQtyEditText.getText().toString()));
                editor.putString("canbusAmount", canbusAmountEditText.getText().toString());

                editor.putInt("onlineFuelMonitoringQty", Integer.valueOf(onlineFuelMonitoringQtyEditText.getText().toString()));
                editor.putString("onlineFuelMonitoringAmount", onlineFuelMonitoringAmountEditText.getText().toString());

                // The grand total is saved as shown on screen, recalculated at the top of this
                // handler.
                editor.putString("fuelMonitoringTotal", fuelMonitoringTotalTextView.getText().toString());


                // Set billing
                if(annualScheduleRadioButton.isChecked()){
                    editor.putString("fuelMonitoringBillingSchedule", "Annual");
                } else if(semiAnnualScheduleRadioButton.isChecked()){
                    editor.putString("fuelMonitoringBillingSchedule", "Semi-Annual");
                } else if(quaterlyScheduleRadioButton.isChecked()){
                    // This spelling must stay identical to the one the restore chain in onCreate
                    // compares against, or the choice is lost on reopening.
                    editor.putString("fuelMonitoringBillingSchedule", "Quaterly");
                } else if(monthlyScheduleRadioButton.isChecked()){
                    editor.putString("fuelMonitoringBillingSchedule", "Monthly");
                } else if(biWeeklyScheduleRadioButton.isChecked()){
                    editor.putString("fuelMonitoringBillingSchedule", "Bi-Weekly");
                } else if(perTripScheduleRadioButton.isChecked()){
                    editor.putString("fuelMonitoringBillingSchedule", "Per-Trip");
                }

                // Hide in cart if quantity is 0
                if(Integer.valueOf(fuelRodQtyEditText.getText().toString()) <= 0 && Integer.valueOf(canbusQtyEditText.getText().toString()) <= 0 && Integer.valueOf(onlineFuelMonitoringQtyEditText.getText().toString()) <= 0){
                    editor.putBoolean("fuelMonitoringItemSelected", false);
                } else {
                    editor.putBoolean("fuelMonitoringItemSelected", true);
                }

                // Set fuel monitoring items
                if(Integer.valueOf(fuelRodQtyEditText.getText().toString()) > 0){
                    editor.putString("fuelMonitoringItemOne", "Fuel Rod");
                } else {
                    editor.putString("fuelMonitoringItemOne", "");
                }
                if(Integer.valueOf(canbusQtyEditText.getText().toString()) > 0){
                    editor.putString("fuelMonitoringItemTwo", "Canbus");
                } else {
                    editor.putString("fuelMonitoringItemTwo", "");
                }

                if(Integer.valueOf(onlineFuelMonitoringQtyEditText.getText().toString()) > 0){
                    editor.putString("fuelMonitoringItemThree", "Online Fuel Monitoring");
                } else {
                    editor.putString("fuelMonitoringItemThree", "");
                }

                // apply() updates the in-memory preferences at once and writes to disk in the
                // background. Later reads in this process, such as onCreate on the next visit, see
                // the new values right away.
                editor.apply();

                // Shown only after all keys have been staged and applied; the invalid case
                // returned earlier with its own message.
                Toast.makeText(getApplicationContext(), "Cart updated successfully", Toast.LENGTH_LONG).show();
            }
        });

    }
}
