/*
 * Fetches meditation content over HTTP with the client from AppCommon.Shared.get(context), running
 * each call on Dispatchers.IO. downloadFile caches a file under the app cache's meditation folder.
 * getData decodes a JSON container, and getHelp decodes help text chosen by the app's language.
 * Each function catches exceptions and returns a failure value instead of throwing.
 */
package com.taldario.meditation

import android.content.Context
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.common.AppCommon
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.appendPathSegments
import io.ktor.util.cio.writeChannel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.copyAndClose
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MeditationApi {
	companion object Shared {
		
		/**
		 * Returns the absolute path and true when the file is already cached or was just
		 * downloaded, and ("", false) on any exception.
		 */
		suspend fun downloadFile(context: Context, url: String, fName: String) : Pair<String, Boolean> = withContext(Dispatchers.IO) {
			try {
				var dir = File(context.cacheDir, "meditation")
				
				// The folder must exist before writeChannel can create the file inside it.
				if(!dir.exists()) {
					dir.mkdir()
				}
				
				var file = File(context.cacheDir, "meditation/$fName")
				
				// An existing file is reused without any request, so a given name is downloaded at
				// most once.
				if(file.exists()) {
					return@withContext Pair(file.absolutePath, true)
				} else {
					val client = AppCommon.Shared.get(context)
					val httpResponse: HttpResponse = client.get(url)
					val channel: ByteReadChannel = httpResponse.bodyAsChannel()

					try {
						channel.copyAndClose(file.writeChannel())
					} catch(err: Exception) {
						// Removes the partial file so a later call cannot mistake it for a
						// complete cached copy, then rethrows to the outer catch.
						file.delete()
						throw err
					}
					
					return@withContext Pair(file.absolutePath, true)
				}
				
			} catch(err: Exception) {
				err.localizedMessage
			}
			
			return@withContext Pair("", false)
		}
		
		suspend fun getData(context: Context) : MeditationDataContainer? = withContext(Dispatchers.IO) {
			try {
				
				val client = AppCommon.Shared.get(context)
				
				var url = "https://cdn.app-content.example/natural-remedies/meditation/data.json"
				
				val re = client.get(url)
				
				// A request or decoding failure is caught below and yields null.
				var p: MeditationDataContainer = re.body()
				return@withContext p
				
			} catch (e: Exception) {
				println("http err "+e.localizedMessage)
			}
			
			return@withContext null
		}
		
		suspend fun getHelp(context: Context) : PopupInfoTextContainer? = withContext(Dispatchers.IO){
			try {
				val url = URLBuilder(
					protocol = URLProtocol.HTTPS,
					host = "cdn.app-content.example").apply {
					appendPathSegments("natural-remedies", "meditation", "help", Language.getInstance(context).language+".json", encodeSlash = false)
				}.buildString()
				
				val client = AppCommon.Shared.get(context)
				
				val re = client.get(url)
				
				var p: PopupInfoTextContainer = re.body()
				
				return@withContext p
			} catch (e: Exception) {
				// failures fall through to a null result
			}
			return@withContext null
		}
	}
}
