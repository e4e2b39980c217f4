/*
 * Holds the Compose state for a step counter screen and moves step data between the on-device
 * fitness recording client, a preferences-backed data store and a remote stats API. On creation it
 * starts three collectors that copy the stats token, the walk in progress and the last finished
 * walk from the data store into observable fields, and it loads today's total. Every step read
 * goes through getHistoryData, which sums the step deltas for a time range and hands the result to
 * a callback. A walk is started by storing a range record with a start time and starting the
 * counting service. Stopping it reads the steps up to ten minutes past now, records the totals,
 * saves them as the last walk, resets the stored walk and emits on eventsFlow.
 */
package com.taldario.step_counter.common

import android.app.Application
import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import com.google.android.gms.fitness.FitnessLocal
import com.google.android.gms.fitness.data.LocalDataType
import com.google.android.gms.fitness.request.LocalDataReadRequest
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.taldario.natural_remedies.StepsCounterViewStats_Sender
import com.taldario.natural_remedies._ApiV2
import com.taldario.natural_remedies.common.Utility
import com.taldario.step_counter.StepsCounterService
import com.taldario.step_counter.api.StepsApi
import com.taldario.step_counter.api.StepsDataStore
import com.taldario.step_counter.api.StepsLanguage
import com.taldario.step_counter.structs.StepsCounterViewV2ViewModelStruct
import com.taldario.step_counter.structs.getCalories
import com.taldario.step_counter.structs.getDistance
import com.taldario.step_counter.structs.getDurationInSeconds
import com.taldario.step_counter.views.StepsCounterViewV2Menu
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow


/**
 * The state fields are meant for Compose to observe; the data store collectors launched in init
 * keep writing to them for as long as viewModelScope lives.
 */
class DataViewModel(application: Application) : AndroidViewModel(application) {

    // Variabili Observables
    var isLogged = mutableStateOf(false)
    var statsEnabled = mutableStateOf(false)    // has token
    var statsToken = mutableStateOf("")    // the token value to user
    var hasError = mutableStateOf(false)    // has error
    var isWorking = mutableStateOf(false)
    /**
     * Holds the walk in progress; a start of zero means no walk is running, which reloadRangeData
     * and getHistoryData both rely on.
     */
    var rangeData = mutableStateOf(StepsCounterViewV2ViewModelStruct())
    var dailyData = mutableStateOf(StepsCounterViewV2ViewModelStruct())
    /**
     * Filled only by the data store collector in init, so it changes after StopNowSingleDaily has
     * written the finished walk to the store.
     */
    var lastWalk = mutableStateOf(StepsCounterViewV2ViewModelStruct())
    var rangeDataLoading = mutableStateOf(false)
    var dailyDataLoading = mutableStateOf(false)

    /**
     * Created with no replay and no buffer, so an emission made while nothing is collecting is not
     * delivered to later collectors.
     */
    val eventsFlow =  MutableSharedFlow<Long>()     // emits a timestamp when a walk is stopped

    var time = mutableStateOf(0L)

    //////////////////////////////
    // Variabili di tipo visuale
    //////////////////////////////

    // variabili per la visuale granulare
    val typeChooser = listOf(
        StepsCounterViewV2Menu(
            StepsLanguage.get(application, "last"),
            "last"
        ),
        StepsCounterViewV2Menu(
            StepsLanguage.get(application, "stats"),
            "stats"
        ),
        StepsCounterViewV2Menu(
            StepsLanguage.get(application, "summary"),
            "table"
        )
    )

    val currentType = mutableStateOf(typeChooser[0].rif) // currently selected type from typeChooser

