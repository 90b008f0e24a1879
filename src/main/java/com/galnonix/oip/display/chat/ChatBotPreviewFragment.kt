/*
 * Shows a vertical list of ContentItem entries for one engagement, each drawn as a
 * BotItemViewHolder. onCreate reads the "engagementUid" extra from the host activity's intent,
 * builds a ChatBotPreviewViewModel for it through a factory and passes it to BaseVerticalFragment.
 * This class only overrides the empty-state strings, item creation, list dividers and top padding.
 */
package com.galnonix.oip.display.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.galnonix.oip.R
import com.galnonix.oip.database.entity.custom.ContentItem
import com.galnonix.oip.display.item.DisplayItem
import com.galnonix.oip.display.channel.grid.BotItemViewHolder
import com.galnonix.oip.display.fragment.base.BaseVerticalFragment
import com.galnonix.oip.viewmodel.CreatorViewModelFactory
import com.galnonix.oip.viewmodel.chat.ChatBotPreviewViewModel

class ChatBotPreviewFragment : BaseVerticalFragment<ContentItem, ChatBotPreviewViewModel>() {

    companion object {
        const val TAG = "ChatBotPreviewFragment"
    }

    override fun getEmptyTextTitleResId() = R.string.empty_personalized_tips_text
    override fun getEmptyTextResId() = R.string.no_text_for_empty_screen

    override fun createItemFromData(data: ContentItem): DisplayItem<*> {
        return createItem(data)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is null when the extra is absent or the fragment has no activity, and it is passed
        // on unchecked.
        val engagementUid = activity?.intent?.getStringExtra("engagementUid")
        // Scoped to this fragment, the factory lambda runs only when no view model exists yet. The
        // uid read at first creation therefore persists across configuration changes.
        val viewModel = ViewModelProviders.of(
            this, CreatorViewModelFactory {
                ChatBotPreviewViewModel(engagementUid)
            }).get(ChatBotPreviewViewModel::class.java)
        setViewModel(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)

        //add list separator
        val dividerDecoration = DividerItemDecoration(context, (layoutManager as LinearLayoutManager).orientation)
        listVertical.addItemDecoration(dividerDecoration)

        return root
    }

    override fun setupListVerticalPadding() {
        // The base padding is applied first, then only the top is replaced with no_margin. Left,
        // right and bottom stay as the base set them.
        super.setupListVerticalPadding()
        val padding = resources.getDimensionPixelSize(R.dimen.no_margin)
        listVertical.setPadding(
            listVertical.paddingLeft,
            padding,
            listVertical.paddingRight,
            listVertical.paddingBottom
        )
    }

    protected fun createItem(
        e: ContentItem
    ): DisplayItem<*> =
        BotItemViewHolder(
            e
        )

}
