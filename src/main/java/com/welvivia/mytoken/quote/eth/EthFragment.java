/*
 * Shows ETH staking progress toward its launch, loaded from EthProgressRequest. load shows the
 * refresh spinner and sends the request, and its callbacks hide the spinner, then either fill
 * every view through show or toast the error. Pull-to-refresh calls load again, and the share
 * button draws the scrolled page into a bitmap for ShareUtils. whenDestroy cancels the latest
 * request.
 */
package com.welvivia.mytoken.quote.eth;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.base.ui.fragment.BaseFragment;
import com.welvivia.mytoken.databinding.FragmentEthBinding;
import com.welvivia.mytoken.library.tool.PhoneUtils;
import com.welvivia.mytoken.library.tool.ToastUtils;
import com.welvivia.mytoken.model.EthProgress;
import com.welvivia.mytoken.model.Result;
import com.welvivia.mytoken.share.ShareUtils;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

/**
 * ETH staking toward its launch: deposits and validators against their targets, the time left,
 * the ETH price; pulled down it reloads, and the share button shares the page as a picture.
 */
public class EthFragment extends BaseFragment {
    private FragmentEthBinding binding;
    /**
     * Only the newest request is kept; each load replaces it, and whenDestroy cancels that one.
     */
    private EthProgressRequest request;

    @Override
    public View onCreateView(LayoutInflater inflater) {
        binding = FragmentEthBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onAfterCreate(@Nullable Bundle savedInstanceState) {
        binding.layoutRefresh.setOnRefreshListener(this::load);
        binding.ivShareEth.setOnClickListener(v -> {
            View page = binding.scShareEth.getChildAt(0);
            // The bitmap is the size of the scroll view's child, the whole page rather than the
            // visible part. Math.max keeps both sides at least 1, because Bitmap.createBitmap
            // throws on a zero width or height; before layout, the picture is a blank 1×1.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(page.getWidth(), 1), Math.max(page.getHeight(), 1), Bitmap.Config.ARGB_8888);
            // Drawing the child instead of the ScrollView captures the parts scrolled off screen.
            page.draw(new Canvas(bitmap));
            ShareUtils.shareBitmap(requireActivity(), bitmap);
        });
        load();
    }

    private void load() {
        // The spinner also shows for the first load from onAfterCreate, and both callbacks turn it
        // off.
        binding.layoutRefresh.setRefreshing(true);
        request = new EthProgressRequest(new DataCallback<Result<EthProgress>>() {
            @Override
            public void onSuccess(Result<EthProgress> result) {
                binding.layoutRefresh.setRefreshing(false);
                // Only a successful answer updates the page; otherwise the previous figures stay.
                if (result.isSuccess(true)) {
                    show(result.data);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                binding.layoutRefresh.setRefreshing(false);
                ToastUtils.makeToast(errorMsg);
            }
        });
        request.doRequest(this);
    }

    private void show(EthProgress eth) {
        // Both formats follow the device locale, for number grouping and for date order.
        NumberFormat number = NumberFormat.getNumberInstance();
        DateFormat time = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        binding.tvIntroduceEth.setText(eth.introduce);
        binding.tvContentEth.setText(eth.content);
        binding.tvAmountNow.setText(getString(R.string.eth_amount_now, number.format(eth.amount_now)));
        binding.tvAmountTagret.setText(getString(R.string.eth_amount_target, number.format(eth.amount_target)));
        // Clamped at zero, so once deposits pass the target the difference shows 0, not a negative
        // number.
        binding.tvAmountDifference.setText(getString(R.string.eth_amount_difference, number.format(Math.max(0, eth.amount_target - eth.amount_now))));
        // The percentage is capped at 100 for the progress bar. For example, 300000 of 524288
        // gives 57.
        binding.pbProgressEth.setProgress((int) Math.min(100, eth.amount_now * 100 / eth.amount_target));
        binding.tvHaveNow.setText(getString(R.string.eth_have_now, eth.validators_now));
        binding.tvHaveTarget.setText(getString(R.string.eth_have_target, eth.validators_target));
        // Seconds left, clamped at zero once launch has passed. For example, 200000 s gives 2 days
        // (200000/86400), then 27200 s remain, which gives 7 hours (27200/3600), and
        // 200000%3600=2000 gives 33 minutes.
        long left = Math.max(0, eth.launch_at - PhoneUtils.getTime());
        binding.tvTimeDay.setText(getString(R.string.eth_time_day, left / 86400));
        binding.tvTimeHours.setText(getString(R.string.eth_time_hours, left % 86400 / 3600));
        binding.tvTimeMin.setText(getString(R.string.eth_time_min, left % 3600 / 60));
        // launch_at is in seconds, as the day arithmetic above shows, so it is multiplied by 1000
        // for Date's milliseconds; price_at and updated_at are handled the same way.
        binding.tvTimeEth.setText(getString(R.string.eth_time, time.format(new Date(eth.launch_at * 1000))));
        binding.tvPriceNow.setText(getString(R.string.eth_price_now, eth.price));
        // A plus sign is added only to positive changes; negative values carry their own minus.
        binding.tvPriceIncrease.setText((eth.price_change > 0 ? "+" : "") + eth.price_change + "%");
        binding.tvPriceTime.setText(time.format(new Date(eth.price_at * 1000)));
        binding.tvNoteEth.setText(eth.note);
        binding.tvNoteEthDesc.setText(eth.note_desc);
        binding.tvNotesEth.setText(eth.notes);
        binding.tvNotesEthDesc.setText(eth.notes_desc);
        binding.tvUpdateTime.setText(getString(R.string.eth_update_time, time.format(new Date(eth.updated_at * 1000))));
    }

    @Override
    public void whenDestroy() {
        // request is null only if load never ran.
        if (request != null) {
            request.cancelRequest();
        }
    }
}
