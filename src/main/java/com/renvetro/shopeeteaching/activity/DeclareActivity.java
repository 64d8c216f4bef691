/*
 * Shows the static activity_declare layout. Its back button is the only control wired up, and it
 * closes the screen with any shared-element transition.
 */
package com.renvetro.shopeeteaching.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.renvetro.shopeeteaching.R;

public class DeclareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_declare);

        findViewById(R.id.iv_back).setOnClickListener(v -> supportFinishAfterTransition());
    }
}
