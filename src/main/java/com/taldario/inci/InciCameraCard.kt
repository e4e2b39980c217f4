/*
 * Renders one collapsible ingredient card in Compose, with an icon, a title and a chevron that
 * shows whether the card is open. A tap anywhere on the card flips the local isOpen state. A
 * change in the caller's expandStatus can force the card open or closed. When open, the card lists
 * translated question-and-answer rows and, if the row has link data, a read-more link. That link
 * builds a ViewOpenHandler and passes it to Interstitial.TriggerNewView, whose OpenView callback
 * starts MainActivity with the handler's data as extras. Tapping the icon only sets the caller's
 * showInfoDialog state.
 */
package com.taldario.inci

import android.app.Activity
import android.content.Intent
import android.graphics.Color as AndroidColor
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.MainActivity
import com.taldario.natural_remedies._AppInterface
import com.taldario.natural_remedies.common.Interstitial
import com.taldario.structs.DataMessageStruct
import com.taldario.structs.DataMessageStructList
import com.taldario.structs.ViewOpenHandler
import java.io.Serializable

@Composable
fun InciCameraCard(input: InciCameraCardInput) {
    val context = LocalContext.current
    // Parsed once and kept by remember, so recomposition does not parse the hex string again; it
    // colours the read-more link.
    val color = remember { AndroidColor.parseColor("#E57C00") }
    // Every card starts collapsed, and this state belongs to this card alone.
    val isOpen =  remember { mutableStateOf<Boolean>(false) }
    // Read only at first composition because remember has no key, so a later change to
    // configuration is not picked up; a missing "showAi" entry becomes an empty string, which
    // hides the badge below.
    val showAi =  remember { mutableStateOf<String>(input.configuration["showAi"] ?: "") }
    // Action lambdas
    val toggleIsOpen = {
        isOpen.value = !isOpen.value
    }

    // The Serializable cast picks that putExtra overload; if the list is not Serializable the cast
    // throws and the catch discards the exception, so no activity starts.
    val openDetailView = {viewOpenHandler : ViewOpenHandler ->
        try {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("data_obj", viewOpenHandler.data_obj)
            intent.putExtra("data_as_list", viewOpenHandler.data_as_list as Serializable)
            context.startActivity(intent)
        } catch (e: Exception) { }
    }

    // Only sets the caller-owned flag to true; this card never sets it back, so the caller must
    // reset it when the dialog closes.
    val showRateInfo = {
        input.showInfoDialog.value = true
    }
    // Builds a one-element list from the row's link reference, link type and title plus the
    // current language, then wraps it with navigation flags in a handler.
    val goToDetailView = {
        try {
            val dataArray = ArrayList<DataMessageStructList>()
            dataArray.add(
                DataMessageStructList(
                    input.row.linkPostRif,
                    input.row.linkPostType,
                    Language.getInstance(context).language,
                    input.row.title
                )
            )
            // All data_map values are strings, so the flags are written as "true", and the index 0
            // is written as "0".
            val dataMessageStruct = DataMessageStruct().apply {
                data_map["back"] = "true"
                data_map["open"] = 0.toString()
                data_map["type"] = "detailview"
                data_map["hide_bg"] = "true"
            }
            val viewOpenHandler = ViewOpenHandler()
            viewOpenHandler.type = "goToDetail"
            viewOpenHandler.data_as_list = dataArray
            viewOpenHandler.data_obj = dataMessageStruct
            // The detail activity starts only when Interstitial calls OpenView, so any delay or
            // skip happens in that class. The cast requires the composition's context to be an
            // Activity.
            Interstitial.getInstance().TriggerNewView((context as Activity), false, false, object :
                _AppInterface {
                override fun OpenView() {
                    openDetailView(viewOpenHandler)
                }
            })
        }catch (e:Exception){

        }
    }

    val showAiColor = remember { AndroidColor.parseColor("#2C9EAB" ) }

    val smallButtonColor = remember { AndroidColor.parseColor("#2C9EAB") }

    // Keyed on the value, so this runs only when expandStatus changes. Any value other than
    // "expand" or "default" leaves isOpen alone. For example, after "expand" opens the card and
    // the user taps it closed, it stays closed until the value changes again.
    LaunchedEffect(input.expandStatus.value){
        if(input.expandStatus.value == "expand"){
            isOpen.value = true;
        }else if(input.expandStatus.value == "default"){
            isOpen.value = false;
        }
    }

    // Click action
    var interactionSource = remember { MutableInteractionSource() }
        Card(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp).fillMaxWidth().clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {
                    toggleIsOpen();
                },
            ),
            shape = RoundedCornerShape(10.dp),
            elevation = 0.dp
        ) {
            Box( modifier = Modifier
                .fillMaxWidth(),contentAlignment = Alignment.TopStart
            ){
                // The badge appears only when its URL is non-empty and the row type is "inciAiDb"
                // or "ai"; zIndex and TopEnd alignment place it over the column's top-right
                // corner.
                if(showAi.value != "" && (input.rowAllData.type == "inciAiDb" || input.rowAllData.type == "ai") ){
                    AsyncImage(
                        model =  showAi.value,
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(Color(showAiColor)),
                        modifier = Modifier
                            .size(30.dp)
                            .zIndex(1000f)
                            .padding(5.dp)
                            .alpha(0.8f)
                            .align(Alignment.TopEnd),
                    )
                }

                Column(modifier = Modifier
                    .padding(20.dp),verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
                    Row(modifier = Modifier, horizontalArrangement = Arrangement.Center,verticalAlignment = Alignment.CenterVertically) {
                        AsyncImage(
                            model =  input.row.icon,
                            contentDescription = null,
                            modifier = Modifier
                                .size(40.dp)
                                .clickable(onClick = showRateInfo)
                                .layoutId("icon")
                        )
                        Spacer(modifier = Modifier.width(15.dp))
                        Text(input.rowAllData.resTitle, fontSize = 22.sp, fontWeight = FontWeight.SemiBold)
                    }
                    // Everything in this block is composed only while open, so closing the card
                    // removes it rather than just hiding it.
                    if(isOpen.value){
                        Spacer(modifier = Modifier.height(20.dp))
                        Column(modifier = Modifier.padding(horizontal=10.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                        ){
                            Box( modifier = Modifier
                                .fillMaxWidth()
                                .height(1.dp)
                                .background(Color.Black.copy(alpha = 0.1f)),)
                            Spacer(modifier = Modifier.height(20.dp))
                            // Maps the row's good code to a translated answer; any code other than
                            // "good", "bad" or "good_but" gives an empty answer.
                            InciHomeCardQA(input.translations.isGoodAsk,
                                when(input.row.good){
                                    "good" -> input.translations.isGoodReplyYes
                                    "bad" -> input.translations.isGoodReplyNo
                                    "good_but" -> input.translations.isGoodReplySensitive
                                    else -> ""
                                })
                            InciHomeCardQA(input.translations.info, input.row.note)
                            InciHomeCardQA(input.translations.note, input.row.cause)
                            // The link is shown only when link, linkPostType and linkPostRif are
                            // all non-empty, so goToDetailView never builds a list entry from a
                            // blank reference or type.
                            if(input.row.link != ""
                                && input.row.linkPostType != ""
                                && input.row.linkPostRif != ""){
                                Text(
                                    input.translations.readMore, modifier = Modifier
                                        .clickable(onClick = {
                                            goToDetailView()
                                        })
                                        .padding(5.dp),
                                    color = Color(color),
                                    fontWeight = FontWeight.SemiBold
                                )
                            }

                        }
                    }

                    Row(modifier = Modifier
                        .fillMaxWidth(),horizontalArrangement  = Arrangement.End, verticalAlignment = Alignment.Top){
                        // The chevron only shows the state, turning 180 degrees when open; it has
                        // no click handler, so taps on it fall to the card's toggle.
                        AsyncImage(
                            model =  "https://images.example/pic/public/chevron/chevron.png?w=100&cache=ok",
                            contentDescription = null,
                            colorFilter = ColorFilter.tint(Color(smallButtonColor)),
                            modifier = Modifier
                                .size(20.dp).layoutId("expandImage").rotate(if(isOpen.value) 180f else 0f)
                        )
                    }
                }
            }

        }
}
