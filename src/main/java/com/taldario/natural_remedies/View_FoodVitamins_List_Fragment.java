/*
 * Displays one page of the food-vitamins pager. The page is created by newInstance with a
 * GenericListStruct stored as a parcelable argument, inflates the single-page detail layout, and
 * shows its progress bar according to the loading status of a _ApiDataViewModel scoped to this
 * fragment. The context is kept only between onAttach and onDetach.
 */
package com.taldario.natural_remedies;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.taldario.data_structs.DataStatus;
import com.taldario.data_structs.GenericListStruct;

public class View_FoodVitamins_List_Fragment extends Fragment {

    private static final String ARG_DATA = "data";
    private Context mContext;
    private GenericListStruct data;
    private _ApiDataViewModel mViewModel;
    private ProgressBar loadingView;

    /**
     * The item travels in the arguments Bundle so it is restored when the system recreates the
     * fragment.
     */
    public static View_FoodVitamins_List_Fragment newInstance(GenericListStruct d) {
        View_FoodVitamins_List_Fragment fragment = new View_FoodVitamins_List_Fragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DATA, d);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored for the Language lookup in onViewCreated and cleared in onDetach.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // data stays null when no arguments were set; newInstance always sets them.
            data = getArguments().getParcelable(ARG_DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_view_food_vitamins_single_page_detail, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingView = view.findViewById(R.id.loadingView);

        String url = " http://api-cdn.remedies-data.example/s1-api/natural-remedies-api/food-vitamins/detail/"+ Language.getInstance(mContext).getLanguage() + "/@Type";
        String[] parts = data.link.split("/");
        String link = parts[parts.length-1];
        link = url.replace("@Type",link);

        // ViewModelProvider(this) scopes the model to this fragment, so each page gets its own
        // instance.
        mViewModel = new ViewModelProvider(this).get(_ApiDataViewModel.class);
        // Observing with the view lifecycle owner stops updates once the view is destroyed, even
        // if the fragment itself stays alive in the pager.
        mViewModel.getLoading().observe(getViewLifecycleOwner(), status -> applyLoadingStatus(status));
    }

    private void applyLoadingStatus(DataStatus status) {
        // The progress bar shows while status.loading is true and is removed from the layout
        // otherwise.
        if(status.loading){ loadingView.setVisibility(View.VISIBLE); }else{ loadingView.setVisibility(View.GONE); }
    }
}
