/*
 * Builds the HTTP request for one post's detail and turns the JSON reply into a GenericDetail.
 * getRequest packs a few request parameters into a Base64-encoded JSON object and places it, with
 * detail.l and either detail.rif or detail.token, as path segments of a fixed CDN URL. postGetter
 * takes the reply text, unwraps an optional "data" field and copies the keys it knows into a new
 * GenericDetail, building image-service URLs with size suffixes. Neither function keeps state
 * between calls.
 */
package com.taldario.natural_remedies

import android.content.Context
import android.util.Base64
import androidx.compose.runtime.internal.StabilityInferred
import com.taldario.data_structs.GenericDetail
import com.taldario.data_structs.GenericDetailTextFormatted
import com.taldario.natural_remedies.common.getGlobalConfigOrDefault
import com.taldario.structs.DetaiListStruct
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import org.json.JSONObject
import java.util.Locale


@StabilityInferred(parameters = 1)
class FragmentDetailViewReq {

    companion object  Shared{

        /**
         * The parameters travel inside the URL path, not in a body or query string, so the request
         * is a plain GET whose URL depends on every parameter value.
         */
        fun getRequest(detail: DetaiListStruct, type:String,usaUnit:Int,forceLanguage: String ): Request {

            //Request parameters
            val params_map = mutableMapOf(
                "detailType" to JsonPrimitive(detail.type),
                "type" to JsonPrimitive(type),
                "modules" to JsonPrimitive("extraSpace|citation|native"),
                "version" to JsonPrimitive("2.0"),
                "gV" to JsonPrimitive(getGlobalConfigOrDefault("naturalRemediesPostVersion","1.0")),
            )
           // Only a value of exactly 1 adds "usaUnit":"ok"; any other value leaves the key out of
           // the JSON.
           if(usaUnit ==1) {
               params_map["usaUnit"] = JsonPrimitive("ok")
           }

            val requestParams = JsonObject(params_map.toMap())
            // NO_WRAP keeps the encoded text on a single line, so no line breaks end up inside the
            // path segment; addPathSegment percent-encodes any "/" from the Base64 alphabet, so it
            // stays one segment.
            val params = Base64.encodeToString(requestParams.toString().toByteArray(), Base64.NO_WRAP)

            // Resulting path is cdn-post/get/<params>/<l>/<rif>.
            val _URL = "https://cdn.app.example/".toHttpUrl().newBuilder()
                .addPathSegment("cdn-post").addPathSegment("get").addPathSegment(params)
                .addPathSegment(detail.l)
                .addPathSegment(detail.rif)
                .build()
            // This request is built even when the branch below returns a different one.
            val request = Request.Builder().url(_URL).build()

            //Only for calendar and consigli -> use the token instead of rif
            if(type == "calendar" || type == "consigli")  {
                // For "calendar" and "consigli" only the last segment changes, to detail.token;
                // the other segments match the default URL.
                val _URL2 = "https://cdn.app.example/".toHttpUrl().newBuilder()
                    .addPathSegment("cdn-post").addPathSegment("get").addPathSegment(params)
                    .addPathSegment(detail.l)
                    .addPathSegment(detail.token)
                    .build()
                return Request.Builder().url(_URL2).build()
            }
            return request
        }

        /**
         * Any exception in the outer try stops parsing at that point, and the GenericDetail is
         * returned with whatever fields were already set, so malformed input yields a partial or
         * empty object rather than a throw.
         */
        fun postGetter(mContext: Context, dataString: String, InType:String
                       ): GenericDetail {
            val postDetail= GenericDetail()
            try {
                   var itemObject = JSONObject(dataString)
                    if(itemObject.has("data")) {
                        // The "data" value is read as a string and parsed again, so every later
                        // key is looked up in the inner object.
                        itemObject = JSONObject(itemObject.getString("data"))
                    }
                    if(itemObject.has("title")) postDetail.title = itemObject.getString("title")
                    if(itemObject.has("what")) {
                            var textIntro = itemObject.getString("what")

                            try {
                                // Intros of three characters or fewer are kept as is; longer ones
                                // get "|" replaced by ", " and the first character uppercased,
                                // e.g. "leaf|root" becomes "Leaf, root".
                                if (textIntro.length > 3) {
                                    textIntro = textIntro.replace("|", ", ");
                                    textIntro = textIntro.substring(0, 1)
                                        .uppercase(Locale.getDefault()) + textIntro.substring(1)
                                }

                            } catch (e: Exception) {

                            }
                            postDetail.textIntro = textIntro
                    }

                    // Later assignments overwrite earlier ones, so the body text comes from
                    // "description" if present, else "text", else "mode".
                    if(itemObject.has("mode")) postDetail.text = itemObject.getString("mode")
                    if(itemObject.has("text")) postDetail.text = itemObject.getString("text")
                    if(itemObject.has("description")) postDetail.text = itemObject.getString("description")
                    if(itemObject.has("partOf")) postDetail.partOf = itemObject.getString("partOf")

                    try {
                        // Converts HTML line breaks into CRLF for plain-text display.
                        postDetail.text = postDetail.text.replace("<br>", "\r\n")
                    }catch (e:Exception){

                    }

                    var image = ""
                    // When both keys exist, "s3_image" wins over "image"; its URL ends in
                    // "_big.jpg/get/".
                    if(itemObject.has("s3_image")){
                        image = "http://images.app.example/v1/natural_remedies/s3/app.natural.remedies/" + itemObject.get("s3_image") + "_big.jpg/get/"

                        if( image.contains("https://s3-eu-west-1.amazonaws.com/app.natural.remedies/various/consigli_utili/") && itemObject.has("image")){
                            // Takes the last non-empty path segment of "image", e.g. "a/b/tip1/"
                            // splits to a, b, tip1 and an empty string, the trailing empty string
                            // is dropped, and the token is "tip1".
                            val mSplit=itemObject.get("image").toString().split("/").dropLastWhile{it.isEmpty()}.toTypedArray()
                            val token =mSplit[mSplit.size-1]
                            image = "http://images.app.example/v1/natural_remedies/s3/app.natural.remedies/various/consigli_utili/"+token+"/_big.jpg/get/"
                        }

                    } else if(itemObject.has("image"))
                    {
                        // An image value without "images/" goes under post_images with no size
                        // suffix; one containing "images/" sits at the bucket root with
                        // "_big.jpg".
                        image = "http://images.app.example/v1/natural_remedies/s3/app.natural.remedies/post_images/" + itemObject.get("image") + "/get/"

                        if(itemObject.get("image").toString().contains("images/") ) {
                            image =
                                "http://images.app.example/v1/natural_remedies/s3/app.natural.remedies/" + itemObject.get(
                                    "image"
                                ) + "_big.jpg/get/"

                            // The "flex-detail-v2" type asks for the "_original.jpg" file instead
                            // of "_big.jpg".
                            if (itemObject.has("type") && itemObject.getString("type") == "flex-detail-v2") {
                                image = "http://images.app.example/v1/natural_remedies/s3/app.natural.remedies/" + itemObject.get(
                                    "image"
                                ) + "_original.jpg/get/"
                            }
                        }

                        if( image.contains("https://s3-eu-west-1.amazonaws.com/app.natural.remedies/various/consigli_utili/") && itemObject.has("image")){
                            val mSplit=itemObject.get("image").toString().split("/").dropLastWhile{it.isEmpty()}.toTypedArray()
                            val token =mSplit[mSplit.size-1]
                            image = "http://images.app.example/v1/natural_remedies/s3/app.natural.remedies/various/consigli_utili/"+token+"/_big.jpg/get/"
                        }
                    }

                    // An empty image means neither image key was present, so the image fields keep
                    // their GenericDetail defaults; otherwise three sizes are derived from the
                    // same base.
                    if(image.isNotEmpty()) {
                        postDetail.image = image + "720x540.webp"
                        postDetail.imageZoom = image + "720x0.webp"
                        postDetail.imageLQ= image + "220x220.webp"
                    }


                    if(itemObject.has("video"))  {
                        val myVideo = itemObject.getString("video")
                        // Blank or whitespace-only video values are ignored.
                        if(myVideo.trim().isNotEmpty()) {
                            postDetail.video = myVideo
                            _AppShared.Companion.getInstance().CheckFeatureData(mContext) { _, _ -> }
                        }
                    }
                    if(itemObject.has("subTitle")) postDetail.whereText = itemObject.getString("subTitle")
                    // "where" overrides "subTitle" when both are present.
                    if(itemObject.has("where")) postDetail.whereText = itemObject.getString("where")
                    // Both swap fields are set together, and only when the link is not blank.
                    if(itemObject.has("type") && itemObject.has("link_essential_oil")) try{
                        if(itemObject.getString("link_essential_oil").trim().isNotEmpty()) {
                            postDetail.swap_link_essential_oil = itemObject.getString("link_essential_oil")
                            postDetail.swap_type = itemObject.getString("type")
                        }
                    } catch (e:Exception){

                    }
                    // Later lines overwrite webLink, so the order of precedence is _shareLink,
                    // link, _webLink, _canonical, then the "value" link, which is built only for
                    // the three listed types, with "blog_viaggio_2019" inside the value replaced
                    // by "route_66_2019".
                    if(itemObject.has("value") && (InType == "generic-post" || InType == "blog_viaggio_2019" || InType == "route66_2020")) postDetail.webLink = "https://www.site.example/" + itemObject.getString("value").replace("blog_viaggio_2019","route_66_2019")
                    if(itemObject.has("_canonical")) postDetail.webLink = itemObject.getString("_canonical")
                    if(itemObject.has("_webLink"))   postDetail.webLink = itemObject.getString("_webLink")
                    if(itemObject.has("link")) postDetail.webLink = itemObject.getString("link")
                    if(itemObject.has("_shareLink")) postDetail.webLink = itemObject.getString("_shareLink")
                    // The action needs all three keys and action-enabled exactly "ok";
                    // "action-link-custom", when present, replaces the action link.
                    if(itemObject.has("action-link") && itemObject.has("action-title") && itemObject.has("action-enabled") && itemObject.getString("action-enabled") == "ok") {
                        postDetail.actionTitle = itemObject.getString("action-title")
                        postDetail.actionLink = itemObject.getString("action-link")
                        if(itemObject.has("action-link-custom")) {
                            postDetail.actionLink = itemObject.getString("action-link-custom")
                        }
                    }
                    if(itemObject.has("textFormatted")) {
                        // The raw string is handed to fillData on a fresh
                        // GenericDetailTextFormatted.
                        postDetail.textFormatted = GenericDetailTextFormatted()
                        postDetail.textFormatted?.fillData(itemObject.getString("textFormatted"))
                    }

            } catch (e: Exception) {
                // The message is read and thrown away; control falls through to return the partly
                // filled object.
                e.localizedMessage
            }
            return postDetail
        }


    }
}
