/*
 * Hosts the chooser layout as a standalone activity that does nothing beyond inflating that layout
 * on creation.
 */
package com.taldario.relax;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class RelaxingMusicChooser extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.taldario.natural_remedies.R.layout.activity_relaxing_music_chooser);
    }
}
