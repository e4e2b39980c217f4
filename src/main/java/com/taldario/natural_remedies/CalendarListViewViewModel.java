/*
 * Holds three lazily created LiveData holders for a calendar: configuration, list and load status.
 * The configuration and list getters create their holder on the first call and start the matching
 * Update with the language and country. Later calls return the same holder and ignore the new
 * arguments. Reload reruns both updates on the existing holders.
 */
package com.taldario.natural_remedies;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.taldario.data_structs.CalendarConfigurationStruct;
import com.taldario.data_structs.CalendarListStruct;
import com.taldario.data_structs.DataStatus;

public class CalendarListViewViewModel extends AndroidViewModel {

    private MutableLiveData<CalendarConfigurationStruct.Data> configuration;
    private MutableLiveData<CalendarListStruct.DataList> data;
    private MutableLiveData<DataStatus> status;

    public CalendarListViewViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<CalendarConfigurationStruct.Data> getConfiguration(String lang, String country) {

        if (configuration == null) {
            configuration = new MutableLiveData<>();
            CalendarConfigurationStruct.Update((SubApp)getApplication(),lang,country, configuration);
        }
        return configuration;
    }

    public LiveData<CalendarListStruct.DataList> getList(String lang, String country) {
        if (data == null) {
            data = new MutableLiveData<>();
            // The status field is passed as it stands at this moment. If getStatus has not yet
            // run, it is null here, and a later getStatus creates a separate holder.
            CalendarListStruct.Update((SubApp)getApplication(),lang,country, data, status);
        }
        return data;
    }

    public LiveData<DataStatus> getStatus() {
        if (status == null) {
            status = new MutableLiveData<>();
        }
        return status;
    }

    public void Reload(String lang, String country) {

        // Does nothing until getConfiguration, getStatus and getList have each been called at
        // least once.
        if (configuration != null && status != null && data != null) {
            CalendarConfigurationStruct.Update((SubApp)getApplication(),lang,country, configuration);
            CalendarListStruct.Update((SubApp)getApplication(),lang,country, data, status);
        }

    }

}
