/*
 * Static default for whether an element is encoded: true for every descriptor and index.
 */
package app.serial.defaults

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

public object CompositeEncoderDefaults {
    @JvmStatic
    public fun shouldEncodeElementDefault(encoder: CompositeEncoder, descriptor: SerialDescriptor, index: Int): Boolean = true
}
