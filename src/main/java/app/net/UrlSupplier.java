/*
 * Defers one of five static calls on Url, each given only the held url.
 */
package app.net;

import io.ktor.http.Url;

import kotlin.jvm.functions.Function0;

public final class UrlSupplier implements Function0 {

    public final int caseIndex;

    public final Url url;

    public UrlSupplier(Url url, int i) {
        this.caseIndex = i;
        this.url = url;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The mapping is not alphabetical: index 1 goes to c, index 3 to b, and anything above 3
        // or below 0 to e.
        switch (this.caseIndex) {
            case 0:
                return Url.a(this.url);
            case 1:
                return Url.c(this.url);
            case 2:
                return Url.d(this.url);
            case 3:
                return Url.b(this.url);
            default:
                return Url.e(this.url);
        }
    }
}
