/*
 * Shows a two-item cart form, one line for a button reader and one for a button, each with a
 * quantity and a unit amount, plus a choice of six billing schedules. onCreate restores the saved
 * quantities, amounts and schedule from the private "SHARED_PREFS" preferences, shows each line
 * total as quantity times amount along with their sum, and wires the handlers. A focus change on
 * any of the four inputs recomputes all three totals through CartFields.number. The update-cart
 * button validates the inputs, recomputes the totals, then writes inputs, grand total, schedule,
 * an item-selected flag and item names back under the keys onCreate reads, while the back arrow
 * closes the screen without saving.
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

public class DriverMgmtSystemActivity extends Activity {

    /**
     * The six schedule buttons are kept mutually exclusive by their own click listeners, each of
     * which unchecks the other five, so after any click at most one of them is checked.
     */
    private RadioButton annualScheduleRadioButton;
    private RadioButton semiAnnualScheduleRadioButton;
    private RadioButton quaterlyScheduleRadioButton;
    private RadioButton monthlyScheduleRadioButton;
    private RadioButton biWeeklyScheduleRadioButton;
    private RadioButton perTripScheduleRadioButton;

    /**
     * Quantity and amount inputs come in pairs, one pair per item; the two line-total views below
     * show their products and the grand-total view shows the sum of both products.
     */
    private EditText buttonReaderQtyEditText;
    private EditText buttonReaderAmountEditText;
    private EditText buttonQtyEditText;
    private EditText buttonAmountEditText;
    private TextView buttonReaderTotalTextView;
    private TextView buttonTotalTextView;
    /**
     * Its text, not a fresh calculation, is what the update handler saves as the stored grand
     * total.
     */
    private TextView driverMgmtSystemTotalTextView;

    private Button updateCartButton;

    private ImageView backButtonImageView;

    /**
     * Builds the screen in a fixed order: views and listeners first, then the stored state is
     * loaded into the inputs, then the initial totals are shown from the stored values. Listeners
     * may name fields that are assigned later in this method, because they only read those fields
     * when they run, after onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_mgmt_system);

        // Closing here discards any edits not yet saved with the update-cart button, since nothing
        // is written to preferences on this path.
        backButtonImageView = findViewById(R.id.back_button_driver_mgmt_system_activity);
        backButtonImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // When this listener is set, the five other schedule fields are still null; it only reads
        // them on a click, by which time onCreate has assigned all six.
        annualScheduleRadioButton = findViewById(R.id.annual_radio_button_driver_mgmt_system_activity);
        annualScheduleRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The unchecking runs only when the click left this button checked, so a click
                // that leaves it unchecked changes nothing else.
                if(annualScheduleRadioButton.isChecked()) {
                    annualScheduleRadioButton.setChecked(true);
                    semiAnnualScheduleRadioButton.setChecked(false);
                    quaterlyScheduleRadioButton.setChecked(false);
                    monthlyScheduleRadioButton.setChecked(false);
                    biWeeklyScheduleRadioButton.setChecked(false);
                    perTripScheduleRadioButton.setChecked(false);
                }
            }
        });
        // Same pattern as the annual button. Adding a seventh schedule means adding a
        // setChecked(false) call to every one of these listeners, plus a matching branch in both
        // the load chain and the save chain below.
        semiAnnualScheduleRadioButton = findViewById(R.id.semi_annual_radio_button_driver_mgmt_system_activity);
        semiAnnualScheduleRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(semiAnnualScheduleRadioButton.isChecked()) {
                    annualScheduleRadioButton.setChecked(false);
                    semiAnnualScheduleRadioButton.setChecked(true);
                    quaterlyScheduleRadioButton.setChecked(false);
                    monthlyScheduleRadioButton.setChecked(false);
                    biWeeklyScheduleRadioButton.setChecked(false);
                    perTripScheduleRadioButton.setChecked(false);
                }
            }
        });
        quaterlyScheduleRadioButton = findViewById(R.id.quaterly_radio_button_driver_mgmt_system_activity);
        quaterlyScheduleRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(quaterlyScheduleRadioButton.isChecked()) {
                    annualScheduleRadioButton.setChecked(false);
                    semiAnnualScheduleRadioButton.setChecked(false);
                    quaterlyScheduleRadioButton.setChecked(true);
                    monthlyScheduleRadioButton.setChecked(false);
                    biWeeklyScheduleRadioButton.setChecked(false);
                    perTripScheduleRadioButton.setChecked(false);
                }
            }
        });
        monthlyScheduleRadioButton = findViewById(R.id.monthly_radio_button_driver_mgmt_system_activity);
        monthlyScheduleRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(monthlyScheduleRadioButton.isChecked()) {
                    annualScheduleRadioButton.setChecked(false);
                    semiAnnualScheduleRadioButton.setChecked(false);
                    quaterlyScheduleRadioButton.setChecked(false);
                    monthlyScheduleRadioButton.setChecked(true);
                    biWeeklyScheduleRadioButton.setChecked(false);
                    perTripScheduleRadioButton.setChecked(false);
                }
            }
        });
        biWeeklyScheduleRadioButton = findViewById(R.id.biweekly_radio_button_driver_mgmt_system_activity);
        biWeeklyScheduleRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(biWeeklyScheduleRadioButton.isChecked()) {
                    annualScheduleRadioButton.setChecked(false);
                    semiAnnualScheduleRadioButton.setChecked(false);
                    quaterlyScheduleRadioButton.setChecked(false);
                    monthlyScheduleRadioButton.setChecked(false);
                    biWeeklyScheduleRadioButton.setChecked(true);
                    perTripScheduleRadioButton.setChecked(false);
                }
            }
        });
        // Last of the six; all six fields are assigned once this line has run, before any click
        // can reach a listener.
        perTripScheduleRadioButton = findViewById(R.id.per_trip_radio_button_driver_mgmt_system_activity);
        perTripScheduleRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(perTripScheduleRadioButton.isChecked()) {
                    annualScheduleRadioButton.setChecked(false);
                    semiAnnualScheduleRadioButton.setChecked(false);
                    quaterlyScheduleRadioButton.setChecked(false);
                    monthlyScheduleRadioButton.setChecked(false);
                    biWeeklyScheduleRadioButton.setChecked(false);
                    perTripScheduleRadioButton.setChecked(true);
                }
            }
        });

        buttonReaderQtyEditText = findViewById(R.id.buttonReaderQty_edit_text_driver_mgmt_system_activity);
        buttonReaderAmountEditText = findViewById(R.id.buttonReaderAmount_edit_text_driver_mgmt_system_activity);
        buttonQtyEditText = findViewById(R.id.buttonQty_edit_text_driver_mgmt_system_activity);
        buttonAmountEditText = findViewById(R.id.buttonAmount_edit_text_driver_mgmt_system_activity);

        // Reads the same file and keys that the update handler writes. On first run the defaults
        // give quantities of 0, amounts of "0" and an empty schedule, so every total starts at 0
        // and no schedule is checked here.
        SharedPreferences stateSharedPrefs = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
        int buttonReaderQty = stateSharedPrefs.getInt("buttonReaderQty", 0);
        String buttonReaderAmount = stateSharedPrefs.getString("buttonReaderAmount", "0");
        int buttonQty = stateSharedPrefs.getInt("buttonQty", 0);
        String buttonAmount = stateSharedPrefs.getString("buttonAmount", "0");
        // The stored schedule is one of the exact strings written by the save chain below; the
        // comparison ignores case, and an empty or unmatched value checks none of the six buttons.
        String billingSchedule = stateSharedPrefs.getString("driverMgmtSystemBillingSchedule", "");

        if(billingSchedule.equalsIgnoreCase("Annual")) {
            annualScheduleRadioButton.setChecked(true);
        } else if(billingSchedule.equalsIgnoreCase("Semi-Annual")) {
            semiAnnualScheduleRadioButton.setChecked(true);
        } else if(billingSchedule.equalsIgnoreCase("Quaterly")) {
            quaterlyScheduleRadioButton.setChecked(true);
        } else if(billingSchedule.equalsIgnoreCase("Monthly")) {
            monthlyScheduleRadioButton.setChecked(true);
        } else if(billingSchedule.equalsIgnoreCase("Bi-Weekly")) {
            biWeeklyScheduleRadioButton.setChecked(true);
        } else if(billingSchedule.equalsIgnoreCase("Per-Trip")) {
            perTripScheduleRadioButton.setChecked(true);
        }

        // Quantities are stored as ints and shown as their decimal text, for example 3 becomes
        // "3"; amounts are shown exactly as they were typed and saved, for example "12.50".
        buttonReaderQtyEditText.setText(String.valueOf(buttonReaderQty));
        buttonReaderAmountEditText.setText(buttonReaderAmount);
        buttonQtyEditText.setText(String.valueOf(buttonQty));
        buttonAmountEditText.setText(buttonAmount);

        // Runs on both gaining and losing focus, because the flag is ignored. All three totals are
        // recomputed on every focus change. Empty or non-numeric text counts as 0.
        buttonReaderQtyEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Example: quantity "3" and amount "12.50" give 37.50, because BigDecimal multiply
                // adds the scales (0 + 2), so the two decimal places are kept.
                BigDecimal buttonReaderTotal = CartFields.number(buttonReaderQtyEditText).multiply(CartFields.number(buttonReaderAmountEditText));
                buttonReaderTotalTextView.setText(buttonReaderTotal.toString());

                BigDecimal buttonTotal = CartFields.number(buttonAmountEditText).multiply(CartFields.number(buttonQtyEditText));
                buttonTotalTextView.setText(buttonTotal.toString());

                // Continuing the example, a button total of 20 added to 37.50 gives 57.50, since
                // add keeps the larger scale.
                BigDecimal driverMgmtSystemTotal = buttonReaderTotal.add(buttonTotal);
                driverMgmtSystemTotalTextView.setText(driverMgmtSystemTotal.toString());
            }
        });

        // Same full recomputation as the quantity listener, so leaving or entering any one of the
        // four inputs refreshes both line totals and the grand total.
        buttonReaderAmountEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                BigDecimal buttonReaderTotal = CartFields.number(buttonReaderQtyEditText).multiply(CartFields.number(buttonReaderAmountEditText));
                buttonReaderTotalTextView.setText(buttonReaderTotal.toString());

                BigDecimal buttonTotal = CartFields.number(buttonAmountEditText).multiply(CartFields.number(buttonQtyEditText));
                buttonTotalTextView.setText(buttonTotal.toString());

                BigDecimal driverMgmtSystemTotal = buttonReaderTotal.add(buttonTotal);
                driverMgmtSystemTotalTextView.setText(driverMgmtSystemTotal.toString());
            }
        });

        // This one computes the button total before the button-reader total; the order does not
        // change the result, because each product depends only on its own pair of inputs.
        buttonQtyEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                BigDecimal buttonTotal = CartFields.number(buttonAmountEditText).multiply(CartFields.number(buttonQtyEditText));
                buttonTotalTextView.setText(buttonTotal.toString());

                BigDecimal buttonReaderTotal = CartFields.number(buttonReaderQtyEditText).multiply(CartFields.number(buttonReaderAmountEditText));
                buttonReaderTotalTextView.setText(buttonReaderTotal.toString());

                BigDecimal driverMgmtSystemTotal = buttonReaderTotal.add(buttonTotal);
                driverMgmtSystemTotalTextView.setText(driverMgmtSystemTotal.toString());
            }
        });

        // Identical in result to the button-quantity listener above.
        buttonAmountEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                BigDecimal buttonTotal = CartFields.number(buttonAmountEditText).multiply(CartFields.number(buttonQtyEditText));
                buttonTotalTextView.setText(buttonTotal.toString());

                BigDecimal buttonReaderTotal = CartFields.number(buttonReaderQtyEditText).multiply(CartFields.number(buttonReaderAmountEditText));
                buttonReaderTotalTextView.setText(buttonReaderTotal.toString());

                BigDecimal driverMgmtSystemTotal = buttonReaderTotal.add(buttonTotal);
                driverMgmtSystemTotalTextView.setText(driverMgmtSystemTotal.toString());
            }
        });

        // These views are looked up after the focus listeners are registered; the listeners read
        // them only when focus changes, which happens after this point.
        buttonReaderTotalTextView = findViewById(R.id.buttonReaderTotal_text_view_driver_mgmt_system_activity);
        buttonTotalTextView = findViewById(R.id.buttonTotal_text_view_driver_mgmt_system_activity);
        driverMgmtSystemTotalTextView = findViewById(R.id.driver_mgmt_system_total_text_view_driver_mgmt_system_activity);

        // Initial totals come from the stored values rather than from CartFields.number on the
        // inputs. Those values are the same ones just written into the inputs, so both paths show
        // the same numbers. Example: stored "12.50" and 3 give 37.50.
        BigDecimal buttonReaderTotal = new BigDecimal(buttonReaderAmount).multiply(new BigDecimal(buttonReaderQty));
        buttonReaderTotalTextView.setText(buttonReaderTotal.toString());

        // The stored amount strings come either from the "0" default or from the update handler,
        // which writes them only after CartFields.valid has accepted the inputs.
        BigDecimal buttonTotal = new BigDecimal(buttonAmount).multiply(new BigDecimal(buttonQty));
        buttonTotalTextView.setText(buttonTotal.toString());

        BigDecimal driverMgmtSystemTotal = buttonReaderTotal.add(buttonTotal);
        driverMgmtSystemTotalTextView.setText(driverMgmtSystemTotal.toString());

        // Saving happens only here; none of the other listeners write to preferences.
        updateCartButton = findViewById(R.id.update_cart_button_driver_mgmt_system_activity);
        updateCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is saved unless each quantity is a whole number and each amount a number.
                if (!CartFields.valid(new EditText[] {buttonReaderQtyEditText, buttonQtyEditText},
                        new EditText[] {buttonReaderAmountEditText, buttonAmountEditText})) {
                    // Returning here leaves every stored key as it was, including the schedule and
                    // the item flags.
                    Toast.makeText(getApplicationContext(), "Please enter a whole number for each quantity and a number for each amount", Toast.LENGTH_LONG).show();
                    return;
                }
                // The totals are computed again, since the field edited last may still have focus.
                buttonReaderQtyEditText.getOnFocusChangeListener().onFocusChange(buttonReaderQtyEditText, false);
                // Every put below is staged in this editor and nothing reaches preferences until
                // apply is called at the end.
                SharedPreferences stateSharedPrefs = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
                SharedPreferences.Editor stateSharedPrefsEditor = stateSharedPrefs.edit();

                // Empty text or text with a decimal point was refused above, and nothing is saved in
                // that case.
                stateSharedPrefsEditor.putInt("buttonReaderQty", Integer.valueOf(buttonReaderQtyEditText.getText().toString()));
                // The amount is stored as the typed text, keeping its scale, so "12.50" is shown
                // again as "12.50" the next time the screen opens.
                stateSharedPrefsEditor.putString("buttonReaderAmount", buttonReaderAmountEditText.getText().toString());
                stateSharedPrefsEditor.putInt("buttonQty", Integer.valueOf(buttonQtyEditText.getText().toString()));
                stateSharedPrefsEditor.putString("buttonAmount", buttonAmountEditText.getText().toString());
                // Saves the total as currently displayed, recomputed at the top of this handler.
                stateSharedPrefsEditor.putString("driverMgmtSystemTotal", driverMgmtSystemTotalTextView.getText().toString());

                // If no schedule is checked, no branch runs and the key is not written, so
                // whatever schedule was stored before stays in preferences.
                if(annualScheduleRadioButton.isChecked()) {
                    stateSharedPrefsEditor.putString("driverMgmtSystemBillingSchedule", "Annual");
                } else if(semiAnnualScheduleRadioButton.isChecked()) {
                    stateSharedPrefsEditor.putString("driverMgmtSystemBillingSchedule", "Semi-Annual");
                } else if(quaterlyScheduleRadioButton.isChecked()) {
                    stateSharedPrefsEditor.putString("driverMgmtSystemBillingSchedule", "Quaterly");
                } else if(monthlyScheduleRadioButton.isChecked()) {
                    stateSharedPrefsEditor.putString("driverMgmtSystemBillingSchedule", "Monthly");
                } else if(biWeeklyScheduleRadioButton.isChecked()) {
                    stateSharedPrefsEditor.putString("driverMgmtSystemBillingSchedule", "Bi-Weekly");
                } else if(perTripScheduleRadioButton.isChecked()) {
                    stateSharedPrefsEditor.putString("driverMgmtSystemBillingSchedule", "Per-Trip");
                }

                // The flag is true when either quantity is above zero. For example, 0 button
                // readers and 2 buttons give true, while 0 and 0 give false.
                if(Integer.valueOf(buttonReaderQtyEditText.getText().toString()) > 0 || Integer.valueOf(buttonQtyEditText.getText().toString()) > 0) {
                    stateSharedPrefsEditor.putBoolean("driverMgmtSystemItemSelected", true);
                } else {
                    stateSharedPrefsEditor.putBoolean("driverMgmtSystemItemSelected", false);
                }

                // The item name is stored only when its quantity is above zero; otherwise an empty
                // string replaces any name saved before.
                if(Integer.valueOf(buttonReaderQtyEditText.getText().toString()) > 0) {
                    stateSharedPrefsEditor.putString("driverMgmtSystemItemOne", "Button Reader");
                } else {
                    stateSharedPrefsEditor.putString("driverMgmtSystemItemOne", "");
                }

                // Same rule as the first item, applied to the button quantity.
                if(Integer.valueOf(buttonQtyEditText.getText().toString()) > 0) {
                    stateSharedPrefsEditor.putString("driverMgmtSystemItemTwo", "Button");
                } else {
                    stateSharedPrefsEditor.putString("driverMgmtSystemItemTwo", "");
                }

                // apply updates the in-memory preferences at once and writes them to disk in the
                // background, so a later read of SHARED_PREFS sees the new values straight away.
                stateSharedPrefsEditor.apply();

                // Shown only after apply, on the path where validation passed and every key above
                // has been staged.
                Toast.makeText(getApplicationContext(), "Cart updated successfully", Toast.LENGTH_LONG).show();
            }
        });
    }

}
