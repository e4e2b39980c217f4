/*
 * Callback interface whose single method receives a Bundle.
 */
package com.taldario.natural_remedies.common;

import android.os.Bundle;

public interface APSManagerCallback {
    public void ready(Bundle b);
}
