package com.taldario.utilities;

import java.util.HashMap;
import java.util.Map;

/**
 * One request and, once answered, its reply. rif names the request so the delegate can tell
 * replies apart; response_code stays 0 until a reply arrives.
 */
public class DataRequest {
    public String url = "";
    /**
     * "POST" sends post_parameter as a form; anything else is a GET.
     */
    public String type = "GET";
    public String rif = "";
    public Map<String, String> post_parameter = new HashMap<String, String>();
    public int response_code = 0;
    public String data = "";
    /**
     * Only replies marked here are kept by FastCacheManager.Write.
     */
    public boolean do_cache = false;
}
