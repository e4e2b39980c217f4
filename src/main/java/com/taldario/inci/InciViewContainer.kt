/*
 * Shows a searchable list of INCI items and wires the camera and permission flows to the view
 * model. One effect loads the data through InciApi, keeps it in infoData and builds a
 * FastSearchCore index from it. A second effect waits for the configured delay and then filters
 * that data into searchResultsId. A layout listener sets searchMode from keyboard visibility.
 * Camera and permission results come back through the two local callbacks, which forward intents
 * to the view model, and all remembered state is passed to InciViewContainerContent for display.
 */
package com.taldario.inci

import android.util.Log
import android.view.ViewTreeObserver
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.taldario.natural_remedies._ApiV2
import com.taldario.natural_remedies.common.AdViewComposableContainer
import com.taldario.natural_remedies.common.AppGlobalConfigEdge
import com.taldario.natural_remedies.common.getGlobalConfigOrDefault
import java.util.Objects
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.internal.toLongOrDefault

@Composable
fun InciViewContainer(viewModel: InciCameraViewModel) {

    val context = LocalContext.current
    val showInfoPopup = remember { mutableStateOf(false) }
    val showTakePictureInfo = remember { mutableStateOf(false) }

    // Passed both as showTakePictureInfoDialogPending and to InciTakePictureInfo, so both share
    // this one flag.
    val videoRestartTrigger = remember { mutableStateOf(false) }
    val infoData = remember { mutableStateOf<InciStructContainer?>(null) }
    // Holds the last filtered output together with the query text and search mode it was built
    // for, which lets the filtering effect skip rebuilding it.
    val searchResultsId = remember { mutableStateOf(InciStructOut()) }
    val searchMode = remember { mutableStateOf(false) }
    val showSplash  = remember { mutableStateOf(true) }
    val searchEngine = remember { mutableStateOf<FastSearchCore?>(null) }
    val loadingError = remember { mutableStateOf(false) }
    // Passed to the content as tryAgain; because it is a key of the loading effect, any change to
    // its value runs the data load again.
    val popupDragOffset  = remember { mutableIntStateOf(0) }
    val loading  = remember { mutableStateOf(true) }
    val searchText  = remember { mutableStateOf("") }
    // When set and the query is blank, the filtering effect publishes the full sorted list once
    // and then clears this flag.
    val viewAll = remember { mutableStateOf(false) }

    val noResults  = remember { mutableStateOf(false) }

    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val contentFocus = remember { FocusRequester() }
    // Passed as lastRequest; bumping it reruns the filtering effect even when the text and mode
    // are unchanged.
    val searchVersion = remember { mutableLongStateOf(0L) }

    val uiCoroutineOp  = rememberCoroutineScope()

    val content = LocalView.current

    // Result callback of the RequestPermission launcher: logs the outcome and forwards the
    // matching intent.
    fun requestPermission(result: Boolean){
        if (result){
            _ApiV2.LogEvent(context,"permission/granted","inci")
            viewModel.onReceive( Intent.OnPermissionGrantedWith(context))
        }else{
            _ApiV2.LogEvent(context,"permission/notGranted","inci")
            viewModel.onReceive( Intent.OnPermissionDenied)
        }
    }

    // Result callback of the TakePicture launcher; a success is forwarded only once infoData is
    // loaded, otherwise it is dropped.
    fun onImageSavingResult( result:Boolean ){
        if (result){
            infoData.value?.let { viewModel.onReceive(Intent.OnImageSavedWith(context,it)) }
        }else{
            _ApiV2.LogEvent(context,"OnImageSavingCanceled","inci")
            viewModel.onReceive( Intent.OnImageSavingCanceled )
        }
    }

    LaunchedEffect(Unit) {
        AppGlobalConfigEdge.Shared.activityFlow(context,"view","natural-remedies://view/cosmetic_inci" )
    }
    LaunchedEffect(Unit) {
        _ApiV2.LogEvent(context, "inciHomeView", "inci")

    }
    // Data items loading
    LaunchedEffect(Unit, popupDragOffset.value) {
        // Flags are reset before each attempt so a retry clears an earlier error; a null result
        // from getData ends with loadingError set.
        loading.value = true
        loadingError.value = false
        InciApi.Shared.getData(context)?.let {
            infoData.value = it
            // The index is filled with every item and built before being published, so the
            // filtering effect never sees a half-built engine.
            val inciSearchCore = FastSearchCore()
            it.data.forEach() { data->
                inciSearchCore.engineData.data.add(data)
            }
            inciSearchCore.build()
            searchEngine.value = inciSearchCore
            loading.value = false
            loadingError.value = false
        } ?: run {
            loading.value = false
            loadingError.value = true
        }
    }

    LaunchedEffect(searchMode.value) {
        if (!searchMode.value) {
            focusManager.clearFocus()
        }
    }

    // Filtering search results
    LaunchedEffect(searchText.value, searchMode.value, searchVersion.value) {
        // The config value is read as milliseconds, falling back to 20 when missing or unparsable.
        // A key change cancels this coroutine during the delay, so fast typing only filters once
        // typing pauses.
        val timeOutWaiting = getGlobalConfigOrDefault("inci/searchDelay", "20").toLongOrDefault(20L)
        delay( timeOutWaiting )
        // Skips the work when the stored results are non-empty and were built for the current text
        // and mode.
        if (searchResultsId.value.data.isNotEmpty()
            && searchResultsId.value.text == searchText.value
            && searchResultsId.value.searchMode == searchMode.value) { return@LaunchedEffect }

        noResults.value = false

        infoData.value?.let { db ->
            if (searchText.value.trim() == "" ) {
                // Blank query: items sorted by title. In search mode only the first six are kept,
                // so 10 items become indices 0..5. Outside search mode the results change only
                // when viewAll is set.
                var items = db.data.sortedWith(InciStructTitleComparator())
                if(searchMode.value) items = if (items.size > 6 ) items.slice(0..5) else items
                if(searchMode.value) searchResultsId.value =
                    InciStructOut(data = items, text = searchText.value, searchMode = searchMode.value)
                if (viewAll.value) {
                    searchResultsId.value = InciStructOut(
                        items,
                        searchText.value,
                        searchMode.value
                    )
                    viewAll.value = false
                }
            }else{
                // While the engine is still null (data loading), a non-blank query produces no
                // update until a key changes again.
                searchEngine.value?.let {
                    // In search mode at most six results are shown
                    if (searchMode.value)
                    {
                        var items = it.search(searchText.value)
                        // Truncation happens before parseResults, so only six hits are parsed.
                        items = if (items.size > 6 ) items.slice(0..5).toMutableList() else items
                        Objects.toString(items)
                        searchResultsId.value =
                            InciStructOut(
                                data = it.parseResults(results = items),
                                text = searchText.value,
                                searchMode = searchMode.value, lastUpdate = System.currentTimeMillis()
                            )
                        Log.d("docResultsList",
                            "docResultsList searchResultsId ${searchResultsId.value.data}")

                    }else{
                        // Full mode parses every hit; stats are stored on the composable's scope,
                        // so a restart of this effect does not cancel that save.
                        val searchResultText = it.parseResults(results = it.search(queryData = searchText.value) )
                        if(searchText.value != "") {
                            uiCoroutineOp.launch {
                                storeSearchStats(
                                    context = context, searchResults = searchResultText, text = searchText
                                )
                            }
                        }
                        // An empty parse sets noResults, which was cleared at the start of this
                        // run.
                        if (searchResultText.isEmpty()) { noResults.value = true }
                        searchResultsId.value = InciStructOut(
                            data = searchResultText,
                            text = searchText.value,
                            searchMode = searchMode.value, lastUpdate = System.currentTimeMillis()
                        )

                    }
                }
            }
        }
    }

    // Search mode follows the keyboard visibility
    DisposableEffect(content) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            // If the root insets are not available yet, the screen counts as being in search mode.
            searchMode.value = ViewCompat.getRootWindowInsets(content)
                ?.isVisible(WindowInsetsCompat.Type.ime()) ?: true
        }
        content.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // The listener is removed when the composable leaves or the view changes, so it never
        // outlives this screen.
        onDispose {
            content.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }


    // Camera
    with(viewModel.viewStateFlow.collectAsState()){

        val cameraLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.TakePicture(),
            onResult = ::onImageSavingResult
        )
        val requestPermissionLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
            onResult = ::requestPermission
        )

        // Whenever the view state offers a new non-null tempFileUrl, the camera starts writing to
        // that uri, and its result reaches onImageSavingResult.
        LaunchedEffect(value.tempFileUrl) { value.tempFileUrl?.let { uri -> cameraLauncher.launch( uri ) } }

        AdViewComposableContainer {
            // Receives the collected view state as its first argument, and the returned value is
            // invoked at once.
            InciViewContainerContent(this,
                viewModel = viewModel,
                keyboardController = keyboardController,
                context = context,
                text = searchText,
                focusRequester = contentFocus,
                loading = loading,
                error = loadingError,
                searchMode = searchMode,
                filtered = searchResultsId,
                data = infoData,
                showInfoDialog = showInfoPopup,
                viewAll = viewAll,
                permissionLauncher = requestPermissionLauncher,
                showTakePictureInfoDialog = showTakePictureInfo,
                showTakePictureInfoDialogPending = videoRestartTrigger,
                tryAgain = popupDragOffset,
                noResults = noResults,
                lastRequest = searchVersion
            )()
        }
    }
    // Both popups need the loaded data; while infoData is null, a set flag shows nothing.
    if (showInfoPopup.value) {
        infoData.value?.let { InciInfoPopup( showInfoPopup,it )}
    }
    if (showTakePictureInfo.value) {
        infoData.value?.let { InciTakePictureInfo(showTakePictureInfo,it,videoRestartTrigger) }
    }
}
