package com.taldario.utilities

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.taldario.natural_remedies.Language
import com.taldario.structs.MenuBoxStruct

/**
 * A vertical menu: one row per entry of lista_comandi, with its icon, its name and, when key_desc
 * is set, the translation of key_desc + rif below the name. A tap calls click_handler with the
 * row's position and rif. Fill lista_comandi, then call initialize.
 */
open class BoxMenuVertical @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val lista_comandi = ArrayList<MenuBoxStruct>()
    var click_handler: (Int, String) -> Unit = { _, _ -> }
    var key_desc = ""

    init {
        orientation = VERTICAL
    }

    fun initialize() {
        removeAllViews()
        val density = resources.displayMetrics.density
        val padding = (12 * density).toInt()
        val iconSize = (48 * density).toInt()
        lista_comandi.forEachIndexed { position, item ->
            val row = LinearLayout(context)
            row.orientation = HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL
            row.setPadding(padding, padding, padding, padding)

            val icon = ImageView(context)
            icon.scaleType = ImageView.ScaleType.FIT_CENTER
            row.addView(icon, LayoutParams(iconSize, iconSize))
            // An entry has either a drawable id or an image name, which is read from the assets.
            if (item.image != 0) icon.setImageResource(item.image)
            else if (item.image_as_string.isNotEmpty()) {
                try {
                    Glide.with(icon).load("file:///android_asset/" + item.image_as_string).into(icon)
                } catch (_: Exception) {}
            }

            val texts = LinearLayout(context)
            texts.orientation = VERTICAL
            texts.setPadding(padding, 0, 0, 0)
            row.addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

            val title = TextView(context)
            title.text = item.nome
            title.setTypeface(title.typeface, Typeface.BOLD)
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            texts.addView(title)

            if (key_desc.isNotEmpty()) {
                val desc = TextView(context)
                desc.text = Language.getInstance(context).get_(key_desc + item.rif)
                desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                texts.addView(desc)
            }

            row.isClickable = true
            row.setOnClickListener { click_handler(position, item.rif) }
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }
}
