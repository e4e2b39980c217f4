package com.taldario.utilities;

/**
 * Receives taps on a TemplateGallery page.
 */
public interface TemplateGallery_Interface {
    public void OnClick(int position);
}
