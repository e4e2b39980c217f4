/*
 * Shows the premium subscription screen as Compose content hosted in a Fragment, and starts
 * purchases or upgrades through IAP_Manager. Fragment_Premium_V2_Home loads a remote configuration
 * once and observes the manager's product details and purchases as LiveData. From these it derives
 * a loading flag, a PremiumV2Status and the product id of the plan picked in Swiper. Those states
 * decide which texts, which plan selector and which buttons are drawn, and both the inline button
 * and the floating ButtonBottom call the same handleBuyAction. The manager is registered as a
 * lifecycle observer for as long as the composable stays in composition.
 */
package com.taldario.natural_remedies

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.toColorInt
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import coil.compose.rememberAsyncImagePainter
import com.android.billingclient.api.BillingFlowParams
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.fade
import com.google.accompanist.placeholder.placeholder
import com.taldario.natural_remedies.common.CommonData
import com.taldario.natural_remedies.common.Constants
import com.taldario.natural_remedies.common.IAP_Manager
import java.util.Currency

/**
 * Holds no state of its own; the screen and all of its state live in Fragment_Premium_V2_Home.
 */
class Fragment_Premium_V2: Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Dispose of the Composition when the view's LifecycleOwner
        // is destroyed
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // The composition belongs to this view, so each new view starts with fresh remembered
        // state, a new IAP_Manager and a new configuration fetch.
        setContent {
            Fragment_Premium_V2_Home()
        }
    }

}

/**
 * Effects only write remembered state and the layout only reads it, so any state change, such as
 * data arriving or a tap in Swiper, recomposes the screen with the new values.
 */
