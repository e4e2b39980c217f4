/*
 * Shows a camera-capture prompt: a title, a description and one button that stays disabled, with a
 * spinner, until the ML Kit Latin text recognition module has been installed through Google Play
 * services. A tap then either opens an info dialog on first use or requests the CAMERA permission.
 * The caller owns the dialog flags and the permission launcher. A local pending flag and a
 * LaunchedEffect keyed on dialog visibility make sure the permission request only fires once the
 * dialog has closed. Nothing is emitted on Android below P, without Play services, or after the
 * module install fails.
 */
package com.taldario.inci

import android.Manifest
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImage
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.moduleinstall.ModuleInstall
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.taldario.natural_remedies._ApiV2
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * data supplies the translated texts and config colors and may be null, in which case texts become
 * empty and colors come from a default InciStructContainer. showTakePictureInfoDialog controls the
 * dialog's visibility. showTakePictureInfoDialogPending lets the caller ask for the permission
 * request to run on the next visibility change.
 */
@Composable
fun InciCameraTakePictureView(
    data: MutableState<InciStructContainer?>,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    showTakePictureInfoDialog: MutableState<Boolean>,
    showTakePictureInfoDialogPending: MutableState<Boolean>,
){
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val windowInfo =  LocalWindowInfo.current
    val density = LocalDensity.current
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // Recomputed only when the width or density changes; only the width enters the result. For
    // example, 360 dp gives true, so the info icon sits beside the button, while 320 dp or exactly
    // 350 dp gives false, so the icon sits below it with the how-to text.
    val isWidthGreaterThan = remember(screenWidthDp, density) {
        screenWidthDp.dp > 350.dp
    }

    // Stati Compose
    val isReady = remember {
        mutableStateOf(false)
    }
    // Set by the install failure listener; the recomposition it triggers reaches the early return,
    // so the whole view disappears.
    val notAvailable = remember {
        mutableStateOf(false)
    }
    // Set only by the click handler on first use and consumed by the effect below once the dialog
    // is closed.
    val pending = remember {
        mutableStateOf(false) // quando true, tra un attimo dovrò aprire i permessi (intent)
    }

    //-- Se c'è stato il dialog di info e poi è stato chiuso
    LaunchedEffect(showTakePictureInfoDialog.value) {
        // The caller's pending flag takes precedence and launches the request whatever the
        // dialog's current visibility; it is then cleared so later visibility changes don't launch
        // again.
        if (showTakePictureInfoDialogPending.value) {
            _ApiV2.LogEvent(context,"buttonPressed/launchPermission/afterInfo", "inci")
            pending.value = false
            permissionLauncher.launch(Manifest.permission.CAMERA)
            // Storing a non-empty value makes the click handler's first-time check fail, so later
            // taps skip the dialog and request the permission directly.
            InciDataStore.Shared.setFirstTime(context, "ok")
            showTakePictureInfoDialogPending.value = false
        } else {
            // Launching only when the dialog is now hidden keeps the request from firing at the
            // moment the click opens the dialog; clearing pending first stops a second launch.
            if (pending.value && !showTakePictureInfoDialog.value) {
                _ApiV2.LogEvent(context,"buttonPressed/launchPermission/afterInfo", "inci")
                pending.value = false
                permissionLauncher.launch(Manifest.permission.CAMERA)
                InciDataStore.Shared.setFirstTime(context, "ok")
            }
        }
    }

    // Keyed on Unit, so it runs once while this composable stays in composition. The `&&` skips
    // the Play services query on devices below P.
    LaunchedEffect(Unit) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P && checkGooglePlayServices(context)){
            val moduleInstallClient = ModuleInstall.getClient(context)
            // The recognizer client is created only to name the API in the install request and is
            // closed in the complete listener, whether the install succeeds or fails.
            val optionalModuleApi = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
            val moduleInstallRequest = ModuleInstallRequest.newBuilder().addApi(optionalModuleApi).build()
            moduleInstallClient
                .installModules(moduleInstallRequest)
                .addOnCompleteListener { optionalModuleApi.close() }
                .addOnSuccessListener {
                    _ApiV2.LogEvent(context,"android/installedModule/success", "inci")
                    isReady.value = true
                }
                .addOnFailureListener {
                    FirebaseCrashlytics.getInstance().log("inci camera module install failure")
                    FirebaseCrashlytics.getInstance().recordException(it)
                    _ApiV2.LogEvent(context,"android/installedModule/fail", "inci")
                    notAvailable.value = true
                }
        }else{
            // This branch only logs; isReady stays false, and the same conditions trigger the
            // early return below, so no button is shown.
            _ApiV2.LogEvent(context,"android/wrongEnvironment", "inci")
            _ApiV2.LogEvent(context,"android/wrongEnvironment/googlePlay/${checkGooglePlayServices(context)}", "inci")
            _ApiV2.LogEvent(context,"android/wrongEnvironment/version/${android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P}", "inci")
        }
    }

    // Controllo e avvio download + abilitazione bottone
   if (notAvailable.value || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P || !checkGooglePlayServices(context)){
      return
   }
    androidx.compose.foundation.layout.Column(
        Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top
    ) {
        // Testo: How to use
        androidx.compose.foundation.layout.Spacer(Modifier.height(15.dp))
        androidx.compose.foundation.layout.Column(
            modifier = Modifier.padding(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top
        ) {
            Text(
                text = data.value?.translations?.topDescTitle ?: "",
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
            androidx.compose.foundation.layout.Spacer(Modifier.height(12.dp))
            Text(
                text = data.value?.translations?.topDesc ?: "",
                fontSize = 17.sp,
                textAlign = TextAlign.Center
            )
        }
        // Bottone principale: take a photo of this product
        androidx.compose.foundation.layout.Spacer(Modifier.height(15.dp))

        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // mainButton is centered in the parent; helpButton is only constrained when the wide
            // layout is used.
            val (mainButton, helpButton) = createRefs()

            // Bottone (uno solo) con stati: disabilitato + spinner fino a pronto, poi abilitato
            Box(
                modifier = Modifier
                    .constrainAs(mainButton) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .widthIn(max = 300.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(
                        Color(
                            data.value?.getConfigColor("InciCameraTakePictureViewBg")
                                ?: InciStructContainer().getConfigColor("InciCameraTakePictureViewBg")
                        )
                    )
                    .border(
                        1.dp,
                        Color(
                            data.value?.getConfigColor("InciCameraTakePictureViewBorder")
                                ?: InciStructContainer().getConfigColor("InciCameraTakePictureViewBorder")
                        ).copy(
                            alpha = data.value?.getConfigFloat("InciCameraTakePictureViewAlpha")
                                ?: InciStructContainer().getConfigFloat("InciCameraTakePictureViewAlpha")
                        ),
                        shape = RoundedCornerShape(10.dp)
                    )
                    .clickable(enabled = isReady.value) {
                        scope.launch {
                            _ApiV2.LogEvent(context,"buttonPressed", "inci")
                            // Only the first value emitted by the stored flow is read; a null is
                            // treated like an empty string, meaning first use.
                            val firstTime = InciDataStore.Shared.getFirstTime(context).firstOrNull() ?: ""
                            // On first use the permission is not requested here: the dialog opens,
                            // and the effect above launches the request after the dialog is
                            // dismissed.
                            if (firstTime == "") {
                                pending.value = true
                                showTakePictureInfoDialog.value = true
                                _ApiV2.LogEvent(context,"buttonPressed/FirstTimeInfoPopup", "inci")
                            } else {
                                _ApiV2.LogEvent(context,"buttonPressed/launchPermission", "inci")
                                permissionLauncher.launch(Manifest.permission.CAMERA)
                            }
                        }
                    }, contentAlignment = Alignment.Center){

                Row(
                    modifier = Modifier.padding(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Area icona con overlay spinner quando non pronto
                    Box(
                        contentAlignment = Alignment.Center
                    ) {
                        // The image is drawn at 40% opacity while not ready so the spinner
                        // overlaid in the same centered Box stays visible.
                        AsyncImage(
                            model = "https://cdn.example/static/app/natural-remedies/camera.webp",
                            contentDescription = null,
                            modifier = Modifier
                                .size(50.dp)
                                .graphicsLayer { alpha = if (isReady.value) 1f else 0.4f }
                        )
                        if (!isReady.value) {
                            CircularProgressIndicator(
                                color = Color.White
                            )
                        }
                    }
                    androidx.compose.foundation.layout.Spacer(Modifier.width(12.dp))
                    Text(
                        text = data.value?.translations?.inciCameraTakePicture ?: "",
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = Color(
                            data.value?.getConfigColor("InciCameraTakePictureViewTextColor")
                                ?: InciStructContainer().getConfigColor("InciCameraTakePictureViewTextColor")
                        )
                    )
                }
            }

            // On wider screens the info icon is placed just after the button's end edge and
            // vertically centered with it.
            if (isWidthGreaterThan) {
                // Icona Info accanto al bottone
                Box(
                    modifier = Modifier
                        .constrainAs(helpButton) {
                            start.linkTo(mainButton.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        }
                        .clickable { showTakePictureInfoDialog.value = true },
                    contentAlignment = Alignment.TopStart
                ) {
                    Icon(
                        imageVector = Icons.Outlined.Info,
                        contentDescription = null,
                        modifier = Modifier.padding(10.dp),
                        tint = Color.Black
                    )
                }
            }
        }
        androidx.compose.foundation.layout.Spacer(Modifier.height(7.dp))


        // On narrow screens the info entry moves below the button and gets the how-to text as a
        // label.
        if (!isWidthGreaterThan) {
            // Icona Info sotto al bottone
            Row(modifier = Modifier.clickable(onClick = {
                showTakePictureInfoDialog.value = true
            }).padding(10.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {

                Icon(
                    imageVector = Icons.Outlined.Info,
                    contentDescription = null,
                    tint = Color.Black
                )
                androidx.compose.foundation.layout.Spacer(Modifier.width(7.dp))
                Text(text = data.value?.translations?.inciCameraHow ?: "",
                    fontSize = 15.sp,
                    fontStyle = FontStyle.Italic)
            }
        }
    }
}

/**
 * Returns true only for ConnectionResult.SUCCESS. Every other status, such as missing, disabled or
 * needing an update, returns false. It is queried again on each recomposition and in the install
 * effect.
 */
private fun checkGooglePlayServices(context: Context):Boolean{
    val googleApiAvailability = GoogleApiAvailability.getInstance()
    val v = googleApiAvailability.isGooglePlayServicesAvailable(context)
    if (v==ConnectionResult.SUCCESS){
        return true
    }
    return false
}
