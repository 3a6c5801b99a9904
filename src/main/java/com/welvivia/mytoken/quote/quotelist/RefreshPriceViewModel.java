/*
 * Runs a polling loop on the main looper. startRefresh posts tick, refresh sends one price request
 * for the current coin set, and next schedules the following tick only after that request answers
 * or fails, so one loop has one request out at a time and the gap is counted from each answer.
 * running gates every rescheduling. stopRefresh and onCleared end the loop and cancel any request
 * in flight.
 */
package com.welvivia.mytoken.quote.quotelist;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.Coin;
import com.welvivia.mytoken.model.CoinList;
import com.welvivia.mytoken.model.Result;

import java.util.ArrayList;

/**
 * Asks the server for the prices of its coins every refresh interval while started, and hands each
 * answer to the observers of getRefreshResult().
 */
public class RefreshPriceViewModel extends AndroidViewModel {
    private final MutableLiveData<ArrayList<Coin>> refreshResult = new MutableLiveData<>();
    private final ArrayList<Coin> coins = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::refresh;
    /**
     * In milliseconds; a new value from setRefreshInterval is used from the next scheduling on.
     */
    private long interval = 5000;
    private boolean running;
    private RefreshPriceRequest request;

    public RefreshPriceViewModel(Application application) {
        super(application);
    }

    public void setRefreshInterval(long millis) {
        interval = millis;
    }

    public void addCoin(Coin coin) {
        if (!coins.contains(coin)) {
            coins.add(coin);
        }
    }

    public void remove(Coin coin) {
        coins.remove(coin);
    }

    public LiveData<ArrayList<Coin>> getRefreshResult() {
        return refreshResult;
    }

    public void startRefresh() {
        // The running check keeps a second start from adding a second loop.
        if (!running) {
            running = true;
            handler.post(tick);
        }
    }

    public void stopRefresh() {
        running = false;
        handler.removeCallbacks(tick);
        if (request != null) {
            request.cancelRequest();
        }
    }

    private void refresh() {
        // With no coins nothing is sent, but the loop keeps ticking, so coins added later are
        // picked up within one interval.
        if (coins.isEmpty()) {
            next();
            return;
        }
        request = new RefreshPriceRequest(new DataCallback<Result<CoinList>>() {
            @Override
            public void onSuccess(Result<CoinList> result) {
                // Only a successful answer with a list is published; failures keep the last value.
                if (result.isSuccess() && result.data != null && result.data.list != null) {
                    refreshResult.setValue(result.data.list);
                }
                next();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                next();
            }
        });
        request.setParams(coins);
        request.doRequest(null);
    }

    private void next() {
        if (running) {
            handler.postDelayed(tick, interval);
        }
    }

    @Override
    protected void onCleared() {
        stopRefresh();
    }
}
