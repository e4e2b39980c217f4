/*
 * Serves as a base Fragment that records the host context and screen size on attach, then uses
 * them to choose an image size and build image addresses. It also toggles the loading and retry
 * panels inside the view field, reads the previous_data argument, and opens MainActivity carrying
 * data extras. mContext and the size fields are set only in onAttach, so the image helpers need
 * the fragment to be attached first. The panel helpers do nothing until a subclass assigns view.
 */
package com.taldario.natural_remedies;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.taldario.structs.DataMessageStruct;
import com.taldario.structs.DataMessageStructList;

import java.util.ArrayList;

public class _MainTemplate extends Fragment {
    /**
     * The inflated root that the panel helpers search. While it is null, those helpers return
     * without doing anything.
     */
    public View view = null;

    public Boolean has_main_class_initialized = false;
    public Boolean has_view_initialized = false;
    public Boolean has_initialized = false;
    public String previous_data = "";
    public DataMessageStruct data_obj = null;

    public void initialize(){

    }

    public Context mContext;
    public Activity mActivity;

    /**
     * These values stay 0 if onAttach sees a context that is not an Activity. With realWidth at 0,
     * the size logic treats the screen as small.
     */
    public float dpWidth, dpHeight;
    public float realWidth, realHeight;
    public float density;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
        if (context instanceof Activity) {
            // Metrics are read only when the context is an Activity, because a window manager is
            // reached only through the host activity.
            mActivity=(Activity) context;
            Display display = requireActivity().getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            // Density converts pixels to dp. For example, a 1080 px wide screen with density 2.75
            // gives a dpWidth of about 392.7, while realWidth stays 1080.
            density = mContext.getResources().getDisplayMetrics().density;
            dpWidth = outMetrics.widthPixels / density;
            dpHeight = outMetrics.heightPixels / density;
            realWidth = outMetrics.widthPixels;
            realHeight = outMetrics.heightPixels;
        }
    }

    /**
     * Reads the fragment arguments first and only then marks the view as initialized, so
     * previous_data is already set once the flag is true.
     */
    public void on_create_view(){
        get_action_parameters();
        has_view_initialized = true;
    }

    public String getImageTypeFromS3(String etichetta, String immagine, Boolean adapt_to_screen){
        // The preferences are opened with mContext, so calling this before onAttach has set it
        // will not work.
        SharedPreferences data_to_use = PreferenceManager.getDefaultSharedPreferences(mContext);
        int image_mode = data_to_use.getInt("image_bandwidth", 0);

        // Any non-zero image_bandwidth setting forces the small image and skips all screen checks.
        if (image_mode != 0){
            return "https://media.example/" + etichetta + "_small.jpg";
        }

        if (adapt_to_screen) {
            // The medium check runs before the big check, so each image steps down one size only.
            // Checking big first would turn big into medium and then medium into small.
            if (realWidth < 500) {
                if (immagine.equals("medium"))
                    immagine = "small";
                if (immagine.equals("big"))
                    immagine = "medium";
            }

            // A big image still present becomes medium when realWidth is closer to 500 than to
            // 1000, which means below 750. For example, 720 gives 220 against 280 and becomes
            // medium, while 800 gives 300 against 200 and stays big. A width of exactly 750 is a
            // tie and keeps big.
            if (immagine.trim().equals("big") && Math.abs(500 - realWidth) < Math.abs(1000 - realWidth))
                immagine = "medium";
        }

        return "https://media.example/" + etichetta + "_" + immagine + ".jpg";
    }

    /**
     * Applies the same selection rules as getImageTypeFromS3 but returns only the size name
     * instead of a full address. The name is returned unchanged when adapt_to_screen is false.
     */
    public String getImageTypeFromS3_v2(String immagine, Boolean adapt_to_screen){
        SharedPreferences data_to_use = PreferenceManager.getDefaultSharedPreferences(mContext);
        int image_mode = data_to_use.getInt("image_bandwidth", 0);

        if (image_mode != 0){
            return "small";
        }

        if (adapt_to_screen) {

            if (realWidth < 500) {
                if (immagine.equals("medium"))
                    immagine = "small";
                if (immagine.equals("big"))
                    immagine = "medium";
            }

            // trim() lets a big value with surrounding spaces also step down. The earlier checks
            // compare without trimming, so a padded value is not caught there.
            if (immagine.trim().equals("big") && Math.abs(500 - realWidth) < Math.abs(1000 - realWidth))
                return "medium";
        }

        return immagine;
    }

    public void hideLoadingElement(){
        // A missing id (findViewById returns null) or a view of the wrong type throws inside this
        // block. The exception is caught and ignored, so the panel is simply left as it was.
        try {
            if (view != null) {
                RelativeLayout card_loading = view.findViewById(R.id.loading_panel);
                card_loading.setVisibility(View.GONE);
            }
        }
        catch (Exception ex){
        }
    }

    public void hideProblemElement() {
        try {
            if (view != null) {
                CardView card_problema = view.findViewById(R.id.card_riprova);
                card_problema.setVisibility(View.GONE);
            }
        } catch (Exception ex){
        }
    }

    public void showLoadingElement(){
        try {
            if (view != null) {
                RelativeLayout card_loading = view.findViewById(R.id.loading_panel);
                card_loading.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex){
        }
    }

    public void showProblemElement(View.OnClickListener onclick_action) {
        try {
            if (view != null) {
                CardView card_problema = view.findViewById(R.id.card_riprova);
                // The zoom animation starts on the card before the card is made visible, so the
                // card appears already animating.
                Animation animationZoom = AnimationUtils.loadAnimation(view.getContext(), R.anim.zoom);
                card_problema.startAnimation(animationZoom);
                card_problema.setVisibility(View.VISIBLE);

                Button retry_button = card_problema.findViewById(R.id.riprova);
                // Each call replaces the retry button's listener with the one passed in. The most
                // recent caller decides what a retry does.
                retry_button.setOnClickListener(onclick_action);
            }
        } catch (Exception ex){
        }
    }

    public void open_activity(DataMessageStruct new_data){
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // The data is stored under data_obj, so MainActivity must read it back under the same key.
        intent.putExtra("data_obj", new_data);
        startActivity(intent);
    }

    public void open_activity(ArrayList<DataMessageStructList> selected_item, DataMessageStruct current_data) {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("data_obj", current_data);
        // The list goes under data_as_list, next to the current data_obj, so the receiving
        // activity gets both values together.
        intent.putParcelableArrayListExtra("data_as_list", selected_item);
        startActivity(intent);
    }

    public void get_action_parameters(){
        Bundle bundle = this.getArguments();

        if (bundle != null) {
            // When there is no arguments bundle, or it has no previous_data key, the field keeps
            // its initial value.
            previous_data = bundle.getString("previous_data", "");
        }
    }

}
