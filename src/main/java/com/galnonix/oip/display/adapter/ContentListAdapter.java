/*
 * Feeds a RecyclerView with at most four cells built from a list of engagement details. The first
 * three positions show images through ContentItemViewHolder.bind, and a fourth shows how many
 * messages remain through bindCount. The item count comes from itemIds, filled once in the
 * constructor, while the messages list itself is read for binding and for the remaining count.
 * When a listener is given, each cell reports its position on click.
 */
package com.galnonix.oip.display.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.EngagementDetail;
import com.galnonix.oip.utility.SafeClickListener;

import java.util.ArrayList;
import java.util.List;

public class ContentListAdapter extends RecyclerView.Adapter<ContentItemViewHolder> {

    private List<EngagementDetail> messages;
    private List<Integer> itemIds;
    private Drawable background;
    private boolean isSenderView;
    ItemClickListener clickListener;


    public ContentListAdapter(List<EngagementDetail> messages,Drawable background,boolean isSenderView, ItemClickListener clickListener) {
        this.itemIds = new ArrayList<>();
        this.messages = messages;
        // Caps the ids at four (indices 0 to 3), and later changes to the messages list do not
        // change the item count.
        for(int i=0; i < messages.size() && i <=3; i++ ){
            itemIds.add(messages.get(i).getId());
        }
        this.background = background;
        this.isSenderView = isSenderView;
        this.clickListener = clickListener;

    }


    @Override
    public void onBindViewHolder(ContentItemViewHolder contentHolder, final int position) {
        bindItem(contentHolder,position);
    }

    @Override
    public ContentItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int pos) {
        return createItemHolder(viewGroup, pos);
    }

    public ContentItemViewHolder createItemHolder(ViewGroup viewGroup,int pos){
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(AppResources.Layout2.promo_message_content_list_item,viewGroup,false);
        ContentItemViewHolder itemHolder;
        // A lone item fills its parent with no background and no fixed size. Otherwise each cell
        // gets the shared background and a square size from the dimension resource.
        if(isSingleItem()){
            itemView.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
            itemHolder = new ContentItemViewHolder(itemView,0);
        }else{
            itemView.setBackgroundDrawable(background);
            itemHolder = new ContentItemViewHolder(itemView, AppResources.DimenResources.promo_message_content_item_size);
        }
        return itemHolder;
    }

    public void bindItem(ContentItemViewHolder itemHolder,final int position){
        if(itemHolder.getItemViewType() == 1){
            itemHolder.bind(getMessage(position));
        }else {
            // Position 3 is the only count cell; with ten messages it shows "+7", the messages
            // from position 3 onward.
            itemHolder.bindCount(messages.size() - position, isSenderView);
        }

        if(clickListener != null){
            // The listener captures the bound position, so it reports the index the cell had when
            // it was last bound.
            itemHolder.itemView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View view) {
                    clickListener.onClick(position);
                }
            });
        }
    }

    //-------------------------------------
    //
    //  getItemCount
    //
    //-------------------------------------
    @Override
    public int getItemCount() {
        return itemIds.size();
    }

    //-------------------------------------
    //
    //  getMessage @ position
    //
    //-------------------------------------
    private EngagementDetail getMessage(int position){
        return messages.get(position);
    }

    //-------------------------------------
    //
    // Is this the only item
    //
    //-------------------------------------
    private boolean isSingleItem(){
        int numItems = itemIds.size();
        return numItems == 1;
    }

    //-------------------------------------
    //
    //  Tells recycler view which type of view to create for a given position
    //
    //-------------------------------------
    @Override
    public int getItemViewType(int position){
        // Positions 0 to 2 are image cells (type 1) and anything later is the count cell (type 2);
        // bindItem relies on these values.
        return position <= 2 ? 1 : 2;
    }

    public interface ItemClickListener{
        void onClick(int index);
    }
}
