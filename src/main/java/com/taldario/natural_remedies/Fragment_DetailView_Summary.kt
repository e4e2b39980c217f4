package com.taldario.natural_remedies

import android.util.TypedValue
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.widget.NestedScrollView
import com.taldario.data_structs.GenericDetailTextFormatted
import com.taldario.game.flow_direction.FlowDirectionComposeUtils

@Composable
fun DetailViewSummaryViewExp(
    currentPostData: MutableState<GenericDetailTextFormatted?>,
    post_font_size: MutableState<Int>,
    scrollToSection: (Int) -> Unit // Callback a cui compete lo scroll della UI imperativa
) {
    val context = LocalContext.current

    // With no configuration, no sections or an empty list, nothing is drawn, not even the top
    // spacer.
    val configuration = currentPostData.value?.configuration ?: return
    val sections = currentPostData.value?.sections ?: return

    if (sections.isEmpty()) return
    FlowDirectionComposeUtils.addVerticalSpacer(10f, Modifier.fillMaxWidth())
    // ----- CARD PRINCIPALE -----
    Column(
        modifier = FlowDirectionComposeUtils.backgroundFromHex("#F3F3F3",Modifier.border(1.dp, Color.Black.copy(alpha = 0.2f), RoundedCornerShape(10.dp)), null, 0, null)
            .clip(RoundedCornerShape(10.dp))
            .fillMaxWidth()
            .padding(10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(12.dp))
        // ---- TITLE ----
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // 45 matches the 3 dp row padding, the 30 dp circle and the 12 dp spacer, so the title
            // lines up with the section texts.
            FlowDirectionComposeUtils.addHorizontalSpacer(45f)
            Text(
                text = configuration.getLocalizedSummaryTitle(context),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        // ----- ELENCO SEZIONI -----
        sections.forEach { item ->

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Delega lo scroll al chiamante
                        scrollToSection(item.id)
                    }
                    .padding(horizontal = 3.dp, vertical = 5.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Box(
                    modifier = FlowDirectionComposeUtils.backgroundFromHex("#E67608",Modifier.clip(CircleShape), null, 0, null)
                        .size(30.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = (item.id + 1).toString(),
                        color = Color.White,
                        fontSize = 14.sp
                    )
                }

                Spacer(modifier = Modifier.width(12.dp))

                // Font setting 1 maps to 16 sp and 2 maps to 20 sp. Any other value, including 0,
                // falls back to 17 sp.
                val fontSize = when (post_font_size.value) {
                    1 -> 16.sp
                    2 -> 20.sp
                    else -> 17.sp
                }

                Text(
                    text = item.value,
                    fontSize = fontSize,
                    fontWeight = FontWeight.Normal
                )
            }

            Spacer(modifier = Modifier.height(5.dp))
        }
    }
}

/**
 * Mostra il titolo della sezione corrente in una riga compatta e apre il Dialog
 * con il sommario delle sezioni.
 *
 * @param currentScrollTitle Indice della sezione corrente.
 * A ogni cambiamento il titolo viene ricalcolato tramite `LaunchedEffect`, dai dati del post
 * oppure dai TextView forniti da `getSectionRif`.
 */
