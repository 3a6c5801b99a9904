/*
 * Lets ViewModelProvider build I18NViewModel, which needs a context, by handing it the context
 * given here.
 */
package com.welvivia.mytoken.i18n;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.welvivia.mytoken.i18n.viewmodel.I18NViewModel;

/**
 * Makes the I18NViewModel with the context it stores translations through.
 */
public class I18NViewModelFactory implements ViewModelProvider.Factory {
    private final Context context;

    public I18NViewModelFactory(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // An I18NViewModel is made whatever class is asked for. This factory therefore serves only
        // get(I18NViewModel.class); any other class fails with a ClassCastException where the
        // result is used.
        return (T) new I18NViewModel(context);
    }
}
