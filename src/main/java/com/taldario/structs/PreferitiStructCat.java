/*
 * Holds one category key and passes it between screens as a Parcelable whose only content is the
 * title string, written by writeToParcel and read back by the Parcel constructor.
 */
package com.taldario.structs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A starred-items category; title is the category key ("all" for every item).
 */
public class PreferitiStructCat implements Parcelable {

    public String title = "";

    public PreferitiStructCat(String title) {
        this.title = title;
    }

    protected PreferitiStructCat(Parcel in) {
        // Reads the single string that writeToParcel wrote; a null title written there comes back
        // as null.
        this.title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PreferitiStructCat> CREATOR = new Creator<PreferitiStructCat>() {
        @Override
        public PreferitiStructCat createFromParcel(Parcel in) {
            return new PreferitiStructCat(in);
        }

        @Override
        public PreferitiStructCat[] newArray(int size) {
            return new PreferitiStructCat[size];
        }
    };
}
