/*
 * Pairs an ImageView with an image resource id and an image URL.
 */
package com.taldario.structs

import android.widget.ImageView

data class FragmentHomeStructs(
    val view: ImageView,
    val imageRes: Int,
    val imageUrl: String
)
