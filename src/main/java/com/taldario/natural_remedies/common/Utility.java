package com.taldario.natural_remedies.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.taldario.natural_remedies.MainActivity;
import com.taldario.structs.DataMessageStruct;
import com.taldario.structs.DataMessageStructList;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Small helpers shared by the screens: the user id, the app name, image URLs sized for the screen,
 * share links and opening a list of items in MainActivity.
 */
public class Utility {

    /**
     * The id is made once, stored under "@userId" in the default preferences, and read back on
     * every later call, so the token and stats requests that read "@userId" send the same value.
     * Synchronized: two first calls on two threads would otherwise make two ids.
     */
    public static synchronized String getUserId(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String userId = preferences.getString("@userId", "");
        if (userId == null || userId.isEmpty()) {
            userId = UUID.randomUUID().toString();
            preferences.edit().putString("@userId", userId).apply();
        }
        return userId;
    }

    /** The label the launcher shows for the app. */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * The web page of an item. Remedies and oils have a page per language, healthy-life posts
     * one per section and language; any other type gets the generic share link.
     */
    public static String getShareLink(String l, String type, String rif) {
        String language = l == null ? "" : l.trim();
        String itemType = type == null ? "" : type.trim();
        if (itemType.equals("rimedi") || itemType.equals("oli") || itemType.equals("")) {
            if (language.equals("it")) {
                return "http://app-site.example/rimedi_naturali/it/" + rif;
            }
            return "http://app-site.example/natural_remedies/en/" + rif;
        }
        if (itemType.equals("alimentazione_sana")) {
            String section = "";
            if (language.equals("en")) section = "healthy_life";
            if (language.equals("it")) section = "vita_sana";
            return "http://app-site.example/web/" + section + "/" + language + "/" + rif;
        }
        return "https://link.example/share";
    }

    /**
     * The size name to download: "small" whenever the "image_bandwidth" preference is set. With
     * adaptToScreen, screens narrower than 500 px drop one step, and "big" becomes "medium" when
     * the width is nearer 500 than 1000 px.
     */
    private static String getImageSize(Context context, String size, boolean adaptToScreen) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences.getInt("image_bandwidth", 0) != 0) {
            return "small";
        }
        if (adaptToScreen) {
            int realWidth = context.getResources().getDisplayMetrics().widthPixels;
            if (realWidth < 500) {
                if (size.equals("medium"))
                    size = "small";
                if (size.equals("big"))
                    size = "medium";
            }
            if (size.trim().equals("big") && Math.abs(500 - realWidth) < Math.abs(1000 - realWidth))
                size = "medium";
        }
        return size;
    }

    /** The size name for the app's own pictures, always fitted to the screen. */
    public static String getImageAppType(Context context, String size) {
        return getImageSize(context, size, true);
    }

    /** The picture of an item, stored as "label_size.jpg". */
    public static String getImageTypeFromS3(Context context, String label, String size, boolean adaptToScreen) {
        return "https://media.example/" + label + "_" + getImageSize(context, size, adaptToScreen) + ".jpg";
    }

    public static String getImageType(Context context, String image, String size, boolean adaptToScreen) {
        return getImageTypeFromS3(context, image, size, adaptToScreen);
    }

    /** The app's own pictures, stored as "name_size.jpg" in the various folder. */
    public static String getImageAppTypeFromS3(Context context, String name, String size, boolean adaptToScreen) {
        return "https://media.example/various/" + name + "_" + getImageSize(context, size, adaptToScreen) + ".jpg";
    }

    /**
     * Opens MainActivity on the given items; data says which one ("open") and which screen
     * ("type") to show, as the other screens pass them.
     */
    public static void OpenActivity(Context context, ArrayList<DataMessageStructList> list, DataMessageStruct data) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("data_obj", data);
        intent.putParcelableArrayListExtra("data_as_list", list);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
