/*
 * Adapts a Preferences flow into a Boolean flow by wrapping each downstream collector in
 * HomeGalleryFirstTimeCollector on collect.
 */
package com.taldario.natural_remedies.common

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HomeGalleryFirstTimeFlow (private val flow: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(HomeGalleryFirstTimeCollector(collector))
    }
}
