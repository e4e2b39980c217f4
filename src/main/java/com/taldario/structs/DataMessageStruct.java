/*
 * Passes a map of string pairs between screens as a Parcelable: writeToParcel writes the pair
 * count and then each key followed by its value, and the private Parcel constructor reads them
 * back in that same order.
 */
package com.taldario.structs;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.ArrayMap;

/**
 * The parameters one screen hands to the next (the "data_obj" extra): string keys and values.
 */
public class DataMessageStruct implements Parcelable {

    public ArrayMap<String, String> data_map = new ArrayMap<String, String>();

    public DataMessageStruct() {
    }

    // Count first, then the pairs, as writeToParcel writes them.
    private DataMessageStruct(Parcel in) {
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            // The key goes into a local first, so it is read before its value, matching the order
            // they were written; a repeated key keeps the later value.
            data_map.put(key, in.readString());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int cnt = data_map.size();
        dest.writeInt(cnt);
        for (int i = 0; i < cnt; i++) {
            dest.writeString(data_map.keyAt(i));
            dest.writeString(data_map.valueAt(i));
        }
    }

    public static final Creator<DataMessageStruct> CREATOR = new Creator<DataMessageStruct>() {
        @Override
        public DataMessageStruct createFromParcel(Parcel in) {
            return new DataMessageStruct(in);
        }

        @Override
        public DataMessageStruct[] newArray(int size) {
            return new DataMessageStruct[size];
        }
    };
}
