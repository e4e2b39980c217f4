/*
 * Exposes an HttpClientEngineBase as a no-argument Function0: invoke passes the stored engine to
 * HttpClientEngineBase.a when caseId is 0 and to HttpClientEngineBase.b for any other value,
 * returning that call's result.
 */
package app.engine;

import io.ktor.client.engine.HttpClientEngineBase;

import kotlin.jvm.functions.Function0;

public final class EngineValueSupplier implements Function0 {
    public final int caseId;
    public final HttpClientEngineBase engine;

    public EngineValueSupplier(HttpClientEngineBase httpClientEngineBase, int i) {
        this.caseId = i;
        this.engine = httpClientEngineBase;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return HttpClientEngineBase.a(this.engine);
            default:
                return HttpClientEngineBase.b(this.engine);
        }
    }
}
