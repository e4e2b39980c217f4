/*
 * Turns each entry of a category list struct into a card showing its title and image. There is one
 * view type, so every holder is a ViewHolderNormal_Card. Tapping a card copies every entry into a
 * list of references and records the tapped entry's index in a message. It hands both to the
 * Interstitial singleton, whose callback starts MainActivity with them as extras.
 */
package com.taldario.natural_remedies;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taldario.natural_remedies.common.Interstitial;
import com.taldario.structs.DataMessageStruct;
import com.taldario.structs.DataMessageStructList;
import com.taldario.structs.ViewOpenHandler;

import java.util.ArrayList;

public class View_SectionViewer_Category_List_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    View_SectionViewer_Category_List_Struct data;
    /**
     * Passed to Interstitial when a card is tapped; mContext is used only for the layout manager
     * built in onCreateViewHolder.
     */
    Activity mActivity;

    public View_SectionViewer_Category_List_Adapter(Context c, Activity a, View_SectionViewer_Category_List_Struct d) {
        mContext = c;
        mActivity = a;
        data = d;
    }

    // ViewHolder 1
    public static class ViewHolderNormal_Card extends RecyclerView.ViewHolder {

        //Col items
        TextView title;
        ImageView image;
        TextView readMore;
        CardView card;

        public ViewHolderNormal_Card(LayoutInflater inflater, ViewGroup parent, LinearLayoutManager linearLayoutManager) {
            // Inflated with attachToRoot false, as RecyclerView requires, so the parent only
            // supplies layout parameters.
            super(inflater.inflate(R.layout.last_news_view_adapter_row_card, parent, false));
            title = (TextView) itemView.findViewById(R.id.title);
            image = (ImageView) itemView.findViewById(R.id.image);
            // The read-more label is set once when the holder is created, from the Language
            // lookup, and is not changed on bind.
            readMore = (TextView) itemView.findViewById(R.id.readMore);
            card = (CardView) itemView.findViewById(R.id.card);


            //Language
            readMore.setText(Language.getInstance(readMore.getContext()).get_("read_more_"));

        }

    }

    @Override
    public int getItemCount() {
        try{

            // A null struct gives 0; a null entry list throws inside the expression and the catch
            // also returns 0.
            return (data != null) ? data.data.size() : 0;

        }catch (Exception ignored){
            return 0;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try{


            // Always true, since onCreateViewHolder only creates this holder type. Title and image
            // read the entry at getBindingAdapterPosition rather than position; if that is
            // NO_POSITION (-1), the title lookup throws and the outer catch skips the rest of the
            // bind.
            if (holder instanceof ViewHolderNormal_Card) {

                //Setup Items
                ViewHolderNormal_Card mHolder = ((ViewHolderNormal_Card) holder);


                //Title
                mHolder.title.setText(data.data.get(holder.getBindingAdapterPosition()).title);


                //Image
                try{
                    // Image failures are caught locally so the click listener below is still
                    // attached; a failed load shows the offline placeholder.
                    Glide.with(mHolder.image.getContext())
                            .load(data.data.get(mHolder.getBindingAdapterPosition()).image)
                            .fitCenter()
                            .centerCrop()
                            .error(R.drawable.placeholder_offline)
                            .into(mHolder.image);
                }catch (Exception ignored){}


                //On Card Click ---> Stamp detail view
                mHolder.card.setOnClickListener(x -> onCardClick(mHolder, x));
            }



        }catch (Exception ignored){}
    }


    private void onCardClick(ViewHolderNormal_Card mHolder, View x) {
        try{

            // listData mirrors data.data in the same order, so an index into one is the same index
            // into the other.
            ArrayList<DataMessageStructList> listData = new ArrayList<DataMessageStructList>();
            int current = 0;
            // Before each add, listData.size() equals i, so current is an index into listData. It
            // ends as the index of the tapped item itself, even when other items share its trimmed
            // value. If nothing matches, current stays 0.
            for(int i =0; i < data.data.size(); ++i){

                //Salva riferimento dell'articolo della vista corrente
                if(data.data.get(i).value.trim().equals(data.data.get(mHolder.getBindingAdapterPosition()).value.trim()) && i == mHolder.getBindingAdapterPosition())
                    current = listData.size();

                //Valido
                listData.add(new DataMessageStructList(data.data.get(i).rif, data.data.get(i).type, data.data.get(i).language, data.data.get(i).title));

            }


            // Message sent to MainActivity: open carries the tapped index as text, e.g. the third
            // card gives "2".
            DataMessageStruct mess = new DataMessageStruct();
            mess.data_map.put("back", "true");
            mess.data_map.put("open", current + ""); //Pass current one
            mess.data_map.put("type", "detailview");
            mess.data_map.put("hide_bg", "true");

            //Generate complete message list
            ViewOpenHandler message = new ViewOpenHandler();
            message.type = "goToDetail";
            message.data_as_list = listData;
            // openDetailView is not called here but passed as a callback to
            // Interstitial.TriggerNewView, so it runs only if and when that callback is invoked.
            message.data_obj = mess;


            //Intertent
            Interstitial.getInstance().TriggerNewView(mActivity, false, false, () -> openDetailView(x, message));

        }catch (Exception ignored){}
    }







    /**
     * Starts MainActivity from the tapped view's context, carrying the message and the full
     * reference list as extras.
     */
    private static void openDetailView(View c, ViewOpenHandler mViewOpenHandler) {
        try{

            Intent mIntent = new Intent(c.getContext(), MainActivity.class);
            mIntent.putExtra("data_obj", mViewOpenHandler.data_obj);
            mIntent.putExtra("data_as_list", mViewOpenHandler.data_as_list);
            c.getContext().startActivity(mIntent);

        }catch (Exception ignored){}
    }


    @Override
    public int getItemViewType(int position) {
        // Single view type, so onCreateViewHolder ignores viewType.
        return 0;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);

        viewHolder = new ViewHolderNormal_Card(LayoutInflater.from(parent.getContext()), parent, mLayoutManager);

        return viewHolder;
    }
}
