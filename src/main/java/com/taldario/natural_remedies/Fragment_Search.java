/*
 * Runs a search over two remote item lists, one per pager tab. Fragment_Search holds the query in
 * to_search, and each change is followed by notifyDataSetChanged, which makes the pager call
 * getItemPosition on every live tab; that call runs the tab's SearchNow. SearchNow reads the
 * parent's query, stores it in searchText and downloads its type's list. The reply is parsed and
 * matched on a worker thread, and results are kept only if searchText still holds that query.
 * Tapping a row opens the detail view over all found items.
 */
package com.taldario.natural_remedies;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taldario.natural_remedies.common.Utility;
import com.taldario.natural_remedies.databinding.FragmentSearchBinding;
import com.taldario.natural_remedies.databinding.FragmentSearchLayoutBinding;
import com.taldario.structs.DataMessageStruct;
import com.taldario.structs.DataMessageStructList;
import com.taldario.structs.DoInBackgroundDelegate;
import com.taldario.structs.ItemStruct;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Search page ("search"): the text typed on the home search bar arrives as "to_search"; one tab per
 * list (remedies, essential oils) shows the items whose title matches it (_FastSearchSingleTone).
 */
public class Fragment_Search extends _MainTemplate {
    FragmentSearchBinding binding;
    MyAdapter mAdapter;
    public String to_search = "";
    /**
     * types and titles are read by the same tab index, so they must stay in step; getCount uses
     * types.length.
     */
    static final String[] types = {"rimedi", "oli"};
    static final String[] titles = {"rimedi", "oli_essenziali"};

