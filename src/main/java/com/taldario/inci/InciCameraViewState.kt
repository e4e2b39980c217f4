package com.taldario.inci

import android.net.Uri
import androidx.compose.ui.graphics.ImageBitmap

/**
 * The photo-of-a-label flow: the file the camera writes to, the picture taken, the text read from
 * it and the server's matches. Camera mode lasts from the picture until resetState().
 */
data class InciCameraViewState(
    val tempFileUrl: Uri? = null,
    val capturedImage: ImageBitmap? = null,
    val capturedText: String = "",
    val isSearching: Boolean = false,
    val showAccordionOnboarding: Boolean = false,
    val error: Boolean = false,
    val searchResult: InciDataSearcherRequestResultContainer = InciDataSearcherRequestResultContainer()
) {
    val cameraMode: Boolean get() = capturedImage != null
    val isLoading: Boolean get() = isSearching
    val isError: Boolean get() = error
    val matches: InciDataSearcherRequestResultContainer get() = searchResult
}
