/*
 * Registers Amazon Publisher Services banner slots and, when the device's default locale country
 * is one of four listed codes, sets a Google consent flavor, an explicit-yes consent status and a
 * fixed vendor list. Both methods are static, keep no state of their own and pass their settings
 * straight to AdRegistration.
 */
package com.taldario.natural_remedies.common;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdSize;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Locale;

/************************************************************************************
 *
 * APSManager.java
 * Static class that takes care of initialize the client Amazon Publishers Services (APS)
 * Also set the vendors based on location
 *
 ***********************************************************************************/

public class APSManager {

    private static final String TAG = "APSManager";
    public static final String smartBannerGroup = "aps-banner";

    public static void init() {
        // One slot group holds both banner sizes, 320x50 and 728x90, each tied to its slot ID from
        // Constants.
        AdRegistration.SlotGroup adSlotg=new AdRegistration.SlotGroup(smartBannerGroup);
        adSlotg.addSlot(new DTBAdSize(320,50, Constants.APS_BANNER_320_50));
        adSlotg.addSlot(new DTBAdSize(728,90,Constants.APS_BANNER_728_90));
        AdRegistration.addSlotGroup(adSlotg);
    }

    public static void setVendors() {
        try {
            // getISO3Country gives a three-letter code such as ITA, or an empty string when the
            // locale has no country. If it throws, the catch below swallows the exception and
            // nothing is set.
            String mCountry = Locale.getDefault().getISO3Country();
            // The empty check matters because contains("") is true for any string, so an empty
            // country would otherwise match.
            if (!mCountry.isEmpty() && "ITA\nDEU\nAUT\nESP".contains(mCountry)) {
                AdRegistration.setCMPFlavor(AdRegistration.CMPFlavor.GOOGLE_CMP);
                AdRegistration.setConsentStatus (AdRegistration.ConsentStatus.EXPLICIT_YES);
                ArrayList<Integer> arrayList = new ArrayList();
                String json = "[1651,1095,479,1631,178,2464,167,2079,575,1716,492,2299,432,609,440,12,1236,70,2575,348,981,2202,2506,7,1791,340,2170,1872,1362,15,350,2078,229,2415,2568,259,2121,540,2357,2059,1577,2526,1051,253,2072,2783,1834,486,358,1858,153,2706,933,2253,363,1451,1211,2780,2441,1733,987,817,1503,588,1344,1669,2373,336,165,1313,311,108,1902,1250,35,827,590,442,414,1212,1170,574,2779,2586,294,1517,932,528,1063,126,1878,1889,184,1449,1892,1423,359,317,1028,1652,571,776,1100,188,1127,93,2777,782,1958,2624,2776,1735,1029,1514,48,1684,271,313,1301,134,1097,1047,162,1415,1276,1365,2127,2709,338,1201,415,236,62,1960,89,1048,494,495,274,209,161,122,1753,1509,2311,1205,1870,221,1570,723,1598,149,2437,624,196,459,1765,2192,1248,2012,1241,449,2677,1126,314,2649,1896,316,1922,1171,537,1547,2663,448,398,80,323,2382,595,438,1232,2290,976,991,482,1520,241,864,2778,86,2310,2571,22,1831,66,154,2531,2346]";
                // Gson parses the JSON array into an int array, and each ID is then boxed into the
                // list in order.
                int[] vendors = new Gson().fromJson(json, int[].class);
                if (vendors != null) for (int v : vendors) {
                    arrayList.add(v);
                }
                AdRegistration.setVendorList(arrayList);
            }
        } catch (Exception ignored){}
    }
}
