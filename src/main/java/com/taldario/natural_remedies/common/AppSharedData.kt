/*
 * Process-wide mutable holder for the current notification job id, initially empty.
 */
package com.taldario.natural_remedies.common

class AppSharedData {
    companion object Shared {
        var notificationJobId: String = ""
    }
}
