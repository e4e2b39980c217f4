// Stand-in for the Google Mobile Ads SDK: the value of a paid event. The stand-in never shows an
// ad, so no paid event and no value is ever made.
package com.google.android.gms.ads;

public class AdValue {
    private AdValue() {
    }
}
