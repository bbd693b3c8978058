/*
 * Provides a screen whose floating action button opens StepperActivity to begin a new sale,
 * leaving this screen beneath it.
 */
package com.example.camtoolandroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class SalesActivity extends Activity {

    private FloatingActionButton newSaleFloatingActionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales);
        newSaleFloatingActionButton = findViewById(R.id.new_sale_fab_sales_activity);
        newSaleFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are added, so StepperActivity receives no data from this screen.
                Intent intent = new Intent(SalesActivity.this, StepperActivity.class);
                startActivity(intent);
            }
        });
    }
}
