/*
 * Custom RelativeLayout that hosts a ViewPager of gallery pages, plus a row of indicator dots and
 * a title that live in a separate indicator view. initialize must run first: it creates and adds
 * the pager, finds the dot container and the title in the given view, styles the title and hooks
 * page changes to selectIndicator. resetAdapter then installs the data and a pager adapter and
 * rebuilds one dot per post. When a page is selected, its dot is highlighted and the title shows
 * that post's title.
 */
package com.taldario.natural_remedies;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/*

#
# Video Blog Home
#
*/
public class Fragment_VideoBlog_V2_Home_Adapter_Gallery extends RelativeLayout {

    private Context mContext;
    private ViewPager viewPager = null;
    private LinearLayout indicatorBalls;
    private RelativeLayout indicatorView;
    private TextView title;
    /**
     * Dots are kept in post order, so index i here matches pager page i and dataBlock.posts entry
     * i.
     */
    private ArrayList<RelativeLayout> list_indicator = new ArrayList<RelativeLayout>();
    private Long last_updated = Long.valueOf(0);
    private Float density = Float.valueOf(0);
    private View contentAreaSize;

    /**
     * Set by resetAdapter. While it is null, SetupIndicator builds no dots and selectIndicator
     * leaves the title unchanged.
     */
    public Fragment_VideoBlog_V2_Home_Struct dataBlock = null;

    // Constructor - to init the variable within the class
    public Fragment_VideoBlog_V2_Home_Adapter_Gallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    // SetupIndicator
    public void SetupIndicator()
    {
        try {

            float scale = getResources().getDisplayMetrics().density;

            // Clears the old dots first so that a repeated resetAdapter does not add a second row
            // of dots.
            indicatorBalls.removeAllViews();
            list_indicator.clear();

            for (int i = 0; i < dataBlock.posts.size(); i++)
            {
                RelativeLayout v = new RelativeLayout(mContext);
                // Each dot is a 10dp square with 3dp margins on every side. At density 2.5 that is
                // 25 px, with margins of 7 px because the int cast truncates 7.5.
                int sizeW = (int)(3.f * scale);
                int sizeH = (int)(3.f * scale);
                int sizeIndicator = (int)(10.f * scale);

                LinearLayout.LayoutParams infoLp = new LinearLayout.LayoutParams(sizeIndicator, sizeIndicator);
                infoLp.setMargins(sizeW,sizeH,sizeW,sizeH);
                indicatorBalls.addView(v, infoLp);
                list_indicator.add(v);
            }

            // Any failure in the loop, such as a null posts list, is swallowed and leaves the dot
            // row as it was after the clear.
            viewPager.setCurrentItem(0);
            selectIndicator(0);
        }
        catch (Exception e) {
        }
    }

    // Initialize the data
    public void initialize(Context context, RelativeLayout _indicatorView)
    {
        indicatorView = _indicatorView;

        mContext = context;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        density = mContext.getResources().getDisplayMetrics().density;

        // The pager is built in code rather than inflated and fills the whole layout.
        viewPager = new ViewPager(mContext);
        RelativeLayout.LayoutParams mLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(viewPager,mLp);

        indicatorBalls = indicatorView.findViewById(R.id.indicatorBalls);
        title = indicatorView.findViewById(R.id.title);

        try {
            // If the font asset cannot be loaded, the title keeps its default typeface; the text
            // size below is set either way.
            Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(),"fonts/LondonBetween.ttf");
            title.setTypeface(typeFace);
        } catch (Exception e) {
        }
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);

        contentAreaSize = indicatorView.findViewById(R.id.contentAreaSize);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the final selected page drives the dots and title; scroll progress and
                // scroll state changes are ignored.
                selectIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    // Update the Adapter
    public void resetAdapter(Fragment_VideoBlog_V2_Home_Struct dataBlock, Fragment_VideoBlog_V2_Home_Adapter_Gallery_Adapter adp) {
        try {
            this.dataBlock = dataBlock;
            // The adapter is installed before the dots are rebuilt; afterwards both the pager and
            // the dots are set to the first page.
            viewPager.setAdapter(adp);
            SetupIndicator();

            viewPager.setCurrentItem(0);
            selectIndicator(0);
        }
        catch (Exception e)
        {
        }
    }

    // Select Indicator
    public void selectIndicator(int whatOne) {

        try {
            try {
                // Resets every dot to idle first, so only the chosen dot stays highlighted. An
                // index with no dot throws and skips the highlight and animation, but the inner
                // catch still lets the title update run.
                for (int i = 0; i < list_indicator.size(); i++) {
                    try {
                        list_indicator.get(i).setBackgroundResource(R.drawable.indicator_state_idle);
                    } catch (Exception e) {
                    }
                }
                list_indicator.get(whatOne).setBackgroundResource(R.drawable.indicator_state_selected);
                Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.zoom_bounce);
                list_indicator.get(whatOne).startAnimation(anim);
            } catch (Exception e) {
            }

            try {
                // The title comes from the post at the same index; an out-of-range index or
                // missing data leaves the previous title.
                title.setText(dataBlock.posts.get(whatOne).title);
            } catch (Exception e) {
            }
        }
        catch (Exception e) {
        }
    }
}
