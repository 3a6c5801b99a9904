/*
 * Lists reward levels and marks the one equal to currentLevel with a blue background and a visible
 * current-level tag. Each row shows the level title, its required trade amount and two rates
 * formatted as percentages.
 */
package com.welvivia.mytoken.trade.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welvivia.mytoken.R
import com.welvivia.mytoken.base.tools.MoneyUtils
import com.welvivia.mytoken.base.ui.adapter.LoadMoreAdapter
import com.welvivia.mytoken.databinding.ItemRewardLevelTipsBinding
import com.welvivia.mytoken.extension.percentageTxt
import com.welvivia.mytoken.rest.v1.dto.Level

class RewardTipsAdapter(
    context: Context,
    private val currentLevel: Int,
    private val dataList: List<Level>
) : LoadMoreAdapter(
    context
) {

    @SuppressLint("SetTextI18n")
    override fun onBindDataViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val binding = (viewHolder as ItemViewHolder).binding
        val level = dataList[position]
        binding.tvLevelTitle.text =
            context.getString(R.string.reward_levels_fmt, level.level.toString())
        // A required trade amount of 0 is shown as text saying no trade amount is needed, not as
        // the number 0.
        if (level.tradeAmount == 0L) {
            binding.tvAmount.text = context.getString(R.string.dont_need_trade_amount)
        } else {
            binding.tvAmount.text =
                MoneyUtils.getLargeNumber(level.tradeAmount.toString())
        }
        // The background is set in both branches because holders are reused, so a highlight from
        // an earlier level would otherwise stay.
        if (currentLevel == level.level) {
            binding.root.background = ColorDrawable(context.getColor(R.color.a04_text_blue))
        } else {
            binding.root.background = ColorDrawable(context.getColor(R.color.bg_common_new))
        }
        // The affiliate and non-affiliate rates are converted to Float before percentageTxt
        // formats them.
        binding.tvNodeRate.percentageTxt(level.affiliate.toFloat())
        binding.tvNoNodeRate.percentageTxt(level.noAffiliate.toFloat())
        // The current-level tag follows the same match as the background, for example currentLevel
        // 3 shows it only on the level-3 row.
        if (currentLevel == level.level) {
            binding.tvCurrentLevel.visibility = View.VISIBLE
        } else {
            binding.tvCurrentLevel.visibility = View.GONE
        }
    }

    override fun onCreateDataViewHolder(
        parent: ViewGroup,
        position: Int
    ): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_reward_level_tips, parent, false)
        return ItemViewHolder(view)
    }

    override fun getDataCount(): Int {
        return dataList.size
    }

    override fun getDataViewType(position: Int): Int {
        return 0
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemRewardLevelTipsBinding.bind(itemView)
    }
}
