/*
 * Holds one cell of a media grid, which shows either a remote image with an optional play icon or
 * a "+N" count text. The constructor looks up the three child views once. When given a non-zero
 * dimension resource, it also sizes them as fixed squares; otherwise the layout's own sizes stay.
 * A holder is then filled by bind for an image cell or by bindCount for the overflow cell, and
 * each of these hides the views the other one shows.
 */
package com.galnonix.oip.display.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.messaging.views.R;
import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.EngagementDetail;
import com.galnonix.utilitylibrary.views.IconFont;
import com.galnonix.utilitylibrary.views.RatioImageView;
import com.fenrania.androidgallery.utility.ImageLoader;

import java.util.Locale;

public class ContentItemViewHolder extends RecyclerView.ViewHolder{

    private RatioImageView image;
    private TextView countText;
    private IconFont playButton;


    public ContentItemViewHolder(View itemView, @DimenRes int dimenId) {
        super(itemView);

        image = (RatioImageView) itemView.findViewById(AppResources.Id.contentItemImageView);
        countText = (TextView) itemView.findViewById(AppResources.Id.contentCountTextView);
        playButton = (IconFont) itemView.findViewById(AppResources.Id.contentPlayButton);

        // Zero means no fixed size, and the adapter passes zero for a lone item so it can fill its
        // parent. The image and count text share the same square params, so the count cell covers
        // exactly the area an image would.
        if(dimenId != 0){
            int dimension = (int)itemView.getContext().getResources().getDimension(dimenId);
            RelativeLayout.LayoutParams dimenParams = new RelativeLayout.LayoutParams(dimension,dimension);

            image.setLayoutParams(dimenParams);
            image.setWidthToHeightRatio(1.0f);

            countText.setLayoutParams(dimenParams);
            int buttonHeight = (int)itemView.getContext().getResources().getDimension(AppResources.DimenResources.multi_video_messages_play_button_size);
            playButton.getLayoutParams().height = buttonHeight;
            playButton.getLayoutParams().width = buttonHeight;
            playButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)itemView.getContext().getResources().getDimension(AppResources.DimenResources.multi_video_messages_play_button_text_size));
        }

    }

    //--------------------------------------------
    //
    //  Bind the remote image and play button
    //
    //--------------------------------------------
    public void bind(EngagementDetail message){
        // Uses the label as the image source, falling back to the notes when the label is null or
        // empty.
        String label = TextUtils.isEmpty(message.getLabel()) ? message.getNotes() : message.getLabel();

        ImageLoader.loadImageWithPlaceholder(image,label, AppResources.Drawable2.octopus_icon_gray);
        image.setVisibility(View.VISIBLE);
        // Type 2 marks content that gets the play icon; every other type hides it.
        if(message.getType() == 2){
            playButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.GONE);
        }
        countText.setVisibility(View.GONE);
    }

    //--------------------------------------------
    //
    //  Bind the +number textView
    //
    //--------------------------------------------
    public void bindCount(int count, boolean isSenderView){
        image.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);

        int textColor;
        if(isSenderView){
            textColor = ContextCompat.getColor(image.getContext(), R.color.sender_text_color);
        }else{
            textColor = ContextCompat.getColor(image.getContext(), R.color.receiver_text_color);
        }
        countText.setTextColor(textColor);

        // With count 7 this yields "+7"; the colour set above depends on whether the cell sits in
        // a sender or a receiver view.
        countText.setText(String.format(Locale.getDefault(),"%s%d","+",count));
        countText.setVisibility(View.VISIBLE);
    }
}
