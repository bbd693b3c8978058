/*
 * Edits the basic tracking cart entry: a quantity and a unit amount for a GSM line and for a
 * satellite line, plus one billing schedule out of six. onCreate restores every value from the
 * private "SHARED_PREFS" store. It shows each line total as quantity times amount, computed with
 * BigDecimal, and their sum as the overall total. A focus change on any of the four inputs
 * recomputes both line totals and the sum from the current field text. The update-cart button
 * checks the inputs through CartFields, then writes the quantities, amounts, total, schedule and
 * the names of items with a positive quantity back under the same keys read here.
 */
package com.example.camtoolandroid;

import android.app.Activity;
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
 * Holds every input and total view as a field so the listeners created in onCreate can still read
 * and write them after onCreate returns.
 */
public class BasicGsmTrackingActivity extends Activity {
    private ImageView backButtonImageView;
    private RadioButton annualScheduleRadioButton;
    private RadioButton semiAnnualScheduleRadioButton;
    private RadioButton quaterlyScheduleRadioButton;
    private RadioButton monthlyScheduleRadioButton;
    private RadioButton biWeeklyScheduleRadioButton;
    private RadioButton perTripScheduleRadioButton;
    private EditText btGsmGprsGpsQtyEditText;
    private EditText btGsmGprsGpsAmountEditText;
    private TextView btGsmGprsGpsTotalTextView;
    private EditText btSatelliteGprsGpsQtyEditText;
    private EditText btSatelliteGprsGpsAmountEditText;
    private TextView btSatelliteGprsGpsTotalTextView;
    /**
     * The text shown here is exactly what the update handler stores as the total, so it has to be
     * recomputed before saving.
     */
    private TextView basicTrackingTotalTextView;
    private Button updateCartButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_gsm_tracking);
        backButtonImageView = findViewById(R.id.back_button_basic_tracking_activity);
        // Leaving through this button discards unsaved edits, because only the update-cart handler
        // writes to the store.
        backButtonImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        annualScheduleRadioButton = findViewById(R.id.annual_radio_button_basic_gsm_tracking_activity);
        // The six schedule buttons are kept exclusive by hand: each click handler clears the other
        // five, so at most one schedule is checked. A click on a RadioButton only ever checks it
        // and never unchecks it, so this isChecked test passes on every click.
        annualScheduleRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (annualScheduleRadioButton.isChecked()) {
                    annualScheduleRadioButton.setChecked(true);
                    semiAnnualScheduleRadioButton.setChecked(false);
                    quaterlyScheduleRadioButton.setChecked(false);
                    monthlyScheduleRadioButton.setChecked(false);
                    biWeeklyScheduleRadioButton.setChecked(false);
                    perTripScheduleRadioButton.setChecked(false);
                }
            }
        });
        semiAnnualScheduleRadioButton = findViewById(R.id.semi_annual_radio_button_basic_gsm_tracking_activity);
        semiAnnualScheduleRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (semiAnnualScheduleRadioButton.isChecked()) {
                    annualScheduleRadioButton.setChecked(false);
                    semiAnnualScheduleRadioButton.setChecked(true);
                    quaterlyScheduleRadioButton.setChecked(false);
                    monthlyScheduleRadioButton.setChecked(false);
                    biWeeklyScheduleRadioButton.setChecked(false);
                    perTripScheduleRadioButton.setChecked(false);
                }
            }
        });
        quaterlyScheduleRadioButton = findViewById(R.id.quaterly_radio_button_basic_gsm_tracking_activity);
        quaterlyScheduleRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quaterlyScheduleRadioButton.isChecked()) {
                    annualScheduleRadioButton.setChecked(false);
                    semiAnnualScheduleRadioButton.setChecked(false);
                    quaterlyScheduleRadioButton.setChecked(true);
                    monthlyScheduleRadioButton.setChecked(false);
                    biWeeklyScheduleRadioButton.setChecked(false);
                    perTripScheduleRadioButton.setChecked(false);
                }
            }
        });
        monthlyScheduleRadioButton = findViewById(R.id.monthly_radio_button_basic_gsm_tracking_activity);
        monthlyScheduleRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (monthlyScheduleRadioButton.isChecked()) {
                    annualScheduleRadioButton.setChecked(false);
                    semiAnnualScheduleRadioButton.setChecked(false);
                    quaterlyScheduleRadioButton.setChecked(false);
                    monthlyScheduleRadioButton.setChecked(true);
                    biWeeklyScheduleRadioButton.setChecked(false);
                    perTripScheduleRadioButton.setChecked(false);
                }
            }
        });
        biWeeklyScheduleRadioButton = findViewById(R.id.biweekly_radio_button_basic_gsm_tracking_activity);
        biWeeklyScheduleRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (biWeeklyScheduleRadioButton.isChecked()) {
                    annualScheduleRadioButton.setChecked(false);
                    semiAnnualScheduleRadioButton.setChecked(false);
                    quaterlyScheduleRadioButton.setChecked(false);
                    monthlyScheduleRadioButton.setChecked(false);
                    biWeeklyScheduleRadioButton.setChecked(true);
                    perTripScheduleRadioButton.setChecked(false);
                }
            }
        });
        // This is the last of the six schedules. Adding a schedule means adding a button with its
        // own handler, a clear call in each of the other handlers, and matching branches in both
        // the restore chain and the save chain.
        perTripScheduleRadioButton = findViewById(R.id.per_trip_radio_button_basic_gsm_tracking_activity);
        perTripScheduleRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (perTripScheduleRadioButton.isChecked()) {
                    annualScheduleRadioButton.setChecked(false);
                    semiAnnualScheduleRadioButton.setChecked(false);
                    quaterlyScheduleRadioButton.setChecked(false);
                    monthlyScheduleRadioButton.setChecked(false);
                    biWeeklyScheduleRadioButton.setChecked(false);
                    perTripScheduleRadioButton.setChecked(true);
                }
            }
        });
        btGsmGprsGpsQtyEditText = findViewById(R.id.gsmGprsGpsQty_edit_text_basic_gsm_tracking_activity);
        btGsmGprsGpsAmountEditText = findViewById(R.id.gsmGprsGpsAmount_edit_text_basic_gsm_tracking_activity);
        btSatelliteGprsGpsQtyEditText = findViewById(R.id.annualAccessFeeQty_edit_text_basic_gsm_tracking_activity);
        btSatelliteGprsGpsAmountEditText = findViewById(R.id.annualAccessFeeAmount_edit_text_basic_gsm_tracking_activity);
        // On first run the defaults apply: quantities 0, amounts "0", and schedule "". The empty
        // schedule matches no branch below, so no button starts checked.
        SharedPreferences preferences = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
        int btGsmGprsGpsQty = preferences.getInt("btGsmGprsGpsQty", 0);
        String btGsmGprsGpsAmount = preferences.getString("btGsmGprsGpsAmount", "0");
        int btSatelliteGprsGpsQty = preferences.getInt("btSatelliteGprsGpsQty", 0);
        String btSatelliteGprsGpsAmount = preferences.getString("btSatelliteGprsGpsAmount", "0");
        String billingSchedule = preferences.getString("basicTrackingBillingSchedule", "");
        // These strings must match what the update handler writes, letter for letter apart from
        // case, including the spelling "Quaterly". A value matching none of them leaves every
        // button unchecked.
        if (billingSchedule.equalsIgnoreCase("Annual")) {
            annualScheduleRadioButton.setChecked(true);
        }
        else if (billingSchedule.equalsIgnoreCase("Semi-Annual")) {
            semiAnnualScheduleRadioButton.setChecked(true);
        }
        else if (billingSchedule.equalsIgnoreCase("Quaterly")) {
            quaterlyScheduleRadioButton.setChecked(true);
        }
        else if (billingSchedule.equalsIgnoreCase("Monthly")) {
            monthlyScheduleRadioButton.setChecked(true);
        }
        else if (billingSchedule.equalsIgnoreCase("Bi-Weekly")) {
            biWeeklyScheduleRadioButton.setChecked(true);
        }
        else if (billingSchedule.equalsIgnoreCase("Per-Trip")) {
            perTripScheduleRadioButton.setChecked(true);
        }
        // Quantities are stored as ints and shown as their decimal text, while amounts are stored
        // and shown as the exact text that was saved.
        btGsmGprsGpsQtyEditText.setText(String.valueOf(btGsmGprsGpsQty));
        btGsmGprsGpsAmountEditText.setText(btGsmGprsGpsAmount);
        btSatelliteGprsGpsQtyEditText.setText(String.valueOf(btSatelliteGprsGpsQty));
        btSatelliteGprsGpsAmountEditText.setText(btSatelliteGprsGpsAmount);
        // Recalculate line totals and the overall total whenever an input field gains or loses focus
        btGsmGprsGpsQtyEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // This runs both when the field gains focus and when it loses it. Both lines are
                // recomputed, not just the edited one, so the overall total always matches the two
                // line totals shown. Empty or non-numeric text counts as 0.
                BigDecimal gsmQty = CartFields.number(btGsmGprsGpsQtyEditText);
                BigDecimal gsmAmount = CartFields.number(btGsmGprsGpsAmountEditText);
                // Example: quantity 3 and amount 12.50 give 37.50. BigDecimal keeps the two
                // decimal places of the amount, so the text reads 37.50, not 37.5.
                BigDecimal gsmTotal = gsmQty.multiply(gsmAmount);
                btGsmGprsGpsTotalTextView.setText(gsmTotal.toString());
                BigDecimal satelliteAmount = CartFields.number(btSatelliteGprsGpsAmountEditText);
                BigDecimal satelliteQty = CartFields.number(btSatelliteGprsGpsQtyEditText);
                BigDecimal satelliteTotal = satelliteAmount.multiply(satelliteQty);
                btSatelliteGprsGpsTotalTextView.setText(satelliteTotal.toString());
                BigDecimal total = gsmTotal.add(satelliteTotal);
                basicTrackingTotalTextView.setText(total.toString());
            }
        });
        // This does the same work as the quantity listener. The four listeners differ only in
        // which line they compute first, so calling any one of them refreshes every total.
        btGsmGprsGpsAmountEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                BigDecimal gsmQty = CartFields.number(btGsmGprsGpsQtyEditText);
                BigDecimal gsmAmount = CartFields.number(btGsmGprsGpsAmountEditText);
                BigDecimal gsmTotal = gsmQty.multiply(gsmAmount);
                btGsmGprsGpsTotalTextView.setText(gsmTotal.toString());
                BigDecimal satelliteAmount = CartFields.number(btSatelliteGprsGpsAmountEditText);
                BigDecimal satelliteQty = CartFields.number(btSatelliteGprsGpsQtyEditText);
                BigDecimal satelliteTotal = satelliteAmount.multiply(satelliteQty);
                btSatelliteGprsGpsTotalTextView.setText(satelliteTotal.toString());
                BigDecimal total = gsmTotal.add(satelliteTotal);
                basicTrackingTotalTextView.setText(total.toString());
            }
        });
        btSatelliteGprsGpsQtyEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                BigDecimal satelliteAmount = CartFields.number(btSatelliteGprsGpsAmountEditText);
                BigDecimal satelliteQty = CartFields.number(btSatelliteGprsGpsQtyEditText);
                BigDecimal satelliteTotal = satelliteAmount.multiply(satelliteQty);
                btSatelliteGprsGpsTotalTextView.setText(satelliteTotal.toString());
                BigDecimal gsmQty = CartFields.number(btGsmGprsGpsQtyEditText);
                BigDecimal gsmAmount = CartFields.number(btGsmGprsGpsAmountEditText);
                BigDecimal gsmTotal = gsmQty.multiply(gsmAmount);
                btGsmGprsGpsTotalTextView.setText(gsmTotal.toString());
                BigDecimal total = gsmTotal.add(satelliteTotal);
                basicTrackingTotalTextView.setText(total.toString());
            }
        });
        btSatelliteGprsGpsAmountEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                BigDecimal satelliteAmount = CartFields.number(btSatelliteGprsGpsAmountEditText);
                BigDecimal satelliteQty = CartFields.number(btSatelliteGprsGpsQtyEditText);
                BigDecimal satelliteTotal = satelliteAmount.multiply(satelliteQty);
                btSatelliteGprsGpsTotalTextView.setText(satelliteTotal.toString());
                BigDecimal gsmQty = CartFields.number(btGsmGprsGpsQtyEditText);
                BigDecimal gsmAmount = CartFields.number(btGsmGprsGpsAmountEditText);
                BigDecimal gsmTotal = gsmQty.multiply(gsmAmount);
                btGsmGprsGpsTotalTextView.setText(gsmTotal.toString());
                BigDecimal total = gsmTotal.add(satelliteTotal);
                basicTrackingTotalTextView.setText(total.toString());
            }
        });
        // The total views are looked up after the focus listeners that write to them are
        // registered. Those listeners read the fields when they run, not when they are created.
        btGsmGprsGpsTotalTextView = findViewById(R.id.btGsmGprsGpsTotal_text_view_basic_gsm_tracking_activity);
        btSatelliteGprsGpsTotalTextView = findViewById(R.id.annualAccessFeeTotal_text_view_basic_gsm_tracking_activity);
        basicTrackingTotalTextView = findViewById(R.id.basic_tracking_total_text_view_basic_gsm_tracking_activity);
        // The initial totals come from the stored values rather than the fields. The
        // BigDecimal(String) constructor throws NumberFormatException if the stored amount text is
        // not a plain decimal number.
        BigDecimal gsmAmount = new BigDecimal(btGsmGprsGpsAmount);
        BigDecimal gsmQty = new BigDecimal(btGsmGprsGpsQty);
        BigDecimal gsmTotal = gsmAmount.multiply(gsmQty);
        btGsmGprsGpsTotalTextView.setText(gsmTotal.toString());
        BigDecimal satelliteAmount = new BigDecimal(btSatelliteGprsGpsAmount);
        BigDecimal satelliteQty = new BigDecimal(btSatelliteGprsGpsQty);
        BigDecimal satelliteTotal = satelliteAmount.multiply(satelliteQty);
        btSatelliteGprsGpsTotalTextView.setText(satelliteTotal.toString());
        // Example: with 3 × 12.50 and 2 × 5 stored, the lines show 37.50 and 10 and the total
        // shows 47.50.
        BigDecimal total = gsmTotal.add(satelliteTotal);
        basicTrackingTotalTextView.setText(total.toString());
        updateCartButton = findViewById(R.id.update_cart_button_basic_gsm_tracking_activity);
        updateCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is saved unless each quantity is a whole number and each amount a number.
                if (!CartFields.valid(new EditText[] {btGsmGprsGpsQtyEditText, btSatelliteGprsGpsQtyEditText},
                        new EditText[] {btGsmGprsGpsAmountEditText, btSatelliteGprsGpsAmountEditText})) {
                    Toast.makeText(getApplicationContext(), "Please enter a whole number for each quantity and a number for each amount", Toast.LENGTH_LONG).show();
                    return;
                }
                // The totals are computed again, since the field edited last may still have focus.
                btGsmGprsGpsQtyEditText.getOnFocusChangeListener().onFocusChange(btGsmGprsGpsQtyEditText, false);
                SharedPreferences preferences = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // Integer.valueOf depends on the check above having accepted the quantity text; on
                // text it cannot parse it would throw NumberFormatException.
                editor.putInt("btGsmGprsGpsQty", Integer.valueOf(btGsmGprsGpsQtyEditText.getText().toString()));
                editor.putString("btGsmGprsGpsAmount", btGsmGprsGpsAmountEditText.getText().toString());
                editor.putInt("btSatelliteGprsGpsQty", Integer.valueOf(btSatelliteGprsGpsQtyEditText.getText().toString()));
                editor.putString("btSatelliteGprsGpsAmount", btSatelliteGprsGpsAmountEditText.getText().toString());
                // The total is stored as the displayed text, computed again from the current field
                // contents at the top of this handler.
                editor.putString("basicTrackingTotal", basicTrackingTotalTextView.getText().toString());
                // If no schedule is checked, none of these branches runs and the schedule key
                // keeps its earlier stored value, because the editor changes only the keys that
                // are put.
                if (annualScheduleRadioButton.isChecked()) {
                    editor.putString("basicTrackingBillingSchedule", "Annual");
                }
                else if (semiAnnualScheduleRadioButton.isChecked()) {
                    editor.putString("basicTrackingBillingSchedule", "Semi-Annual");
                }
                else if (quaterlyScheduleRadioButton.isChecked()) {
                    editor.putString("basicTrackingBillingSchedule", "Quaterly");
                }
                else if (monthlyScheduleRadioButton.isChecked()) {
                    editor.putString("basicTrackingBillingSchedule", "Monthly");
                }
                else if (biWeeklyScheduleRadioButton.isChecked()) {
                    editor.putString("basicTrackingBillingSchedule", "Bi-Weekly");
                }
                else if (perTripScheduleRadioButton.isChecked()) {
                    editor.putString("basicTrackingBillingSchedule", "Per-Trip");
                }
                // Empty, decimal or out-of-range quantity text, such as "2.5", was refused at the
                // top of this handler, so none of these edits are stored for it.
                if (Integer.valueOf(btGsmGprsGpsQtyEditText.getText().toString()) <= 0 && Integer.valueOf(btSatelliteGprsGpsQtyEditText.getText().toString()) <= 0) {
                    editor.putBoolean("basicTrackingItemSelected", false);
                }
                else {
                    editor.putBoolean("basicTrackingItemSelected", true);
                }
                // Each item name is written only for a positive quantity and blanked otherwise, so
                // a line set back to 0 drops out of the stored item names.
                if (Integer.valueOf(btGsmGprsGpsQtyEditText.getText().toString()) > 0) {
                    editor.putString("basicTrackingItemOne", "BT GSM/GPRS/GPS");
                }
                else {
                    editor.putString("basicTrackingItemOne", "");
                }
                if (Integer.valueOf(btSatelliteGprsGpsQtyEditText.getText().toString()) > 0) {
                    editor.putString("basicTrackingItemTwo", "BT SATELLITE/GPRS/GPS");
                }
                else {
                    editor.putString("basicTrackingItemTwo", "");
                }
                // apply updates the in-memory preferences at once and writes to disk in the
                // background. The toast therefore shows before the write finishes, and no write
                // failure is reported here.
                editor.apply();
                Toast.makeText(getApplicationContext(), "Cart updated successfully", Toast.LENGTH_LONG).show();
            }
        });
    }
}
