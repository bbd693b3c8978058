/*
 * Lets the user set quantities and unit amounts for a reader line and a seal line, pick one of six
 * billing schedules, and save them as a cart entry in the private SHARED_PREFS store. onCreate
 * restores the fields and the schedule from that store and shows two line totals plus their sum.
 * Focus listeners on the four input fields recompute all three totals as the user moves between
 * fields. The update button checks the input, recomputes the totals, and writes quantities,
 * amounts, the shown sum, the schedule and item flags back under the same keys that onCreate
 * reads.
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
 * All setup happens in onCreate; the fields below hold the views so that the listeners created
 * there can read and change them later.
 */
public class GsmEctsActivity extends Activity {

    private ImageView backButtonImageView;
    private Button updateCartButton;
    /**
     * Six schedule choices that are not tied together here; their own click handlers uncheck the
     * other five so that at most one stays checked.
     */
    private RadioButton annualScheduleRadioButton, semiAnnualScheduleRadioButton, quaterlyScheduleRadioButton,
    monthlyScheduleRadioButton, biWeeklyScheduleRadioButton, perTripScheduleRadioButton;
    /**
     * Quantities are stored as ints and amounts as strings, so an amount keeps the exact text the
     * user typed, such as "12.50", with its scale.
     */
    private EditText readerQtyEditText, readerAmountEditText, sealQtyEditText, sealAmountEditText;
    /**
     * Assigned only after the focus listeners are registered; this works because nothing between
     * registration and assignment changes focus, and the listeners only read these views when
     * focus changes.
     */
    private TextView readerTotalTextView, sealTotalTextView, ectsTotalTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gsm_ects);


        // Closing returns to the previous screen without saving anything typed since the last
        // update.
        backButtonImageView = findViewById(R.id.back_button_gsm_ects_activity);
        backButtonImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each schedule click keeps only the clicked schedule checked
        annualScheduleRadioButton = findViewById(R.id.annual_radio_button_gsm_ects_activity);
        annualScheduleRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A RadioButton click only ever checks it, so this test holds on each click; the
                // branch then clears the other five, and every schedule handler below repeats the
                // pattern with its own button set.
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

        semiAnnualScheduleRadioButton = findViewById(R.id.semi_annual_radio_button_gsm_ects_activity);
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

        quaterlyScheduleRadioButton = findViewById(R.id.quaterly_radio_button_gsm_ects_activity);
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

        monthlyScheduleRadioButton = findViewById(R.id.monthly_radio_button_gsm_ects_activity);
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

        biWeeklyScheduleRadioButton = findViewById(R.id.biweekly_radio_button_gsm_ects_activity);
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

        perTripScheduleRadioButton = findViewById(R.id.per_trip_radio_button_gsm_ects_activity);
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

        readerQtyEditText = findViewById(R.id.gsmUnitQty_edit_text_gsm_ects_activity);
        readerAmountEditText = findViewById(R.id.gsmUnitAmount_edit_text_gsm_ects_activity);
        sealQtyEditText = findViewById(R.id.sealQty_edit_text_gsm_ects_activity);
        sealAmountEditText = findViewById(R.id.sealAmount_edit_text_gsm_ects_activity);

        // Fallbacks used when a key has never been saved, giving 0 for each quantity and "0" for
        // each amount.
        int sealQty = 0;
        String sealAmount = "0";
        int readerQty = 0;
        String readerAmount = "0";


        // The logout and immobilizer screens use this same store, and logout clears it when
        // remember-me is off, which also drops any saved cart.
        SharedPreferences sharedPreferences =
                getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
        sealQty = sharedPreferences.getInt("sealQty", sealQty);
        sealAmount = sharedPreferences.getString("sealAmount", sealAmount);
        readerQty = sharedPreferences.getInt("readerQty", readerQty);
        readerAmount = sharedPreferences.getString("readerAmount", readerAmount);
        // An empty or unrecognised value matches none of the branches below, so no schedule starts
        // checked.
        String scheduleSelected = sharedPreferences.getString("ectsBillingSchedule", "");

        // These labels must match, ignoring case, the strings the update button writes, including
        // the "Quaterly" spelling; a mismatch would leave the saved choice unchecked when the
        // screen reopens.
        if (scheduleSelected.equalsIgnoreCase("Annual")) {
            annualScheduleRadioButton.setChecked(true);
        } else if (scheduleSelected.equalsIgnoreCase("Semi-Annual")) {
            semiAnnualScheduleRadioButton.setChecked(true);
        } else if (scheduleSelected.equalsIgnoreCase("Quaterly")) {
            quaterlyScheduleRadioButton.setChecked(true);
        } else if (scheduleSelected.equalsIgnoreCase("Monthly")) {
            monthlyScheduleRadioButton.setChecked(true);
        } else if (scheduleSelected.equalsIgnoreCase("Bi-Weekly")) {
            biWeeklyScheduleRadioButton.setChecked(true);
        } else if (scheduleSelected.equalsIgnoreCase("Per-Trip")) {
            perTripScheduleRadioButton.setChecked(true);
        }

        // The fields are filled before any focus listener exists, so filling them triggers no
        // recalculation; the totals are set directly further down.
        sealQtyEditText.setText(String.valueOf(sealQty));
        sealAmountEditText.setText(sealAmount);
        readerQtyEditText.setText(String.valueOf(readerQty));
        readerAmountEditText.setText(readerAmount);

        // All four focus listeners compute the same three totals and differ only in order;
        // hasFocus is ignored, so each one runs both when its field gains focus and when it loses
        // it.
        readerQtyEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A field without plain decimal text counts as 0. BigDecimal keeps the price's
                // scale, so 3 times "12.50" shows "37.50".
                BigDecimal readerTotal = CartFields.number(readerQtyEditText)
                        .multiply(CartFields.number(readerAmountEditText));
                readerTotalTextView.setText(readerTotal.toString());

                BigDecimal sealTotal = CartFields.number(sealAmountEditText)
                        .multiply(CartFields.number(sealQtyEditText));
                sealTotalTextView.setText(sealTotal.toString());

                BigDecimal ectsTotal = readerTotal.add(sealTotal);
                ectsTotalTextView.setText(ectsTotal.toString());
            }
        });
        // Same computation as the reader quantity listener, so changing focus on any of the four
        // fields refreshes all three totals.
        readerAmountEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                BigDecimal readerTotal = CartFields.number(readerQtyEditText)
                        .multiply(CartFields.number(readerAmountEditText));
                readerTotalTextView.setText(readerTotal.toString());

                BigDecimal sealTotal = CartFields.number(sealAmountEditText)
                        .multiply(CartFields.number(sealQtyEditText));
                sealTotalTextView.setText(sealTotal.toString());

                BigDecimal ectsTotal = readerTotal.add(sealTotal);
                ectsTotalTextView.setText(ectsTotal.toString());
            }
        });
        sealQtyEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                BigDecimal sealTotal = CartFields.number(sealAmountEditText)
                        .multiply(CartFields.number(sealQtyEditText));
                sealTotalTextView.setText(sealTotal.toString());

                BigDecimal readerTotal = CartFields.number(readerQtyEditText)
                        .multiply(CartFields.number(readerAmountEditText));
                readerTotalTextView.setText(readerTotal.toString());

                BigDecimal ectsTotal = readerTotal.add(sealTotal);
                ectsTotalTextView.setText(ectsTotal.toString());
            }
        });
        sealAmountEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                BigDecimal sealTotal = CartFields.number(sealAmountEditText)
                        .multiply(CartFields.number(sealQtyEditText));
                sealTotalTextView.setText(sealTotal.toString());

                BigDecimal readerTotal = CartFields.number(readerQtyEditText)
                        .multiply(CartFields.number(readerAmountEditText));
                readerTotalTextView.setText(readerTotal.toString());

                BigDecimal ectsTotal = readerTotal.add(sealTotal);
                ectsTotalTextView.setText(ectsTotal.toString());
            }
        });

        readerTotalTextView = findViewById(R.id.gsmUnitTotal_text_view_gsm_ects_activity);
        sealTotalTextView = findViewById(R.id.sealTotal_text_view_gsm_ects_activity);
        ectsTotalTextView = findViewById(R.id.gsm_ects_total_text_view_gsm_ects_activity);

        // Initial totals come from the stored values rather than the fields; with the defaults,
        // "0" times 0 gives "0", and a stored "12.50" with quantity 2 gives "25.00".
        BigDecimal readerTotal = new BigDecimal(readerAmount).multiply(new BigDecimal(readerQty));
        readerTotalTextView.setText(readerTotal.toString());

        BigDecimal sealTotal = new BigDecimal(sealAmount).multiply(new BigDecimal(sealQty));
        sealTotalTextView.setText(sealTotal.toString());

        // The sum takes the larger scale of its parts, so "25.00" plus "0" shows "25.00".
        BigDecimal ectsTotal = readerTotal.add(sealTotal);
        ectsTotalTextView.setText(ectsTotal.toString());

        // The update button is the only place the fields are saved; anything typed before leaving
        // through the back button is discarded.
        updateCartButton = findViewById(R.id.update_cart_button_gsm_ects_activity);
        updateCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is saved unless each quantity is a whole number and each amount a number.
                if (!CartFields.valid(new EditText[] {readerQtyEditText, sealQtyEditText},
                        new EditText[] {readerAmountEditText, sealAmountEditText})) {
                    // On a failed check the store is left untouched and no total is recalculated.
                    Toast.makeText(getApplicationContext(), "Please enter a whole number for each quantity and a number for each amount", Toast.LENGTH_LONG).show();
                    return;
                }
                // The totals are computed again, since the field edited last may still have focus.
                readerQtyEditText.getOnFocusChangeListener().onFocusChange(readerQtyEditText, false);
                SharedPreferences sharedPreferences =
                        getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();

                // Integer.valueOf here relies on the check above having accepted the quantity
                // text; the values go under the same keys onCreate reads.
                editor.putInt("readerQty", Integer.valueOf(readerQtyEditText.getText().toString()));
                editor.putString("readerAmount", readerAmountEditText.getText().toString());

                editor.putInt("sealQty", Integer.valueOf(sealQtyEditText.getText().toString()));
                editor.putString("sealAmount", sealAmountEditText.getText().toString());

                // Stores the total as shown, recalculated from the fields at the top of this
                // handler.
                editor.putString("ectsTotal", ectsTotalTextView.getText().toString());

                // If no schedule is checked, no schedule is written, so any schedule saved earlier
                // stays in the store.
                if (annualScheduleRadioButton.isChecked()) {
                    editor.putString("ectsBillingSchedule", "Annual");
                } else if (semiAnnualScheduleRadioButton.isChecked()) {
                    editor.putString("ectsBillingSchedule", "Semi-Annual");
                } else if (quaterlyScheduleRadioButton.isChecked()) {
                    editor.putString("ectsBillingSchedule", "Quaterly");
                } else if (monthlyScheduleRadioButton.isChecked()) {
                    editor.putString("ectsBillingSchedule", "Monthly");
                } else if (biWeeklyScheduleRadioButton.isChecked()) {
                    editor.putString("ectsBillingSchedule", "Bi-Weekly");
                } else if (perTripScheduleRadioButton.isChecked()) {
                    editor.putString("ectsBillingSchedule", "Per-Trip");
                }

                // ectsItemSelected is true when at least one quantity is positive; for example,
                // reader 0 and seal 2 give true, an empty ectsItemOne and an ectsItemTwo of
                // "Seal".
                if ((Integer.valueOf(readerQtyEditText.getText().toString()) > 0) || (Integer.valueOf(sealQtyEditText.getText().toString()) > 0)) {
                    editor.putBoolean("ectsItemSelected", true);
                } else {
                    editor.putBoolean("ectsItemSelected", false);
                }

                if (Integer.valueOf(readerQtyEditText.getText().toString()) > 0) {
                    editor.putString("ectsItemOne", "Reader");
                } else {
                    editor.putString("ectsItemOne", "");
                }

                if (Integer.valueOf(sealQtyEditText.getText().toString()) > 0) {
                    editor.putString("ectsItemTwo", "Seal");
                } else {
                    editor.putString("ectsItemTwo", "");
                }
                // apply() updates the in-memory store at once and writes to disk in the
                // background, and the screen stays open so later edits can be saved again.
                editor.apply();

                Toast.makeText(getApplicationContext(), "Cart updated successfully", Toast.LENGTH_LONG).show();

            }
        });
    }
}
