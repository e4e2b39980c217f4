/*
 * Ties a list position and an adapter to a view click: kind 0 goes to the home gallery adapter's
 * item handler, and any other kind goes to the video blog gallery adapter's handler, each
 * receiving the clicked view.
 */
package com.taldario.natural_remedies;

import android.view.View;

public final class GalleryClickListener implements View.OnClickListener {

    public final int kind;
    /**
     * Set once at construction; a click reports this stored value, not the view's current
     * position.
     */
    public final int position;
    public final Object target;

    public GalleryClickListener(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch(this.kind) {
            case 0:
                FragmentHomev2GalleryAdapter.onGalleryItemClick((FragmentHomev2GalleryAdapter)this.target, this.position, v);
                break;
            default:
                Fragment_VideoBlog_V2_Home_Adapter_Gallery_Adapter.onVideoItemClick((Fragment_VideoBlog_V2_Home_Adapter_Gallery_Adapter)this.target, this.position, v);
                break;
        }
    }
}
