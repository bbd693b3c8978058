/*
 * Collects the first step of a repair job: client name, vehicle details, location, and the time
 * the form was first built. Building the view starts a background HTTP request for client names,
 * and a "success" answer turns them into autocomplete suggestions. The stepper library then calls
 * verifyStep, which returns an error while any field is blank; the library passes that error to
 * onError, which marks each empty field. Once every field is filled, storeEntries writes them with
 * jobType "Repairs" to the "SHARED_PREFS" store, under keys ending in JobsRepairs.
 */
package com.example.camtoolandroid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.VerificationError;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StepFragmentOneJobsRepairs extends Fragment implements Step {

    /**
     * Assigned by the background task right before the connection is opened.
     */
    private URL url;

    private AutoCompleteTextView clientNameAutoCompleteTextView;
    private EditText regNoEditText, odometerEditText, makeEditText, modelEditText, yomEditText, engineNoEditText, chassisNoEditText, locationEditText;

    /**
     * Fixed when the view is created, so it records when the form appeared, not when it was
     * verified.
     */
    private String startDateTimeString;
    /**
     * Written from the background thread and later shown through the adapter built in
     * onPostExecute. Each new view starts an empty list, so repeated visits do not duplicate
     * names.
     */
    private ArrayList<String> clientNamesArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step_one_jobs_repairs, container, false);

        clientNameAutoCompleteTextView = view.findViewById(R.id.client_name_autocomplete_textview_fragment_step_one_jobs_repairs);
        regNoEditText = view.findViewById(R.id.reg_no_edit_text_fragment_step_one_jobs_repairs);
        odometerEditText = view.findViewById(R.id.odometer_edit_text_fragment_step_one_jobs_repairs);
        makeEditText = view.findViewById(R.id.make_edit_text_fragment_step_one_jobs_repairs);
        modelEditText = view.findViewById(R.id.model_edit_text_fragment_step_one_jobs_repairs);
        yomEditText = view.findViewById(R.id.yom_edit_text_fragment_step_one_jobs_repairs);
        engineNoEditText = view.findViewById(R.id.engine_no_edit_text_fragment_step_one_jobs_repairs);
        chassisNoEditText = view.findViewById(R.id.chassis_no_edit_text_fragment_step_one_jobs_repairs);
        locationEditText = view.findViewById(R.id.location_edit_text_fragment_step_one_jobs_repairs);

        clientNamesArrayList = new ArrayList<>();
        // The fetch runs off the main thread and delivers its status string to onPostExecute on
        // the main thread.
        new AsyncTaskGetClientNames().execute();

        // Produces the day name, month name, day, 24-hour time, full time-zone name and year,
        // using the device's default locale and zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzzz yyyy");
        startDateTimeString = simpleDateFormat.format(Calendar.getInstance().getTime());

        return view;
    }

    @Nullable
    @Override
    public VerificationError verifyStep() {

        // Nothing is written until every field passes, so stored repair keys never mix new and
        // blank values from one form.
        if (!allDetailsFilledIn()) {
            return new VerificationError("Please fill in all the details");

        } else {
            storeEntries();
        }

        return null;
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void onError(@NonNull VerificationError error) {

        // Marks each blank field separately; text of only spaces is not "" and is treated as
        // filled.
        if (clientNameAutoCompleteTextView.getText().toString().equalsIgnoreCase("")) {
            clientNameAutoCompleteTextView.setError("This field is required");
        }
        if (regNoEditText.getText().toString().equalsIgnoreCase("")) {
            regNoEditText.setError("This field is required");
        }
        if (odometerEditText.getText().toString().equalsIgnoreCase("")) {
            odometerEditText.setError("This field is required");
        }
        if (makeEditText.getText().toString().equalsIgnoreCase("")) {
            makeEditText.setError("This field is required");
        }
        if (modelEditText.getText().toString().equalsIgnoreCase("")) {
            modelEditText.setError("This field is required");
        }
        if (yomEditText.getText().toString().equalsIgnoreCase("")) {
            yomEditText.setError("This field is required");
        }
        if (engineNoEditText.getText().toString().equalsIgnoreCase("")) {
            engineNoEditText.setError("This field is required");
        }
        if (chassisNoEditText.getText().toString().equalsIgnoreCase("")) {
            chassisNoEditText.setError("This field is required");
        }
        if (locationEditText.getText().toString().equalsIgnoreCase("")) {
            locationEditText.setError("This field is required");
        }
    }

    private boolean allDetailsFilledIn() {
        // The same nine fields as onError must all be non-empty, keeping the verification result
        // and the marked fields in agreement.
        if (!clientNameAutoCompleteTextView.getText().toString().equalsIgnoreCase("")
                && !regNoEditText.getText().toString().equalsIgnoreCase("")
                && !odometerEditText.getText().toString().equalsIgnoreCase("")
                && !makeEditText.getText().toString().equalsIgnoreCase("")
                && !modelEditText.getText().toString().equalsIgnoreCase("")
                && !yomEditText.getText().toString().equalsIgnoreCase("")
                && !engineNoEditText.getText().toString().equalsIgnoreCase("")
                && !chassisNoEditText.getText().toString().equalsIgnoreCase("")
                && !locationEditText.getText().toString().equalsIgnoreCase("")
        ) {

            return true;
        } else {

            return false;
        }
    }

    private void storeEntries() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // The new-installation step also writes "jobType", so the key reflects whichever step was
        // verified most recently.
        editor.putString("jobType", "Repairs");
        editor.putString("clientNameJobsRepairs", clientNameAutoCompleteTextView.getText().toString());
        editor.putString("regNoJobsRepairs", regNoEditText.getText().toString());
        editor.putString("odometerJobsRepairs", odometerEditText.getText().toString());
        editor.putString("makeJobsRepairs", makeEditText.getText().toString());
        editor.putString("modelJobsRepairs", modelEditText.getText().toString());
        editor.putString("yomJobsRepairs", yomEditText.getText().toString());
        editor.putString("engineNoJobsRepairs", engineNoEditText.getText().toString());
        editor.putString("chassisNoJobsRepairs", chassisNoEditText.getText().toString());
        editor.putString("locationJobsRepairs", locationEditText.getText().toString());
        // Stores the view-creation time captured earlier rather than the current time.
        editor.putString("startDateTimeStringJobsRepairs", startDateTimeString);

        editor.apply();
    }

    /**
     * Reports its outcome as a string: the server's "response" value, "unsuccessful" for a non-200
     * status, or "exception" when parsing, connecting or reading fails.
     */
    private class AsyncTaskGetClientNames extends AsyncTask<String, String, String> {

        JSONObject getClientNamesObject;
        HttpURLConnection conn;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String dataReturned = "", response = "";
            try {
                // The address passes through ServerAddress.of before URL parsing, and a malformed
                // result ends the task with "exception".
                url = new URL(ServerAddress.of("https://203.0.113.10:81/camtool_api/get/clients"));

            } catch (MalformedURLException e) {
                e.printStackTrace();
                return "exception";
            }

            try {
                conn = (HttpURLConnection) url.openConnection();

                // The timeouts use SplashAndLoginActivity's constants, so tuning them there
                // affects this request as well.
                conn.setReadTimeout(SplashAndLoginActivity.READ_TIMEOUT);
                conn.setConnectTimeout(SplashAndLoginActivity.CONNECTION_TIMEOUT);
                conn.setRequestMethod("GET");

                conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                conn.setRequestProperty("Accept", "application/json");

                conn.connect();

                int statusCode = conn.getResponseCode();
                Log.d("RESPONSE CODE", String.valueOf(statusCode));

                // A status other than 200 returns "unsuccessful", and onPostExecute shows the
                // failure toast for it.
                if (statusCode == HttpURLConnection.HTTP_OK) {

                    InputStream inputStream = conn.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String line = "";

                    // Lines are re-joined with "\n" because readLine strips line endings, giving
                    // back the body text for JSON parsing.
                    while ((line = bufferedReader.readLine()) != null) {

                        dataReturned = dataReturned + line + "\n";
                    }

                    getClientNamesObject = new JSONObject(dataReturned);
                    // A missing "response" field becomes an empty string, which is not "success"
                    // and so leads to the toast.
                    response = getClientNamesObject.optString("response");

                    JSONArray dataJSONArray = getClientNamesObject.optJSONArray("data");
                    // an answer without a data array holds no client names
                    for (int i = 0; dataJSONArray != null && i < dataJSONArray.length(); i++) {
                        JSONObject dataJsonObject = dataJSONArray.getJSONObject(i);
                        // Each object in "data" adds one entry, and a missing "client_name" adds
                        // an empty string. Names are collected even when the status is not
                        // "success", but they are shown only on success.
                        clientNamesArrayList.add(dataJsonObject.optString("client_name"));
                    }

                    return response;

                } else {

                    return "unsuccessful";
                }

            } catch (final IOException e) {

                e.printStackTrace();
                return "exception";

            } catch (JSONException e) {

                e.printStackTrace();
                return "exception";

            } finally {
                // Runs after every return inside this try, whether it succeeded or failed.
                conn.disconnect();
            }
        }

        @Override
        protected void onPostExecute(String response) {
            // a step left before the answer came has no context to show it in
            if (getContext() == null) {
                return;
            }
            // The letter case of "success" does not matter. Every other value, including the
            // task's own "exception" and "unsuccessful", shows the toast.
            if (response.equalsIgnoreCase("success")) {

                // The adapter wraps the list filled in the background and supplies the suggestions
                // the field offers as the user types.
                ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, clientNamesArrayList);
                clientNameAutoCompleteTextView.setAdapter(stringArrayAdapter);

            } else {
                Toast.makeText(getContext(), "Unable to get client names", Toast.LENGTH_LONG).show();
            }
        }
    }
}
