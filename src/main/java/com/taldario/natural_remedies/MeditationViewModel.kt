/*
 * Fetches the meditation catalogue as JSON over HTTPS and publishes it through LiveData.
 * reloadData launches a coroutine, and getData runs the request on the IO dispatcher using the
 * shared client from AppCommon.Shared. The response is deserialized into a
 * MeditationDataContainer. Any exception is printed and yields null, and that null is posted like
 * a result.
 */
package com.taldario.natural_remedies

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldario.natural_remedies.common.AppCommon
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.HttpMethod
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.appendPathSegments
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MeditationViewModel (application: Application): AndroidViewModel(application) {
    val navigation: MutableLiveData<NavigationData> by lazy { MutableLiveData() }
    val meditationData: MutableLiveData<MeditationDataContainer?> by lazy { MutableLiveData() }
    /**
     * Returns null on any failure: network, HTTP or parsing.
     */
    private suspend fun getData(): MeditationDataContainer? = withContext(Dispatchers.IO) {
        try {
            val url = URLBuilder(
                protocol = URLProtocol.HTTPS,
                host = "cdn.meditation.example",
            ).apply {
                appendPathSegments("natural-remedies", "meditation", "data.json")
            }.buildString()
            return@withContext AppCommon.Shared.get(getApplication<Application>()).get(url) {
                method = HttpMethod.Get
            }.body<MeditationDataContainer>()
        } catch (e: Exception){
            println("http err " + e.localizedMessage)
        }
        return@withContext null
    }
    fun reloadData() {
        viewModelScope.launch {
            // Each reload overwrites the previous value, so a failed reload replaces earlier data
            // with null.
            meditationData.postValue(getData())
        }
    }
}
