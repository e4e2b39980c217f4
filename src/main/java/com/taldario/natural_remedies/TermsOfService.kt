/*
 * Shows a full-screen terms page. An activity hosts a top bar whose back icon finishes the
 * activity, above a padded scrolling column that renders TermsOfServiceContent. That composable
 * fetches a JSON document once on the IO dispatcher through the shared Ktor client and keeps the
 * decoded container in remembered state, so the screen recomposes when it arrives. Each row in the
 * container's list is drawn according to its type string: as a spacer, a titled section, or a
 * titled link built by TermsOfServiceContentButton whose tap opens mail, a web page or a consent
 * form. Until a load succeeds nothing is drawn below the bar, and a failed load leaves the area
 * blank.
 */
package com.taldario.natural_remedies

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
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

/**
 * Holds no fields; all loading and state live inside the composables set here.
 */
class TermsOfService : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The empty 50 dp box in actions only occupies space on the bar; it draws
                    // nothing and has no click handler.
                    TopAppBar(
                        title = {
                            Text(
                                stringResource(R.string.terms_of_service),
                                fontWeight = FontWeight.SemiBold
                            )
                        },
                        navigationIcon = {
                            IconButton(
                                onClick = { finish() },
                            ) {
                                Image(
                                    painter = painterResource(R.drawable.custom_back_icon),
                                    contentDescription = "Back Button Icon",
                                    modifier = Modifier.size(30.dp, 30.dp)
                                )
                            }
                        },
                        actions = {
                            Box(
                                modifier = Modifier.size(50.dp, 50.dp),
                                contentAlignment = Alignment.Center
                            ) {}
                        },
                        backgroundColor = Color(
                            android.graphics.Color.parseColor("#282B37")
                        ),
                        elevation = 4.dp,
                    )

                    // Padding is applied before verticalScroll, so the 20 dp inset stays fixed
                    // around the scrolling area instead of scrolling with the text.
                    Column(
                        modifier = Modifier.fillMaxWidth()
                            .padding(20.dp)
                            .verticalScroll(
                                rememberScrollState()
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        TermsOfServiceContent()
                    }
                }
            }
        }
    }
}

@Composable
fun TermsOfServiceContent() {
    val context = LocalContext.current

    // Runs on Dispatchers.IO and returns null for any Exception, including network failures, an
    // undecodable body, or a null body failing the cast below. Callers therefore need only a null
    // check.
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
            response.call.bodyNullable(
                TypeInfo(
                    TermsOfServiceContainer::class,
                    try {
                        // If typeOf throws, TypeInfo is built with a null Kotlin type and keeps
                        // only the class reference.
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

    // Holds the loaded container. Null means either not loaded yet or failed, and in both cases no
    // rows are emitted.
    val remedies = remember {
        mutableStateOf<com.taldario.natural_remedies.TermsOfServiceContainer?>(null)
    }

    // Keyed on Unit, so the fetch runs once when this composable enters composition, not on each
    // recomposition. A null result leaves the state untouched and is not retried.
    LaunchedEffect(Unit) {
        // Load the terms of service data
        getTermsOfService()?.let {
            // Set the remedies object
            remedies.value = it
        }
    }

    // Create the UI sections
    remedies.value?.let {

        // Each row is tested against every type on its own, and unknown types emit nothing. For
        // example, a "section" row gives a 20 sp title, a 7 dp gap, 16 sp body text from data, and
        // a 25 dp gap.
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
            // Each callback is remembered per row and context, so the lambda is not rebuilt on
            // every recomposition. Failures when starting the intent, such as no app being able to
            // handle it, are swallowed.
            if (it.type == "mailButton") {
                // Create the main button
                TermsOfServiceContentButton(
                    row = it,
                    callback = remember(it, context) {
                        {
                            try {
                                // For mail rows data holds only the address, so the mailto: scheme
                                // is prefixed here. Web rows pass data unchanged as a full URI.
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
            // Read for every row, before the type check, so the consent callback can key its
            // remember on this owner.
            val lifecycleOwner = LocalLifecycleOwner.current
            // gdprSettings rows are skipped whenever hasFormReady() returns false during
            // composition.
            if (it.type == "gdprSettings" && GDPRChecker.Shared.hasFormReady()) {
                // Create the main button
                TermsOfServiceContentButton(
                    row = it,
                    callback = remember(context, lifecycleOwner) {
                        {
                            try {
                                // The cast expects LocalContext to be the hosting activity, and a
                                // ClassCastException is caught along with the other errors. This
                                // callback's remember keys omit the row, unlike the mail and web
                                // callbacks.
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
 * Draws a link row: the title, then linkTitle underlined as the only clickable part that invokes
 * the callback, framed by 10 dp gaps.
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
