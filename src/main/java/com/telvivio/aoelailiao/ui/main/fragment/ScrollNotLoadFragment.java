/*
 * Delays loadData until the fragment is both visible to the user and has its view created. It
 * calls tryLoad from setUserVisibleHint and from onCreateView, since either can come last. The
 * inherited isInitialized flag stops a repeat load, and loadedOnce records that a load has
 * happened. Subclasses may override stopLoad.
 */
package com.telvivio.aoelailiao.ui.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivio.aoelailiao.BaseFragment;

abstract public class ScrollNotLoadFragment extends BaseFragment {
    protected boolean loadedOnce = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            // isDataLoaded follows the current visibility.
            isDataLoaded = true;
            tryLoad();
        } else {
            isDataLoaded = false;
        }
    }

    private void tryLoad() {
        if (isViewCreated && !isInitialized) {
            if (getUserVisibleHint()) {
                loadData();
                isInitialized = true;
                loadedOnce = true;
            } else {
                if (loadedOnce) {
                    stopLoad();
                }
            }
        }
    }

    protected void stopLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        tryLoad();
        return view;
    }

    /** 延迟加载 子类必须重写此方法 */
    protected abstract void loadData();

}
