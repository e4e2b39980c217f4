/*
 * Tries to restore a saved game by reading the stored session string, Base64-decoding it,
 * unzipping it and protobuf-decoding it into a session. A session with levels is put in restore
 * and the continue popup is raised. Otherwise a new game is fetched with getGameData.
 */
package com.taldario.game.words_finder

import android.content.Context
import android.os.Build
import androidx.compose.runtime.MutableState
import com.taldario.game.common.GameDataSession.shared.ungzip
import java.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.protobuf.ProtoBuf

suspend fun loadSavedSession(
    context: Context,
    restore: MutableState<WordsFinderGameSession?>,
    showContinuePopup: MutableState<Boolean>,
    error: MutableState<Boolean>,
    loading: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    wordsGame: MutableState<WordsGameStruct>
) {
    try {
        // java.util.Base64 needs API 26, so older devices skip the restore and load a new game.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val encodedData = GameDataStore.Shared.getGenericStringData(context, "session")
            val compressedData = Base64.getDecoder().decode(encodedData)
            val data = ungzip(compressedData)
            val s = ProtoBuf.decodeFromByteArray<WordsFinderGameSession>(data)
            // A decoded session without levels is ignored, as if nothing were saved.
            if (s.game.levels.isNotEmpty()) {
                restore.value = s
                showContinuePopup.value = true
            }
        }
    } catch (e: Exception) {
        // missing or unreadable saved session: a new game is loaded below
    }
    // Runs after a decode failure too, since the catch leaves the popup flag as it was.
    if (!showContinuePopup.value) {
        getGameData(error, loading, coroutineScope, context, wordsGame)
    }
}
