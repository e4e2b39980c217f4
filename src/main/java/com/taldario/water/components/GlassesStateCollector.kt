/*
 * Bridges a flow of custom glass lists into Compose state: each emitted list replaces the held
 * MutableState value whole, so readers recompose with the latest list.
 */
package com.taldario.water.components

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class GlassesStateCollector<T>(private val customGlassesData: MutableState<List<DataStructConfigurationCustomGlasses>>) : FlowCollector<List<DataStructConfigurationCustomGlasses>> {
    override suspend fun emit(value: List<DataStructConfigurationCustomGlasses>) {
        customGlassesData.value = value
    }
}
