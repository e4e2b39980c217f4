/*
 * Parcelable pair of a reference and a what string. Only rif and what are written, as a
 * two-element array, and they are read back by position. whatMap never crosses the parcel, so a
 * restored copy has an empty map.
 */
package com.taldario.structs;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.ArrayMap;

public class DataMessageStructList_RifWhat implements Parcelable {

    String rif = "";
    String what = "";
    ArrayMap<String,String> whatMap = new ArrayMap<>();

    public DataMessageStructList_RifWhat(String rif, String what){
        this.rif = rif;
        this.what = what;
    }

    /**
     * The array length of two must match the two strings written by writeToParcel; index 0 is rif
     * and index 1 is what.
     */
    public DataMessageStructList_RifWhat(Parcel in) {
        final String[] res = new String[2];
        in.readStringArray(res);
        rif = res[0];
        what = res[1];
    }

    public static final Creator<DataMessageStructList_RifWhat> CREATOR = new Creator<DataMessageStructList_RifWhat>() {
        @Override
        public DataMessageStructList_RifWhat createFromParcel(Parcel in) {
            return new DataMessageStructList_RifWhat(in);
        }

        @Override
        public DataMessageStructList_RifWhat[] newArray(int size) {
            return new DataMessageStructList_RifWhat[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[] {rif, what});
    }
}