@Composable
fun Fragment_Premium_V2_Home(){
    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Index into configurationData.plansOptions, starting at the first plan. The state object
    // itself is passed to Swiper, which writes it on tap, and the effect below maps it to
    // currentPlan.
    val selectedPlan = remember { mutableStateOf(0) }
    // remember keeps one instance across recompositions, which the add/remove observer pair below
    // relies on; querySku is set before the manager is registered.
    var manager = remember { IAP_Manager(context).apply {
        querySku = true
    } }

    // Shared by the scrolling column and ButtonBottom, which reveals its button from this offset.
    var scrollState = rememberScrollState()
    // Replaced only when the remote fetch returns a value; a failed fetch leaves the defaults in
    // place.
    var configurationData by remember { mutableStateOf(FragmentPremiumv2StructsContaner()) }
    // Cleared once product details and a configuration with a top image are both present, and
    // never set back to true. While true, placeholders shimmer and the feature and question lists
    // stay hidden.
    var isLoading by remember { mutableStateOf(true) }
    var status by remember { mutableStateOf(PremiumV2Status.NONE) }
    // Both values are null until the manager's LiveData emits. Product details are looked up by
    // product id, the same key as currentPlan below.
    val availableSkus = manager.skusWithSkuDetails.observeAsState()
    val purchases = manager.purchases.observeAsState()
    // Product id of the selected plan and the key into availableSkus. It starts at
    // Constants.SKU_MONTHLY_CURRENT and follows plansOptions[selectedPlan] once the configuration
    // arrives.
    var currentPlan by remember { mutableStateOf(Constants.SKU_MONTHLY_CURRENT) }
    // Runs once per composition; a null result keeps the default configuration.
    LaunchedEffect(Unit) {
        Fragment_Premium_V2_Api.getConfiguration(context)?.let {
            configurationData = it
        }
    }
    // Keyed on all three inputs, so the check reruns whenever any of them arrives, in any order.
    LaunchedEffect(purchases.value, configurationData, availableSkus.value) {
        if((availableSkus.value?.isNotEmpty() == true && configurationData.topImage != "")) {
            isLoading = false
        }
    }
    // Detect purchased item
    LaunchedEffect(purchases.value) {
        // Only the first sku of the first purchase counts. SKU_MONTHLY_v1 gives MONTHLY and
        // SKU_YEARLY_v1 gives YEARLY; any other id, or no purchase or sku at all, gives NONE. Both
        // known ids also move selectedPlan to index 1.
        purchases.value?.let{
            it.firstOrNull()?.let{ it1 ->
                it1.skus?.firstOrNull()?.let {
                    if(it == Constants.SKU_MONTHLY_v1) {
                        status = PremiumV2Status.MONTHLY
                        selectedPlan.value = 1
                    } else {
                        if(it == Constants.SKU_YEARLY_v1) {
                            status = PremiumV2Status.YEARLY
                            selectedPlan.value = 1
                        } else {
                            status = PremiumV2Status.NONE
                        }
                    }
                } ?: run {
                    status = PremiumV2Status.NONE
                }
            } ?: run {
                status = PremiumV2Status.NONE
            }
        } ?: run {
            status = PremiumV2Status.NONE
        }
    }
    // Maps the selected index to a product id. An index past the end of plansOptions leaves
    // currentPlan unchanged.
    LaunchedEffect(
        selectedPlan.value,configurationData
    ) {
        configurationData.plansOptions.getOrNull(
            selectedPlan.value
        )?.let{
            currentPlan = it.id
        }
    }
    // Registers the remembered manager with the hosting lifecycle. It is removed when the effect
    // leaves composition or the lifecycle object changes, so it does not stay registered after
    // this screen is disposed.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(manager)
        onDispose{
            lifecycle.removeObserver(manager)
        }
    }
    // Dims both buttons to half opacity for YEARLY, the one status for which handleBuyAction does
    // nothing.
    val buttonAlpha by animateFloatAsState(
        targetValue = if(status == PremiumV2Status.NONE || status == PremiumV2Status.MONTHLY) { 1f } else { 0.5f },
        animationSpec = tween(500, easing = LinearOutSlowInEasing), label = "buttonAlpha"
    )

    // A local function, so it reads the current state each time it is called. For NONE or MONTHLY
    // it starts a billing flow: a new subscription to currentPlan when CommonData does not report
    // premium, otherwise a replacement of the first purchase by the SKU_YEARLY_v1 product. Missing
    // product details, a missing purchase token or an empty offer token end it quietly. The
    // composition's context must be an Activity, or the cast throws.
    fun handleBuyAction() {
        if(status == PremiumV2Status.NONE ||
            status == PremiumV2Status.MONTHLY) {
            if(!CommonData.getInstance().isPremium()) {
                // Uses the first offer of the product. The event is logged before the token check,
                // so an empty token still logs a tap.
                availableSkus.value?.get(currentPlan)?.let{ productDetail ->
                    _ApiV2.LogEvent(context, "premiumTapped", "appView")
                    // Get the offer token of the selected plan
                    val offerToken = productDetail.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: ""
                    if(offerToken != "") {
                        val productDetailsParamsList = listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetail)
                                .setOfferToken(offerToken)
                                .build()
                        )
                        val billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build()

                        // Launch the purchase flow
                        manager.launchBillingFlow(context as Activity, billingFlowParams)
                    }
                }
            } else {
                // Upgrade the current subscription to the yearly plan
                purchases.value?.let{ purchases ->
                    // Get the first active subscription
                    purchases.firstOrNull()?.let{ firstPurchase ->
                        firstPurchase.purchaseToken?.let{ purchaseToken ->
                            manager.skusWithSkuDetails.value?.get(Constants.SKU_YEARLY_v1)?.let {
                                // Get the offertoken for upgrade
                                val offerToken = it.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: ""
                                if(offerToken != "") {
                                    val productDetailsParamsList =
                                        listOf(
                                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                                .setProductDetails(it)
                                                .setOfferToken(offerToken)
                                                .build()
                                        )
                                    // The update params carry the old purchase token and
                                    // WITHOUT_PRORATION. The new product is the yearly one
                                    // whatever selectedPlan says.
                                    val billingFlowParams = BillingFlowParams.newBuilder()
                                        .setSubscriptionUpdateParams(
                                            BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                                .setOldPurchaseToken(purchaseToken)
                                                .setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITHOUT_PRORATION)
                                                .build()
                                        ).setProductDetailsParamsList(productDetailsParamsList)
                                        .build()

                                    // Launch the upgrade flow
                                    manager.launchBillingFlow(context as Activity, billingFlowParams)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Stacks the scrolling content with the floating subscription button drawn on top of it at the
    // bottom.
    Box (modifier = Modifier
        .background(Color.White)
        .fillMaxWidth()
        , contentAlignment = Alignment.TopCenter
    ) {
        // Content
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState)
        ) {
            // Top Image
            Image(
                painter = rememberAsyncImagePainter(configurationData.topImage),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .placeholder(
                        visible = isLoading,
                        color = Color.Gray.copy(alpha = 0.1f),
                        highlight = PlaceholderHighlight.fade(
                            highlightColor = Color.Gray.copy(alpha = 0.4f),
                        ),
                    ),
                contentScale = ContentScale.Crop
            )
            // Narrows the text and lists to 90% of the width; the top image above stays full
            // width.
            Column(horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxWidth(0.9f)
            ) {
                Spacer(modifier = Modifier.height(10.dp))
                // Description
                availableSkus.value?.get(currentPlan)?.let {
                    // Currency code
                    val currencyCode = it.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceCurrencyCode ?: ""
                    // Product Price (In micro)
                    val productPrice = it.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceAmountMicros ?: 0L
                    // Without a price nothing else is shown
                    if(currencyCode == "" || productPrice == 0L){
                        // let is inline, so this return exits Fragment_Premium_V2_Home itself. The
                        // feature rows, the questions and the floating button are skipped as well,
                        // not only this block.
                        return
                    }
                    // Currency.getInstance takes an ISO 4217 code such as EUR, and symbol is given
                    // for the default locale.
                    val currency = Currency.getInstance(currencyCode)
                    val symbol = currency.symbol

                    // Converts micros to units: 4990000 becomes 4.99, so the price text reads 4.99
                    // followed by a space and the currency symbol.
                    val price = productPrice.toFloat() / 1_000_000f
                    // Replaces the {PREZZO} placeholder in the selected plan's description. A
                    // missing plan makes this null, which is shown as an empty string.
                    val priceText = configurationData.plansOptions.getOrNull(selectedPlan.value)?.description?.replace("{PREZZO}","${price} $symbol")
                    var planTitle = ""
                    // Matches the first purchase's first sku against the plansOptions ids to get
                    // the purchased plan's title; it stays empty when nothing matches.
                    purchases.value?.let{
                        it.firstOrNull()?.let{ it1 ->
                            it1.skus?.firstOrNull()?.let {skuValue ->
                                // Translate from id to title
                                planTitle = configurationData.plansOptions.firstOrNull{ it2 -> it2.id == skuValue }?.title ?: ""
                            }
                        }
                    }
                    // NONE shows the selected plan's price text. Any purchase status shows
                    // infoTextForPremium.info with {PLAN} replaced by planTitle.
                    if(status == PremiumV2Status.NONE) {
                        Text(text = priceText ?: "",
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 16.sp,
                            textAlign = TextAlign.Center,
                            lineHeight = 25.sp,
                            modifier = Modifier
                                .padding(vertical = 15.dp)
                                .placeholder(
                                    visible = isLoading,
                                    color = Color.Gray.copy(alpha = 0.1f),
                                    highlight = PlaceholderHighlight.fade(
                                        highlightColor = Color.Gray.copy(alpha = 0.4f),
                                    ),
                                )
                        )
                        Spacer(modifier = Modifier.height(25.dp))
                    } else {
                        Text(text = configurationData.infoTextForPremium.info.replace("{PLAN}",planTitle),
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 16.sp,
                            textAlign = TextAlign.Center,
                            lineHeight = 25.sp,
                            modifier = Modifier
                                .padding(vertical = 15.dp)
                                .placeholder(
                                    visible = isLoading,
                                    color = Color.Gray.copy(alpha = 0.1f),
                                    highlight = PlaceholderHighlight.fade(
                                        highlightColor = Color.Gray.copy(alpha = 0.4f),
                                    ),
                                )
                        )
                        Spacer(modifier = Modifier.height(5.dp))
                    }
                    // The plan selector appears only without a purchase and only after loading has
                    // finished.
                    if(!isLoading && status == PremiumV2Status.NONE && configurationData.plansOptions.isNotEmpty())  {
                        Swiper(plansAvailable = configurationData.plansOptions.map { it.title }, selectedPlan = selectedPlan)
                        Spacer(modifier = Modifier.height(25.dp))
                    }
                    // NONE shows the description title, MONTHLY shows the upgrade request, and
                    // YEARLY shows neither.
                    if(status == PremiumV2Status.NONE) {
                        Text(text = configurationData.descriptionTitle,
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 16.sp,
                            textAlign = TextAlign.Center,
                            lineHeight = 25.sp,
                            modifier = Modifier
                                .padding(vertical = 15.dp)
                                .placeholder(
                                    visible = isLoading,
                                    color = Color.Gray.copy(alpha = 0.1f),
                                    highlight = PlaceholderHighlight.fade(
                                        highlightColor = Color.Gray.copy(alpha = 0.4f),
                                    ),
                                ))
                        Spacer(modifier = Modifier.height(20.dp))
                    } else {
                        if(status == PremiumV2Status.MONTHLY) {
                            Text(text = configurationData.infoTextForPremium.actionRequest,
                                fontWeight = FontWeight.SemiBold,
                                fontSize = 16.sp,
                                textAlign = TextAlign.Center,
                                lineHeight = 25.sp,
                                modifier = Modifier
                                    .padding(vertical = 15.dp)
                                    .placeholder(
                                        visible = isLoading,
                                        color = Color.Gray.copy(alpha = 0.1f),
                                        highlight = PlaceholderHighlight.fade(
                                            highlightColor = Color.Gray.copy(alpha = 0.4f),
                                        ),
                                    ))
                            Spacer(modifier = Modifier.height(20.dp))
                        }
                    }
                    // Inline action button. Its label comes from the selected plan, or from
                    // infoTextForPremium.actionLabel for MONTHLY, and its alpha follows
                    // buttonAlpha.
                    if(!isLoading && configurationData.plansOptions.isNotEmpty())  {
                        // Action Title
                        val actionButtonTitle = configurationData.plansOptions.getOrNull(selectedPlan.value)?.actionTitle ?: ""
                        Button(
                            onClick = {
                                handleBuyAction()
                            },
                            modifier = Modifier
                                .height(height = 60.dp)
                                .graphicsLayer {
                                    alpha = buttonAlpha
                                },
                            colors = ButtonDefaults.buttonColors(backgroundColor = Color("#F17B0F".toColorInt()), Color.White),
                            shape = RoundedCornerShape(20),
                            contentPadding = PaddingValues(horizontal = 25.dp, vertical = 15.dp),
                        ) {
                            if(status == PremiumV2Status.MONTHLY) {
                                Text(text = configurationData.infoTextForPremium.actionLabel)
                            } else {
                                Text(text = actionButtonTitle)
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(20.dp))
                    // Closing text: the not-interested text for NONE, subInfo for MONTHLY, and
                    // nothing for YEARLY.
                    if(status == PremiumV2Status.NONE) {
                        Text(text = configurationData.descriptionTitleNotInterested,
                            fontWeight = FontWeight.Normal,
                            fontSize = 16.sp,
                            textAlign = TextAlign.Center,
                            lineHeight = 25.sp,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 15.dp)
                                .placeholder(
                                    visible = isLoading,
                                    color = Color.Gray.copy(alpha = 0.1f),
                                    highlight = PlaceholderHighlight.fade(
                                        highlightColor = Color.Gray.copy(alpha = 0.4f),
                                    ),
                                )
                        )
                    } else {
                        if(status == PremiumV2Status.MONTHLY) {
                            Text(text = configurationData.infoTextForPremium.subInfo,
                                fontWeight = FontWeight.Normal,
                                fontSize = 16.sp,
                                textAlign = TextAlign.Center,
                                lineHeight = 25.sp,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 15.dp)
                                    .placeholder(
                                        visible = isLoading,
                                        color = Color.Gray.copy(alpha = 0.1f),
                                        highlight = PlaceholderHighlight.fade(
                                            highlightColor = Color.Gray.copy(alpha = 0.4f),
                                        ),
                                    )
                            )
                        }
                    }
                }
                // The feature rows and questions are drawn only after loading, and only when a
                // price was found above, because the early return skips them otherwise.
                if(!isLoading) {
                    configurationData.descriptionItems.forEach() { descrItem ->
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Image(
                                painter = rememberAsyncImagePainter(descrItem.image),
                                contentDescription = null,
                                modifier = Modifier.size(100.dp),
                                contentScale = ContentScale.Crop
                            )
                            Spacer(modifier = Modifier.width(20.dp))
                            Text(text = descrItem.description,
                                fontWeight = FontWeight.SemiBold,
                                fontSize = 15.sp,
                                textAlign = TextAlign.Start,
                                lineHeight = 25.sp,
                            )
                        }
                        Spacer(modifier = Modifier.height(20.dp))
                    }
                }
                Spacer(modifier = Modifier.height(20.dp))
                if(!isLoading) {
                    Column(
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        configurationData.questionsAnswers.forEach() {
                            Text(text = it.question,
                                fontWeight = FontWeight.SemiBold,
                                fontSize = 15.sp,
                                textAlign = TextAlign.Start,
                                lineHeight = 25.sp,
                            )
                            Spacer(modifier = Modifier.height(5.dp))
                            // An empty action renders a plain answer. Any other value renders an
                            // underlined, tinted answer that reacts to taps, but only manage and
                            // mailto start anything.
                            if(it.action == "") {
                                Text(text = it.answer,
                                    fontWeight = FontWeight.Normal,
                                    fontSize = 15.sp,
                                    textAlign = TextAlign.Start,
                                    lineHeight = 25.sp,
                                )
                            } else {
                                // Clicable text
                                Text(
                                    text = it.answer,
                                    fontWeight = FontWeight.Normal,
                                    fontSize = 15.sp,
                                    textAlign = TextAlign.Start,
                                    lineHeight = 25.sp,
                                    color = Color("#629FA6".toColorInt()),
                                    textDecoration = TextDecoration.Underline,
                                    modifier = Modifier.clickable(
                                        onClick = {
                                            try {
                                                // manage opens the store's subscription page. When a
                                                // purchase with a sku exists, that sku and this
                                                // package name are filled into the query; otherwise
                                                // the page opens without parameters.
                                                if (it.action == "manage") {
                                                    // Try to manage a Subscription
                                                    purchases.value?.let { it1 ->
                                                        it1.firstOrNull()?.let { it2 ->
                                                            it2.skus?.firstOrNull()?.let { prod ->
                                                                val subsUrl =
                                                                    "https://play.google.com/store/account/subscriptions?sku=%s&package=%s".format(
                                                                        prod,
                                                                        context.packageName
                                                                    )
                                                                val browserIntent = Intent(
                                                                    Intent.ACTION_VIEW,
                                                                    subsUrl.toUri()
                                                                )

                                                                context.startActivity(browserIntent)
                                                            } ?: run {
                                                                val browserIntent = Intent(
                                                                    Intent.ACTION_VIEW,
                                                                    "https://play.google.com/store/account/subscriptions".toUri()
                                                                )
                                                                context.startActivity(browserIntent)
                                                            }
                                                        } ?: run {
                                                            val browserIntent = Intent(
                                                                Intent.ACTION_VIEW,
                                                                "https://play.google.com/store/account/subscriptions".toUri()
                                                            )
                                                            context.startActivity(browserIntent)
                                                        }
                                                    } ?: run {
                                                        val browserIntent = Intent(
                                                            Intent.ACTION_VIEW,
                                                            "https://play.google.com/store/account/subscriptions".toUri()
                                                        )
                                                        context.startActivity(browserIntent)
                                                    }
                                                } else {
                                                    // Mail To
                                                    if(it.action == "mailto") {
                                                        val intent = Intent(Intent.ACTION_SENDTO).apply {
                                                            data =
                                                                "mailto:support@app.example".toUri() // Solo app di posta
                                                        }
                                                        context.startActivity(intent)
                                                    }
                                                }
                                            } catch (e: Exception) {
                                                // Any exception from starting an intent is caught
                                                // here, for example ActivityNotFoundException when
                                                // no app can handle it, so the tap then has no
                                                // effect.
                                                e.localizedMessage
                                            }

                                        }
                                    )
                                )
                            }
                            Spacer(modifier = Modifier.height(20.dp))
                        }
                        // Adds 200 dp of empty space at the end of the scroll content, so the last
                        // answers can be scrolled clear of the floating button.
                        Spacer(modifier = Modifier.height(200.dp))
                    }
                }
            }
        }
        // Button Subscription
        if(configurationData.topImage != "" &&
            availableSkus.value != null && configurationData.plansOptions.isNotEmpty() && !isLoading &&
            (status == PremiumV2Status.NONE || status == PremiumV2Status.MONTHLY)
        ) {
            // Shown only for NONE or MONTHLY, once loading is done and plans exist. Sizing the box
            // to 97% keeps the button slightly above the outer box's bottom edge.
            Box(
                modifier = Modifier
                    .fillMaxSize(0.97f),
                contentAlignment = Alignment.BottomCenter
            ) {
                // Action Title
                var actionButtonTitle = configurationData.plansOptions.getOrNull(selectedPlan.value)?.actionTitle ?: ""
                // Uses the same label rule as the inline button.
                if(status == PremiumV2Status.MONTHLY) {
                    // Overwrite info
                    actionButtonTitle = configurationData.infoTextForPremium.actionLabel
                }

                ButtonBottom(scrollState,actionButtonTitle,{
                    // Buy Premium
                    handleBuyAction()
                })
            }
        }
    }
}

/**
 * Segmented selector with fixed 150 dp segments, so its total width is 150 dp times the plan
 * count. The highlight box sits at 0 dp for index 0 and at 150 dp for any other index, which lines
 * it up with the second segment. The row of SwiperButtons on top handles the taps.
 */
@Composable
public fun Swiper(plansAvailable: List<String>, selectedPlan: MutableState<Int>) {
    val buttonWidth = 150.dp

    val lineVisibility by animateFloatAsState(
        targetValue = if (selectedPlan.value == 0) 0f else 150f,
        animationSpec = tween(120,easing = LinearOutSlowInEasing),
    )
    Box(
        modifier = Modifier
            .width(buttonWidth * plansAvailable.size)
            .height(50.dp)
            .clip(RoundedCornerShape(15.dp))
            .background(Color("#E3D9D9".toColorInt()).copy(alpha = 0.5f)),
        contentAlignment = Alignment.CenterStart
    ) {
        // Animating line
        Box(
            modifier = Modifier
                .offset(x = lineVisibility.dp)
                .fillMaxHeight()
                .width(buttonWidth)
                .clip(RoundedCornerShape(15.dp))
                .background(Color("#F8A050".toColorInt()))
        )
        // Drawn after the highlight, so the labels sit above it.
        Row(modifier = Modifier.fillMaxSize()) {
            plansAvailable.forEachIndexed { index, name ->
                SwiperButton(
                    name,
                    index,
                    buttonWidth.value,
                    selectedPlan.value,
                    selectedPlan,
                    15f,
                )
            }

        }

    }
}

/**
 * Receives the selected index twice. The plain value chooses the text colour, white when selected
 * and black otherwise; the state is where a tap writes buttonId. buttonWidth and buttonRadius are
 * in dp.
 */
@Composable
public fun SwiperButton(title: String, buttonId: Int, buttonWidth: Float, selectedButton: Int, selected: MutableState<Int>, buttonRadius: Float) {
    val swiperButtonAnim by animateColorAsState(
        targetValue = if(selectedButton == buttonId) Color.White else Color.Black,
        animationSpec = tween(500, easing = LinearOutSlowInEasing),
        label = ""
    )
    Box(
        Modifier
            .width(buttonWidth.dp)
            .fillMaxHeight()
            .clip(RoundedCornerShape(buttonRadius.dp))
            .clickable(onClick = { selected.value = buttonId }),
            contentAlignment = Alignment.Center) {
        Text(text = title,
            color = swiperButtonAnim,
            fontWeight = FontWeight.SemiBold,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
        )
    }
}
/**
 * Reveals its button once the shared scroll offset passes 800 px. The button grows from 80% to
 * full scale and fades from transparent to opaque over 400 ms, and both reverse when scrolled
 * back.
 */
@Composable
fun ButtonBottom(scrollState: ScrollState, title: String, onPress: () -> Unit) {
    // Animation states
    val isAtBottom by remember {
        // derivedStateOf makes readers recompose only when the threshold is crossed, not on every
        // scrolled pixel.
        derivedStateOf {
            scrollState.value > 800f
        }
    }

    val buttonScale by animateFloatAsState(
        targetValue = if (isAtBottom) 1f else 0.8f,
        animationSpec = tween(400, easing = LinearOutSlowInEasing), label = "buttonScale"
    )
    val buttonAlpha by animateFloatAsState(
        targetValue = if (isAtBottom) 1f else 0f,
        animationSpec = tween(400, easing = LinearOutSlowInEasing), label = "buttonAlpha"
    )
    Box(modifier = Modifier.graphicsLayer {
        scaleX = buttonScale
        scaleY = buttonScale
        alpha = buttonAlpha
    }
    ) {
        //Action button
        Button(
            onClick = { onPress() },
            modifier = Modifier
                .height(height = 60.dp)
                .fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color("#F17B0F".toColorInt()), Color.White),
            shape = RoundedCornerShape(20),
            contentPadding = PaddingValues(horizontal = 25.dp, vertical = 15.dp),
        ) {
            Text(text = title)
        }
    }
}
