/*
 * Runs an accessories order screen with five items, each with a quantity field and a unit amount
 * field, plus a choice among six billing schedules, a line total per item and a grand total, all
 * kept in the private preferences file named SHARED_PREFS. onCreate binds the views, fills the
 * fields and the schedule from stored values, and computes every total once from those stored
 * values. After that, any focus change on any of the ten input fields recomputes all five line
 * totals as quantity times amount in BigDecimal and adds them into the grand total. The update
 * cart button checks the fields and recomputes the totals. It then writes the quantities, amounts,
 * total, schedule and the names of items with a positive quantity back under the same keys that
 * onCreate reads.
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
 * Every field below holds a view looked up in onCreate. Values carry over between visits only
 * through the preferences that onCreate reads and the update cart handler writes, not through
 * these fields.
 */
public class AccessoriesActivity extends Activity {

    private ImageView backButtonImageView;
    /**
     * The click handlers keep the six schedule buttons to one checked button, since each handler
     * unchecks the other five. The checked button decides the schedule name that update cart
     * saves, and the restore step in onCreate checks one of them again from that name.
     */
    private RadioButton annualScheduleRadioButton;
    private RadioButton semiAnnualScheduleRadioButton;
    private RadioButton quaterlyScheduleRadioButton;
    private RadioButton monthlyScheduleRadioButton;
    private RadioButton biWeeklyScheduleRadioButton;
    private RadioButton perTripScheduleRadioButton;
    private Button updateCartButton;
    /**
     * Each item has a quantity field, saved as an int, and an amount field, saved as its raw text.
     * The two fields of a pair are multiplied to give the item's line total.
     */
    private EditText panicButtonQtyEditText;
    private EditText panicButtonAmountEditText;
    private EditText immobilizerQtyEditText;
    private EditText immobilizerAmountEditText;
    private EditText speedBuzzerQtyEditText;
    private EditText speedBuzzerAmountEditText;
    private EditText internalCommunicatorsQtyEditText;
    private EditText internalCommunicatorsAmountEditText;
    private EditText camerasQtyEditText;
    private EditText camerasAmountEditText;
    /**
     * Line totals, one per item, written once at the end of onCreate and again by every focus
     * listener. They are only displayed, and nothing in this class reads their text back.
     */
    private TextView panicButtonTotalTextView;
    private TextView immobilizerTotalTextView;
    private TextView speedBuzzerTotalTextView;
    private TextView internalCommunicatorsTotalTextView;
    private TextView camerasTotalTextView;
    /**
     * The grand total of the five line totals. Update cart saves the displayed text of this view
     * under accessoriesTotal, so whatever it shows at save time is what gets stored.
     */
    private TextView accessoriesTotalTextView;

