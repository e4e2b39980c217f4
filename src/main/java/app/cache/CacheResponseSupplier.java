/*
 * Defers a call on a held cache response until invoke runs, then returns that call's result;
 * caseIndex 0 routes to CacheResponse.b and any other index to CacheResponse.a.
 */
package app.cache;

import coil.network.CacheResponse;

import kotlin.jvm.functions.Function0;

public final class CacheResponseSupplier implements Function0 {

    public final int caseIndex;

    public final CacheResponse response;

    public CacheResponseSupplier(CacheResponse cacheResponse, int i) {
        this.caseIndex = i;
        this.response = cacheResponse;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Any index other than 0, negatives included, falls to the default branch.
        switch (this.caseIndex) {
            case 0:
                return CacheResponse.b(this.response);
            default:
                return CacheResponse.a(this.response);
        }
    }
}
