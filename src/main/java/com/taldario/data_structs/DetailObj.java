/*
 * Gson maps a JSON object onto five string fields, and each @SerializedName fixes the JSON key, so
 * renaming a Java field does not change which key fills it.
 */
package com.taldario.data_structs;

import com.google.gson.annotations.SerializedName;

public class DetailObj {

    @SerializedName("title")
    public String title; // title

    @SerializedName("subTitle")
    public String subTitle; // subtitle

    @SerializedName("_webLink")
    public String _webLink;

    @SerializedName("image")
    public String image; // image

    @SerializedName("text")
    public String text; // text
}
