/*
 * Holds Compose state for a meditation screen and runs its work on viewModelScope, so pending
 * coroutines are cancelled with the ViewModel. getList loads the list through MeditationApi and
 * sets the loading and error flags. play logs an event and downloads the row's audio for the
 * current language. It then starts MeditationService with the local path.
 */
package com.taldario.meditation

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.MeditationService
import com.taldario.natural_remedies._ApiV2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MeditationViewModel: ViewModel() {
    var dataList: MutableState<MeditationDataContainer?> = mutableStateOf<MeditationDataContainer?>(null)

    var loading: MutableState<Boolean> = mutableStateOf(false)
    var error: MutableState<Boolean> = mutableStateOf(false)
    var currentDetail: MutableState<Int> = mutableStateOf(-1)
    var showDetailImage: MutableState<Boolean> = mutableStateOf(false)
    var currentStatus: MutableState<MeditationDataPlayerStatus> = mutableStateOf(MeditationDataPlayerStatus())

    fun getList(context: Context) {
        loading.value = true
        error.value = false
        viewModelScope.launch {
            val container = MeditationApi.getData(context)
            // A null container counts as failure; loading is cleared in both branches.
            if (container != null) {
                loading.value = false
                dataList.value = container
            } else {
                loading.value = false
                error.value = true
            }
        }
    }

    fun play(context: Context, row: MeditationDataRow) {
        viewModelScope.launch {
            val language = Language.getInstance(context).language
            val f = row.getAudioFor(language)
            // The last path segment becomes the file name, e.g. "x/y/calm.mp3" gives "calm.mp3",
            // used in the logged event and as the download name.
            val n = f.split("/").last()
            _ApiV2.LogEvent(context, "meditationViewPlay/$n", "appView")
            // Each call stores a new status object, and the setters below then update that object.
            currentStatus.value = MeditationDataPlayerStatus(f, n)
            currentStatus.value.setLoading(true)
            val (path, success) = MeditationApi.downloadFile(context, f, n)
            if (success) {
                currentStatus.value.setAudioPath(path)
                MeditationService.startService(context, path)
                // Loading stays true for 500 ms after the service is started.
                delay(500)
                currentStatus.value.setLoading(false)
            } else {
                currentStatus.value.setError(true)
            }
        }
    }

}
