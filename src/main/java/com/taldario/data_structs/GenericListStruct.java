package com.taldario.data_structs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of a food/vitamins list. Filled by Gson, so field names match the JSON keys. Parcelable
 * so a list page can keep its entry in the fragment arguments.
 */
public class GenericListStruct implements Parcelable {
    public String title;
    public String shortDesc;
    public String link;
    public String image;
    public String symbol;

    public GenericListStruct() {
    }

    protected GenericListStruct(Parcel in) {
        title = in.readString();
        shortDesc = in.readString();
        link = in.readString();
        image = in.readString();
        symbol = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(shortDesc);
        dest.writeString(link);
        dest.writeString(image);
        dest.writeString(symbol);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GenericListStruct> CREATOR = new Creator<GenericListStruct>() {
        @Override
        public GenericListStruct createFromParcel(Parcel in) {
            return new GenericListStruct(in);
        }

        @Override
        public GenericListStruct[] newArray(int size) {
            return new GenericListStruct[size];
        }
    };
}
