/*
 * Turns a photographed product label into an ingredient search. Once permission is granted,
 * OnPermissionGrantedWith creates a temporary JPEG and publishes its content URI, and
 * OnImageSavedWith later reads that same URI. The saved image is decoded, its EXIF rotation is
 * applied, and it is passed to ML Kit text recognition. Recognized words are joined and posted to
 * a remote search endpoint on the IO dispatcher. Every step writes its progress, result or error
 * into one InciCameraViewState flow by copying the current value.
 */
package com.taldario.inci

import android.content.Context
import android.graphics.ImageDecoder
import android.os.Build
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.taldario.configuration.AppConfiguration
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies._ApiV2
import com.taldario.natural_remedies.common.AppCommon
import com.taldario.natural_remedies.common.Utility
import com.taldario.water.api.WaterApi
import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InciCameraViewModel constructor(
    private val coroutineContext: CoroutineContext,
) : ViewModel()  {

    /**
     * Single mutable state holder, exposed read-only through viewStateFlow; every update replaces
     * the whole value with a modified copy.
     */
    internal val _albumViewState = MutableStateFlow(InciCameraViewState())
    val viewStateFlow: StateFlow<InciCameraViewState> = _albumViewState

    /**
     * Each intent is handled in its own coroutine on the injected context, and the returned Job
     * lets the caller wait for it or cancel it.
     */
    fun onReceive(intent: Intent): Job = viewModelScope.launch(coroutineContext) {
        when (intent) {

            is Intent.OnPermissionGrantedWith -> {
                _ApiV2.LogEvent(intent.compositionContext, "createTempFile", "inci")
                // createTempFile inserts random characters between prefix and suffix, so each
                // grant yields a fresh file in the cache directory.
                val temporaryFile = File.createTempFile("temp_image_file_", ".jpg", intent.compositionContext.cacheDir)
                // FileProvider throws if this authority does not match a provider declared for the
                // app.
                val uri = FileProvider.getUriForFile(intent.compositionContext, "com.taldario.natural_remedies.provider", temporaryFile)
                _albumViewState.value = _albumViewState.value.copy(tempFileUrl = uri)
            }

            is Intent.OnPermissionDenied -> {
                // Handle the case when the user does not grant permission
                println("User did not grant permission to use the camera")
            }

            is Intent.OnImageSavingCanceled -> {
                // With the URI cleared, a later OnImageSavedWith does nothing, because that branch
                // only runs when tempFileUrl is non-null.
                _albumViewState.value = _albumViewState.value.copy(tempFileUrl = null)
            }

            is Intent.OnImageSavedWith -> {
                // ImageDecoder needs API 28, so on older devices this intent leaves the state
                // unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    _ApiV2.LogEvent(intent.compositionContext, "OnImageSavedWith", "inci")
                    _albumViewState.value.tempFileUrl?.let {
                        val inFileAndroid = ImageDecoder.createSource(intent.compositionContext.contentResolver, it)
                        val exif = ExifInterface.BITS_PER_SAMPLE_RGB
                        val ins = intent.compositionContext.contentResolver.openInputStream(it)
                        // A missing orientation tag reads as ORIENTATION_NORMAL, and use closes
                        // the stream after the header is read.
                        val orientation = ins!!.use { stream -> ExifInterface(stream).getAttributeInt(
                            ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
                        ) }
                        // Only the three pure rotations are mapped, and mirrored or transposed
                        // orientations fall through to 0; for example ORIENTATION_ROTATE_90 gives
                        // 90, which lets ML Kit read the text upright.
                        val angle = when (orientation) {
                            ExifInterface.ORIENTATION_ROTATE_90 -> 90
                            ExifInterface.ORIENTATION_ROTATE_180 -> 180
                            ExifInterface.ORIENTATION_ROTATE_270 -> 270
                            else -> 0
                        }
                        // Recognition is asynchronous: this call returns at once, and the result
                        // later arrives through listeners that end the search.
                        runTextRecognition(intent.compositionContext, ImageDecoder.decodeBitmap(inFileAndroid).asImageBitmap(), intent.inciData, angle)
                        // Clearing tempFileUrl keeps the same capture from being processed again,
                        // and isSearching stays true until a search result or an error is
                        // recorded.
                        _albumViewState.value = _albumViewState.value.copy(capturedImage = ImageDecoder.decodeBitmap(inFileAndroid).asImageBitmap(), isSearching = true, showAccordionOnboarding = true, tempFileUrl = null, error = false)
                    }
                }
            }
        }
    }

    /**
     * Called from the recognition success listener; it turns the recognized text into a search and
     * records the outcome.
     */
    fun processTextRecognitionResult(context: Context, texts: Text, inciData: InciStructContainer) {
        _ApiV2.LogEvent(context, "processTextRecognitionResult/start", "inci")

        // Test mode ignores the recognized text and searches with an empty query, and the request
        // also carries the inciTest flag.
        if (AppConfiguration.Shared.inciTest) {
            viewModelScope.launch(coroutineContext) {
                val searchResult = searchInciData(context, "")
                if (searchResult != null) {
                    _albumViewState.value = _albumViewState.value.copy(
                        searchResult = searchResult, isSearching = false
                    )
                } else {
                    _albumViewState.value = _albumViewState.value.copy(
                        isSearching = false, error = true
                    )
                }
            }
            return
        }

        val blocks = texts.textBlocks
        // If no text was found, an empty result container is published without a network call and
        // without setting error.
        if (blocks.size == 0) {
            _albumViewState.value = _albumViewState.value.copy(
                searchResult = InciDataSearcherRequestResultContainer(), isSearching = false
            )
            return
        }
        var inciResult = ""
        // Flattens blocks into lines into elements, with a space after each word; two lines "Aqua"
        // and "Glycerin" become "Aqua Glycerin ".
        for (block in blocks) {
            for (line in block.lines) {
                for (element in line.elements) {
                    val elementText = element.text
                    inciResult = inciResult + "" + elementText + " "
                }
            }
        }
        // The captured text is published before the search starts, so it can be shown while
        // results are pending.
        _albumViewState.value = _albumViewState.value.copy(
            capturedText = inciResult
        )
        // The search runs in its own coroutine, so this method returns before results exist, and a
        // null result is treated as failure.
        viewModelScope.launch(coroutineContext) {
            _ApiV2.LogEvent(context, "processTextRecognitionResult/searchInciData", "inci")
            val searchResult = searchInciData(context, inciResult)
            if (searchResult != null) {
                _ApiV2.LogEvent(context, "processTextRecognitionResult/searchInciData/done", "inci")
                _albumViewState.value = _albumViewState.value.copy(
                    searchResult = searchResult, isSearching = false
                )
            } else {
                _ApiV2.LogEvent(context, "processTextRecognitionResult/searchInciData/fail", "inci")
                _albumViewState.value = _albumViewState.value.copy(
                    isSearching = false, error = true
                )
            }
        }
        val log = "ascsacasca ${inciResult}"
    }

    /**
     * Restores every field to its default, including the captured image, results and pending URI.
     */
    fun resetState() {
        _albumViewState.value = InciCameraViewState()
    }

    fun runTextRecognition(context: Context, picture: ImageBitmap, inciData: InciStructContainer, rotationDegrees: Int) {
        _ApiV2.LogEvent(context, "runTextRecognition", "inci")

        // rotationDegrees comes from the EXIF mapping above, so it is always 0, 90, 180 or 270 as
        // InputImage requires.
        val image = InputImage.fromBitmap(picture.asAndroidBitmap(), rotationDegrees)
        // A new recognizer is created on each call and closed in the complete listener, which runs
        // after either success or failure.
        val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)

        val result = recognizer.process(image)

        result.addOnSuccessListener { texts ->
            val resultText = texts.toString()
            _ApiV2.LogEvent(context, "runTextRecognition/done", "inci")
            processTextRecognitionResult(context, texts, inciData)
        }.addOnFailureListener { e ->
            val errorMessage = e.localizedMessage
            _ApiV2.LogEvent(context, "runTextRecognition/fail", "inci")
            FirebaseCrashlytics.getInstance().log("inci camera addOnFailureListener")
            FirebaseCrashlytics.getInstance().recordException(e)
            // A recognition failure ends the search the same way a failed network search does.
            _albumViewState.value = _albumViewState.value.copy(isSearching = false, error = true)
        }.addOnCompleteListener { recognizer.close() }
    }

    /**
     * Runs on the IO dispatcher and returns the decoded container, or null on any exception, which
     * callers turn into error = true.
     */
    suspend fun searchInciData(context: Context, inciData: String) = withContext(Dispatchers.IO) {
        try {
            WaterApi.TAG
            val client = AppCommon.get(context)

            // A null response body fails the non-null cast and ends up in the catch below
            val response = client.request() {
                method = HttpMethod.Post
                url("https://api-cdn-query.service.example/api")
                contentType(ContentType.Application.Json)

                method = HttpMethod.Post
                val inciTest = AppConfiguration.Shared.inciTest
                val userIdentifier = Utility.getUserId(context)
                val language = Language.getInstance(context).language
                // The env field depends on the remote config flag "debug", which is set to
                // "_debug_" when that flag is true.
                val debug = if (FirebaseRemoteConfig.getInstance().getBoolean("debug")) "_debug_" else ""
                // The request object is serialized as JSON, as the content type declares, together
                // with the user id, app language and the joined OCR text.
                setBody(InciDataSearcherRequest(app = "inci", act = "searchOcrInciData", user = userIdentifier, language = language, data = inciData, testMode = inciTest, env = debug))
            }.body<InciDataSearcherRequestResultContainer>()
            return@withContext response
        } catch (e: Exception) {
            WaterApi.TAG
            val errorMessage = e.localizedMessage
            FirebaseCrashlytics.getInstance().log("searchInciData")
            FirebaseCrashlytics.getInstance().recordException(e)
            // The exception is logged to Crashlytics and swallowed, and the null return tells the
            // caller to flag an error.
            null
        }
    }
}
