/*
 * Robolectric tests of the sales flow: a signed-in user opens a new sale, walks the stepper's
 * contacts, solutions and payment steps and completes it, after which the order the server
 * received is checked field by field. GROUPS drives both the solutions step and the order check,
 * one row per pricing screen, read by index. Screens are reached with App.click and App.follow,
 * stepper steps are advanced by pressing button labels, and file pickers are answered with made-up
 * content URIs through Robolectric's activity shadow. Values move between screens through shared
 * preferences, which the tests read directly and expect to be emptied once an order is submitted.
 */
package com.example.camtoolandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import server.CamtoolServer;

@RunWith(RobolectricTestRunner.class)
public class SalesTest {

    /** Per solution group: its specify button, then the first line's quantity and amount fields, the back button, update cart, and the order's product. */
    private static final Object[][] GROUPS = {
        {R.id.specify_basic_tracking_button_fragment_step_two_solutions, R.id.gsmGprsGpsQty_edit_text_basic_gsm_tracking_activity,
            R.id.gsmGprsGpsAmount_edit_text_basic_gsm_tracking_activity, R.id.back_button_basic_tracking_activity,
            R.id.update_cart_button_basic_gsm_tracking_activity, "btGsmGprsGps"},
        {R.id.specify_ects_button_fragment_step_two_solutions, R.id.gsmUnitQty_edit_text_gsm_ects_activity,
            R.id.gsmUnitAmount_edit_text_gsm_ects_activity, R.id.back_button_gsm_ects_activity,
            R.id.update_cart_button_gsm_ects_activity, "reader"},
        {R.id.specify_fuel_monitoring_button_fragment_step_two_solutions, R.id.fuelRodQty_edit_text_fuel_monitoring_rod_activity,
            R.id.fuelRodAmount_edit_text_fuel_monitoring_rod_activity, R.id.back_button_fuel_monitoring_rod_activity,
            R.id.update_cart_button_fuel_monitoring_rod_activity, "fuelRod"},
        {R.id.specify_driver_mgmt_system_button_fragment_step_two_solutions, R.id.buttonReaderQty_edit_text_driver_mgmt_system_activity,
            R.id.buttonReaderAmount_edit_text_driver_mgmt_system_activity, R.id.back_button_driver_mgmt_system_activity,
            R.id.update_cart_button_driver_mgmt_system_activity, "buttonReader"},
        {R.id.specify_accessories_button_fragment_step_two_solutions, R.id.panicButtonQty_edit_text_accessories_activity,
            R.id.panicButtonAmount_edit_text_accessories_activity, R.id.back_button_accessories_activity,
            R.id.update_cart_button_accessories_activity, "panicButton"},
        {R.id.specify_value_added_services_button_fragment_step_two_solutions, R.id.fmsQty_edit_text_value_added_services_activity,
            R.id.fmsAmount_edit_text_value_added_services_activity, R.id.back_button_value_added_services_activity,
            R.id.update_cart_button_value_added_services_activity, "fms"},
    };

    /** Logs in, then Home -> Sales -> new sale. */
    private static Activity newSale() throws Exception {
        // Signs in through LoginTest, which also obtains the server.
        Activity home = LoginTest.home();
        App.click(home.findViewById(R.id.sales_button_home_activity));
        Activity sales = App.follow(home);
        // The floating action button on the Sales screen opens the new-sale stepper.
        App.click(sales.findViewById(R.id.new_sale_fab_sales_activity));
        return App.follow(sales);
    }

    private static void fillIndividualClient(Activity stepper) {
        App.type(stepper, R.id.first_name_edit_text_individual_client, "Jane");
        // A non-ASCII surname checks that the text reaches the server intact, as asserted later
        // for the client name.
        App.type(stepper, R.id.last_name_edit_text_individual_client, "Müller");
        App.type(stepper, R.id.phone_number_edit_text_individual_client, "0700000001");
        App.type(stepper, R.id.email_edit_text_individual_client, "jane@example.com");
        App.type(stepper, R.id.id_number_edit_text_individual_client, "12345678");
        App.type(stepper, R.id.postal_address_edit_text_individual_client, "P.O. Box 1");
    }

