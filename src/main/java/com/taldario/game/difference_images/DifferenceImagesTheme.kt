/*
 * Builds the Rubik family from the Google Play services downloadable-font provider and a Material
 * 3 theme that uses it for five text styles. Every other style keeps Typography's default family.
 */
package com.taldario.game.difference_images

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.googlefonts.Font
import androidx.compose.ui.text.googlefonts.GoogleFont
import com.taldario.natural_remedies.R

/** The Rubik family from Google Fonts (through the Play services font provider). */
fun getRubikFontFamily(): FontFamily {
    // The certificates array lets the system verify the provider package before fonts are fetched
    // from it.
    val provider = GoogleFont.Provider(
        providerAuthority = "com.google.android.gms.fonts",
        providerPackage = "com.google.android.gms",
        certificates = R.array.com_google_android_gms_fonts_certs
    )
    return FontFamily(Font(googleFont = GoogleFont("Rubik"), fontProvider = provider))
}

/** Material 3 theme whose texts use the Rubik family. */
@Composable
fun MyApplicationTheme(content: @Composable () -> Unit) {
    val rubik = getRubikFontFamily()
    val base = Typography()
    // Only titleLarge, titleMedium, bodyLarge, bodyMedium and labelLarge switch to Rubik; the
    // family is built again on each composition of this theme.
    MaterialTheme(
        typography = base.copy(
            titleLarge = base.titleLarge.copy(fontFamily = rubik),
            titleMedium = base.titleMedium.copy(fontFamily = rubik),
            bodyLarge = base.bodyLarge.copy(fontFamily = rubik),
            bodyMedium = base.bodyMedium.copy(fontFamily = rubik),
            labelLarge = base.labelLarge.copy(fontFamily = rubik)
        ),
        content = content
    )
}
