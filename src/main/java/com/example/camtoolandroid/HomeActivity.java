/*
 * Shows the main menu, whose buttons open the sales screen, open the jobs screen or log the user
 * out. Logout marks the session as logged out in SHARED_PREFS, wipes the whole store unless
 * remember-me is set, and then starts the splash and login screen in a fresh task.
 */
package com.example.camtoolandroid;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Main menu: it opens the sales and jobs screens and handles logout.
 */
public class HomeActivity extends Activity {

    private Button salesButton, jobsButton, logoutButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        salesButton = findViewById(R.id.sales_button_home_activity);
        salesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, SalesActivity.class);
                startActivity(intent);
            }
        });

        jobsButton = findViewById(R.id.jobs_button_home_activity);
        jobsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, JobsActivity.class);
                startActivity(intent);
            }
        });

        logoutButton = findViewById(R.id.logout_button_home_activity);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, SplashAndLoginActivity.class);
                // These flags start the login screen in a new task and clear the current one, so
                // the back button cannot return to this menu.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                SharedPreferences sharedPreferences = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("LOGIN_STATE", false);
                // commit() writes synchronously, so the logged-out state is stored before the
                // login screen starts.
                editor.commit();

                // Wipe all stored data unless the user chose to be remembered
                Boolean rememberMe = sharedPreferences.getBoolean("REMEMBER_ME", false);
                // REMEMBER_ME defaults to false, so a store without it is wiped; clearing removes
                // every key, including the LOGIN_STATE just written and any saved cart values.
                if (!rememberMe) {
                    SharedPreferences.Editor editor2 = sharedPreferences.edit();
                    editor2.clear();
                    editor2.commit();
                }
                startActivity(intent);
            }
        });
    }


}
