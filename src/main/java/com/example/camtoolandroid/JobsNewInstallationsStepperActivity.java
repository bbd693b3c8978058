/*
 * Runs a multi-step stepper form for a new installation job and submits the collected job to a
 * server as JSON. Apart from the reverse-geocoded address it saves itself, every job value is read
 * from the "SHARED_PREFS" preferences under job-specific keys, with empty or false defaults when a
 * key is absent. On creation it asks for fine location and, once that is granted, turns the last
 * known location into an address line. Completing the stepper stamps the end time and starts a
 * background task. That task builds one nested JSON object, POSTs it with the stored bearer token
 * and, on a "success" reply, clears the job keys and closes the screen.
 */
package com.example.camtoolandroid;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own stepper listener, so the completion, error and return events of the stepper
 * layout arrive in the callbacks below.
 */
public class JobsNewInstallationsStepperActivity extends AppCompatActivity implements StepperLayout.StepperListener{

    private StepperLayout mStepperLayout;
    private Geocoder geocoder;
    private List<Address> addresses;
    private FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Tags the location permission request so onRequestPermissionsResult can tell its answer apart
     * from other requests, which go to the superclass.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    /**
     * Assigned inside the background task just before the connection is opened from it.
     */
    private URL url;
    /**
     * Written on the UI thread in onCompleted before the task is started, and read back in
     * doInBackground. Because AsyncTask.execute happens before doInBackground runs, the background
     * thread sees the value.
     */
    private String endDateTimeString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobs_new_installations_stepper);

        mStepperLayout = findViewById(R.id.jobs_new_installations_stepper_layout);
        mStepperLayout.setAdapter(new CustomStepperAdapterJobsNewInstallations(getSupportFragmentManager(), this));
        mStepperLayout.setListener(this);
        // Keeps up to three step pages on either side of the current one alive, so their fragments
        // are not destroyed while the user moves between steps.
        mStepperLayout.setOffscreenPageLimit(3);

        //Get device location
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(JobsNewInstallationsStepperActivity.this);
        // Uses the device's default locale, so the stored address line is formatted for that
        // locale.
        geocoder = new Geocoder(this, Locale.getDefault());

        // Below Android M there is no runtime permission check here, and no location lookup is
        // started on that path, so the computed location key keeps whatever value it already had.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // Without permission, the lookup is deferred to onRequestPermissionsResult, which
            // repeats the same fetch once the user grants access.
            if (ActivityCompat.checkSelfPermission(JobsNewInstallationsStepperActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_ASK_PERMISSIONS);
            }else{
                //Permission granted

                //Store the address of the last known location
                fusedLocationProviderClient.getLastLocation()
                        .addOnSuccessListener(JobsNewInstallationsStepperActivity.this, new OnSuccessListener<Location>()
                        {
                            @Override
                            public void onSuccess(Location location){

                                // The last known location can be null, for example when no fix has
                                // been recorded yet; nothing is stored in that case.
                                if(location != null){
                                    try {
                                        // Asks for at most one result, so only the first candidate
                                        // address is ever used.
                                        addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                                        // no address was found for this location
                                        if (addresses == null || addresses.isEmpty()) return;
                                        // Only the first address line is kept; it is later sent
                                        // unchanged as "computedLocation" in the job JSON.
                                        String address = addresses.get(0).getAddressLine(0);
                                        Log.d("ADDRESS", address);

                                        SharedPreferences prefs = getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putString("computedLocationJobsNewInstallation", address);
                                        // apply writes asynchronously, which is enough because the
                                        // value is read only later, when the job is submitted.
                                        editor.apply();

                                    } catch (IOException e) {
                                        // A geocoder I/O failure is only logged, which leaves the
                                        // stored location unchanged.
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void onCompleted(View completeButton) {
        // Captures the moment the user finishes the last step; the background task later measures
        // elapsed time from the stored start up to this point.
        Date endDateTime = Calendar.getInstance().getTime();
        // No locale is given, so the default locale's day and month names are used. The start time
        // must be saved elsewhere in this same pattern, or parsing it back fails.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzzz yyyy");
        endDateTimeString = dateFormat.format(endDateTime);

        // Network work is moved off the UI thread; the result arrives in onPostExecute.
        new AsyncTaskSubmitNewInstallationJob().execute();
    }

    @Override
    public void onError(VerificationError verificationError) {
        // Reports the step's verification message, and the user stays on the failing step.
        Toast.makeText(this, "onError! -> " + verificationError.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStepSelected(int newStepPosition) {
    }

    @Override
    public void onReturn() {
        // Closing the activity on return leaves the saved preference values in place for a later
        // visit.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // grantResults may be empty when the permission dialog is interrupted, so both the
                // length and the first result are checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //Permission Granted
                    if (ActivityCompat.checkSelfPermission(JobsNewInstallationsStepperActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    {
                        //Store the address of the last known location
                        fusedLocationProviderClient.getLastLocation()
                                .addOnSuccessListener(JobsNewInstallationsStepperActivity.this, new OnSuccessListener<Location>()
                                {
                                    @Override
                                    public void onSuccess(Location location){

                                        if(location != null){
                                            try {
                                                addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                                                // no address was found for this location
                                                if (addresses == null || addresses.isEmpty()) return;
                                                String address = addresses.get(0).getAddressLine(0);
                                                Log.d("ADDRESS", address);

                                                SharedPreferences prefs = getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = prefs.edit();
                                                editor.putString("computedLocationJobsNewInstallation", address);
                                                editor.apply();

                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                    }
                } else {
                    // Permission Denied
                    Toast.makeText(JobsNewInstallationsStepperActivity.this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Request codes this activity did not issue are passed on unchanged.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The result string is the server's "response" field, "unsuccessful" for any HTTP status other
     * than 200, or "exception" when an I/O or JSON error occurs; onPostExecute treats only
     * "success", in any letter case, as a submitted job.
     */
    private class AsyncTaskSubmitNewInstallationJob extends AsyncTask<String, String, String>{

        /**
         * Held as a field so the finally block can disconnect it on every path that opens it.
         */
        HttpURLConnection conn;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            //Set the URL to make a call to
            try {
                url = new URL(ServerAddress.of("https://203.0.113.10/camtool_api/add/jobs"));
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // This return comes before the try that owns the finally block, so no disconnect
                // runs on this path.
                return "exception";
            }

            try {
                conn = (HttpURLConnection) url.openConnection();
                // Both timeouts are shared constants, so this request gives up after the same
                // times as the other network calls.
                conn.setReadTimeout(SplashAndLoginActivity.READ_TIMEOUT);
                conn.setConnectTimeout(SplashAndLoginActivity.CONNECTION_TIMEOUT);
                conn.setRequestMethod("POST");

                SharedPreferences prefs = getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);

                //Writing to the connection, preparing the connection
                conn.setRequestProperty("Content-Type","application/json;charset=UTF-8");
                conn.setRequestProperty("Accept","application/json");
                // When no token is stored, the header becomes just "Bearer " followed by an empty
                // string.
                conn.setRequestProperty("Authorization", "Bearer " + prefs.getString("ACCESS_TOKEN", ""));
                conn.setDoInput(true);
                // Output has to be enabled before getOutputStream is called below; input is needed
                // to read the reply body.
                conn.setDoOutput(true);

                //Collect client details
                JSONObject clientDetails = new JSONObject();
                clientDetails.put("clientName", prefs.getString("clientNameJobsNewInstallation", ""));
                clientDetails.put("regNo", prefs.getString("regNoJobsNewInstallation", ""));
                clientDetails.put("odometer", prefs.getString("odometerJobsNewInstallation", ""));
                clientDetails.put("make", prefs.getString("makeJobsNewInstallation", ""));
                clientDetails.put("model", prefs.getString("modelJobsNewInstallation", ""));
                clientDetails.put("yom", prefs.getString("yomJobsNewInstallation", ""));
                clientDetails.put("engineNo", prefs.getString("engineNoJobsNewInstallation", ""));
                clientDetails.put("chassisNo", prefs.getString("chassisNoJobsNewInstallation", ""));
                clientDetails.put("location", prefs.getString("locationJobsNewInstallation", ""));

                //Collect unit information
                JSONObject unitDetails = new JSONObject();
                unitDetails.put("numberOfUnits", prefs.getString("numberOfUnitsJobsNewInstallation", ""));
                // The unit count is stored as a string and parsed here; its keys are numbered from
                // 1. For example, a count of 2 reads unitId1/simNumber1 and unitId2/simNumber2
                // with the "JobsNewInstallation" suffix.
                int numberOfUnits = Integer.valueOf(prefs.getString("numberOfUnitsJobsNewInstallation", ""));
                JSONArray unitInformationJSONArray = new JSONArray();
                for(int i = 0; i < numberOfUnits; i++) {
                    JSONObject unitInformationJSONObject = new JSONObject();
                    unitInformationJSONObject.put("unitId", prefs.getString("unitId"+ (i+1) + "JobsNewInstallation", ""));
                    unitInformationJSONObject.put("simNumber", prefs.getString("simNumber"+ (i+1) + "JobsNewInstallation", ""));

                    unitInformationJSONArray.put(unitInformationJSONObject);
                }
                unitDetails.put("unitInformation", unitInformationJSONArray);

                //Collect Installation Component details
                JSONObject installationComponentDetails = new JSONObject();

                //collect fuel component JSON Object
                JSONObject fuelJSONOBject = new JSONObject();
                fuelJSONOBject.put("fuelSelected", prefs.getBoolean("fuelComponentSelected", false));
                JSONArray fuelDetailsJSONArray = new JSONArray();
                String numberOfDevicesFuelComponentString = prefs.getString("numberOfDevicesFuelComponent", "");
                // An empty count produces one placeholder entry with empty fields, so
                // "fuelDetails" always holds at least one object.
                if(!numberOfDevicesFuelComponentString.equalsIgnoreCase("")) { //numberOfDevices not empty
                    // The count is already known to be non-empty here, so the "0" default is never
                    // used and the same stored value is parsed.
                    int numberOfDevices = Integer.valueOf(prefs.getString("numberOfDevicesFuelComponent", "0"));
                    for (int i = 0; i < numberOfDevices; i++) {
                        JSONObject fuelDetailsJSONObject = new JSONObject();

                        fuelDetailsJSONObject.put("deviceType", prefs.getString("deviceType" + (i + 1) + "FuelComponent", ""));
                        fuelDetailsJSONObject.put("deviceSerialNumber", prefs.getString("deviceSerialNumber" + (i + 1) + "FuelComponent", ""));

                        fuelDetailsJSONArray.put(fuelDetailsJSONObject);
                    }
                }else{ //no devices: send a single empty entry
                    JSONObject fuelDetailsJSONObject = new JSONObject();

                    fuelDetailsJSONObject.put("deviceType", "");
                    fuelDetailsJSONObject.put("deviceSerialNumber", "");

                    fuelDetailsJSONArray.put(fuelDetailsJSONObject);
                }
                fuelJSONOBject.put("fuelDetails", fuelDetailsJSONArray);
                fuelJSONOBject.put("fuelTransmissionStatusSelected", prefs.getBoolean("fuelTransmissionStatusSelectedFuelComponent", false));

                //collect dms component JSON Object
                JSONObject dmsJSONOBject = new JSONObject();
                dmsJSONOBject.put("dmsSelected", prefs.getBoolean("dmsComponentSelected", false));
                dmsJSONOBject.put("iButtonSerialNumber", prefs.getString("iButtonSerialNumberDmsComponent", ""));
                dmsJSONOBject.put("driverDetailsTransmissionStatus", prefs.getBoolean("driverDetailsTransmissionStatusSelectedDmsComponent", false));

                //collect Immobilizer component JSON Object
                JSONObject immobilizerJSONOBject = new JSONObject();
                immobilizerJSONOBject.put("immobilizerSelected", prefs.getBoolean("immobilizerComponentSelected", false));

                //collect camera component JSON Object
                JSONObject cameraJSONOBject = new JSONObject();
                cameraJSONOBject.put("cameraSelected", prefs.getBoolean("cameraComponentSelected", false));
                cameraJSONOBject.put("mdvrId", prefs.getString("mdvrIdCameraComponent", ""));
                cameraJSONOBject.put("numberOfCameras", prefs.getString("numberOfCamerasCameraComponent", ""));

                //collect panic button component JSON Object
                JSONObject panicButtonJSONOBject = new JSONObject();
                panicButtonJSONOBject.put("panicButtonSelected", prefs.getBoolean("panicButtonComponentSelected", false));

                //collect buzzer component JSON Object
                JSONObject buzzerJSONOBject = new JSONObject();
                // This key is read as "buzzerComponentEnabled", unlike the "...Selected" keys of
                // the other components, and the reset below writes the same name.
                buzzerJSONOBject.put("buzzerSelected", prefs.getBoolean("buzzerComponentEnabled", false));

                //collect photos and comments
                JSONObject photosAndCommentsJSONOBject = new JSONObject();
                photosAndCommentsJSONOBject.put("photo_one", prefs.getString("imageStringOneJobsNewInstallation", ""));
                photosAndCommentsJSONOBject.put("photo_two", prefs.getString("imageStringTwoJobsNewInstallation", ""));
                photosAndCommentsJSONOBject.put("photo_three", prefs.getString("imageStringThreeJobsNewInstallation", ""));
                photosAndCommentsJSONOBject.put("photo_four", prefs.getString("imageStringFourJobsNewInstallation", ""));
                photosAndCommentsJSONOBject.put("comments", prefs.getString("commentsJobsNewInstallation", ""));
                photosAndCommentsJSONOBject.put("jobStatus", prefs.getString("jobStatusJobsNewInstallation", ""));
                
                //add these component JSON Objects together
                installationComponentDetails.put("fuel", fuelJSONOBject);
                installationComponentDetails.put("dms", dmsJSONOBject);
                installationComponentDetails.put("immobilizer", immobilizerJSONOBject);
                installationComponentDetails.put("camera", cameraJSONOBject);
                installationComponentDetails.put("panicButton", panicButtonJSONOBject);
                installationComponentDetails.put("buzzer", buzzerJSONOBject);

                // Collect calculations
                Date startDateTime = new Date();
                Date endDateTime = new Date();

                String startDateTimeString = prefs.getString("startDateTimeStringJobsNewInstallation", "");

                SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzzz yyyy");
                try {
                    // If the saved start string is empty or in a different format, parsing fails
                    // and the start stays at the time this task ran. The reported duration then
                    // comes out near zero.
                    startDateTime = dateFormat.parse(startDateTimeString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    endDateTime = dateFormat.parse(endDateTimeString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The duration is sent as readable text, not as a number; see dateDifference for
                // its format.
                String timeTaken = dateDifference(startDateTime, endDateTime);

                //Collect job data
                JSONObject jobDataJSONOBject = new JSONObject();
                jobDataJSONOBject.put("jobType", "New Installation");
                // The raw start and end strings are sent as well, so the server receives the same
                // text that was used to compute timeTaken.
                jobDataJSONOBject.put("startTime", startDateTimeString);
                jobDataJSONOBject.put("endTime", endDateTimeString);
                jobDataJSONOBject.put("timeTaken", timeTaken);
                jobDataJSONOBject.put("computedLocation", prefs.getString("computedLocationJobsNewInstallation", ""));
                jobDataJSONOBject.put("clientDetails", clientDetails);
                jobDataJSONOBject.put("unitDetails", unitDetails);
                jobDataJSONOBject.put("installationComponentDetails", installationComponentDetails);
                jobDataJSONOBject.put("photosAndComments", photosAndCommentsJSONOBject);

                // The JSON serializer escapes control characters and "/" inside string values;
                // these replacements delete the escaped newline, backspace, form-feed, return and
                // tab sequences and unescape slashes. For example, a comment "a\nb" is sent as
                // "ab".
                String jsonObjectString = jobDataJSONOBject.toString()
                        .replace("\\n", "")
                        .replace("\\b", "")
                        .replace("\\f", "")
                        .replace("\\r", "")
                        .replace("\\t", "")
                        .replace("\\/", "/");

                //Writing the bytes out of our jsonObjectString into the HTTP post request so that it can be accessed from the server side
                DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                // The body is encoded explicitly as UTF-8 to match the charset declared in the
                // Content-Type header.
                os.write(jsonObjectString.getBytes(StandardCharsets.UTF_8));

                os.flush();
                os.close();

                //Connect
                conn.connect();

                //Read response code to my web service
                int responseCode = conn.getResponseCode();

                // Sending the body and reading the status code completes the request; the code is
                // logged before it is checked.
                Log.d("RESPONSE CODE", String.valueOf(responseCode));

                //When connection was successful
                if (responseCode == HttpURLConnection.HTTP_OK) {

                    String jsonResult = "";
                    String line;

                    //Parsing HTTP response to string
                    InputStream inputStream = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    while ((line = reader.readLine()) != null) {
                        // The newline appended after each line does not affect parsing, since JSON
                        // ignores whitespace between tokens.
                        jsonResult += (line + "\n");
                    }

                    Log.d("JSON", jsonResult);

                    JSONObject responseJsonObject = new JSONObject(jsonResult);
                    // optString returns an empty string when "response" is missing, and an empty
                    // string is then treated as a failure.
                    String responseString = responseJsonObject.optString("response");

                    return responseString;
                } else {
                    //HTTP call unsuccessful
                    return "unsuccessful";
                }
            } catch (IOException e) {
                e.printStackTrace();
                return "exception";
            } catch (JSONException e) {
                e.printStackTrace();
                return "exception";
            } finally {
                // Releases the connection after a success, a non-200 status or a caught exception.
                conn.disconnect();
            }
        }

        @Override
        protected void onPostExecute(String responseString) {
            // Job keys are cleared only after a confirmed success, so a failed submission keeps
            // every entered value for another try.
            if(responseString.equalsIgnoreCase("success")){

                //Success on HTTP call.
                //Reset certain pieces of data that will less likely be reused.
                SharedPreferences prefs = getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                editor.putString("jobType", "");
                editor.putString("startDateTimeStringJobsNewInstallation", "");
                editor.putString("computedLocationJobsNewInstallation", "");

                editor.putString("clientNameJobsNewInstallation", "");
                editor.putString("regNoJobsNewInstallation", "");
                editor.putString("odometerJobsNewInstallation", "");
                editor.putString("makeJobsNewInstallation", "");
                editor.putString("modelJobsNewInstallation", "");
                editor.putString("yomJobsNewInstallation", "");
                editor.putString("engineNoJobsNewInstallation", "");
                editor.putString("chassisNoJobsNewInstallation", "");
                editor.putString("locationJobsNewInstallation", "");

                //Reset unit information
                int numberOfUnits = Integer.valueOf(prefs.getString("numberOfUnitsJobsNewInstallation", ""));
                for(int i = 0; i < numberOfUnits; i++) {

                    editor.putString("unitId"+ (i+1) + "JobsNewInstallation", "");
                    editor.putString("simNumber"+ (i+1) + "JobsNewInstallation", "");
                }
                // This key is blanked only after the numbered unit keys have been cleared.
                editor.putString("numberOfUnitsJobsNewInstallation", "");

                //Reset Installation Component details
                editor.putBoolean("fuelComponentSelected", false);
                editor.putBoolean("fuelTransmissionStatusSelectedFuelComponent", false);
                editor.putString("numberOfDevicesFuelComponent", "");
                editor.putInt("deviceTypeSpinnerPosition", 0);
                editor.putString("deviceSerialNumberFuelComponent", "");

                editor.putBoolean("dmsComponentSelected", false);
                editor.putBoolean("driverDetailsTransmissionStatusSelectedDmsComponent", false);
                editor.putString("iButtonSerialNumberDmsComponent", "");

                editor.putBoolean("immobilizerComponentSelected",false);

                editor.putBoolean("cameraComponentSelected", false);
                editor.putString("mdvrIdCameraComponent", "");
                editor.putString("numberOfCamerasCameraComponent", "");

                editor.putBoolean("panicButtonComponentSelected", false);

                editor.putBoolean("buzzerComponentEnabled",false);

                //Reset photos and comments
                editor.putString("imageStringOneJobsNewInstallation", "");
                editor.putString("imageStringTwoJobsNewInstallation", "");
                editor.putString("imageStringThreeJobsNewInstallation", "");
                editor.putString("imageStringFourJobsNewInstallation", "");
                editor.putString("commentsJobsNewInstallation", "");
                editor.putString("jobStatusJobsNewInstallation", "");
                // All resets are committed in one apply, so the preferences are updated in a
                // single batch.
                editor.apply();

                Toast.makeText(getApplicationContext(), "New Installation job submitted", Toast.LENGTH_LONG).show();

                // Closing only on success leaves the user on the final step after a failure, with
                // the error toast shown.
                finish();
            }else{
                //Unsuccessful HTTP call
                Toast.makeText(getApplicationContext(), "Unable to submit job", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Splits the millisecond gap into whole days, hours, minutes and seconds by repeated division
     * and remainder, dropping leftover milliseconds. For example, 90061000 ms gives 1 day, leaving
     * 3661000, then 1 hour leaving 61000, then 1 minute leaving 1000, then 1 second: "1 days, 1
     * hours, 1 minutes, 1 seconds".
     */
    public String dateDifference(Date startDate, Date endDate) {
        //Milliseconds
        long different = endDate.getTime() - startDate.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        // Each division keeps only the whole units; the remainder on the next line carries what is
        // left down to the next smaller unit.
        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        // Unit words are always plural, whatever the count.
        String difference = elapsedDays + " days, " + elapsedHours + " hours, " + elapsedMinutes + " minutes, " + elapsedSeconds + " seconds";

        Log.d("DIFFERENCE", difference);

        return difference;
    }
}
