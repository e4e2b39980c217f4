package androidx.compose.ui.input.pointer

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize

interface AwaitPointerEventScope : Density {
    /**
     * Handlers that omit the pass get the Main pass.
     */
    suspend fun awaitPointerEvent(pass: PointerEventPass = PointerEventPass.Main): PointerEvent

    // The default implementation runs the block without enforcing the time limit.
    suspend fun <T> withTimeout(timeMillis: Long, block: suspend AwaitPointerEventScope.() -> T): T = block()

    // The default implementation runs the block without enforcing the time limit.
    suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend AwaitPointerEventScope.() -> T): T? =
        block()

    /**
     * Defaults to zero, so the touch area is not extended unless an implementation overrides this.
     */
    val extendedTouchPadding: Size
        get() = Size.Zero

    val currentEvent: PointerEvent

    val size: IntSize

    val viewConfiguration: ViewConfiguration
}
