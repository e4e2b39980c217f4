/*
 * Draws one round-cornered share button and posts a share message on the EventBus when tapped.
 * init reads the DetailShareBlockView styleable by position and builds a GradientDrawable
 * background from the colour and radius. It then adds an ImageView inset by the border width and
 * loads the named drawable into it with Glide. A click plays a short fade and posts "@share/" plus
 * the type attribute.
 */
package com.taldario.natural_remedies;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.taldario.structs._SharedDataStructMsg;

import org.greenrobot.eventbus.EventBus;

public class DetailShareBlockViewSingleButton extends RelativeLayout {

    private TypedArray attrArray = null;

    String type = "";

    public DetailShareBlockViewSingleButton(Context context) {
        super(context);
        init();
    }

    public DetailShareBlockViewSingleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        try
        {

            attrArray = context.getTheme().obtainStyledAttributes(
                    attrs, R.styleable.DetailShareBlockView, 0, 0);
        }
        catch (Exception ignored)
        {

        }
        init();
    }

    public DetailShareBlockViewSingleButton(Context context, AttributeSet attrs,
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


        //DEFAULT VALUE
        int cornerColor = Color.parseColor("#000000");
        float cornerRadius = 0;
        int bordo = 0;
        String icondID = "";

        // Reads positions 0 (colour), 3 (radius), 1 (border) and 2 (drawable name). With the
        // one-argument constructor attrArray is null, so the first read throws and all defaults
        // stay. A failure partway keeps the values already read.
        try
        {
            cornerColor = attrArray.getColor(0, Color.parseColor("#000000"));
            cornerRadius = attrArray.getDimension(3, 0);
            bordo = Math.round(attrArray.getDimension(1, 0));
            icondID = attrArray.getString(2);
        }
        catch (Exception ignored)
        {

        }

        try {
            // This read has its own try, so it still runs when an earlier read fails. If the
            // attribute is absent, getString returns null and a click posts "@share/null".
            type = attrArray.getString(4);
        }
        catch (Exception ignored)
        {

        }

        if (attrArray != null) {
            attrArray.recycle();
            attrArray = null;
        }

        //ROUND BORDER
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(cornerRadius);
        shape.setColor(cornerColor);
        setBackground(shape);

        //add image
        ImageView imageView = new ImageView(getContext());
        LayoutParams imageParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageParam.addRule(CENTER_IN_PARENT);
        // The rounded border width becomes the margin on all four sides, so the background frames
        // the image.
        imageParam.setMargins(bordo, bordo, bordo, bordo);
        addView(imageView, imageParam);

        //LOAD IMAGES USING GLIDE
        if (icondID != null && !icondID.trim().equals("")) {
            try {
                int resID = getContext().getResources().getIdentifier(icondID, "drawable", getContext().getPackageName());
                Glide
                        .with(imageView.getContext())
                        .load(resID)
                        .centerInside()
                        .into(imageView)
                ;
            }
            catch (Exception ignored)
            {

            }
        }

        setOnClickListener(v -> shareWithAnimation(v));


    }

    private void shareWithAnimation(View view) {

        // The repeat count ends at 1 in REVERSE mode, so the view fades to half opacity over 100
        // ms and back over another 100 ms.
        Animation animation = new AlphaAnimation(1, 0.5f);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setDuration(100);
        animation.setRepeatCount(1);
        view.startAnimation(animation);

        // Posted at once, without waiting for the fade to finish.
        EventBus.getDefault().post(new _SharedDataStructMsg("@share/"+type));
    }
}
