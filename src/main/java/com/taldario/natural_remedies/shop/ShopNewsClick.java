/*
 * A click listener for the ShopNews screen. Mode 0 passes the click to handleRetryClick and any
 * other mode to handleActionClick, and each handler receives the captured screen and the clicked
 * view.
 */
package com.taldario.natural_remedies.shop;

import android.view.View;

public final class ShopNewsClick implements android.view.View.OnClickListener {
    public final int mode;
    public final ShopNews news;

    public ShopNewsClick(ShopNews news, int mode) {
        this.mode = mode;
        this.news = news;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ShopNews.handleRetryClick(news, view);
                break;
            default:
                ShopNews.handleActionClick(news, view);
                break;
        }
    }
}
