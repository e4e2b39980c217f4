// Stand-in for the Ogury SDK: names the mediation (name and version) that loads an Ogury ad.
package com.ogury.ad.common;

public class OguryMediation {
    private final String name;
    private final String version;

    public OguryMediation(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
