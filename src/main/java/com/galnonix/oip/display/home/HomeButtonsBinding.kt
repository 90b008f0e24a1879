package com.galnonix.oip.display.home

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galnonix.oip.R
import com.galnonix.oip.display.base.ViewModelItemHolder
import com.galnonix.oip.viewmodel.home.HomeButtonsGridItemViewModel

class HomeButtonsBinding(viewModelData: HomeButtonsGridItemViewModel) : ViewModelItemHolder<List<Int>, HomeButtonsGridItemViewModel>() {
    private lateinit var buttonsRecycler: RecyclerView
    private val itemViewModel: HomeButtonsGridItemViewModel = viewModelData

    init {
        setViewModel(itemViewModel)
    }

    override fun getLayoutRes(): Int = 27

    override fun bind(rootView: View, lifecycleOwner: LifecycleOwner) {
        buttonsRecycler = rootView.findViewById(R.id.buttonsRecycler)
        observeViewModel(lifecycleOwner)
    }

    override fun bindData(data: List<Int>) {
        // Already showing buttons or need to update
        if (buttonsRecycler.adapter != null && buttonsRecycler.adapter?.itemCount == data.size) {
            // Only a HomeButtonsGridAdapter is ever set below, so this cast holds.
            val adapter = buttonsRecycler.adapter as HomeButtonsGridAdapter
            if (adapter.types != data) {
                (buttonsRecycler.adapter as HomeButtonsGridAdapter).types = data
                buttonsRecycler.adapter?.notifyDataSetChanged()
            }
            // No need to update
            return
        }

        val ctx = buttonsRecycler.context
        // One column per button keeps all buttons in a single row; an empty list (the full home
        // has no buttons) still needs one column, as GridLayoutManager rejects a span count of 0.
        buttonsRecycler.layoutManager = GridLayoutManager(ctx, data.size.coerceAtLeast(1))
        buttonsRecycler.adapter = HomeButtonsGridAdapter(data, viewModel)
    }
}
