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

/**
 * Screen that shows the terms of service under a fixed top bar; it keeps no state of its own.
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
                    // The bar sits outside the scrolling column, so it stays in place while the
                    // text scrolls. The empty 50dp box in actions takes up space at the end and
                    // shows nothing.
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
                                // Tapping this icon calls finish(), which closes the activity the
                                // same way the system back action does.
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

                    // Padding is set before verticalScroll, so the 20dp inset stays fixed around
                    // the scroll area and does not scroll with the text.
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
