/*
 * Collects contact details as one step of a stepstone stepper by hosting a vertical stepper form
 * with four sub-steps: client (individual or company), primary contact, commission agent and
 * installation contact. The client type lives in the "SHARED_PREFS" preferences under
 * "clientType". The radio buttons write it and then detach and attach the fragment, so
 * onCreateView runs again and step 0 is rebuilt with the matching layout. The form calls
 * createStepContentView to inflate each sub-step, and that binds the text fields which the check
 * methods, verifyStep and sendData later read. sendData and the file pickers store their results
 * in the same preferences.
 */
package com.example.camtoolandroid;

import static android.app.Activity.RESULT_OK;
import static android.content.Context.MODE_PRIVATE;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.VerificationError;

import ernestoyaquello.com.verticalstepperform.VerticalStepperFormLayout;
import ernestoyaquello.com.verticalstepperform.interfaces.VerticalStepperForm;

/**
 * Acts both as a stepstone Step, answering verifyStep for the outer stepper, and as the
 * VerticalStepperForm callback that supplies and checks the inner sub-steps.
 */
public class StepFragmentOneContacts extends Fragment implements Step, VerticalStepperForm {
    /**
     * Inner form. The check methods mark its steps complete or incomplete by index 0 to 3, in the
     * same order as the titles built in onCreateView.
     */
    private VerticalStepperFormLayout verticalStepperForm;
    private RadioButton individualRadioButton;
    private RadioButton companyRadioButton;
    /**
     * Client type read from preferences in onCreateView, "Individual" when nothing was stored.
     * Later code goes by the radio button states, not by this field, to choose a layout and a
     * field set.
     */
    private String clientType;

    //Views for add client details
    //Individual client details
    private EditText firstNameIndividualClient;
    /**
     * These fields, like the other step fields, are bound only when createStepContentView builds
     * their step, and they are null until then.
     */
    private EditText lastNameIndividualClient;
    private EditText phoneNumberIndividualClient;
    private EditText emailIndividualClient;
    private EditText idNumberIndividualClient;
    private EditText postalAddressIndividualClient;

    /**
     * Bound in createIndividualClientDetailsStep. onActivityResult changes their text once a file
     * has been picked.
     */
    private Button uploadIdButton;
    private Button uploadPinButton;


    //Company Client views
    private EditText nameCompanyClient;
    private EditText natureOfBusinessCompanyClient;
    private EditText phoneNumberCompanyClient;
    private EditText emailCompanyClient;
    private EditText postalAddressCompanyClient;
    private Button uploadDirectorIdNoButton;
    private Button uploadCompanyPinButton;
    private Button uploadIncorporationCertificateButton;

    //Primary contact views
    private EditText firstNamePrimaryContact;
    private EditText lastNamePrimaryContact;
    private EditText phoneNumberPrimaryContact;
    private EditText emailPrimaryContact;
    private CheckBox sameAsClientCheckbox;

    //Commission agent views
    private EditText firstNameCommissionAgent;
    private EditText lastNameCommissionAgent;
    private EditText phoneNumberCommissionAgent;
    private EditText emailCommissionAgent;
    private EditText locationCommissionAgent;

    //Installation contact views
    private EditText firstNameInstallationContact;
    private EditText lastNameInstallationContact;
    private EditText phoneNumberInstallationContact;
    private EditText emailInstallationContact;

    //Unique codes for choosing files
    private static final int UPLOAD_DIRECTOR_ID_NO_RESULT_CODE = 1;
    private static final int UPLOAD_COMPANY_PIN_RESULT_CODE = 2;
    private static final int UPLOAD_INCORPORATION_CERTIFICATE_RESULT_CODE = 3;
    private static final int UPLOAD_ID_RESULT_CODE = 4;
    private static final int UPLOAD_PIN_RESULT_CODE = 5;

    public StepFragmentOneContacts() {
        // Required empty public constructor
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_step_one_contacts, container, false);

        // Titles of the four sub-steps. Their order fixes the indexes used by
        // createStepContentView, onStepOpening and the setStepAsCompleted calls.
        String[] steps = { "Client Details",
                "Primary Contact Details",
                "Commission Agent Details (Optional)",
                "Installation Contact Details" };

