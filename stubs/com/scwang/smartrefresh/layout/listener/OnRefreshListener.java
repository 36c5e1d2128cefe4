// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.listener.OnRefreshListener), which no registry
// serves. Written from this project's callers; not the library's code.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    /** Called when the user pulls the content down past the trigger, or on autoRefresh(). */
    void onRefresh(RefreshLayout refreshlayout);
}
