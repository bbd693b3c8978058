/*
 * Runs a multi-step sale wizard and, when its last step is completed, posts the collected order to
 * a server. onCreate connects a StepperLayout to CustomStepperAdapter and registers the activity
 * as its listener. onCompleted starts AsyncTaskSubmitSale, whose doInBackground reads stored
 * answers from the "SHARED_PREFS" preferences, builds one nested JSON document and POSTs it. The
 * returned string reaches onPostExecute on the main thread. Only when the server's ResultDesc
 * equals "success" (ignoring case) does it clear those preferences and close the activity. The
 * payload is built only from that preferences file, so the keys read here must match whatever
 * writes them.
 */
package com.example.camtoolandroid;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StepperActivity extends AppCompatActivity implements StepperLayout.StepperListener {
    private StepperLayout mStepperLayout;
    /**
     * Set inside doInBackground on each submission and kept on the activity rather than the task,
     * so it holds the last address that was parsed.
     */
    private URL url;
    /**
     * Sum of the quantities of every product included in the last built payload. It is reset to 0
     * here and again at the start of each submission, so repeated attempts never add to an earlier
     * total.
     */
    int totalQty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stepper);

        mStepperLayout = findViewById(R.id.stepperLayout);
        // The adapter receives the support fragment manager that hosts the step fragments, plus
        // this activity as its context.
        mStepperLayout.setAdapter(new CustomStepperAdapter(getSupportFragmentManager(), this));
        // Registering the listener routes completion, verification errors, step changes and
        // back-from-first-step events to the callbacks below.
        mStepperLayout.setListener(this);
        totalQty = 0;
    }

    @Override
    public void onCompleted(View completeButton) {
        // An AsyncTask instance can be executed only once, so each press of the complete button
        // creates a fresh task, which lets the user retry after a failure.
        new AsyncTaskSubmitSale().execute();
    }

    @Override
    public void onError(VerificationError verificationError) {
        // Shows the message supplied by whichever step failed verification.
        Toast.makeText(this, "onError! -> " + verificationError.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStepSelected(int newStepPosition) {
    }

    @Override
    public void onReturn() {
        // Called on back from the first step. Closing here leaves the stored preferences
        // untouched, unlike a successful submission, which clears them.
        finish();
    }

    private class AsyncTaskSubmitSale extends AsyncTask<String, String, String> {
        /**
         * Held as a field so the finally block in doInBackground can disconnect it whichever way
         * the method exits.
         */
        HttpURLConnection conn;
        /**
         * Parsed reply from the latest HTTP 200 response; only its ResultDesc value is used.
         */
        JSONObject submitSaleJSON;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The endpoint string passes through ServerAddress.of before parsing. A malformed
            // result ends the task with "exception" before any connection is opened.
            String url_select = ServerAddress.of("https://203.0.113.10/SalesForce/create/order");

            try {
                url = new URL(url_select);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return "exception";
            }

            try {
                conn = (HttpURLConnection)url.openConnection();
                // Both timeouts come from constants on SplashAndLoginActivity, so every request in
                // the app that uses them shares the same limits.
                conn.setReadTimeout(SplashAndLoginActivity.READ_TIMEOUT);
                conn.setConnectTimeout(SplashAndLoginActivity.CONNECTION_TIMEOUT);
                conn.setRequestMethod("POST");

                // Declares UTF-8 JSON, matching the bytes written to the output stream further
                // down.
                conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                conn.setRequestProperty("Accept","application/json");
                conn.setDoInput(true);
                // setDoOutput(true) must be set before getOutputStream can carry the POST body.
                conn.setDoOutput(true);

                // Every field of the order comes from this one private preferences file. Missing
                // keys fall back to empty strings, 0 or "0", so an incomplete wizard still
                // produces a well-formed but sparse payload.
                SharedPreferences prefs = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);

                // Any stored value other than Individual (compared ignoring case) selects the
                // company branch; a missing value defaults to Individual.
                String clientType = prefs.getString("clientType", "Individual");

                JSONObject clientDetails = new JSONObject();

                if (clientType.equalsIgnoreCase("Individual")) {
                    // First and last name are joined with one space, so when both are missing the
                    // name is a single space rather than empty.
                    clientDetails.put("name", prefs.getString("individualClientFirstName", "") + " " +prefs.getString("individualClientLastName", ""));
                    clientDetails.put("email", prefs.getString("individualClientEmail", ""));
                    // Both branches emit the same six keys and set the field that does not apply
                    // to the client type to an empty string, so the object always has the same
                    // shape.
                    clientDetails.put("natureOfBusiness", "");
                    clientDetails.put("phoneNumber", prefs.getString("individualClientPhoneNumber", ""));
                    clientDetails.put("postalAddress", prefs.getString("individualClientPostalAddress", ""));
                    clientDetails.put("idNumber", prefs.getString("individualClientIdNumber", ""));
                }
                else {
                    clientDetails.put("name", prefs.getString("companyClientName", ""));
                    clientDetails.put("email", prefs.getString("companyClientEmail", ""));
                    clientDetails.put("natureOfBusiness", prefs.getString("companyClientNatureOfBusiness", ""));
                    clientDetails.put("phoneNumber", prefs.getString("companyClientPhoneNumber", ""));
                    clientDetails.put("postalAddress", prefs.getString("companyClientPostalAddress", ""));
                    clientDetails.put("idNumber", "");
                }

                JSONObject primaryContactDetails = new JSONObject();

                primaryContactDetails.put("firstName", prefs.getString("primaryContactFirstName", ""));
                primaryContactDetails.put("lastName",  prefs.getString("primaryContactLastName", ""));
                primaryContactDetails.put("phoneNumber", prefs.getString( "primaryContactPhoneNumber", ""));
                primaryContactDetails.put("email", prefs.getString( "primaryContactEmail", ""));

                JSONObject commissionAgentDetails = new JSONObject();

                commissionAgentDetails.put("firstName", prefs.getString("commissionAgentFirstName", ""));
                commissionAgentDetails.put("lastName",  prefs.getString("commissionAgentLastName", ""));
                commissionAgentDetails.put("phoneNumber", prefs.getString( "commissionAgentPhoneNumber", ""));
                commissionAgentDetails.put("email", prefs.getString( "commissionAgentEmail", ""));
                commissionAgentDetails.put("location", prefs.getString( "commissionAgentLocation", ""));

                JSONObject installationContactDetails = new JSONObject();

                installationContactDetails.put("firstName", prefs.getString("installationContactFirstName", ""));
                installationContactDetails.put("lastName",  prefs.getString("installationContactLastName", ""));
                installationContactDetails.put("phoneNumber", prefs.getString( "installationContactPhoneNumber", ""));
                installationContactDetails.put("email", prefs.getString( "installationContactEmail", ""));

                JSONObject contactDetails = new JSONObject();

                // clientType is sent exactly as stored, so its case may differ from the
                // case-insensitive Individual test above.
                contactDetails.put("clientType", prefs.getString( "clientType", "Individual"));
                contactDetails.put("clientDetails", clientDetails);
                contactDetails.put("primaryContactDetails", primaryContactDetails);
                contactDetails.put("commissionAgentDetails", commissionAgentDetails);
                contactDetails.put("installationContactDetails", installationContactDetails);

                // Items appear in this array in the fixed order of the checks below, not in the
                // order the user picked them.
                JSONArray items = new JSONArray();

                // Recount quantities on every submission attempt
                totalQty = 0;

                // Each block below follows one pattern. A product is included only when its stored
                // quantity is above 0. Its quantity is added to totalQty, and an item with
                // category, product, Qty (a number) and Amt (a string, default "0") is appended.
                // For example, fuelRodQty 2 and sealQty 3 with all others 0 gives two items and
                // totalQty 5.
                if (prefs.getInt("btGsmGprsGpsQty", 0) > 0) {
                    totalQty = totalQty + prefs.getInt("btGsmGprsGpsQty", 0);

                    JSONObject item = new JSONObject();

                    item.put("category", "basicTracking");
                    item.put("product", "btGsmGprsGps");
                    item.put("Qty", prefs.getInt("btGsmGprsGpsQty", 0));
                    item.put("Amt", prefs.getString("btGsmGprsGpsAmount", "0"));

                    items.put(item);
                }
                if (prefs.getInt("btSatelliteGprsGpsQty", 0) > 0) {
                    totalQty = totalQty + prefs.getInt("btSatelliteGprsGpsQty", 0);

                    JSONObject item = new JSONObject();

                    item.put("category", "basicTracking");
                    item.put("product", "btSatelliteGprsGps");
                    item.put("Qty", prefs.getInt("btSatelliteGprsGpsQty", 0));
                    item.put("Amt", prefs.getString("btSatelliteGprsGpsAmount", "0"));

                    items.put(item);
                }
                if (prefs.getInt("fuelRodQty", 0) > 0) {
                    totalQty = totalQty + prefs.getInt("fuelRodQty", 0);

                    JSONObject item = new JSONObject();

                    item.put("category", "fuelMonitoring");
                    item.put("product", "fuelRod");
                    item.put("Qty", prefs.getInt("fuelRodQty", 0));
                    item.put("Amt", prefs.getString("fuelRodAmount", "0"));

                    items.put(item);
                }
                if (prefs.getInt("canbusQty", 0) > 0) {
                    totalQty = totalQty + prefs.getInt("canbusQty", 0);

                    JSONObject item = new JSONObject();

                    item.put("category", "fuelMonitoring");
                    item.put("product", "canbus");
                    item.put("Qty", prefs.getInt("canbusQty", 0));
                    item.put("Amt", prefs.getString("canbusAmount", "0"));

                    items.put(item);
                }
                if (prefs.getInt("onlineFuelMonitoringQty", 0) > 0) {
                    totalQty = totalQty + prefs.getInt("onlineFuelMonitoringQty", 0);

                    JSONObject item = new JSONObject();

                    item.put("category", "fuelMonitoring");
                    item.put("product", "onlineFuelMonitoring");
                    item.put("Qty", prefs.getInt("onlineFuelMonitoringQty", 0));
                    item.put("Amt", prefs.getString("onlineFuelMonitoringAmount", "0"));

                    items.put(item);
                }
                if (prefs.getInt("sealQty", 0) > 0) {
                    totalQty = totalQty + prefs.getInt("sealQty", 0);

                    JSONObject item = new JSONObject();

                    // Seal and reader share the ects category, just as several products below
                    // share accessories or valueAddedServices; category is a grouping label, not a
                    // unique key.
                    item.put("category", "ects");
                    item.put("product", "seal");
                    item.put("Qty", prefs.getInt("sealQty", 0));
                    item.put("Amt", prefs.getString("sealAmount", "0"));

                    items.put(item);
                }
                if (prefs.getInt("readerQty", 0) > 0) {
                    totalQty = totalQty + prefs.getInt("readerQty", 0);

                    JSONObject item = new JSONObject();

                    item.put("category", "ects");
                    item.put("product", "reader");
                    item.put("Qty", prefs.getInt("readerQty", 0));
                    item.put("Amt", prefs.getString("readerAmount", "0"));

                    items.put(item);
                }
                if (prefs.getInt("buttonReaderQty", 0) > 0) {
                    totalQty = totalQty + prefs.getInt("buttonReaderQty", 0);

                    JSONObject item = new JSONObject();

                    item.put("category", "driverMgmtSystem");
                    item.put("product", "buttonReader");
                    item.put("Qty", prefs.getInt("buttonReaderQty", 0));
                    item.put("Amt", prefs.getString("buttonReaderAmount", "0"));

                    items.put(item);
                }
                if (prefs.getInt("buttonQty", 0) > 0) {
                    totalQty = totalQty + prefs.getInt("buttonQty", 0);

                    JSONObject item = new JSONObject();

                    item.put("category", "driverMgmtSystem");
                    item.put("product", "button");
                    item.put("Qty", prefs.getInt("buttonQty", 0));
                    item.put("Amt", prefs.getString("buttonAmount", "0"));

                    items.put(item);
                }
                if (prefs.getInt("panicButtonQty", 0) > 0) {
                    totalQty = totalQty + prefs.getInt("panicButtonQty", 0);

                    JSONObject item = new JSONObject();

                    item.put("category", "accessories");
                    item.put("product", "panicButton");
                    item.put("Qty", prefs.getInt("panicButtonQty", 0));
                    item.put("Amt", prefs.getString("panicButtonAmount", "0"));

                    items.put(item);
                }
                if (prefs.getInt("immobilizerQty", 0) > 0) {
                    totalQty = totalQty + prefs.getInt("immobilizerQty", 0);

                    JSONObject item = new JSONObject();

                    item.put("category", "accessories");
                    item.put("product", "immobilizer");
                    item.put("Qty", prefs.getInt("immobilizerQty", 0));
                    item.put("Amt", prefs.getString("immobilizerAmount", "0"));

                    items.put(item);
                }
                if (prefs.getInt("speedBuzzerQty", 0) > 0) {
                    totalQty = totalQty + prefs.getInt("speedBuzzerQty", 0);

                    JSONObject item = new JSONObject();

                    item.put("category", "accessories");
                    item.put("product", "speedBuzzer");
                    item.put("Qty", prefs.getInt("speedBuzzerQty", 0));
                    item.put("Amt", prefs.getString("speedBuzzerAmount", "0"));

                    items.put(item);
                }
                if (prefs.getInt("internalCommunicatorsQty", 0) > 0) {
                    totalQty = totalQty + prefs.getInt("internalCommunicatorsQty", 0);

                    JSONObject item = new JSONObject();

                    item.put("category", "accessories");
                    item.put("product", "internalCommunicators");
                    item.put("Qty", prefs.getInt("internalCommunicatorsQty", 0));
                    item.put("Amt", prefs.getString("internalCommunicatorsAmount", "0"));

                    items.put(item);
                }
                if (prefs.getInt("camerasQty", 0) > 0) {
                    totalQty = totalQty + prefs.getInt("camerasQty", 0);

                    JSONObject item = new JSONObject();

                    item.put("category", "accessories");
                    item.put("product", "cameras");
                    item.put("Qty", prefs.getInt("camerasQty", 0));
                    item.put("Amt", prefs.getString("camerasAmount", "0"));

                    items.put(item);
                }
                // The valueAddedServices entries follow the same include-if-positive rule as the
                // hardware items, so a service with quantity 0 is omitted entirely rather than
                // sent with Qty 0.
                if (prefs.getInt("fmsQty", 0) > 0) {
                    totalQty = totalQty + prefs.getInt("fmsQty", 0);

                    JSONObject item = new JSONObject();

                    item.put("category", "valueAddedServices");
                    item.put("product", "fms");
                    item.put("Qty", prefs.getInt("fmsQty", 0));
                    item.put("Amt", prefs.getString("fmsAmount", "0"));

                    items.put(item);
                }
                if (prefs.getInt("workshopModuleQty", 0) > 0) {
                    totalQty = totalQty + prefs.getInt("workshopModuleQty", 0);

                    JSONObject item = new JSONObject();

                    item.put("category", "valueAddedServices");
                    item.put("product", "workshopModule");
                    item.put("Qty", prefs.getInt("workshopModuleQty", 0));
                    item.put("Amt", prefs.getString("workshopModuleAmount", "0"));

                    items.put(item);
                }
                if (prefs.getInt("erpSapIntegrationQty", 0) > 0) {
                    totalQty = totalQty + prefs.getInt("erpSapIntegrationQty", 0);

                    JSONObject item = new JSONObject();

                    item.put("category", "valueAddedServices");
                    item.put("product", "erpSapIntegration");
                    item.put("Qty", prefs.getInt("erpSapIntegrationQty", 0));
                    item.put("Amt", prefs.getString("erpSapIntegrationAmount", "0"));

                    items.put(item);
                }

                JSONObject solutionDetails = new JSONObject();

                solutionDetails.put("items", items);
                // TotalQty is sent as a string, while each item's Qty is a number. TotalAmount is
                // copied verbatim from the stored totalCart value, not computed from the items'
                // Amt strings.
                solutionDetails.put("TotalQty", String.valueOf(totalQty));
                solutionDetails.put("TotalAmount", (prefs.getString("totalCart", "0")));

                JSONObject paymentDetails = new JSONObject();

                // Payment type, means and credit details are free strings; with nothing stored
                // they are sent as empty strings rather than omitted.
                paymentDetails.put("paymentType", prefs.getString("paymentType", ""));
                paymentDetails.put("meansOfPayment", prefs.getString("meansOfPayment", ""));
                paymentDetails.put("creditDetails", prefs.getString("creditDetails", ""));
                // The three amounts are read with getInt, so whatever stores them must save ints;
                // the two dates are read as strings.
                paymentDetails.put("currentAmount", prefs.getInt("currentAmount", 0));
                paymentDetails.put("amountPayableLaterOne", prefs.getInt("amountPayableLaterOne", 0));
                paymentDetails.put("dateForAmountPayableLaterOne", prefs.getString("dateForAmountPayableLaterOne", ""));
                paymentDetails.put("amountPayableLaterTwo", prefs.getInt("amountPayableLaterTwo", 0));
                paymentDetails.put("dateForAmountPayableLaterTwo", prefs.getString("dateForAmountPayableLaterTwo", ""));

                JSONObject postData = new JSONObject();

                postData.put("contactDetails", contactDetails);
                // The top-level keys mix casing (SolutionDetails is capitalised, the other two are
                // camelCase), and the names must match exactly what the server expects.
                postData.put("SolutionDetails", solutionDetails);
                postData.put("paymentDetails", paymentDetails);

                // Logs the full request body, including client contact details, at debug level.
                Log.d("JSON", postData.toString());

                // Writing to the output stream is what sends the request. The stream is flushed
                // and closed before the response code is requested.
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.write(postData.toString().getBytes(StandardCharsets.UTF_8));
                wr.flush();
                wr.close();


                // The connection is already open after getOutputStream, so this call has no
                // further effect.
                conn.connect();

                // Blocks until the status line arrives, bounded by the read timeout set above.
                int response_code = conn.getResponseCode();

                String result = "";

                Log.d("RESPONSE CODE", String.valueOf(response_code));

                // Only status 200 counts. Any other code, including other 2xx codes, returns
                // "unsuccessful" without reading the body.
                if (response_code == HttpURLConnection.HTTP_OK) {

                    InputStream input = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input));

                    String line = "";

                    // Lines are rejoined with newlines, which JSON parsing ignores. An empty or
                    // non-JSON body makes the JSONObject constructor throw, and the task then
                    // returns "exception".
                    while ((line = reader.readLine())!= null) {
                        result = result + line + "\n";
                    }

                    Log.d("JSON", result);

                    submitSaleJSON = new JSONObject(result);

                    // optString returns an empty string when ResultDesc is absent, so the value
                    // handed to onPostExecute is never null and can be compared directly.
                    return submitSaleJSON.optString("ResultDesc");
                }
                else {
                    return "unsuccessful";
                }
            } catch (IOException e) {
                e.printStackTrace();
                return "exception";
            } catch (JSONException e) {
                e.printStackTrace();
                return "exception";
            } finally {
                // Runs on every exit from the surrounding try, including the successful return,
                // releasing the connection's resources.
                conn.disconnect();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Only a ResultDesc of success, in any case, counts. "exception", "unsuccessful", an
            // empty string and any other server message all show the same failure toast and keep
            // the stored answers, so a retry resends the same data.
            if (result.equalsIgnoreCase("success")) {
                SharedPreferences prefs = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
                // clear removes every key in the SHARED_PREFS file, not only the order fields read
                // above, so the next wizard starts from defaults. commit writes synchronously
                // before the activity closes.
                prefs.edit().clear().commit();

                Toast.makeText(getApplicationContext(), "Sales order submitted", Toast.LENGTH_LONG).show();
                finish();
            }
            else {
                Toast.makeText(getApplicationContext(), "Unable to submit sale order", Toast.LENGTH_LONG).show();
            }
        }
    }
}
