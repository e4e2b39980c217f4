/*
 * Holds one entry's title, rif, type, s3_image, short_desc, l and token. It can be built from a
 * StarredStruct_Data record, from another instance, from a JSONObject or from a Parcel. For
 * Parcelable, writeToParcel writes six strings as one array and the Parcel constructor reads them
 * back in the same index order. The token is not part of that array, so it comes back empty after
 * a parcel round trip.
 */
package com.taldario.structs;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PreferitiStruct implements Parcelable
{
    public String title = "";
    public String rif = "";
    public String type = "";
    public String s3_image = "";
    public String short_desc = "";
    public String l = "";
    public String token = "";

    /**
     * Takes rif from the record's _rif field, not from its rif field, and always resets token to
     * empty.
     */
    public PreferitiStruct(StarredStruct_Data d)
    {
        this.title = d.title;
        this.rif = d._rif;
        this.s3_image = d.s3_image;
        this.type = d.type;
        this.short_desc = d.short_desc;
        this.l = d.l;
        this.token = "";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // The order here is title, rif, s3_image, type, short_desc, l. The Parcel constructor
        // reads indices 0 to 5 in this same order, so changing one side without the other puts
        // values into the wrong fields.
        parcel.writeStringArray(new String[]
                {
                        this.title,
                        this.rif,
                        this.s3_image,
                        this.type,
                        this.short_desc,
                        this.l
                });
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Copies every field including token, unlike the Parcel and StarredStruct_Data constructors.
     */
    public PreferitiStruct(PreferitiStruct p)
    {
        this.title = p.title;
        this.rif = p.rif;
        this.s3_image = p.s3_image;
        this.type = p.type;
        this.short_desc = p.short_desc;
        this.l = p.l;
        this.token = p.token;
    }

    public PreferitiStruct(Parcel parcel)
    {
        // The array length must match the six strings written in writeToParcel, because
        // readStringArray fills the given array in place.
        String[] data = new String[6];

        parcel.readStringArray(data);

        this.title = data[0];
        this.rif = data[1];
        this.s3_image = data[2];
        this.type = data[3];
        this.short_desc = data[4];
        this.l = data[5];
    }

    /**
     * Reads each key only when it is present. A failure stops reading at that key, keeping earlier
     * values and leaving later fields at their defaults, since the catch is empty.
     */
    public PreferitiStruct(JSONObject jsonObject) {

        try {
            if (jsonObject.has("rif")) {
                this.rif = jsonObject.getString("rif");
            }
            if (jsonObject.has("title")) {
                this.title = jsonObject.getString("title");
            }
            if (jsonObject.has("s3_image")) {
                this.s3_image = jsonObject.getString("s3_image");
            }
            if (jsonObject.has("type")) {
                this.type = jsonObject.getString("type");
            }
            if (jsonObject.has("short_desc")) {
                this.short_desc = jsonObject.getString("short_desc");
            }
            if (jsonObject.has("l")) {
                this.l = jsonObject.getString("l");
            }
            if (jsonObject.has("token")) {
                this.token = jsonObject.getString("token");
            }
        }
        catch (Exception e) {
        }
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the Parcel constructor, and to
     * allocate typed arrays.
     */
    public static final Creator<PreferitiStruct> CREATOR = new Creator<PreferitiStruct>() {
        @Override
        public PreferitiStruct createFromParcel(Parcel in) {
            return new PreferitiStruct(in);
        }
        @Override
        public PreferitiStruct[] newArray(int size) {
            return new PreferitiStruct[size];
        }
    };
}
