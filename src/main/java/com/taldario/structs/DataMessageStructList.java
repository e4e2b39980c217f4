/*
 * Carries a list entry's reference, language, type, title, token and image and lets it cross
 * Android Parcel boundaries. writeToParcel packs the six strings into one array in a fixed order.
 * The Parcel constructor, reached through CREATOR, unpacks them by position, so both must change
 * together. Several constructors fill different subsets, and unset fields keep their defaults;
 * language has no default, so it stays null unless given.
 */
package com.taldario.structs;

import android.os.Parcel;
import android.os.Parcelable;

public class DataMessageStructList implements Parcelable {

    public String rif = "";
    public String language;
    public String type = "";
    public String title = "";
    public String image = "";
    public String token = "";

    public DataMessageStructList(String rif, String language, String type){
        this.rif = rif;
        this.language = language;
        this.type = type;
    }

    /**
     * Argument order differs from the three-argument form: here and in the longer forms, type
     * comes before language.
     */
    public DataMessageStructList(String rif, String type, String language, String title){
        this.rif = rif;
        this.language = language;
        this.type = type;
        this.title = title;
    }

    public DataMessageStructList(String rif, String type, String language, String title, String token){
        this.rif = rif;
        this.language = language;
        this.type = type;
        this.title = title;
        this.token = token;
    }

    public DataMessageStructList(String rif, String type, String language, String title, String token, String image){
        this.rif = rif;
        this.language = language;
        this.type = type;
        this.title = title;
        this.token = token;
        this.image = image;
    }

    /**
     * The array length must equal the six strings written. Indices 0 to 5 follow the write order
     * rif, language, type, title, token, image.
     */
    public DataMessageStructList(Parcel in) {
        final String[] res = new String[6];
        in.readStringArray(res);
        rif = res[0];
        language = res[1];
        type = res[2];
        title = res[3];
        token = res[4];
        image = res[5];
    }

    public static final Creator<DataMessageStructList> CREATOR = new Creator<DataMessageStructList>() {
        @Override
        public DataMessageStructList createFromParcel(Parcel in) {
            return new DataMessageStructList(in);
        }

        @Override
        public DataMessageStructList[] newArray(int size) {
            return new DataMessageStructList[size];
        }
    };

    public DataMessageStructList(String type){
        this.type = type;
    }

    /**
     * Copies from a DetaiListStruct, mapping its l field to language; image is not copied and
     * stays empty.
     */
    public DataMessageStructList(DetaiListStruct line){
        this.language = line.l;
        this.rif = line.rif;
        this.type = line.type;
        this.title = line.title;
        this.token = line.token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[] {rif, language, type, title, token, image});
    }
}
