package com.taldario.natural_remedies

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.taldario.appstart.NetworkManager
import com.taldario.common.GDPRChecker
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.typeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun TermsOfServiceContent() {
    val context = LocalContext.current

    // Runs on the IO dispatcher. Any network, parse or cast failure returns null, so the screen
    // stays empty rather than crashing.
    suspend fun getTermsOfService() : TermsOfServiceContainer? = withContext(Dispatchers.IO) {
        try {
            // Create the url
            val urlString = "https://app-api.remedies.example/app-db/app-terms-of-service/terms-of-service-generic.json"
            val request = HttpRequestBuilder()
            request.url(urlString)
            request.method = HttpMethod.Get

            // Create the call
            val statement = HttpStatement(
                builder = request,
                client = NetworkManager.Shared.ktorClient
            )
            val response = statement.execute()
            // A null body fails the cast below, which the outer catch turns into null.
            response.call.bodyNullable(
                TypeInfo(
                    TermsOfServiceContainer::class,
                    try {
                        // If the reflected type can't be built, only the class is passed to
                        // TypeInfo.
                        typeOf<TermsOfServiceContainer>()
                    } catch (ex: Throwable) {
                        null
                    }
                )
            ) as TermsOfServiceContainer
        } catch (ex: Exception) {
            null
        }
    }

    val remedies = remember {
        mutableStateOf<com.taldario.natural_remedies.TermsOfServiceContainer?>(null)
    }

    // Keyed on Unit, so the load runs once while this composable stays in composition. A failed
    // load leaves the state null and is not retried.
    LaunchedEffect(Unit) {
        // Load the terms of service data
        getTermsOfService()?.let {
            // Set the remedies object
            remedies.value = it
        }
    }

    // Create the UI sections
    remedies.value?.let {

        // Entries render in list order. An entry with an unrecognised type renders nothing.
        it.data.forEach {
            if (it.type == "spacer") {
                Spacer(modifier = Modifier.fillMaxWidth().height(10.dp))
            }
            if (it.type == "section") {
                Text(text = it.title , fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
                Spacer(modifier = Modifier.height(7.dp))
                Text(text = it.data , fontSize = 16.sp , lineHeight = 30.sp)
                Spacer(modifier = Modifier.height(25.dp))
            }
            if (it.type == "mailButton") {
                // Create the main button
                TermsOfServiceContentButton(
                    row = it,
                    callback = remember(it, context) {
                        {
                            try {
                                // For this type, data holds a bare address, so the mailto scheme
                                // is added here.
                                val uri: Uri = Uri.parse("mailto:${it.data}")
                                context.startActivity(Intent(Intent.ACTION_VIEW , uri))
                            } catch (ex: Exception) {
                                // Error opening the mail
                            }
                        }
                    }
                )
            }
            if (it.type == "webButton") {
                // Create the main button
                TermsOfServiceContentButton(
                    row = it,
                    callback = remember(it, context) {
                        {
                            try {
                                val uri: Uri = Uri.parse(it.data)
                                context.startActivity(Intent(Intent.ACTION_VIEW , uri))
                            } catch (ex: Exception) {
                                // Error opening the link
                            }
                        }
                    }
                )
            }
            // Read here because a composition local can't be read inside the click lambda. It is
            // read on every entry, whatever its type.
            val lifecycleOwner = LocalLifecycleOwner.current
            // The button is hidden until the consent form has loaded.
            if (it.type == "gdprSettings" && GDPRChecker.Shared.hasFormReady()) {
                // Create the main button
                TermsOfServiceContentButton(
                    row = it,
                    callback = remember(context, lifecycleOwner) {
                        {
                            try {
                                // This needs an Activity context. Any other context throws on the
                                // cast, and the catch makes the click do nothing.
                                GDPRChecker.Shared.presentForm(
                                    context as Activity,
                                    context,
                                    lifecycleOwner
                                )
                            } catch (_: Exception) {
                                // Error in GDPR presenting the form
                            }
                        }
                    }
                )
            }
        }
    }
}

/**
 * Shows the title as plain text. Only the underlined linkTitle below it takes clicks.
 */
@Composable
fun TermsOfServiceContentButton(row: TermsOfServiceData, callback: () -> Unit) {
    Spacer(modifier = Modifier.height(10.dp))
    Text(
        text = row.title,
        fontSize = 15.sp,
        textAlign = TextAlign.Start,
        lineHeight = 25.sp
    )
    Spacer(modifier = Modifier.height(3.dp))
    Text(
        modifier = Modifier.clickable {
            callback()
        },
        text = row.linkTitle,
        fontSize = 15.sp,
        textDecoration = TextDecoration.Underline,
        textAlign = TextAlign.Start,
        lineHeight = 25.sp
    )
    Spacer(modifier = Modifier.height(10.dp))
}
