/*
 * Shows a swipeable pager of detail pages, one page per entry of the shared `list`, where each
 * page fetches its own detail and a set of similar items and drives the host's options menu. The
 * outer fragment copies the host's `data_as_list` into `list`, builds the pager adapter, marks
 * starred entries from the local database on a background thread, and can open at a requested
 * page. On each page selection it rebuilds the menu flags and menu listener through SetMenu, may
 * queue an interstitial, and logs a screen view. Each page is a static ArrayListFragment that
 * reaches the outer instance only through the static `this_class`, so that field must be set
 * before the pager creates any page. A full-screen overlay (`popup_image`) shows the large image,
 * with a circular reveal on Lollipop and later.
 */
package com.taldario.natural_remedies;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.taldario.structs.DetaiListStruct;
import com.taldario.structs.InterfaceMenuClicker;
import com.taldario.structs.ItemStruct;
import com.taldario.structs.SimilarStruct;
import com.taldario.structs.SingleDetailStruct;
import com.taldario.utilities.DataRequest;
import com.taldario.utilities.DownloadDataCacheContainer;
import com.taldario.utilities.ImageComplete;
import com.taldario.utilities.TrackingScrollView;
import com.taldario.utilities.dataRequestProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_Detail extends _MainTemplate {

    /**
     * Static handle to the last outer instance whose onCreateView ran. Every page reads `list`,
     * `main`, `mPager` and `mAdapter` through it, so pages always act on whichever instance set it
     * most recently.
     */
    public static Fragment_Detail this_class = null;

    ViewPager mPager;
    MyAdapter mAdapter;

    /**
     * Backs the pager: getCount returns its size and each page reads its entry by index.
     * process_previous_data fills it, similar-item taps insert into it, and pages and menu actions
     * edit entries in place (title, rif, type, link fields, is_starred).
     */
    public ArrayList<DetaiListStruct> list = new ArrayList<>();

    public String data = "";
    public Boolean isPremium = true;

    /**
     * hasRotate is true after a restore, because onSaveInstanceState always writes true.
     * onPageSelected skips the interstitial once while it is true and then clears it.
     * hasRotateOnStart keeps the restored value so that onStart can skip its first-start
     * interstitial.
     */
    public Boolean hasRotate = false;
    public Boolean hasRotateOnStart = false;

    /**
     * Overlay and its image view, looked up in onCreateView. show loads the large image into
     * `p_image` and hide clears it again.
     */
    public RelativeLayout popup_image=null;
    public ImageView p_image=null;

    /**
     * Set by a similar-item tap right after it calls loadIntersitialRequest. The page selection
     * that the tap causes then calls loadIntersitialRequest again, finds the flag true, clears it
     * and skips, so one tap leads to one interstitial attempt instead of two.
     */
    public Boolean RequestInProgress = false;
    /**
     * When false, it suppresses the interstitial for the next page selection only; onPageSelected
     * sets it back to true afterwards.
     */
    public Boolean LoadIntReqCheck = true;

    /**
     * Ensures onStart attempts the startup interstitial only on this instance's first start.
     */
    private Boolean isLoaded = false;

    /**
     * Collapses the overlay with a circular clip that shrinks from the overlay's width to 0 over
     * 200 ms. Both paths end the same way: transparent background, no bitmap, not clickable,
     * visibility left VISIBLE.
     */
    private void hide(){
        final View myView = popup_image;

        // The centre comes from the layout bounds in the parent. For example, left 0 and right
        // 1080 give cx = 540.
        int cx = (myView.getLeft() + myView.getRight()) / 2;
        int cy = (myView.getTop() + myView.getBottom()) / 2;
        int finalRadius = myView.getWidth();
        //Simply use the Animator class for the clipping
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            // No circular reveal exists before Lollipop, so the reset is applied at once.
            myView.setVisibility(View.INVISIBLE);
            myView.setClickable(false);
            myView.setBackgroundColor(0);
            p_image.setImageBitmap(null);
            myView.setVisibility(View.VISIBLE);
        }else {

            Animator reveal = ViewAnimationUtils.createCircularReveal(myView, cx, cy, finalRadius, 0);
            reveal.setDuration(200);
            // The reset runs only when the animation ends, so the image stays visible while the
            // clip shrinks.
            reveal.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    myView.setVisibility(View.INVISIBLE);
                    myView.setClickable(false);
                    myView.setBackgroundColor(0);
                    p_image.setImageBitmap(null);
                    myView.setVisibility(View.VISIBLE);
                }
            });
            reveal.start();
        }
    }
    /**
     * Hides the overlay (GONE), then queues the large image with a completion handler. Only when
     * the image arrives does the overlay become visible, clickable and dimmed, then revealed, with
     * a tap calling hide. A null `main` shows nothing, and any exception is swallowed.
     */
    private void show(String s3_image){
        try{
            if(this_class.main!=null) {

                final View myView = popup_image;
                myView.setVisibility(View.GONE);

                ImageComplete handler = new ImageComplete() {
                    @Override
                    public void onImageGet() {

                        myView.setClickable(true);
                        int cx = (myView.getLeft() + myView.getRight()) / 2;
                        int cy = (myView.getTop() + myView.getBottom()) / 2;
                        // The reveal radius is the larger side. For 1080x1920 that is 1920, more
                        // than the centre-to-corner distance of about 1101, so the clip reaches
                        // the corners.
                        int finalRadius = Math.max(myView.getWidth(), myView.getHeight());
                        //Simply use the Animator class for the clipping
                        myView.setVisibility(View.VISIBLE);
                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                            // Semi-transparent black dim; on older versions it is applied without
                            // animation.
                            myView.setBackgroundColor(Color.parseColor("#BF000000"));
                        }else {
                            Animator reveal = ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, finalRadius);
                            reveal.setDuration(300);
                            myView.setBackgroundColor(Color.parseColor("#BF000000"));
                            reveal.start();
                        }

                        myView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                hide();
                            }
                        });
                    }
                };

                // The large image is requested resampled to the API's `dpWidth` wide by 350 high,
                // the same size fill_values uses for the page header.
                Map<String,String> image_param = new HashMap<String, String>();
                image_param.put("resample","ok");
                image_param.put("resample_w", String.valueOf(this_class.main.api.dpWidth));
                image_param.put("resample_h", "350");

                String pic_url = this_class.main.api.getImageTypeFromS3(s3_image, "big", true);
                this_class.main.api.imageloader.queueImageWithHandler(pic_url, p_image, image_param, handler);
            }
        }catch (Exception e){}
    }

    /**
     * One pager page. It reads its entry index `mNum` from its arguments, inflates one of two
     * layouts by entry type, and requests the detail. Both the detail reply and the similar-items
     * reply come back through get_data. All shared state is reached through `this_class`.
     */
    public static class ArrayListFragment extends Fragment implements dataRequestProtocol{
        public int mNum;
        public View view;
        public SingleDetailStruct detail = null;
        public ImageView image = null;
        public TextView title = null;
        public TextView what_title = null;
        public TextView what = null;
        public TextView come = null;
        public TextView come_title = null;

        public LinearLayout body;
        public AppCompatImageView image_video;

        public ArrayList<SimilarStruct> similar_content = new ArrayList<>();

        /**
         * Create a new instance of ArrayListFragment, providing "num"
         * as an argument.
         */
        static ArrayListFragment newInstance(int num) {
            ArrayListFragment f = new ArrayListFragment();

            // Supply num input as an argument.
            Bundle args = new Bundle();
            // The index lives in the arguments rather than only in a field, so a page that the
            // state adapter recreates still finds its entry.
            args.putInt("num", num);
            f.setArguments(args);

            return f;
        }

        public void update(){

        }

        /**
         * Hides the body and the retry card, shows the loading panel, and requests the detail for
         * this entry's rif, type and l. The reply comes back in get_data with rif "getDetail". The
         * retry button calls this method again.
         */
        public void GetDetail(){

            body.setVisibility(View.GONE);

            hideProblemElement();
            showLoadingElement();

            this_class.main.api.getDetail(this, this_class.list.get(mNum).rif, this_class.list.get(mNum).type,this_class.list.get(mNum).l);
        }

        /**
         * Below API 21 it opens the video's watch page through a view intent; otherwise it starts
         * VideoTrailer with the video id under "id_trailer". Failures, such as no activity being
         * able to handle the intent, are swallowed.
         */
        public void OpenVideoReq(){
            try {
                if (Build.VERSION.SDK_INT < 21) {

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + detail.video)));

                } else {
                    Intent appInfo = new Intent(getActivity(), VideoTrailer.class);

                    Bundle b = new Bundle();
                    b.putString("id_trailer", detail.video);
                    appInfo.putExtras(b);

                    startActivity(appInfo);
                }
            }catch (Exception e){}
        }
        /**
         * While the "youtubeSubscriber" preference is false, there is roughly a 49% chance of a
         * subscribe prompt instead of playing directly. Math.random()*100 lies in [0,100) and its
         * ceiling must be under 50. For example, 0.485 gives 48.5, ceiling 49, so the prompt
         * shows; 0.495 gives ceiling 50, so the video plays.
         */
        public void loadVideoReq(){

            SharedPreferences pref = getActivity().getSharedPreferences("userSettings", Activity.MODE_PRIVATE);
            if(!pref.getBoolean("youtubeSubscriber",false) && (int)Math.ceil(Math.random()*100) < 50) {
                //Ask
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("youtubeSubscriber", true);
                // The flag is committed before the dialog shows, so once the prompt has appeared
                // this code never asks again, even if the dialog is dismissed.
                editor.commit();

                // The positive button opens the channel page and does not play the video; the
                // negative button plays it; cancelling the dialog does neither.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(Language.getInstance(getContext()).get_("subscibe_youtube_ask"))
                        .setPositiveButton(Language.getInstance(getContext()).get_("subscibe_youtube_ask_yes"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                // Open the channel subscription page
                                Intent appInfo = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/UCexampleChannelId000000?sub_confirmation=1"));
                                startActivity(appInfo);

                            }
                        })
                        .setNegativeButton(Language.getInstance(getContext()).get_("subscibe_youtube_ask_no"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                OpenVideoReq();
                                dialog.cancel();
                            }
                        })
                        .setCancelable(true).setTitle(Language.getInstance(getContext()).get_("home")).setIcon(R.mipmap.ic_launcher);
                builder.create().show();
            }else {
                OpenVideoReq();
            }

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
            // Initialize number from args
            mNum = getArguments() != null ? getArguments().getInt("num") : 0;
            // "vita_sana", "alimentazione_sana", "yoga", "scienza" and "video_blog" use the
            // lifestyle layout; every other type, including "rimedi", "oli" and empty, uses the
            // standard one. fill_values fills `what`, `what_title` and `come_title` only for types
            // outside this set, so the two choices must stay in step.
            try{
                //Inflate Templates
                if(this_class.list.get(mNum).type.trim().equals("vita_sana") || this_class.list.get(mNum).type.trim().equals("alimentazione_sana") || this_class.list.get(mNum).type.trim().equals("yoga") || this_class.list.get(mNum).type.trim().equals("scienza") || this_class.list.get(mNum).type.trim().equals("video_blog")){
                    view = inflater.inflate(R.layout.fragment_single_detail_vita_sana, container, false);
                }else{
                    view = inflater.inflate(R.layout.fragment_single_detail, container, false);
                }
                image = (ImageView)view.findViewById(R.id.image);
                title = (TextView)view.findViewById(R.id.title);
                what_title = (TextView)view.findViewById(R.id.what_title);
                what = (TextView)view.findViewById(R.id.what);
                come = (TextView)view.findViewById(R.id.come);
                come_title=(TextView)view.findViewById(R.id.come_title);

                body = (LinearLayout)view.findViewById(R.id.body);
                image_video = (AppCompatImageView)view.findViewById(R.id.image_video);

                // The header's declared height, read before any scrolling, is the full height that
                // handleScroll shrinks from.
                mImageHeight = image.getLayoutParams().height;

                TrackingScrollView scrollView = (TrackingScrollView) view.findViewById(R.id.scroller);
                scrollView.setOnScrollChangedListener(new TrackingScrollView.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged(TrackingScrollView view, int x, int y, int oldX, int oldY) {
                        // Only the vertical offset matters; it drives the collapsing header.
                        handleScroll(view, y);
                    }
                });

                // Opens the video when the detail has one, and the enlarged image otherwise.
                // Before the detail loads, `detail` is null and the exception is swallowed, so a
                // tap does nothing.
                image.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View view) {
                        try {
                            if (!detail.video.trim().equals("")) {
                                loadVideoReq();
                            } else {
                                this_class.show(detail.s3_image);
                            }
                        }catch (Exception e){}
                    }
                });

                //Load values
                GetDetail();
            }catch (Exception e){}
            // Any exception during setup is swallowed and whatever view was inflated, possibly
            // null, is returned.
            return view;
        };

        @Override
        public void onDestroy() {
            super.onDestroy();
            try{
                // Drops the page's bitmap reference when the fragment is destroyed.
                image.setImageBitmap(null);
            }catch (Exception e){}
        }

        /**
         * Both replies share this callback and are told apart by `data.rif`. The loading panel is
         * hidden for every reply. A failed similar-items request is ignored, while a failed detail
         * request shows the retry card.
         */
        @Override
        public void get_data(DataRequest data) {
            hideLoadingElement();

            //GetSimilar
            if(data.rif.trim().equals("GetSimilar") && data.response_code == 200){
                // The similar list is rebuilt only when the reply has "data"; otherwise the
                // previous items and views stay.
                try{
                    JSONObject res = new JSONObject(data.data);
                    if(res.has("data")){
                        // "data" is read back as a string and reparsed as an array, and each
                        // element is reparsed as an object.
                        JSONArray res_data = new JSONArray(res.getString("data"));
                        similar_content.clear();
                        for(int i=0;i<res_data.length();i++){
                            JSONObject res_obj = new JSONObject(res_data.getString(i));
                            similar_content.add(new SimilarStruct(res_obj));
                        }
                        RefreshSimilarView();
                    }
                }catch (Exception e){}
            }
            //GetSimilar

            if(data.rif.trim().equals("getDetail")) {
                // On 200 the body is shown before parsing, so it stays visible even if parsing
                // fails.
                if (data.response_code == 200) {

                    body.setVisibility(View.VISIBLE);

                    try {
                        JSONObject res = new JSONObject(data.data);
                        if (res.has("data")) {
                            String url = data.rif + "_" + this_class.main.api.get.get_req_as_string(data.post_parameter);
                            DownloadDataCacheContainer cache = new DownloadDataCacheContainer(data.data, System.currentTimeMillis());

                            detail = new SingleDetailStruct(res.getString("data"));

                            //Fill title if empty
                            try{
                                // An entry that arrived without a title takes the detail's title,
                                // so share text and stored favourites have one.
                                if(this_class.list.get(mNum).title.trim().equals("")){
                                    this_class.list.get(mNum).title=detail.title;
                                }
                            }catch (Exception e){}
                            //Fill title if empty

                            //checkk for back
                            if (!detail.link_essential_oil.trim().equals("")) {

                                // The cross-link is stored differently by side. On an "oli" detail
                                // it is the remedy to go back to (`show_back_essential`,
                                // `link_back_remedy`); on any other detail it is the oil to go to
                                // (`to_essential_oil`, `link_to_essential_oil`). SetMenu reads
                                // these flags, and loadOlio and loadRemedy swap rif with them.
                                if (detail.type.trim().equals("oli")) {
                                    this_class.list.get(mNum).show_back_essential = detail.link_essential_oil;
                                    this_class.list.get(mNum).link_back_remedy = true;
                                } else {
                                    this_class.list.get(mNum).to_essential_oil = detail.link_essential_oil;
                                    this_class.list.get(mNum).link_to_essential_oil = true;
                                }
                            }
                            // This must run after the link fields are set. It does nothing unless
                            // this page is the pager's current one, so neighbour pages loaded in
                            // the background leave the menu alone. After fill_values, the similar
                            // items are requested only on this success path.
                            this_class.SetMenu(mNum);

                            fill_values();

                            // With a video, the play overlay and the watch button are shown. The
                            // null checks let layouts without these views pass.
                            if (!detail.video.trim().equals("")) {
                                if (image_video != null) {
                                    image_video.setVisibility(View.VISIBLE);
                                }

                                RelativeLayout youtube_button_container = (RelativeLayout) view.findViewById(R.id.youtube_button_container);
                                if (youtube_button_container != null) {
                                    youtube_button_container.setVisibility(View.VISIBLE);
                                }

                                Button youtube_button = (Button) view.findViewById(R.id.youtube_button);
                                if (youtube_button != null) {
                                    youtube_button.setText(Language.getInstance(getContext()).get_("youtube_guarda"));

                                    youtube_button.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            loadVideoReq();
                                        }
                                    });
                                }

                            }

                            //Add Similar
                            this_class.main.api.getSimilar(this,this_class.list.get(mNum).rif);

                        }
                    } catch (Exception e) {
                    }

                } else {
                    //Show Retry Element
                    showProblemElement(new View.OnClickListener() {
                        // The retry button reruns the whole detail request for this entry.
                        @Override
                        public void onClick(View view) {
                            GetDetail();
                        }
                    });
                }
            }
        }

        /**
         * This helper and the three that follow do nothing before the page's view exists.
         */
        public void showLoadingElement(){
            if(view!=null) {
                RelativeLayout loadingView = (RelativeLayout) view.findViewById(R.id.loading_panel);
                loadingView.setVisibility(View.VISIBLE);
            }
        }
        public void hideLoadingElement(){
            if(view!=null) {
                RelativeLayout loadingView = (RelativeLayout) view.findViewById(R.id.loading_panel);
                loadingView.setVisibility(View.GONE);
            }
        }

        public void showProblemElement(View.OnClickListener listener) {
            if (view != null) {
                CardView problemView = (CardView) view.findViewById(R.id.card_riprova);
                // The zoom animation is replayed on every failure.
                Animation animation = AnimationUtils.loadAnimation(this.getActivity(), R.anim.zoom);
                problemView.startAnimation(animation);
                problemView.setVisibility(View.VISIBLE);

                Button riprova = (Button) problemView.findViewById(R.id.riprova);
                riprova.setOnClickListener(listener);
            }
        }
        public void hideProblemElement(){
            if(view!=null){
                CardView problemView = (CardView)view.findViewById(R.id.card_riprova);
                problemView.setVisibility(View.GONE);
            }
        }

        private int mImageHeight;

        /**
         * Collapses the header as the content scrolls. With `mImageHeight` 600: y 250 gives offset
         * 250, height 350 and top margin 250; y 900 is clamped to offset 600 and height 0; a
         * negative y is clamped to 0. Margin plus height always equals the full height, so the
         * image's bottom edge stays put in the content.
         */
        private void handleScroll(TrackingScrollView view, int y) {
            int offset = Math.min(mImageHeight, Math.max(0, y));

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) image.getLayoutParams();
            int newheight = mImageHeight - offset;
            // Layout params are reassigned only when the height changes, avoiding redundant layout
            // passes.
            if (params.height != newheight) {
                params.height = newheight;
                params.topMargin = offset;
                image.setLayoutParams(params);
            }
        }
        //Methodes
        public void RefreshSimilarView() {
            // Rebuilds the similar-items cells from `similar_content`, or hides the whole section
            // when it is empty. Lookups that fail are swallowed.
            try {
                LinearLayout main_container = (LinearLayout) view.findViewById(R.id.main_container);
                LinearLayout other_container = (LinearLayout) view.findViewById(R.id.other_container);

                TextView other_sim_title = (TextView) view.findViewById(R.id.other_sim_title);
                other_sim_title.setText(Language.getInstance(getContext()).get_("potrebbe_interessarti"));

                if (similar_content.size() == 0) {
                    main_container.setVisibility(View.GONE);
                } else {
                    main_container.setVisibility(View.VISIBLE);
                    other_container.removeAllViews();
                    for (int index = 0; index < similar_content.size(); index++) {
                        //Create view
                        int width = (int) Math.floor(150 * this_class.main.api.density);
                        int height = (int) Math.floor(160 * this_class.main.api.density);
                        int margin_dx = (int) Math.floor(15 * this_class.main.api.density);

                        RelativeLayout similar = new RelativeLayout(getContext());
                        LinearLayout.LayoutParams similar_layout_param = new LinearLayout.LayoutParams(width, height);
                        similar_layout_param.setMargins(margin_dx, margin_dx, margin_dx, margin_dx);
                        other_container.addView(similar, similar_layout_param);

                        similar.setBackgroundColor(Color.RED);

                        //Add image
                        ImageView image_sim = new ImageView(getContext());
                        RelativeLayout.LayoutParams image_sim_layout_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        similar.addView(image_sim, image_sim_layout_param);
                        image_sim.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        Map<String, String> image_param = new HashMap<>();
                        image_param.put("resample", "ok");
                        image_param.put("resample_w", "200");
                        image_param.put("resample_h", "200");

                        // Cells use the small image, resampled to 200x200 and centre-cropped to
                        // fill the cell.
                        String url_image = this_class.main.api.getImageTypeFromS3(similar_content.get(index).s3_image, "small", true);
                        this_class.main.api.imageloader.queueImage(url_image, image_sim, image_param);

                        similar.setBackgroundResource(R.drawable.cell_detail_link_to_single_bg);

                        //Add Label
                        TextView label_sim = new TextView(getContext());
                        RelativeLayout.LayoutParams label_layout_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        label_layout_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                        similar.addView(label_sim, label_layout_param);

                        // Caption pinned to the cell bottom on a dark translucent band, cut to two
                        // lines with an ellipsis.
                        label_sim.setBackgroundColor(Color.parseColor("#B3000000"));
                        label_sim.setTextColor(Color.WHITE);
                        label_sim.setText(similar_content.get(index).title);
                        label_sim.setGravity(Gravity.CENTER);
                        label_sim.setEllipsize(TextUtils.TruncateAt.END);
                        label_sim.setMaxLines(2);
                        int padding_tutor = (int) Math.floor(10 * this_class.main.api.density);
                        label_sim.setPadding(padding_tutor, padding_tutor, padding_tutor, padding_tutor);
                        label_sim.setTypeface(Typeface.createFromAsset(this_class.getContext().getAssets(), "fonts/LondonBetween.ttf"));

                        similar.isClickable();
                        final int currentIndex = index;

                        // On tap, the handler first attempts an interstitial, then either jumps to
                        // an existing page or inserts a new one.
                        similar.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {

                                try {
                                    // RequestInProgress is set after the attempt so that the page
                                    // selection caused below does not attempt a second one.
                                    this_class.loadIntersitialRequest();
                                    this_class.RequestInProgress = true;
                                }catch (Exception e){}
                                try {
                                    Boolean check = false;
                                    // The pager entry's rif is trimmed but the similar item's rif
                                    // is not. The first match wins and the pager jumps there
                                    // without animation.
                                    for (int w = 0; w < this_class.list.size(); w++) {
                                        if (this_class.list.get(w).rif.trim().equals(similar_content.get(currentIndex).rif)) {
                                            check = true;
                                            this_class.mPager.setCurrentItem(w, false);
                                            break;
                                        }
                                    }
                                    if (!check) {
                                        DetaiListStruct obj_to_add = new DetaiListStruct(similar_content.get(currentIndex));
                                        // The new entry goes right after the current page. For
                                        // example, on page 3 of 5 it becomes page 4 and the old
                                        // page 4 shifts to 5.
                                        this_class.list.add(mNum + 1, obj_to_add);

                                        // Because getItemPosition always returns POSITION_NONE,
                                        // every page is recreated from its new index, so shifted
                                        // pages pick up the right entries.
                                        this_class.mAdapter.notifyDataSetChanged();
                                        this_class.mPager.setCurrentItem(mNum + 1, false);
                                    }
                                }catch (Exception e){}
                            }
                        });
                    }
                }
            }catch (Exception e){}
        }

        //Methodes
        public void fill_values(){

            // Shows a cached small image at once, then queues the large one over it. Text fields
            // are filled by entry type.
            Map<String, String> image_param = new HashMap<>();
            image_param.put("resample", "ok");
            image_param.put("resample_w", "150");
            image_param.put("resample_h", "150");

            String pic_url = this_class.main.api.getImageTypeFromS3(detail.s3_image, "small",false);

            // The cache is tried first as a 150x150 resample and, if that misses, as the whole
            // stored file; if both miss, the header stays empty until the large image arrives.
            Bitmap loaded_bitmap = FastCacheManager.getInstance(this_class.main).ReadImage(pic_url, image_param);
            if(loaded_bitmap != null){
                image.setImageBitmap(loaded_bitmap);
            }else{
                Bitmap loaded_whole = FastCacheManager.getInstance(this_class.main).ReadImageFromWhole(pic_url);
                if(loaded_whole!=null){
                    image.setImageBitmap(loaded_whole);
                }
            }
            // The tag is "1" while only the cached small image is in place, and each completion
            // handler below sets it to "0" once the large image arrives.
            image.setTag("1");

            // "scienza" and the four lifestyle types show only title and description. All other
            // types show title, use and mode with localized headings, which exist only in the
            // standard layout.
            if(this_class.list.get(mNum).type.trim().equals("scienza")){

                this.title.setText(detail.title);
                this.come.setText(detail.description);

                Map<String,String> image_param_2 = new HashMap<>();
                image_param_2.put("resample","ok");
                image_param_2.put("resample_w", String.valueOf(this_class.main.api.dpWidth));
                image_param_2.put("resample_h", "350");

                String pic_url_2 = this_class.main.api.getImageTypeFromS3(detail.s3_image, "big",true);
                ImageComplete complete = new ImageComplete() {
                    @Override
                    public void onImageGet() {
                        image.setTag("0");
                    }
                };
                this_class.main.api.imageloader.queueImageWithHandler(pic_url_2, image, image_param_2, complete);

            }else if(this_class.list.get(mNum).type.trim().equals("vita_sana") || this_class.list.get(mNum).type.trim().equals("alimentazione_sana") || this_class.list.get(mNum).type.trim().equals("yoga") || this_class.list.get(mNum).type.trim().equals("video_blog")){

                Map<String,String> image_param_2 = new HashMap<>();
                image_param_2.put("resample","ok");
                image_param_2.put("resample_w", String.valueOf(this_class.main.api.dpWidth));
                image_param_2.put("resample_h", "350");

                String pic_url_2 = this_class.main.api.getImageTypeFromS3(detail.s3_image, "big",true);
                ImageComplete complete = new ImageComplete() {
                    @Override
                    public void onImageGet() {
                        image.setTag("0");
                    }
                };
                this_class.main.api.imageloader.queueImageWithHandler(pic_url_2, image, image_param_2, complete);

                this.title.setText(detail.title);
                this.come.setText(detail.description);

            } else {

                Map<String,String> image_param_2 = new HashMap<>();
                image_param_2.put("resample","ok");
                image_param_2.put("resample_w", String.valueOf(this_class.main.api.dpWidth));
                image_param_2.put("resample_h", "350");

                String pic_url_2 = this_class.main.api.getImageTypeFromS3(detail.s3_image, "big",true);
                ImageComplete complete = new ImageComplete() {
                    @Override
                    public void onImageGet() {
                        image.setTag("0");
                    }
                };
                this_class.main.api.imageloader.queueImageWithHandler(pic_url_2, image, image_param_2, complete);

                this.title.setText(detail.title);
                this.what_title.setText(Language.getInstance(getContext()).get_("a_cosa_serve"));
                this.what.setText(detail.what);
                this.come_title.setText(Language.getInstance(getContext()).get_("come_si_prende"));
                this.come.setText(detail.mode);
            }
        }

        //Load Other Oli or Rimedi
        public void loadOlio(){

            // Switches this page in place from a remedy to its linked essential oil. For example,
            // rif "A" with `to_essential_oil` "B" ends as rif "B", type "oli" and
            // `show_back_essential` "A", and then "B" is requested.
            body.setVisibility(View.GONE);

            hideProblemElement();
            showLoadingElement();

            // These fields must change before the request, because the reply's link handling and
            // SetMenu read the updated type and rif.
            this_class.list.get(mNum).link_back_remedy = true;
            this_class.list.get(mNum).show_back_essential = this_class.list.get(mNum).rif;
            this_class.list.get(mNum).type = "oli";
            this_class.list.get(mNum).rif = this_class.list.get(mNum).to_essential_oil;

            this_class.list.get(mNum).what="";

            this_class.main.api.getDetail(this, this_class.list.get(mNum).to_essential_oil, this_class.list.get(mNum).type,this_class.list.get(mNum).l);
        }
        /**
         * Inverse of loadOlio. For example, rif "B" with `show_back_essential` "A" ends as rif
         * "A", type "rimedi" and `to_essential_oil` "B", and then "A" is requested.
         */
        public void loadRemedy(){

            body.setVisibility(View.GONE);

            hideProblemElement();
            showLoadingElement();

            this_class.list.get(mNum).link_to_essential_oil = true;
            this_class.list.get(mNum).to_essential_oil = this_class.list.get(mNum).rif;
            this_class.list.get(mNum).type = "rimedi";
            this_class.list.get(mNum).rif = this_class.list.get(mNum).show_back_essential;
            this_class.list.get(mNum).what="";

            this_class.main.api.getDetail(this, this_class.list.get(mNum).show_back_essential, this_class.list.get(mNum).type,this_class.list.get(mNum).l);
        }

    }

    /**
     * State adapter over the outer `list`. It also tracks the page on screen so that menu actions
     * reach it.
     */
    public class MyAdapter extends FragmentStatePagerAdapter {

        private ArrayListFragment mCurrentFragment;

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return ArrayListFragment.newInstance(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every page makes notifyDataSetChanged discard and
            // recreate all pages, which index shifts after an insertion require.
            ArrayListFragment al = (ArrayListFragment)object;
            if(al!=null){
                al.update();
            }
            return POSITION_NONE;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Records the visible page. getCurrentFragment returns null until the pager first sets
            // a primary item.
            if (getCurrentFragment() != object) {
                mCurrentFragment = ((ArrayListFragment) object);
            }
            super.setPrimaryItem(container, position, object);
        }

        public ArrayListFragment getCurrentFragment() {
            return mCurrentFragment;
        }
    }

    /**
     * Reads starred items on a background thread, then on the UI thread marks entries whose
     * trimmed rif matches and refreshes the menu. The pager, adapter and page listener are set up
     * synchronously in the meantime. Only entries already in `list` when the UI block runs get
     * marked.
     */
    public void LoadView(){

        new Thread(new Runnable() {
            public void run() {

                final ArrayList<ItemStruct> starred_list = main.api.db.read_data();

                main.runOnUiThread(new Runnable() {
                    public void run() {
                        for(int i=0;i<list.size();i++){
                            for(int w=0;w<starred_list.size();w++){
                                if(list.get(i).rif.trim().equals(starred_list.get(w).rif.trim())) list.get(i).is_starred=true;
                            }
                        }
                        SetMenu(mPager.getCurrentItem());
                    }
                });
            }
        }).start();


        mPager = (ViewPager)view.findViewById(R.id.pager);
        mAdapter = new MyAdapter(getChildFragmentManager());
        mPager.setAdapter(mAdapter);

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On each selection: refresh the menu, reset the banner's loaded flag, attempt an
                // interstitial unless suppressed, clear both one-shot flags, and log the view.
                SetMenu(position);

                banner.add_intersitial_loaded = false;
                // Skipped when LoadIntReqCheck is false (suppression by process_previous_data) or
                // after a restore (hasRotate).
                if (LoadIntReqCheck && !hasRotate) {
                    loadIntersitialRequest();
                }
                LoadIntReqCheck = true;
                hasRotate = false;
                update_analytics(position);

            }
        });

    }
    /**
     * Acts only for the pager's current page and only when a host exists. It clears four flags,
     * sets them from the entry, asks the host to rebuild the menu, and installs a listener that
     * captures this position.
     */
    public void SetMenu(int position_final){

        if(mPager.getCurrentItem() != position_final ||  main == null) return;

        main.show_essential=false;
        main.show_unlike=false;
        main.show_like=false;
        main.show_back_essential=false;

        try {

            // Cross-link items apply only to empty, "rimedi" and "oli" types. Non-"oli" entries
            // may get the go-to-oil item and "oli" entries the back item. Like or unlike is always
            // shown, never both, and share is always on.
            if(list.get(position_final).type.trim().equals("") || list.get(position_final).type.trim().equals("rimedi") || list.get(position_final).type.trim().equals("oli")){

                if(!list.get(position_final).type.trim().equals("oli")){
                    if(list.get(position_final).link_to_essential_oil) main.show_essential=true;
                }else {
                    if(list.get(position_final).link_back_remedy) main.show_back_essential=true;
                }

            }

            if(list.get(position_final).is_starred){
                main.show_like=true;
            }else{
                main.show_unlike=true;
            }

            main.show_share=true;
            main.invalidateOptionsMenu();
            //Create Listener
            main.menuclicker = new InterfaceMenuClicker() {
                @Override
                public void onPress(int reference_menu, String label_menu, MenuItem item) {

                    // Reference 5 calls loadRemedy and reference 10 calls loadOlio on the visible
                    // page.
                    if(reference_menu==5){

                        mAdapter.getCurrentFragment().loadRemedy();
                    }
                    if(reference_menu==10){

                        mAdapter.getCurrentFragment().loadOlio();
                    }

                    // Builds share text from the "reading_" template, filling %title% and %app%,
                    // and later rules override earlier ones. Types other than "rimedi" or empty
                    // get the generic link. "rimedi", empty and "oli" get a language-specific site
                    // link ending in rif; "oli" rebuilds the whole text. Yoga and video_blog with
                    // a video, and alimentazione_sana, replace the text entirely.
                    if(reference_menu==20){

                        //Share Function
                        String share_text = Language.getInstance(getContext()).get_("reading_").replace("%title%",list.get(mPager.getCurrentItem()).title).replace("%app%",Language.getInstance(getContext()).get_("home"));

                        if(!(list.get(mPager.getCurrentItem()).type.trim().equals("rimedi") || list.get(mPager.getCurrentItem()).type.trim().equals(""))){
                            share_text=share_text.replace("%link%","https://link.example/share");
                        }else {
                            if(Language.getInstance(getContext()).getLanguage().trim().equals("it")){
                                share_text=share_text.replace("%link%","http://app-site.example/rimedi_naturali/it/" + list.get(mPager.getCurrentItem()).rif);
                            }else {
                                share_text=share_text.replace("%link%","http://app-site.example/natural_remedies/en/" + list.get(mPager.getCurrentItem()).rif);
                            }
                        }

                        // For example, type "oli" in Italian first gets the generic link from the
                        // branch above, then this branch rebuilds the text with the Italian site
                        // path plus rif.
                        if(list.get(mPager.getCurrentItem()).type.trim().equals("oli")){

                            share_text = Language.getInstance(getContext()).get_("reading_").replace("%title%",list.get(mPager.getCurrentItem()).title).replace("%app%",Language.getInstance(getContext()).get_("home"));

                            if(Language.getInstance(getContext()).getLanguage().trim().equals("it")){
                                share_text=share_text.replace("%link%","http://app-site.example/rimedi_naturali/it/" + list.get(mPager.getCurrentItem()).rif);
                            }else {
                                share_text=share_text.replace("%link%","http://app-site.example/natural_remedies/en/" + list.get(mPager.getCurrentItem()).rif);
                            }
                        }

                        //Video Share
                        try {
                            if (list.get(mPager.getCurrentItem()).type.trim().equals("yoga") || list.get(mPager.getCurrentItem()).type.trim().equals("video_blog")) {

                                if(!mAdapter.getCurrentFragment().detail.video.trim().equals("")) {
                                    share_text = mAdapter.getCurrentFragment().detail.title + " https://www.youtube.com/watch?v=" + mAdapter.getCurrentFragment().detail.video;
                                }
                            }
                        }catch (Exception e){}
                        //Video Share

                        //Alimentazioni Share
                        try{
                            // The section name follows the loaded detail's language. For any
                            // language other than "en" or "it" the section stays empty, giving a
                            // double slash in the path.
                            if(list.get(mPager.getCurrentItem()).type.trim().equals("alimentazione_sana")){
                                String section = "";
                                if(mAdapter.getCurrentFragment().detail.l.trim().equals("en")){
                                    section = "healthy_life";
                                }
                                if(mAdapter.getCurrentFragment().detail.l.trim().equals("it")){
                                    section = "vita_sana";
                                }
                                share_text = mAdapter.getCurrentFragment().detail.title +" http://app-site.example/web/" + section + "/" + mAdapter.getCurrentFragment().detail.l+"/" + mAdapter.getCurrentFragment().detail.rif;

                            }
                        }catch (Exception e){}
                        //Alimentazioni

                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                        startActivity(Intent.createChooser(shareIntent, Language.getInstance(getContext()).get_("suggest_choose")));
                        //End Share Function
                    }
                    if(reference_menu==30){

                        // Unstar removes the rif from the database, then reruns SetMenu so that
                        // like replaces unlike.
                        main.api.db.remove_data(list.get(position_final).rif);
                        list.get(position_final).is_starred=false;
                        SetMenu(position_final);
                    }
                    if(reference_menu==40){
                        try{
                            ArrayListFragment current_fragment = mAdapter.getCurrentFragment();
                            // The star action prefers the loaded detail's title and rif and falls
                            // back to the list entry when no page or detail is available. what and
                            // image are stored blank.
                            SingleDetailStruct current_obj = current_fragment != null ? current_fragment.detail : null;

                            ItemStruct to_store = new ItemStruct();
                            to_store.title = current_obj != null ? current_obj.title : list.get(position_final).title;
                            to_store.rif = current_obj != null ? current_obj.rif : list.get(position_final).rif;
                            to_store.what="";
                            to_store.image = "";

                            main.api.db.store_data(to_store);
                            list.get(position_final).is_starred=true;
                            SetMenu(position_final);
                        }catch(Exception e){}
                    }
                }
            };

        }catch (Exception e){}
    }

    @Override
    public void initialize(){
        // Runs once, and only after both the host and the view are initialized. LoadView must come
        // first because process_previous_data needs the adapter and the page listener to exist
        // before it jumps to a page.
        if(has_main_class_initialized && has_view_initialized && !has_initialized){
            has_initialized = true;
            main.setTitle("");
            LoadView();
            process_previous_data();
        }
    }

    /**
     * Consumes a pending RequestInProgress instead of requesting; otherwise asks the banner for an
     * interstitial.
     */
    public void loadIntersitialRequest(){
        if(RequestInProgress){
            RequestInProgress = false;
        }else {
            banner.addIntersitial(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        //Fragment Lyfecicle
        if (savedInstanceState != null) {
            // Any restored state counts as a rotation, because onSaveInstanceState always stores
            // true.
            hasRotate = savedInstanceState.getBoolean("hasRotate",false);
            hasRotateOnStart = hasRotate;
        }
        // `this_class` is assigned right after this call and before inflation, so it is already
        // set when the pager later creates pages.
        on_create_view();
        //Fragment Lyfecicle

        //Class initialization
        this_class = this;

        //Fragment Lyfecicle
        view = inflater.inflate(
                R.layout.fragment_detail, container, false);
        on_view_initialized();
        //Fragment Lyfecicle

        popup_image = (RelativeLayout)view.findViewById(R.id.popup_image);
        p_image = (ImageView)view.findViewById(R.id.p_image);

        // Can run the one-time initialization at once if the host was already initialized.
        initialize();



        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Written unconditionally, so every recreation from saved state is treated as a rotation.
        savedInstanceState.putBoolean("hasRotate", true);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        if(!isLoaded){
            isLoaded = true;

            // The first start of an instance tries an interstitial unless the instance was
            // recreated from saved state.
            if(!hasRotateOnStart){
                try{
                    banner.addIntersitial(true);
                }catch (Exception e){}
            }

        }

    }

    //Proces data
    public void process_previous_data() {

        // Copies the host's list into `list`, refreshes the pager, then honours an "open" index.
        // Any failure, such as a non-numeric "open", is swallowed after whatever steps already
        // ran.
        try {

            if(main!=null && main.data_as_list!=null) {
                list.clear();

                for (int i = 0; i < main.data_as_list.size(); i++) {
                    list.add(new DetaiListStruct(main.data_as_list.get(i)));
                }
            }

            mAdapter.notifyDataSetChanged();
            if(data_obj!=null) {
                if(data_obj.data_map.get("open")!=null) {

                    int default_page = Integer.parseInt(data_obj.data_map.get("open"));
                    // Jumping to a page above 0 fires onPageSelected, so its interstitial is
                    // suppressed here. Staying on 0 fires nothing, which is why the menu and
                    // analytics are also set explicitly below. For example, "open" = "3" clears
                    // the check and jumps to page 3.
                    if(default_page>0){
                        try {
                            LoadIntReqCheck = false;
                        }catch (Exception e){}
                    }

                    mPager.setCurrentItem(default_page,false);
                    SetMenu(default_page);
                    update_analytics(default_page);

                }
            }

        } catch (Exception e) {}
    }
    //Proces data

    //utilities function
    public void update_analytics(int position){
        // Sends a screen view named after the class plus " - " plus rif, and records "detail_"
        // plus rif in the app's own stats. An out-of-range position or a missing activity fails
        // silently.
        try {
            Tracker mTracker = ((AnalyticsApplication) this.getActivity().getApplication()).getDefaultTracker();
            mTracker.setScreenName(this.getClass().getName() + " - " + list.get(position).rif);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            AppStatsManager.getInstance(this.getActivity()).StoreView("detail_" + list.get(position).rif);
        } catch (Exception e) {
        }
    }

}