    init {

        viewModelScope.launch {
            // Any non-null token from the store turns stats on, even an empty one, but only a
            // non-empty token is copied into shared preferences as a backup.
            StepsDataStore.getToken(getApplication()).collect {
                if (it != null) {
                    statsToken.value = it
                    statsEnabled.value = true
                    if (it.isNotEmpty())    // store the value
                        storeGenericData("rimedi_natural_user_fit", it)
                }
                else {
                    statsToken.value = ""
                    statsEnabled.value = false
                    // With no token in the store, the preferences backup is tried first; a backup
                    // that exists but is empty leaves stats disabled and does not register the
                    // user.
                    val myToken = PreferenceManager.getDefaultSharedPreferences(getApplication()).getString("rimedi_natural_user_fit",null)
                    if (myToken != null) {
                        if (myToken.isNotEmpty()) {
                            // Writing the backup into the store brings the data store copy back in
                            // line with preferences; the fields are also set here so they do not
                            // wait on the store.
                            StepsDataStore.setToken(getApplication(), myToken)   // load the current token
                            statsToken.value = myToken
                            statsEnabled.value = true
                        }
                    }
                    else {  // reg user
                        // The user is registered only when no backup key exists at all.
                        StepsApi.regUser(application, "manual", Utility.getUserId(application))
                    }
                }
            }
        }

        // Runs before the range and last-walk collectors are launched.
        reloadDailyData()

        // carica range data da preferences
        viewModelScope.launch {
            // Each emission replaces rangeData, including the empty record written by
            // StopNowSingleDaily when a walk ends.
            StepsDataStore.getWalk(getApplication()).collect{
                rangeData.value = it
            }
        }

        // carica last walk da preferences
        viewModelScope.launch {
            StepsDataStore.getLastWalk(getApplication()).collect {
                lastWalk.value = it
            }
        }

    }

    private fun getHistoryData(
        context: Context,
        type: String?,
        start: Long,    // l'inizio del walk in millisecondi
        stop: Long, // la fine del walk in millisecondi
        callback: (StepsCounterViewV2ViewModelStruct) -> Unit // callback sul metodo con gli step aggregati
    ) {

        // A zero start means no walk is running, so the method returns without calling the
        // callback; callers waiting on the callback then never see a result, and their loading
        // flags stay set.
        if (start == 0L) {
            FirebaseCrashlytics.getInstance().log("steps getHistoryData start is zero start $start end $stop")
            FirebaseCrashlytics.getInstance().recordException(Throwable("steps getHistoryData start is zero start $start end $stop"))
            return
        }

        // A range that is empty or reversed is logged and dropped the same way, again without
        // calling the callback.
        if (stop <= start) {
            FirebaseCrashlytics.getInstance().log("steps getHistoryData end is low than start $start end $stop")
            FirebaseCrashlytics.getInstance().recordException(Throwable("steps getHistoryData end is low than start start $start end $stop"))
            return
        }

        val fitnessOptions = FitnessLocal.getLocalRecordingClient(context)
        // The result carries the requested type and the original millisecond bounds; only steps,
        // and updated on failure, are filled in later.
        val returnSteps = StepsCounterViewV2ViewModelStruct(type, start = start, end = stop)
        var cur = 0
        // The request works in whole seconds, so both bounds are floored; for example stop = 5999
        // ms becomes 5 s.
        var endDate = Math.floor(stop/1000.0).toLong()
        var startDate = Math.floor(start/1000.0).toLong()
        // Step deltas are aggregated into one bucket per day, so a range that crosses midnight
        // returns several buckets that are all added together.
        val readRequest =
            LocalDataReadRequest.Builder().aggregate(LocalDataType.TYPE_STEP_COUNT_DELTA)
                .bucketByTime(1, TimeUnit.DAYS).setTimeRange(startDate, endDate, TimeUnit.SECONDS).build()
        // Both listeners run asynchronously, so the callback fires after this method has already
        // returned.
        fitnessOptions.readData(readRequest)
            .addOnSuccessListener { response ->
                response.buckets.flatMap { it.dataSets }.forEach {
                    // Every field of every data point across all days is added into a single Int
                    // total.
                    it.dataPoints.forEach { dataPoint ->
                        dataPoint.dataType.fields.forEach { field ->
                            try {
                                cur += dataPoint.getValue(field).asInt()
                            }catch (e: Exception){
                                // fields without an int value are skipped
                            }
                        }
                    }
                }
                // The total is stored as a Float because the struct keeps steps as a Float.
                returnSteps.steps = cur.toFloat()
                callback(returnSteps)
            }
            .addOnFailureListener { e ->
                // read failures are logged and the callback gets the empty result, marked as
                // oldest so it never replaces data already read
                FirebaseCrashlytics.getInstance().recordException(e)
                returnSteps.updated = 0L
                callback(returnSteps)
            }

    }

