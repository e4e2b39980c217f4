package com.taldario.game.common

import okio.Buffer
import okio.GzipSink
import okio.GzipSource
import okio.buffer

class GameDataSession{
    public companion object shared{
        /**
         * Compresses the whole array in memory. An empty input still yields a complete gzip
         * stream, because the header and trailer are written regardless.
         */
        fun gzip(content: ByteArray): ByteArray {
            //1. Crear el sink de salida & abrir buffer a gzip
            val sink = Buffer()
            // The close on zipSink below writes the gzip trailer. sink only holds a complete
            // stream after that close.
            val zipSink = GzipSink(sink).buffer()

            //2. Crear un buffer con el contenido plano
            val source = Buffer()
            source.write(content)
            source.close()

            //3. volcar el contenido plano al zipSink (Gzip) y cerrar
            zipSink.write(content).close()

            //4. Extraer contenido gzipeado del sink
            val gzipAsByteArray = sink.readByteArray()

            //5. Return value
            return gzipAsByteArray
        }

        fun ungzip(payload: ByteArray): ByteArray {
            //1. Crear el origen (contenido gzip) & abrir buffer a source
            val source = Buffer()
            // The read below consumes until the stream ends. A payload that is not valid gzip, or
            // is truncated, throws instead of returning partial bytes.
            val zipSource = GzipSource(source).buffer()

            //2. Volcar el contenido gzip al origen
            source.write(payload)
            source.close()

            //3. Extraer contenido gUNzipeado desde el zipSource
            val gunzipAsByteArray = zipSource.readByteArray()

            //4. Return value
            return gunzipAsByteArray
        }

    }
}