        int colorPrimary = ContextCompat.getColor(view.getContext(), R.color.colorPrimary);
        int colorPrimaryDark = ContextCompat.getColor(view.getContext(), R.color.colorPrimaryDark);

        // Finding the view
        verticalStepperForm = view.findViewById(R.id.vertical_stepper_form);

        companyRadioButton = view.findViewById(R.id.company_radio_button_fragment_step_one_contacts);
        // A click stores the chosen type and then detaches and attaches this fragment. That
        // destroys and rebuilds its view, so onCreateView reads the new type and step 0 is
        // inflated with the matching layout.
        companyRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch depends on the checked state after the click. The other button is
                // cleared here in code, so only one type shows as checked.
                if (companyRadioButton.isChecked()) {
                    companyRadioButton.setChecked(true);
                    individualRadioButton.setChecked(false);

                    // apply writes to disk in the background, but the in-memory preferences
                    // already hold the new value when the re-attached view reads it in
                    // onCreateView.
                    SharedPreferences.Editor editor = getContext().getSharedPreferences("SHARED_PREFS", MODE_PRIVATE).edit();
                    editor.putString("clientType", "Company");
                    editor.apply();

                    // When there is no fragment manager, only the preference changes, and the
                    // layout follows it on the next onCreateView.
                    if (getFragmentManager() != null) {
                        getFragmentManager().beginTransaction()
                                .detach(StepFragmentOneContacts.this)
                                .attach(StepFragmentOneContacts.this)
                                .commit();
                    }

                } else {
                    companyRadioButton.setChecked(false);
                    individualRadioButton.setChecked(true);

                    SharedPreferences.Editor editor = getContext().getSharedPreferences("SHARED_PREFS", MODE_PRIVATE).edit();
                    editor.putString("clientType", "Individual");
                    editor.apply();

                    if (getFragmentManager() != null) {
                        getFragmentManager().beginTransaction()
                                .detach(StepFragmentOneContacts.this)
                                .attach(StepFragmentOneContacts.this)
                                .commit();
                    }
                }



            }
        });
        individualRadioButton = view.findViewById(R.id.individual_radio_button_fragment_step_one_contacts);
        // Mirror of the company listener: a checked click stores "Individual" and rebuilds the
        // view in the same way.
        individualRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (individualRadioButton.isChecked()) {
                    individualRadioButton.setChecked(true);
                    companyRadioButton.setChecked(false);

                    SharedPreferences.Editor editor = getContext().getSharedPreferences("SHARED_PREFS", MODE_PRIVATE).edit();
                    editor.putString("clientType", "Individual");
                    editor.apply();

                    if (getFragmentManager() != null) {
                        getFragmentManager().beginTransaction()
                                .detach(StepFragmentOneContacts.this)
                                .attach(StepFragmentOneContacts.this)
                                .commit();
                    }

                } else {
                    individualRadioButton.setChecked(false);
                    companyRadioButton.setChecked(true);

                    SharedPreferences.Editor editor = getContext().getSharedPreferences("SHARED_PREFS", MODE_PRIVATE).edit();
                    editor.putString("clientType", "Company");
                    editor.apply();

                    if (getFragmentManager() != null) {
                        getFragmentManager().beginTransaction()
                                .detach(StepFragmentOneContacts.this)
                                .attach(StepFragmentOneContacts.this)
                                .commit();
                    }
                }

            }
        });

        clientType = "";
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
        // A stored value other than the two known types leaves both buttons unchecked, and
        // createStepContentView then falls back to the company layout.
        clientType = sharedPreferences.getString("clientType", "Individual");
        if (clientType.equalsIgnoreCase("Company")) {
            companyRadioButton.setChecked(true);
            individualRadioButton.setChecked(false);
        } else if (clientType.equalsIgnoreCase("Individual")) {
            individualRadioButton.setChecked(true);
            companyRadioButton.setChecked(false);
        } else {
            individualRadioButton.setChecked(false);
            companyRadioButton.setChecked(false);
        }




        // init makes the form call back into this fragment, passed as the VerticalStepperForm, for
        // each step's content. createStepContentView reads the radio states, so they are set
        // above, before this call.
        VerticalStepperFormLayout.Builder.newInstance(verticalStepperForm, steps, this, getActivity())
                .materialDesignInDisabledSteps(true)
                .showVerticalLineWhenStepsAreCollapsed(true)
                .displayBottomNavigation(false)
                .init();

        // The checkbox sits in the primary contact layout. It can be found from the fragment view
        // only after init has built that step into it.
        sameAsClientCheckbox = view.findViewById(R.id.same_as_client_checkbox_vertical_step_item_contact_person_details);
        sameAsClientCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Text is copied only at the moment the box becomes checked. Unchecking leaves the
                // copied text in place, and later edits to the client fields are not followed. For
                // a company only phone and email are copied, since the company layout has no first
                // or last name fields.
                if (sameAsClientCheckbox.isChecked() && individualRadioButton.isChecked()) {
                    firstNamePrimaryContact.setText(firstNameIndividualClient.getText().toString());
                    lastNamePrimaryContact.setText(lastNameIndividualClient.getText().toString());
                    phoneNumberPrimaryContact.setText(phoneNumberIndividualClient.getText().toString());
                    emailPrimaryContact.setText(emailIndividualClient.getText().toString());
                } else if (sameAsClientCheckbox.isChecked() && companyRadioButton.isChecked()) {
                    phoneNumberPrimaryContact.setText(phoneNumberCompanyClient.getText().toString());
                    emailPrimaryContact.setText(emailCompanyClient.getText().toString());
                }

            }
        });

        return view;
    }


    @Override
    public void onError(VerificationError error) {

    }

    /**
     * Called by the outer stepstone stepper. A null result means the step is valid. Otherwise the
     * error carries the message for the outer stepper.
     */
    @Override
    public VerificationError verifyStep() {
        if (!checkAllDetailsFilledIn()) {
            return new VerificationError("Please fill in all the details");
        } else {
            return null;
        }
    }

    @Override
    public void onSelected() {

    }

    /**
     * Called by the form for each title, with i from 0 to 3; any other index returns null. Each
     * builder stores its views in this fragment's fields, so building a step again rebinds those
     * fields to the new views.
     */
    @Override
    public View createStepContentView(int i) {
        View view = null;


        switch (i) {
            case 0:
                // Neither button checked, as after an unknown stored client type, also gives the
                // company layout.
                if (individualRadioButton.isChecked()) {
                    view = createIndividualClientDetailsStep();
                } else if (companyRadioButton.isChecked()) {
                    view = createCompanyClientDetailsStep();
                } else {
                    view = createCompanyClientDetailsStep();
                }
                break;
            case 1:
                view = createPrimaryContactDetailsStep();
                break;
            case 2:
                view = createCommissionAgentDetailsStep();
                break;
            case 3:
                view = createInstallationContactDetails();
                break;

        }

        return view;
    }


    private View createIndividualClientDetailsStep() {

        // Inflated with no parent. The returned view is handed to the form, which places it in the
        // step.
        ConstraintLayout individualClientDetailsView = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.vertical_step_item_individual_client_details, null, false);

        firstNameIndividualClient =  individualClientDetailsView.findViewById(R.id.first_name_edit_text_individual_client);
        lastNameIndividualClient = individualClientDetailsView.findViewById(R.id.last_name_edit_text_individual_client);
        phoneNumberIndividualClient = individualClientDetailsView.findViewById(R.id.phone_number_edit_text_individual_client);
        emailIndividualClient = individualClientDetailsView.findViewById(R.id.email_edit_text_individual_client);
        idNumberIndividualClient = individualClientDetailsView.findViewById(R.id.id_number_edit_text_individual_client);
        postalAddressIndividualClient = individualClientDetailsView.findViewById(R.id.postal_address_edit_text_individual_client);

        uploadIdButton = individualClientDetailsView.findViewById(R.id.upload_id_button_vertical_step_item_individual_client_details);
        uploadIdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

                intent.setType("*/*");
                startActivityForResult(intent, UPLOAD_ID_RESULT_CODE);

            }
        });

        uploadPinButton = individualClientDetailsView.findViewById(R.id.upload_pin_button_vertical_step_item_individual_client_details);
        uploadPinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same picker, with the request code that routes the result to the "pathToPin"
                // key.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

                intent.setType("*/*");
                startActivityForResult(intent, UPLOAD_PIN_RESULT_CODE);

            }
        });

        return individualClientDetailsView;
    }

    /**
     * Binds only the four text fields. The same-as-client checkbox in this layout is bound from
     * onCreateView.
     */
    private View createPrimaryContactDetailsStep() {
        ConstraintLayout primaryContactDetailsView = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.vertical_step_item_contact_person_details, null, false);

        firstNamePrimaryContact =  primaryContactDetailsView.findViewById(R.id.first_name_edit_text_primary_contact);
        lastNamePrimaryContact = primaryContactDetailsView.findViewById(R.id.last_name_edit_text_primary_contact);
        phoneNumberPrimaryContact = primaryContactDetailsView.findViewById(R.id.phone_number_edit_text_primary_contact);
        emailPrimaryContact = primaryContactDetailsView.findViewById(R.id.email_edit_text_primary_contact);

        return primaryContactDetailsView;
    }


    /**
     * sendData saves these fields, but no check requires them.
     */
    private View createCommissionAgentDetailsStep() {
        ConstraintLayout commissionAgentDetailsView = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.vertical_step_item_commission_agent_details, null, false);

        firstNameCommissionAgent =  commissionAgentDetailsView.findViewById(R.id.first_name_edit_text_commission_agent);
        lastNameCommissionAgent = commissionAgentDetailsView.findViewById(R.id.last_name_edit_text_commission_agent);
        phoneNumberCommissionAgent = commissionAgentDetailsView.findViewById(R.id.phone_number_edit_text_commission_agent);
        emailCommissionAgent = commissionAgentDetailsView.findViewById(R.id.email_edit_text_commission_agent);
        locationCommissionAgent = commissionAgentDetailsView.findViewById(R.id.location_edit_text_commission_agent);


        return commissionAgentDetailsView;
    }

    private View createInstallationContactDetails() {
        ConstraintLayout installationContactDetailsView = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.vertical_step_item_installation_contact_details, null, false);

        firstNameInstallationContact =  installationContactDetailsView.findViewById(R.id.first_name_edit_text_installation_contact);
        lastNameInstallationContact = installationContactDetailsView.findViewById(R.id.last_name_edit_text_installation_contact);
        phoneNumberInstallationContact = installationContactDetailsView.findViewById(R.id.phone_number_edit_text_installation_contact);
        emailInstallationContact = installationContactDetailsView.findViewById(R.id.email_edit_text_installation_contact);

        return installationContactDetailsView;
    }

    private View createCompanyClientDetailsStep() {
        ConstraintLayout companyClientDetailsView = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.vertical_step_item_company_client_details, null, false);

        nameCompanyClient =  companyClientDetailsView.findViewById(R.id.name_edit_text_company_client);
        emailCompanyClient = companyClientDetailsView.findViewById(R.id.email_edit_text_company_client);
        natureOfBusinessCompanyClient = companyClientDetailsView.findViewById(R.id.nature_of_business_edit_text_company_client);
        phoneNumberCompanyClient = companyClientDetailsView.findViewById(R.id.phone_numbet_edit_text_company_client);
        postalAddressCompanyClient = companyClientDetailsView.findViewById(R.id.postal_address_edit_text_company_client);

        // Each of the three company upload buttons opens the same any-type picker with its own
        // request code, so onActivityResult can store the URI under the matching key.
        uploadDirectorIdNoButton = companyClientDetailsView.findViewById(R.id.upload_director_id_no_button_vertical_step_item_company_client_details);
        uploadDirectorIdNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

                intent.setType("*/*");
                startActivityForResult(intent, UPLOAD_DIRECTOR_ID_NO_RESULT_CODE);

            }
        });

        uploadCompanyPinButton = companyClientDetailsView.findViewById(R.id.upload_company_pin_button_vertical_step_item_company_client_details);
        uploadCompanyPinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

                intent.setType("*/*");
                startActivityForResult(intent, UPLOAD_COMPANY_PIN_RESULT_CODE);

            }
        });

        uploadIncorporationCertificateButton = companyClientDetailsView.findViewById(R.id.upload_incorporation_certificate_button_vertical_step_item_company_client_details);
        uploadIncorporationCertificateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

                intent.setType("*/*");
                startActivityForResult(intent, UPLOAD_INCORPORATION_CERTIFICATE_RESULT_CODE);

            }
        });


        return companyClientDetailsView;
    }

    /**
     * The form calls this with the index of the step being opened. Cases 1 to 4 check the step
     * before it, index i - 1, and mark that step complete, or incomplete with a message. For
     * example, opening step 2 checks the primary contact fields of step 1. Opening step 0 just
     * marks the active step complete.
     */
    @Override
    public void onStepOpening(int i) {
        switch (i) {
            case 0:
                checkIndividualClientDetailsStep();
                break;

            case 1:
                checkClientDetailsStep();
                break;
            case 2:
                checkPrimaryContactDetailsStep();
                break;

            case 3:
                checkCommissionAgentDetailsStep();
                break;

            case 4:
                checkInstallationContactDetailsStep();
                break;
        }
    }

    private void checkIndividualClientDetailsStep() {
        verticalStepperForm.setActiveStepAsCompleted();
    }

    /**
     * An individual needs only first name, last name, phone and email to pass here, while
     * verifyStep also requires the ID number and postal address. A company needs all five of its
     * fields. Passing marks step 0 complete and then marks the step now active complete too.
     */
    private void checkClientDetailsStep() {
        if (individualRadioButton.isChecked()) {
            if (!firstNameIndividualClient.getText().toString().equalsIgnoreCase("")
                    && !lastNameIndividualClient.getText().toString().equalsIgnoreCase("")
                    && !phoneNumberIndividualClient.getText().toString().equalsIgnoreCase("")
                    && !emailIndividualClient.getText().toString().equalsIgnoreCase("")) {
                verticalStepperForm.setStepAsCompleted(0);

                verticalStepperForm.setActiveStepAsCompleted();
            } else {
                verticalStepperForm.setStepAsUncompleted(0, "Please fill in all the details");

            }
        } else {
            if (!nameCompanyClient.getText().toString().equalsIgnoreCase("")
                    && !emailCompanyClient.getText().toString().equalsIgnoreCase("")
                    && !natureOfBusinessCompanyClient.getText().toString().equalsIgnoreCase("")
                    && !phoneNumberCompanyClient.getText().toString().equalsIgnoreCase("")
                    && !postalAddressCompanyClient.getText().toString().equalsIgnoreCase("")) {
                verticalStepperForm.setStepAsCompleted(0);

                verticalStepperForm.setActiveStepAsCompleted();
            } else {
                verticalStepperForm.setStepAsUncompleted(0, "Please fill in all the details");

            }
        }
    }

    private void checkPrimaryContactDetailsStep() {
        // Emptiness is tested with equalsIgnoreCase(""), which matches only the empty string. Text
        // made only of spaces therefore counts as filled in.
        if (!firstNamePrimaryContact.getText().toString().equalsIgnoreCase("")
        && !lastNamePrimaryContact.getText().toString().equalsIgnoreCase("")
        && !phoneNumberPrimaryContact.getText().toString().equalsIgnoreCase("")
        && !emailPrimaryContact.getText().toString().equalsIgnoreCase("")) {
            verticalStepperForm.setStepAsCompleted(1);
            verticalStepperForm.setActiveStepAsCompleted();
        } else {
            verticalStepperForm.setStepAsUncompleted(1, "Please fill in all the details");

        }
    }

    /**
     * The commission agent step is optional, so opening the step after it always marks it
     * complete, whatever was typed.
     */
    private void checkCommissionAgentDetailsStep() {

        verticalStepperForm.setStepAsCompleted(2);
        verticalStepperForm.setActiveStepAsCompleted();


    }

    /**
     * Runs when index 4 opens, after the installation step at index 3. It applies the same
     * four-field rule as the primary contact check.
     */
    private void checkInstallationContactDetailsStep() {
        if (!firstNameInstallationContact.getText().toString().equalsIgnoreCase("")
                && !lastNameInstallationContact.getText().toString().equalsIgnoreCase("")
                && !phoneNumberInstallationContact.getText().toString().equalsIgnoreCase("")
                && !emailInstallationContact.getText().toString().equalsIgnoreCase("")) {
            verticalStepperForm.setStepAsCompleted(3);
            verticalStepperForm.setActiveStepAsCompleted();
        } else {
            verticalStepperForm.setStepAsUncompleted(3, "Please fill in all the details");

        }
    }

    /**
     * Only the client set of the checked type is built, so only it is checked; with neither type
     * checked step 0 holds the company layout. The commission agent fields are not required.
     */
    private boolean checkAllDetailsFilledIn() {
        // For example, with individual checked and the ID number empty, the first term is false
        // and && stops, so the contact checks never run and verifyStep returns its error.
        return (individualRadioButton.isChecked() ? individualClientDetailsFilledIn() : companyClientDetailsFilledIn())
                && primaryContactDetailsFilledIn()
                && installationContactDetailsFilledIn();
    }

    /**
     * Writes every value as typed, empty strings included, to the shared preferences in a single
     * apply.
     */
    @Override
    public void sendData() {
        //Store data in shared preferences
        SharedPreferences.Editor editor = getContext().getSharedPreferences("SHARED_PREFS", MODE_PRIVATE).edit();

        // Only the checked type's keys are written. Keys of the other type keep whatever an
        // earlier call stored, so "clientType" tells which set is current.
        if (individualRadioButton.isChecked()) {
            editor.putString("individualClientFirstName", firstNameIndividualClient.getText().toString());
            editor.putString("individualClientLastName", lastNameIndividualClient.getText().toString());
            editor.putString("individualClientPhoneNumber", phoneNumberIndividualClient.getText().toString());
            editor.putString("individualClientEmail", emailIndividualClient.getText().toString());
            editor.putString("individualClientIdNumber", idNumberIndividualClient.getText().toString());
            editor.putString("individualClientPostalAddress", postalAddressIndividualClient.getText().toString());
        } else {
            editor.putString("companyClientName", nameCompanyClient.getText().toString());
            editor.putString("companyClientEmail", emailCompanyClient.getText().toString());
            editor.putString("companyClientNatureOfBusiness", natureOfBusinessCompanyClient.getText().toString());
            editor.putString("companyClientPhoneNumber", phoneNumberCompanyClient.getText().toString());
            editor.putString("companyClientPostalAddress", postalAddressCompanyClient.getText().toString());

        }

        editor.putString("primaryContactFirstName", firstNamePrimaryContact.getText().toString());
        editor.putString("primaryContactLastName", lastNamePrimaryContact.getText().toString());
        editor.putString("primaryContactPhoneNumber", phoneNumberPrimaryContact.getText().toString());
        editor.putString("primaryContactEmail", emailPrimaryContact.getText().toString());

        // Commission agent values are written even when empty, since that step is optional.
        editor.putString("commissionAgentFirstName", firstNameCommissionAgent.getText().toString());
        editor.putString("commissionAgentLastName", lastNameCommissionAgent.getText().toString());
        editor.putString("commissionAgentPhoneNumber", phoneNumberCommissionAgent.getText().toString());
        editor.putString("commissionAgentEmail", emailCommissionAgent.getText().toString());
        editor.putString("commissionAgentLocation", locationCommissionAgent.getText().toString());

        editor.putString("installationContactFirstName", firstNameInstallationContact.getText().toString());
        editor.putString("installationContactLastName", lastNameInstallationContact.getText().toString());
        editor.putString("installationContactPhoneNumber", phoneNumberInstallationContact.getText().toString());
        editor.putString("installationContactEmail", emailInstallationContact.getText().toString());

        editor.apply();

    }


    /**
     * Requires all six individual fields, two more than checkClientDetailsStep asks for.
     */
    private boolean individualClientDetailsFilledIn() {
        return !firstNameIndividualClient.getText().toString().equalsIgnoreCase("")
                && !lastNameIndividualClient.getText().toString().equalsIgnoreCase("")
                && !phoneNumberIndividualClient.getText().toString().equalsIgnoreCase("")
                && !emailIndividualClient.getText().toString().equalsIgnoreCase("")
                && !idNumberIndividualClient.getText().toString().equalsIgnoreCase("")
                && !postalAddressIndividualClient.getText().toString().equalsIgnoreCase("");
    }

    /**
     * Requires the same five company fields that checkClientDetailsStep checks.
     */
    private boolean companyClientDetailsFilledIn() {
        return !nameCompanyClient.getText().toString().equalsIgnoreCase("")
                && !emailCompanyClient.getText().toString().equalsIgnoreCase("")
                && !natureOfBusinessCompanyClient.getText().toString().equalsIgnoreCase("")
                && !phoneNumberCompanyClient.getText().toString().equalsIgnoreCase("")
                && !postalAddressCompanyClient.getText().toString().equalsIgnoreCase("");
    }

    private boolean primaryContactDetailsFilledIn() {
        return !firstNamePrimaryContact.getText().toString().equalsIgnoreCase("")
                && !lastNamePrimaryContact.getText().toString().equalsIgnoreCase("")
                && !phoneNumberPrimaryContact.getText().toString().equalsIgnoreCase("")
                && !emailPrimaryContact.getText().toString().equalsIgnoreCase("");
    }

    private boolean commissionAgentDetailsFilledIn() {
        return !firstNameCommissionAgent.getText().toString().equalsIgnoreCase("")
                && !lastNameCommissionAgent.getText().toString().equalsIgnoreCase("")
                && !phoneNumberCommissionAgent.getText().toString().equalsIgnoreCase("")
                && !emailCommissionAgent.getText().toString().equalsIgnoreCase("")
                && !locationCommissionAgent.getText().toString().equalsIgnoreCase("");
    }

    /**
     * Used by verifyStep. All four installation fields must be non-empty.
     */
    private boolean installationContactDetailsFilledIn() {
        return !firstNameInstallationContact.getText().toString().equalsIgnoreCase("")
                && !lastNameInstallationContact.getText().toString().equalsIgnoreCase("")
                && !phoneNumberInstallationContact.getText().toString().equalsIgnoreCase("")
                && !emailInstallationContact.getText().toString().equalsIgnoreCase("");
    }

    /**
     * Runs when a picker started by one of the upload buttons returns. The request code chooses
     * the preference key and the button to update.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // A result that is not RESULT_OK, such as a cancelled picker, leaves the stored path
            // and the button text unchanged. The saved value is the whole returned URI, and it is
            // stored right away rather than in sendData.
            case UPLOAD_ID_RESULT_CODE: {
                if (resultCode == RESULT_OK) {
                    // getData gives the URI of the chosen file, and its string form is what gets
                    // stored under the key.
                    String filePath = data.getData().toString();

                    SharedPreferences.Editor editor = getContext().getSharedPreferences("SHARED_PREFS", MODE_PRIVATE).edit();
                    editor.putString("pathToId", filePath);
                    editor.apply();

                    // The button text is the only sign on screen that a file was attached. When
                    // the step's view is built again, the text comes fresh from the layout, while
                    // the stored URI stays in preferences.
                    uploadIdButton.setText("ATTACHED");
                }
                break;
            }

            case UPLOAD_PIN_RESULT_CODE: {
                if (resultCode == RESULT_OK) {
                    String filePath = data.getData().toString();

                    SharedPreferences.Editor editor = getContext().getSharedPreferences("SHARED_PREFS", MODE_PRIVATE).edit();
                    editor.putString("pathToPin", filePath);
                    editor.apply();

                    uploadPinButton.setText("ATTACHED");



                }
                break;
            }

            // Company uploads follow the same pattern, with their own keys for the director ID,
            // the company PIN and the incorporation certificate.
            case UPLOAD_DIRECTOR_ID_NO_RESULT_CODE : {
                if (resultCode == RESULT_OK) {
                    String filePath = data.getData().toString();

                    SharedPreferences.Editor editor = getContext().getSharedPreferences("SHARED_PREFS", MODE_PRIVATE).edit();
                    editor.putString("pathToDirectorId", filePath);
                    editor.apply();

                    uploadDirectorIdNoButton.setText("ATTACHED");



                }
                break;
            }

            case UPLOAD_COMPANY_PIN_RESULT_CODE : {
                if (resultCode == RESULT_OK) {
                    String filePath = data.getData().toString();

                    SharedPreferences.Editor editor = getContext().getSharedPreferences("SHARED_PREFS", MODE_PRIVATE).edit();
                    editor.putString("pathToCompanyPin", filePath);
                    editor.apply();

                    uploadCompanyPinButton.setText("ATTACHED");



                }
                break;
            }

            case UPLOAD_INCORPORATION_CERTIFICATE_RESULT_CODE : {
                if (resultCode == RESULT_OK) {
                    String filePath = data.getData().toString();

                    SharedPreferences.Editor editor = getContext().getSharedPreferences("SHARED_PREFS", MODE_PRIVATE).edit();
                    editor.putString("pathToIncorporationCertificate", filePath);
                    editor.apply();

                    uploadIncorporationCertificateButton.setText("ATTACHED");



                }
                break;
            }
            default:
                //Other request codes are ignored
        }
    }
}
