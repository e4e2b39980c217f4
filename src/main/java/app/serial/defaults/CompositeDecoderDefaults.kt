/*
 * Default bodies for CompositeDecoder members as static methods that take the decoder explicitly.
 * The first forwards to the decoder; the others return constants.
 */
package app.serial.defaults

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder

public object CompositeDecoderDefaults {

    @JvmStatic
    public fun <T> decodeSerializableElementDefault(
        decoder: CompositeDecoder,
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T? = null,
    ): T = decoder.decodeSerializableElement(descriptor, index, deserializer, previousValue)

    /**
     * -1 equals CompositeDecoder.DECODE_DONE, so a caller stops reading elements at once.
     */
    @JvmStatic
    public fun decodeElementIndexDefault(decoder: CompositeDecoder, descriptor: SerialDescriptor): Int = -1

    /**
     * False makes callers fetch each index through decodeElementIndex rather than read elements in
     * order.
     */
    @JvmStatic
    public fun decodeSequentiallyDefault(decoder: CompositeDecoder): Boolean = false
}
