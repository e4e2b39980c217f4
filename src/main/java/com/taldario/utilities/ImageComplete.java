package com.taldario.utilities;

/**
 * Called by ImageLoader once an image has been set on its view.
 */
public interface ImageComplete {
    public void onImageGet();
}
