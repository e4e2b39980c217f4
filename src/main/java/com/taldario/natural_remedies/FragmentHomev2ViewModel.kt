/*
 * Builds the home screen's news list and publishes it through LiveData. getNewsData creates the
 * LiveData on first use and starts refreshData, which downloads the home news JSON array and keeps
 * only entries whose type is allowed. If that leaves nothing and offline data is allowed, it reads
 * the synced "homeNews" data instead. When the list is non-empty, it adds one shop news item and
 * sorts the list newest first. loadNewsData runs the same pipeline with both downloads done
 * concurrently through the Ktor client, and both paths compare the result with the current value
 * before posting.
 */
package com.taldario.natural_remedies

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import com.taldario.appstart.NetworkManager
import com.taldario.natural_remedies.common.DataSync
import com.taldario.natural_remedies.common.RouteHandler
import com.taldario.natural_remedies.common.Utility
import com.taldario.natural_remedies.shop.ShopApi
import com.taldario.natural_remedies.shop.Struct_News
import com.taldario.structs.LastNews
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONArray

class FragmentHomev2ViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Stays null until getViewStatus creates it, so setViewStatus posts nothing before that
     * because of its safe call.
     */
    var ViewStatus: MutableLiveData<Boolean>? = null

    /**
     * Null until getNewsData creates it. Both loaders read it inside try blocks and post with a
     * safe call, so while it is null they build a list but post nothing.
     */
    var newsData: MutableLiveData<MutableList<LastNews>>? = null

    /**
     * Set only when the Application is a SubApp and cleared in onCleared. Every network and
     * language lookup below receives it.
     */
    private var subApp: SubApp? = null

    init {
        if (application is SubApp) {
            this.subApp = application
        }
    }


    /**
     * Returns the raw response body as a string, or null on any exception. The last path segment
     * is the current language from Language.getInstance(subApp).
     */
    suspend fun getHomeNews() = withContext(Dispatchers.IO) {
        try {
            val homeNewsUrl =
                "https://cdn.news-content.example/news/home/${Language.getInstance(subApp).language}"
            val news: String = NetworkManager.Shared.ktorClient.get(homeNewsUrl).body()
            news
        } catch (e: java.lang.Exception) {
            null
        }
    }

    /**
     * The path takes "debug" or "live" from ShopApi.isDebug, then "/5/", the shop language and
     * "shop-news/get.json". For example, with isDebug false and language "en" it ends in
     * live/5/en/shop-news/get.json. Any failure yields null.
     */
    suspend fun getShopNews() = withContext(Dispatchers.IO) {
        try {
            var url = "https://static.news-content.example/localized_data_content/localized/natural_remedies/"
            if (ShopApi.isDebug) url += "debug" else url += "live"

            url +=
                "/" + "5" + "/" + ShopApi.getLanguage(subApp) + "/" + "shop-news/get.json"

            val news: String = NetworkManager.Shared.ktorClient.get(url).body()
            news
        } catch (e: java.lang.Exception) {
            null
        }
    }

    /**
     * Both downloads run concurrently in the receiver scope. awaitAll keeps list order, so index 0
     * holds the home news and index 1 the shop news.
     */
    private suspend fun CoroutineScope.loadNewsData() {
        val respArr = listOf(
            async { getHomeNews() },
            async { getShopNews() }
        ).awaitAll()

        val LastNewsArr: MutableList<LastNews> = mutableListOf()

        try {
            // A null or malformed home response throws here. The empty catch leaves the list
            // empty, and an empty list triggers the offline fallback below.
            val jsonarray = JSONArray(respArr[0])
            for (i in 0 until jsonarray.length()) {
                val news = LastNews(jsonarray.getString(i))
                // Each array element is a JSON string handed to LastNews. Entries with a
                // disallowed type are dropped, so a full response can still produce an empty list.
                if (_AllowedModules.getInstance().isAllowed(news.type)) LastNewsArr.add(
                    news
                )
            }
        } catch (e: java.lang.Exception) {
        }


        try {
            // The fallback runs only when no online entries survived and DataSync permits offline
            // use. Offline entries are filtered with the offline allow-list instead.
            if (LastNewsArr.size == 0 && DataSync.offlineAllowed(subApp)) {
                val news = DataSync.offline_data(subApp, "homeNews", "")
                if (!Utility.isNullOrEmpty(news)) {
                    val jsonarray = JSONArray(news)
                    LastNewsArr.clear()
                    for (i in 0 until jsonarray.length()) {
                        val news = LastNews(jsonarray.getString(i))
                        if (_AllowedModules.getInstance().isAllowedForOffline(news.type)) LastNewsArr.add(
                            news
                        )
                    }
                }
            }
        } catch (e: java.lang.Exception) {
        }


        try {

            //SHOP NEWS
            if (LastNewsArr.size > 0) {
                val gson = Gson()
                val jsonData = gson.fromJson(
                    respArr[1],
                    Struct_News::class.java
                ) as Struct_News?

                if (jsonData!=null) {
                    // A deepLink item is added only when RouteHandler can handle its action value.
                    // Any other action type is added without a check.
                    if (jsonData.data.action_type.equals("deepLink")) {
                        if (RouteHandler.canHandle(jsonData.data.action_value)) {
                            var lastNews = LastNews(
                                "news",
                                jsonData.data.title,
                                jsonData.data.image,
                                "shop_news",
                                jsonData.data.time
                                , jsonData
                            )
                            LastNewsArr.add(lastNews)
                            // Sorts descending by added so that index 0 is the newest entry. For
                            // example, entries added at 300 and 100 plus shop news at 200 become
                            // 300, 200, 100.
                            LastNewsArr.sortWith(Comparator { u1, u2 -> u2.added - u1.added })
                        }
                    } else {

                        var lastNews = LastNews(
                            "news",
                            jsonData.data.title,
                            jsonData.data.image,
                            "shop_news",
                            jsonData.data.time
                            , jsonData
                        )
                        LastNewsArr.add(lastNews)
                        LastNewsArr.sortWith(Comparator { u1, u2 -> u2.added - u1.added })
                    }

                }
            }
        } catch (e: java.lang.Exception) {
        }

        try {
            // If the new list is empty but something is already shown, the old list is re-posted.
            // If both are non-empty and their index-0 added values match, nothing is posted. For
            // example, shown newest 500 and new newest 500 means no update, even if later entries
            // differ.
            if (newsData!!.value!=null) {
                if (LastNewsArr.size==0 && newsData!!.value!!.isNotEmpty()) {
                    newsData!!.postValue(newsData!!.value)
                    return
                }
                // Same newest entry as already shown: nothing to post
                if (LastNewsArr.size>0 && newsData!!.value!!.isNotEmpty() && LastNewsArr.get(0).added == newsData!!.value!!.get(0).added) {
                    return
                }
            }
        }
        catch (_: java.lang.Exception) {}

        // Reached when neither rule above applied. This can post an empty list when nothing was
        // shown before.
        newsData?.postValue(LastNewsArr)

    }

    override fun onCleared() {
        super.onCleared()
        // Later refreshData calls then do nothing, because the executor lookup goes through subApp
        // with safe calls.
        subApp = null
    }

    /**
     * Same pipeline as loadNewsData, but sequential. It runs on the network IO executor with
     * blocking OkHttp calls traced by FirebasePerfOkHttpClient.
     */
    fun refreshData() {
        subApp?.executors?.networkIO()?.execute {
            val LastNewsArr: MutableList<LastNews> = mutableListOf()
            try {

                val url = "https://cdn.news-content.example/news/home/" + Language.getInstance(subApp).language
                val request2: Request = Request.Builder()
                    .url(url)
                    .build()

                val response = FirebasePerfOkHttpClient.execute(
                    _App.getInstance().http(subApp).newCall(request2)
                )
                // A failed response is closed without reading its body. A successful body is fully
                // consumed by string().
                if (response.isSuccessful) {
                    val jsonData = response.body!!.string()

                    val jsonarray = JSONArray(jsonData)
                    for (i in 0 until jsonarray.length()) {
                        val news = LastNews(jsonarray.getString(i))
                        if (_AllowedModules.getInstance().isAllowed(news.type)) LastNewsArr.add(
                            news
                        )
                    }


                } else response.close()
            } catch (e: java.lang.Exception) {
            }


            try {
                // Same offline fallback as in loadNewsData: it runs only on an empty online list
                // and uses the offline allow-list.
                if (LastNewsArr.size == 0 && DataSync.offlineAllowed(subApp)) {
                    val news = DataSync.offline_data(subApp, "homeNews", "")
                    if (!Utility.isNullOrEmpty(news)) {
                        val jsonarray = JSONArray(news)
                        LastNewsArr.clear()
                        for (i in 0 until jsonarray.length()) {
                            val news = LastNews(jsonarray.getString(i))
                            if (_AllowedModules.getInstance().isAllowedForOffline(news.type)) LastNewsArr.add(
                                news
                            )
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
            }


            try {
                /*********************************************************************************************************
                 * SHOP NEWS
                 */

                if (LastNewsArr.size > 0) {
                    // Same URL layout as getShopNews. The request is made only when the list
                    // already has entries.
                    var url =
                        "https://static.news-content.example/localized_data_content/localized/natural_remedies/"
                    if (ShopApi.isDebug) url += "debug" else url += "live"

                    url +=
                        "/" + "5" + "/" + ShopApi.getLanguage(subApp) + "/" + "shop-news/get.json"

                    val request2: Request = Request.Builder()
                        .url(url)
                        .build()

                    val response = FirebasePerfOkHttpClient.execute(
                        _App.getInstance().http(subApp).newCall(request2)
                    )
                    if (response.isSuccessful) {
                        val gson = Gson()
                        val jsonData = gson.fromJson(
                            response.body!!.string(),
                            Struct_News::class.java
                        ) as Struct_News?

                        if (jsonData!=null) {

                            // As in loadNewsData, a deepLink item needs a handleable action value,
                            // while other action types are always added. After each add, the list
                            // is re-sorted newest first.
                            if (jsonData.data.action_type.equals("deepLink")) {
                                if (RouteHandler.canHandle(jsonData.data.action_value)) {
                                    var lastNews = LastNews(
                                        "news",
                                        jsonData.data.title,
                                        jsonData.data.image,
                                        "shop_news",
                                        jsonData.data.time, jsonData
                                    )
                                    LastNewsArr.add(lastNews)
                                    LastNewsArr.sortWith(Comparator { u1, u2 -> u2.added - u1.added })

                                }
                            } else {

                                var lastNews = LastNews(
                                    "news",
                                    jsonData.data.title,
                                    jsonData.data.image,
                                    "shop_news",
                                    jsonData.data.time, jsonData
                                )
                                LastNewsArr.add(lastNews)
                                LastNewsArr.sortWith(Comparator { u1, u2 -> u2.added - u1.added })


                            }
                        }
                    } else response.close()
                }
            } catch (e: java.lang.Exception) {
            }


            try {
                // Same posting rules as in loadNewsData. return@execute ends only this runnable,
                // skipping the final post.
                if (newsData!!.value != null) {
                    if (LastNewsArr.size == 0 && newsData!!.value!!.size > 0) {
                        newsData!!.postValue(newsData!!.value)
                        return@execute
                    }
                    // Same newest entry as already shown: nothing to post
                    if (LastNewsArr.size > 0 && newsData!!.value!!.size > 0 && LastNewsArr.get(
                            0
                        ).added == newsData!!.value!!.get(0).added
                    ) {
                        return@execute
                    }
                }
            } catch (_: java.lang.Exception) {
            }

            newsData?.postValue(LastNewsArr)

        }
    }


    /**
     * Only the first call creates the LiveData and starts a refresh. Later calls return the same
     * instance without fetching again.
     */
    fun getNewsData(): LiveData<MutableList<LastNews>> {
        if (newsData == null) {
            newsData = MutableLiveData<MutableList<LastNews>>()

            refreshData()
        }
        return newsData!!
    }

    fun getViewStatus(): LiveData<Boolean> {
        if (ViewStatus == null) {
            ViewStatus = MutableLiveData<Boolean>()
        }
        return ViewStatus!!
    }

    /**
     * Posts asynchronously to the main thread. It is a no-op until getViewStatus has created the
     * LiveData.
     */
    fun setViewStatus(status: Boolean) {
        ViewStatus?.postValue(status)
    }

}