    /**
     * The steps run in this order: layout, back and schedule handlers, input fields, restore from
     * preferences, focus listeners, total views, start totals, save handler. The schedule and
     * focus handlers read other fields only when they run, not when they are registered, which is
     * why they may name fields that are assigned further down.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before every findViewById below. Without a layout, each lookup returns
        // null and the first setOnClickListener call throws a NullPointerException.
        setContentView(R.layout.activity_accessories);

        backButtonImageView = findViewById(R.id.back_button_accessories_activity);
        backButtonImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // finish closes the screen without touching the preferences, so edits that were
                // not saved with update cart are not stored.
                finish();

            }
        });

        annualScheduleRadioButton = findViewById(R.id.annual_radio_button_accessories_activity);
        // This is a click listener, not a checked-change listener, so the mutual exclusion runs
        // only on user clicks. The setChecked calls in the restore step further down do not
        // trigger it.
        annualScheduleRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking a radio button checks it before this handler runs, and clicking a
                // checked one leaves it checked, so this guard is true on a click. The button's
                // own setChecked(true) then changes nothing, and the other five are cleared. For
                // example, with Monthly checked, clicking Annual leaves only Annual checked.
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

        // Clicking Semi-Annual clears the other five, in the same pattern as Annual. This field is
        // assigned after the Annual handler was registered, and that handler reads it only when it
        // runs.
        semiAnnualScheduleRadioButton = findViewById(R.id.semi_annual_radio_button_accessories_activity);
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

        // Quaterly keeps this spelling in the saved schedule string and in the string the restore
        // step compares against. The two must match, or the button is not checked again on the
        // next visit.
        quaterlyScheduleRadioButton = findViewById(R.id.quaterly_radio_button_accessories_activity);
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

        // Monthly follows the same pattern. Each handler lists all six buttons, so adding a
        // seventh schedule means changing every handler as well as the restore chain and the save
        // chain.
        monthlyScheduleRadioButton = findViewById(R.id.monthly_radio_button_accessories_activity);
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

        // Bi-Weekly is saved with its hyphen, and the restore step compares against the same
        // hyphenated text.
        biWeeklyScheduleRadioButton = findViewById(R.id.biweekly_radio_button_accessories_activity);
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

        // Per-Trip is the last schedule button assigned. From here on, all six fields that each
        // schedule handler touches are set.
        perTripScheduleRadioButton = findViewById(R.id.per_trip_radio_button_accessories_activity);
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

        // Total calculation and display
        panicButtonQtyEditText = findViewById(R.id.panicButtonQty_edit_text_accessories_activity);
        // The ten input fields are bound before the restore step writes into them and before the
        // focus listeners are attached to them.
        panicButtonAmountEditText = findViewById(R.id.panicButtonAmount_edit_text_accessories_activity);
        immobilizerQtyEditText = findViewById(R.id.immobilizerQty_edit_text_accessories_activity);
        immobilizerAmountEditText = findViewById(R.id.immobilizerAmount_edit_text_accessories_activity);
        speedBuzzerQtyEditText = findViewById(R.id.speedBuzzerQty_edit_text_accessories_activity);
        speedBuzzerAmountEditText = findViewById(R.id.speedBuzzerAmount_edit_text_accessories_activity);
        internalCommunicatorsQtyEditText = findViewById(R.id.internalCommunicatorsQty_edit_text_accessories_activity);
        internalCommunicatorsAmountEditText = findViewById(R.id.internalCommunicatorsAmount_edit_text_accessories_activity);
        camerasQtyEditText = findViewById(R.id.camerasQty_edit_text_accessories_activity);
        camerasAmountEditText = findViewById(R.id.camerasAmount_edit_text_accessories_activity);

        // This uses the same file name and mode as the update cart handler. The keys read below
        // are the keys it writes, so a key renamed on one side silently falls back to the default
        // on the other.
        SharedPreferences sharedPreferences = this.getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
        // On a first visit the defaults apply: quantity 0 and amount text "0". These give a line
        // total of 0 at the end of onCreate.
        int panicButtonQty = sharedPreferences.getInt("panicButtonQty", 0);
        String panicButtonAmount = sharedPreferences.getString("panicButtonAmount", "0");
        int immobilizerQty = sharedPreferences.getInt("immobilizerQty", 0);
        String immobilizerAmount = sharedPreferences.getString("immobilizerAmount", "0");
        int speedBuzzerQty = sharedPreferences.getInt("speedBuzzerQty", 0);
        String speedBuzzerAmount = sharedPreferences.getString("speedBuzzerAmount", "0");
        int internalCommunicatorsQty = sharedPreferences.getInt("internalCommunicatorsQty", 0);
        String internalCommunicatorsAmount = sharedPreferences.getString("internalCommunicatorsAmount", "0");
        int camerasQty = sharedPreferences.getInt("camerasQty", 0);
        String camerasAmount = sharedPreferences.getString("camerasAmount", "0");
        // Schedule names are compared ignoring case. If there is no stored schedule, or the stored
        // one matches none of the six names, the chain below checks no button.
        String billingSchedule = sharedPreferences.getString("accessoriesBillingSchedule", "");
        // setChecked does not fire the click handlers above, and only one branch of this chain
        // runs, so this step checks at most one button.
        if (billingSchedule.equalsIgnoreCase("Annual")) {
            annualScheduleRadioButton.setChecked(true);
        } else if (billingSchedule.equalsIgnoreCase("Semi-Annual")) {
            semiAnnualScheduleRadioButton.setChecked(true);
        } else if (billingSchedule.equalsIgnoreCase("Quaterly")) {
            quaterlyScheduleRadioButton.setChecked(true);
        } else if (billingSchedule.equalsIgnoreCase("Monthly")) {
            monthlyScheduleRadioButton.setChecked(true);
        } else if (billingSchedule.equalsIgnoreCase("Bi-Weekly")) {
            biWeeklyScheduleRadioButton.setChecked(true);
        } else if (billingSchedule.equalsIgnoreCase("Per-Trip")) {
            perTripScheduleRadioButton.setChecked(true);
        }
        // Quantities are shown from their int values, so a stored 3 appears as "3". Amounts go
        // back into their fields exactly as the text that was saved.
        panicButtonQtyEditText.setText(String.valueOf(panicButtonQty));
        panicButtonAmountEditText.setText(panicButtonAmount);
        immobilizerQtyEditText.setText(String.valueOf(immobilizerQty));
        immobilizerAmountEditText.setText(immobilizerAmount);
        speedBuzzerQtyEditText.setText(String.valueOf(speedBuzzerQty));
        speedBuzzerAmountEditText.setText(speedBuzzerAmount);
        internalCommunicatorsQtyEditText.setText(String.valueOf(internalCommunicatorsQty));
        internalCommunicatorsAmountEditText.setText(internalCommunicatorsAmount);
        camerasQtyEditText.setText(String.valueOf(camerasQty));
        camerasAmountEditText.setText(camerasAmount);

        // Each of the ten focus listeners recomputes all five line totals and the grand total, not
        // just its own item. It ignores hasFocus, so it runs both when the field gains focus and
        // when it loses it. For example, a panic button quantity of 3 and an amount of 12.50 give
        // 37.50.
        panicButtonQtyEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // 1. Update the total of 'panic button item'
                // panic button item
                BigDecimal panicButtonQtyBigDecimal = CartFields.number(panicButtonQtyEditText);
                // Both the quantity and the amount are read through CartFields.number from the
                // field's current text. As a result, the totals follow edits that have not yet
                // been saved.
                BigDecimal panicButtonAmountBigDecimal = CartFields.number(panicButtonAmountEditText);
                // BigDecimal multiplication is exact, and its scale is the sum of the two scales.
                // For example, 3 times 12.50 gives 37.50, and 2.5 times 1.25 gives 3.125, with no
                // rounding.
                BigDecimal totalPanicButtonBigDecimal = panicButtonQtyBigDecimal.multiply(panicButtonAmountBigDecimal);
                // toString keeps that scale, so trailing zeros such as the ones in 37.50 stay in
                // the displayed text.
                panicButtonTotalTextView.setText(totalPanicButtonBigDecimal.toString());

                // Immobilizer item
                BigDecimal immobilizerQtyBigDecimal = CartFields.number(immobilizerQtyEditText);
                BigDecimal immobilizerAmountBigDecimal = CartFields.number(immobilizerAmountEditText);
                // Here the amount is multiplied by the quantity, the reverse of the panic button
                // line above. The order does not change the value or the scale.
                BigDecimal totalImmobilizerBigDecimal = immobilizerAmountBigDecimal.multiply(immobilizerQtyBigDecimal);
                immobilizerTotalTextView.setText(totalImmobilizerBigDecimal.toString());

                // Speed Buzzer item
                BigDecimal speedBuzzerQtyBigDecimal = CartFields.number(speedBuzzerQtyEditText);
                BigDecimal speedBuzzerAmountBigDecimal = CartFields.number(speedBuzzerAmountEditText);
                BigDecimal totalSpeedBuzzerBigDecimal = speedBuzzerAmountBigDecimal.multiply(speedBuzzerQtyBigDecimal);
                speedBuzzerTotalTextView.setText(totalSpeedBuzzerBigDecimal.toString());

                // Internal Communicators item
                BigDecimal internalCommunicatorsQtyBigDecimal = CartFields.number(internalCommunicatorsQtyEditText);
                BigDecimal internalCommunicatorsAmountBigDecimal = CartFields.number(internalCommunicatorsAmountEditText);
                BigDecimal totalInternalCommunicatorsBigDecimal = internalCommunicatorsAmountBigDecimal.multiply(internalCommunicatorsQtyBigDecimal);
                internalCommunicatorsTotalTextView.setText(totalInternalCommunicatorsBigDecimal.toString());

                // Cameras item
                BigDecimal camerasQtyBigDecimal = CartFields.number(camerasQtyEditText);
                BigDecimal camerasAmountBigDecimal = CartFields.number(camerasAmountEditText);
                BigDecimal totalCamerasBigDecimal = camerasAmountBigDecimal.multiply(camerasQtyBigDecimal);
                camerasTotalTextView.setText(totalCamerasBigDecimal.toString());

                // 2. Total up every ones of this five items.
                BigDecimal totalBigDecimal = totalPanicButtonBigDecimal.add(totalImmobilizerBigDecimal).add(totalSpeedBuzzerBigDecimal).add(totalInternalCommunicatorsBigDecimal).add(totalCamerasBigDecimal);
                // add takes the larger scale of its operands, so 37.50 plus 0 plus 7.5 shows as
                // 45.00. This text is what update cart later saves as the accessories total.
                accessoriesTotalTextView.setText(totalBigDecimal.toString());

            }
        });
        // This is the listener for the panic button amount. Its body matches the quantity
        // listener's, so leaving either field of the pair gives the same totals.
        panicButtonAmountEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // 1. Update the total of 'panic button item'
                // panic button item
                BigDecimal panicButtonQtyBigDecimal = CartFields.number(panicButtonQtyEditText);
                BigDecimal panicButtonAmountBigDecimal = CartFields.number(panicButtonAmountEditText);
                BigDecimal totalPanicButtonBigDecimal = panicButtonQtyBigDecimal.multiply(panicButtonAmountBigDecimal);
                panicButtonTotalTextView.setText(totalPanicButtonBigDecimal.toString());

                // Immobilizer item
                BigDecimal immobilizerQtyBigDecimal = CartFields.number(immobilizerQtyEditText);
                BigDecimal immobilizerAmountBigDecimal = CartFields.number(immobilizerAmountEditText);
                BigDecimal totalImmobilizerBigDecimal = immobilizerAmountBigDecimal.multiply(immobilizerQtyBigDecimal);
                immobilizerTotalTextView.setText(totalImmobilizerBigDecimal.toString());

                // Speed Buzzer item
                BigDecimal speedBuzzerQtyBigDecimal = CartFields.number(speedBuzzerQtyEditText);
                BigDecimal speedBuzzerAmountBigDecimal = CartFields.number(speedBuzzerAmountEditText);
                BigDecimal totalSpeedBuzzerBigDecimal = speedBuzzerAmountBigDecimal.multiply(speedBuzzerQtyBigDecimal);
                speedBuzzerTotalTextView.setText(totalSpeedBuzzerBigDecimal.toString());

                // Internal Communicators item
                BigDecimal internalCommunicatorsQtyBigDecimal = CartFields.number(internalCommunicatorsQtyEditText);
                BigDecimal internalCommunicatorsAmountBigDecimal = CartFields.number(internalCommunicatorsAmountEditText);
                BigDecimal totalInternalCommunicatorsBigDecimal = internalCommunicatorsAmountBigDecimal.multiply(internalCommunicatorsQtyBigDecimal);
                internalCommunicatorsTotalTextView.setText(totalInternalCommunicatorsBigDecimal.toString());

                // Cameras item
                BigDecimal camerasQtyBigDecimal = CartFields.number(camerasQtyEditText);
                BigDecimal camerasAmountBigDecimal = CartFields.number(camerasAmountEditText);
                BigDecimal totalCamerasBigDecimal = camerasAmountBigDecimal.multiply(camerasQtyBigDecimal);
                camerasTotalTextView.setText(totalCamerasBigDecimal.toString());

                // 2. Total up every ones of this five items.
                BigDecimal totalBigDecimal = totalPanicButtonBigDecimal.add(totalImmobilizerBigDecimal).add(totalSpeedBuzzerBigDecimal).add(totalInternalCommunicatorsBigDecimal).add(totalCamerasBigDecimal);
                accessoriesTotalTextView.setText(totalBigDecimal.toString());

            }
        });
        // The immobilizer listeners compute the immobilizer line first and the others after it.
        // This order changes only the sequence of view updates, since all five lines and the sum
        // are recomputed from the current text. For example, quantity 2 and amount 45 give 90.
        immobilizerQtyEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // 1. Update the total of 'Immobilizer item'
                // Immobilizer item
                BigDecimal immobilizerQtyBigDecimal = CartFields.number(immobilizerQtyEditText);
                BigDecimal immobilizerAmountBigDecimal = CartFields.number(immobilizerAmountEditText);
                BigDecimal totalImmobilizerBigDecimal = immobilizerAmountBigDecimal.multiply(immobilizerQtyBigDecimal);
                immobilizerTotalTextView.setText(totalImmobilizerBigDecimal.toString());

                // panic button item
                BigDecimal panicButtonQtyBigDecimal = CartFields.number(panicButtonQtyEditText);
                BigDecimal panicButtonAmountBigDecimal = CartFields.number(panicButtonAmountEditText);
                BigDecimal totalPanicButtonBigDecimal = panicButtonQtyBigDecimal.multiply(panicButtonAmountBigDecimal);
                panicButtonTotalTextView.setText(totalPanicButtonBigDecimal.toString());

                // Speed Buzzer item
                BigDecimal speedBuzzerQtyBigDecimal = CartFields.number(speedBuzzerQtyEditText);
                BigDecimal speedBuzzerAmountBigDecimal = CartFields.number(speedBuzzerAmountEditText);
                BigDecimal totalSpeedBuzzerBigDecimal = speedBuzzerAmountBigDecimal.multiply(speedBuzzerQtyBigDecimal);
                speedBuzzerTotalTextView.setText(totalSpeedBuzzerBigDecimal.toString());

                // Internal Communicators item
                BigDecimal internalCommunicatorsQtyBigDecimal = CartFields.number(internalCommunicatorsQtyEditText);
                BigDecimal internalCommunicatorsAmountBigDecimal = CartFields.number(internalCommunicatorsAmountEditText);
                BigDecimal totalInternalCommunicatorsBigDecimal = internalCommunicatorsAmountBigDecimal.multiply(internalCommunicatorsQtyBigDecimal);
                internalCommunicatorsTotalTextView.setText(totalInternalCommunicatorsBigDecimal.toString());

                // Cameras item
                BigDecimal camerasQtyBigDecimal = CartFields.number(camerasQtyEditText);
                BigDecimal camerasAmountBigDecimal = CartFields.number(camerasAmountEditText);
                BigDecimal totalCamerasBigDecimal = camerasAmountBigDecimal.multiply(camerasQtyBigDecimal);
                camerasTotalTextView.setText(totalCamerasBigDecimal.toString());

                // 2. Total up every ones of this five items.
                BigDecimal totalBigDecimal = totalPanicButtonBigDecimal.add(totalImmobilizerBigDecimal).add(totalSpeedBuzzerBigDecimal).add(totalInternalCommunicatorsBigDecimal).add(totalCamerasBigDecimal);
                accessoriesTotalTextView.setText(totalBigDecimal.toString());

            }
        });
        // This is the same recomputation for the immobilizer amount field. If an item is added or
        // removed, all ten copies of this body must change together with the start totals and the
        // save handler.
        immobilizerAmountEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // 1. Update the total of 'Immobilizer item'
                // Immobilizer item
                BigDecimal immobilizerAmountBigDecimal = CartFields.number(immobilizerAmountEditText);
                // Here the amount is read before the quantity, unlike the other listeners. Both
                // are read before any view is written, so the order has no effect on the result.
                BigDecimal immobilizerQtyBigDecimal = CartFields.number(immobilizerQtyEditText);
                BigDecimal totalImmobilizerBigDecimal = immobilizerAmountBigDecimal.multiply(immobilizerQtyBigDecimal);
                immobilizerTotalTextView.setText(totalImmobilizerBigDecimal.toString());

                // panic button item
                BigDecimal panicButtonQtyBigDecimal = CartFields.number(panicButtonQtyEditText);
                BigDecimal panicButtonAmountBigDecimal = CartFields.number(panicButtonAmountEditText);
                BigDecimal totalPanicButtonBigDecimal = panicButtonQtyBigDecimal.multiply(panicButtonAmountBigDecimal);
                panicButtonTotalTextView.setText(totalPanicButtonBigDecimal.toString());

                // Speed Buzzer item
                BigDecimal speedBuzzerQtyBigDecimal = CartFields.number(speedBuzzerQtyEditText);
                BigDecimal speedBuzzerAmountBigDecimal = CartFields.number(speedBuzzerAmountEditText);
                BigDecimal totalSpeedBuzzerBigDecimal = speedBuzzerAmountBigDecimal.multiply(speedBuzzerQtyBigDecimal);
                speedBuzzerTotalTextView.setText(totalSpeedBuzzerBigDecimal.toString());

                // Internal Communicators item
                BigDecimal internalCommunicatorsQtyBigDecimal = CartFields.number(internalCommunicatorsQtyEditText);
                BigDecimal internalCommunicatorsAmountBigDecimal = CartFields.number(internalCommunicatorsAmountEditText);
                BigDecimal totalInternalCommunicatorsBigDecimal = internalCommunicatorsAmountBigDecimal.multiply(internalCommunicatorsQtyBigDecimal);
                internalCommunicatorsTotalTextView.setText(totalInternalCommunicatorsBigDecimal.toString());

                // Cameras item
                BigDecimal camerasQtyBigDecimal = CartFields.number(camerasQtyEditText);
                BigDecimal camerasAmountBigDecimal = CartFields.number(camerasAmountEditText);
                BigDecimal totalCamerasBigDecimal = camerasAmountBigDecimal.multiply(camerasQtyBigDecimal);
                camerasTotalTextView.setText(totalCamerasBigDecimal.toString());

                // 2. Total up every ones of this five items.
                BigDecimal totalBigDecimal = totalPanicButtonBigDecimal.add(totalImmobilizerBigDecimal).add(totalSpeedBuzzerBigDecimal).add(totalInternalCommunicatorsBigDecimal).add(totalCamerasBigDecimal);
                accessoriesTotalTextView.setText(totalBigDecimal.toString());

            }
        });
        // This is the speed buzzer quantity listener. Like the rest, it leaves the field's own
        // text alone and writes only the total views. For example, quantity 4 and amount 0.99 give
        // 3.96.
        speedBuzzerQtyEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // 1. Update the total of 'Speed Buzzer item'
                // Speed Buzzer item
                BigDecimal speedBuzzerQtyBigDecimal = CartFields.number(speedBuzzerQtyEditText);
                BigDecimal speedBuzzerAmountBigDecimal = CartFields.number(speedBuzzerAmountEditText);
                BigDecimal totalSpeedBuzzerBigDecimal = speedBuzzerAmountBigDecimal.multiply(speedBuzzerQtyBigDecimal);
                speedBuzzerTotalTextView.setText(totalSpeedBuzzerBigDecimal.toString());

                // panic button item
                BigDecimal panicButtonQtyBigDecimal = CartFields.number(panicButtonQtyEditText);
                BigDecimal panicButtonAmountBigDecimal = CartFields.number(panicButtonAmountEditText);
                BigDecimal totalPanicButtonBigDecimal = panicButtonQtyBigDecimal.multiply(panicButtonAmountBigDecimal);
                panicButtonTotalTextView.setText(totalPanicButtonBigDecimal.toString());

                // Immobilizer item
                BigDecimal immobilizerQtyBigDecimal = CartFields.number(immobilizerQtyEditText);
                BigDecimal immobilizerAmountBigDecimal = CartFields.number(immobilizerAmountEditText);
                BigDecimal totalImmobilizerBigDecimal = immobilizerAmountBigDecimal.multiply(immobilizerQtyBigDecimal);
                immobilizerTotalTextView.setText(totalImmobilizerBigDecimal.toString());

                // Internal Communicators item
                BigDecimal internalCommunicatorsQtyBigDecimal = CartFields.number(internalCommunicatorsQtyEditText);
                BigDecimal internalCommunicatorsAmountBigDecimal = CartFields.number(internalCommunicatorsAmountEditText);
                BigDecimal totalInternalCommunicatorsBigDecimal = internalCommunicatorsAmountBigDecimal.multiply(internalCommunicatorsQtyBigDecimal);
                internalCommunicatorsTotalTextView.setText(totalInternalCommunicatorsBigDecimal.toString());

                // Cameras item
                BigDecimal camerasQtyBigDecimal = CartFields.number(camerasQtyEditText);
                BigDecimal camerasAmountBigDecimal = CartFields.number(camerasAmountEditText);
                BigDecimal totalCamerasBigDecimal = camerasAmountBigDecimal.multiply(camerasQtyBigDecimal);
                camerasTotalTextView.setText(totalCamerasBigDecimal.toString());

                // 2. Total up every ones of this five items.
                BigDecimal totalBigDecimal = totalPanicButtonBigDecimal.add(totalImmobilizerBigDecimal).add(totalSpeedBuzzerBigDecimal).add(totalInternalCommunicatorsBigDecimal).add(totalCamerasBigDecimal);
                accessoriesTotalTextView.setText(totalBigDecimal.toString());

            }
        });
        // The speed buzzer amount listener has the same effect as the quantity listener above. It
        // recomputes every line, not only the speed buzzer.
        speedBuzzerAmountEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // 1. Update the total of 'Speed Buzzer item'
                // Speed Buzzer item
                BigDecimal speedBuzzerQtyBigDecimal = CartFields.number(speedBuzzerQtyEditText);
                BigDecimal speedBuzzerAmountBigDecimal = CartFields.number(speedBuzzerAmountEditText);
                BigDecimal totalSpeedBuzzerBigDecimal = speedBuzzerAmountBigDecimal.multiply(speedBuzzerQtyBigDecimal);
                speedBuzzerTotalTextView.setText(totalSpeedBuzzerBigDecimal.toString());

                // panic button item
                BigDecimal panicButtonQtyBigDecimal = CartFields.number(panicButtonQtyEditText);
                BigDecimal panicButtonAmountBigDecimal = CartFields.number(panicButtonAmountEditText);
                BigDecimal totalPanicButtonBigDecimal = panicButtonQtyBigDecimal.multiply(panicButtonAmountBigDecimal);
                panicButtonTotalTextView.setText(totalPanicButtonBigDecimal.toString());

                // Immobilizer item
                BigDecimal immobilizerQtyBigDecimal = CartFields.number(immobilizerQtyEditText);
                BigDecimal immobilizerAmountBigDecimal = CartFields.number(immobilizerAmountEditText);
                BigDecimal totalImmobilizerBigDecimal = immobilizerAmountBigDecimal.multiply(immobilizerQtyBigDecimal);
                immobilizerTotalTextView.setText(totalImmobilizerBigDecimal.toString());

                // Internal Communicators item
                BigDecimal internalCommunicatorsQtyBigDecimal = CartFields.number(internalCommunicatorsQtyEditText);
                BigDecimal internalCommunicatorsAmountBigDecimal = CartFields.number(internalCommunicatorsAmountEditText);
                BigDecimal totalInternalCommunicatorsBigDecimal = internalCommunicatorsAmountBigDecimal.multiply(internalCommunicatorsQtyBigDecimal);
                internalCommunicatorsTotalTextView.setText(totalInternalCommunicatorsBigDecimal.toString());

                // Cameras item
                BigDecimal camerasQtyBigDecimal = CartFields.number(camerasQtyEditText);
                BigDecimal camerasAmountBigDecimal = CartFields.number(camerasAmountEditText);
                BigDecimal totalCamerasBigDecimal = camerasAmountBigDecimal.multiply(camerasQtyBigDecimal);
                camerasTotalTextView.setText(totalCamerasBigDecimal.toString());

                // 2. Total up every ones of this five items.
                BigDecimal totalBigDecimal = totalPanicButtonBigDecimal.add(totalImmobilizerBigDecimal).add(totalSpeedBuzzerBigDecimal).add(totalInternalCommunicatorsBigDecimal).add(totalCamerasBigDecimal);
                accessoriesTotalTextView.setText(totalBigDecimal.toString());

            }
        });
        // This is the internal communicators quantity listener. With quantity 0 the line total is
        // zero at the amount's scale, so an amount of 19.99 shows 0.00.
        internalCommunicatorsQtyEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // 1. Update the total of 'Internal Communicators item'
                // Internal Communicators item
                BigDecimal internalCommunicatorsQtyBigDecimal = CartFields.number(internalCommunicatorsQtyEditText);
                BigDecimal internalCommunicatorsAmountBigDecimal = CartFields.number(internalCommunicatorsAmountEditText);
                BigDecimal totalInternalCommunicatorsBigDecimal = internalCommunicatorsAmountBigDecimal.multiply(internalCommunicatorsQtyBigDecimal);
                internalCommunicatorsTotalTextView.setText(totalInternalCommunicatorsBigDecimal.toString());

                // panic button item
                BigDecimal panicButtonQtyBigDecimal = CartFields.number(panicButtonQtyEditText);
                BigDecimal panicButtonAmountBigDecimal = CartFields.number(panicButtonAmountEditText);
                BigDecimal totalPanicButtonBigDecimal = panicButtonQtyBigDecimal.multiply(panicButtonAmountBigDecimal);
                panicButtonTotalTextView.setText(totalPanicButtonBigDecimal.toString());

                // Immobilizer item
                BigDecimal immobilizerQtyBigDecimal = CartFields.number(immobilizerQtyEditText);
                BigDecimal immobilizerAmountBigDecimal = CartFields.number(immobilizerAmountEditText);
                BigDecimal totalImmobilizerBigDecimal = immobilizerAmountBigDecimal.multiply(immobilizerQtyBigDecimal);
                immobilizerTotalTextView.setText(totalImmobilizerBigDecimal.toString());

                // Speed Buzzer item
                BigDecimal speedBuzzerQtyBigDecimal = CartFields.number(speedBuzzerQtyEditText);
                BigDecimal speedBuzzerAmountBigDecimal = CartFields.number(speedBuzzerAmountEditText);
                BigDecimal totalSpeedBuzzerBigDecimal = speedBuzzerAmountBigDecimal.multiply(speedBuzzerQtyBigDecimal);
                speedBuzzerTotalTextView.setText(totalSpeedBuzzerBigDecimal.toString());

                // Cameras item
                BigDecimal camerasQtyBigDecimal = CartFields.number(camerasQtyEditText);
                BigDecimal camerasAmountBigDecimal = CartFields.number(camerasAmountEditText);
                BigDecimal totalCamerasBigDecimal = camerasAmountBigDecimal.multiply(camerasQtyBigDecimal);
                camerasTotalTextView.setText(totalCamerasBigDecimal.toString());

                // 2. Total up every ones of this five items.
                BigDecimal totalBigDecimal = totalPanicButtonBigDecimal.add(totalImmobilizerBigDecimal).add(totalSpeedBuzzerBigDecimal).add(totalInternalCommunicatorsBigDecimal).add(totalCamerasBigDecimal);
                accessoriesTotalTextView.setText(totalBigDecimal.toString());

            }
        });
        // The internal communicators amount listener has the same body as the quantity listener
        // above. Leaving either field refreshes the grand total.
        internalCommunicatorsAmountEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // 1. Update the total of 'Internal Communicators item'
                // Internal Communicators item
                BigDecimal internalCommunicatorsQtyBigDecimal = CartFields.number(internalCommunicatorsQtyEditText);
                BigDecimal internalCommunicatorsAmountBigDecimal = CartFields.number(internalCommunicatorsAmountEditText);
                BigDecimal totalInternalCommunicatorsBigDecimal = internalCommunicatorsAmountBigDecimal.multiply(internalCommunicatorsQtyBigDecimal);
                internalCommunicatorsTotalTextView.setText(totalInternalCommunicatorsBigDecimal.toString());

                // panic button item
                BigDecimal panicButtonQtyBigDecimal = CartFields.number(panicButtonQtyEditText);
                BigDecimal panicButtonAmountBigDecimal = CartFields.number(panicButtonAmountEditText);
                BigDecimal totalPanicButtonBigDecimal = panicButtonQtyBigDecimal.multiply(panicButtonAmountBigDecimal);
                panicButtonTotalTextView.setText(totalPanicButtonBigDecimal.toString());

                // Immobilizer item
                BigDecimal immobilizerQtyBigDecimal = CartFields.number(immobilizerQtyEditText);
                BigDecimal immobilizerAmountBigDecimal = CartFields.number(immobilizerAmountEditText);
                BigDecimal totalImmobilizerBigDecimal = immobilizerAmountBigDecimal.multiply(immobilizerQtyBigDecimal);
                immobilizerTotalTextView.setText(totalImmobilizerBigDecimal.toString());

                // Speed Buzzer item
                BigDecimal speedBuzzerQtyBigDecimal = CartFields.number(speedBuzzerQtyEditText);
                BigDecimal speedBuzzerAmountBigDecimal = CartFields.number(speedBuzzerAmountEditText);
                BigDecimal totalSpeedBuzzerBigDecimal = speedBuzzerAmountBigDecimal.multiply(speedBuzzerQtyBigDecimal);
                speedBuzzerTotalTextView.setText(totalSpeedBuzzerBigDecimal.toString());

                // Cameras item
                BigDecimal camerasQtyBigDecimal = CartFields.number(camerasQtyEditText);
                BigDecimal camerasAmountBigDecimal = CartFields.number(camerasAmountEditText);
                BigDecimal totalCamerasBigDecimal = camerasAmountBigDecimal.multiply(camerasQtyBigDecimal);
                camerasTotalTextView.setText(totalCamerasBigDecimal.toString());

                // 2. Total up every ones of this five items.
                BigDecimal totalBigDecimal = totalPanicButtonBigDecimal.add(totalImmobilizerBigDecimal).add(totalSpeedBuzzerBigDecimal).add(totalInternalCommunicatorsBigDecimal).add(totalCamerasBigDecimal);
                accessoriesTotalTextView.setText(totalBigDecimal.toString());

            }
        });
        // In the cameras quantity listener, the cameras line is computed first and the other four
        // lines after it, before the grand total is summed.
        camerasQtyEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // 1. Update the total of 'Cameras item'
                // Cameras item
                BigDecimal camerasQtyBigDecimal = CartFields.number(camerasQtyEditText);
                BigDecimal camerasAmountBigDecimal = CartFields.number(camerasAmountEditText);
                BigDecimal totalCamerasBigDecimal = camerasAmountBigDecimal.multiply(camerasQtyBigDecimal);
                camerasTotalTextView.setText(totalCamerasBigDecimal.toString());

                // panic button item
                BigDecimal panicButtonQtyBigDecimal = CartFields.number(panicButtonQtyEditText);
                BigDecimal panicButtonAmountBigDecimal = CartFields.number(panicButtonAmountEditText);
                BigDecimal totalPanicButtonBigDecimal = panicButtonQtyBigDecimal.multiply(panicButtonAmountBigDecimal);
                panicButtonTotalTextView.setText(totalPanicButtonBigDecimal.toString());

                // Immobilizer item
                BigDecimal immobilizerQtyBigDecimal = CartFields.number(immobilizerQtyEditText);
                BigDecimal immobilizerAmountBigDecimal = CartFields.number(immobilizerAmountEditText);
                BigDecimal totalImmobilizerBigDecimal = immobilizerAmountBigDecimal.multiply(immobilizerQtyBigDecimal);
                immobilizerTotalTextView.setText(totalImmobilizerBigDecimal.toString());

                // Speed Buzzer item
                BigDecimal speedBuzzerQtyBigDecimal = CartFields.number(speedBuzzerQtyEditText);
                BigDecimal speedBuzzerAmountBigDecimal = CartFields.number(speedBuzzerAmountEditText);
                BigDecimal totalSpeedBuzzerBigDecimal = speedBuzzerAmountBigDecimal.multiply(speedBuzzerQtyBigDecimal);
                speedBuzzerTotalTextView.setText(totalSpeedBuzzerBigDecimal.toString());

                // Internal Communicators item
                BigDecimal internalCommunicatorsQtyBigDecimal = CartFields.number(internalCommunicatorsQtyEditText);
                BigDecimal internalCommunicatorsAmountBigDecimal = CartFields.number(internalCommunicatorsAmountEditText);
                BigDecimal totalInternalCommunicatorsBigDecimal = internalCommunicatorsAmountBigDecimal.multiply(internalCommunicatorsQtyBigDecimal);
                internalCommunicatorsTotalTextView.setText(totalInternalCommunicatorsBigDecimal.toString());

                // 2. Total up every ones of this five items.
                BigDecimal totalBigDecimal = totalPanicButtonBigDecimal.add(totalImmobilizerBigDecimal).add(totalSpeedBuzzerBigDecimal).add(totalInternalCommunicatorsBigDecimal).add(totalCamerasBigDecimal);
                accessoriesTotalTextView.setText(totalBigDecimal.toString());

            }
        });
        // The cameras amount listener is the last of the ten. After it, the total views that all
        // the listeners write into are bound.
        camerasAmountEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // 1. Update the total of 'Cameras item'
                // Cameras item
                BigDecimal camerasQtyBigDecimal = CartFields.number(camerasQtyEditText);
                BigDecimal camerasAmountBigDecimal = CartFields.number(camerasAmountEditText);
                BigDecimal totalCamerasBigDecimal = camerasAmountBigDecimal.multiply(camerasQtyBigDecimal);
                camerasTotalTextView.setText(totalCamerasBigDecimal.toString());

                // panic button item
                BigDecimal panicButtonQtyBigDecimal = CartFields.number(panicButtonQtyEditText);
                BigDecimal panicButtonAmountBigDecimal = CartFields.number(panicButtonAmountEditText);
                BigDecimal totalPanicButtonBigDecimal = panicButtonQtyBigDecimal.multiply(panicButtonAmountBigDecimal);
                panicButtonTotalTextView.setText(totalPanicButtonBigDecimal.toString());

                // Immobilizer item
                BigDecimal immobilizerQtyBigDecimal = CartFields.number(immobilizerQtyEditText);
                BigDecimal immobilizerAmountBigDecimal = CartFields.number(immobilizerAmountEditText);
                BigDecimal totalImmobilizerBigDecimal = immobilizerAmountBigDecimal.multiply(immobilizerQtyBigDecimal);
                immobilizerTotalTextView.setText(totalImmobilizerBigDecimal.toString());

                // Speed Buzzer item
                BigDecimal speedBuzzerQtyBigDecimal = CartFields.number(speedBuzzerQtyEditText);
                BigDecimal speedBuzzerAmountBigDecimal = CartFields.number(speedBuzzerAmountEditText);
                BigDecimal totalSpeedBuzzerBigDecimal = speedBuzzerAmountBigDecimal.multiply(speedBuzzerQtyBigDecimal);
                speedBuzzerTotalTextView.setText(totalSpeedBuzzerBigDecimal.toString());

                // Internal Communicators item
                BigDecimal internalCommunicatorsQtyBigDecimal = CartFields.number(internalCommunicatorsQtyEditText);
                BigDecimal internalCommunicatorsAmountBigDecimal = CartFields.number(internalCommunicatorsAmountEditText);
                BigDecimal totalInternalCommunicatorsBigDecimal = internalCommunicatorsAmountBigDecimal.multiply(internalCommunicatorsQtyBigDecimal);
                internalCommunicatorsTotalTextView.setText(totalInternalCommunicatorsBigDecimal.toString());

                // 2. Total up every ones of this five items.
                BigDecimal totalBigDecimal = totalPanicButtonBigDecimal.add(totalImmobilizerBigDecimal).add(totalSpeedBuzzerBigDecimal).add(totalInternalCommunicatorsBigDecimal).add(totalCamerasBigDecimal);
                accessoriesTotalTextView.setText(totalBigDecimal.toString());

            }
        });
        // The focus listeners above write into these six views, so these assignments must come
        // before any of those listeners runs. The start totals below also need them.
        panicButtonTotalTextView = findViewById(R.id.panicButtonTotal_text_view_accessories_activity);
        immobilizerTotalTextView = findViewById(R.id.immobilizerTotal_text_view_value_accessories_activity);
        speedBuzzerTotalTextView = findViewById(R.id.speedBuzzerTotal_text_view_accessories_activity);
        internalCommunicatorsTotalTextView = findViewById(R.id.internalCommunicatorsTotal_text_view_accessories_activity);
        camerasTotalTextView = findViewById(R.id.camerasTotal_text_view_accessories_activity);
        accessoriesTotalTextView = findViewById(R.id.accessories_total_text_view_accessories_activity);

        // Calculate the 'panic button item'
        // panic button item
        BigDecimal panicButtonAmountBigDecimal = new BigDecimal(panicButtonAmount);
        // new BigDecimal(int) is exact, so the restored quantity multiplies without rounding. The
        // stored amount strings go through the string constructor; update cart stores only
        // amounts that it parses.
        BigDecimal panicButtonQtyBigDecimal = new BigDecimal(panicButtonQty);
        // At start, the line totals come from the stored values, not the field text. The two hold
        // the same values because the restore step copied one into the other. For example, a
        // stored quantity 3 and amount "12.50" show 37.50.
        BigDecimal totalPanicButtonBigDecimal = panicButtonAmountBigDecimal.multiply(panicButtonQtyBigDecimal);
        panicButtonTotalTextView.setText(totalPanicButtonBigDecimal.toString());

        // Immobilizer item
        BigDecimal immobilizerAmountBigDecimal = new BigDecimal(immobilizerAmount);
        BigDecimal immobilizerQtyBigDecimal = new BigDecimal(immobilizerQty);
        BigDecimal totalImmobilizerBigDecimal = immobilizerAmountBigDecimal.multiply(immobilizerQtyBigDecimal);
        // Each start line follows the same pattern as this one: a stored amount times a stored
        // quantity, with the result shown in that item's total view.
        immobilizerTotalTextView.setText(totalImmobilizerBigDecimal.toString());

        // Speed Buzzer item
        BigDecimal speedBuzzerAmountBigDecimal = new BigDecimal(speedBuzzerAmount);
        BigDecimal speedBuzzerQtyBigDecimal = new BigDecimal(speedBuzzerQty);
        BigDecimal totalSpeedBuzzerBigDecimal = speedBuzzerAmountBigDecimal.multiply(speedBuzzerQtyBigDecimal);
        speedBuzzerTotalTextView.setText(totalSpeedBuzzerBigDecimal.toString());

        // Internal Communicators item
        BigDecimal internalCommunicatorsAmountBigDecimal = new BigDecimal(internalCommunicatorsAmount);
        BigDecimal internalCommunicatorsQtyBigDecimal = new BigDecimal(internalCommunicatorsQty);
        BigDecimal totalInternalCommunicatorsBigDecimal = internalCommunicatorsAmountBigDecimal.multiply(internalCommunicatorsQtyBigDecimal);
        internalCommunicatorsTotalTextView.setText(totalInternalCommunicatorsBigDecimal.toString());

        // Cameras item
        BigDecimal camerasAmountBigDecimal = new BigDecimal(camerasAmount);
        BigDecimal camerasQtyBigDecimal = new BigDecimal(camerasQty);
        BigDecimal totalCamerasBigDecimal = camerasAmountBigDecimal.multiply(camerasQtyBigDecimal);
        // With a stored cameras quantity of 0, this line shows zero at the stored amount's scale.
        // For example, "250.00" gives 0.00.
        camerasTotalTextView.setText(totalCamerasBigDecimal.toString());

        // 2. Total up every ones of this five items.
        BigDecimal totalBigDecimal = totalPanicButtonBigDecimal.add(totalImmobilizerBigDecimal).add(totalSpeedBuzzerBigDecimal).add(totalInternalCommunicatorsBigDecimal).add(totalCamerasBigDecimal);
        // The grand total at start uses the same add chain as the listeners, so the first screen
        // and the later recomputations agree. With every item at the defaults, it shows 0.
        accessoriesTotalTextView.setText(totalBigDecimal.toString());

        // The save handler reads the current field text, not the values loaded at start. It writes
        // that text under the same keys that the restore step reads.
        updateCartButton = findViewById(R.id.update_cart_button_accessories_activity);
        updateCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is saved unless each quantity is a whole number and each amount a number.
                if (!CartFields.valid(new EditText[] {panicButtonQtyEditText, immobilizerQtyEditText, speedBuzzerQtyEditText, internalCommunicatorsQtyEditText, camerasQtyEditText},
                        new EditText[] {panicButtonAmountEditText, immobilizerAmountEditText, speedBuzzerAmountEditText, internalCommunicatorsAmountEditText, camerasAmountEditText})) {
                    // When validation fails, this message is shown, and the return below leaves
                    // every stored value as it was, including the billing schedule.
                    Toast.makeText(getApplicationContext(), "Please enter a whole number for each quantity and a number for each amount", Toast.LENGTH_LONG).show();
                    return;
                }
                // The totals are computed again, since the field edited last may still have focus.
                panicButtonQtyEditText.getOnFocusChangeListener().onFocusChange(panicButtonQtyEditText, false);

                // Update the SharedPreferences with the current data
                SharedPreferences sharedPreferences = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
                // Calling only the panic button quantity listener above is enough, because its
                // body recomputes every item and the sum. All writes below go into this one editor
                // and do not reach the preferences until apply is called.
                SharedPreferences.Editor editor = sharedPreferences.edit();

                // The check above let only whole numbers within int range through, so each
                // Integer.valueOf here succeeds.
                editor.putInt("panicButtonQty", Integer.valueOf(panicButtonQtyEditText.getText().toString()));
                // The amount is stored as its text, not as a number, which keeps its exact digits.
                // onCreate passes that text back to new BigDecimal and to the amount field
                // unchanged. For example, "12.50" is stored and restored as "12.50".
                editor.putString("panicButtonAmount", panicButtonAmountEditText.getText().toString());

                // Each quantity key is written with putInt, matching the getInt read in onCreate.
                // Writing it with another type under the same key would make that read fail on the
                // next visit.
                editor.putInt("immobilizerQty", Integer.valueOf(immobilizerQtyEditText.getText().toString()));
                editor.putString("immobilizerAmount", immobilizerAmountEditText.getText().toString());

                editor.putInt("speedBuzzerQty", Integer.valueOf(speedBuzzerQtyEditText.getText().toString()));
                editor.putString("speedBuzzerAmount", speedBuzzerAmountEditText.getText().toString());

                editor.putInt("internalCommunicatorsQty", Integer.valueOf(internalCommunicatorsQtyEditText.getText().toString()));
                editor.putString("internalCommunicatorsAmount", internalCommunicatorsAmountEditText.getText().toString());

                editor.putInt("camerasQty", Integer.valueOf(camerasQtyEditText.getText().toString()));
                // Each item's quantity and amount are written under keys named after the item.
                // These keys match the getInt and getString calls at the top of onCreate.
                editor.putString("camerasAmount", camerasAmountEditText.getText().toString());

                // The saved total is the text of the total view, computed again from the fields at
                // the top of this handler.
                editor.putString("accessoriesTotal", accessoriesTotalTextView.getText().toString());

                // The first checked button in this order decides the schedule name. If none is
                // checked, the key is not written, so any schedule saved earlier stays in the
                // preferences.
                if (annualScheduleRadioButton.isChecked()) {
                    editor.putString("accessoriesBillingSchedule", "Annual");
                } else if (semiAnnualScheduleRadioButton.isChecked()) {
                    editor.putString("accessoriesBillingSchedule", "Semi-Annual");
                } else if (quaterlyScheduleRadioButton.isChecked()) {
                    // The name is spelled Quaterly here to match the name the restore step
                    // compares against. Changing one spelling without the other loses this
                    // schedule on the next visit.
                    editor.putString("accessoriesBillingSchedule", "Quaterly");
                } else if (monthlyScheduleRadioButton.isChecked()) {
                    editor.putString("accessoriesBillingSchedule", "Monthly");
                } else if (biWeeklyScheduleRadioButton.isChecked()) {
                    editor.putString("accessoriesBillingSchedule", "Bi-Weekly");
                } else if (perTripScheduleRadioButton.isChecked()) {
                    // Per-Trip is the last name checked. Each of these six names must stay equal,
                    // ignoring case, to the name in the matching branch of the restore chain.
                    editor.putString("accessoriesBillingSchedule", "Per-Trip");
                }

                // Only a quantity above zero counts as selected; zero or negative quantities on
                // every item store false. The quantity texts are parsed again here.
                if (Integer.valueOf(panicButtonQtyEditText.getText().toString()) > 0 ||
                    Integer.valueOf(immobilizerQtyEditText.getText().toString()) > 0 ||
                    Integer.valueOf(speedBuzzerQtyEditText.getText().toString()) > 0 ||
                    Integer.valueOf(internalCommunicatorsQtyEditText.getText().toString()) > 0 ||
                    Integer.valueOf(camerasQtyEditText.getText().toString()) > 0) {
                    // For example, quantities 0, 0, 2, 0, 0 make this true, and all five at 0 make
                    // it false.
                    editor.putBoolean("accessoriesItemSelected", true);
                } else {
                    editor.putBoolean("accessoriesItemSelected", false);
                }

                // An item's name is stored only when its quantity is above zero. Otherwise the key
                // is overwritten with an empty string, so a name saved earlier is removed once its
                // quantity drops to 0. For example, panic button 2 and cameras 0 store Panic
                // Button under accessoriesItemOne and clear accessoriesItemFive.
                if (Integer.valueOf(panicButtonQtyEditText.getText().toString()) > 0) {
                    editor.putString("accessoriesItemOne", "Panic Button");
                } else {
                    editor.putString("accessoriesItemOne", "");
                }
                if (Integer.valueOf(immobilizerQtyEditText.getText().toString()) > 0) {
                    editor.putString("accessoriesItemTwo", "Immobilizer");
                } else {
                    editor.putString("accessoriesItemTwo", "");
                }
                if (Integer.valueOf(speedBuzzerQtyEditText.getText().toString()) > 0) {
                    editor.putString("accessoriesItemThree", "Speed Buzzer");
                } else {
                    editor.putString("accessoriesItemThree", "");
                }
                if (Integer.valueOf(internalCommunicatorsQtyEditText.getText().toString()) > 0) {
                    editor.putString("accessoriesItemFour", "Internal Communicators");
                } else {
                    editor.putString("accessoriesItemFour", "");
                }
                if (Integer.valueOf(camerasQtyEditText.getText().toString()) > 0) {
                    // The five item keys are numbered in the same order as the fields on the
                    // screen, so each slot always belongs to one fixed item, whatever the other
                    // quantities are.
                    editor.putString("accessoriesItemFive", "Cameras");
                } else {
                    editor.putString("accessoriesItemFive", "");
                }

                // apply updates the in-memory preferences at once and writes to disk in the
                // background. A later read of this file in the same process sees the new values
                // right away, including the read in the next onCreate.
                editor.apply();

                // This message appears only if the fields passed the check at the top of this
                // handler.
                Toast.makeText(getApplicationContext(), "Cart updated successfully", Toast.LENGTH_LONG).show();
            }
        });

    }
}
