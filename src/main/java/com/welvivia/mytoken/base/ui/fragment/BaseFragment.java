/*
 * The framework's view callbacks forward to the abstract hooks; the container and saved state are
 * not passed to onCreateView, so a subclass inflates without a parent. Because a fragment can lose
 * and rebuild its view, onAfterCreate and whenDestroy may run several times per instance.
 */
package com.welvivia.mytoken.base.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The app's fragments: onCreateView(LayoutInflater) makes the view, onAfterCreate gets the saved
 * state (null on a first open) once the view is there, and whenDestroy runs when the view goes.
 */
public abstract class BaseFragment extends Fragment {
    public abstract View onCreateView(LayoutInflater inflater);

    public abstract void onAfterCreate(@Nullable Bundle savedInstanceState);

    public abstract void whenDestroy();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return onCreateView(inflater);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onAfterCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Runs before super, while the view still exists.
        whenDestroy();
        super.onDestroyView();
    }
}
