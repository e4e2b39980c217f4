/*
 * Feeds a RecyclerView for the video blog home screen. Position 0 is a gallery row, and each later
 * position is one category from dataBlock, so the count is the category list size plus one. The
 * gallery row wraps a Fragment_VideoBlog_V2_Home_Adapter_Gallery, whose pager gets a new
 * Fragment_VideoBlog_V2_Home_Adapter_Gallery_Adapter built from the same dataBlock on every bind.
 * Category rows show a title, a description and a circle-cropped image, and a tap starts
 * MainActivity with a DataMessageStruct naming that category. dataBlock must be set, and the owner
 * must refresh the adapter, before any row appears.
 */
package com.taldario.natural_remedies;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taldario.structs.DataMessageStruct;

/*

#
# Video Blog Home, category list adapter
# The first row holds the gallery, the other rows the categories
#

*/
public class Fragment_VideoBlog_V2_Home_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private Activity mActivity;
    /**
     * Shared by both row kinds; while it or its category list is null, the list shows no rows.
     */
    public Fragment_VideoBlog_V2_Home_Struct dataBlock = null;
    public int open_random = 0;

    /**
     * Holds the pager adapter made by the latest gallery bind; each bind replaces it.
     */
    private Fragment_VideoBlog_V2_Home_Adapter_Gallery_Adapter adapter = null;

    // Init
    public Fragment_VideoBlog_V2_Home_Adapter(Activity activity, Context context) {
        mContext = context;
        mActivity = (Activity)activity;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // View type 1 gets the gallery layout and type 2 the category layout; any other value
        // falls through to the spacer layout.
        if (viewType == 1)
        {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_videoblog_v2_home_single_row_gallery, parent, false);
            return new SelectionHolder(v);
        }
        if (viewType == 2)
        {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_videoblog_v2_home_single_row_category, parent, false);
            return new CategoryHolder(v);
        }

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_videoblog_v2_home_single_row_spacer, parent, false);
        return new SpacerHolder(v  );
    }

    @Override
    public int getItemCount() {
        try {
            // A null category list throws here, and the catch reports zero rows rather than
            // letting the RecyclerView fail. Example: 4 categories give 5 rows.
            if (dataBlock != null) {
                return dataBlock.category.size() + 1; // category + gallery part
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {

        // Row 0 is the gallery and every other row is a category, which is why category lookups
        // subtract one from the position.
        if (position == 0) return 1;
        return 2;
    }

    /* ViewHolder for each item row */
    public static class CategoryHolder extends RecyclerView.ViewHolder {

        TextView title,desc;
        ImageView image;

        public CategoryHolder(@NonNull View itemView) {

            super(itemView);
            title = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.image);
            desc = itemView.findViewById(R.id.desc);
        }
    }

    /* ViewHolder for each item row Gallery */
    public static class SelectionHolder extends RecyclerView.ViewHolder {

        Fragment_VideoBlog_V2_Home_Adapter_Gallery gallery;
        RelativeLayout indicatorView, container;

        public SelectionHolder(@NonNull View itemView) {

            super(itemView);

            Context mContext = itemView.getContext();

            gallery = itemView.findViewById(R.id.gallery);
            indicatorView = itemView.findViewById(R.id.indicatorView);
            container = itemView.findViewById(R.id.container);

            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float density = mContext.getResources().getDisplayMetrics().density;
            int widthPx = outMetrics.widthPixels;
            int heightPx = outMetrics.heightPixels;

            // Sizes the gallery box from the screen. Width is 90% of the screen width capped at
            // 600dp. Height is 35% of the screen height capped at 370dp and then raised to at
            // least 270dp, so the floor wins on short screens. Example at density 2 on a 720x1280
            // screen: width 648 px (cap 1200), height 448 px raised to 540 px.
            float MaxImageWidth = 600.f * density;
            float MaxImageHeight = 370 * density;

            float targetWidth = (90.f * widthPx) / 100.f;
            float targetHeight = (35.f * heightPx) / 100.f;

            if (targetWidth > MaxImageWidth) {
                targetWidth = MaxImageWidth;
            }
            if (targetHeight > MaxImageHeight) {
                targetHeight = MaxImageHeight;
            }

            if (targetHeight < 270* density) {
                targetHeight = 270* density;
            }

            ViewGroup.LayoutParams params = container.getLayoutParams();
            params.width = (int)targetWidth;
            params.height = (int)targetHeight;
            container.setLayoutParams(params);

            // Runs once per holder, so the pager and its page-change listener exist before any
            // bind calls resetAdapter on this gallery.
            gallery.initialize(mContext, indicatorView);

        }
    }

    public static class SpacerHolder extends RecyclerView.ViewHolder {

        public SpacerHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        try {

            // Gallery
            if (holder instanceof SelectionHolder) {
                SelectionHolder h = (SelectionHolder) holder;
                // A new pager adapter is created on every bind, so the gallery reflects the
                // current dataBlock; resetAdapter also moves the pager back to its first page.
                adapter = new Fragment_VideoBlog_V2_Home_Adapter_Gallery_Adapter(mActivity, mContext, dataBlock);
                h.gallery.resetAdapter(dataBlock, adapter);
            }

            // Category
            if (holder instanceof CategoryHolder) {
                CategoryHolder h = (CategoryHolder) holder;
                // Binding position 1 maps to category index 0 because row 0 holds the gallery. Any
                // exception while binding, such as a bad index, is swallowed and leaves the row's
                // previous content.
                final Fragment_VideoBlog_V2_Home_Struct_Category item = dataBlock.category.get(holder.getBindingAdapterPosition()-1);

                h.title.setText(item.title);
                h.desc.setText(item.desc);

                // Image load failures are caught here, so the title and description already set,
                // and the click listener below, still apply.
                try {
                    Glide.with(mContext)
                            .load(item.image)
                            .circleCrop()
                            .into(h.image);
                } catch (Exception e) {}

                // The position is read again at click time rather than captured now, so a row that
                // moved opens the category it currently shows.
                holder.itemView.setOnClickListener(view -> onCategoryClicked((CategoryHolder) holder, view));
            }

        }
        catch (Exception e) {
        }

    }

    private void onCategoryClicked(RecyclerView.ViewHolder holder, View view) {

        // Uses the same minus-one mapping as binding: position 3 opens category index 2.
        final Fragment_VideoBlog_V2_Home_Struct_Category item = dataBlock.category.get(holder.getBindingAdapterPosition()-1);

        try {
            // Tells MainActivity which category list to open. type marks a video blog category,
            // subType and open_rif both carry the category rif, open_title carries its title, and
            // back is set to "true".
            DataMessageStruct data_obj = new DataMessageStruct();
            data_obj.data_map.put("back", "true");
            data_obj.data_map.put("type", "video_blog_cat");
            data_obj.data_map.put("subType", item.rif);
            data_obj.data_map.put("open_rif", item.rif);
            data_obj.data_map.put("open_title", item.title);

            // Started from mContext, not mActivity; any failure while building or starting the
            // intent is swallowed and the tap does nothing.
            Intent launchDetails = new Intent(mContext, MainActivity.class);
            launchDetails.putExtra("data_obj", data_obj);
            mContext.startActivity(launchDetails);
        }
        catch (Exception e2) {
        }
    }
}
