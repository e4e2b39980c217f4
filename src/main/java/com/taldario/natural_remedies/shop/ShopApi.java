/*
 * Static client for the shop's remote content: each request builds a URL or body and hands the
 * caller's HandlerCB to the shared _ApiHttpMethods helpers, which report back with a success flag
 * and the content. The read endpoints share one URL shape, whose debug/live segment follows
 * isDebug and whose language segment comes from getLanguage. A cart identifier kept in the default
 * SharedPreferences ties the cart calls together: addToCart sends it and stores the server's order
 * reference when none existed yet, and getCartItems needs it before it posts. Not-available
 * requests are fire-and-forget, and their replies are ignored.
 */
package com.taldario.natural_remedies.shop;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.taldario.configuration.AppConfiguration;
import com.taldario.natural_remedies._ApiHttpMethods;
import com.taldario.natural_remedies.common.Utility;
import com.taldario.structs.HandlerCB;

import java.net.URLEncoder;
import java.util.Locale;

import okhttp3.FormBody;

public class ShopApi {

    /**
     * Selects the debug or live segment of every content URL; it is read at call time, so changing
     * it affects later requests only.
     */
    public static Boolean isDebug = false;
    static public Boolean isEnabled(){
        return true;
    }

    static public void adv(String section, String postUrl, Context context, HandlerCB callback) {
        try{

            // The post URL is percent-encoded so it fits as one path segment; if encoding or the
            // request setup throws, the exception is swallowed and the callback is never invoked.
            _ApiHttpMethods.genericGet(context, "https://static.appcontent.example/localized_data_content/localized/natural_remedies/"+ (isDebug?"debug":"live") + "/5/" + getLanguage(context) + "/adv-"+section+"/" + URLEncoder.encode(postUrl,"utf-8") + ".json", callback);
        }
        catch (Exception  e){};
    }

    static public void detail(String Id, Context context, HandlerCB callback) {
        // Id is appended as given, so with an Italian locale and isDebug false, detail("42", …)
        // requests a path ending in live/5/it/shop-detail-v4/42.json.
        _ApiHttpMethods.genericGet(context, "https://static.appcontent.example/localized_data_content/localized/natural_remedies/"+ (isDebug?"debug":"live") + "/5/" + getLanguage(context) + "/shop-detail-v4/" + Id + ".json" , callback);
    }

    static public void list(Context context, HandlerCB callback) {
        _ApiHttpMethods.genericGet(context, "https://static.appcontent.example/localized_data_content/localized/natural_remedies/"+ (isDebug?"debug":"live") + "/5/" +getLanguage(context)+ "/shop-list/get.json" , callback);
    }

    static public void offerList(Context context, HandlerCB callback) {
        _ApiHttpMethods.genericGet(context, "https://static.appcontent.example/localized_data_content/localized/natural_remedies/"+ (isDebug?"debug":"live") + "/2/" + getLanguage(context) + "/shop-offer/get.json" , callback);
    }

    static public void getNews(Context context, HandlerCB callback) {
        _ApiHttpMethods.genericGet(context, "https://static.appcontent.example/localized_data_content/localized/natural_remedies/"+ (isDebug?"debug":"live") + "/5/" + getLanguage(context) + "/shop-news/" + "get.json",callback);
    }

    static public void getCartItems(Context context, HandlerCB callback) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String cartId = mPrefs.getString("@naturalShop/user_id","");
        // An empty stored identifier ends here with (false, "") and no network call.
        if (cartId.isEmpty()) {
            callback.cb(false,"");
            return;
        }


        // The form fields name the action and the method, and pass the stored identifier as value.
        final FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", "cart");
        builder.add("method", "items");
        builder.add("value",cartId);

