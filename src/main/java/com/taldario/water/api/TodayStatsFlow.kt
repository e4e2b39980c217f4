/*
 * Turns each preferences snapshot from the source flow into a DataStructTodayStats by decoding the
 * JSON stored under the today-stats key, and emits one value per snapshot.
 */
package com.taldario.water.api

import androidx.datastore.preferences.core.Preferences

import com.taldario.water.structs.DataStructTodayStats

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class TodayStatsFlow(private val source: Flow<Preferences>) : Flow<DataStructTodayStats> {
    @Throws(Exception::class)
    override suspend fun collect(collector: FlowCollector<DataStructTodayStats>) {
        // The source is collected again on every collect call, and each preferences emission
        // yields exactly one stats object downstream.
        source.collect {
            val feedJSON = it[waterData_TodayStats]
            // Falls back to default stats when nothing is stored or the stored JSON can't be parsed
            val finalObj = if (feedJSON != null){
                try {
                    Json.decodeFromString<DataStructTodayStats>(
                        feedJSON
                    )
                } catch (e: Exception) {
                    DataStructTodayStats()
                }
            } else {
                DataStructTodayStats()
            }

            collector.emit(finalObj)
        }
    }
}
