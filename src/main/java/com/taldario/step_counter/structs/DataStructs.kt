/*
 * Converts step counts into kilometers and calories, and renders timestamps and second counts as
 * text. getCalories builds on getDistance. The struct's getDuration stores elapsed seconds in its
 * duration field, then passes them to the standalone getDuration, which formats them by a
 * FormatData map keyed by "hour", "minutes" and "seconds".
 */
package com.taldario.step_counter.structs

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.taldario.step_counter.views.getFormatedNumber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.floor
import kotlin.math.roundToInt
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

fun Float.format(): String {
    // Truncates toward zero, so 29999.9 is compared and shown as 29999.
    val format = this.toInt()
    // values above the remote maximum (30000 when unset) get the grouped number format
    return if (format > (FirebaseRemoteConfig.getInstance().getLong("stepCounterMaximumForDisplay")
            .takeIf { it > 0 } ?: 30000L)
    ) getFormatedNumber(format) else format.toString()
}

/**
 * Returns kilometers rounded to two decimals: 1234 steps give 863.8 m, 0.8638 km, scaled to 86.38,
 * rounded to 86, so 0.86.
 */
fun getDistance(steps: Float): Float {
    // stride 0.70 meters
    return (steps * 0.70f / 1000f * 100f).roundToInt() / 100f
}

fun getCalories(
    steps: Float
): Float {
    val calories = 90f
    val weight = 70f

    val distance = getDistance(steps)
    // Multiplies the rounded kilometers by both constants, rounds, then divides by 100: 10000
    // steps give 7.0 km, then 44100, so 441.
    return (Math.rint(((distance * calories * weight).toDouble()))).toFloat() / 100f
}

/**
 * Also overwrites the struct's duration field; a start of zero or below yields 0 seconds, rendered
 * by the zero rules of format.
 */
fun StepsCounterViewV2ViewModelStruct.getDuration(
    isFinished: Boolean = false,
    format: Map<String, FormatData> = mapOf("hour" to FormatData(true), "minutes" to FormatData(false, true))
): String {
    if (start > 0) {
        // Finished sessions use the stored end; running ones measure up to the current clock.
        val end = if (isFinished) {
            this.end
        }
        else{
            val stepCalendarFinish = Calendar.getInstance()
            stepCalendarFinish.time = Date()
            stepCalendarFinish.timeInMillis
        }
        duration = floor((end - start) / 1000f)
    } else {
        duration = 0f
    }
    return getDuration(duration, format)
}

/**
 * Unlike getDuration, this does not check start and does not store the result.
 */
fun StepsCounterViewV2ViewModelStruct.getDurationInSeconds(): Float {
    return floor((end - start) / 1000f)
}

fun StepsCounterViewV2ViewModelStruct.getDurationInSecondsTillNow(): Float {
    val stepCalendarFinish = Calendar.getInstance()
    stepCalendarFinish.time = Date()
    return floor((stepCalendarFinish.timeInMillis - start) / 1000f)
}

/**
 * Drops fractional seconds before splitting. Parts whose keys are missing from format are skipped,
 * optional parts vanish when zero, and doubleZero pads to two digits. With the default format,
 * 3725 gives "1h 02m" and 125 gives "02m", as seconds are not requested.
 */
fun getDuration(
    duration: Float,
    format: Map<String, FormatData> = mapOf("hour" to FormatData(true), "minutes" to FormatData(false, true))
): String {
    // Create a `Duration`
    val durationParsed: Duration =
        (duration.toLong()).toDuration(DurationUnit.SECONDS)

    // Extract Hours and Minutes and Seconds
    val savedDuration = mutableListOf<String>()
    return durationParsed.toComponents { wholeHours, minutesComponent, secondsComponent, _ ->
        val hours = format["hour"]
        hours?.apply {
            var text = ""
            if (optional) {
                if (wholeHours != 0L)
                    text = wholeHours.toString()
            } else {
                text = wholeHours.toString()
            }
            if (text != "" && doubleZero) {
                text = text.toString().padStart(2, '0')
            }

            if(text != ""){
                savedDuration.add("${text}h")
            }
        }
        val minutes = format["minutes"]
        minutes?.apply {
            var text = ""
            if (optional) {
                if (minutesComponent != 0)
                    text = minutesComponent.toString()
            } else {
                text = minutesComponent.toString()
            }
            if (text != "" && doubleZero) {
                text = text.toString().padStart(2, '0')
            }
            if(text != "") {
                savedDuration.add("${text}m")
            }
        }
        val seconds = format["seconds"]
        seconds?.apply {
            var text = ""
            if (optional) {
                if (secondsComponent != 0)
                    text = secondsComponent.toString()
            } else {
                text = secondsComponent.toString()
            }
            if (text != "" && doubleZero) {
                text = text.toString().padStart(2, '0')
            }
            if(text != "") {
                savedDuration.add("${text}s")
            }
        }

        // Empty when every requested part was optional and zero, or when the map has none of the
        // three keys.
        savedDuration.joinToString(" ") { it }
    }
}


/**
 * Expects milliseconds since the epoch; any formatting failure, such as a bad pattern, returns an
 * empty string.
 */
fun format(timeStamp: Long, format: String="dd-MM-yyyy"): String{
    return try {
        SimpleDateFormat(format, Locale.getDefault()).format(Date(timeStamp)).toString()
    } catch (e: Exception) {
        ""
    }
}

/**
 * Takes seconds and scales them to milliseconds, with the same empty-string fallback.
 */
fun formatUnix(timeStamp: Long, format: String="dd-MM-yyyy"): String{
    return try {
        SimpleDateFormat(format, Locale.getDefault()).format(Date(timeStamp*1000)).toString()
    } catch (e: Exception) {
        ""
    }
}
