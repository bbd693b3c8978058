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
 * Screen for choosing a billing schedule and entering quantity and unit amount for three
 * value-added services: FMS, workshop module and ERP SAP integration. Each line total is quantity
 * times amount, and the grand total is their sum. Values are kept in the "SHARED_PREFS"
 * preferences file and restored when the screen opens.
 */
public class ValueAddedServicesActivity extends Activity {
	
	private ImageView backButtonImageView;
	private RadioButton annualScheduleRadioButton;
	private RadioButton semiAnnualScheduleRadioButton;
	private RadioButton quaterlyScheduleRadioButton;
	private RadioButton monthlyScheduleRadioButton;
	private RadioButton biWeeklyScheduleRadioButton;
	private RadioButton perTripScheduleRadioButton;
	private EditText fmsQtyEditText;
	private EditText fmsAmountEditText;
	private TextView fmsTotalTextView;
	private EditText workshopModuleQtyEditText;
	private EditText workshopModuleAmountEditText;
	private TextView workshopModuleTotalTextView;
	private EditText erpSapIntegrationQtyEditText;
	private EditText erpSapIntegrationAmountEditText;
	private TextView erpSapIntegrationTotalTextView;
	private TextView valueAddedServicesTotalTextView;
	private Button updateCartButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_value_added_services);
		
		/*Back button operation of activity*/
		backButtonImageView = findViewById(R.id.back_button_value_added_services_activity);
		backButtonImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the screen without saving. Edits not stored with the update cart button
				// are lost, and the next open restores the last saved values.
				finish();
			}
		});
		
		/*Annual Schedule Radio Button Onclick Listener*/
		annualScheduleRadioButton = findViewById(R.id.annual_radio_button_value_added_services_activity);
		annualScheduleRadioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The six schedule buttons are kept mutually exclusive by hand: whichever one ends
				// up checked unchecks the other five. A click that leaves the button unchecked
				// changes nothing. A new schedule button has to be added to all six listeners and
				// to both the restore and save chains.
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
		
		/*Semi Annual Schedule Radio Button Onclick Listener*/
		semiAnnualScheduleRadioButton = findViewById(R.id.semi_annual_radio_button_value_added_services_activity);
		semiAnnualScheduleRadioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
		
		/*Quaterly Schedule Radio Button Onclick Listener*/
		quaterlyScheduleRadioButton = findViewById(R.id.quaterly_radio_button_value_added_services_activity);
		quaterlyScheduleRadioButton.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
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
		
		/*Monthly Schedule Radio Button Onclick Listener*/
		monthlyScheduleRadioButton = findViewById(R.id.monthly_radio_button_value_added_services_activity);
		monthlyScheduleRadioButton.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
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
		
		/*Bi Weekly Schedule Radio Button Onclick Listener*/
		biWeeklyScheduleRadioButton = findViewById(R.id.biweekly_radio_button_value_added_services_activity);
		biWeeklyScheduleRadioButton.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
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
		
		/*Per Trip Schedule Radio Button Onclick Listener*/
		perTripScheduleRadioButton = findViewById(R.id.per_trip_radio_button_value_added_services_activity);
		perTripScheduleRadioButton.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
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
		
		/*Reference to Edit Text for FMS Quantity*/
		fmsQtyEditText = findViewById(R.id.fmsQty_edit_text_value_added_services_activity);
		
		/*Reference to Edit Text for FMS Amount*/
		fmsAmountEditText = findViewById(R.id.fmsAmount_edit_text_value_added_services_activity);
		
		/*Reference to Edit Text for Workshop Module Quantity*/
		workshopModuleQtyEditText = findViewById(R.id.workshopModuleQty_edit_text_value_added_services_activity);
		
		/*Reference to Edit Text for Workshop Module Amount*/
		workshopModuleAmountEditText = findViewById(R.id.workshopModuleAmount_edit_text_value_added_services_activity);
		
		/*Reference to Edit Text for ERP Sap Integration Quantity*/
		erpSapIntegrationQtyEditText = findViewById(R.id.erpSapIntegrationQty_edit_text_value_added_services_activity);
		
		/*Reference to Edit Text for ERP Sap Integration Amount*/
		erpSapIntegrationAmountEditText = findViewById(R.id.erpSapIntegrationAmount_edit_text_value_added_services_activity);
		
		/*Get Shared Preferences*/
		SharedPreferences sharedPreferences = getSharedPreferences("SHARED_PREFS",Context.MODE_PRIVATE);
		 
		// Quantities default to 0 and amounts to "0", so the startup totals below parse cleanly
		// and come out as zero when nothing has been saved.
		int savedFMSQty = sharedPreferences.getInt("fmsQty",0);
		String savedFMSAmount = sharedPreferences.getString("fmsAmount", "0");
		int savedWorkshopModuleQty = sharedPreferences.getInt("workshopModuleQty",0);
		String savedWorkshopModuleAmount = sharedPreferences.getString("workshopModuleAmount", "0");
		int savedERPSAPIntegrationQty = sharedPreferences.getInt("erpSapIntegrationQty",0);
		String savedERPSAPIntegrationAmount = sharedPreferences.getString("erpSapIntegrationAmount", "0");
		// An empty default matches none of the branches below, so on a first run no schedule
		// button is checked. The names are compared ignoring case and must match the strings
		// written by the update cart button, including the "Quaterly" spelling.
		String savedValueAddedServicesBillingSchedule = sharedPreferences.getString("valueAddedServicesBillingSchedule", "");
		
		/*Restore the saved values*/
		if(savedValueAddedServicesBillingSchedule.equalsIgnoreCase("Annual")) {
			annualScheduleRadioButton.setChecked(true);
		} else if(savedValueAddedServicesBillingSchedule.equalsIgnoreCase("Semi-Annual")) {
			semiAnnualScheduleRadioButton.setChecked(true);
		} else if(savedValueAddedServicesBillingSchedule.equalsIgnoreCase("Quaterly")) {
			quaterlyScheduleRadioButton.setChecked(true);
		} else if(savedValueAddedServicesBillingSchedule.equalsIgnoreCase("Monthly")) {
			monthlyScheduleRadioButton.setChecked(true);
		} else if(savedValueAddedServicesBillingSchedule.equalsIgnoreCase("Bi-Weekly")) {
			biWeeklyScheduleRadioButton.setChecked(true);
		} else if(savedValueAddedServicesBillingSchedule.equalsIgnoreCase("Per-Trip")) {
			perTripScheduleRadioButton.setChecked(true);
		}
		// Quantities are turned into text because the fields hold strings, and the focus listeners
		// parse them back with BigDecimal.
		fmsQtyEditText.setText(String.valueOf(savedFMSQty));
		fmsAmountEditText.setText(savedFMSAmount);
		workshopModuleQtyEditText.setText(String.valueOf(savedWorkshopModuleQty));
		workshopModuleAmountEditText.setText(savedWorkshopModuleAmount);
		erpSapIntegrationQtyEditText.setText(String.valueOf(savedERPSAPIntegrationQty));
		erpSapIntegrationAmountEditText.setText(savedERPSAPIntegrationAmount);
		
		/*Add on focus change listener to fms quantity edit text*/
		fmsQtyEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {	
			// Runs on both focus gain and focus loss, since hasFocus is not checked, and
			// recomputes all three line totals and the grand total, not just the field that
			// changed. The total text views are assigned further down in onCreate, so these
			// listeners depend on no focus change reaching them before those lookups. Empty or
			// non-numeric text in any of the six fields counts as 0.
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				
				/*fms total*/
				BigDecimal finalFMSTotal = CartFields.number(fmsQtyEditText).multiply(CartFields.number(fmsAmountEditText));
				// A quantity of 4 and an amount of "250" gives 1000. The grand total adds the
				// three line totals, so 1000 + 0 + 500 shows 1500.
				fmsTotalTextView.setText(finalFMSTotal.toString());
				
				/*workshop module total */
				BigDecimal finalWorkshopModuleTotal = CartFields.number(workshopModuleAmountEditText).multiply(CartFields.number(workshopModuleQtyEditText));
				workshopModuleTotalTextView.setText(finalWorkshopModuleTotal.toString());
				
				/*erp sap integration total*/
				BigDecimal finalERPSapIntegrationTotal = CartFields.number(erpSapIntegrationAmountEditText).multiply(CartFields.number(erpSapIntegrationQtyEditText));
				erpSapIntegrationTotalTextView.setText(finalERPSapIntegrationTotal.toString());
				
				/*value added services total*/
				BigDecimal finalValueAddedServicesTotal = finalFMSTotal.add(finalWorkshopModuleTotal).add(finalERPSapIntegrationTotal);
				valueAddedServicesTotalTextView.setText(finalValueAddedServicesTotal.toString());
				
			}
		});
		
		/*Add on focus change listener to fms amount edit text*/
		fmsAmountEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {	
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				
				/*fms total*/
				BigDecimal finalFMSTotal = CartFields.number(fmsQtyEditText).multiply(CartFields.number(fmsAmountEditText));
				fmsTotalTextView.setText(finalFMSTotal.toString());
				
				/*workshop module total */
				BigDecimal finalWorkshopModuleTotal = CartFields.number(workshopModuleAmountEditText).multiply(CartFields.number(workshopModuleQtyEditText));
				workshopModuleTotalTextView.setText(finalWorkshopModuleTotal.toString());
				
				/*erp sap integration total*/
				BigDecimal finalERPSapIntegrationTotal = CartFields.number(erpSapIntegrationAmountEditText).multiply(CartFields.number(erpSapIntegrationQtyEditText));
				erpSapIntegrationTotalTextView.setText(finalERPSapIntegrationTotal.toString());
				
				/*value added services total*/
				BigDecimal finalValueAddedServicesTotal = finalFMSTotal.add(finalWorkshopModuleTotal).add(finalERPSapIntegrationTotal);
				valueAddedServicesTotalTextView.setText(finalValueAddedServicesTotal.toString());
				
			}
		});
		
		/*Add on focus change listener to workshop module quantity edit text*/
		workshopModuleQtyEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {	
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				
				/*workshop module total */
				BigDecimal finalWorkshopModuleTotal = CartFields.number(workshopModuleAmountEditText).multiply(CartFields.number(workshopModuleQtyEditText));
				workshopModuleTotalTextView.setText(finalWorkshopModuleTotal.toString());
				
				/*fms total*/
				BigDecimal finalFMSTotal = CartFields.number(fmsQtyEditText).multiply(CartFields.number(fmsAmountEditText));
				fmsTotalTextView.setText(finalFMSTotal.toString());
				
				/*erp sap integration total*/
				BigDecimal finalERPSapIntegrationTotal = CartFields.number(erpSapIntegrationAmountEditText).multiply(CartFields.number(erpSapIntegrationQtyEditText));
				erpSapIntegrationTotalTextView.setText(finalERPSapIntegrationTotal.toString());
								
				/*value added services total*/
				BigDecimal finalValueAddedServicesTotal = finalFMSTotal.add(finalWorkshopModuleTotal).add(finalERPSapIntegrationTotal);
				valueAddedServicesTotalTextView.setText(finalValueAddedServicesTotal.toString());
				
			}
		});
		
		/*Add on focus change listener to workshop module amount edit text*/
		workshopModuleAmountEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				
				/*workshop module total */
				BigDecimal finalWorkshopModuleTotal = CartFields.number(workshopModuleAmountEditText).multiply(CartFields.number(workshopModuleQtyEditText));
				workshopModuleTotalTextView.setText(finalWorkshopModuleTotal.toString());
				
				/*fms total*/
				BigDecimal finalFMSTotal = CartFields.number(fmsQtyEditText).multiply(CartFields.number(fmsAmountEditText));
				fmsTotalTextView.setText(finalFMSTotal.toString());
				
				/*erp sap integration total*/
				BigDecimal finalERPSapIntegrationTotal = CartFields.number(erpSapIntegrationAmountEditText).multiply(CartFields.number(erpSapIntegrationQtyEditText));
				erpSapIntegrationTotalTextView.setText(finalERPSapIntegrationTotal.toString());
								
				/*value added services total*/
				BigDecimal finalValueAddedServicesTotal = finalFMSTotal.add(finalWorkshopModuleTotal).add(finalERPSapIntegrationTotal);
				valueAddedServicesTotalTextView.setText(finalValueAddedServicesTotal.toString());
				
			}
		});
		
		/*Add on focus change listener to erp sap integration quantity edit text*/
		erpSapIntegrationQtyEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {	
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				
				/*erp sap integration total*/
				BigDecimal finalERPSapIntegrationTotal = CartFields.number(erpSapIntegrationAmountEditText).multiply(CartFields.number(erpSapIntegrationQtyEditText));
				erpSapIntegrationTotalTextView.setText(finalERPSapIntegrationTotal.toString());
				
				/*workshop module total */
				BigDecimal finalWorkshopModuleTotal = CartFields.number(workshopModuleAmountEditText).multiply(CartFields.number(workshopModuleQtyEditText));
				workshopModuleTotalTextView.setText(finalWorkshopModuleTotal.toString());
				
				/*fms total*/
				BigDecimal finalFMSTotal = CartFields.number(fmsQtyEditText).multiply(CartFields.number(fmsAmountEditText));
				fmsTotalTextView.setText(finalFMSTotal.toString());
				
				/*value added services total*/
				BigDecimal finalValueAddedServicesTotal = finalFMSTotal.add(finalWorkshopModuleTotal).add(finalERPSapIntegrationTotal);
				valueAddedServicesTotalTextView.setText(finalValueAddedServicesTotal.toString());
				
			}
		});
		
		/*Add on focus change listener to erp sap integration amount edit text*/
		erpSapIntegrationAmountEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {	
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				
				/*erp sap integration total*/
				BigDecimal finalERPSapIntegrationTotal = CartFields.number(erpSapIntegrationAmountEditText).multiply(CartFields.number(erpSapIntegrationQtyEditText));
				erpSapIntegrationTotalTextView.setText(finalERPSapIntegrationTotal.toString());
				
				/*workshop module total */
				BigDecimal finalWorkshopModuleTotal = CartFields.number(workshopModuleAmountEditText).multiply(CartFields.number(workshopModuleQtyEditText));
				workshopModuleTotalTextView.setText(finalWorkshopModuleTotal.toString());
				
				/*fms total*/
				BigDecimal finalFMSTotal = CartFields.number(fmsQtyEditText).multiply(CartFields.number(fmsAmountEditText));
				fmsTotalTextView.setText(finalFMSTotal.toString());
				
				/*value added services total*/
				BigDecimal finalValueAddedServicesTotal = finalFMSTotal.add(finalWorkshopModuleTotal).add(finalERPSapIntegrationTotal);
				valueAddedServicesTotalTextView.setText(finalValueAddedServicesTotal.toString());
			}
		});
		
		
		
		/*FMS Total Text View*/
		fmsTotalTextView = findViewById(R.id.fmsTotal_text_view_value_added_services_activity);
		
		/*Workshop Module Total Text View*/
		workshopModuleTotalTextView = findViewById(R.id.workshopModuleTotal_text_view_value_added_services_activity);
		
		/*ERP Sap Integration Total Text View*/
		erpSapIntegrationTotalTextView = findViewById(R.id.erpSapIntegrationTotal_text_view_value_added_services_activity);
		
		/*Value Added Services Total Text View*/
		valueAddedServicesTotalTextView = findViewById(R.id.value_added_services_total_text_view_value_added_services_activity);
		
		/*fms total*/
		BigDecimal finalFMSTotal = new BigDecimal(savedFMSAmount).multiply(new BigDecimal(savedFMSQty));
		// Totals here are built from the saved values rather than read back from the edit texts.
		// They match because the edit texts were just filled from the same values. BigDecimal
		// keeps the amount's scale, so an amount of "12.50" with quantity 3 shows "37.50", not
		// "37.5".
		fmsTotalTextView.setText(finalFMSTotal.toString());
		
		/*workshop module total */
		BigDecimal finalWorkshopModuleTotal = new BigDecimal(savedWorkshopModuleAmount).multiply(new BigDecimal(savedWorkshopModuleQty));
		workshopModuleTotalTextView.setText(finalWorkshopModuleTotal.toString());
		
		/*erp sap integration total*/
		BigDecimal finalERPSapIntegrationTotal = new BigDecimal(savedERPSAPIntegrationAmount).multiply(new BigDecimal(savedERPSAPIntegrationQty));
		erpSapIntegrationTotalTextView.setText(finalERPSapIntegrationTotal.toString());
						
		/*value added services total*/
		BigDecimal finalValueAddedServicesTotal = finalFMSTotal.add(finalWorkshopModuleTotal).add(finalERPSapIntegrationTotal);
		valueAddedServicesTotalTextView.setText(finalValueAddedServicesTotal.toString());
		
		/*Update Cart Button*/
		updateCartButton = findViewById(R.id.update_cart_button_value_added_services_activity);
		updateCartButton.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// Nothing is saved unless each quantity is a whole number and each amount a number.
				if (!CartFields.valid(new EditText[] {fmsQtyEditText, workshopModuleQtyEditText, erpSapIntegrationQtyEditText},
						new EditText[] {fmsAmountEditText, workshopModuleAmountEditText, erpSapIntegrationAmountEditText})) {
					Toast.makeText(getApplicationContext(), "Please enter a whole number for each quantity and a number for each amount", Toast.LENGTH_LONG).show();
					return;
				}
				// The totals are computed again, since the field edited last may still have focus.
				fmsQtyEditText.getOnFocusChangeListener().onFocusChange(fmsQtyEditText, false);
				
				/*Shared Preferences Used to store all values*/
				SharedPreferences sharedPreferences = getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				
				// Quantities are stored as ints and amounts as the raw text. Empty or non-integer
				// quantity text was refused above, and nothing is saved for it.
				editor.putInt("fmsQty",Integer.valueOf(fmsQtyEditText.getText().toString()));
				editor.putString("fmsAmount",fmsAmountEditText.getText().toString());
				editor.putInt("workshopModuleQty", Integer.valueOf(workshopModuleQtyEditText.getText().toString()));
				editor.putString("workshopModuleAmount", workshopModuleAmountEditText.getText().toString());
				editor.putInt("erpSapIntegrationQty", Integer.valueOf(erpSapIntegrationQtyEditText.getText().toString()));
				editor.putString("erpSapIntegrationAmount", erpSapIntegrationAmountEditText.getText().toString());
				// Stores whatever the grand total view currently shows, refreshed at the top of
				// this handler.
				editor.putString("valueAddedServicesTotal", valueAddedServicesTotalTextView.getText().toString());
				
				// Only one branch runs, matching the single checked button. If none is checked,
				// the schedule key is not written and any value stored earlier stays as it was.
				if(annualScheduleRadioButton.isChecked()) {
					editor.putString("valueAddedServicesBillingSchedule", "Annual");
				} else if(semiAnnualScheduleRadioButton.isChecked()) {
					editor.putString("valueAddedServicesBillingSchedule", "Semi-Annual");
				} else if(quaterlyScheduleRadioButton.isChecked()) {
					editor.putString("valueAddedServicesBillingSchedule", "Quaterly");
				} else if(monthlyScheduleRadioButton.isChecked()) {
					editor.putString("valueAddedServicesBillingSchedule", "Monthly");
				} else if(biWeeklyScheduleRadioButton.isChecked()) {
					editor.putString("valueAddedServicesBillingSchedule", "Bi-Weekly");
				} else if(perTripScheduleRadioButton.isChecked()) {
					editor.putString("valueAddedServicesBillingSchedule", "Per-Trip");
				}
				
				// The flag is true only when at least one quantity is positive. Zero and negative
				// quantities both count as not selected.
				if(Integer.valueOf(fmsQtyEditText.getText().toString())>0 || Integer.valueOf(workshopModuleQtyEditText.getText().toString())>0 || Integer.valueOf(erpSapIntegrationQtyEditText.getText().toString())>0) {
					editor.putBoolean("valueAddedServicesItemSelected", true);
				} else {
					editor.putBoolean("valueAddedServicesItemSelected", false);
				}
				
				// Each item name is stored only for a positive quantity and is set to an empty
				// string otherwise, so a name left from an earlier save is always overwritten.
				if(Integer.valueOf(fmsQtyEditText.getText().toString())>0) {
					editor.putString("valueAddedServicesItemOne", "FMS");
				} else {
					editor.putString("valueAddedServicesItemOne", "");
				}
				if(Integer.valueOf(workshopModuleQtyEditText.getText().toString())>0) {
					editor.putString("valueAddedServicesItemTwo", "Workshop Module");
				} else {
					editor.putString("valueAddedServicesItemTwo", "");
				}
				if(Integer.valueOf(erpSapIntegrationQtyEditText.getText().toString())>0) {
					editor.putString("valueAddedServicesItemThree", "ERP SAP Integration");
				} else {
					editor.putString("valueAddedServicesItemThree", "");
				}
				
				// apply updates the in-memory preferences at once and writes to disk in the
				// background, so screens reading SHARED_PREFS next see the new values.
				editor.apply();
				
				// Uses the application context so the toast is not tied to this activity, which
				// stays open after the update.
				Toast.makeText(getApplicationContext(), "Cart updated successfully",Toast.LENGTH_LONG).show();
				
			}
		});
		
	}

}
