/*
 * Holds LiveData for a generic list, a section list, the chosen section and a loading status.
 * GetData picks which list to fill from its type argument and hands the request to
 * _ApiDataViewSources. Each LiveData is created only by its getter, so the getters for loading and
 * for the target list, or getCurrentSection before SetSection, must run before the matching call.
 */
package com.taldario.natural_remedies;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.taldario.data_structs.DataStatus;
import com.taldario.data_structs.GenericListStruct;

public class _ApiDataViewModel extends AndroidViewModel {

    private MutableLiveData<GenericListStruct[]> listData;
    private MutableLiveData<DataStatus> loading;
    private MutableLiveData<GenericListStruct> currentSection;
    private MutableLiveData<GenericListStruct[]> sections;

    public void GetData(String URL,String type) {

        // Only "listData" and "sections" have any effect. Any other type leaves everything
        // unchanged, and a null type throws.
        if(type.equals("listData"))
            _ApiDataViewSources.getGenericListData((SubApp) getApplication(),URL, loading, listData);

        if(type.equals("sections"))
            _ApiDataViewSources.getGenericListData((SubApp) getApplication(),URL, loading, sections);
    }

    public void SetSection(GenericListStruct section)
    {
        // Uses postValue, so observers receive the section later on the main thread rather than at
        // once.
        currentSection.postValue(section);
    }

    public LiveData<GenericListStruct> getCurrentSection() {

        if (currentSection == null) {
            currentSection = new MutableLiveData<>();
        }
        return currentSection;
    }

    public LiveData<GenericListStruct[]> getListData() {

        if (listData == null) {
            listData = new MutableLiveData<>();
        }
        return listData;
    }

    public LiveData<DataStatus> getLoading() {

        if (loading == null) {
            loading = new MutableLiveData<>();
        }
        return loading;
    }

    public LiveData<GenericListStruct[]> getSections() {
        if (sections == null) {
            sections = new MutableLiveData<>();
        }
        return sections;
    }

    public _ApiDataViewModel(@NonNull Application application) {
        super(application);
    }
}
