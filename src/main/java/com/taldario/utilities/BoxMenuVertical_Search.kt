package com.taldario.utilities

import android.content.Context
import android.util.AttributeSet

/**
 * The vertical menu of the search dialog (box_menu_vertical_search).
 */
class BoxMenuVertical_Search @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BoxMenuVertical(context, attrs)
