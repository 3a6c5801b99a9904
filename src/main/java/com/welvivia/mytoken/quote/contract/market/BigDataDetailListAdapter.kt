/*
 * Fills the right-hand columns of a contract table row from a ListBean, one row per list entry.
 * Colours show direction: the price follows compareTo, the 24h change text follows its sign, and
 * the change background follows compareToChange.
 */
package com.welvivia.mytoken.quote.contract.market

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils as ColorMix
import androidx.recyclerview.widget.RecyclerView
import com.welvivia.mytoken.R
import com.welvivia.mytoken.base.tools.DataFormatUtils
import com.welvivia.mytoken.base.tools.MoneyUtils
import com.welvivia.mytoken.base.ui.adapter.LoadMoreAdapter
import com.welvivia.mytoken.quote.contract.ColumnsHolder
import com.welvivia.mytoken.quote.contract.SymbolDetailBean
import com.welvivia.mytoken.quote.detail.kline.data.ColorUtils
import java.math.BigDecimal

/**
 * The table's right columns: price, 24h change, open interest, 24h volume. A price that the last
 * tick moved shows in the rise or fall colour, a moved 24h change on a tinted ground.
 */
class BigDataDetailListAdapter(context: Context, private val list: ArrayList<SymbolDetailBean.ListBean>) :
    LoadMoreAdapter(context) {

    override fun getDataCount() = list.size

    override fun getDataViewType(position: Int) = 0

    override fun onCreateDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ColumnsHolder(inflater, parent)

    override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = list[position]
        // Takes the holder's first four columns in order; they match the titles set by
        // BigDataTitlesAdapter.
        val (price, change, openInterest, volume) = (holder as ColumnsHolder).cols
        // BigDecimal's plain string avoids exponent form, so 1.0E-5 shows as 0.000010; a null
        // price shows as --.
        price.text = bean.price?.let { BigDecimal(it.toString()).toPlainString() } ?: "--"
        price.setTextColor(
            when {
                bean.compareTo > 0 -> ColorUtils.getRiseColor(context)
                bean.compareTo < 0 -> ColorUtils.getFallColor(context)
                else -> ColorUtils.getColor(R.color.text_normal)
            }
        )
        change.text = DataFormatUtils.formatToPercentWithSign(bean.price_change_24h?.toString())
        // A null change counts as 0, and 0 takes the rise colour; only negative changes take the
        // fall colour.
        change.setTextColor(
            if ((bean.price_change_24h ?: 0f) < 0) ColorUtils.getFallColor(context) else ColorUtils.getRiseColor(context)
        )
        change.setBackgroundColor(
            when {
                // Int.MIN_VALUE is treated like 0, with no tint. Any other value tints the
                // background in the rise or fall colour at alpha 48 of 255.
                bean.compareToChange == Int.MIN_VALUE || bean.compareToChange == 0 -> Color.TRANSPARENT
                else -> ColorMix.setAlphaComponent(
                    if (bean.compareToChange > 0) ColorUtils.getRiseColor(context) else ColorUtils.getFallColor(context), 48
                )
            }
        )
        // Both amounts show with a leading $ before MoneyUtils' large-number text.
        openInterest.text = "$" + MoneyUtils.getLargeNumber(bean.open_interest)
        volume.text = "$" + MoneyUtils.getLargeNumber(bean.volume_24h)
    }
}
