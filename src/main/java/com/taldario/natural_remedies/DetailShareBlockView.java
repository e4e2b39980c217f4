/*
 * Shows a row of three share buttons, inflated from a layout and kept hidden until refresh runs.
 * refresh reads a global switch and one switch per network from the shared global configuration. A
 * button shows only when its switch is on and the matching flag in _AppShared equals 1. The block
 * is visible only when the global switch is on and at least one button shows.
 */
package com.taldario.natural_remedies;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class DetailShareBlockView extends RelativeLayout {


    private TypedArray attrArray = null;


    private DetailShareBlockViewSingleButton facebook = null;
    private DetailShareBlockViewSingleButton whatsapp = null;
    private DetailShareBlockViewSingleButton pinterest = null;


    public DetailShareBlockView(Context context) {
        super(context);
        init();
    }

    public DetailShareBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try
        {

            // If obtaining the attributes throws, attrArray stays null and init skips the recycle.
            attrArray = context.getTheme().obtainStyledAttributes(
                    attrs, R.styleable.DetailShareBlockView, 0, 0);
        }
        catch (Exception ignored)
        {

        }
        init();
    }

    public DetailShareBlockView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        try
        {

            attrArray = context.getTheme().obtainStyledAttributes(attrs,
                    R.styleable.DetailShareBlockView, 0, 0);
        }
        catch (Exception ignored)
        {

        }
        init();
    }


    private void init()
    {
        if (attrArray != null)
        {
            // Recycling returns the TypedArray to the framework pool, so it must not be read after
            // this.
            attrArray.recycle();
        }

        //first of all , hide the view
        setVisibility(GONE);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating without a parent leaves the root's layout params unset, so addView supplies
        // MATCH_PARENT for both dimensions.
        View view = inflater.inflate(R.layout.detailshareblockview_layout, null);

        addView(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        //set the 3 buttons view
        facebook = view.findViewById(R.id.facebook);
        // refresh uses these fields without a null check, so the layout must contain all three
        // ids.
        whatsapp = view.findViewById(R.id.whatsapp);
        pinterest = view.findViewById(R.id.pinterest);



    }

    public void refresh()
    {

        Boolean Global = false;
        Boolean Facebook = true;
        Boolean Whatsapp = true;
        Boolean Pinterest = true;

        // If reading the configuration throws partway, switches assigned before the failure keep
        // their new values and the rest keep the defaults above.
        try {
            _AppSharedGlobalConfigStruct globalConfig = _AppShared.getInstance().globalConfig;
            if (globalConfig == null) {
                // Default values to use if configuration is null
                Global = false;
                Facebook = true;
                Whatsapp = true;
                Pinterest = true;
            } else {
                Global = globalConfig.detailSharer_android;
                Facebook = globalConfig.detailSharer_android_facebook;
                Whatsapp = globalConfig.detailSharer_android_whatsapp;
                Pinterest = globalConfig.detailSharer_android_pinterest;
            }
        } catch (Exception ignored) {
        }

        //if global off not allowed to show anything
        if (!Global)
        {
            // Only the container is hidden here; the buttons keep the visibility set by any
            // earlier refresh.
            setVisibility(GONE);
            return;
        }

        // Example: with the global switch on, the facebook flag at 1 with its switch on, and the
        // other two flags at 0, only facebook shows and this becomes true.
        boolean abilitato = false;

        //check to se if the sub app decide to activate one ore more
        if (_AppShared.getInstance().facebook == 1 && Facebook)
        {
            facebook.setVisibility(View.VISIBLE);
            abilitato = true;
        }
        else
        {
            facebook.setVisibility(View.GONE);
        }


        if (_AppShared.getInstance().whatsapp == 1 && Whatsapp)
        {
            whatsapp.setVisibility(View.VISIBLE);
            abilitato = true;
        }
        else
        {
            whatsapp.setVisibility(View.GONE);
        }

        if (_AppShared.getInstance().pinterest == 1 && Pinterest)
        {
            pinterest.setVisibility(View.VISIBLE);
            abilitato = true;
        }
        else
        {
            pinterest.setVisibility(View.GONE);
        }

        // Visibility follows whether any button is enabled. Hiding also happens at the start of
        // init and through the global switch.
        if (abilitato)
        {
            setVisibility(View.VISIBLE);
        }
        else
        {
            setVisibility(View.GONE);
        }
    }
}
