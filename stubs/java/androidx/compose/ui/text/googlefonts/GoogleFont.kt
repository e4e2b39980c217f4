// Stand-in for androidx.compose.ui:ui-text-google-fonts (not on the class path): Google Fonts
// downloaded through a font provider. No provider is reachable here, so such a font never loads
// and text that asks for it falls back to the default font family.
package androidx.compose.ui.text.googlefonts

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.ArrayRes
import androidx.compose.ui.text.font.AndroidFont
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontLoadingStrategy
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

/** A font family of Google Fonts, by name. */
class GoogleFont(val name: String) {
    /** The downloadable-fonts provider to ask, and the certificates it must be signed with. */
    class Provider(
        val providerAuthority: String,
        val providerPackage: String,
        @ArrayRes val certificates: Int
    )
}

fun Font(
    googleFont: GoogleFont,
    fontProvider: GoogleFont.Provider,
    weight: FontWeight = FontWeight.W400,
    style: FontStyle = FontStyle.Normal
): Font = UnavailableGoogleFont(googleFont, fontProvider, weight, style)

/**
 * OptionalLocal: a font whose load gives no Typeface is skipped, so the font family falls through
 * to the platform default.
 */
private class UnavailableGoogleFont(
    val googleFont: GoogleFont,
    val fontProvider: GoogleFont.Provider,
    override val weight: FontWeight,
    override val style: FontStyle
) : AndroidFont(FontLoadingStrategy.OptionalLocal, NoTypeface) {
    override fun toString(): String = "GoogleFont(${googleFont.name}, weight=$weight, style=$style)"
}

private object NoTypeface : AndroidFont.TypefaceLoader {
    override fun loadBlocking(context: Context, font: AndroidFont): Typeface? = null
    override suspend fun awaitLoad(context: Context, font: AndroidFont): Typeface? = null
}
