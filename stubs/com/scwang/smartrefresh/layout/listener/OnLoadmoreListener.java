// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.listener.OnLoadmoreListener), which no registry
// serves. Written from this project's callers; not the library's code.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {

    /** Called when the user pulls the content up past the trigger at the end of the list. */
    void onLoadmore(RefreshLayout refreshlayout);
}
