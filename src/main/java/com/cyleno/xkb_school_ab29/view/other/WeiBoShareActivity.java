/*
 * Activity that only runs the inherited onCreate and sets no layout or logic of its own.
 */
package com.cyleno.xkb_school_ab29.view.other;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class WeiBoShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
