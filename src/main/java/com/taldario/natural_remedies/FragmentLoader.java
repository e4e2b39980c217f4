/*
 * Activity that only inflates the activity_fragment_loader layout, with no logic of its own beyond
 * the standard creation step.
 */
package com.taldario.natural_remedies;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class FragmentLoader extends AppCompatActivity {
    public static final int $stable = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_loader);
    }
}
