package com.taldario.step_counter.views

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.fade
import com.google.accompanist.placeholder.placeholder
import com.taldario.game.flow_direction.FlowDirectionComposeUtils.addSpacerHeight
import com.taldario.game.flow_direction.FlowDirectionComposeUtils.getLocalizedString
import com.taldario.natural_remedies.R
import com.taldario.step_counter.api.StepsApi
import com.taldario.step_counter.api.StepsLanguage
import com.taldario.step_counter.common.DataViewModel
import com.taldario.step_counter.common.StepsCounterSingleStatsSingleInfoB
import com.taldario.step_counter.structs.StepsCounterViewV2ViewModelStruct
import com.taldario.step_counter.structs.getDuration
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Composable per rappresentare un pulsante selettore di giorno/orario.
 * Permette all'utente di selezionare una data o un'ora tramite dialoghi di sistema.
 *
 * @param label Testo descrittivo sopra il pulsante.
 * @param align Allineamento ("left" o "right").
 * @param type Tipo di pulsante: "day" (data) o "hour" (ora).
 * @param value Stato mutabile contenente il timestamp in millisecondi.
 */
@Composable
fun DayChooserButton(label: String, align: String, type: String, value: MutableState<Long>) {
    // Recupera il contesto locale per mostrare i dialoghi
    val context = LocalContext.current
    // Determina l'allineamento orizzontale della colonna interna
    val horizontalAlignment = if (align == "right") Alignment.End else Alignment.Start
    val textAlignment = if(align == "right") TextAlign.End else TextAlign.Start

    // Contenitore principale del pulsante
    Column(modifier = Modifier.width(140.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = horizontalAlignment) {
        // Testo della label
        Text(text = label, color = Color.White.copy(alpha = 0.5f), fontSize = 14.sp, textAlign=textAlignment)
        // Valore corrente formattato e cliccabile
        Text(text = when(type){
            "day" -> SimpleDateFormat("dd, MMMM", Locale.getDefault()).format(Date(value.value)) // Formato data
            "hour" -> SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(value.value))   // Formato ora
            else -> ""
        }, modifier = Modifier
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color(android.graphics.Color.parseColor("#1F1E3B")).copy(alpha = 0.4f),
                        Color(android.graphics.Color.parseColor("#1F1E3B")).copy(alpha = 0.2f)
                    )
                )
            )
            .border(1.dp, SolidColor(Color.White.copy(alpha = 0.1f)),
                RoundedCornerShape(0.dp))
            .clickable {
                // Gestione click: apre il dialog corretto in base al tipo
                when (type){
                    "day" -> {
                        // The calendar is seeded from the current value, so the dialog opens on
                        // that date and the hour, minute, second and millisecond of the value
                        // survive when only the day changes.
                        val calendar = Calendar.getInstance()
                        calendar.setTimeInMillis(value.value)
                        DatePickerDialog(
                            context,
                            { _, mYear: Int, mMonth: Int, mDay: Int ->
                                calendar.set(Calendar.YEAR, mYear)
                                // The month from DatePickerDialog is zero-based like
                                // Calendar.MONTH, so it is stored without adjustment.
                                calendar.set(Calendar.MONTH, mMonth)
                                calendar.set(Calendar.DAY_OF_MONTH, mDay)
                                // Writing the state changes rangeStart or rangeEnd, which restarts
                                // the recalculation effect in StatsAdd.
                                value.value = calendar.timeInMillis
                            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
                        ).show()
                    }
                    "hour" -> {
                        // Seeding from the current value keeps the date part when only the time
                        // changes.
                        val calendar = Calendar.getInstance()
                        calendar.setTimeInMillis(value.value)
                        TimePickerDialog(
                            context,
                            { _, hour: Int, minute: Int ->
                                calendar.set(Calendar.HOUR_OF_DAY, hour)
                                // Seconds and milliseconds are not reset, so they carry over from
                                // the previous value.
                                calendar.set(Calendar.MINUTE, minute)
                                value.value = calendar.timeInMillis
                            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true
                        ).show()
                    }
                }
            }
            .fillMaxWidth().padding(15.dp), color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, textAlign=textAlignment)
    }
}

/**
 * Schermata principale per aggiungere o modificare una statistica sui passi.
 * Gestisce la selezione di un intervallo temporale e mostra il conteggio passi stimato in quel periodo.
 *
 * @param viewModelData Il ViewModel per interagire con il calcolo step.
 * @param navController Controller di navigazione per tornare indietro.
 * @param id ID della statistica da editare (opzionale). Se null, è una creazione nuova.
 */