    @Override
    public void initialize() {
        if (has_main_class_initialized && has_view_initialized && !has_initialized) {
            has_initialized = true;
            // The stored query is restored only once, on first initialization.
            process_previous_data();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        on_create_view();
        binding = FragmentSearchBinding.inflate(inflater, container, false);
        view = binding.getRoot();
        binding.search.setHint(Language.getInstance(mContext).get_("search"));
        mAdapter = new MyAdapter(getChildFragmentManager());
        binding.pager.setAdapter(mAdapter);
        binding.icCerca.setOnClickListener(this::onButtonClick);
        // The keyboard action runs the same search as the icon and is reported as handled.
        binding.search.setOnEditorActionListener((v, actionId, event) -> {
            onButtonClick(v);
            return true;
        });
        initialize();
        return view;
    }

    public void process_previous_data() {
        // Without a to_search entry, the field keeps its current value, which is empty on first
        // use.
        if (data_obj != null && data_obj.data_map.get("to_search") != null) {
            to_search = data_obj.data_map.get("to_search");
        }
        binding.search.setText(to_search);
        _ApiV2.LogEvent(mContext, "search", "appView");
        // Tabs created later run their own search in onCreateView; this call refreshes the tabs
        // that are already alive.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A new search text reloads every tab.
     */
    public void onButtonClick(View v) {
        // A null text reads as an empty query, which clears the tabs without sending a request.
        to_search = binding.search.getText() == null ? "" : binding.search.getText().toString();
        mAdapter.notifyDataSetChanged();
    }

    public class MyAdapter extends FragmentStatePagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return types.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return ArrayListFragment.newInstance(types[position]);
        }

        /**
         * The pager calls this for each live tab on notifyDataSetChanged. The default result keeps
         * the tab in place, so the same fragment reruns its search instead of being rebuilt. The
         * cast holds because getItem only creates ArrayListFragment.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            ((ArrayListFragment) object).SearchNow();
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return Language.getInstance(mContext).get_(titles[position]);
        }
    }

    ///////////////////////////////////////////////////////////////////
    /// ONE LIST
    ///////////////////////////////////////////////////////////////////
    public static class ArrayListFragment extends Fragment {
        public String type = "";
        public FragmentSearchLayoutBinding binding;
        public ContentAdapter adapter;
        public ArrayList<ItemStruct> list = new ArrayList<>();

        public static ArrayListFragment newInstance(String type) {
            ArrayListFragment f = new ArrayListFragment();
            Bundle args = new Bundle();
            args.putString("type", type);
            f.setArguments(args);
            return f;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // newInstance always stores type, so the empty fallback covers only a fragment made
            // without it.
            type = getArguments() != null ? getArguments().getString("type") : "";
            binding = FragmentSearchLayoutBinding.inflate(inflater, container, false);
            adapter = new ContentAdapter(this);
            binding.listview.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.listview.setAdapter(adapter);
            // Before this point binding is null, so a refresh that reaches the tab earlier returns
            // at once; the first search happens here.
            SearchNow();
            return binding.getRoot();
        }

        /**
         * Loads the list of this tab and keeps the items whose title matches the search text. An
         * empty text shows no items and sends no request.
         */
        public void SearchNow() {
            // The tabs live in the child fragment manager, so their parent is the Fragment_Search
            // that holds the query.
            if (binding == null || !(getParentFragment() instanceof Fragment_Search)) return;
            String value = ((Fragment_Search) getParentFragment()).to_search.trim();
            // searchText records which query this tab is showing and is compared with each reply
            // to drop stale ones.
            binding.searchText.setText(value);
            binding.noResBox.setVisibility(View.GONE);
            // Old results are cleared before the new request, so the list is never shown against
            // the wrong query.
            list.clear();
            adapter.notifyDataSetChanged();
            if (value.isEmpty()) {
                binding.loadingIndicator.setVisibility(View.GONE);
                return;
            }
            binding.loadingIndicator.setVisibility(View.VISIBLE);
            Context context = requireContext();
            // There is one list per tab type and language; for example, oli with it gives
            // list-oli-it.gzip. The whole list is fetched and matched on the device.
            String url = "https://cdn.appvendor.example/app-db/api/natural-remedies/list-" + type + "-" + Language.getInstance(context).getLanguage() + ".gzip";
            _ApiHttpMethods.genericGet(context, url, (success, result) -> onSearchResult(value, success, result));
        }

        private void onSearchResult(String value, Boolean success, String result) {
            // If the user searched "rose" and then "mint" before the first reply came, searchText
            // now reads mint and the rose reply is dropped.
            if (binding == null || !value.equals(binding.searchText.getText().toString())) return;
            if (!success) {
                binding.loadingIndicator.setVisibility(View.GONE);
                binding.noResText.setText(Language.getInstance(requireContext()).get_("no_internet"));
                binding.noResBox.setVisibility(View.VISIBLE);
                return;
            }
            // Parsing and matching run off the main thread; the value workerThread returns is what
            // uiThread receives.
            _ApiV2.DoInBackground(new DoInBackgroundDelegate() {
                @Override
                public Object workerThread() {
                    ArrayList<ItemStruct> all = new ArrayList<>();
                    ArrayList<ItemStruct> found = new ArrayList<>();
                    try {
                        JSONArray seq = new JSONArray(result);
                        for (int i = 0; i < seq.length(); i++) {
                            // Each array element is a string handed to ItemStruct; items with a
                            // blank title are left out before matching.
                            ItemStruct item = new ItemStruct(seq.getString(i));
                            if (!item.title.trim().equals("")) all.add(item);
                        }
                        // search returns indices into all, so the blank-title filter must run
                        // first for the indices to point at the right items.
                        for (int i : _FastSearchSingleTone.search(value, all)) found.add(all.get(i));
                    } catch (Exception e) {
                    }
                    // A parse error ends the loops early and returns what was found so far,
                    // possibly nothing.
                    return found;
                }

                @Override
                public void uiThread(Object found) {
                    // This is checked again because the query or the view may have changed while
                    // the worker ran.
                    if (binding == null || !value.equals(binding.searchText.getText().toString())) return;
                    binding.loadingIndicator.setVisibility(View.GONE);
                    list.clear();
                    list.addAll((List) found);
                    adapter.notifyDataSetChanged();
                    // An empty result, including one left by a parse error, shows the no_result
                    // message.
                    if (list.isEmpty()) {
                        binding.noResText.setText(Language.getInstance(requireContext()).get_("no_result"));
                        binding.noResBox.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            binding = null;
        }
    }

    public static class ContentAdapter extends RecyclerView.Adapter<ViewHolderNormal> {
        public ArrayListFragment parent_class;

        public ContentAdapter(ArrayListFragment parent_class) {
            this.parent_class = parent_class;
        }

        @NonNull
        @Override
        public ViewHolderNormal onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolderNormal(LayoutInflater.from(parent.getContext()), parent);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolderNormal cell, int position) {
            ItemStruct item = parent_class.list.get(position);
            cell.title.setText(item.title);
            cell.sub_title.setText(item.what);
            try {
                String url = "http://images.app-backend.example/v1/natural-remedies/s3/app.natural.remedies/" + item.s3_image + "_big.jpg/get/100x100.webp";
                Glide.with(cell.image.getContext()).load(url).centerCrop().into(cell.image);
            } catch (Exception e) {
            }
            // The position is read at click time rather than captured at bind, so the tap opens
            // the row's current item.
            cell.itemView.setOnClickListener(v -> openSearchMessage(v.getContext(), parent_class.list, cell.getBindingAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return parent_class.list.size();
        }

        /**
         * Opens the detail page on the tapped item, with every found item to page through.
         */
        public static void openSearchMessage(Context context, List<ItemStruct> list, int position) {
            try {
                ArrayList<DataMessageStructList> data_as_list = new ArrayList<>();
                // The detail list keeps the same order as list, so the open index names the tapped
                // item.
                for (ItemStruct item : list) {
                    data_as_list.add(new DataMessageStructList(item.rif, item.type, item.language, item.title));
                }
                DataMessageStruct data_obj = new DataMessageStruct();
                data_obj.data_map.put("back", "true");
                data_obj.data_map.put("open", String.valueOf(position));
                data_obj.data_map.put("type", "detailview");
                data_obj.data_map.put("hide_bg", "true");
                // Any failure while building or opening is swallowed, and the tap does nothing.
                Utility.OpenActivity(context, data_as_list, data_obj);
            } catch (Exception e) {
            }
        }
    }

    public static class ViewHolderNormal extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView sub_title;
        public ImageView image;

        public ViewHolderNormal(@NonNull LayoutInflater inflater, ViewGroup container) {
            super(inflater.inflate(R.layout.rimedi_wrapper, container, false));
            title = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.image);
            sub_title = itemView.findViewById(R.id.sub_title);
        }
    }
}
