/*
 * Premium subscription screen. onCreateView inflates the layout, sizes the header image to 40% of
 * the screen height and logs a view event. onViewCreated fills the texts, loads the image, creates
 * an AdManager_InsideActivity and observes its SKU details and purchases for the view lifecycle.
 * onSkuDetailsChanged stores the monthly SKU and writes its price into the button labels.
 * onPurchasesChanged stores the first purchase and greys out buy_1. Both buttons call
 * handleAction, which starts billing for non-premium users and otherwise opens the Play
 * subscriptions page.
 */
package com.taldario.natural_remedies;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.bumptech.glide.Glide;
import com.taldario.natural_remedies.common.AdManager_InsideActivity;
import com.taldario.natural_remedies.common.CommonData;
import com.taldario.natural_remedies.common.Constants;
import com.taldario.natural_remedies.common.Utility;

import java.util.Currency;
import java.util.List;
import java.util.Map;

public class Fragment_Premium extends _MainTemplate {

    public TextView desc = null;
    public TextView desc_exp = null;
    public Button buy = null;
    public Button buy_1 = null;
    public ImageView image_pro = null;

    /**
     * Set only by onSkuDetailsChanged; while it is null, handleAction does nothing for either
     * button.
     */
    private SkuDetails skudetail; // it can be null
    private Purchase purchase; // it can be null

    AdManager_InsideActivity mAdManager_InsideActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        on_create_view();

        view = inflater.inflate(R.layout.fragment_premium, container, false);

        // Find the views
        buy = view.findViewById(R.id.buy);
        buy_1 = view.findViewById(R.id.buy_1);
        desc = view.findViewById(R.id.desc);
        desc_exp = view.findViewById(R.id.desc_exp);
        image_pro = view.findViewById(R.id.image_pro);
        // image height from the screen size
        int wLand, hLand;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        wLand = displayMetrics.widthPixels;
        hLand = displayMetrics.heightPixels;
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams)image_pro.getLayoutParams();
        // The cast assumes the image's parent is a LinearLayout. Height is 40% of the screen
        // height, for example 40 * 1920 / 100 = 768 px.
        params.height = 40*hLand / 100;
        image_pro.setLayoutParams(params);

        // log the screen view
        _ApiV2.LogEvent(mContext, "premium", "appView");

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
    {
        desc_exp.setText(Language.getInstance(mContext).get_("mese_exp"));
        desc.setText(Language.getInstance(mContext).get_("premium_desc"));

        // Load the image:-
        String imgUrl = Utility.getImageAppTypeFromS3(mContext, "herbal_tea.jpg", "big", true);
        try {
            // A Glide failure to start is swallowed and leaves the image empty.
            Glide.with(mContext)
                    .load(imgUrl)
                    .centerCrop()
                    .into(image_pro);
        } catch (Exception ignore) {

        }

        // ADmanager
        mAdManager_InsideActivity = new AdManager_InsideActivity(this.mActivity, getViewLifecycleOwner(), true);

        // set on observe the sku details with premium
        mAdManager_InsideActivity.iapManager.skusWithSkuDetails.observe(getViewLifecycleOwner(), this::onSkuDetailsChanged);

        // set on observe the purchases details (user purchased the item)
        mAdManager_InsideActivity.iapManager.purchases.observe(getViewLifecycleOwner(), this::onPurchasesChanged);

        // on click buy
        buy.setOnClickListener(this::onBuyClicked);
        // Both buttons take the same path; what happens depends on premium state and the stored
        // SKU and purchase, not on which button was pressed.
        buy_1.setOnClickListener(this::onManageClicked);

    }

    private void onBuyClicked(View v) {
        handleAction();
    }

    private void onManageClicked(View v) {
        handleAction();
    }

    private void onSkuDetailsChanged(Map skuDetails)
    {
        // Only the SKU_MONTHLY_CURRENT entry is read; other SKUs in the map are ignored.
        if (skuDetails.containsKey(Constants.SKU_MONTHLY_CURRENT))
        {
            skudetail = (SkuDetails) skuDetails.get(Constants.SKU_MONTHLY_CURRENT);
            String currency_symbol = Currency.getInstance(skudetail.getPriceCurrencyCode()).getSymbol();
            // Micros divided by one million: 4990000 gives 4.99, while 5000000 gives a float that
            // String.valueOf prints as "5.0".
            float value_div = (skudetail.getPriceAmountMicros()/1000000.0f);
            String value_imp = String.valueOf(value_div).concat(" ").concat(currency_symbol);

            // The {value} placeholder in the label receives the amount and symbol, for example
            // "4.99 €".
            String final_value = getString(R.string.abbonati_button).replace("{value}", value_imp);
            buy_1.setText(final_value);

            // When the user is already premium, buy keeps its existing label, so the manage text
            // set by onPurchasesChanged is not overwritten.
            if(!CommonData.getInstance().isPremium()) {
                buy.setText(final_value);
            }
        }
    }

    private void onPurchasesChanged(List purchases)
    {
        try {
            if(purchases.size() > 0) {
                // Only the first purchase is kept; handleAction later reads its SKUs.
                this.purchase = (Purchase)(purchases.get(0)); // get the first one only
                // Disabled purchase button (premium bought)
                buy_1.setEnabled(false);
                buy_1.setAlpha(0.5f);
                // Set buy buton to manage
                buy.setText(getString(R.string.abbonati_gestisci_button));
            }else {
                // An empty list re-enables buy_1 but does not restore buy's label.
                buy_1.setEnabled(true);
                buy_1.setAlpha(1.0f);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Starts the billing flow when premium is not owned, otherwise opens the
     * Play Store subscription management page.
     */
    public void handleAction()
    {
        // Without SKU details there is no action, even for a premium user who only wants to manage
        // the subscription.
        if (skudetail != null)
        {
            // If premium is not owned then let the user Buy It!
            if (!CommonData.getInstance().isPremium())
            {
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skudetail)
                        .build();
                mAdManager_InsideActivity.iapManager.launchBillingFlow(mActivity, flowParams);
            }
            else {
                // A premium user whose purchase has not been observed yet gets no action.
                if(purchase != null)
                {
                    String url;
                    if(purchase.getSkus().size() > 0) {
                        // Deep link built from the first SKU of the purchase and this app's
                        // package name.
                        url = String.format("https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                                purchase.getSkus().get(0),
                                mContext.getPackageName());

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }else {
                        // Fallback when the purchase lists no SKU: the general subscriptions page.
                        final String PLAY_STORE_SUBSCRIPTION_URL = "https://play.google.com/store/account/subscriptions";
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(PLAY_STORE_SUBSCRIPTION_URL));
                        startActivity(i);
                    }
                }
            }
        }
    }
}
