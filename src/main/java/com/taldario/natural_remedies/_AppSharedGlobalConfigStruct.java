/*
 * Holds five Boolean flags named for share targets on the detail screen. The constructor sets each
 * one to false, so a flag that config never sets reads as disabled instead of null.
 */
package com.taldario.natural_remedies;

public class _AppSharedGlobalConfigStruct {

    public Boolean detailSharer_android;
    public Boolean detailSharer_android_whatsapp;
    public Boolean detailSharer_android_messenger;
    public Boolean detailSharer_android_facebook;
    public Boolean detailSharer_android_pinterest;

    public _AppSharedGlobalConfigStruct(){
        detailSharer_android = false;
        detailSharer_android_whatsapp = false;
        detailSharer_android_messenger = false;
        detailSharer_android_facebook = false;
        detailSharer_android_pinterest = false;
    }

}
