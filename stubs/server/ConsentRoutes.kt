/*
 * The consent check (com.taldario.common.validateConsent): GET /v3/natural-remedies/<purpose
 * consents>/<TC string>. Consent is valid when purpose 1 (store and read on the device, which ads
 * need) is granted; otherwise the reply turns on the "infernal loop" dialog with its texts and the
 * premium offer. Each check is kept by TC string.
 */
package stubs.server

import kotlinx.serialization.json.JsonPrimitive

private const val LOOP_TEXTS = """{"description":"Ads pay for the free content. Please allow them, or choose premium.","action":"Review the choices","purchaseActionRimedi":"Go premium","purchaseActionDynamic":"Go premium for {PRICE} a month","premiumDescription":"{PRICE} for a {PERIOD}{SPACE}No ads.","premiumSubscribe":"Subscribe","premiumKeepFree":"Keep it free","premiumMonth":"Month","premiumYear":"Year","premiumMonthType":"month","premiumYearType":"year"}"""

val consentRoutes = listOf(
    Route("GET", "iab-consent.app.example", "/v3/natural-remedies/([^/]*)/([^/]*)") { call ->
        val (purposes, tc) = call.groups
        val granted = purposes.startsWith("1")
        Store.add("consent-check", tc, JsonPrimitive(purposes))
        Reply.json("""{"status":$granted,"lastUpdated":${System.currentTimeMillis()},"lastUpdateRefreshAfterDays":360,""" +
            """"responseStatus":true,"infernalLoop":{"enabled":${!granted},"showLogo":false,"purchase":true,""" +
            """"data":{"it":$LOOP_TEXTS,"en":$LOOP_TEXTS,"de":$LOOP_TEXTS}}}""")
    },
)
