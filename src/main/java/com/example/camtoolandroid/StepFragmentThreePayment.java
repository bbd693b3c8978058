/*
 * Collects the payment details for one step of a stepper: pay now or on credit, the means of
 * payment, the credit amounts and due dates, and up to six picked documents. Everything is saved
 * to the "SHARED_PREFS" preferences file, which the other step fragments also use, and the cart
 * total to show is read from that same file. Two click-driven radio groups switch the screen
 * between a pay-now mode and a credit mode by showing and hiding sections. The Confirm button
 * writes the current choices. Each upload button opens a file picker, and onActivityResult stores
 * the returned document for that button. Values are only saved through Confirm and the picker
 * results, because verifyStep always lets the stepper move on.
 */
package com.example.camtoolandroid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.VerificationError;

public class StepFragmentThreePayment extends Fragment implements Step {

    /**
     * Both credit sections below appear only in credit mode, together with
     * amountPayableConstraintLayout and currentAmountConstraintLayout;
     * meansOfPaymentConstraintLayout appears only in pay-now mode.
     */
    private ConstraintLayout creditDetailsConstraintLayout;
    private ConstraintLayout meansOfPaymentConstraintLayout;

    private ConstraintLayout amountPayableConstraintLayout;
    private ConstraintLayout currentAmountConstraintLayout;
    private TextView totalTextView;
    private TextInputLayout creditDetailsTextInputLayout;
    /**
     * The three amount fields are parsed to int on Confirm, while both date fields are saved as
     * raw text in whatever format was typed.
     */
    private EditText currentAmountEditText;
    private EditText amountPayableLaterOneEditText;
    private EditText dateForAmountPayableLaterOneEditText;
    private EditText amountPayableLaterTwoEditText;
    private EditText dateForAmountPayableLaterTwoEditText;

    /**
     * These form two groups, payNow/applyForCredit and cheque/cash/mpesa/eft. Each group is kept
     * to one checked button by the click listeners in onCreateView.
     */
    private RadioButton payNowRadioButton;
    private RadioButton applyForCreditRadioButton;
    private RadioButton chequeRadioButton;
    private RadioButton cashRadioButton;
    private RadioButton mpesaRadioButton;
    private RadioButton eftRadioButton;

    private Button confirmButton;

    private Button uploadLpoButton;
    private Button uploadContractButton;
    private Button uploadCommitmentLetterButton;
    private Button uploadIndemnityFormButton;
    private Button uploadInstallationScheduleButton;
    private Button uploadEmailButton;