@Composable
fun StatsAdd(viewModelData: DataViewModel, navController: NavHostController, id: String? = null){
    // Contesto per stringhe e dialoghi
    val context = LocalContext.current
    val stepsLanguage = StepsLanguage.Shared
    // Stato scrollabile
    val scrollableContainer = rememberScrollState()
    // Stati locali
    val loading = remember{ mutableStateOf(false) }
    val canAdd = remember { mutableStateOf(false) } // Indica se i dati calcolati sono pronti per il salvataggio
    val stepIcon = painterResource(R.drawable.ic_step)
    val timeIcon = painterResource(R.drawable.ic_time)
    // Stato per il range temporale
    val rangeStart = remember { mutableStateOf(0L) }
    val rangeEnd = remember { mutableStateOf(0L) }
    // Stato per gli step calcolati
    val stepsOnRange = remember { mutableStateOf(0L) }
    val data = remember{ mutableStateOf(StepsCounterViewV2ViewModelStruct()) }
    val spacing = 15f

    // Caricamento dati se siamo in modalita' edit
    LaunchedEffect(id) {
        // With no id, the range defaults to the last hour. For example, opening the screen at
        // 10:30 gives 09:30 to 10:30.
        if(id == null){
            // Modalita' Creazione Nuova: default "Ultima ora"
            val c = Calendar.getInstance()
            val e = Calendar.getInstance()
            // Only the start calendar is shifted, so the start always falls 60 minutes before the
            // end.
            c.add(Calendar.MINUTE, -60)
            rangeStart.value = c.timeInMillis
            rangeEnd.value = e.timeInMillis
        } else {
            // Modalita' Modifica: carica i dati esistenti
            loading.value = true
            // If the table is null or no entry's value matches id, both range values stay 0 and
            // the placeholders keep showing.
            viewModelData.statsToken.value.let { statsToken ->
                StepsApi.Shared.getStatTable(context, statsToken)?.let { table ->
                    table.data.find { it.value.toString() == id }?.let { moc ->
                        val c = Calendar.getInstance()
                        val e = Calendar.getInstance()
                        // Converte timestamp da secondi a millisecondi
                        c.timeInMillis = moc.time*1000
                        e.timeInMillis = moc.time*1000
                        // Sottrae la durata per ottenere l'inizio
                        c.add(Calendar.SECOND, -moc.duration.toInt())
                        rangeStart.value = c.timeInMillis
                        rangeEnd.value = e.timeInMillis
                        loading.value = false
                    }
                }
            }
            loading.value = false
        }
    }

    // Ricalcola i passi ogni volta che cambiano le date
    LaunchedEffect(rangeStart.value, rangeEnd.value) {
        // This is cleared before every recalculation so a result from an earlier range can't be
        // confirmed while the new one is pending.
        canAdd.value = false
        // An empty or reversed range triggers no query and leaves canAdd false. The warning below
        // covers that case.
        if(rangeStart.value < rangeEnd.value){
            loading.value = true
            // Crea struttura dati vuota per il calcolo
            val structure = StepsCounterViewV2ViewModelStruct(
                null,
                0.0f,
                rangeStart.value, rangeEnd.value)
            // Interroga il modello per ottenere i dati
            viewModelData.getCustomRangeData(structure) { sn ->
                data.value = sn
                // The callback stores both the full struct and its step count. The struct in data
                // is what storeNewData saves.
                stepsOnRange.value = sn.steps.toLong()
                canAdd.value = true
                loading.value = false
            }
        }
    }

    // Layout principale scrollabile
    Column(modifier = Modifier.fillMaxWidth().verticalScroll(scrollableContainer), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {

        // --- SEZIONE DATA INIZIO ---
        addSpacerHeight(spacing)
        Text(stepsLanguage.get(context, "edit_start_title"), color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        // Container placeholder per effetto caricamento
        Row(modifier = Modifier
            .placeholder(rangeStart.value == 0L && rangeEnd.value == 0L,color = Color.White.copy(alpha = 0.1f), highlight = PlaceholderHighlight.fade(highlightColor = Color.White.copy(alpha = 0.4f))), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // Both buttons edit rangeStart. The day button changes only the date and the hour
            // button changes only the time.
            DayChooserButton(stepsLanguage.get(context, "edit_day"), "left", "day", rangeStart)
            DayChooserButton(stepsLanguage.get(context, "edit_hour"), "right", "hour", rangeStart)
        }
        Spacer(modifier = Modifier.height(spacing.dp))


        // --- SEZIONE DATA FINE ---
        addSpacerHeight(spacing)
        Text(stepsLanguage.get(context, "edit_end_title"), color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        Row(modifier = Modifier
            .placeholder(rangeStart.value == 0L && rangeEnd.value == 0L,color = Color.White.copy(alpha = 0.1f), highlight = PlaceholderHighlight.fade(highlightColor = Color.White.copy(alpha = 0.4f))), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // This pair edits rangeEnd the same way the pair above edits rangeStart.
            DayChooserButton(stepsLanguage.get(context, "edit_day"), "left", "day", rangeEnd)
            DayChooserButton(stepsLanguage.get(context, "edit_hour"), "right", "hour", rangeEnd)
        }
        // Avviso se data fine precede data inizio
        if(rangeStart.value >= rangeEnd.value && rangeStart.value > 0L){
            addSpacerHeight(spacing)
            Text(stepsLanguage.get(context, "edit_wrong_end"),
                modifier = Modifier.padding(horizontal = spacing.dp), color = Color.White, fontSize = 13.sp, textAlign=TextAlign.Center)
        }
        Spacer(modifier = Modifier.height(spacing.dp))

        // --- RISULTATO CALCOLO (Card passi/tempo) ---
        val shape = RoundedCornerShape(7.dp)
        Card(modifier = Modifier.fillMaxWidth(0.86f).padding(10.dp), shape = shape) {
            Row(modifier = Modifier.padding(15.dp).fillMaxWidth(1f).placeholder(rangeStart.value == 0L && rangeEnd.value == 0L,color = Color.White.copy(alpha = 0.1f), highlight = PlaceholderHighlight.fade(highlightColor = Color.White.copy(alpha = 0.4f))), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                // Mostra numero passi calcolati
                StepsCounterSingleStatsSingleInfoB(stepsOnRange.value.toInt().toString(), getLocalizedString(context, "conta_passi_passi_", "get_(...)"), stepIcon, "left")
                // Mostra durata calcolata (differenza tra fine e inizio)
                StepsCounterSingleStatsSingleInfoB(getDuration((rangeEnd.value - rangeStart.value) / 1000f), getLocalizedString(context, "conta_passi_tempo_", "get_(...)"), timeIcon, "right")
            }
        }
        Spacer(modifier = Modifier.height(30.dp))
        // Animazione colore pulsante in base alla validita'
        val color by animateColorAsState(targetValue = if(canAdd.value == true && stepsOnRange.value > 0L) Color(android.graphics.Color.parseColor("#1C79E8")) else Color(android.graphics.Color.parseColor("#1C79E8")).copy(alpha = 0.05f))

        // --- PULSANTE CONFERMA ---
        if (rangeStart.value != 0L && rangeEnd.value != 0L) {
            // The button is never disabled, so the guard inside onClick is what blocks saving a
            // pending or zero-step result.
            OutlinedButton(onClick = {
                if(canAdd.value == true && stepsOnRange.value > 0L && loading.value == false){
                    // Azione salvataggio
                    storeNewData(loading, viewModelData, id, data, navController)
                }
            }, colors = ButtonDefaults.outlinedButtonColors(backgroundColor = color, contentColor = Color(android.graphics.Color.parseColor("#FFFFFF")), disabledContentColor = Color(android.graphics.Color.parseColor("#1C79E8")).copy(alpha = 0.5f))) {
                Text(StepsLanguage.Shared.get(context, "edit_confirm"), modifier = Modifier.padding(15.dp))
            }

            // Avviso se il valore calcolato e' 0
            if(canAdd.value == true && stepsOnRange.value == 0L){
                addSpacerHeight(spacing)
                Text(stepsLanguage.get(context, "daily_steps_add_zero"),
                    modifier = Modifier.padding(horizontal = spacing.dp), color = Color.White, fontSize = 13.sp, textAlign=TextAlign.Center)
            }
        }

        // --- INDICATORE CARICAMENTO ---
        if(loading.value == true){
            CircularProgressIndicator(modifier = Modifier.padding(top = 10.dp), color = Color.White)
        }
    }

}

/**
 * Funzione helper per salvare i dati nel modello.
 */
private fun storeNewData(loading: MutableState<Boolean>, model: DataViewModel, id: String?, data: MutableState<StepsCounterViewV2ViewModelStruct>, navController: NavHostController){
    // The loading indicator stays visible until updateData reports completion.
    loading.value = true
    // id is passed as received, so it is null when the screen was opened for a new stat.
    model.updateData(id, data.value){
        loading.value = false
        // Torna alla schermata precedente al termine
        navController.navigateUp()
    }
}
