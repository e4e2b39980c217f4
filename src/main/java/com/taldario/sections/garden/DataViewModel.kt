package com.taldario.sections.garden

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * The garden screens' data: the list (loaded when the model is made, again on retry), its loading
 * and error flags, and the video of the open entry ("" for none).
 */
class DataViewModel(application: Application) : AndroidViewModel(application) {
    val data: MutableState<DataStructContainer> = mutableStateOf(DataStructContainer())
    val loading: MutableState<Boolean> = mutableStateOf(false)
    val error: MutableState<Boolean> = mutableStateOf(false)
    val video: MutableState<String> = mutableStateOf("")

    init {
        getData()
    }

    fun getData() {
        loading.value = true
        error.value = false
        viewModelScope.launch {
            val result = DataApi.getData(getApplication())
            if (result != null) {
                data.value = result
            } else {
                error.value = true
            }
            loading.value = false
        }
    }
}
