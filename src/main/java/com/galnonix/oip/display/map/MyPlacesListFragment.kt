/*
 * Lists channels with a divider line between rows. The fragment arguments give a list of channel
 * uids and a coordinate. These are read lazily and passed to a ChannelGeolocationViewModel, which
 * onCreate builds and registers with the base fragment. The base fragment turns each Channel into
 * a MyPlacesItemViewHolder through createItemFromData, using the view model's address data. So
 * viewModel must be set before any item is created.
 */
package com.galnonix.oip.display.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.galnonix.oip.AppResources
import com.galnonix.oip.database.entity.Channel
import com.galnonix.oip.database.entity.contract.Identifiable
import com.galnonix.oip.display.item.DisplayItem
import com.galnonix.oip.display.channel.grid.MyPlacesItemViewHolder
import com.galnonix.oip.display.fragment.base.BaseVerticalFragment
import com.galnonix.oip.viewmodel.CreatorViewModelFactory
import com.galnonix.oip.viewmodel.map.ChannelGeolocationViewModel

class MyPlacesListFragment : BaseVerticalFragment<Channel, ChannelGeolocationViewModel>() {
    companion object {

        const val TAG = "MyPlacesListFragment"
    }

    /**
     * This is assigned in onCreate. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ChannelGeolocationViewModel

    override fun createItemFromData(item: Channel): DisplayItem<*> = createChannelItem(item)

    /**
     * The bundle is read on first access. A missing key or a value of another type becomes null,
     * and requireNotNull then throws IllegalArgumentException with the key as its message.
     */
    val channelUids: ArrayList<String> by lazy {
        val value = arguments?.get("channel_uid_list")
        requireNotNull(value as? ArrayList<String>) { "channel_uid_list" }
    }

    /**
     * The same rule applies. Only a boxed Double passes, so a Float or a String argument fails.
     */
    val latitude: Double by lazy {
        val value = arguments?.get("latitude")
        requireNotNull(value as? Double) { "latitude" }
    }

    val longitude: Double by lazy {
        val value = arguments?.get("longitude")
        requireNotNull(value as? Double) { "longitude" }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The lambda supplies the constructor arguments. When the factory calls it, reading
        // channelUids, latitude and longitude triggers their lazy reads.
        viewModel = ViewModelProviders
            .of(this, CreatorViewModelFactory { ChannelGeolocationViewModel(channelUids, latitude, longitude) })
            .get(ChannelGeolocationViewModel::class.java)
        setViewModel(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // This needs the base fragment's layoutManager to be a LinearLayoutManager. The divider
        // follows its orientation.
        listVertical.addItemDecoration(DividerItemDecoration(context, (layoutManager as LinearLayoutManager).orientation))
        return view
    }

    protected open fun createChannelItem(channel: Channel): DisplayItem<*> {
        // The address data comes from the view model when each item is created.
        return MyPlacesItemViewHolder(channel, viewModel.getAddressData())
    }

    override fun setupListVerticalPadding() {
        // super runs first, so the left, right and bottom padding it sets stay. Only the top
        // padding is replaced, with the no_margin size.
        super.setupListVerticalPadding()
        val paddingTop = resources.getDimensionPixelSize(AppResources.DimenResources.no_margin)
        listVertical.setPadding(listVertical.paddingLeft, paddingTop, listVertical.paddingRight, listVertical.paddingBottom)
    }
}
