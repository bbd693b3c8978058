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
    private URL url;
    int totalQty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stepper);

        mStepperLayout = findViewById(R.id.stepperLayout);
        mStepperLayout.setAdapter(new CustomStepperAdapter(getSupportFragmentManager(), this));
        mStepperLayout.setListener(this);
        totalQty = 0;
    }

    @Override
    public void onCompleted(View completeButton) {
        new AsyncTaskSubmitSale().execute();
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
        finish();
    }

    private class AsyncTaskSubmitSale extends AsyncTask<String, String, String> {
        HttpURLConnection conn;
        JSONObject submitSaleJSON;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String url_select = ServerAddress.of("https://203.0.113.10/SalesForce/create/order");

            try {
                url = new URL(url_select);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return "exception";
            }

            try {
                conn = (HttpURLConnection)url.openConnection();
                conn.setReadTimeout(30000);
                conn.setConnectTimeout(30000);
                conn.setRequestMethod("POST");

                conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                conn.setRequestProperty("Accept","application/json");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                SharedPreferences prefs = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);

                String clientType = prefs.getString("clientType", "Individual");

                JSONObject clientDetails = new JSONObject();

                if (clientType.equalsIgnoreCase("Individual")) {
                    clientDetails.put("name", prefs.getString("individualClientFirstName", "") + " " +prefs.getString("individualClientLastName", ""));
                    clientDetails.put("email", prefs.getString("individualClientEmail", ""));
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

                contactDetails.put("clientType", prefs.getString( "clientType", "Individual"));
                contactDetails.put("clientDetails", clientDetails);
                contactDetails.put("primaryContactDetails", primaryContactDetails);
                contactDetails.put("commissionAgentDetails", commissionAgentDetails);
                contactDetails.put("installationContactDetails", installationContactDetails);

                JSONArray items = new JSONArray();

                // Recount quantities on every submission attempt
                totalQty = 0;

                if (prefs.getInt("btGsmGprsGpsQty", 0) > 0) {
                    totalQty = totalQty + prefs.getInt("btGsmGprsGpsQty", 0);

                    JSONObject item3 = new JSONObject();

                    item3.put("category", "basicTracking");
                    item3.put("product", "btGsmGprsGps");
                    item3.put("Qty", prefs.getInt("btGsmGprsGpsQty", 0));
                    item3.put("Amt", prefs.getString("btGsmGprsGpsAmount", "0"));

                    items.put(item3);
                }
                if (prefs.getInt("btSatelliteGprsGpsQty", 0) > 0) {
                    totalQty = totalQty + prefs.getInt("btSatelliteGprsGpsQty", 0);

                    JSONObject item4 = new JSONObject();

                    item4.put("category", "basicTracking");
                    item4.put("product", "btSatelliteGprsGps");
                    item4.put("Qty", prefs.getInt("btSatelliteGprsGpsQty", 0));
                    item4.put("Amt", prefs.getString("btSatelliteGprsGpsAmount", "0"));

                    items.put(item4);
                }
                if (prefs.getInt("fuelRodQty", 0) > 0) {
                    totalQty = totalQty + prefs.getInt("fuelRodQty", 0);

                    JSONObject item5 = new JSONObject();

                    item5.put("category", "fuelMonitoring");
                    item5.put("product", "fuelRod");
                    item5.put("Qty", prefs.getInt("fuelRodQty", 0));
                    item5.put("Amt", prefs.getString("fuelRodAmount", "0"));

                    items.put(item5);
                }
                if (prefs.getInt("canbusQty", 0) > 0) {
                    totalQty = totalQty + prefs.getInt("canbusQty", 0);

                    JSONObject item6 = new JSONObject();

                    item6.put("category", "fuelMonitoring");
                    item6.put("product", "canbus");
                    item6.put("Qty", prefs.getInt("canbusQty", 0));
                    item6.put("Amt", prefs.getString("canbusAmount", "0"));

                    items.put(item6);
                }
                if (prefs.getInt("onlineFuelMonitoringQty", 0) > 0) {
                    totalQty = totalQty + prefs.getInt("onlineFuelMonitoringQty", 0);

                    JSONObject item7 = new JSONObject();

                    item7.put("category", "fuelMonitoring");
                    item7.put("product", "onlineFuelMonitoring");
                    item7.put("Qty", prefs.getInt("onlineFuelMonitoringQty", 0));
                    item7.put("Amt", prefs.getString("onlineFuelMonitoringAmount", "0"));

                    items.put(item7);
                }
                if (prefs.getInt("sealQty", 0) > 0) {
                    totalQty = totalQty + prefs.getInt("sealQty", 0);

                    JSONObject item8 = new JSONObject();

                    item8.put("category", "ects");
                    item8.put("product", "seal");
                    item8.put("Qty", prefs.getInt("sealQty", 0));
                    item8.put("Amt", prefs.getString("sealAmount", "0"));

                    items.put(item8);
                }
                if (prefs.getInt("readerQty", 0) > 0) {
                    totalQty = totalQty + prefs.getInt("readerQty", 0);

                    JSONObject item9 = new JSONObject();

                    item9.put("category", "ects");
                    item9.put("product", "reader");
                    item9.put("Qty", prefs.getInt("readerQty", 0));
                    item9.put("Amt", prefs.getString("readerAmount", "0"));

                    items.put(item9);
                }
                if (prefs.getInt("buttonReaderQty", 0) > 0) {
                    totalQty = totalQty + prefs.getInt("buttonReaderQty", 0);

                    JSONObject item10 = new JSONObject();

                    item10.put("category", "driverMgmtSystem");
                    item10.put("product", "buttonReader");
                    item10.put("Qty", prefs.getInt("buttonReaderQty", 0));
                    item10.put("Amt", prefs.getString("buttonReaderAmount", "0"));

                    items.put(item10);
                }
                if (prefs.getInt("buttonQty", 0) > 0) {
                    totalQty = totalQty + prefs.getInt("buttonQty", 0);

                    JSONObject item11 = new JSONObject();

                    item11.put("category", "driverMgmtSystem");
                    item11.put("product", "button");
                    item11.put("Qty", prefs.getInt("buttonQty", 0));
                    item11.put("Amt", prefs.getString("buttonAmount", "0"));

                    items.put(item11);
                }
                if (prefs.getInt("panicButtonQty", 0) > 0) {
                    totalQty = totalQty + prefs.getInt("panicButtonQty", 0);

                    JSONObject item12 = new JSONObject();

                    item12.put("category", "accessories");
                    item12.put("product", "panicButton");
                    item12.put("Qty", prefs.getInt("panicButtonQty", 0));
                    item12.put("Amt", prefs.getString("panicButtonAmount", "0"));

                    items.put(item12);
                }
                if (prefs.getInt("immobilizerQty", 0) > 0) {
                    totalQty = totalQty + prefs.getInt("immobilizerQty", 0);

                    JSONObject item13 = new JSONObject();

                    item13.put("category", "accessories");
                    item13.put("product", "immobilizer");
                    item13.put("Qty", prefs.getInt("immobilizerQty", 0));
                    item13.put("Amt", prefs.getString("immobilizerAmount", "0"));

                    items.put(item13);
                }
                if (prefs.getInt("speedBuzzerQty", 0) > 0) {
                    totalQty = totalQty + prefs.getInt("speedBuzzerQty", 0);

                    JSONObject item14 = new JSONObject();

                    item14.put("category", "accessories");
                    item14.put("product", "speedBuzzer");
                    item14.put("Qty", prefs.getInt("speedBuzzerQty", 0));
                    item14.put("Amt", prefs.getString("speedBuzzerAmount", "0"));

                    items.put(item14);
                }
                if (prefs.getInt("internalCommunicatorsQty", 0) > 0) {
                    totalQty = totalQty + prefs.getInt("internalCommunicatorsQty", 0);

                    JSONObject item15 = new JSONObject();

                    item15.put("category", "accessories");
                    item15.put("product", "internalCommunicators");
                    item15.put("Qty", prefs.getInt("internalCommunicatorsQty", 0));
                    item15.put("Amt", prefs.getString("internalCommunicatorsAmount", "0"));

                    items.put(item15);
                }
                if (prefs.getInt("camerasQty", 0) > 0) {
                    totalQty = totalQty + prefs.getInt("camerasQty", 0);

                    JSONObject item16 = new JSONObject();

                    item16.put("category", "accessories");
                    item16.put("product", "cameras");
                    item16.put("Qty", prefs.getInt("camerasQty", 0));
                    item16.put("Amt", prefs.getString("camerasAmount", "0"));

                    items.put(item16);
                }
                if (prefs.getInt("fmsQty", 0) > 0) {
                    totalQty = totalQty + prefs.getInt("fmsQty", 0);

                    JSONObject item17 = new JSONObject();

                    item17.put("category", "valueAddedServices");
                    item17.put("product", "fms");
                    item17.put("Qty", prefs.getInt("fmsQty", 0));
                    item17.put("Amt", prefs.getString("fmsAmount", "0"));

                    items.put(item17);
                }
                if (prefs.getInt("workshopModuleQty", 0) > 0) {
                    totalQty = totalQty + prefs.getInt("workshopModuleQty", 0);

                    JSONObject item18 = new JSONObject();

                    item18.put("category", "valueAddedServices");
                    item18.put("product", "workshopModule");
                    item18.put("Qty", prefs.getInt("workshopModuleQty", 0));
                    item18.put("Amt", prefs.getString("workshopModuleAmount", "0"));

                    items.put(item18);
                }
                if (prefs.getInt("erpSapIntegrationQty", 0) > 0) {
                    totalQty = totalQty + prefs.getInt("erpSapIntegrationQty", 0);

                    JSONObject item19 = new JSONObject();

                    item19.put("category", "valueAddedServices");
                    item19.put("product", "erpSapIntegration");
                    item19.put("Qty", prefs.getInt("erpSapIntegrationQty", 0));
                    item19.put("Amt", prefs.getString("erpSapIntegrationAmount", "0"));

                    items.put(item19);
                }

                JSONObject solutionDetails = new JSONObject();

                solutionDetails.put("items", items);
                solutionDetails.put("TotalQty", String.valueOf(totalQty));
                solutionDetails.put("TotalAmount", (prefs.getString("totalCart", "0")));

                JSONObject paymentDetails = new JSONObject();

                paymentDetails.put("paymentType", prefs.getString("paymentType", ""));
                paymentDetails.put("meansOfPayment", prefs.getString("meansOfPayment", ""));
                paymentDetails.put("creditDetails", prefs.getString("creditDetails", ""));
                paymentDetails.put("currentAmount", prefs.getInt("currentAmount", 0));
                paymentDetails.put("amountPayableLaterOne", prefs.getInt("amountPayableLaterOne", 0));
                paymentDetails.put("dateForAmountPayableLaterOne", prefs.getString("dateForAmountPayableLaterOne", ""));
                paymentDetails.put("amountPayableLaterTwo", prefs.getInt("amountPayableLaterTwo", 0));
                paymentDetails.put("dateForAmountPayableLaterTwo", prefs.getString("dateForAmountPayableLaterTwo", ""));

                JSONObject postData = new JSONObject();

                postData.put("contactDetails", contactDetails);
                postData.put("SolutionDetails", solutionDetails);
                postData.put("paymentDetails", paymentDetails);

                Log.d("JSON", postData.toString());

                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.write(postData.toString().getBytes(StandardCharsets.UTF_8));
                wr.flush();
                wr.close();


                conn.connect();

                int response_code = conn.getResponseCode();

                String result = "";

                Log.d("RESPONSE CODE", String.valueOf(response_code));

                if (response_code == HttpURLConnection.HTTP_OK) {

                    InputStream input = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input));

                    String line = "";

                    while ((line = reader.readLine())!= null) {
                        result = result + line + "\n";
                    }

                    Log.d("JSON", result);

                    submitSaleJSON = new JSONObject(result);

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
                conn.disconnect();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (result.equalsIgnoreCase("success")) {
                SharedPreferences prefs = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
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
