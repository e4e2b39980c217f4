/*
 * String-to-string map that can travel in a Parcel. writeToParcel writes the entry count followed
 * by alternating key and value strings. The private Parcel constructor, reached through CREATOR,
 * reads the same sequence back into a fresh map, so the two methods must stay in step.
 */
package com.taldario.structs;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.ArrayMap;

public class DataMessageStruct_Map implements Parcelable {

    public ArrayMap<String, String> map = new ArrayMap<String,String>();

    public void add(String key, String value){
        map.put(key,value);
    }

    /**
     * Returns an empty string when the key is absent or any exception occurs; a key that is
     * present with a null value returns null.
     */
    public String get(String key){
        String value = "";
        try{
            if(map.containsKey(key)){
                value = map.get(key);
            }
        }catch (Exception exc){}
        return value;
    }

    public void clear(){
        map.clear();
    }

    private DataMessageStruct_Map(Parcel pc){
        int size = pc.readInt();
        // Each pass reads a key, then its value; a repeated key simply replaces the earlier entry.
        for(int i=0;i<size;i++){
            String v1 = pc.readString();
            String v2 = pc.readString();
            map.put(v1,v2);
        }
    }

    public DataMessageStruct_Map() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int cnt = this.map.size();
        dest.writeInt(cnt); //write list size first in order to unmarshal/read it
        for(int i=0;i<cnt;i++){
            String k = map.keyAt(i);
            String v = map.valueAt(i);
            dest.writeString(k); //write key
            dest.writeString(v); //write value
        }

    }

    public static final Creator<DataMessageStruct_Map> CREATOR = new Creator<DataMessageStruct_Map>() {
        @Override
        public DataMessageStruct_Map createFromParcel(Parcel in) {
            return new DataMessageStruct_Map(in);
        }

        @Override
        public DataMessageStruct_Map[] newArray(int size) {
            return new DataMessageStruct_Map[size];
        }
    };


}
