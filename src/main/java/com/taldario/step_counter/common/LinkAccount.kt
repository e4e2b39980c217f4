/*
 * Shows the link button only while statsEnabled is false. The launcher is remembered across
 * recompositions, and its result handler reads the signed-in account from the returned Intent.
 * Only a successful sign-in goes on to registration, which runs in a coroutine tied to this
 * composable's scope.
 */
package com.taldario.step_counter.common

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.taldario.step_counter.api.StepsApi
import com.taldario.step_counter.api.StepsLanguage
import kotlinx.coroutines.launch

/**
 * While the stats have no account, offers to link a Google account: the signed-in account's id
 * registers the stats account, whose token then turns the stats on.
 */
@Composable
fun LinkAccount(viewModelData: DataViewModel) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // A failed or cancelled sign-in never reaches the success listener, so nothing is registered;
    // an account with no id registers with an empty string.
    val signIn = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        GoogleSignIn.getSignedInAccountFromIntent(result.data).addOnSuccessListener { account ->
            scope.launch { StepsApi.regUser(context, "google", account.id ?: "") }
        }
    }
    if (!viewModelData.statsEnabled.value) {
        // The tap opens the platform sign-in screen with default options; its result comes back to
        // the launcher above.
        OutlinedButton(
            onClick = { signIn.launch(GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN).signInIntent) },
            modifier = Modifier.padding(15.dp),
            colors = ButtonDefaults.outlinedButtonColors(backgroundColor = Color.Transparent, contentColor = Color.White)
        ) {
            Text(StepsLanguage.Shared.get(context, "link_account"), modifier = Modifier.padding(5.dp))
        }
    }
}
