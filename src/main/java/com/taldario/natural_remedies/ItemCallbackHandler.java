/*
 * HandlerCB adapter for a Fragment_Item_V2. Each cb call forwards its Boolean and String
 * unchanged, to onItemListReceived when $id is 0 and to onShortDescReceived for any other id.
 */
package com.taldario.natural_remedies;

import com.taldario.structs.HandlerCB;

public final class ItemCallbackHandler implements HandlerCB {
    public final int $id;
    public final Fragment_Item_V2 fragment;

    public ItemCallbackHandler(Fragment_Item_V2 fragment_Item_V2, int n) {
        this.$id = n;
        this.fragment = fragment_Item_V2;
    }

    @Override
    public final void cb(Boolean bl, String string) {
        switch (this.$id) {
            default: {
                Fragment_Item_V2.onShortDescReceived(this.fragment, bl, string);
                break;
            }
            case 0: {
                Fragment_Item_V2.onItemListReceived(this.fragment, bl, string);
            }
        }
    }
}
