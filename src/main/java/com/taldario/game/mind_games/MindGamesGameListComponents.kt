package com.taldario.game.mind_games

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.common.ComposeScrollableWithHeaderTabs
import kotlin.random.Random

/** Where a colour of a call-to-action background stands in its gradient. */
enum class ComposableColorPositions {
    Start,
    Center,
    End
}

/** A vertical gap of `height` dp. */
@Composable
fun ComposeSpacer(height: Int) {
    Spacer(modifier = Modifier.fillMaxWidth().height(height.dp))
}

/** The message shown in place of an empty list. */
@Composable
fun ComposeNoItemInList(title: String) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(imageVector = Icons.Filled.Info, contentDescription = null, tint = Color.Gray)
        Spacer(modifier = Modifier.height(10.dp))
        Text(text = title, fontSize = 15.sp, color = Color.DarkGray)
    }
}

/**
 * A band with a text and a round button; a tap anywhere runs action. The colours (ARGB ints)
 * make the background: one colour fills it, more make a horizontal gradient in the order of
 * their positions. face names the button's icon ("filter", otherwise an arrow).
 */
@Composable
fun ComposeCallToActionWithTextAndButton(
    text01: String,
    action: () -> Unit,
    colors: Map<Int, ComposableColorPositions>,
    face: String
) {
    val ordered = colors.entries.sortedBy { it.value.ordinal }.map { Color(it.key) }
    val brush = when (ordered.size) {
        0 -> SolidColor(Color.Black)
        1 -> SolidColor(ordered[0])
        else -> Brush.horizontalGradient(ordered)
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 10.dp)
            .clip(RoundedCornerShape(15.dp))
            .background(brush)
            .clickable(onClick = action)
            .padding(horizontal = 15.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = text01, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        Icon(
            imageVector = if (face == "filter") Icons.Filled.FilterList else Icons.Filled.ArrowForward,
            contentDescription = text01,
            tint = Color.White,
            modifier = Modifier.clip(RoundedCornerShape(50)).background(Color.White.copy(alpha = 0.2f)).padding(6.dp)
        )
    }
}

/**
 * One button per tab; the tab whose rif is current.value shows active. A tap makes its rif
 * current. The colours are ARGB ints.
 */
@Composable
fun SectionChooser(
    items: List<ComposeScrollableWithHeaderTabs>,
    activeBackground: Int,
    activeText: Int,
    background: Int,
    text: Int,
    current: MutableState<String>
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 10.dp, vertical = 10.dp)
            .clip(RoundedCornerShape(10.dp))
            .border(1.dp, Color.Black.copy(alpha = 0.2f), RoundedCornerShape(10.dp)),
        horizontalArrangement = Arrangement.Start
    ) {
        items.forEach { item ->
            val active = item.rif == current.value
            Text(
                text = item.title,
                modifier = Modifier
                    .clickable { current.value = item.rif }
                    .background(Color(if (active) activeBackground else background))
                    .padding(horizontal = 15.dp, vertical = 5.dp),
                color = Color(if (active) activeText else text),
                fontSize = 14.sp
            )
        }
    }
}

/**
 * The stats of one area, numbered by position: title, average score, the bars of its days and a
 * button that opens one of its games at random.
 */
@Composable
fun MindGamesStatsCard(stats: MindGamesGameStatsStruct, position: Int) {
    val context = LocalContext.current
    // The bars' day labels follow the period the rows span: one row a month means a year.
    val days = stats.stats.map { it.dayAsUnix }
    val step = if (days.size > 1) days[1] - days[0] else 0L
    val period = when {
        step >= 28L * 24 * 3600 -> "year"
        stats.stats.size > 7 -> "month"
        else -> "week"
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(Color(android.graphics.Color.parseColor(stats.color))),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(15.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = "$position. ${stats.getLocalizedTitle(context)}", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
            Text(text = if (stats.averageScore == -1f) "- /10" else "${stats.averageScore} /10", color = Color.White, fontSize = 15.sp)
        }
        MindGamesGameListStatsBar(stats, period)
        if (stats.games.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { MindGamesGameListApi.open(context, stats.games[Random.nextInt(stats.games.size)]) }
                    .padding(vertical = 10.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(imageVector = Icons.Filled.PlayArrow, contentDescription = null, tint = Color.White)
                Spacer(modifier = Modifier.width(5.dp))
                Text(text = Language.getInstance(context).get_("mind_games_train"), color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            }
        }
    }
}

/**
 * The card of one game (image, title, description, play label); a tap opens the game. The card
 * takes its texts from the game itself, so stringResource is not needed here.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RichGameCardComponent(game: MindGamesGameListStruct, stringResource: (String) -> String) {
    val context = LocalContext.current
    Surface(
        onClick = { MindGamesGameListApi.open(context, game.value) },
        modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp, horizontal = 10.dp),
        shape = RoundedCornerShape(7.dp),
        elevation = 5.dp
    ) {
        MindGamesGameCardContent(game, context)()
    }
}
