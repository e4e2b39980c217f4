/*
 * Builds content-service URLs from field lists and slugs: getList asks for shortTitle, value and
 * image of the route-66-on-the-road-2020 collection in the current language and hands that URL and
 * the callback to _ApiHttpMethods.genericGet, while getDetail only returns a URL.
 */
package com.taldario.natural_remedies.route_66_2020;

import android.content.Context;

import com.taldario.natural_remedies.Language;
import com.taldario.natural_remedies._ApiHttpMethods;
import com.taldario.structs.HandlerCB;

public class Route_66_2020_Api {

    private static String liveEnv = "live";

    public static String getDetail(String item){
        String url = "http://content.example/data-blog/"+
                "title,where,text,value,image"+
                "/".concat(item);
        return url;
    }

    public static void getList(Context c, HandlerCB cb){
        String url = "http://content.example/data-blog/"+
                "shortTitle,value,image"+
                "/route-66-on-the-road-2020"+
                "/".concat(Language.getInstance(c).getLanguage());
        _ApiHttpMethods.genericGet(c,url,cb);
    }

    public static String env(){
        return liveEnv;
    }

}
