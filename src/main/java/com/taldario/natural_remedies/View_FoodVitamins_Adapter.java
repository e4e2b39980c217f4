/*
 * Binds a GenericListStruct array to RecyclerView rows whose layout is fixed at construction by
 * type; View_FoodVitamins uses it both for section buttons and for entry cards. When
 * AddInfoTopHeaderBoolean is true, an extra note row occupies position 0, so the item count is the
 * data length plus one and every data lookup subtracts one from the adapter position. Callers
 * replace data or currentSelected directly and then call notifyDataSetChanged. Each bound row gets
 * a click listener that turns its position back into a data index and passes it to the callback,
 * skipping the note row.
 */
package com.taldario.natural_remedies;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.taldario.data_structs.GenericListStruct;

public class View_FoodVitamins_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    //region Dati Generici
    public static final int GENERIC_TEXT_DESC_CARD = 1;
    /**
     * Row kinds for type: only 2, 3 and 4 have their own layout in onCreateViewHolder, and any
     * other value, including GENERIC_TEXT_DESC_CARD, falls back to the plain title and description
     * row.
     */
    public static final int GENERIC_TEXT_H = 2;
    public static final int GENERIC_TEXT_IMAGE_DESC_CARD = 3;
    public static final int GENERIC_TEXT_SYMBOL_DESC_CARD = 4;

    /**
     * Set by the caller; while null, no rows are shown at all, not even the note row.
     */
    public GenericListStruct[] data; //Dati

    /**
     * Chosen once in the constructor, so every non-note row of one adapter uses the same layout.
     */
    public int type; //Tipo di riga generica
    //endregion

    //region Variabili
    public View_FoodVitamins_Adapter_Callback callback; //onClick
    /**
     * Section whose button is highlighted; rows are matched to it by equal link, not by object
     * identity.
     */
    public GenericListStruct currentSelected; //Generico selezionato
    //endregion


    //Visualizzazione in posizione 0 di una nota informativa
    public Boolean AddInfoTopHeaderBoolean = false;
    /**
     * Text shown in the note row when AddInfoTopHeaderBoolean is true.
     */
    public String AddInfoTopHeader = "";

    //region View Holders
    public static class ViewHolderGeneric extends RecyclerView.ViewHolder {
        TextView title,shortDesc;
        public ViewHolderGeneric(View v){
            super(v);
            title = (TextView) v.findViewById(R.id.title);
            shortDesc = (TextView) v.findViewById(R.id.shortDesc);
        }
    }
    /**
     * Button row for the section chooser; container carries the selected or normal background.
     */
    public static class ViewHolderGenericH extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout container;
        public ViewHolderGenericH(View v){
            super(v);
            title = (TextView) v.findViewById(R.id.title);
            container = (LinearLayout) v.findViewById(R.id.container);
        }
    }
    public static class ViewHolderGenericTextImageDesc extends RecyclerView.ViewHolder {
        TextView title,shortDesc;
        LinearLayout container;
        ImageView image;
        public ViewHolderGenericTextImageDesc(View v){
            super(v);
            title = (TextView) v.findViewById(R.id.title);
            shortDesc = (TextView) v.findViewById(R.id.shortDesc);
            container = (LinearLayout) v.findViewById(R.id.container);
            image = (ImageView) v.findViewById(R.id.image);
        }
    }
    /**
     * Card with title, optional description, symbol text and image.
     */
    public static class ViewHolderGenericTextSymbolDesc extends RecyclerView.ViewHolder {
        TextView title,shortDesc,symbol;
        LinearLayout container;
        ImageView image;
        public ViewHolderGenericTextSymbolDesc(View v){
            super(v);
            title = (TextView) v.findViewById(R.id.title);
            shortDesc = (TextView) v.findViewById(R.id.shortDesc);
            container = (LinearLayout) v.findViewById(R.id.container);
            image = (ImageView) v.findViewById(R.id.image);
            symbol = (TextView) v.findViewById(R.id.symbol);
        }
    }
    //Header informativo
    public static class ViewHolderGenericHeader extends RecyclerView.ViewHolder {
        TextView title;
        public ViewHolderGenericHeader(View v){
            super(v);
            title = (TextView) v.findViewById(R.id.title);
        }
    }
    //endregion

    //region Costruttore
    public View_FoodVitamins_Adapter(int Type, View_FoodVitamins_Adapter_Callback callback) {
        this.type = Type;
        this.callback = callback;
    }
    //endregion

    //region Funzioni
    private void handleItemClick(RecyclerView.ViewHolder holder, View v) {
        try
        {
            // The note row is not clickable, and other positions shift back by one when the note
            // exists: with the note on, adapter position 3 is reported as data index 2.
            // Exceptions, including from a null callback, are swallowed.
            if(!(holder instanceof ViewHolderGenericHeader)) {
                this.callback.onClickListener(holder.getBindingAdapterPosition() - (AddInfoTopHeaderBoolean ? 1 : 0));
            }
        }catch (Exception e)
        {}
    }
    //endregion

    //region Override dell'adabter

    @Override
    public int getItemCount() {
        // Example: 5 items with the note enabled give 6 rows, while an empty array with the note
        // gives 1 row holding only the note.
        if(data!=null)
        {
            if(AddInfoTopHeaderBoolean)
            {
                return data.length+1;
            }else{
                return data.length;
            }
        }else {
            return 0;
        }
    }
    @Override
    public int getItemViewType(int position) {
        // View type 0 marks the note row and 1 every other row; the actual layout for type 1 comes
        // from the type field, not from the view type.
        if(AddInfoTopHeaderBoolean && position==0)
        {
            return 0;
        }else {
            return 1;
        }
    }
    /**
     * Rows are bound from getBindingAdapterPosition instead of the position parameter, each holder
     * class has its own branch, and the click listener is attached again on every bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        //Header in 0
        if(holder instanceof View_FoodVitamins_Adapter.ViewHolderGenericHeader){
            // The note row is only filled while data is non-null.
            if(data!=null)
            {
                ViewHolderGenericHeader viewHolder = (ViewHolderGenericHeader)holder;
                viewHolder.title.setText(AddInfoTopHeader);
            }
        }

        //Inserisco i valori negli oggetti, in base alla tipologia di celle
        if(holder instanceof View_FoodVitamins_Adapter.ViewHolderGeneric){
            if(data!=null)
            {
            ViewHolderGeneric viewHolder = (ViewHolderGeneric)holder;
            // Example: with the note on, position 1 reads data[0]; with it off, position 1 reads
            // data[1].
            GenericListStruct data_row = data[holder.getBindingAdapterPosition()-(AddInfoTopHeaderBoolean ? 1 : 0)];
            viewHolder.title.setText(data_row.title);
            viewHolder.shortDesc.setText(data_row.shortDesc);
            }
        }

        if(holder instanceof View_FoodVitamins_Adapter.ViewHolderGenericH){
            if(data!=null)
            {
            GenericListStruct data_row = data[holder.getBindingAdapterPosition()-(AddInfoTopHeaderBoolean ? 1 : 0)];
            ViewHolderGenericH viewHolder = (ViewHolderGenericH)holder;
            viewHolder.title.setText(data_row.title);
            //Cambio il background quando sto selezionando una sezione
            if(currentSelected!=null)
            {
                // Highlight is decided by equal links; when currentSelected is null, the
                // background is not set here.
                if(currentSelected.link.equals(data_row.link))
                {
                    viewHolder.container.setBackgroundResource(R.drawable.topbutton_season_selected);
                }else{
                    viewHolder.container.setBackgroundResource(R.drawable.topbutton_season);
                }
            }
            }
        }

        if(holder instanceof View_FoodVitamins_Adapter.ViewHolderGenericTextImageDesc){
            if(data!=null)
            {
            ViewHolderGenericTextImageDesc viewHolder = (ViewHolderGenericTextImageDesc)holder;
            GenericListStruct data_row = data[holder.getBindingAdapterPosition()-(AddInfoTopHeaderBoolean ? 1 : 0)];
            viewHolder.title.setText(data_row.title);
            try{
                // The description is hidden first and shown only for non-empty text, so a recycled
                // card does not keep an earlier row's text visible; a null description throws
                // inside the try and stays hidden.
                viewHolder.shortDesc.setVisibility(View.GONE);
                if(!data_row.shortDesc.isEmpty())
                {
                    viewHolder.shortDesc.setVisibility(View.VISIBLE);
                    viewHolder.shortDesc.setText(data_row.shortDesc);
                }
            }catch (Exception e)
            {}

            try {
                // Cancels any load still aimed at this recycled ImageView so an earlier row's
                // image cannot land on it; an image value with neither prefix leaves it empty.
                Glide.with(viewHolder.image).clear(viewHolder.image);
                if (data_row.image.contains("s3://")) {
                    //Prendo l'indirizzo relativo del servizio di immagini
                    String imageURL = "http://cloudimage.service.example/v1/tmp/s3/" + data_row.image.replace("s3://", "") + "/get/150x150.webp";
                    //Imposto l'immagine con una preview 150x150
                    Glide.with(viewHolder.image)
                            .load(imageURL)
                            .centerCrop()
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(18)))
                            .into(viewHolder.image);
                }
                if (data_row.image.contains("direct://")) {
                    Glide.with(viewHolder.image)
                            .load(data_row.image.replace("direct://",""))
                            .centerCrop()
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(18)))
                            .into(viewHolder.image);
                }
            } catch (Exception e) {
            }
            }
        }

        if(holder instanceof View_FoodVitamins_Adapter.ViewHolderGenericTextSymbolDesc){
            if(data!=null)
            {
            ViewHolderGenericTextSymbolDesc viewHolder = (ViewHolderGenericTextSymbolDesc)holder;
            GenericListStruct data_row = data[holder.getBindingAdapterPosition()-(AddInfoTopHeaderBoolean ? 1 : 0)];
            viewHolder.title.setText(data_row.title);
            try{
                viewHolder.shortDesc.setVisibility(View.GONE);
                if(!data_row.shortDesc.isEmpty())
                {
                    viewHolder.shortDesc.setVisibility(View.VISIBLE);
                    viewHolder.shortDesc.setText(data_row.shortDesc);
                }
            }catch (Exception e)
            {}
            viewHolder.symbol.setText(data_row.symbol);
            try{
                Glide.with(viewHolder.image)
                        .load("http"+data_row.image)
                        .centerCrop()
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(18)))
                        .into(viewHolder.image);
            }catch (Exception e)
            {}
            }
        }

        // Without a callback, rows get no click listener; otherwise the listener reads the
        // holder's position only when tapped, so the index reflects where the row is at that
        // moment.
        if(callback!=null)
        {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleItemClick(holder,view);
                }
            });
        }

        }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 only comes from getItemViewType while the note is enabled.
        if(viewType==0) //Header in quanto posizione 0
        {
            return new View_FoodVitamins_Adapter.ViewHolderGenericHeader(LayoutInflater.from(parent.getContext()).inflate(R.layout.header_info_top, parent, false));
        }else { //Elementi normali
            // Remaining rows pick a layout from type: 2 gives the button, 3 the image card, 4 the
            // symbol card, and anything else the plain row.
            if (this.type == View_FoodVitamins_Adapter.GENERIC_TEXT_H) //Bottone 1
            {
                return new View_FoodVitamins_Adapter.ViewHolderGenericH(LayoutInflater.from(parent.getContext()).inflate(R.layout.generic_list_adapter_row_h, parent, false));
            } else {
                if (this.type == View_FoodVitamins_Adapter.GENERIC_TEXT_IMAGE_DESC_CARD) //Dati immagine
                {
                    return new View_FoodVitamins_Adapter.ViewHolderGenericTextImageDesc(LayoutInflater.from(parent.getContext()).inflate(R.layout.generic_list_adapter_row_text_image_desc_card, parent, false));
                }else{
                    if (this.type == View_FoodVitamins_Adapter.GENERIC_TEXT_SYMBOL_DESC_CARD) //Dati testo con simbolo
                        return new View_FoodVitamins_Adapter.ViewHolderGenericTextSymbolDesc(LayoutInflater.from(parent.getContext()).inflate(R.layout.generic_list_adapter_row_text_symbol_desc_card, parent, false));
                    else {
                        return new View_FoodVitamins_Adapter.ViewHolderGeneric(LayoutInflater.from(parent.getContext()).inflate(R.layout.generic_list_adapter_row, parent, false));
                    }
                }
            }
        }
    }


    //endregion

}
