/*
 * Shows an animated logo, then either signs in at once with saved credentials or reveals a login
 * form, and on success opens HomeActivity. onCreate reads REMEMBER_ME, USER_NAME, PASSWORD and
 * LOGIN_STATE from the SHARED_PREFS preferences to pick its path. Both the automatic path and
 * attemptLogin run AsyncLogin with the grant type "password". AsyncLogin posts a form-encoded
 * token request off the main thread, saves the returned access and refresh tokens in the same
 * preferences, and hands one of four result words to onPostExecute. onPostExecute either saves the
 * login details and moves on, or makes the hidden form visible again with an error.
 */
package com.example.camtoolandroid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.google.android.material.textfield.TextInputLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashAndLoginActivity extends Activity {
    private ImageView logoAnimation;
    /**
     * Set again by each animateLogo call; onCreate attaches its listener to this field right after
     * the call, so the listener belongs to the animation just started.
     */
    private Animation animation;

    private ProgressBar pdLoading;

    /**
     * Assigned and read only in onCreate; AsyncLogin and onPostExecute fetch the same file again
     * with getSharedPreferences.
     */
    private SharedPreferences loginSharedPreferences;

    /**
     * Token endpoint; doInBackground passes it through ServerAddress.of before building the URL.
     */
    public static final String IP = "https://203.0.113.10/camtool_api/token";

    // CONNECTION_TIMEOUT and READ_TIMEOUT are in milliseconds
    public static final int CONNECTION_TIMEOUT = 30000;
    /**
     * 30000 ms gives 30 seconds each for opening the connection and for each read.
     */
    public static final int READ_TIMEOUT = 30000;

    /**
     * Written by each AsyncLogin run on its background thread, so every run of this activity
     * instance reuses the same field.
     */
    private URL url = null;
    /**
     * Static, so the last parsed token reply outlives this activity; it is set only when the
     * server answers 200 and the body parses as JSON.
     */
    public static JSONObject returnedJSON;

    private EditText mEmailView;
    private TextInputLayout mEmailLayout;
    private EditText mPasswordView;
    private TextInputLayout mPasswordLayout;
    private Button mSignInButton;
    private View mLoginFormView;
    private Button forgotPasswordButton;
    private CheckBox mRememberMeCheckbox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_and_login);

        // On API 23 and above, gets or creates the AES-256-GCM master key and opens an
        // EncryptedSharedPreferences under the name SHARED_PREFS; a key or I/O failure is only
        // printed and onCreate goes on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Keys for encryption
            KeyGenParameterSpec keyGenParameterSpec = MasterKeys.AES256_GCM_SPEC;
            String mainKeyAlias;
            try {
                mainKeyAlias = MasterKeys.getOrCreate(keyGenParameterSpec);

                loginSharedPreferences = EncryptedSharedPreferences.create(
                        "SHARED_PREFS",
                        mainKeyAlias,
                        SplashAndLoginActivity.this,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                );
            }
            catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Opens the private SHARED_PREFS file that AsyncLogin and onPostExecute write to; missing
        // keys read as false or an empty string, so a first launch takes the final else branch.
        loginSharedPreferences = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
        Boolean rememberMeBoolean = loginSharedPreferences.getBoolean("REMEMBER_ME", false);
        String usernameString = loginSharedPreferences.getString("USER_NAME", "");
        String passwordString = loginSharedPreferences.getString("PASSWORD", "");
        Boolean loginStateBoolean = loginSharedPreferences.getBoolean("LOGIN_STATE", false);

        mEmailView = findViewById(R.id.username);
        mEmailLayout = findViewById(R.id.username_input_layout);
        mPasswordView = findViewById(R.id.password);
        mPasswordLayout = findViewById(R.id.password_input_layout);
        mSignInButton = findViewById(R.id.email_sign_in_button);
        mLoginFormView = findViewById(R.id.login_form);
        forgotPasswordButton = findViewById(R.id.forgot_password_button);
        pdLoading = findViewById(R.id.login_progress);
        mRememberMeCheckbox = findViewById(R.id.remember_me_checkbox);

        // The form starts hidden and appears only when a logo animation ends or when AsyncLogin
        // reports a failure, so the automatic sign-in shows no form while it runs.
        mEmailLayout.setVisibility(View.INVISIBLE);
        mPasswordLayout.setVisibility(View.INVISIBLE);
        mSignInButton.setVisibility(View.INVISIBLE);
        forgotPasswordButton.setVisibility(View.INVISIBLE);
        mRememberMeCheckbox.setVisibility(View.INVISIBLE);

        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                TODO Implement resetting of password
            }
        });

        // Three paths: a saved login with both credentials and a network signs in at once; a saved
        // login without a network or without a stored password shows the form after the animation;
        // no saved login shows the form and fills it in if remember me was set. Example: a user
        // who signed in without remember me has PASSWORD saved as an empty string, so the next
        // launch fails the check below and sees an empty form.
        if (loginStateBoolean) {
            if (!usernameString.equalsIgnoreCase("") && !passwordString.equalsIgnoreCase(""))
            {
                if (DetectInternetConnection.isInternetAvailable(SplashAndLoginActivity.this)) {
                    // onPostExecute stores the form's values again, so the form holds the stored ones
                    mEmailView.setText(usernameString);
                    mPasswordView.setText(passwordString);
                    mRememberMeCheckbox.setChecked(rememberMeBoolean);
                    // Arguments are grant type, username and password, the order doInBackground
                    // reads as args[0], args[1] and args[2].
                    new AsyncLogin().execute("password", usernameString, passwordString);
                }
                else {
                    // Without a network the stored credentials are not tried and are not copied
                    // into the form.
                    animateLogo();
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mEmailLayout.setVisibility(View.VISIBLE);
                            mPasswordLayout.setVisibility(View.VISIBLE);
                            mSignInButton.setVisibility(View.VISIBLE);
                            forgotPasswordButton.setVisibility(View.VISIBLE);
                            mRememberMeCheckbox.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
            }
            else {
                animateLogo();
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mEmailLayout.setVisibility(View.VISIBLE);
                        mPasswordLayout.setVisibility(View.VISIBLE);
                        mSignInButton.setVisibility(View.VISIBLE);
                        forgotPasswordButton.setVisibility(View.VISIBLE);
                        mRememberMeCheckbox.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        }
        else {
            animateLogo();
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mEmailLayout.setVisibility(View.VISIBLE);
                    mPasswordLayout.setVisibility(View.VISIBLE);
                    mSignInButton.setVisibility(View.VISIBLE);
                    forgotPasswordButton.setVisibility(View.VISIBLE);
                    mRememberMeCheckbox.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            // This is the only path that pre-fills the form without signing in, since LOGIN_STATE
            // is false here.
            if (rememberMeBoolean) {
                mEmailView.setText(usernameString);
                mPasswordView.setText(passwordString);
                mRememberMeCheckbox.setChecked(true);
            }
        }
    }

    /**
     * Validates the two fields and starts AsyncLogin; the View parameter is not used.
     * getCurrentFocus returns null when no view has focus, and the NullPointerException that
     * follows is caught so the finally block still runs the login.
     */
    public void attemptLogin(View v) {
        // Hide the soft keyboard
        try {
            InputMethodManager inputManager = (InputMethodManager) SplashAndLoginActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(SplashAndLoginActivity.this.getCurrentFocus().getWindowToken(), 0);
        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }
        finally {
            // Without a network nothing is validated and only a toast is shown.
            if (DetectInternetConnection.isInternetAvailable(SplashAndLoginActivity.this)) {
                // Reset errors.
                mEmailView.setError(null);
                mPasswordView.setError(null);

                // Store values at the time of the login attempt.
                String username = mEmailView.getText().toString();
                String password = mPasswordView.getText().toString();

                boolean cancel = false;
                View focusView = null;

                // Check if a username or/and password is invalid
                if (TextUtils.isEmpty(username) && TextUtils.isEmpty(password)) {
                    mEmailView.setError(getString(R.string.error_field_required));
                    mPasswordView.setError(getString(R.string.error_field_required));
                    focusView = mEmailView;
                    cancel = true;
                }
                else if (!TextUtils.isEmpty(username) && TextUtils.isEmpty(password)) {
                    mPasswordView.setError(getString(R.string.error_field_required));
                    focusView = mPasswordView;
                    cancel = true;
                }
                else if (TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                    mEmailView.setError(getString(R.string.error_field_required));
                    focusView = mEmailView;
                    cancel = true;
                }

                if (cancel) {
                    // Set the focus on the first view with an error
                    focusView.requestFocus();
                } else {
                    // A new AsyncLogin is made for each attempt, because an AsyncTask can be
                    // executed only once.
                    new AsyncLogin().execute("password", username, password);
                }
            } else {
                Toast toast = Toast.makeText(getApplicationContext(), "Please connect to the internet to login", Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }

    /**
     * Slides the logo from 600 pixels below its layout position up into place over 2500 ms;
     * setFillAfter keeps it at the end position instead of snapping back.
     */
    private void animateLogo() {
        // Logo animation
        logoAnimation = findViewById(R.id.white_logo_login);
        animation = new TranslateAnimation(0.0f, 0.0f, 600.0f, 0.0f);

        // Animation duration time
        animation.setDuration(2500);

        // Apply animation to logo ImageView
        logoAnimation.startAnimation(animation);

        animation.setFillAfter(true);
    }

    /**
     * Runs the token request off the main thread; doInBackground returns "success", "error",
     * "unsuccessful" or "exception", and onPostExecute turns that word into UI changes on the main
     * thread.
     */
    private class AsyncLogin extends AsyncTask<String, String, String> {
        /**
         * Set in doInBackground and disconnected in its finally block.
         */
        HttpURLConnection urlConnection;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pdLoading.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                // A malformed address ends the task with "exception" before any connection is
                // opened.
                url = new URL(ServerAddress.of(IP));
            }
            catch (MalformedURLException e) {
                e.printStackTrace();
                return "exception";
            }

            try {
                // put info in a Hashmap in a key-value kind of way
                Map<String, String> detailsMap = new LinkedHashMap<>();
                // LinkedHashMap keeps insertion order, so the body lists username, password and
                // grant_type in that order.
                detailsMap.put("username", args[1]);
                detailsMap.put("password", args[2]);
                detailsMap.put("grant_type", args[0]);

                // convert the map to a URL-encoded form string
                StringBuilder sbParams = new StringBuilder();
                // Example: username "a b" and password "p&q" give
                // username=a+b&password=p%26q&grant_type=password; the & is added only before the
                // second and later pairs.
                for (Map.Entry<String, String> entry : detailsMap.entrySet()) {
                    if (sbParams.length() != 0) {
                        sbParams.append('&');
                    }
                    sbParams.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                    sbParams.append('=');
                    sbParams.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                }

                // The finished form string is turned into UTF-8 bytes once, so exactly these bytes
                // are written as the request body.
                byte[] sbParamsByte = sbParams.toString().getBytes("UTF-8");

                // Connect to the IP specified and send the built string to the server
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                urlConnection.setConnectTimeout(CONNECTION_TIMEOUT);
                urlConnection.setReadTimeout(READ_TIMEOUT);
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                urlConnection.setRequestProperty("charset", "utf-8");
                urlConnection.setRequestMethod("POST");
                // Writing the body with doOutput set sends it with the POST; getResponseCode below
                // then waits for the reply, within the two 30-second timeouts.
                urlConnection.getOutputStream().write(sbParamsByte);

                // Any I/O failure, including a timeout, lands in the IOException handler and
                // returns "exception".
                int responseCode = urlConnection.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream responseStream = urlConnection.getInputStream();
                    BufferedReader responseStreamReader = new BufferedReader(new InputStreamReader(responseStream));

                    String line = "";
                    String response = "";
                    // Reads the body line by line and adds a newline after each one; JSONObject
                    // ignores that whitespace.
                    while ((line = responseStreamReader.readLine()) != null) {
                        response += line + "\n";
                    }

                    returnedJSON = new JSONObject(response);
                    // optString returns an empty string for a missing key, so a reply without
                    // access_token takes the else branch.
                    String accessCode = returnedJSON.optString("access_token");
                    String refreshToken = returnedJSON.optString("refresh_token");

                    // The tokens are saved here on the background thread; apply writes them to
                    // disk asynchronously.
                    if (!accessCode.equalsIgnoreCase("")) {
                        SharedPreferences currentLoginDetailsPrefs = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
                        SharedPreferences.Editor editor = currentLoginDetailsPrefs.edit();
                        editor.putString("ACCESS_TOKEN", accessCode);
                        editor.putString("REFRESH_TOKEN", refreshToken);
                        editor.apply();
                        return "success";
                    } else {
                        // A 200 reply without an access token clears both stored tokens and falls
                        // through to the return below, which yields "unsuccessful" because the
                        // code is not 400.
                        SharedPreferences currentLoginDetailsPrefs = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
                        SharedPreferences.Editor editor = currentLoginDetailsPrefs.edit();
                        editor.putString("ACCESS_TOKEN", "");
                        editor.putString("REFRESH_TOKEN", "");
                        editor.apply();
                    }
                }

                // the server refuses a wrong username or password with 400 Bad Request
                return responseCode == HttpURLConnection.HTTP_BAD_REQUEST ? "error" : "unsuccessful";

            } catch (IOException e) {
                e.printStackTrace();
                return "exception";
            } catch (JSONException e) {
                // A reply body that does not parse as JSON also returns "exception", so
                // onPostExecute shows the server-difficulty toast.
                e.printStackTrace();
                return "exception";
            } finally {
                urlConnection.disconnect();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // result contains the string value of what is returned in doInBackground()

            pdLoading.setVisibility(View.GONE);

            // Saves USER_NAME, REMEMBER_ME and LOGIN_STATE as true; together with a non-empty
            // PASSWORD, these make the next onCreate sign in automatically.
            if (result.equalsIgnoreCase("success"))
            {
                SharedPreferences currentLoginDetailsPrefs = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
                Boolean rememberMeBoolean = mRememberMeCheckbox.isChecked();
                SharedPreferences.Editor editor = currentLoginDetailsPrefs.edit();
                editor.putBoolean("REMEMBER_ME", rememberMeBoolean);
                editor.putString("USER_NAME", mEmailView.getText().toString());
                // the password is kept only for a user who asked to be remembered
                editor.putString("PASSWORD", rememberMeBoolean ? mPasswordView.getText().toString() : "");
                editor.putBoolean("LOGIN_STATE", true);
                editor.apply();

                // HomeActivity is started without finishing this activity, so this one stays on
                // the back stack.
                Intent i = new Intent(SplashAndLoginActivity.this, HomeActivity.class);
                startActivity(i);
            }
            else if (result.equalsIgnoreCase("error")) {
                mEmailLayout.setVisibility(View.VISIBLE);
                mPasswordLayout.setVisibility(View.VISIBLE);
                mSignInButton.setVisibility(View.VISIBLE);
                mRememberMeCheckbox.setVisibility(View.VISIBLE);
                forgotPasswordButton.setVisibility(View.VISIBLE);

                mPasswordView.setError(getString(R.string.error_incorrect_username_password));
                mEmailView.setError(getString(R.string.error_incorrect_username_password));

                mPasswordView.requestFocus();
            }
            else if (result.equalsIgnoreCase("exception") || result.equalsIgnoreCase("unsuccessful")) {
                mEmailLayout.setVisibility(View.VISIBLE);
                mPasswordLayout.setVisibility(View.VISIBLE);
                mSignInButton.setVisibility(View.VISIBLE);
                mRememberMeCheckbox.setVisibility(View.VISIBLE);
                forgotPasswordButton.setVisibility(View.VISIBLE);

                Toast.makeText(SplashAndLoginActivity.this, "Sorry, experiencing difficulty connecting to the server.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
