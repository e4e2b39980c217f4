/*
 * Holds screen state as LiveData: a title, a map of menu items, the selected item index, a string
 * value and the current page. Clear resets all of these except the current page by posting nulls,
 * which works from any thread and reaches observers later on the main thread.
 */
package com.taldario.natural_remedies;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class MainActivity_VideoModel extends ViewModel {

    public MutableLiveData<String> mainTitle = new MutableLiveData<>();
    public MutableLiveData<ArrayMap<String,String>> menuItems = new MutableLiveData<>();
    public MutableLiveData<Integer> menuItemsSelected = new MutableLiveData<>();
    public MutableLiveData<String> value = new MutableLiveData<>();
    public MutableLiveData<Integer> currentPage = new MutableLiveData<>();

    public void Clear() {
        mainTitle.postValue(null);
        menuItems.postValue(null);
        menuItemsSelected.postValue(null);
        value.postValue(null);
    }

    /**
     * Each getter creates a new holder only if its public field was set to null, then hands it out
     * read-only as LiveData.
     */
    public LiveData<Integer> getCurrentPage() {
        if (currentPage == null) {
            currentPage = new MutableLiveData<>();
        }
        return currentPage;
    }
    public LiveData<String> getMainTitle() {
        if (mainTitle == null) {
            mainTitle = new MutableLiveData<>();
        }
        return mainTitle;
    }

    public LiveData<ArrayMap<String,String>> getMenuItems() {
        if (menuItems == null) {
            menuItems = new MutableLiveData<>();
        }
        return menuItems;
    }

    public LiveData<Integer> getMenuItemsSelected() {
        if (menuItemsSelected == null) {
            menuItemsSelected = new MutableLiveData<>();
        }
        return menuItemsSelected;
    }

    public LiveData<String> getValue() {
        if (value == null) {
            value = new MutableLiveData<>();
        }
        return value;
    }


}