        _ApiHttpMethods.genericPost(context,builder, "https://shop.shopbackend.example/v2/get.json",callback);
    }

    static public void quantity(String itemId, Context context, HandlerCB callback) {
        _ApiHttpMethods.genericGet(context, "https://serverless.appcontent.example/natural-remedies-shop/lookup-quantity/" + itemId, callback);
    }

    static public void addToCart(Struct_AddToCart items,Context context, HandlerCB callback) {
        try{

            SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);

            // An empty user_id here later tells handleAddToCartReply to store the order reference
            // the server returns.
            items.user_id = mPrefs.getString("@naturalShop/user_id","");
            items.language = getLanguage(context);
            items.app_user_id = Utility.getUserId(context);

            try {
                items.os = "android";
                items.app_version = "4.7";
            } catch (Exception e) {


            }


            // Gson serializes every public field of items, including the cart lines and
            // shopVersion.
            String json = new Gson().toJson(items);
            _ApiHttpMethods.genericJsonPost(context,json, "https://serverless.api.shopbackend.example/shop/add-to-cart",new HandlerCB(){
                @Override
                public void cb(Boolean isSuccessfull, String content)
                {
                    // items and mPrefs are captured so the reply handler can decide whether to
                    // save a new identifier.
                    handleAddToCartReply(items,mPrefs,callback,isSuccessfull,content);
                }
            });
        }
        catch(Exception e){}

    }

    /**
     * A failed request, or a reply that can't be parsed, reports (false, "").
     */
    private static void handleAddToCartReply(Struct_AddToCart items, SharedPreferences mPrefs, HandlerCB callback, Boolean isSuccessfull, String content){
        if (isSuccessfull){
            try{
                Struct_AddToCartResponse obj = new Gson().fromJson(content, Struct_AddToCartResponse.class);

                // Only a request sent with a blank identifier saves orderRif as the identifier;
                // later replies leave the stored value alone, and the link goes to the caller
                // either way.
                if (items.user_id.trim().equals("")) {
                    SharedPreferences.Editor mEdit = mPrefs.edit();
                    mEdit.putString("@naturalShop/user_id", obj.orderRif);
                    mEdit.apply();
                }

                callback.cb(true, obj.link);
            }
            catch(Exception e){
                callback.cb(false, "");
            }
        }
        else callback.cb(false, "");
    }

    static public void NotAvailableRequest(String productName, String email, Context context, String productRif, String categoryName,String categoryRef){
        Struct_NotAvailableReq obj = new Struct_NotAvailableReq();
        obj.to="";
        obj.type="productNotAvailableRequest";
        obj.language=getLanguage(context);

        // Each message pairs a placeholder key with its text; product and category values are
        // joined by one space, so "Tea" and "Herbal" give "Tea Herbal".
        obj.msg.add(new Struct_NotAvailableReq_Msg("%PRODUCT%",productName  + " " + categoryName));
        obj.msg.add(new Struct_NotAvailableReq_Msg("%PRODUCT_ID%",productRif  + " " + categoryRef));
        obj.msg.add(new Struct_NotAvailableReq_Msg("%EMAIL%",email));


        String json = new Gson().toJson(obj);
        // The callback only passes the reply to handleNotAvailableReply, so callers of this method
        // get no result.
        _ApiHttpMethods.genericJsonPost(context,json, "https://serverless.appcontent.example/natural-remedies-shop/notifications",new HandlerCB(){
            @Override
            public void cb(Boolean isSuccessfull, String content)
            {
                handleNotAvailableReply(isSuccessfull,content);
            }
        });

    }

    public static void onNotAvailableResult(Boolean isSuccessfull, String content){
        handleNotAvailableReply(isSuccessfull,content);
    }

    // the reply to a not-available request is ignored
    private static void handleNotAvailableReply(Boolean isSuccessfull,String content){
    }

    /**
     * Returns "it" whenever the configuration forces the shop language, and otherwise the default
     * locale's language code, such as "en" on an English device; safeString is returned only if
     * reading the locale throws.
     */
    static public String getLanguage(Context context){
        // estraggo lingua
        if (AppConfiguration.Shared.getForceShopLanguage()) return "it";

        String safeString="en";
        try{
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();
            return language;
        }
        catch (Exception e){}


        return safeString;
    }
}
