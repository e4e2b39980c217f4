/*
 * Extends ScrollView to forward each change of scroll position, with the new and old offsets, to
 * one optional listener set through setOnScrollChangedListener.
 */
package com.taldario.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every scroll change to one listener.
 */
public class TrackingScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged(TrackingScrollView view, int x, int y, int oldX, int oldY);
    }

    private OnScrollChangedListener onScrollChangedListener;

    public TrackingScrollView(Context context) {
        super(context);
    }

    public TrackingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrackingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        // A new listener replaces the earlier one; null stops the callbacks.
        this.onScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call runs first, so ScrollView's own handling is done before the listener sees
        // the offsets: l and t are the new positions, oldl and oldt the earlier ones.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
