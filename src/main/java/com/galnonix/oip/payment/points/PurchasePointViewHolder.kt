/*
 * Shows one purchasable points offer in a list row: the factory attaches a PointViewModel and
 * click listener, bind looks up the row's views, and bindData fills them from a PointInfo. The
 * views are lateinit, so bind must run before bindData writes to them. Tapping the card reports
 * the offer to the listener only when the data is a PointItem.
 */
package com.galnonix.oip.payment.points

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.LifecycleOwner
import com.galnonix.oip.R
import com.galnonix.oip.display.base.ViewModelItemHolder
import com.galnonix.oip.payment.PointItemClickListener
import com.galnonix.oip.payment.model.PointInfo
import com.galnonix.oip.payment.model.PointItem
import com.galnonix.oip.payment.model.PointViewModel
import com.galnonix.oip.utility.setOnSafeClickListener

class PurchasePointViewHolder : ViewModelItemHolder<PointInfo, PointViewModel>() {

    companion object {
        fun create(data: PointInfo, pointItemClickListener: PointItemClickListener): PurchasePointViewHolder {
            return PurchasePointViewHolder().also {
                it.setViewModel(PointViewModel(data))
                // Set here because the field is lateinit; a card tap on a holder built without
                // create would throw.
                it.pointClickCallBack = pointItemClickListener
            }
        }
    }

    override fun getLayoutRes(): Int = 33

    lateinit var pointClickCallBack: PointItemClickListener

    private lateinit var purchasePointImageView: ImageView
    private lateinit var purchasePointValue: TextView
    private lateinit var pointsLabelTextView: TextView
    private lateinit var buttonPurchasePoints: Button
    private lateinit var purchasePointCard: CardView

    override fun bind(rootView: View, owner: LifecycleOwner?) {
        purchasePointImageView = rootView.findViewById(R.id.purchasePointImageView)
        purchasePointValue = rootView.findViewById<TextView>(R.id.purchasePointValue)
        pointsLabelTextView = rootView.findViewById<TextView>(R.id.pointsLabelTextView)
        buttonPurchasePoints = rootView.findViewById<Button>(R.id.buttonPurchasePoints)
        purchasePointCard = rootView.findViewById<CardView>(R.id.purchasePointCard)
        observeViewModel(owner)
    }

    override fun bindData(data: PointInfo) {
        // Trimming removes leading spaces, so any space that remains lies after the first
        // character and setPointText never sees index 0.
        setPointText(data.value.trim())
        buttonPurchasePoints.text = data.price
        // Plain PointInfo values that are not PointItem bind normally, but tapping the card does
        // nothing.
        purchasePointCard.setOnSafeClickListener {
            (data as? PointItem)?.let { pointItem ->
                pointClickCallBack.onPointItemClick(pointItem)
            }
        }
    }

    /**
     * Splits the point text at its first space into the value and the label;
     * without such a space the whole text is the value and the default label is used.
     */
    private fun setPointText(pointText: String) {
        val spaceIndex = pointText.indexOf(" ")

        // indexOf returns -1 when there is no space, which falls to the else branch.
        if (spaceIndex > 0) {
            // For "500 Points" the space is at index 3, giving value "500" and label "Points".
            purchasePointValue.text = pointText.substring(startIndex = 0, endIndex = spaceIndex)
            pointsLabelTextView.text = pointText.substring(
                startIndex = spaceIndex + 1,
                endIndex = pointText.length
            )
        } else {
            // For "500" the whole text becomes the value and the label comes from the
            // points_no_format resource.
            purchasePointValue.text = pointText
            pointsLabelTextView.setText(
                R.string.points_no_format
            )
        }

    }
}
