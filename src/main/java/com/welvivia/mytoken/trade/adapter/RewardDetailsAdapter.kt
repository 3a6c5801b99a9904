/*
 * Shows reward history rows, one per RewardItem, each with a date plus a trade amount and a reward
 * amount shortened by MoneyUtils.getLargeNumber. dataList is used by reference, so the caller's
 * changes show after a notify call.
 */
package com.welvivia.mytoken.trade.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welvivia.mytoken.R
import com.welvivia.mytoken.base.tools.MoneyUtils
import com.welvivia.mytoken.base.ui.adapter.LoadMoreAdapter
import com.welvivia.mytoken.databinding.ItemRewardItemBinding
import com.welvivia.mytoken.rest.v1.dto.RewardItem
import com.welvivia.mytoken.tools.ContractTradeTools

class RewardDetailsAdapter(
    context: Context,
    private val dataList: MutableList<RewardItem>
) : LoadMoreAdapter(context) {

    @SuppressLint("SetTextI18n")
    override fun onBindDataViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val binding = (viewHolder as ItemViewHolder).binding
        val rewardItem = dataList[position]
        // rewardTime is formatted to day precision only.
        binding.tvDate.text =
            ContractTradeTools.fmtDate(rewardItem.rewardTime, "yyyy/MM/dd")
        // The trade amount and the reward amount both go through the same large-number formatter.
        binding.tvMtTradeUsdt.text =
            MoneyUtils.getLargeNumber(rewardItem.tradeAmount)
        binding.tvMtRewardUsdt.text = MoneyUtils.getLargeNumber(rewardItem.reward)
    }

    override fun onCreateDataViewHolder(
        parent: ViewGroup,
        position: Int
    ): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_reward_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun getDataCount(): Int {
        return dataList.size
    }

    /**
     * Every row uses item_reward_item, so there is one view type.
     */
    override fun getDataViewType(position: Int): Int {
        return 0
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemRewardItemBinding.bind(itemView)
    }
}
