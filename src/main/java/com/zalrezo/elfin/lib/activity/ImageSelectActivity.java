package com.zalrezo.elfin.lib.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zalrezo.elfin.lib.fragment.ImageSelectFragment;

/**
 * Shows the image picker; start it for result to get the chosen paths.
 */
public class ImageSelectActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the fragment manager restores the picker itself; adding it again would
        // stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ImageSelectFragment()).commit();
        }
    }
}
