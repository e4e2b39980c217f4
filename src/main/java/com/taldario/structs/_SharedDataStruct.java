/*
 * Keeps a shared key-to-object map behind a lazily created singleton. set stores a value and then
 * posts a _SharedDataStructMsg with that key on the default EventBus, so subscribers can fetch the
 * value with get. setNoPropagation stores a value without posting anything, and remove posts
 * nothing either.
 */
package com.taldario.structs;

import androidx.collection.ArrayMap;

import org.greenrobot.eventbus.EventBus;

public class _SharedDataStruct{

    private static _SharedDataStruct me = null;
    private ArrayMap<String, Object> map;
    private ArrayMap<String, Object> observableCaller;

    public static _SharedDataStruct getInstance(){
        if(me == null){
            me = new _SharedDataStruct();
        };
        return me;
    }

    private _SharedDataStruct()
    {
        map = new ArrayMap<>();
        observableCaller = new ArrayMap<>();
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    public Object get(String key){
        if(map.containsKey(key)){
            return map.get(key);
        }
        return null;
    }

    public void remove(String key){
        map.remove(key);
    }

    public void set(String key, Object obj){
        map.put(key, obj);
        // The post comes after the put, so a subscriber that calls get(key) when the message
        // arrives sees the new value.
        EventBus.getDefault().post(new _SharedDataStructMsg(key));
    }

    public void setNoPropagation(String key, Object obj){
        map.put(key, obj);
    }
}
