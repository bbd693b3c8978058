/*
 * End-to-end checks of the two job wizards, run against the local server that App.server starts.
 * The path goes through login, Home and Jobs into a stepper. clientStep, unitStep, componentsStep
 * and photosStep fill the four steps in turn, and job chains them, presses Complete and returns
 * the JSON the server received. assertJob then checks that JSON field by field. Layout ids are
 * looked up by name with a suffix per wizard, so one helper serves both. Other tests cover refused
 * steps and posts, the reset of SharedPreferences keys, the fuel screen's saved rows, the location
 * request, single photo picks and client-list responses.
 */
package com.example.camtoolandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import androidx.fragment.app.FragmentActivity;

import com.stepstone.stepper.Step;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import server.CamtoolServer;

/**
 * Native graphics mode gives Bitmap real pixels, so the PNG that photo writes holds real image
 * bytes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobsTest {

    /**
     * Each name becomes an id as name + "_edit_text_" + layout. clientStep fills each field with
     * the name followed by " value", so "reg_no" becomes "reg_no value", as assertJob expects.
     */
    private static final String[] CLIENT_FIELDS = {"reg_no", "odometer", "make", "model", "yom", "engine_no", "chassis_no", "location"};

    /**
     * getIdentifier returns 0 for an unknown name, so a misspelled id surfaces as a null view at
     * the first use.
     */
    private static int id(String name) {
        return App.context().getResources().getIdentifier(name, "id", App.context().getPackageName());
    }

    /** Logs in, then Home -> Jobs -> the given job button. */
    private static Activity stepper(int jobButton) throws Exception {
        // Every call logs in again, and each follow fails its assertion if the pressed button
        // started nothing.
        Activity home = LoginTest.home();
        App.click(home.findViewById(R.id.jobs_button_home_activity));
        Activity jobs = App.follow(home);
        App.click(jobs.findViewById(jobButton));
        return App.follow(jobs);
    }

    private static void clientStep(Activity stepper, String layout) {
        AutoCompleteTextView client = stepper.findViewById(id("client_name_autocomplete_textview_" + layout));
        // The client names come from a background request to the clients server, so the adapter is
        // set only after that answer arrives.
        App.await("the client names", () -> client.getAdapter() != null);
        assertEquals("Acme Logistics", client.getAdapter().getItem(0));
        client.setText("Acme Logistics");
        for (String field : CLIENT_FIELDS) {
            App.type(stepper, id(field + "_edit_text_" + layout), field + " value");
        }
        // Next moves on only when every required field on the step is filled, as
        // stepsStopOnEmptyFieldsAndARefusedPostShowsTheError shows.
        App.press(stepper, "Next");
    }

    /** Generates two units and fills them, then edits the count without pressing Generate again. */
    private static void unitStep(Activity stepper, String layout) {
        // 99999999999 is above the int maximum of 2147483647, and Generate refuses it with a toast
        // instead of creating rows.
        App.type(stepper, id("number_of_units_edit_text_" + layout), "99999999999");
        App.click(stepper.findViewById(id("generate_button_" + layout)));
        assertEquals("Please enter the number of units", ShadowToast.getTextOfLatestToast());
        App.type(stepper, id("number_of_units_edit_text_" + layout), "2");
        App.click(stepper.findViewById(id("generate_button_" + layout)));
        LinearLayout rows = stepper.findViewById(id("linear_layout_" + layout));
        // Each unit adds two fields, so 2 units give 4 children. Even indexes take unit ids and
        // odd ones SIM numbers; for example, i = 3 gives "SIM-" + (3 / 2 + 1) = "SIM-2".
        assertEquals(4, rows.getChildCount());
        for (int i = 0; i < 4; i++) {
            ((EditText) rows.getChildAt(i)).setText((i % 2 == 0 ? "UNIT-" : "SIM-") + (i / 2 + 1));
        }
        // The count is changed to 3 without pressing Generate. assertJob still expects
        // numberOfUnits "2", so the posted count follows the generated rows.
        App.type(stepper, id("number_of_units_edit_text_" + layout), "3");
        App.press(stepper, "Next");
    }

    /** Opens a component screen from step 3, sets it, and submits. */
    private static Activity component(Activity stepper, String button) {
        // The component button starts a new activity, and follow builds it. The stepper stays
        // underneath.
        App.click(stepper.findViewById(id(button)));
        return App.follow(stepper);
    }

    /**
     * Each component screen is ticked, filled and submitted in turn. On the fuel screen a count of
     * 1 generates two fields, device type at index 0 and serial at index 1.
     */
    private static void componentsStep(Activity stepper, String layout) {
        Activity fuel = component(stepper, "fuel_button_" + layout);
        ((CheckBox) fuel.findViewById(R.id.fuel_checkbox_activity_fuel_installation_component)).setChecked(true);
        App.type(fuel, R.id.number_of_devices_edit_text_fuel_installation_component_activity, "1");
        App.click(fuel.findViewById(R.id.generate_button_fuel_installation_component_activity));
        LinearLayout devices = fuel.findViewById(R.id.device_details_linear_layout_fuel_installation_component_activity);
        ((EditText) devices.getChildAt(0)).setText("FLS");
        ((EditText) devices.getChildAt(1)).setText("FLS-77");
        App.click(fuel.findViewById(R.id.submit_button_activity_fuel_installation_component));

        Activity dms = component(stepper, "dms_button_" + layout);
        ((CheckBox) dms.findViewById(R.id.dms_checkbox_activity_dms_installation_component)).setChecked(true);
        App.type(dms, R.id.ibutton_serial_number_edit_text_activity_dms_installation_component, "IB-5");
        App.click(dms.findViewById(R.id.submit_button_activity_dms_installation_component));

        Activity camera = component(stepper, "camera_button_" + layout);
        ((CheckBox) camera.findViewById(R.id.camera_checkbox_activity_camera_installation_component)).setChecked(true);
        App.type(camera, R.id.mdvr_id_edit_text_activity_camera_installation_component, "MDVR-9");
        App.type(camera, R.id.number_of_cameras_edit_text_activity_camera_installation_component, "3");
        App.click(camera.findViewById(R.id.submit_button_activity_camera_installation_component));

        Activity immobilizer = component(stepper, "immobilizer_button_" + layout);
        ((CheckBox) immobilizer.findViewById(R.id.immobilizer_checkbox_activity_immobilizer_installation_component)).setChecked(true);
        App.click(immobilizer.findViewById(R.id.submit_button_activity_immobilizer_installation_component));

        Activity panic = component(stepper, "panic_button_button_" + layout);
        ((CheckBox) panic.findViewById(R.id.panic_button_checkbox_activity_panic_button_installation_component)).setChecked(true);
        App.click(panic.findViewById(R.id.submit_button_activity_panic_button_installation_component));

        Activity buzzer = component(stepper, "buzzer_button_" + layout);
        ((CheckBox) buzzer.findViewById(R.id.buzzer_checkbox_activity_buzzer_installation_component)).setChecked(true);
        App.click(buzzer.findViewById(R.id.submit_button_activity_buzzer_installation_component));
        // Back is expected to finish the buzzer screen, returning to the stepper that press acts
        // on next.
        App.click(buzzer.findViewById(R.id.back_button_activity_buzzer_installation_component));
        assertTrue(buzzer.isFinishing());

        // The components step always verifies, so Next moves on to the photos step.
        App.press(stepper, "Next");
    }

    /** Picks two photos, writes comments and a status; Complete is left to the caller. */
    private static void photosStep(Activity stepper, String layout) {
        // Attach photos starts an activity for a result. Its intent is captured here, so that the
        // answer can be delivered by hand below.
        App.click(stepper.findViewById(id("attach_photos_button_" + layout)));
        ShadowActivity.IntentForResult picker = shadowOf(stepper).getNextStartedActivityForResult();
        assertNotNull(picker);
        Intent picked = new Intent();
        Uri one = Uri.parse("content://media/photo/1");
        Uri two = Uri.parse("content://media/photo/2");
        // Two picked photos arrive as ClipData items rather than as the intent's data.
        ClipData photos = ClipData.newRawUri("photos", one);
        photos.addItem(new ClipData.Item(two));
        picked.setClipData(photos);
        // Both pictures are registered before the result is delivered, because handling the result
        // reads them through the content resolver.
        photo(stepper, one);
        photo(stepper, two);
        shadowOf(stepper).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        App.type(stepper, id("comments_edit_text_" + layout), "Fitted under the dashboard, côté conducteur");
        ((Spinner) stepper.findViewById(id("job_status_spinner_" + layout))).setSelection(2);
    }

    /** Lets the screen's content resolver read a small picture under this address. */
    private static void photo(Activity stepper, Uri photo) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 x 4 ARGB image compressed at quality 100 gives a small valid PNG for each address.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(stepper.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
    }

    /** Runs a whole job and returns it as the server stand-in received it. */
    private static Map<String, Object> job(int jobButton, String suffix, String photosTitle) throws Exception {
        CamtoolServer server = App.server();
        // The server's list may already hold jobs from earlier tests, so this job is expected at
        // index received and the count at received + 1.
        int received = server.jobs.size();
        Activity stepper = stepper(jobButton);
        // getGlobalVisibleRect returns false when no part of the view is visible in the window.
        assertTrue("the first step is on screen below the titles",
                stepper.findViewById(id("client_name_autocomplete_textview_fragment_step_one_" + suffix)).getGlobalVisibleRect(new Rect()));
        clientStep(stepper, "fragment_step_one_" + suffix);
        unitStep(stepper, "fragment_step_two_" + suffix);
        componentsStep(stepper, "fragment_step_three_" + suffix);
        photosStep(stepper, "fragment_step_four_" + suffix);
        // The token is read before Complete so it can be compared with the one the server recorded
        // for this post.
        String token = App.prefs().getString("ACCESS_TOKEN", "");

        App.press(stepper, "Complete");
        // The job is posted in the background, and the stepper finishes only after a successful
        // answer, so the wait ends on isFinishing.
        App.await("the job post", stepper::isFinishing);

        assertEquals(photosTitle + " job submitted", ShadowToast.getTextOfLatestToast());
        assertEquals(received + 1, server.jobs.size());
        // jobTokens runs parallel to jobs, so the same index gives this post's token.
        assertEquals(token, server.jobTokens.get(received));
        return server.jobs.get(received);
    }

    @SuppressWarnings("unchecked")
    private static void assertJob(Map<String, Object> job, String jobType) {
        assertEquals(jobType, job.get("jobType"));
        Map<String, Object> client = (Map<String, Object>) job.get("clientDetails");
        assertEquals("Acme Logistics", client.get("clientName"));
        assertEquals("reg_no value", client.get("regNo"));
        assertEquals("chassis_no value", client.get("chassisNo"));
        assertEquals("location value", client.get("location"));

        Map<String, Object> units = (Map<String, Object>) job.get("unitDetails");
        // The count is a string in the JSON, and unitInformation holds one map per generated unit,
        // in row order.
        assertEquals("2", units.get("numberOfUnits"));
        List<Map<String, Object>> unitList = (List<Map<String, Object>>) units.get("unitInformation");
        assertEquals("UNIT-2", unitList.get(1).get("unitId"));
        assertEquals("SIM-2", unitList.get(1).get("simNumber"));

        // Each component is a map under its own key. Fuel carries its device rows as a list of
        // maps.
        Map<String, Map<String, Object>> components = (Map<String, Map<String, Object>>) job.get("installationComponentDetails");
        assertEquals(true, components.get("fuel").get("fuelSelected"));
        Map<String, Object> device = ((List<Map<String, Object>>) components.get("fuel").get("fuelDetails")).get(0);
        assertEquals("FLS", device.get("deviceType"));
        assertEquals("FLS-77", device.get("deviceSerialNumber"));
        assertEquals("IB-5", components.get("dms").get("iButtonSerialNumber"));
        assertEquals("MDVR-9", components.get("camera").get("mdvrId"));
        assertEquals("3", components.get("camera").get("numberOfCameras"));
        assertEquals(true, components.get("immobilizer").get("immobilizerSelected"));
        assertEquals(true, components.get("panicButton").get("panicButtonSelected"));
        assertEquals(true, components.get("buzzer").get("buzzerSelected"));

        Map<String, Object> photos = (Map<String, Object>) job.get("photosAndComments");
        assertTrue(((String) photos.get("photo_one")).length() > 0);
        assertTrue(((String) photos.get("photo_two")).length() > 0);
        // Only two photos were picked, so the third slot is sent as an empty string.
        assertEquals("", photos.get("photo_three"));
        assertEquals("Fitted under the dashboard, côté conducteur", photos.get("comments"));
        assertEquals("Completed", photos.get("jobStatus"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void newInstallationJobReachesTheServerAndItsKeysAreReset() throws Exception {
        assertJob(job(R.id.new_installation_button_jobs_activity, "jobs_new_installations", "New Installation"), "New Installation");

        // The defaults passed are null and true, so a key that had been removed, instead of being
        // set to "" or false, would fail these checks.
        assertEquals("", App.prefs().getString("clientNameJobsNewInstallation", null));
        assertEquals("", App.prefs().getString("unitId2JobsNewInstallation", null));
        assertFalse(App.prefs().getBoolean("fuelComponentSelected", true));
        assertEquals("", App.prefs().getString("imageStringOneJobsNewInstallation", null));

        // The next job, whose fuel screen is left unsubmitted, carries none of the first job's devices.
        Activity fuel = App.start(new Intent(App.context(), FuelInstallationComponentActivity.class));
        assertEquals(0, ((LinearLayout) fuel.findViewById(R.id.device_details_linear_layout_fuel_installation_component_activity)).getChildCount());
        int received = App.server().jobs.size();
        Activity next = stepper(R.id.repairs_button_jobs_activity);
        clientStep(next, "fragment_step_one_jobs_repairs");
        unitStep(next, "fragment_step_two_jobs_repairs");
        // Step three is passed without opening any component screen.
        App.press(next, "Next");
        App.press(next, "Complete");
        App.await("the next job's post", next::isFinishing);
        Map<String, Map<String, Object>> components = (Map<String, Map<String, Object>>) App.server().jobs.get(received).get("installationComponentDetails");
        // With nothing submitted on the fuel screen, the post still carries one fuel device entry,
        // with both fields empty.
        assertEquals("[{deviceType=, deviceSerialNumber=}]", components.get("fuel").get("fuelDetails").toString());
    }

    @Test
    public void repairJobReachesTheServerAndItsKeysAreReset() throws Exception {
        assertJob(job(R.id.repairs_button_jobs_activity, "jobs_repairs", "Repair"), "Repairs");

        // The repair job's reset also covers the fuel screen's saved device count.
        assertEquals("", App.prefs().getString("clientNameJobsRepairs", null));
        assertEquals("", App.prefs().getString("simNumber1JobsRepairs", null));
        assertEquals("", App.prefs().getString("commentsJobsRepairs", null));
        assertEquals("", App.prefs().getString("numberOfDevicesFuelComponent", null));
    }

    @Test
    public void stepsStopOnEmptyFieldsAndARefusedPostShowsTheError() throws Exception {
        Activity stepper = stepper(R.id.new_installation_button_jobs_activity);
        String one = "fragment_step_one_jobs_new_installations";
        App.type(stepper, id("reg_no_edit_text_" + one), "KAA 001A");
        // Only reg_no is filled, so Next marks make as required, leaves reg_no without an error
        // and keeps step one on screen.
        App.press(stepper, "Next");
        assertEquals("This field is required", ((EditText) stepper.findViewById(id("make_edit_text_" + one))).getError());
        assertEquals(null, ((EditText) stepper.findViewById(id("reg_no_edit_text_" + one))).getError());
        assertTrue(stepper.findViewById(id("reg_no_edit_text_" + one)).isShown());
        clientStep(stepper, one);

        String two = "fragment_step_two_jobs_new_installations";
        // An empty step two stops Next, so the Generate button is still showing.
        App.press(stepper, "Next");
        assertTrue(stepper.findViewById(id("generate_button_" + two)).isShown());
        App.click(stepper.findViewById(id("generate_button_" + two)));
        App.press(stepper, "Next");
        LinearLayout rows = stepper.findViewById(id("linear_layout_" + two));
        // After Generate, Next refuses while the generated fields are empty; the field at index 1
        // carries the error.
        assertEquals("This field is required", ((EditText) rows.getChildAt(1)).getError());
        unitStep(stepper, two);

        App.press(stepper, "Next");
        // The server refuses a post that carries this token. The app then shows the error toast,
        // keeps the stepper open and leaves the entered values in SharedPreferences.
        App.prefs().edit().putString("ACCESS_TOKEN", "expired").apply();
        App.press(stepper, "Complete");
        App.await("the refused post", () -> "Unable to submit job".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(stepper.isFinishing());
        assertEquals("Acme Logistics", App.prefs().getString("clientNameJobsNewInstallation", ""));
    }

    @Test
    public void fuelScreenRestoresItsDeviceRows() {
        // The stored value is false, and the checkbox is ticked before submitting, so the restored
        // tick can only come from the submit.
        App.prefs().edit().putBoolean("fuelTransmissionStatusSelectedFuelComponent", false).apply();
        Activity fuel = App.start(new Intent(App.context(), FuelInstallationComponentActivity.class));
        App.type(fuel, R.id.number_of_devices_edit_text_fuel_installation_component_activity, "99999999999");
        App.click(fuel.findViewById(R.id.generate_button_fuel_installation_component_activity));
        assertEquals("Please enter the number of devices", ShadowToast.getTextOfLatestToast());
        App.type(fuel, R.id.number_of_devices_edit_text_fuel_installation_component_activity, "2");
        App.click(fuel.findViewById(R.id.generate_button_fuel_installation_component_activity));
        LinearLayout devices = fuel.findViewById(R.id.device_details_linear_layout_fuel_installation_component_activity);
        ((EditText) devices.getChildAt(2)).setText("ROD");
        ((EditText) devices.getChildAt(3)).setText("ROD-2");
        App.type(fuel, R.id.number_of_devices_edit_text_fuel_installation_component_activity, "3");
        ((CheckBox) fuel.findViewById(R.id.device_transmission_status_checkbox_activity_fuel_installation_component)).setChecked(true);
        App.click(fuel.findViewById(R.id.submit_button_activity_fuel_installation_component));

        Activity again = App.start(new Intent(App.context(), FuelInstallationComponentActivity.class));
        LinearLayout restored = again.findViewById(R.id.device_details_linear_layout_fuel_installation_component_activity);
        // Two devices give 4 fields. The count typed as 3 after Generate changes nothing, and the
        // texts of the second device come back at indexes 2 and 3.
        assertEquals(4, restored.getChildCount());
        assertEquals("ROD", ((EditText) restored.getChildAt(2)).getText().toString());
        assertEquals("ROD-2", ((EditText) restored.getChildAt(3)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.device_transmission_status_checkbox_activity_fuel_installation_component)).isChecked());
    }

    @Test
    public void steppersAskForLocationAndRunWithoutPlayServices() throws Exception {
        Activity stepper = stepper(R.id.repairs_button_jobs_activity);
        // Opening a stepper asks for fine location as its first requested permission.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(stepper).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The permission is granted, and the grant is handed straight to the stepper's result
        // callback, as the system would after the prompt.
        stepper.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_GRANTED});
        App.idle();
        clientStep(stepper, "fragment_step_one_jobs_repairs");
        // The wizard continues to step two after the grant, even without Play Services.
        assertTrue(stepper.findViewById(id("generate_button_fragment_step_two_jobs_repairs")).isShown());

        Activity granted = App.start(new Intent(App.context(), JobsNewInstallationsStepperActivity.class));
        clientStep(granted, "fragment_step_one_jobs_new_installations");
        // No location is computed in this setup, so the stored location stays empty.
        assertEquals("", App.prefs().getString("computedLocationJobsNewInstallation", ""));
    }

    @Test
    public void aSinglePickedPhotoIsStored() throws Exception {
        // Started for the system properties, so the steppers' requests reach the local server.
        App.server();
        for (String job : new String[] {"JobsNewInstallation", "JobsRepairs"}) {
            boolean repairs = job.equals("JobsRepairs");
            Activity stepper = App.start(new Intent(App.context(), repairs ? JobsRepairsStepperActivity.class : JobsNewInstallationsStepperActivity.class));
            App.click(stepper.findViewById(id("attach_photos_button_fragment_step_four_" + (repairs ? "jobs_repairs" : "jobs_new_installations"))));
            Uri single = Uri.parse("content://media/photo/3");
            photo(stepper, single);
            // A single pick arrives as the intent's data with no ClipData, which is the other
            // branch of the result handling.
            shadowOf(stepper).receiveResult(shadowOf(stepper).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(single));

            // The fourth fragment is the photos step, and its verifyStep stores the picked image
            // as a string in SharedPreferences.
            Step photos = (Step) ((FragmentActivity) stepper).getSupportFragmentManager().getFragments().get(3);
            photos.verifyStep();
            assertTrue(App.prefs().getString("imageStringOne" + job, "").length() > 0);
        }
    }

    @Test
    public void clientNamesAnsweredWithoutDataOrAfterTheStepIsGoneAreHandled() throws Exception {
        App.server();
        // The original address is kept and restored in finally, so later tests still reach the
        // clients port of App.server.
        String clientsServer = System.getProperty("camtool.clients.server");
        // A plain socket on a free port answers the client-name requests by hand, one request per
        // answer call.
        try (ServerSocket clients = new ServerSocket(0)) {
            System.setProperty("camtool.clients.server", "http://127.0.0.1:" + clients.getLocalPort());
            for (Class<? extends Activity> type : List.of(JobsNewInstallationsStepperActivity.class, JobsRepairsStepperActivity.class)) {
                Activity stepper = App.start(new Intent(App.context(), type));
                // Blocks until the new stepper's client-name request arrives, then answers with a
                // success that has no data.
                answer(clients, "{\"response\":\"success\"}");
                AutoCompleteTextView client = stepper.findViewById(id("client_name_autocomplete_textview_fragment_step_one_"
                        + (type == JobsRepairsStepperActivity.class ? "jobs_repairs" : "jobs_new_installations")));
                App.await("the empty client names", () -> client.getAdapter() != null);
                // A success without a data array leaves the client name field with an empty list.
                assertEquals(0, client.getAdapter().getCount());

                // This second stepper is destroyed before its request is answered, so the answer
                // below reaches a screen that is gone.
                Robolectric.buildActivity(type).setup().pause().stop().destroy();
                answer(clients, "{\"response\":\"success\",\"data\":[{\"client_name\":\"Acme Logistics\"}]}");
                // The pause and idle give the late answer time to be handled. The test passes if
                // nothing throws.
                Thread.sleep(200);
                App.idle();
            }
        } finally {
            System.setProperty("camtool.clients.server", clientsServer);
        }
    }

    /** Answers the next request on this socket with the given clients list and waits until the app hangs up. */
    private static void answer(ServerSocket clients, String body) throws Exception {
        try (Socket request = clients.accept()) {
            request.setSoTimeout(10000);
            BufferedReader lines = new BufferedReader(new InputStreamReader(request.getInputStream(), StandardCharsets.UTF_8));
            // Reads the request line and headers up to the blank line that ends them. Any body is
            // left unread.
            while (!lines.readLine().isEmpty()) {
                // the request's headers
            }
            // body.length() counts chars, which equals the byte count here only because both
            // bodies are ASCII.
            request.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nConnection: close\r\nContent-Length: "
                    + body.length() + "\r\n\r\n" + body).getBytes(StandardCharsets.UTF_8));
            // Blocks until the app closes the connection and read returns -1, or fails after the
            // 10000 ms read timeout.
            lines.read();
        }
    }
}
