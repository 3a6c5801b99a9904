/*
 * Holds the chosen chain as LiveData, so fragments that get the same ViewModel observe one value
 * and each new value reaches all of them.
 */
package com.welvivia.mytoken.quote.chain;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.welvivia.mytoken.model.HoldersCoinTabBean;

/**
 * The chain chosen in the holders tab, shared by the fragments under it.
 */
public class HoldersCoinViewModel extends ViewModel {
    private final MutableLiveData<HoldersCoinTabBean> dataState = new MutableLiveData<>();

    public MutableLiveData<HoldersCoinTabBean> getDataState() {
        return dataState;
    }
}
