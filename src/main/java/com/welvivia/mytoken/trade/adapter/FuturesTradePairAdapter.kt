/*
 * Shows futures trade pairs as rows with symbol, name, logo, 24-hour change, price and a favorite
 * checkbox, on top of LoadMoreAdapter, which asks it for the data count, view type and data
 * holders. The list comes from the constructor or from updateData, which swaps the whole list and
 * redraws every row. Taps are passed to the two callbacks set through the addOn methods, and each
 * setter replaces any earlier callback.
 */
package com.welvivia.mytoken.trade.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.welvivia.mytoken.R
import com.welvivia.mytoken.base.ui.adapter.LoadMoreAdapter
import com.welvivia.mytoken.databinding.ItemFuturesChooseCoinBinding
import com.welvivia.mytoken.extension.fallColor
import com.welvivia.mytoken.extension.percentageTxt
import com.welvivia.mytoken.extension.riseColor
import com.welvivia.mytoken.trade.model.TradePairs
import java.math.BigDecimal
import java.math.RoundingMode

class FuturesTradePairAdapter(
    context: Context,
    private var dataList: List<TradePairs>,
    private val favorite: Boolean
) :
    LoadMoreAdapter(context) {

    private var mOnFavoriteClickListener: ((TradePairs, Boolean) -> Unit)? = null
    private var mOnItemClickListener: ((TradePairs) -> Unit)? = null

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemFuturesChooseCoinBinding.bind(itemView)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindDataViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ItemViewHolder
        val binding = holder.binding
        val pair = dataList[position]

        // A code such as "BTC-USDT-SWAP" first becomes "BTC/USDT/SWAP" and then "BTC/USDT"; the
        // dash replace must run first for "/SWAP" to match.
        binding.tvCoinSymbol.text = pair.contractCode.replace("-", "/").replace("/SWAP", "")
        binding.tvCoinName.text = pair.currencyName.ifBlank {
            context.getString(R.string.default_text)
        }
        // Typed Any so that Glide gets either a drawable resource id or a URL string.
        val logoUrl: Any = if (pair.logo.isBlank()) R.drawable.default_mid_icon else pair.logo
        Glide.with(context)
            .load(logoUrl)
            .into(binding.tvCoinLogo)

        val tvPriceChange = binding.tvPriceChange
        tvPriceChange.percentageTxt(pair.priceChange24h.toFloat())
        if (pair.priceChange24h > 0) {
            tvPriceChange.riseColor()
        } else {
            tvPriceChange.fallColor()
        }
        // HALF_DOWN rounds an exact half toward zero, so 1.2345 with pricePrecision 3 shows 1.234.
        val price = BigDecimal(pair.price).setScale(pair.pricePrecision, RoundingMode.HALF_DOWN)
        binding.tvPrice.text = "$$price"
        // Every row in a favorite list is shown as checked, whatever the pair's own isFavorite
        // value is.
        if (favorite) {
            binding.cbFavorite.isChecked = true
        } else {
            binding.cbFavorite.isChecked = pair.isFavorite == 1
        }
        // The disabled checkbox leaves taps to layoutCheck; the callback gets the current checked
        // state, and the adapter never toggles the box itself.
        binding.cbFavorite.isEnabled = false
        binding.layoutCheck.setOnClickListener {
            mOnFavoriteClickListener?.invoke(pair, binding.cbFavorite.isChecked)
        }

        binding.clSelectContractCode.setOnClickListener {
            mOnItemClickListener?.invoke(pair)
        }
    }

    override fun onCreateDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = inflater.inflate(R.layout.item_futures_choose_coin, parent, false)

        return ItemViewHolder(v)
    }

    override fun getDataCount(): Int {
        return dataList.size
    }

    override fun getDataViewType(position: Int): Int {
        return 0
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(newData: List<TradePairs>) {
        dataList = newData
        notifyDataSetChanged()
    }

    fun addOnFavoriteClickListener(favoriteListener: (TradePairs, Boolean) -> Unit) {
        this.mOnFavoriteClickListener = favoriteListener
    }

    fun addOnItemClickListener(clickListener: (TradePairs) -> Unit) {
        this.mOnItemClickListener = clickListener
    }
}