    private static Uri pick(Activity activity, int button) {
        App.click(activity.findViewById(button));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The button id is part of the URI, so each pick is distinct and can be matched against
        // the stored path.
        Uri file = Uri.parse("content://documents/document/" + button);
        // Answers the queued picker request with RESULT_OK and the URI as data, the way a document
        // picker returns its choice.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(file));
        // The upload button's label changes to ATTACHED once the result is accepted.
        assertEquals("ATTACHED", ((TextView) activity.findViewById(button)).getText().toString());
        return file;
    }

    private static void contactsStep(Activity stepper) {
        fillIndividualClient(stepper);
        Uri id = pick(stepper, R.id.upload_id_button_vertical_step_item_individual_client_details);
        // The picked URI is stored as text under pathToId.
        assertEquals(id.toString(), App.prefs().getString("pathToId", ""));
        // Continue moves between sections inside the contacts step and does not validate them;
        // only the stepper's Next does, as the next test shows.
        App.press(stepper, "Continue");
        ((CheckBox) stepper.findViewById(R.id.same_as_client_checkbox_vertical_step_item_contact_person_details)).setChecked(true);
        // Ticking same as client copies the client into the contact person, so this section needs
        // no typing and the order's primary contact becomes Jane.
        App.press(stepper, "Continue");
        App.type(stepper, R.id.first_name_edit_text_commission_agent, "Ali");
        App.type(stepper, R.id.location_edit_text_commission_agent, "Mombasa");
        App.press(stepper, "Continue");
        App.type(stepper, R.id.first_name_edit_text_installation_contact, "Sam");
        App.type(stepper, R.id.last_name_edit_text_installation_contact, "Otieno");
        App.type(stepper, R.id.phone_number_edit_text_installation_contact, "0700000002");
        App.type(stepper, R.id.email_edit_text_installation_contact, "sam@example.com");
        App.press(stepper, "Continue");
        // Confirm closes the last section, and Next then leaves the contacts step, which is where
        // the fields are checked.
        App.press(stepper, "Confirm");
        App.press(stepper, "Next");
    }

    /**
     * Prices the first line of each group at 3 x 12.50, the amount typed last and still focused when
     * update cart is pressed, and checks the solutions step's totals. Emptied fields count as
     * nothing in the totals, and update cart refuses them.
     */
    private static void solutionsStep(Activity stepper) {
        // For each group: open its pricing screen, try an emptied line, then price it at 3 x 12.50
        // and go back.
        for (Object[] group : GROUPS) {
            App.click(stepper.findViewById((Integer) group[0]));
            Activity pricing = App.follow(stepper);
            EditText quantity = pricing.findViewById((Integer) group[1]);
            EditText amount = pricing.findViewById((Integer) group[2]);
            // Both fields are emptied and focus moves from amount to quantity, so the amount loses
            // focus while empty; update cart must then refuse the line with the toast checked
            // below.
            quantity.setText("");
            amount.setText("");
            amount.requestFocus();
            quantity.requestFocus();
            App.click(pricing.findViewById((Integer) group[4]));
            assertEquals("Please enter a whole number for each quantity and a number for each amount", ShadowToast.getTextOfLatestToast());
            quantity.setText("3");
            // Focus moves to amount before its text is set and stays there during the click, so
            // the cart has to take 12.50 from the field's current text.
            amount.requestFocus();
            amount.setText("12.50");
            App.click(pricing.findViewById((Integer) group[4]));
            assertEquals("Cart updated successfully", ShadowToast.getTextOfLatestToast());
            // Back must finish the pricing screen; App.returnTo then brings the stepper back
            // before the next group.
            App.click(pricing.findViewById((Integer) group[3]));
            assertTrue(pricing.isFinishing());
            App.returnTo(stepper);
        }
        // The basic tracking summary lists the product label followed by a space.
        assertEquals("BT GSM/GPRS/GPS ", ((TextView) stepper.findViewById(R.id.basic_tracking_items_textview_fragment_step_two_solutions)).getText().toString());
        // Each group totals 3 x 12.50 = 37.50.
        assertEquals("Total: 37.50", ((TextView) stepper.findViewById(R.id.accessories_total_textview_fragment_step_two_solutions)).getText().toString());
        assertTrue(((CheckBox) stepper.findViewById(R.id.value_added_services_selected_checkbox_fragment_step_two_solutions)).isChecked());
        // Six groups at 37.50 give 225.00, which is also stored as totalCart for the payment step
        // to show.
        assertEquals("Total: 225.00", ((TextView) stepper.findViewById(R.id.total_text_view_fragment_step_two_solutions)).getText().toString());
        assertEquals("225.00", App.prefs().getString("totalCart", ""));
        App.press(stepper, "Next");
    }

