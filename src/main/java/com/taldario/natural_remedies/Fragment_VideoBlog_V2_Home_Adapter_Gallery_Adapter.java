/*
 * ViewPager adapter for the home gallery. It makes one page per post in the dataBlock it was built
 * with, and each page is an image loaded through Glide from a URL chosen by getImageAsBest.
 * Tapping a page builds a list of every post plus the tapped index, and hands the launch of
 * MainActivity to Interstitial as a callback. The data block is fixed at construction, so new data
 * needs a new adapter.
 */
package com.taldario.natural_remedies;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.taldario.natural_remedies.common.Interstitial;
import com.taldario.structs.DataMessageStruct;
import com.taldario.structs.DataMessageStructList;

import java.util.ArrayList;

/*

#
# Video Blog Home, main gallery
#
*/
public class Fragment_VideoBlog_V2_Home_Adapter_Gallery_Adapter extends PagerAdapter {

    private Context mContext;
    private Activity mActivity;
    private Fragment_VideoBlog_V2_Home_Struct dataBlock;
    private LayoutInflater mLayoutInflater;

    // Init
    public Fragment_VideoBlog_V2_Home_Adapter_Gallery_Adapter(Activity activity, Context context, Fragment_VideoBlog_V2_Home_Struct _data) {
        mContext = context;
        mActivity = (Activity)activity;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dataBlock = _data;
    }

    @Override
    public int getCount() {
        try {
            // A null dataBlock or posts list makes the pager empty instead of failing.
            return dataBlock.posts.size();
        }
        catch (Exception e) {
            return 0;
        }
    }
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // Inflated without attaching; the view is added to the container below and returned as its
        // own key object.
        View itemView = mLayoutInflater.inflate(R.layout.z_template_scrollgallery_single_view, container, false);

        try {

            ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
            imageView.setContentDescription(dataBlock.posts.get(position).title);
            // Asks for a 320x220 dp image, which getImageAsBest converts to pixels.
            String url = getImageAsBest(dataBlock.posts.get(position).image, 320.f, 220.f);
            try {
                Glide.with(imageView.getContext())
                        .load(url)
                        .centerCrop()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView);
            }
            catch (Exception e) {
            }

            // If anything above throws outside the inner Glide catch, the page is not added to the
            // container, yet the view is still returned as the page object.
            container.addView(itemView);
            imageView.setClickable(true);
            // The lambda captures this page's position, which becomes the open index in
            // onImageClicked.
            imageView.setOnClickListener(view -> onImageClicked(position, view));

        }
        catch (Exception e) {}

        return itemView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // An identity check is enough because instantiateItem returns the page view itself.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    // Build the image url fitting the bandwidth setting and the screen density
    public String getImageAsBest(String image, Float wsize, Float hsize) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        // A nonzero image_bandwidth preference selects a fixed small JPEG for the image name and
        // ignores the requested size; the default of 0 takes the sized path.
        if (prefs.getInt("image_bandwidth",0) != 0)
        {
            return "https://s3-eu-west-1.amazonaws.com/app.natural.remedies/"+ image +"_small.jpg";
        }

        float density = mContext.getResources().getDisplayMetrics().density;

        // Calcoliamo la dimensione massima
        int size_w = (int) Math.ceil(wsize * density);
        int size_h = (int) Math.ceil(hsize * density);

        if (size_w > 1000) size_w = 1000;
        if (size_h > 1000) size_h = 1000;

        // The pixel size goes into the path as WIDTHxHEIGHT, and the result always ends in .webp.
        String res = "https://images.example/v1/natural_remedies/s3/app.natural.remedies/" + image +"_big.jpg/get/"+size_w+"x"+size_h;

        return res + ".webp";
    }

    /* Launch the detail */
    private void launchDetailActivity(DataMessageStruct data_obj, ArrayList<DataMessageStructList> arrayList) {
        try {
            // Failures to start the activity are swallowed, so the tap then has no visible effect.
            Intent launchDetails = new Intent(mContext, MainActivity.class);
            launchDetails.putExtra("data_obj", data_obj);
            launchDetails.putExtra("data_as_list", arrayList);
            mContext.startActivity(launchDetails);
        }
        catch (Exception e) {
        }
    }

    private void onImageClicked(int whatOne, View view) {
        // Open the post detail

        ArrayList<DataMessageStructList> arrayList = new ArrayList<DataMessageStructList>();
        // Every post goes into the list in order, so the detail screen receives the whole gallery
        // and uses open as an index into it.
        for (int ii = 0;ii<dataBlock.posts.size();ii++) {
            DataMessageStructList data = new DataMessageStructList(dataBlock.posts.get(ii).rif, dataBlock.posts.get(ii).type,dataBlock.posts.get(ii).language,dataBlock.posts.get(ii).title);
            arrayList.add(data);
        }
        final DataMessageStruct data_obj = new DataMessageStruct();
        data_obj.data_map.put("back", "true");
        // open is the tapped page index as a string, for example "2" for the third post.
        data_obj.data_map.put("open", String.valueOf(whatOne));
        data_obj.data_map.put("type", "detailview");
        data_obj.data_map.put("hide_bg", "true");

        // The activity starts only when Interstitial runs the callback; the list and the message
        // are captured for that deferred call.
        Interstitial.getInstance().TriggerNewView(mActivity, false, false, () -> launchDetailActivity(data_obj, arrayList));
    }
}
