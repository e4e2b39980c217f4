/*
 * Defers one of five four-value tasks into a Runnable. Two constructors fill the same four fields
 * from different parameter positions. The first takes the index first and a String for extra; the
 * second takes a Fragment and a Serializable, with the index last. run() then casts each field to
 * what the selected case needs.
 */
package com.taldario.natural_remedies;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.taldario.structs.DataMessageStruct_Map;
import com.taldario.structs.DetaiListStruct;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Request;

/* Runs the four-argument task selected by caseIndex. */
public final class SwitchRunnableQuad implements Runnable {
    public final int caseIndex;

    /**
     * str becomes extra, obj becomes fragment, obj2 becomes request and obj3 becomes second. extra
     * is therefore always a String from this constructor, which is the type cases 3 and the
     * default cast it to.
     */
    public SwitchRunnableQuad(int i, String str, Object obj, Object obj2, Object obj3) {
        this.caseIndex = i;
        this.fragment = obj;
        this.extra = str;
        this.request = obj2;
        this.second = obj3;
    }

    /**
     * The Serializable lands in extra. Cases 1 and 2 read extra as an ArrayList, and case 0 reads
     * it as a String.
     */
    public SwitchRunnableQuad(Fragment fragment2, Object obj, Object obj2, Serializable serializable, int i) {
        this.caseIndex = i;
        this.fragment = fragment2;
        this.request = obj;
        this.second = obj2;
        this.extra = serializable;
    }

    public final Object fragment;

    public final Serializable extra;

    public final Object request;

    public final Object second;

    @Override
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                // Case 0 passes extra as its last argument, while case 3 passes it first, so the
                // position of extra in the call differs by case.
                Fragment_DetailView.handleDetailRequest((Fragment_DetailView) this.fragment, (Request) this.request, (DetaiListStruct) this.second, (String) this.extra);
                return;
            case 1:
                Fragment_Item_V2_SingleList.applyMapData((Fragment_Item_V2_SingleList) this.fragment, (DataMessageStruct_Map) this.request, (ArrayList) this.second, (ArrayList) this.extra);
                return;
            case 2:
                Fragment_Item_V2_SingleList.applyListData((Fragment_Item_V2_SingleList) this.fragment, (ArrayList) this.request, (ArrayList) this.second, (ArrayList) this.extra);
                return;
            case 3:
                View_SectionViewer_List_ViewModel.handleSectionResponse((View_SectionViewer_List_ViewModel) this.fragment, (String) this.extra, (String) this.request, (String) this.second);
                return;
            // Index 4 and any other unmatched value call loadDataSources, which casts the fragment
            // field to SubApp.
            default:
                _ApiDataViewSources.loadDataSources((SubApp) this.fragment, (String) this.extra, (MutableLiveData) this.request, (MutableLiveData) this.second);
                return;
        }
    }
}
