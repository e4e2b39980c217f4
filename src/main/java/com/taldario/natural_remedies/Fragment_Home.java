/*
 * Home screen with a search field, a four-entry box menu and a gallery of the latest news items.
 * Network replies arrive in get_data, which dispatches on rif. getConfig fills
 * FastConfigurationManager and can hide the premium menu item. getLast fills the gallery with at
 * most five allowed items, or shows a retry card when the request fails. onCreateView binds the
 * views and then calls initialize, which builds the menu, sizes the gallery and starts the first
 * fetch, but only once both _MainTemplate readiness flags are set. onResume fetches again when the
 * last reply is stale.
 */
package com.taldario.natural_remedies;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.CardView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.taldario.structs.DataMessageStruct;
import com.taldario.structs.DataMessageStructList;
import com.taldario.structs.LastNews;
import com.taldario.structs.MenuBoxStruct;
import com.taldario.utilities.BoxMenu;
import com.taldario.utilities.BoxMenuInterface;
import com.taldario.utilities.DataRequest;
import com.taldario.utilities.TemplateGallery;
import com.taldario.utilities.TemplateGallery_Interface;
import com.taldario.utilities.dataRequestProtocol;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_Home extends _MainTemplate implements dataRequestProtocol  {
    /**
     * Points at the live instance for the rating dialog's feedback callback. onDestroy clears it
     * only if it still points here, so destroying an older fragment does not wipe a newer one's
     * reference.
     */
    public static Fragment_Home this_class = null;
    public TextInputEditText search = null;
    public TemplateGallery gallery = null;
    public ProgressBar indicator_gallery = null;
    /**
     * Raw body of the last getLast reply, stored whatever its status code.
     */
    public String data = null;
    /**
     * Time of the last reply of any rif, 0 until one arrives.
     */
    public Long last_updated = 0L;
    public void RateMe() {
        // Every text is looked up from Language. A submitted feedback form is sent through
        // main.api with the static instance, and then main shows its popup.
        final RatingDialog ratingDialog = new RatingDialog.Builder(getContext())
                .session(5)
                .threshold(3)
                .title(Language.getInstance(getContext()).get_("rate_esperienza_text"))
                .positiveButtonText(Language.getInstance(getContext()).get_("rate_not_now"))
                .negativeButtonText(Language.getInstance(getContext()).get_("rate_never"))
                .formTitle(Language.getInstance(getContext()).get_("rate_feedback"))
                .formHint(Language.getInstance(getContext()).get_("rate_improve"))
                .formSubmitText(Language.getInstance(getContext()).get_("rate_submit"))
                .formCancelText(Language.getInstance(getContext()).get_("rate_cancel"))
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {
                        main.api.SendFeedbackEmail(Fragment_Home.this_class,feedback);
                        main.PopupAlert();
                    }
                }).build();
        ratingDialog.show();
    }

    /**
     * Does nothing until main is attached. Otherwise it hides the retry card and shows the
     * spinner, which the getLast branch of get_data hides again.
     */
    public void RefreshLastNews() {
        if (main != null) {
            hide_ConnectionErrorGallery();
            indicator_gallery.setVisibility(View.VISIBLE);
            main.api.getLast(this, "");
        }
    }
    /**
     * The text is sent as typed, so an empty field still opens the search screen with an empty
     * to_search. The keyboard is hidden before the screen opens.
     */
    public void SearchNow() {
        String text = search.getText().toString();
        hideSoftKeyboard();
        DataMessageStruct dms = new DataMessageStruct();
        dms.data_map.put("back", "true");
        dms.data_map.put("type", "search");
        dms.data_map.put("to_search", text);
        open_activity(dms);
    }

    @Override
    public void get_data(DataRequest result) {
        // Set before any branch, so error replies and getConfig replies also postpone the timed
        // refresh in onResume.
        last_updated = System.currentTimeMillis();
        try {
            // Config replies are handled only with status 200. The data field is read as a string
            // and parsed again as an array, and items are applied in order. A name with a value is
            // stored, and premium_visible with any value other than ok hides the premium menu
            // item. A name with a list replaces the premium list, so the last such item wins. A
            // parse failure stops at that item and keeps earlier ones.
            if (result.rif.trim().equals("getConfig")) {
                if (result.response_code == 200) {
                    // Write keeps the body only if it parses as JSON, and FastCacheManager.Get can
                    // then return it for the same rif and parameters.
                    FastCacheManager.getInstance(main).Write(result);
                    try {
                        JSONObject res = new JSONObject(result.data);
                        if (res.has("data")) {
                            JSONArray items = new JSONArray(res.getString("data"));
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject jres = new JSONObject(items.getString(i));
                                if (jres.has("name") && jres.has("value")) {
                                    if (jres.getString("name").trim().equals("premium_visible") && !jres.getString("value").trim().equals("ok") && main != null) {
                                        try  {
                                            main.navigationView.getMenu().findItem(R.id.premium).setVisible(false);
                                        } catch (Exception x) {
                                            //no menu present
                                        }
                                    }
                                    FastConfigurationManager.getInstance().put(jres.getString("name"), jres.getString("value"));
                                }
                                if (jres.has("name") && jres.has("list")) {
                                    JSONArray item_premium = new JSONArray(jres.getString("list"));
                                    FastConfigurationManager.getInstance().clearPremium();
                                    for (int y = 0; y < item_premium.length(); y++) {
                                        FastConfigurationManager.getInstance().putPremium(item_premium.getString(y));
                                    }
                                }
                            }
                        }
                    } catch (Exception x) {
                        //error loading configuration get
                    }
                }
            }

            if (result.rif.trim().equals("getLast")) {
                // The spinner is hidden before the status check, so it also stops on failure. A
                // non-200 reply shows the retry card, whose button calls RefreshLastNews.
                indicator_gallery.setVisibility(View.GONE);
                data = result.data;
                if (result.response_code != 200) {
                    show_ConnectionErrorGallery(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RefreshLastNews();
                        }
                    });
                } else {
                    // The list is emptied before parsing, so a 200 reply with a malformed body
                    // leaves the gallery empty after Refresh.
                    gallery.list.clear();
                    int counter = 0;
                    try {
                        JSONObject res = new JSONObject(result.data);
                        if (res.has("data")) {
                            JSONArray items = new JSONArray(res.getString("data"));
                            // Items whose type _AllowedModules rejects are skipped without being
                            // counted, and the loop stops once five are added. With eight items
                            // and the second rejected, items 1 and 3 to 6 are shown.
                            for (int i = 0; i < items.length(); i++) {
                                LastNews t = new LastNews(items.getString(i));
                                if (_AllowedModules.getInstance().isAllowed(t.type) == false) {
                                    continue;
                                }
                                if (counter>4) {
                                    break;
                                }
                                gallery.list.add(t);
                                counter++;
                            }

                        }
                    } catch (Exception e) {

                    }
                    try {
                        gallery.Refresh();
                    } catch (Exception s) {
                    }
                }
            }

        } catch (Exception e) {
            //result error
        }
    }
    /**
     * Needs view to be inflated. Moving focus to the container is what takes it off the search
     * field, on top of setting the window's soft input to hidden.
     */
    public void hideSoftKeyboard() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        RelativeLayout l = (RelativeLayout) view.findViewById(R.id.container);
        l.requestFocus();
        search.clearFocus();
    }
    public void hide_ConnectionErrorGallery() {
        CardView card = (CardView) view.findViewById(R.id.card_riprova_gallery);
        card.setVisibility(View.GONE);
    }
    @Override
    public void initialize(){
        // Runs once, and only after both the main activity and the view are ready. has_initialized
        // stops repeated calls from adding the menu entries twice.
        if (has_main_class_initialized && has_view_initialized && !has_initialized) {
            has_initialized = true;
            BoxMenu boxmenu = (BoxMenu) view.findViewById(R.id.box_menu);
            boxmenu.lista_comandi.add(new MenuBoxStruct(Language.getInstance(getContext()).get_("problemi"),R.drawable.icona2,"problemi"));
            boxmenu.lista_comandi.add(new MenuBoxStruct(Language.getInstance(getContext()).get_("rimedi"),R.drawable.icona1,"rimedi"));
            boxmenu.lista_comandi.add(new MenuBoxStruct(Language.getInstance(getContext()).get_("oli_essenziali"),R.drawable.oli,"oli_essenziali"));
            boxmenu.lista_comandi.add(new MenuBoxStruct(Language.getInstance(getContext()).get_("vita_sana"),R.drawable.vita_sana,"vita_sana"));
            boxmenu.click_handler = new BoxMenuInterface() {
                @Override
                public void onClick(int position, String rif) {
                    // Each box opens the list screen with a matching type, except oli_essenziali,
                    // which maps to type oli.
                    if (rif.trim().equals("problemi")) {
                        DataMessageStruct dms = new DataMessageStruct();
                        dms.data_map.put("back", "true");
                        dms.data_map.put("type", "problemi");
                        open_activity(dms);
                    }
                    if (rif.trim().equals("rimedi")) {
                        DataMessageStruct dms = new DataMessageStruct();
                        dms.data_map.put("back", "true");
                        dms.data_map.put("type", "rimedi");
                        open_activity(dms);
                    }
                    if (rif.trim().equals("oli_essenziali")) {
                        DataMessageStruct dms = new DataMessageStruct();
                        dms.data_map.put("back", "true");
                        dms.data_map.put("type", "oli");
                        open_activity(dms);
                    }
                    if (rif.trim().equals("vita_sana")) {
                        DataMessageStruct dms = new DataMessageStruct();
                        dms.data_map.put("back", "true");
                        dms.data_map.put("type", "vita_sana");
                        open_activity(dms);
                    }
                }
            };
            boxmenu.initialize(this);
            float new_width = 600* main.api.density;
            float new_height = (400* main.api.density);
            float new_width_ = main.api.realWidth * 90.0F / 100.0F;
            float new_height_ = main.api.realHeight * 40.0F / 100.0F;
            // gallery size: the smaller of the fixed cap and the screen fraction
            if (!(new_width_ > new_width)) new_width = new_width_;
            if (!(new_height_ > new_height)) new_height = new_height_;
            // Only the height has a floor. At density 2 on a 1080 by 1920 screen, the cap is 1200
            // by 800 and the fraction is 972 by 768, giving 972 by 768. On a 1280-high screen the
            // fraction height of 512 is below the floor, so 600 is used.
            float min_height = (300* main.api.density);
            if (new_height < min_height ) {
                new_height = min_height;
            }

            ViewGroup.LayoutParams params = gallery.getLayoutParams();
            params.width = (int) new_width;
            params.height = (int) new_height;
            gallery.setLayoutParams(params);
            gallery.initialize(this);
            gallery.Clickhandler = new TemplateGallery_Interface() {
                @Override
                public void OnClick(int position) {
                    // The detail screen gets the whole gallery list plus the tapped index in open,
                    // not just the tapped item.
                    ArrayList<DataMessageStructList> data = new ArrayList<>();
                    for (int t=0;t<gallery.list.size();t++) {
                        data.add(new DataMessageStructList(gallery.list.get(t).rif,gallery.list.get(t).type,gallery.list.get(t).l,gallery.list.get(t).title));
                    }
                    DataMessageStruct dms = new DataMessageStruct();
                    dms.data_map.put("back", "true");
                    dms.data_map.put("open", String.valueOf(position));
                    dms.data_map.put("type", "detail");
                    dms.data_map.put("hide_bg", "true");
                    open_activity(data,dms);
                }
            };
            // First news fetch; later ones come from the retry button and onResume.
            RefreshLastNews();
        }
    }
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Resets the intersitial_counter preference to 0 each time the view is created.
        SharedPreferences settings = getContext().getSharedPreferences("preferenze", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("intersitial_counter",0);
        editor.commit();
        // Order matters here: on_create_view runs before inflation and on_view_initialized after
        // the fields are bound. If main is not attached yet, the initialize call below does
        // nothing.
        this.on_create_view();
        view = inflater.inflate(R.layout.fragment_home, container, false);
        search = (TextInputEditText) view.findViewById(R.id.search);
        gallery = view.findViewById(R.id.gallery);
        indicator_gallery = (ProgressBar) view.findViewById(R.id.indicator_gallery);
        ImageButton b = (ImageButton) view.findViewById(R.id.ic_cerca);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchNow();
            }
        });
        search.setHint(Language.getInstance(getContext()).get_("search"));
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, including an Enter key event, runs the search and is
                // consumed.
                SearchNow();
                return true;
            }
        });
        this.hideSoftKeyboard();
        this.on_view_initialized();
        Tracker mTracker = ((AnalyticsApplication) getActivity().getApplication()).getDefaultTracker();
        mTracker.setScreenName(this.getClass().getName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        initialize();
        AppStatsManager.getInstance(getActivity()).StoreView("home");
        // Set before RateMe, whose feedback callback reads it.
        this_class = this;
        RateMe();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the keyboard from staying up while another screen covers this one.
        hideSoftKeyboard();
    }

    @Override
    public void onDestroy() {
        if (this_class == this) {
            this_class = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // refresh the gallery when the last update is older than one hour
        if (last_updated>0L) {
            if (last_updated < (System.currentTimeMillis() - 3600000L) && main != null) {
                try  {
                    if (indicator_gallery != null) {
                        hide_ConnectionErrorGallery();
                        indicator_gallery.setVisibility(View.VISIBLE);
                        main.api.getLast(this,"");
                    }
                } catch (Exception x) {
                }
            }
        }
    }

    public void show_ConnectionErrorGallery(android.view.View.OnClickListener op) {
        CardView card = (CardView) view.findViewById(R.id.card_riprova_gallery);
        // Starts the zoom animation on the card, then rebinds the retry button on each call,
        // replacing its earlier listener.
        android.view.animation.Animation an_c = AnimationUtils.loadAnimation(main, R.anim.zoom);
        card.startAnimation(an_c);
        card.setVisibility(View.VISIBLE);
        Button b = (Button) card.findViewById(R.id.riprova);
        b.setOnClickListener(op);
    }
}
