/*
 * Feeds a RecyclerView with transaction rows, optionally grouped under date headers.
 * setTransactions rebuilds the flat items list from the models, inserting one header before each
 * date group when showHeaders is set and relabelling today's and yesterday's dates.
 * getItemViewType, onCreateViewHolder and onBindViewHolder then agree on type 1 for headers and 2
 * for transactions, and the casts while binding depend on that pairing. Clicks go to the listener
 * field, which may be assigned or cleared at any time.
 */
package app.transactions.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.dialog.PhoneNumberFormatter
import app.network.request.formatMediumDate
import app.network.request.formatTransactionLabel
import app.network.request.setAmountColor
import app.transactions.list.HeaderItem
import app.transactions.list.ListItem
import app.transactions.list.TransactionItem
import com.galnonix.payment.AppResources
import com.galnonix.payment.transactions.ui.common.TransactionModel
import com.google.android.material.textview.MaterialTextView
import java.util.Date

class TransactionListAdapter(val context: Context?, val showHeaders: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Flat display-order list mixing headers and transactions; setTransactions clears and refills
     * it.
     */
    val items: MutableList<ListItem<*>> = mutableListOf()

    @JvmField
    var listener: TransactionClickListener? = null

    fun setTransactions(model: List<TransactionModel>) {
        items.clear()
        // groupBy collects every transaction with the same formattedDate into one group even when
        // they are not adjacent, and orders groups by first appearance, so each date gets exactly
        // one header.
        val groupedTransactions = model.groupBy { it.formattedDate }
        groupedTransactions.forEach { (date, transactions) ->
            if (showHeaders) {
                val header = HeaderItem(
                    if (context != null) {
                        // Yesterday is now minus 24 hours, compared as formatted text, so today
                        // and yesterday are recognised only when formattedDate uses the same
                        // medium style that formatMediumDate produces.
                        val yesterday = Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000)
                        val yesterdayExternal = formatMediumDate(yesterday.time)

                        when (date) {
                            formatMediumDate(Date().time) -> {
                                context.getString(AppResources.StringIds.transaction_history_today)
                            }
                            yesterdayExternal -> {
                                context.getString(AppResources.StringIds.transaction_history_yesterday)
                            }
                            else -> {
                                date
                            }
                        }
                    } else {
                        // Without a context the raw date string is used as the header.
                        date
                    }
                )
                items.add(header)
            }
            transactions.forEach { items.add(TransactionItem(it)) }
        }

        // Makes the view rebind all rows after the rebuild.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int = if (items[position].isHeader()) 1 else 2

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)  {
        val currentItem = items[position]
        if (currentItem.isHeader()) {
            val headerHolder = holder as HeaderViewHolder
            // Headers carry their label text as data, transactions a TransactionModel.
            headerHolder.headerText.text = currentItem.getData() as String
        } else {
            val transactionHolder = holder as TransactionViewHolder
            val transactionItem = currentItem.getData() as TransactionModel
            transactionHolder.amount.text = transactionItem.amount

            setAmountColor(context, transactionItem.isWithdrawal, transactionHolder.amount)

            // Withdrawals show the receiver and deposits the sender in the same two views.
            if (transactionItem.isWithdrawal) {
                transactionHolder.receiverName.text = transactionItem.receiverName
                transactionHolder.receiverMdn.text =
                        PhoneNumberFormatter(transactionItem.receiverWalletNumber).format()
            } else {
                transactionHolder.receiverName.text = transactionItem.senderName
                transactionHolder.receiverMdn.text =
                        PhoneNumberFormatter(transactionItem.senderWalletNumber).format()
            }
            // A null context sets a null drawable, clearing any image left from a recycled row.
            transactionHolder.icon.setImageDrawable(context?.let { ContextCompat.getDrawable(it,
                    transactionItem.icon
            ) })
            transactionHolder.typeAndDate.text = formatTransactionLabel(context, transactionItem.isWithdrawal, transactionItem.formattedDate)

            // listener is read at click time, so one set after binding still receives the click.
            transactionHolder.itemView.setOnClickListener {
                listener?.onTransactionClicked(transactionItem)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than 1 gets a transaction row.
        return if (viewType == 1) {
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(
                AppResources.Layout.transaction_list_header,
                parent,
                false
            )
            HeaderViewHolder(view)
        } else {
            val item = LayoutInflater.from(context).inflate(
                AppResources.Layout.transactions_item,
                parent,
                false
            )
            TransactionViewHolder(item)
        }
    }

    /**
     * Views are looked up once per holder and reused when the row is recycled.
     */
    class TransactionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val receiverName: MaterialTextView = view.findViewById(AppResources.Id.transactionReceiverName)
        val receiverMdn: MaterialTextView = view.findViewById(AppResources.Id.transactionReceiverMdn)
        val amount: MaterialTextView = view.findViewById(AppResources.Id.transactionAmount)
        val icon: ImageView = view.findViewById(AppResources.Id.transaction_item_icon)
        val typeAndDate: MaterialTextView =
            view.findViewById(AppResources.Id.transactionTypeAndDate)
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val headerText: MaterialTextView = view.findViewById(AppResources.Id.transaction_header_text)
    }
}
