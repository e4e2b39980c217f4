/*
 * Draws a radial "cake" chart of game statistics in Compose: a headline average score, then one
 * wedge per entry whose radius grows with that entry's average on a 0–10 scale, and white cards
 * placed around the wedges with each title and score. The list order decides each wedge's angle,
 * and the same angle math places the cards, so wedges and cards stay aligned. An averageScore of
 * -1 marks an entry with no score; it is left out of the mean and its wedge, and its card shows a
 * dash.
 */
package com.taldario.game.mind_games

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.taldario.natural_remedies.Language
import kotlin.math.cos
import kotlin.math.round
import kotlin.math.sin

@Composable
fun MindGamesGameListCakeStats(dataStats: List<MindGamesGameStatsStruct>){


    // Used both for the language lookup of the headline label and for each entry's localized title
    // on the cards.
    val context = LocalContext.current


    //data stats

    var labels = remember {
        // Holds ten strings, "0" to "9". Only the indices are read, to draw the ten scale rings on
        // the canvas.
        mutableStateOf(Array(10){
            it.toString()
        })
    }

    // Gives each entry an equal share of the circle; for example, four entries get 90 degrees
    // each. Because remember has no keys, this value is fixed at the list size of the first
    // composition.
    val cakeDegeres = remember {
        mutableFloatStateOf(360f / dataStats.size)
    }

    // Averages only the entries that have a score and rounds to one decimal. For example, 7.25 and
    // 8.0 give 7.625, then 76.25, which rounds to 76, so 7.6 is shown. With no scored entries the
    // value stays 0.
    val averageScore = remember {
        var scores = 0f
        var count = 0
        dataStats.forEach { stat ->
            if(stat.averageScore == -1f) return@forEach
            scores += stat.averageScore
            count++
        }
        if(count > 0) {
            scores /= count
            scores *= 10
            scores = round(scores)
            scores /= 10
        }
        mutableFloatStateOf(scores)
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        //spacer

        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(30.dp))


        //--------------
        // average score
        //--------------

        Row(
            modifier= Modifier.padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,

        ) {
            Text(
                text = Language.getInstance(context).get_("mind_games_average_score") + ": ",
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold)

            // Shown with the default Float formatting, so a whole number appears as "7.0" and the
            // empty case appears as "0.0".
            Text(
                text = "${averageScore.floatValue}",
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold)

            // Dimmed so the scale suffix reads as secondary to the number.
            Text(
                text = " /10",
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.alpha(0.5f)
            )
        }


        //spacer
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(35.dp))


        //--------------
        // CAKE SCORE
        //--------------

        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {

            //--------------
            // Cake Canvas
            //--------------

            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(220.dp),
                onDraw = {

                    //sizes
                    val cvWidth = size.width
                    val cvHeight = size.height

                    //scale values
                    val scalePace = cvHeight / 2f / 10f
                    val scaleStart = cvHeight / 2f

                    //cake slices
                    dataStats.forEachIndexed { index, stats ->
                        //cake
                        val slice = Color(android.graphics.Color.parseColor(stats.color))
                        // The colour is parsed before this skip, so an unparseable colour string
                        // still makes Color.parseColor throw. Skipped entries leave their wedge
                        // showing only the faint background.
                        if(stats.averageScore == -1f) return@forEachIndexed
                        // Compose measures angles from three o'clock and turns clockwise, so entry
                        // i spans from i × slice to (i+1) × slice. The radius is the score times
                        // scalePace; with the 220dp height that is 11dp per point, so a score of 6
                        // gives a 66dp wedge.
                        drawArc(color = slice,
                            startAngle = cakeDegeres.floatValue * index.toFloat(),
                            sweepAngle = cakeDegeres.floatValue,
                            useCenter = true,
                            topLeft = Offset(x = cvWidth / 2f - stats.averageScore * scalePace, y = cvHeight / 2f - stats.averageScore * scalePace),
                            size = Size(width = stats.averageScore * scalePace * 2f, height = stats.averageScore * scalePace * 2f),
                        )
                    }

                    //cake slices background
                    dataStats.forEachIndexed { index, stats ->
                        //color with alpha
                        val bg = Color(android.graphics.Color.parseColor(stats.color)).copy(alpha = 0.2f)
                        // Drawn after the score wedges at full radius with 0.2 alpha, so it tints
                        // over them as well as filling the unscored area out to 10.
                        drawArc(color = bg,
                            startAngle = cakeDegeres.floatValue * index.toFloat(),
                            sweepAngle = cakeDegeres.floatValue,
                            useCenter = true,
                            topLeft = Offset(x = (cvWidth / 2f) - scaleStart, y = (cvHeight / 2f) - scaleStart),
                            size = Size(width = scaleStart * 2f, height = scaleStart * 2f),
                        )
                        //border
                        val bd = Color(android.graphics.Color.parseColor(stats.color)).copy(alpha = 0.5f)
                        // Stroke style with useCenter draws the outer edge and both radial sides,
                        // which separates neighbouring slices.
                        drawArc(color = bd,
                            style = Stroke(width = 1.dp.toPx(),
                                cap = StrokeCap.Round),
                            startAngle = (cakeDegeres.floatValue * index.toFloat()),
                            sweepAngle = cakeDegeres.floatValue,
                            useCenter = true,
                            topLeft = Offset(x = (cvWidth / 2f) - scaleStart, y = (cvHeight / 2f) - scaleStart),
                            size = Size(width = scaleStart * 2f, height = scaleStart * 2f),
                        )

                    }

                    //scale circles
                    for (index in labels.value.indices) {
                        // Drawn last, so the rings sit above both the wedges and the backgrounds.
                        val bd = Color.White.copy(alpha = 0.4f)
                        // Ring i has radius i × scalePace, one ring per score step from 0 to 9.
                        // Ring 0 has zero size, and the score 10 edge comes from the slice borders
                        // instead.
                        drawArc(color = bd,
                            style = Stroke(width = 1.dp.toPx(),
                                cap = StrokeCap.Round),
                            startAngle = cakeDegeres.floatValue * index.toFloat(),
                            sweepAngle = 360f,
                            useCenter = true,
                            topLeft = Offset(x = (cvWidth / 2f) - (scalePace * index.toFloat()), y = (cvHeight / 2f) - (scalePace * index.toFloat())),
                            size = Size(width = scalePace * 2f * index.toFloat(), height = scalePace * 2f * index.toFloat()),
                        )

                    }

                }
            )

            // Each card sits half a slice past its slice start, which is the slice centre.
            dataStats.forEachIndexed { it, stats  ->

                //rotating around a circle
                //setting degrees to radians
                val degrees = (cakeDegeres.floatValue / 2f + (cakeDegeres.floatValue * it.toFloat())) * Math.PI / 180

                //circumference radius
                val radius = 121f

                //coordinates
                val x = radius * cos(degrees)
                // Because screen y grows downward, positive sine moves the card clockwise, which
                // matches the drawArc direction.
                val y = radius * sin(degrees)

                // The Box centres each card, so this offset moves it from the chart centre along
                // the slice's middle angle. For example, with four entries, index 0 is at 45
                // degrees and moves about 85.6dp right and 85.6dp down.
                Card(
                    modifier = Modifier
                        .offset(
                            x = x.toFloat().dp,
                            y = y.toFloat().dp,
                        ),
                    shape = RoundedCornerShape(10.dp),
                    backgroundColor = Color.White,
                    elevation = 5.dp) {

                    // The minimum width keeps cards with short titles the same size as their
                    // neighbours.
                    Column(
                        modifier = Modifier
                            .defaultMinSize(minWidth = 80.dp)
                            .padding(5.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally) {

                        // Uses the entry's colour so the card matches its wedge.
                        Text(
                            text = stats.getLocalizedTitle(context),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                            color = Color(android.graphics.Color.parseColor(stats.color))
                        )

                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Shows a dash for an unscored entry rather than the -1 marker itself.
                            Text(
                                text = if(stats.averageScore == -1f) "-" else "${stats.averageScore}",
                                fontSize = 15.sp,
                                fontWeight = FontWeight.SemiBold,
                                color = Color(android.graphics.Color.parseColor(stats.color))
                            )
                            // Kept smaller and grey so the entry's own score stands out.
                            Text(
                                text = " /10",
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold,
                                color = Color.DarkGray
                            )
                        }

                    }

                }

            }

        }

        //spacer

        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(40.dp))

    }

}
