package com.taldario.relax.include;

import com.taldario.natural_remedies._ApiHttpMethods;
import com.taldario.structs.HandlerCB;

/**
 * GET of a relax resource; the handler gets (success, body) on the main thread.
 */
public class GetData {
    public static void get(String url, HandlerCB handler) {
        _ApiHttpMethods.genericGet(null, url, handler);
    }
}
