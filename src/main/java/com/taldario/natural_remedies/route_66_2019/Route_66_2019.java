/*
 * Shows a two-column grid whose list starts empty and is filled by one asynchronous GET in the
 * app's language. The adapter reads the activity's list field directly, so the callback replaces
 * that list's contents and notifies the adapter instead of swapping the list. A tap passes the
 * card's position to openDetailView. That method packs the position, plus one entry per loaded
 * row, into an Intent for MainActivity.
 */
package com.taldario.natural_remedies.route_66_2019;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.taldario.natural_remedies.Language;
import com.taldario.natural_remedies.MainActivity;
import com.taldario.natural_remedies.R;
import com.taldario.natural_remedies._ApiHttpMethods;
import com.taldario.natural_remedies.databinding.ActivityRoute662019Binding;
import com.taldario.structs.DataMessageStruct;
import com.taldario.structs.DataMessageStructList;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The Route 66 2019 entries as a grid of cards; a card opens the detail view over all entries.
 */
public class Route_66_2019 extends AppCompatActivity {

    /**
     * Shared by the adapter and openDetailView; the position sent to the detail view indexes the
     * list built from this one, so both follow the same order.
     */
    public ArrayList<Route_66_2019_HomeLIst> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRoute662019Binding binding = ActivityRoute662019Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Any failure while setting up the toolbar as action bar is swallowed, leaving the screen
        // without its up arrow but still running.
        try {
            setSupportActionBar(binding.toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }

        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.route_66_card, parent, false)) {};
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Each bind sets the card's title and has Glide load the row's image at 300x300,
                // centered and cropped into the view.
                Route_66_2019_HomeLIst row = list.get(position);
                ((TextView) holder.itemView.findViewById(R.id.title)).setText(row.shortTitle);
                ImageView image = holder.itemView.findViewById(R.id.image);
                Glide.with(image.getContext()).load("http://images.example/v1/natural_remedies/s3/app.natural.remedies/post_images/" + row.image + "/get/300x300.webp").centerCrop().into(image);
                // The position is read when the tap happens, not captured at bind time, so a card
                // reused for another row opens the right entry.
                holder.itemView.setOnClickListener(v -> openDetailView(holder.getAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        };
        binding.listView.setLayoutManager(new GridLayoutManager(this, 2));
        binding.listView.setAdapter(adapter);

        String url = "http://content.example/data-blog/shortTitle,value,image/route-66-on-the-road-2019/" + Language.getInstance(this).getLanguage();
        // Only a successful response that parses to an array replaces the list; a failed call, an
        // empty body or a parse error leaves the earlier list and the grid unchanged.
        _ApiHttpMethods.genericGet(this, url, (success, message) -> {
            try {
                Route_66_2019_HomeLIst[] rows = new Gson().fromJson(message, Route_66_2019_HomeLIst[].class);
                if (success && rows != null) {
                    list.clear();
                    list.addAll(Arrays.asList(rows));
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
            }
        });
    }

    private void openDetailView(int position) {
        DataMessageStruct dts = new DataMessageStruct();
        dts.data_map.put("back", "true");
        // The tapped position travels as text: with three rows and a tap on the second card,
        // "open" is "1" and the list below holds three entries.
        dts.data_map.put("open", String.valueOf(position));
        dts.data_map.put("type", "detailview");
        dts.data_map.put("hide_bg", "true");
        dts.data_map.put("partOf", "route66_2019");
        ArrayList<DataMessageStructList> dtsList = new ArrayList<>();
        // One detail entry per loaded row, in list order, each with the row's value, the
        // "route66_2019" group, the current language and the short title.
        for (Route_66_2019_HomeLIst row : list) {
            dtsList.add(new DataMessageStructList(row.value, "route66_2019", Language.getInstance(this).getLanguage(), row.shortTitle));
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("data_obj", dts);
        intent.putParcelableArrayListExtra("data_as_list", dtsList);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
