/*
 * Exposes a stored Coil ImageLoader.Builder as a Function0: invoke passes it to
 * ImageLoader.Builder.b when caseId is 0 and to ImageLoader.Builder.c otherwise, returning the
 * result.
 */
package app.welneto;

import coil.ImageLoader;

import kotlin.jvm.functions.Function0;

public final class ImageLoaderBuilderSupplier implements Function0 {
    public final int caseId;
    public final ImageLoader.Builder builder;

    public ImageLoaderBuilderSupplier(ImageLoader.Builder builder, int i) {
        this.caseId = i;
        this.builder = builder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return ImageLoader.Builder.b(this.builder);
            default:
                return ImageLoader.Builder.c(this.builder);
        }
    }
}