    private static void paymentStep(Activity stepper) {
        assertEquals("225.00", ((TextView) stepper.findViewById(R.id.total_text_view_fragment_step_three_payment)).getText().toString());
        assertTrue(stepper.findViewById(R.id.mpesa_radio_button_fragment_step_three_payment).isShown());
        // Choosing credit hides the means-of-payment section, yet the order still reports Mpesa,
        // the payment means that was shown before.
        App.click(stepper.findViewById(R.id.apply_for_credit_radio_button_fragment_step_three_payment));
        assertFalse(stepper.findViewById(R.id.means_of_payment_constraint_layout_fragment_step_three_payment).isShown());
        ((TextInputLayout) stepper.findViewById(R.id.credit_details_text_input_layout_fragment_step_three_payment)).getEditText().setText("60 days");
        App.type(stepper, R.id.current_amount_edit_text_fragment_step_three_payment, "12.5");
        App.click(stepper.findViewById(R.id.confirm_button_fragment_step_three_payment));
        // 12.5 is refused because payment amounts must be whole numbers.
        assertEquals("Please enter each amount as a whole number", ShadowToast.getTextOfLatestToast());
        // The three amounts, 100 now plus 75 and 50 later, add up to the 225.00 cart total.
        App.type(stepper, R.id.current_amount_edit_text_fragment_step_three_payment, "100");
        App.type(stepper, R.id.amount_payable_later_one_edit_text_fragment_step_three_payment, "75");
        App.type(stepper, R.id.date_for_amount_payable_later_one_edit_text_fragment_step_three_payment, "2027-01-31");
        App.type(stepper, R.id.amount_payable_later_two_edit_text_fragment_step_three_payment, "50");
        App.type(stepper, R.id.date_for_amount_payable_later_two_fragment_step_three_payment, "2027-02-28");
        Uri lpo = pick(stepper, R.id.upload_lpo_button_fragment_step_three_payment);
        assertEquals(lpo.toString(), App.prefs().getString("pathToLpo", ""));
        App.click(stepper.findViewById(R.id.confirm_button_fragment_step_three_payment));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void salesOrderReachesTheServerAndTheStoreIsCleared() throws Exception {
        CamtoolServer server = App.server();
        // Orders already held by the server, for example from other tests, are counted so that the
        // one checked is the first posted after this point.
        int received = server.orders.size();
        Activity stepper = newSale();
        contactsStep(stepper);
        solutionsStep(stepper);
        paymentStep(stepper);

        App.press(stepper, "Complete");
        // Waits for the stepper to finish, which happens once the order has been posted.
        App.await("the order post", stepper::isFinishing);

        assertEquals("Sales order submitted", ShadowToast.getTextOfLatestToast());
        // A successful submit empties the whole store.
        assertTrue(App.prefs().getAll().isEmpty());
        Map<String, Object> order = server.orders.get(received);
        Map<String, Object> contacts = (Map<String, Object>) order.get("contactDetails");
        assertEquals("Individual", contacts.get("clientType"));
        Map<String, Object> client = (Map<String, Object>) contacts.get("clientDetails");
        assertEquals("Jane Müller", client.get("name"));
        assertEquals("12345678", client.get("idNumber"));
        Map<String, Object> primary = (Map<String, Object>) contacts.get("primaryContactDetails");
        assertEquals("Jane", primary.get("firstName"));
        assertEquals("jane@example.com", primary.get("email"));
        assertEquals("Mombasa", ((Map<String, Object>) contacts.get("commissionAgentDetails")).get("location"));
        assertEquals("Otieno", ((Map<String, Object>) contacts.get("installationContactDetails")).get("lastName"));

        // The key SolutionDetails is capitalised, unlike its sibling keys, and must be read
        // exactly so.
        Map<String, Object> solutions = (Map<String, Object>) order.get("SolutionDetails");
        List<Map<String, Object>> items = (List<Map<String, Object>>) solutions.get("items");
        // Six items, and each GROUPS product is among them with Qty equal to BigDecimal 3 and Amt
        // the text 12.50; BigDecimal.equals also compares scale, so a quantity of 3.0 would not
        // match.
        assertEquals(GROUPS.length, items.size());
        for (Object[] group : GROUPS) {
            assertTrue(group[5] + " missing", items.stream().anyMatch(item -> group[5].equals(item.get("product"))
                    && new BigDecimal(3).equals(item.get("Qty")) && "12.50".equals(item.get("Amt"))));
        }
        // TotalQty arrives as text: six groups of 3 give 18.
        assertEquals("18", solutions.get("TotalQty"));
        assertEquals("225.00", solutions.get("TotalAmount"));

        Map<String, Object> payment = (Map<String, Object>) order.get("paymentDetails");
        assertEquals("Credit", payment.get("paymentType"));
        assertEquals("Mpesa", payment.get("meansOfPayment"));
        assertEquals("60 days", payment.get("creditDetails"));
        // Payment amounts arrive as numbers and are compared with scale-0 BigDecimals, while the
        // date stays text.
        assertEquals(new BigDecimal(100), payment.get("currentAmount"));
        assertEquals(new BigDecimal(50), payment.get("amountPayableLaterTwo"));
        assertEquals("2027-01-31", payment.get("dateForAmountPayableLaterOne"));
    }

    @Test
    public void contactsStopOnEmptyFieldsAndARefusedPostShowsTheError() throws Exception {
        Activity stepper = newSale();
        App.type(stepper, R.id.first_name_edit_text_individual_client, "Jane");
        // With only a first name, Continue still opens the next section, since sections are not
        // validated.
        App.press(stepper, "Continue");
        assertTrue(stepper.findViewById(R.id.first_name_edit_text_primary_contact).isShown());
        // Next validates the contacts step, refuses it and leaves the client type choice on
        // screen.
        App.press(stepper, "Next");
        assertEquals("onError! -> Please fill in all the details", ShadowToast.getTextOfLatestToast());
        assertTrue(stepper.findViewById(R.id.individual_radio_button_fragment_step_one_contacts).isShown());

        // Choosing company stores the client type at once and shows the company form, which fails
        // the same check while empty.
        App.click(stepper.findViewById(R.id.company_radio_button_fragment_step_one_contacts));
        assertEquals("Company", App.prefs().getString("clientType", ""));
        assertTrue(stepper.findViewById(R.id.name_edit_text_company_client).isShown());
        // The toast is cleared first so the second message is proven to come from this press.
        ShadowToast.reset();
        App.press(stepper, "Next");
        assertEquals("onError! -> Please fill in all the details", ShadowToast.getTextOfLatestToast());

        App.click(stepper.findViewById(R.id.individual_radio_button_fragment_step_one_contacts));
        assertTrue(((RadioButton) stepper.findViewById(R.id.individual_radio_button_fragment_step_one_contacts)).isChecked());
        contactsStep(stepper);
        // contactsStep ends on the solutions step; this Next goes on to payment without pricing
        // anything.
        App.press(stepper, "Next");
        String server = System.getProperty("camtool.server");
        // Port 1 on the loopback address has nothing listening, so the post fails; the old value
        // is put back in the finally block so later tests reach the server again.
        System.setProperty("camtool.server", "http://127.0.0.1:1");
        try {
            App.press(stepper, "Complete");
            App.await("the refused post", () -> "Unable to submit sale order".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("camtool.server", server);
        }
        // A refused post leaves the sale open.
        assertFalse(stepper.isFinishing());
    }

    @Test
    public void pricingScreenComputesLineAndGroupTotalsAndSavesTheCart() {
        // The pricing screen is started on its own, without signing in or the stepper.
        Activity fuel = App.start(new Intent(App.context(), FuelMonitoringRodActivity.class));
        App.type(fuel, R.id.fuelRodQty_edit_text_fuel_monitoring_rod_activity, "3");
        App.type(fuel, R.id.fuelRodAmount_edit_text_fuel_monitoring_rod_activity, "12.50");
        App.type(fuel, R.id.annualAccessFeeQty_edit_text_fuel_monitoring_rod_activity, "2");
        App.type(fuel, R.id.annualAccessFeeAmount_edit_text_fuel_monitoring_rod_activity, "4");
        App.type(fuel, R.id.onlineFuelMonitoringQty_edit_text_fuel_monitoring_rod_activity, "1");
        EditText lastAmount = fuel.findViewById(R.id.onlineFuelMonitoringAmount_edit_text_fuel_monitoring_rod_activity);
        // The last amount is set and focused, then focus moves back to the first quantity, so the
        // amount loses focus before the totals are read.
        lastAmount.setText("100");
        lastAmount.requestFocus();
        fuel.findViewById(R.id.fuelRodQty_edit_text_fuel_monitoring_rod_activity).requestFocus();

        // Line totals are 3 x 12.50 = 37.50, 2 x 4 = 8 and 1 x 100 = 100, with decimals shown only
        // where the entry had them; together 145.50.
        assertEquals("37.50", ((TextView) fuel.findViewById(R.id.fuelRodTotal_text_view_fuel_monitoring_rod_activity)).getText().toString());
        assertEquals("8", ((TextView) fuel.findViewById(R.id.annualAccessFeeTotal_text_view_fuel_monitoring_rod_activity)).getText().toString());
        assertEquals("100", ((TextView) fuel.findViewById(R.id.onlineFuelMonitoringTotal_text_view_fuel_monitoring_rod_activity)).getText().toString());
        assertEquals("145.50", ((TextView) fuel.findViewById(R.id.fuel_monitoring_rod_total_text_view_fuel_monitoring_rod_activity)).getText().toString());
        App.click(fuel.findViewById(R.id.monthly_radio_button_fuel_monitoring_rod_activity));
        App.click(fuel.findViewById(R.id.update_cart_button_fuel_monitoring_rod_activity));

        // Quantities are stored as ints and amounts as text; the second line's amount 4 is stored
        // under canbusAmount.
        assertEquals(3, App.prefs().getInt("fuelRodQty", 0));
        assertEquals("4", App.prefs().getString("canbusAmount", ""));
        assertEquals("145.50", App.prefs().getString("fuelMonitoringTotal", ""));
        assertEquals("Monthly", App.prefs().getString("fuelMonitoringBillingSchedule", ""));
        assertEquals("Online Fuel Monitoring", App.prefs().getString("fuelMonitoringItemThree", ""));
        assertTrue(App.prefs().getBoolean("fuelMonitoringItemSelected", false));

        // A new instance restores the billing schedule and total from the store.
        Activity again = App.start(new Intent(App.context(), FuelMonitoringRodActivity.class));
        assertTrue(((RadioButton) again.findViewById(R.id.monthly_radio_button_fuel_monitoring_rod_activity)).isChecked());
        assertEquals("145.50", ((TextView) again.findViewById(R.id.fuel_monitoring_rod_total_text_view_fuel_monitoring_rod_activity)).getText().toString());
        for (int quantity : new int[] {R.id.fuelRodQty_edit_text_fuel_monitoring_rod_activity,
                R.id.annualAccessFeeQty_edit_text_fuel_monitoring_rod_activity, R.id.onlineFuelMonitoringQty_edit_text_fuel_monitoring_rod_activity}) {
            // Zeroing every quantity and updating deselects the group and sets its item names to
            // empty strings rather than removing the keys.
            App.type(again, quantity, "0");
        }
        App.click(again.findViewById(R.id.update_cart_button_fuel_monitoring_rod_activity));
        assertFalse(App.prefs().getBoolean("fuelMonitoringItemSelected", true));
        assertEquals("", App.prefs().getString("fuelMonitoringItemOne", null));
    }
}
