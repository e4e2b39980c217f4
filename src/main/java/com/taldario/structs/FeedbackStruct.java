/*
 * Feedback payload whose app, platform, versionCode and version fields have fixed defaults, while
 * device, message, language and user id start empty.
 */
package com.taldario.structs;

public class FeedbackStruct {

    public String app = "Rimedi Naturali";
    public String platform = "android";
    public String device = "";
    public int versionCode = 521;
    public String version = "4.7";
    public String msg = "";
    public String language = "";
    public String userId = "";

}
