package com.taldario.natural_remedies.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;

import com.taldario.natural_remedies.Language;

/**
 * Opens links in a Custom Tab of the user's browser, or in the browser itself when no browser
 * offers Custom Tabs.
 */
public class ChromeTab {

    /** The package of the browser that serves Custom Tabs, or null when there is none. */
    @Nullable
    public static String getPackageNameToUse(@Nullable Context context) {
        if (context == null) {
            return null;
        }
        return CustomTabsClient.getPackageName(context, null);
    }

    /**
     * A warmed-up session, when given, lets the tab open faster. With share set, the tab's menu
     * gets an entry that shares title and shareText (the link itself when shareText is empty).
     */
    public static void Open(@Nullable CustomTabsSession session, Context context, String url, boolean share, String title, String shareText) {
        Uri uri = Uri.parse(url);
        String packageName = getPackageNameToUse(context);
        try {
            if (packageName == null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return;
            }

            CustomTabsIntent.Builder builder = session != null ? new CustomTabsIntent.Builder(session) : new CustomTabsIntent.Builder();
            builder.setShowTitle(true);
            if (share) {
                String label = Language.getInstance(context).get_("suggest_choose");
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText == null || shareText.isEmpty() ? url : shareText);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, Intent.createChooser(sendIntent, label),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                builder.addMenuItem(label, pendingIntent);
            }

            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.intent.setPackage(packageName);
            if (!(context instanceof Activity)) {
                customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            customTabsIntent.launchUrl(context, uri);
        } catch (ActivityNotFoundException e) {
            // No app can open the link.
        }
    }
}
