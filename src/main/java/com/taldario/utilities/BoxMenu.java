package com.taldario.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.taldario.structs.MenuBoxStruct;

import java.util.ArrayList;

/**
 * The home menu: the entries of lista_comandi as boxes, two per row, each with its icon and name.
 * A tap calls click_handler with the box's position and rif. Fill lista_comandi, then call
 * initialize.
 */
public class BoxMenu extends LinearLayout {

    public ArrayList<MenuBoxStruct> lista_comandi = new ArrayList<MenuBoxStruct>();
    public BoxMenuInterface click_handler = null;

    public BoxMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Builds the boxes with the context of the fragment that shows the menu.
     */
    public void initialize(Fragment owner) {
        Context context = owner.requireContext();
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (10 * density);
        int iconSize = (int) (64 * density);

        LinearLayout row = null;
        for (int i = 0; i < lista_comandi.size(); i++) {
            final int position = i;
            final MenuBoxStruct item = lista_comandi.get(i);
            if (i % 2 == 0) {
                row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }

            LinearLayout box = new LinearLayout(context);
            box.setOrientation(VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding(padding, padding, padding, padding);
            row.addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

            ImageView icon = new ImageView(context);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            box.addView(icon, new LayoutParams(iconSize, iconSize));
            // An entry has either a drawable id or an image name, which is read from the assets.
            if (item.image != 0) icon.setImageResource(item.image);
            else if (!item.image_as_string.isEmpty()) {
                try {
                    Glide.with(icon).load("file:///android_asset/" + item.image_as_string).into(icon);
                } catch (Exception ignored) {}
            }

            TextView title = new TextView(context);
            title.setText(item.nome);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            box.addView(title);

            box.setClickable(true);
            box.setOnClickListener(v -> {
                if (click_handler != null) click_handler.onClick(position, item.rif);
            });
        }
        // An odd count leaves the last row with one box; a spacer keeps it half wide.
        if (lista_comandi.size() % 2 == 1 && row != null) {
            row.addView(new LinearLayout(context), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