    /**
     * Each upload button sends its own request code, so onActivityResult can tell which preference
     * key and button to update. The values only need to differ from each other.
     */
    private static final int UPLOAD_LPO_RESULT_CODE = 6;
    private static final int UPLOAD_CONTRACT_RESULT_CODE = 7;
    private static final int UPLOAD_COMMITMENT_LETTER_RESULT_CODE = 8;
    private static final int UPLOAD_INDEMNITY_FORM_RESULT_CODE = 9;
    private static final int UPLOAD_INSTALLATION_SCHEDULE_RESULT_CODE = 10;
    private static final int UPLOAD_EMAIL_RESULT_CODE = 11;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_step_three_payment, container,false);

        creditDetailsConstraintLayout = view.findViewById(R.id.credit_details_constraint_layout_fragment_step_three_payment);
        meansOfPaymentConstraintLayout = view.findViewById(R.id.means_of_payment_constraint_layout_fragment_step_three_payment);

        amountPayableConstraintLayout = view.findViewById(R.id.amount_payable_constraint_layout_fragment_step_three_payment);
        currentAmountConstraintLayout = view.findViewById(R.id.current_amount_constraint_layout_fragment_step_three_payment);
        totalTextView = view.findViewById(R.id.total_text_view_fragment_step_three_payment);
        creditDetailsTextInputLayout = view.findViewById(R.id.credit_details_text_input_layout_fragment_step_three_payment);
        currentAmountEditText = view.findViewById(R.id.current_amount_edit_text_fragment_step_three_payment);
        amountPayableLaterOneEditText = view.findViewById(R.id.amount_payable_later_one_edit_text_fragment_step_three_payment);
        dateForAmountPayableLaterOneEditText = view.findViewById(R.id.date_for_amount_payable_later_one_edit_text_fragment_step_three_payment);
        amountPayableLaterTwoEditText = view.findViewById(R.id.amount_payable_later_two_edit_text_fragment_step_three_payment);
        dateForAmountPayableLaterTwoEditText = view.findViewById(R.id.date_for_amount_payable_later_two_fragment_step_three_payment);

        // "totalCart" is read as text and shown unformatted. It falls back to "0" when no total
        // has been stored yet.
        SharedPreferences sharedPreferences = view.getContext().getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
        String totalCart = sharedPreferences.getString("totalCart", "0");
        totalTextView.setText(totalCart);

        payNowRadioButton = view.findViewById(R.id.pay_now_radio_button_fragment_step_three_payment);
        // A click that leaves this button checked switches to pay-now mode: it unchecks credit,
        // hides the credit sections and shows the means of payment. Otherwise it switches to
        // credit mode. Credit mode resets the three amounts to "0", so they parse on Confirm even
        // if the user never edits them.
        payNowRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payNowRadioButton.isChecked()) {
                    payNowRadioButton.setChecked(true);
                    applyForCreditRadioButton.setChecked(false);
                    creditDetailsConstraintLayout.setVisibility(View.GONE);
                    meansOfPaymentConstraintLayout.setVisibility(View.VISIBLE);
                    amountPayableConstraintLayout.setVisibility(View.GONE);
                    currentAmountConstraintLayout.setVisibility(View.GONE);
                } else {
                    payNowRadioButton.setChecked(false);
                    applyForCreditRadioButton.setChecked(true);
                    creditDetailsConstraintLayout.setVisibility(View.VISIBLE);
                    meansOfPaymentConstraintLayout.setVisibility(View.GONE);
                    amountPayableConstraintLayout.setVisibility(View.VISIBLE);
                    currentAmountConstraintLayout.setVisibility(View.VISIBLE);

                    currentAmountEditText.setText(String.valueOf(0));
                    amountPayableLaterOneEditText.setText(String.valueOf(0));
                    amountPayableLaterTwoEditText.setText(String.valueOf(0));
                }
            }
        });
        applyForCreditRadioButton = view.findViewById(R.id.apply_for_credit_radio_button_fragment_step_three_payment);
        // This mirrors the pay-now listener for the other side of the pair. Choosing credit always
        // resets the amounts to 0. For example, 500 typed in the current amount is lost after
        // switching to Pay Now and back.
        applyForCreditRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (applyForCreditRadioButton.isChecked()) {
                    applyForCreditRadioButton.setChecked(true);
                    payNowRadioButton.setChecked(false);
                    creditDetailsConstraintLayout.setVisibility(View.VISIBLE);
                    meansOfPaymentConstraintLayout.setVisibility(View.GONE);
                    amountPayableConstraintLayout.setVisibility(View.VISIBLE);
                    currentAmountConstraintLayout.setVisibility(View.VISIBLE);

                    currentAmountEditText.setText(String.valueOf(0));
                    amountPayableLaterOneEditText.setText(String.valueOf(0));
                    amountPayableLaterTwoEditText.setText(String.valueOf(0));
                } else {
                    applyForCreditRadioButton.setChecked(false);
                    payNowRadioButton.setChecked(true);
                    creditDetailsConstraintLayout.setVisibility(View.GONE);
                    meansOfPaymentConstraintLayout.setVisibility(View.VISIBLE);
                    amountPayableConstraintLayout.setVisibility(View.GONE);
                    currentAmountConstraintLayout.setVisibility(View.GONE);
                }
            }
        });
        chequeRadioButton = view.findViewById(R.id.cheque_radio_button_fragment_step_three_payment);
        // This listener only acts when the click leaves cheque checked, and then unchecks the
        // other three means. The cash, mpesa and eft listeners below follow the same rule for
        // their own button.
        chequeRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chequeRadioButton.isChecked()) {
                    chequeRadioButton.setChecked(true);
                    cashRadioButton.setChecked(false);
                    mpesaRadioButton.setChecked(false);
                    eftRadioButton.setChecked(false);
                }
            }
        });
        cashRadioButton = view.findViewById(R.id.cash_radio_button_fragment_step_three_payment);
        cashRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cashRadioButton.isChecked()) {
                    chequeRadioButton.setChecked(false);
                    cashRadioButton.setChecked(true);
                    mpesaRadioButton.setChecked(false);
                    eftRadioButton.setChecked(false);
                }
            }
        });
        mpesaRadioButton = view.findViewById(R.id.mpesa_radio_button_fragment_step_three_payment);
        mpesaRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mpesaRadioButton.isChecked()) {
                    chequeRadioButton.setChecked(false);
                    cashRadioButton.setChecked(false);
                    mpesaRadioButton.setChecked(true);
                    eftRadioButton.setChecked(false);
                }
            }
        });
        eftRadioButton = view.findViewById(R.id.eft_radio_button_fragment_step_three_payment);
        eftRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eftRadioButton.isChecked()) {
                    chequeRadioButton.setChecked(false);
                    cashRadioButton.setChecked(false);
                    mpesaRadioButton.setChecked(false);
                    eftRadioButton.setChecked(true);
                }
            }
        });

        uploadLpoButton = view.findViewById(R.id.upload_lpo_button_fragment_step_three_payment);
        uploadLpoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                startActivityForResult(intent, UPLOAD_LPO_RESULT_CODE);
            }
        });
        uploadContractButton = view.findViewById(R.id.upload_contract_button_fragment_step_three_payment);
        uploadContractButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                startActivityForResult(intent, UPLOAD_CONTRACT_RESULT_CODE);
            }
        });
        uploadCommitmentLetterButton = view.findViewById(R.id.upload_commitment_letter_button_fragment_step_three_payment);
        uploadCommitmentLetterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                startActivityForResult(intent, UPLOAD_COMMITMENT_LETTER_RESULT_CODE);
            }
        });
        uploadIndemnityFormButton = view.findViewById(R.id.upload_indemnity_form_button_fragment_step_three_payment);
        uploadIndemnityFormButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                startActivityForResult(intent, UPLOAD_INDEMNITY_FORM_RESULT_CODE);
            }
        });
        uploadInstallationScheduleButton = view.findViewById(R.id.upload_installation_schedule_button_fragment_step_three_payment);
        uploadInstallationScheduleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                startActivityForResult(intent, UPLOAD_INSTALLATION_SCHEDULE_RESULT_CODE);
            }
        });
        uploadEmailButton = view.findViewById(R.id.upload_email_button_fragment_step_three_payment);
        uploadEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                startActivityForResult(intent, UPLOAD_EMAIL_RESULT_CODE);
            }
        });

        confirmButton = view.findViewById(R.id.confirm_button_fragment_step_three_payment);
        // Only keys for the options that are checked get written. A key skipped on this click
        // keeps whatever an earlier Confirm stored. For example, creditDetails and the amounts
        // remain in the file after the user later confirms with Pay Now.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences sharedPreferences = v.getContext().getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);

                SharedPreferences.Editor editor = sharedPreferences.edit();

                if (payNowRadioButton.isChecked()) {
                    editor.putString("paymentType", "Pay Now");
                } else if (applyForCreditRadioButton.isChecked()) {
                    editor.putString("paymentType", "Credit");
                }

                if (chequeRadioButton.isChecked()) {
                    editor.putString("meansOfPayment", "Cheque");
                } else if (cashRadioButton.isChecked()) {
                    editor.putString("meansOfPayment", "Cash");
                } else if (mpesaRadioButton.isChecked()) {
                    editor.putString("meansOfPayment", "Mpesa");
                } else if (eftRadioButton.isChecked()) {
                    editor.putString("meansOfPayment", "Eft");
                }

                if (applyForCreditRadioButton.isChecked()) {
                    // The credit details are free text taken from the layout's inner EditText, and
                    // they are saved even when empty.
                    String creditDetails = creditDetailsTextInputLayout.getEditText().getText().toString();
                    editor.putString("creditDetails", creditDetails);

                    // The three amount fields must hold whole numbers within int range here,
                    // because Integer.parseInt rejects empty or non-numeric text by throwing; with
                    // any other text nothing is saved.
                    if (!CartFields.valid(new EditText[] {currentAmountEditText, amountPayableLaterOneEditText, amountPayableLaterTwoEditText}, new EditText[] {})) {
                        Toast.makeText(getContext(), "Please enter each amount as a whole number", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Amounts are stored with putInt. Readers must therefore use getInt for these
                    // keys, not getString.
                    int currentAmount = Integer.parseInt(currentAmountEditText.getText().toString());
                    editor.putInt("currentAmount", currentAmount);

                    int amountPayableLaterOne = Integer.parseInt(amountPayableLaterOneEditText.getText().toString());
                    editor.putInt("amountPayableLaterOne", amountPayableLaterOne);
                    // The due date is stored exactly as typed, with no parsing, so it may be empty
                    // or in any format.
                    String dateForAmountPayableLaterOne = dateForAmountPayableLaterOneEditText.getText().toString();
                    editor.putString("dateForAmountPayableLaterOne", dateForAmountPayableLaterOne);

                    int amountPayableLaterTwo = Integer.parseInt(amountPayableLaterTwoEditText.getText().toString());
                    editor.putInt("amountPayableLaterTwo", amountPayableLaterTwo);
                    String dateForAmountPayableLaterTwo = dateForAmountPayableLaterTwoEditText.getText().toString();
                    editor.putString("dateForAmountPayableLaterTwo", dateForAmountPayableLaterTwo);
                }

                // apply updates the in-memory preferences at once and writes to disk in the
                // background. Later reads in the same process therefore see these values
                // immediately.
                editor.apply();
            }
        });

        // setChecked does not fire the click listeners, so these defaults do not change section
        // visibility. The layout's own initial visibility has to match pay-now mode.
        payNowRadioButton.setChecked(true);
        mpesaRadioButton.setChecked(true);

        return view;
    }

    /**
     * Returning null lets the stepper always leave this step, whether or not Confirm was pressed.
     */
    @Override
    public VerificationError verifyStep() {
        return null;
    }

    /**
     * There is nothing to show here, because verifyStep never reports an error.
     */
    @Override
    public void onError(@NonNull VerificationError error) {

    }

    @Override
    public void onSelected() {

    }

    /**
     * Only RESULT_OK results are stored. A cancelled pick leaves both the preference key and the
     * button label unchanged. A request code not listed here falls through the switch and does
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case UPLOAD_LPO_RESULT_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // The whole returned Uri is kept, so the document can be opened through it.
                    String pathToLpo = data.getData().toString();

                    SharedPreferences sharedPreferences = getContext().getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    editor.putString("pathToLpo", pathToLpo);
                    editor.apply();

                    // The label change is the only visible sign that a document was attached.
                    uploadLpoButton.setText("ATTACHED");
                }
                break;
            // The remaining cases repeat the LPO handling, each with its own request code,
            // preference key and button. Adding a document type needs a new code, a new button
            // listener and a new case here.
            case UPLOAD_CONTRACT_RESULT_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    String pathToContract = data.getData().toString();

                    SharedPreferences sharedPreferences = getContext().getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    editor.putString("pathToContract", pathToContract);
                    editor.apply();

                    uploadContractButton.setText("ATTACHED");
                }
                break;
            case UPLOAD_COMMITMENT_LETTER_RESULT_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    String pathToCommitmentLetter = data.getData().toString();

                    SharedPreferences sharedPreferences = getContext().getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    editor.putString("pathToCommitmentLetter", pathToCommitmentLetter);
                    editor.apply();

                    uploadCommitmentLetterButton.setText("ATTACHED");
                }
                break;
            case UPLOAD_INDEMNITY_FORM_RESULT_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    String pathToIndemnityForm = data.getData().toString();

                    SharedPreferences sharedPreferences = getContext().getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    editor.putString("pathToIndemnityForm", pathToIndemnityForm);
                    editor.apply();

                    uploadIndemnityFormButton.setText("ATTACHED");
                }
                break;
            case UPLOAD_INSTALLATION_SCHEDULE_RESULT_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    String pathToInstallationSchedule = data.getData().toString();

                    SharedPreferences sharedPreferences = getContext().getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    editor.putString("pathToInstallationSchedule", pathToInstallationSchedule);
                    editor.apply();

                    uploadInstallationScheduleButton.setText("ATTACHED");
                }
                break;
            case UPLOAD_EMAIL_RESULT_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    String pathToEmail = data.getData().toString();

                    SharedPreferences sharedPreferences = getContext().getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    editor.putString("pathToEmail", pathToEmail);
                    editor.apply();

                    uploadEmailButton.setText("ATTACHED");
                }
                break;
        }
    }
}
