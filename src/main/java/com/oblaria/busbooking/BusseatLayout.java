/*
 * Activity that only inflates and shows the bus seat layout screen, with no other logic.
 */
package com.oblaria.busbooking;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BusseatLayout extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_busseat_layout);
    }
}