@Composable
fun Fragment_DetailView_Summary(
    forceHideSummaryCompact: MutableState<Boolean>,
    view: NestedScrollView?,
    currentPostData: MutableState<GenericDetailTextFormatted?>,
    post_font_size: MutableState<Int>,
    currentSelected: MutableState<Int>,
    currentScrollTitle: MutableState<Int>,                     // Indice della sezione corrente
    getSectionRif: () -> Map<Int, TextView>  // Lambda che restituisce i riferimenti View legacy
) {
    // Titolo della sezione corrente mostrato nella riga compatta
    val currentTitle = remember { mutableStateOf("") }

    // [State UI - Dialog]: flag per la visibilità del Dialog del sommario
    val showSummaryDialog = remember { mutableStateOf(false) }

    // Colors are parsed once and kept across recompositions.
    val backgroundColor = remember {
        mutableStateOf(Color(android.graphics.Color.parseColor("#EEEEEE")))
    }
    val borderColor = remember {
        mutableStateOf(Color(android.graphics.Color.parseColor("#868686")).copy(alpha = 0.4f))
    }
    // Usiamo LaunchedEffect su currentSelected e currentScrollTitle come trigger:
    // ogni volta che l'indice cambia, ricaviamo il titolo dai dati del post o dal TextView
    // tramite getSectionRif() ed aggiorniamo lo State.
    LaunchedEffect(currentSelected.value, currentScrollTitle.value) {
        var newTitle = ""
        try {
            // -1 means no current section. The title also stays empty until getSectionRif returns
            // at least one view.
            if (currentScrollTitle.value != -1 && getSectionRif().isNotEmpty()) {
                // The post's own section text wins, and the TextView text is used only when that
                // value is null. An index outside the list throws inside the try, so the title
                // stays empty and the row is hidden.
                newTitle = currentPostData.value?.sections?.get(currentScrollTitle.value)?.value
                    ?: getSectionRif()[(currentScrollTitle.value)]?.text?.toString() ?: ""
            }
        } catch (e: Exception) {
        }
        // State is written only when the title actually differs.
        if (currentTitle.value != newTitle) {
            currentTitle.value = newTitle
        }
    }

    // ----- RIGA CENTRATA PER ATTIVARE IL SUMMARY -----
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .graphicsLayer {
                // Nasconde la riga quando il titolo è vuoto o quando è forzato
                if (currentTitle.value == "" || forceHideSummaryCompact.value) alpha = 0f
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {

        // ----- MODULO DI CONTENIMENTO -----
        Row(
            modifier = Modifier
                .padding(vertical = 10.dp)
                .clip(RoundedCornerShape(20.dp))       // clip PRIMA → onda confinata nel rettangolo
                .clickable(enabled = currentTitle.value != "" && !forceHideSummaryCompact.value) {
                    // Apre il Dialog del sommario
                    showSummaryDialog.value = true
                }
                .background(color = backgroundColor.value)
                .border(1.dp, borderColor.value, RoundedCornerShape(20.dp))
                .padding(12.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                text = currentTitle.value, // Calcolato via LaunchedEffect
                modifier = Modifier.widthIn(min = 10.dp, max = 300.dp)
            )

            FlowDirectionComposeUtils.addHorizontalSpacer(5f)
            Icon(
                imageVector = Icons.Filled.KeyboardArrowDown,
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
        }
    }

    // ----- DIALOG SUMMARY (Legacy Bound) -----
    if (showSummaryDialog.value) {
        // The last two arguments are positional and match currentPostData and post_font_size in
        // declaration order.
        Fragment_DetailView_SummaryDialog(
            scroll = view,
            showDialog = showSummaryDialog,
            getSectionRif = getSectionRif,// Forniamo i riferimenti View legacy per lo scroll alla sezione
            currentPostData,
            post_font_size
        )
    }
}

/**
 * Dialog modale con il sommario delle sezioni.
 */
@Composable
fun Fragment_DetailView_SummaryDialog(
    scroll : NestedScrollView?,
    showDialog: MutableState<Boolean>,
    getSectionRif: () -> Map<Int, TextView>,  // Lambda che fornisce i riferimenti View legacy
    currentPostData: MutableState<GenericDetailTextFormatted?>,
    post_font_size: MutableState<Int>
) {
    val context = LocalContext.current
    
    // Calcola l'altezza dell'action bar dal tema corrente
    val actionBarHeight = remember {
        // This is computed once per composition of the dialog and converted from the theme
        // dimension to pixels, the same unit as getLocationOnScreen.
        TypedValue().let {
            context.theme.resolveAttribute(android.R.attr.actionBarSize, it, true)
            TypedValue.complexToDimensionPixelSize(it.data, context.resources.displayMetrics)
        }
    }

    // Il Dialog non usa la larghezza predefinita della piattaforma
    val customDialogProperties = DialogProperties(usePlatformDefaultWidth = false)

    // Dismissing the dialog from outside only clears the flag, so the caller stops composing it.
    Dialog(
        onDismissRequest = { showDialog.value = false },
        properties = customDialogProperties
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            shape = RoundedCornerShape(16.dp)
        ) {
            // optionSelected is item.id, which is used as the key into the getSectionRif map.
            DetailViewSummaryViewExp(currentPostData = currentPostData, post_font_size = post_font_size) { optionSelected ->
                getSectionRif()[optionSelected]?.let { section ->
                    scroll?.let { view ->
                        // Lo scroll viene eseguito tramite un post runnable sulla view
                        view.post {
                            // Calcola la posizione effettiva del titolo nella schermata
                            val location = IntArray(2)
                            section.getLocationOnScreen(location)
                            val titleTopY = location[1]
                            val titleHeight = section.height

                            // Sottrai l'altezza del titolo e due volte l'altezza dell'action bar
                            val totalOffset = titleTopY - titleHeight - (actionBarHeight * 2)

                            // The offset is relative to the current scrollY, so the target is an
                            // absolute scroll position.
                            view.smoothScrollTo(0, view.scrollY + totalOffset)
                            // The dialog closes only after a scroll. If the id has no TextView or
                            // scroll is null, the tap does nothing and the dialog stays open.
                            showDialog.value = false
                        }
                    }
                }
            }
        }
    }
}
