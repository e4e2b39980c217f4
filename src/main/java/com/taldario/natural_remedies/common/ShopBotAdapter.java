/*
 * Feeds a list of bot messages into a RecyclerView, one row per message. Each row shows the
 * message text and a button labelled with its first action's value. The adapter keeps the caller's
 * list by reference, so the row count and content follow whatever that list holds when
 * RecyclerView next asks.
 */
package com.taldario.natural_remedies.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldario.natural_remedies.R;

import java.util.ArrayList;

public class ShopBotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ShopBotStruct> botConversationData;
    public Context mContext;

    /************************************************************************************
     *                        Public Implementation                                      *
     ************************************************************************************/

    public ShopBotAdapter(Context context, ArrayList<ShopBotStruct> data) {
        this.mContext = context;
        this.botConversationData = data;
    }
    @Override
    public int getItemCount() {
        try {
            // A null list throws here and is reported as zero rows.
            return botConversationData.size();
        } catch (Exception ignored) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any exception, such as a null list entry, is swallowed, and the recycled holder keeps
        // the text it was last bound with.
        try{
            if (holder instanceof ViewHolderNormal) {
                ViewHolderNormal viewHolderNormal = (ViewHolderNormal) holder;
                viewHolderNormal.text.setText(botConversationData.get(position).text);
                // Only the first action's value is shown. If the action list is null or empty, the
                // button text is cleared.
                if (botConversationData.get(position).action == null || botConversationData.get(position).action.isEmpty()) {
                    viewHolderNormal.test.setText("");
                } else {
                    viewHolderNormal.test.setText(botConversationData.get(position).action.get(0).value);
                }
            }
        } catch (Exception ignored){
        }
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder and layout.
        return new ViewHolderNormal(LayoutInflater.from(parent.getContext()), parent);
    }

    /************************************************************************************
     *                        ViewHolder                                                 *
     ************************************************************************************/

    public static class ViewHolderNormal extends RecyclerView.ViewHolder {

        // @formatter:off
        public TextView text = itemView.findViewById(R.id.text);
        /**
         * Field initializers run after the super call in the constructor, so itemView already
         * holds the inflated row when these lookups run.
         */
        public Button test = itemView.findViewById(R.id.test);
        // @formatter:on

        public ViewHolderNormal(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the row to its parent itself.
            super(inflater.inflate(R.layout.shopbot_list_reply, parent, false));
        }
    }
}
