/*
 * Abstract fragment base that ties each page to the default EventBus from onCreate to onDestroy.
 * Each posted IntentEvent becomes a call of onAction with the intent's action. Subclasses build
 * their view in initLayout, which must assign rootView, and can track their lifecycle through the
 * three flags.
 */
package com.telvivio.aoelailiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivio.swapshop.library.entity.IntentEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the main screen's pages: initLayout fills rootView, onAction gets the EventBus IntentEvents.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity activity;
    protected View rootView;
    protected boolean isViewCreated = false;
    protected boolean isInitialized = false;
    protected boolean isDataLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Registered here and unregistered in onDestroy rather than with the view, so onAction can
        // still run between onDestroyView and onDestroy, when no view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is what gets returned, so an initLayout that leaves it null yields a fragment
        // with no view.
        initLayout(inflater, container, savedInstanceState);
        isViewCreated = true;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both flags drop back so a recreated view is treated as new; isDataLoaded is left
        // unchanged.
        isViewCreated = false;
        isInitialized = false;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntentEvent event) {
        // Any exception from onAction, or from an event carrying no intent, is printed and
        // swallowed here so it does not escape into EventBus delivery.
        try {
            onAction(event.intent.getAction(), event.intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public abstract void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void scrollToTop();

    /**
     * Empty by default; pages override it to react to the actions they handle.
     */
    public void onAction(String action, Intent intent) {
    }
}
