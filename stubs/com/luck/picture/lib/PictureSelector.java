// Stand-in for PictureSelector 2.x (com.luck.picture.lib), whose served builds have another LocalMedia API.
// Written from this project's callers; not the library's code.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick pictures and videos with the system picker:
 * <pre>PictureSelector.create(activity).maxSelectNum(9).forResult(requestCode);</pre>
 * and in onActivityResult(requestCode, RESULT_OK, data): PictureSelector.obtainMultipleResult(data).
 * The picking runs in PictureSelectorActivity, which the manifest has to declare.
 */
public final class PictureSelector {

    static final String EXTRA_MAX = "com.luck.picture.lib.max_select_num";
    static final String EXTRA_RESULT = "com.luck.picture.lib.selected_media";

    private final Activity activity;
    private int maxSelectNum = 9;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelector maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = Math.max(1, maxSelectNum);
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        intent.putExtra(EXTRA_MAX, maxSelectNum);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The media picked, in the order picked; empty when there is none. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Serializable result = data == null ? null : data.getSerializableExtra(EXTRA_RESULT);
        return result instanceof List ? (List<LocalMedia>) result : new ArrayList<LocalMedia>();
    }
}
