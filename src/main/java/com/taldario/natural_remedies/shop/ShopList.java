/*
 * Activity that only inflates the activity_shop_api layout; it loads no data and handles no menu
 * items or callbacks.
 */
package com.taldario.natural_remedies.shop;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.taldario.natural_remedies.R;

public class ShopList extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_api);
    }
}
