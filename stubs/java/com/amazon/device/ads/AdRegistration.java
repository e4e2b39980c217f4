// Stand-in for Amazon Publisher Services (APS, not served by any registry): the app-wide APS
// settings. It keeps what the app registers (slot groups, consent, vendor list, logging and test
// flags) in memory; no ad is ever bid for.
package com.amazon.device.ads;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdRegistration {
    private static final Map<String, SlotGroup> slotGroups = new LinkedHashMap<>();
    private static CMPFlavor cmpFlavor;
    private static ConsentStatus consentStatus;
    private static List<Integer> vendorList = new ArrayList<>();
    private static boolean loggingEnabled;
    private static boolean testMode;

    private AdRegistration() {
    }

    public enum CMPFlavor {
        GOOGLE_CMP
    }

    public enum ConsentStatus {
        EXPLICIT_YES
    }

    public static class SlotGroup {
        private final String name;
        private final List<DTBAdSize> slots = new ArrayList<>();

        public SlotGroup(String name) {
            this.name = name;
        }

        public void addSlot(DTBAdSize size) {
            slots.add(size);
        }
    }

    public static synchronized void addSlotGroup(SlotGroup group) {
        slotGroups.put(group.name, group);
    }

    public static synchronized void setCMPFlavor(CMPFlavor flavor) {
        cmpFlavor = flavor;
    }

    public static synchronized void setConsentStatus(ConsentStatus status) {
        consentStatus = status;
    }

    public static synchronized void setVendorList(List<Integer> vendors) {
        vendorList = new ArrayList<>(vendors);
    }

    public static synchronized void enableLogging(boolean enable) {
        loggingEnabled = enable;
    }

    public static synchronized void enableTesting(boolean enable) {
        testMode = enable;
    }
}
