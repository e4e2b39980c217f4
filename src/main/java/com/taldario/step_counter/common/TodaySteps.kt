/*
 * Renders the card for today's steps and, on the first launch only, a short intro text above it. A
 * one-shot effect reads a first-time marker from StepsDataStore and writes "ok" back, so the intro
 * can appear only while that marker was still empty. The card's title, description and graph all
 * read from DataViewModel's state values, so the card recomposes when they change.
 */
package com.taldario.step_counter.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.common.getGlobalContent
import com.taldario.step_counter.api.StepsDataStore
import com.taldario.step_counter.api.StepsLanguage
import kotlinx.coroutines.flow.first

@Composable
fun TodaySteps(model: DataViewModel) {

    // The context is needed both for the data store calls and for looking up the current language
    // used in the content keys.
    val context     = LocalContext.current;
    // This is remembered, so once it is set to true the intro stays visible for the life of this
    // composition, even after the marker has been overwritten.
    val startFrom   = remember { mutableStateOf(false) }

    /* Check if it's the first time */
    LaunchedEffect(Unit) {
        // The stored value is a flow, and first() suspends until it emits once, taking a single
        // snapshot instead of collecting later changes.
        val fromDataStore   = StepsDataStore.Shared.getFirstTime(context).first();

        if(fromDataStore == "") startFrom.value = true;
        // The marker is written after the check on every run, so only a launch that finds it empty
        // ever sets the flag.
        StepsDataStore.Shared.setFirstTime(context, "ok");
    }

    // A negative step count hides everything below, the intro included.
    if(model.dailyData.value.steps >= 0.0f){

        // The intro is shown only when localized text exists for the current language and this is
        // the first run; a missing translation suppresses it.
        if(getGlobalContent("startFrom/desc/" + Language.getInstance(context).language) != "" && startFrom.value){
            Text(
                getGlobalContent("startFrom/desc/" + Language.getInstance(context).language) ,
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .padding(vertical = 10.dp),
                color = Color.White,
                fontStyle = FontStyle.Italic,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            );
        }

        // The card is 90% of the width with clipped rounded corners and a white gradient fading
        // from 10% to 5% alpha.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .clip(RoundedCornerShape(12.dp))
                .background(
                brush = Brush.verticalGradient(colors = listOf(
                    Color(android.graphics.Color.parseColor("#ffffff")).copy(alpha = 0.1f),
                    Color(android.graphics.Color.parseColor("#ffffff")).copy(alpha = 0.05f)
                )))
        ) {
            // The column stacks the title, the description and a 200-unit CircleGraph fed with the
            // model's start time, daily data and loading flag.
            Column(
                modifier             = Modifier.padding(20.dp),
                verticalArrangement   = Arrangement.Top,
                horizontalAlignment   = Alignment.CenterHorizontally,
                content               = {

                    val dailystepsStr = StepsLanguage.Shared.get(context, "daily_steps");
                    Text(dailystepsStr,
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold);

                    Spacer(modifier = Modifier.height(10.dp));
                    Text(
                        getGlobalContent("stepCounterTodaySteps/desc/" + Language.getInstance(context).language) ,
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal
                    );

                    Spacer(modifier = Modifier.height(25.dp));

                    CircleGraph(size = 200f,startTime = model.time.value, data = model.dailyData.value, showDuration = true, isLoading = model.dailyDataLoading.value);

                }
            )
        }

    }
}
