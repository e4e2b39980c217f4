package com.taldario.step_counter.api

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.max

// Stores the highest step count of the data entries in max
fun StepsCounterStatsDataContainer.compute()
{
    // Starting at 0 means an empty data list leaves max steps at 0.
    var maxSteps = 0f
    this.data.forEach {
        maxSteps = max(it.steps, maxSteps)
    }
    // Only steps is filled; km, cal and the other fields stay 0.
    this.max = StepsCounterStatsDataList(
        steps = maxSteps
    )
}

// time is in seconds
fun StepsCounterStatsDataList.getTime(format : String = "dd-MM-yyyy") : String
{
    return SimpleDateFormat(format, Locale.getDefault()).format(Date(time * 1000))
}

// time marks the end of the session; the start is time minus duration (both in seconds)
fun StepsCounterStatsTableList.getStartTime(format : String = "dd-MM-yyyy") : String
{
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this.time * 1000
    // toInt drops the fraction, so a duration of 90.7 subtracts 90 seconds.
    calendar.add(Calendar.SECOND,-this.duration.toInt())
    return SimpleDateFormat(format, Locale.getDefault()).format(Date(calendar.timeInMillis))
}
