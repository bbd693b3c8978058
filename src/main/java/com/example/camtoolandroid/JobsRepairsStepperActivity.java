/*
 * Runs a multi-step repair-job form and, when the last step completes, posts the whole job to a
 * server as one JSON document. The submission reads every entry from the "SHARED_PREFS"
 * preferences, so the step pages must have stored them there under the keys used below. onCreate
 * adds a reverse-geocoded device address under "computedLocationJobsRepairs". onCompleted stamps
 * the end time and starts AsyncTaskSubmitRepairJob, which builds the request off the main thread
 * and works out the time taken with dateDifference. On a "success" reply the stored entries are
 * reset and the activity closes.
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
import com.stepstone.stepper.adapter.StepperAdapter;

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

public class JobsRepairsStepperActivity extends AppCompatActivity implements StepperLayout.StepperListener {

    private StepperLayout mStepperLayout;
    /**
     * Set by onCompleted just before the submit task starts, and read by that task as the job's
     * end time.
     */
    private String endDateTimeString;
    /**
     * Written by the background task rather than the UI thread; it holds the submission endpoint
     * for the current request.
     */
    private URL url;
    private FusedLocationProviderClient fusedLocationProviderClient;
    private Geocoder geocoder;
    /**
     * Holds the result of the latest reverse geocode. At most one address is requested, and only
     * the first line of the first entry is kept.
     */
    private List<Address> addresses;
    /**
     * Ties the permission prompt raised in onCreate to the matching branch in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobs_repairs_stepper);
        mStepperLayout = findViewById(R.id.jobs_repairs_stepper_layout);
        StepperAdapter adapter = new CustomStepperAdapterJobsRepairs(getSupportFragmentManager(), this);
        mStepperLayout.setAdapter(adapter);
        mStepperLayout.setListener(this);
        // Keeps up to three step pages on either side of the current one alive, so moving between
        // steps does not tear down their views.
        mStepperLayout.setOffscreenPageLimit(3);
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        geocoder = new Geocoder(this, Locale.getDefault());
        // The location lookup starts only on API 23 and up, where runtime permission applies.
        // Without fine-location access it is deferred to onRequestPermissionsResult, which runs
        // the same lookup once access is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_ASK_PERMISSIONS);
            } else {
                // Uses the last cached fix instead of requesting a new one. The location may
                // therefore be null when no fix is known, and then nothing is stored.
                fusedLocationProviderClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null){
                            try {
                                // Reverse geocoding can throw IOException, for example with no
                                // network. That is logged, and the stored location keeps whatever
                                // value it had before.
                                addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                                if (addresses != null && !addresses.isEmpty()) {
                                    String address = addresses.get(0).getAddressLine(0);
                                    Log.d("ADDRESS", address);
                                    SharedPreferences sharedPreferences = getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    // The submit task sends this value as "computedLocation". If
                                    // no address was found, it sends the previously stored value
                                    // or an empty string.
                                    editor.putString("computedLocationJobsRepairs", address);
                                    editor.apply();
                                }
                            } catch (IOException e) {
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
        Calendar calendar = Calendar.getInstance();
        // This is the same pattern the submit task uses to parse the string, so the end time
        // round-trips into a Date. No locale is passed, so the default locale shapes the day and
        // month names.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzzz yyyy");
        Date endDate = calendar.getTime();
        endDateTimeString = simpleDateFormat.format(endDate);
        // endDateTimeString has to be assigned before execute, because doInBackground reads it on
        // the worker thread.
        new AsyncTaskSubmitRepairJob().execute();
    }

    @Override
    public void onError(VerificationError verificationError) {
        Toast.makeText(this, "onError! -> " + verificationError.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStepSelected(int newStepPosition) {

    }

    @Override
    public void onReturn() {
        // Closes the form without submitting. Entries already stored in preferences are left as
        // they are.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case REQUEST_CODE_ASK_PERMISSIONS:
                // A dismissed permission dialog delivers an empty grantResults array, which falls
                // into the denied branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    // The permission is checked again before getLastLocation, so the call is made
                    // only while access is actually held.
                    if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        fusedLocationProviderClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                if (location != null){
                                    try {
                                        addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                                        if (addresses != null && !addresses.isEmpty()) {
                                            String address = addresses.get(0).getAddressLine(0);
                                            Log.d("ADDRESS", address);
                                            SharedPreferences sharedPreferences = getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedPreferences.edit();
                                            editor.putString("computedLocationJobsRepairs", address);
                                            editor.apply();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Splits endDate minus startDate into whole days, hours, minutes and seconds using integer
     * division and remainders. For example, a gap of 90,061,000 ms gives 1 day (86,400,000 ms).
     * The remainder of 3,661,000 ms gives 1 hour, and the remaining 61,000 ms gives 1 minute and 1
     * second. The result is "1 days, 1 hours, 1 minutes, 1 seconds". If endDate is earlier, Java's
     * remainder keeps the sign, so every part comes out negative or zero.
     */
    public String dateDifference(Date startDate, Date endDate){

        long differenceInTime = endDate.getTime() - startDate.getTime();
        long differenceInDays = differenceInTime / (1000 * 60 * 60 * 24);
        long differenceInHours = (differenceInTime % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long differenceInMinutes = ((differenceInTime % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60);
        long differenceInSeconds = (((differenceInTime % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) % (1000 * 60)) / 1000;
        String dateDifference = differenceInDays + " days, " + differenceInHours + " hours, " + differenceInMinutes + " minutes, " + differenceInSeconds + " seconds";
        Log.d("DIFFERENCE", dateDifference);
        return dateDifference;
    }

    /**
     * Builds and posts the job on a worker thread. It hands "exception", "unsuccessful" or the
     * server's "response" field to onPostExecute, which acts on the UI thread and resets the
     * activity's stored preferences.
     */
    private class AsyncTaskSubmitRepairJob extends AsyncTask <String, String, String>{

        JSONObject submitRepairJobJSON;
        HttpURLConnection conn;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            StringBuilder result = new StringBuilder();

            try {
                // A malformed address ends the task at once with "exception", before any
                // connection is opened.
                url = new URL(ServerAddress.of("https://203.0.113.10/camtool_api/add/jobs"));
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return "exception";
            }

            try {

                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(SplashAndLoginActivity.READ_TIMEOUT);
                conn.setConnectTimeout(SplashAndLoginActivity.CONNECTION_TIMEOUT);
                conn.setRequestMethod("POST");

                SharedPreferences sharedPreferences = getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
                conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                conn.setRequestProperty("Accept","application/json");
                // The bearer token comes from "ACCESS_TOKEN". If it is missing, the header is sent
                // as "Bearer " with nothing after it.
                conn.setRequestProperty("Authorization", "Bearer " + sharedPreferences.getString("ACCESS_TOKEN", ""));

                conn.setDoInput(true);
                conn.setDoOutput(true);

                JSONObject clientDetails = new JSONObject();
                clientDetails.put("clientName", sharedPreferences.getString("clientNameJobsRepairs", ""));
                clientDetails.put("regNo", sharedPreferences.getString("regNoJobsRepairs", ""));
                clientDetails.put("odometer", sharedPreferences.getString("odometerJobsRepairs", ""));
                clientDetails.put("make", sharedPreferences.getString("makeJobsRepairs", ""));
                clientDetails.put("model", sharedPreferences.getString("modelJobsRepairs", ""));
                clientDetails.put("yom", sharedPreferences.getString("yomJobsRepairs", ""));
                clientDetails.put("engineNo", sharedPreferences.getString("engineNoJobsRepairs", ""));
                clientDetails.put("chassisNo", sharedPreferences.getString("chassisNoJobsRepairs", ""));
                clientDetails.put("location", sharedPreferences.getString("locationJobsRepairs", ""));

                JSONObject unitDetails = new JSONObject();
                unitDetails.put("numberOfUnits", sharedPreferences.getString("numberOfUnitsJobsRepairs", ""));
                // The stored unit count must be a decimal integer string, because Integer.valueOf
                // turns it into the loop bound below. It is still sent as a string in
                // numberOfUnits.
                int numberOfUnits = Integer.valueOf(sharedPreferences.getString("numberOfUnitsJobsRepairs", ""));

                JSONArray unitInformationJSONArray = new JSONArray();

                // Unit keys are numbered from 1. A count of 3 reads unitId1JobsRepairs to
                // unitId3JobsRepairs and the matching simNumber keys, building one JSON object per
                // unit.
                for (int i = 0; i<numberOfUnits; i++){
                    JSONObject unitInfoJSON = new JSONObject();
                    unitInfoJSON.put("unitId", sharedPreferences.getString("unitId" + (i+1) + "JobsRepairs", ""));
                    unitInfoJSON.put("simNumber", sharedPreferences.getString("simNumber" + (i+1) + "JobsRepairs", ""));
                    unitInformationJSONArray.put(unitInfoJSON);
                }

                unitDetails.put("unitInformation", unitInformationJSONArray);
                JSONObject installationComponentDetailsJSON = new JSONObject();
                JSONObject fuelComponentJSON = new JSONObject();

                boolean fuelComponentSelectedBoolean = sharedPreferences.getBoolean("fuelComponentSelected", false);
                fuelComponentJSON.put("fuelSelected", fuelComponentSelectedBoolean);
                String numberOfDevicesFuelComponent = sharedPreferences.getString("numberOfDevicesFuelComponent", "");
                JSONArray fuelDetailsJSONArray = new JSONArray();

                // When a device count is stored, one entry is read per device; for example, "2"
                // reads deviceType1FuelComponent and deviceType2FuelComponent. When no count is
                // stored, a single entry with empty fields is sent, so fuelDetails is not empty in
                // that case.
                if (!numberOfDevicesFuelComponent.equalsIgnoreCase("")){
                    int numberOfDevices = Integer.valueOf(sharedPreferences.getString("numberOfDevicesFuelComponent", "0"));
                    for (int i=0; i<numberOfDevices; i++){
                        JSONObject fuelDetailsJSON = new JSONObject();
                        fuelDetailsJSON.put("deviceType", sharedPreferences.getString("deviceType" + (i+1) + "FuelComponent", ""));
                        fuelDetailsJSON.put("deviceSerialNumber", sharedPreferences.getString("deviceSerialNumber" + (i+1) + "FuelComponent", ""));
                        fuelDetailsJSONArray.put(fuelDetailsJSON);
                    }
                } else {
                    JSONObject fuelDetailsJSON = new JSONObject();
                    fuelDetailsJSON.put("deviceType", "");
                    fuelDetailsJSON.put("deviceSerialNumber", "");
                    fuelDetailsJSONArray.put(fuelDetailsJSON);
                }

                fuelComponentJSON.put("fuelDetails", fuelDetailsJSONArray);
                boolean fuelTransmissionStatusSelectedBoolean = sharedPreferences.getBoolean("fuelTransmissionStatusSelectedFuelComponent", false);
                fuelComponentJSON.put("fuelTransmissionStatusSelected", fuelTransmissionStatusSelectedBoolean);
                installationComponentDetailsJSON.put("fuel", fuelComponentJSON);
                JSONObject dmsComponentJSON = new JSONObject();
                dmsComponentJSON.put("dmsSelected", sharedPreferences.getBoolean("dmsComponentSelected", false));
                dmsComponentJSON.put("iButtonSerialNumber", sharedPreferences.getString("iButtonSerialNumberDmsComponent", ""));
                dmsComponentJSON.put("driverDetailsTransmissionStatus", sharedPreferences.getBoolean("driverDetailsTransmissionStatusSelectedDmsComponent", false));
                installationComponentDetailsJSON.put("dms", dmsComponentJSON);
                JSONObject immobilizerComponentJSON = new JSONObject();
                immobilizerComponentJSON.put("immobilizerSelected", sharedPreferences.getBoolean("immobilizerComponentSelected", false));
                installationComponentDetailsJSON.put("immobilizer", immobilizerComponentJSON);
                JSONObject cameraComponentJSON = new JSONObject();
                cameraComponentJSON.put("cameraSelected", sharedPreferences.getBoolean("cameraComponentSelected", false));
                cameraComponentJSON.put("mdvrId", sharedPreferences.getString("mdvrIdCameraComponent", ""));
                cameraComponentJSON.put("numberOfCameras", sharedPreferences.getString("numberOfCamerasCameraComponent", ""));
                installationComponentDetailsJSON.put("camera", cameraComponentJSON);
                JSONObject panicButtonComponentJSON = new JSONObject();
                panicButtonComponentJSON.put("panicButtonSelected", sharedPreferences.getBoolean("panicButtonComponentSelected", false));
                installationComponentDetailsJSON.put("panicButton", panicButtonComponentJSON);
                JSONObject buzzerComponentJSON = new JSONObject();
                buzzerComponentJSON.put("buzzerSelected", sharedPreferences.getBoolean("buzzerComponentEnabled", false));
                installationComponentDetailsJSON.put("buzzer", buzzerComponentJSON);

                JSONObject photosAndCommentsJSON = new JSONObject();
                photosAndCommentsJSON.put("photo_one", sharedPreferences.getString("imageStringOneJobsRepairs", ""));
                photosAndCommentsJSON.put("photo_two", sharedPreferences.getString("imageStringTwoJobsRepairs", ""));
                photosAndCommentsJSON.put("photo_three", sharedPreferences.getString("imageStringThreeJobsRepairs", ""));
                photosAndCommentsJSON.put("photo_four", sharedPreferences.getString("imageStringFourJobsRepairs", ""));
                photosAndCommentsJSON.put("comments", sharedPreferences.getString("commentsJobsRepairs", ""));
                photosAndCommentsJSON.put("jobStatus", sharedPreferences.getString("jobStatusJobsRepairs", ""));

                // Both dates default to the moment the task runs. If a stored time string fails to
                // parse, that side of the difference uses the current time instead.
                Date stringToStartDate = new Date();
                Date stringToEndDate = new Date();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzzz yyyy");
                // The start time is expected to have been stored in the same pattern. An empty
                // string fails to parse and falls back as described above.
                String startTimeString = sharedPreferences.getString("startDateTimeStringJobsRepairs", "");

                try {
                    stringToStartDate = simpleDateFormat.parse(startTimeString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                String endTimeString = endDateTimeString;

                try {
                    stringToEndDate = simpleDateFormat.parse(endTimeString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // timeTaken is computed on the device from the two parsed times, and the raw
                // strings are sent alongside it unchanged.
                String timeTaken = dateDifference(stringToStartDate, stringToEndDate);

                JSONObject submitRepairJobRequestJSON = new JSONObject();
                submitRepairJobRequestJSON.put("jobType", "Repairs");
                submitRepairJobRequestJSON.put("startTime", startTimeString);
                submitRepairJobRequestJSON.put("endTime", endTimeString);
                submitRepairJobRequestJSON.put("timeTaken", timeTaken);
                submitRepairJobRequestJSON.put("computedLocation", sharedPreferences.getString("computedLocationJobsRepairs", ""));
                submitRepairJobRequestJSON.put("clientDetails", clientDetails);
                submitRepairJobRequestJSON.put("unitDetails", unitDetails);
                submitRepairJobRequestJSON.put("installationComponentDetails", installationComponentDetailsJSON);
                submitRepairJobRequestJSON.put("photosAndComments", photosAndCommentsJSON);
                String submitRepairJobRequestJSONString = submitRepairJobRequestJSON.toString();
                // Post-processes the serialised text. Escaped newline, backspace, form-feed,
                // carriage-return and tab sequences inside string values are deleted, and the
                // escaped slashes org.json emits become plain slashes. Comments and image strings
                // therefore reach the server without those characters.
                submitRepairJobRequestJSONString = submitRepairJobRequestJSONString.replace("\\n", "");
                submitRepairJobRequestJSONString = submitRepairJobRequestJSONString.replace("\\b", "");
                submitRepairJobRequestJSONString = submitRepairJobRequestJSONString.replace("\\f", "");
                submitRepairJobRequestJSONString = submitRepairJobRequestJSONString.replace("\\r", "");
                submitRepairJobRequestJSONString = submitRepairJobRequestJSONString.replace("\\t", "");
                submitRepairJobRequestJSONString = submitRepairJobRequestJSONString.replace("\\/", "/");

                // The body is written as UTF-8 bytes through the connection's output stream. The
                // response code is read only after that stream is flushed and closed.
                DataOutputStream dataOutputStream = new DataOutputStream(conn.getOutputStream());
                dataOutputStream.write(submitRepairJobRequestJSONString.getBytes(StandardCharsets.UTF_8));
                dataOutputStream.flush();
                dataOutputStream.close();
                conn.connect();

                int responseCode = conn.getResponseCode();
                Log.d("RESPONSE CODE", String.valueOf(responseCode));

                // Only HTTP 200 counts as a reply. Any other status returns "unsuccessful" without
                // reading the body.
                if (responseCode == HttpURLConnection.HTTP_OK){
                    InputStream inputStream = conn.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                    StringBuilder stringBuilder = new StringBuilder();
                    String line;
                    // Lines are joined with "\n", and the whole body must parse as one JSON
                    // object; otherwise the JSONException handler returns "exception".
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(line).append("\n");
                    }
                    result = new StringBuilder(stringBuilder.toString());
                    Log.d("JSON", result.toString());
                    submitRepairJobJSON = new JSONObject(result.toString());
                    // optString yields an empty string when "response" is absent, which
                    // onPostExecute treats as a failure.
                    return submitRepairJobJSON.optString("response");
                } else {
                    return "unsuccessful";
                }
            } catch (IOException e) {
                e.printStackTrace();
                return "exception";
            } catch (JSONException e) {
                e.printStackTrace();
                return "exception";
            } finally {
                // Releases the connection on every return out of this try, including the error
                // paths.
                conn.disconnect();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Only a case-insensitive "success" counts. In that case the stored job entries are
            // blanked so the next job starts empty, and the activity closes.
            if (result.equalsIgnoreCase("success")){
                SharedPreferences sharedPreferences = getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("jobType", "");
                editor.putString("startDateTimeStringJobsRepairs", "");
                editor.putString("computedLocationJobsRepairs", "");
                editor.putString("clientNameJobsRepairs", "");
                editor.putString("regNoJobsRepairs", "");
                editor.putString("odometerJobsRepairs", "");
                editor.putString("makeJobsRepairs", "");
                editor.putString("modelJobsRepairs", "");
                editor.putString("yomJobsRepairs", "");
                editor.putString("engineNoJobsRepairs", "");
                editor.putString("chassisNoJobsRepairs", "");
                editor.putString("locationJobsRepairs", "");
                // The unit count is read before it is cleared below, because it says how many
                // numbered unitId and simNumber keys to blank. It must still be an integer string
                // at this point.
                int numberOfUnits = Integer.valueOf(sharedPreferences.getString("numberOfUnitsJobsRepairs", ""));

                for (int i = 0; i<numberOfUnits; i++){
                    editor.putString("unitId" + (i+1) + "JobsRepairs", "");
                    editor.putString("simNumber" + (i+1) + "JobsRepairs", "");
                }

                editor.putString("numberOfUnitsJobsRepairs", "");
                editor.putBoolean("fuelComponentSelected", false);
                editor.putBoolean("fuelTransmissionStatusSelectedFuelComponent", false);
                editor.putString("numberOfDevicesFuelComponent", "");
                editor.putInt("deviceTypeSpinnerPosition", 0);
                editor.putString("deviceSerialNumberFuelComponent", "");
                editor.putBoolean("dmsComponentSelected", false);
                editor.putBoolean("driverDetailsTransmissionStatusSelectedDmsComponent", false);
                editor.putString("iButtonSerialNumberDmsComponent", "");
                editor.putBoolean("immobilizerComponentSelected", false);
                editor.putBoolean("cameraComponentSelected", false);
                editor.putString("mdvrIdCameraComponent", "");
                editor.putString("numberOfCamerasCameraComponent", "");
                editor.putBoolean("panicButtonComponentSelected", false);
                editor.putBoolean("buzzerComponentEnabled", false);
                editor.putString("imageStringOneJobsRepairs", "");
                editor.putString("imageStringTwoJobsRepairs", "");
                editor.putString("imageStringThreeJobsRepairs", "");
                editor.putString("imageStringFourJobsRepairs", "");
                editor.putString("commentsJobsRepairs", "");
                editor.putString("jobStatusJobsRepairs", "");
                // apply writes to disk asynchronously, but the cleared values are visible in this
                // process at once. The finish that follows therefore does not wait for the write.
                editor.apply();
                Toast.makeText(getApplicationContext(), "Repair job submitted", Toast.LENGTH_LONG).show();
                finish();
            } else {
                // On failure nothing is cleared and the activity stays open, so the same entries
                // remain for another attempt through onCompleted.
                Toast.makeText(getApplicationContext(), "Unable to submit job", Toast.LENGTH_LONG).show();
            }
        }
    }
}
