/*
 * Turns one of two PushNotificationInfo actions into a no-argument function by capturing the
 * screen object and forwarding it on invoke.
 */
package com.taldario.natural_remedies;

import kotlin.jvm.functions.Function0;

public final class PushNotificationInfoAction implements Function0 {
    // Selects the handler that invoke() calls.
    public final int kind;
    public final PushNotificationInfo info;

    public PushNotificationInfoAction(PushNotificationInfo pushNotificationInfo, int i) {
        this.kind = i;
        this.info = pushNotificationInfo;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return PushNotificationInfo$onCreate$1.onPrimaryAction(this.info);
            // Any kind other than 0 runs the secondary action.
            default:
                return PushNotificationInfo$onCreate$1.onSecondaryAction(this.info);
        }
    }
}