    // propagate callback data to corresponding variable
    private fun propagateDataFor(type: String, data: StepsCounterViewV2ViewModelStruct){
        // Any type other than "daily" goes to rangeData.
        if (type == "daily") {
            dailyData.value = data
        }
        else {
            rangeData.value = data
        }
    }

    // start and store a new step record
    fun StartNowSingleDaily(){
        _ApiV2.LogEvent(getApplication(), "Step Counter Start", "appView")
        _ApiV2.LogEvent(getApplication(), "stepCounter/start", "stepCounter")

        // The start is the current wall-clock time in milliseconds.
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        val start = StepsCounterViewV2ViewModelStruct(type="range")
        start.start = calendar.timeInMillis

        // The store write runs in a coroutine, so StepsCounterService.start below is called
        // without waiting for it to finish.
        viewModelScope.launch {
            StepsDataStore.startWalk(
                getApplication(),
                start   // set the now
            )
        }

        StepsCounterService.start(getApplication())
    }

    // start and store a new step record
    fun StartNowSingleDailyAtTime(time: Long){
        _ApiV2.LogEvent(getApplication(), "Step Counter Start", "appView")
        _ApiV2.LogEvent(getApplication(), "stepCounter/start", "stepCounter")

        val start = StepsCounterViewV2ViewModelStruct(type="range")
        start.start = time

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                StepsDataStore.startWalk(
                    getApplication(),
                    start
                )
            }
        }

        StepsCounterService.start(getApplication())
    }

    // stop the current walk, store it as last walk and stop the service
    fun StopNowSingleDaily(){
        _ApiV2.LogEvent(getApplication(), "stepCounter/stop", "stepCounter")
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        // aggiunge 10 minuti
        calendar.add(Calendar.MINUTE, 10)
        // The read uses the start of the walk held in rangeData; when that start is zero,
        // getHistoryData returns early, so nothing is stored and the service keeps running.
        getHistoryData(
            getApplication(),
            "single",
            rangeData.value.start,
            calendar.timeInMillis
        ) { data ->
            if (rangeData.value.updated < data.updated) {   // update data is newer
                rangeData.value = data
            }
            val endCalendar = Calendar.getInstance()
            endCalendar.time = Date()
            // finalData is the same object held in rangeData, so setting end here also changes the
            // observed range value in place.
            val finalData = rangeData.value
            finalData.end = endCalendar.timeInMillis
            // Distance, calories and duration are all derived from the step count and the start
            // and end times of the walk.
            StepsCounterViewStats_Sender.getInstance().Store(
                getApplication(),
                finalData.steps.toInt(),
                getDistance(finalData.steps),
                getCalories(finalData.steps),
                finalData.getDurationInSeconds()
            )
            // The last walk is saved before the stored walk is reset to an empty record, and the
            // event is emitted only after both writes.
            viewModelScope.launch {
                StepsDataStore.storeLastWalk(getApplication(), finalData)
                StepsDataStore.startWalk(getApplication(), StepsCounterViewV2ViewModelStruct())  // reset
                eventsFlow.emit(System.currentTimeMillis()) // notify event
            }
            // The service is stopped right away, without waiting for the launched store writes.
            StepsCounterService.stopService(getApplication())    // stop the service
        }
    }

    // reads the steps of a custom range
    fun getCustomRangeData(range: StepsCounterViewV2ViewModelStruct, callback: (StepsCounterViewV2ViewModelStruct)->Unit)
    {
        // The callback is not called when range.start is zero or range.end is not after
        // range.start.
        viewModelScope.launch {
            getHistoryData(
                getApplication(),
                "single",
                range.start,
                range.end,
                callback)
        }
    }

    // get the data working value from shared preferences
    suspend fun getDataWorking(): Boolean = withContext(Dispatchers.IO){
        // Reads the flag written by storeDataWorking and returns false when it has never been
        // stored.
        PreferenceManager.getDefaultSharedPreferences(
            getApplication()
        ).getBoolean("@stepCounterWorking", false)
    }

    // reload daily data
    fun reloadDailyData(){
        viewModelScope.launch {
            // The range covers the current local day, from 00:00:00.000 to 23:59:59.999.
            val calendar = Calendar.getInstance()
            calendar.time = Date()
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            val endCalendar = Calendar.getInstance()
            endCalendar.time = Date()
            endCalendar.set(Calendar.HOUR_OF_DAY, 23)
            endCalendar.set(Calendar.MINUTE, 59)
            endCalendar.set(Calendar.SECOND, 59)
            endCalendar.set(Calendar.MILLISECOND, 999)
            getHistoryData(
                getApplication(),
                "daily",
                calendar.timeInMillis,
                endCalendar.timeInMillis
            ) { stat ->
                if (dailyData.value.updated < stat.updated) {   // update data is newer
                    dailyData.value = stat
                }
                // The flag is cleared 1.5 s after the read completes.
                viewModelScope.launch {
                    delay(1500)
                    dailyDataLoading.value = false
                }
            }
        }
    }

    // reload range data
    fun reloadRangeData(){
        // Only a walk that has started is read, up to ten minutes past now, in the same way as
        // StopNowSingleDaily.
        if (rangeData.value.start > 0)
            viewModelScope.launch {
                val calendar = Calendar.getInstance()
                calendar.time = Date()
                calendar.add(Calendar.MINUTE, 10)
                getHistoryData(
                    getApplication(),
                    "single",
                    rangeData.value.start,
                    calendar.timeInMillis
                ) { stat ->
                    if (rangeData.value.updated < stat.updated) {   // update data is newer
                        rangeData.value = stat
                    }
                    // The flag is cleared 1.5 s after the read completes, as in reloadDailyData.
                    viewModelScope.launch {
                        delay(1500)
                        rangeDataLoading.value = false
                    }
                }
            }
        else
            rangeDataLoading.value = false
    }

    fun removeDataAt(id: String, onDone: ()->Unit)
    {
        viewModelScope.launch {
            // The current stats token goes with every remote call; onDone runs after the call
            // returns.
            StepsApi.removeDataAt(getApplication(), statsToken.value, id)
            onDone()
        }
    }

    /**
     * Sets the flag that getDataWorking reads; apply writes it to disk in the background.
     */
    suspend fun storeDataWorking() {
        withContext(Dispatchers.IO) {
            val pref = PreferenceManager.getDefaultSharedPreferences(getApplication())
            pref.edit().apply {
                putBoolean("@stepCounterWorking", true)
                apply()
            }
        }
    }

    /**
     * Used in init to keep a backup of the stats token in shared preferences.
     */
    suspend fun storeGenericData(key: String?, value: String?) {
        withContext(Dispatchers.IO) {
            val pref = PreferenceManager.getDefaultSharedPreferences(getApplication())
            pref.edit().apply {
                putString(key, value)
                apply()
            }
        }
    }

    fun updateData(id: String?, toStore: StepsCounterViewV2ViewModelStruct, onDone: ()->Unit){
        viewModelScope.launch {
            // A null id is sent as "new", and the same call handles both new and existing rows.
            StepsApi.updateStatsTable(getApplication(), statsToken.value, if (id != null) id else "new", toStore)
            onDone()
        }
    }

}
