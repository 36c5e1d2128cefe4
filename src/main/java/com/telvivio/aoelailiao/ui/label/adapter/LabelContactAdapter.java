/*
 * Shows labels as expandable groups whose children are the labels' members, and lets the user tick
 * members. Ticks are tracked twice: as uids in mCheckedUids, and as isChecked flags plus a
 * per-group mCheckedCount on the items. updateChildCheckState keeps both in step across every
 * group, so a user listed under several labels has the same state in each. In multi mode a group
 * tick checks or clears all of its members, while in single mode checking one member clears the
 * other ticks. Each change is followed by notifyDataSetChanged, so counts and ticks redraw in all
 * groups.
 */
package com.telvivio.aoelailiao.ui.label.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.label.entity.ChildItem;
import com.telvivio.aoelailiao.ui.label.entity.GroupItem;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LabelContactAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Group rows (labels) and child rows (users) use these two types; both inflate the same layout
     * and differ only in which parts are visible.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    /**
     * Uids currently ticked, shared across all groups; getCheckedUids returns this live set.
     */
    private Set<Integer> mCheckedUids = new HashSet<>();
    /**
     * When true, expanding one group first collapses every other expanded group.
     */
    private boolean isOnlyExpandOne = false;
    /**
     * True shows group ticks and allows many checked users. False keeps at most one checked user
     * in the whole list.
     */
    private boolean isMultiType = false;

    public LabelContactAdapter(List<MultiItemEntity> data, boolean isMultiType) {
        super(data);
        this.isMultiType = isMultiType;
        addItemType(TYPE_LEVEL_0, R.layout.item_label_node_p);
        addItemType(TYPE_LEVEL_1, R.layout.item_label_node_p);
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0: {
                final GroupItem groupItem = (GroupItem) item;
                List<ChildItem> subItems = groupItem.getSubItems();
                // The label text gets a checked/total suffix only when the group has members. With
                // 2 of 5 ticked it reads "Friends(2/5)", and the group tick shows only at 5/5; an
                // empty group shows the bare text and no tick.
                StringBuilder sb = new StringBuilder();
                sb.append(groupItem.mLabelInfo.label_content);
                boolean allChecked = false;
                if (subItems != null && subItems.size() > 0) {
                    sb.append("(").append(groupItem.mCheckedCount).append("/").append(subItems.size()).append(")");
                    allChecked = groupItem.mCheckedCount == subItems.size();
                }
                helper.setText(R.id.label_text, sb.toString())
                        .setImageResource(R.id.label_check, allChecked ? R.drawable.select_status_selected : R.drawable.select_status_none)
                        .setImageResource(R.id.label_arrow,
                                groupItem.isExpanded() ? R.drawable.ic_arrow_collapse : R.drawable.ic_arrow_unfold);
                ImageView checkView = helper.getView(R.id.label_check);
                // Group ticks are shown only in multi mode.
                checkView.setVisibility(isMultiType ? View.VISIBLE : View.GONE);
                helper.getView(R.id.label_arrow).setVisibility(View.VISIBLE);
                helper.getView(R.id.label_shadow).setVisibility(View.GONE);
                helper.getView(R.id.label_icon).setVisibility(View.GONE);

                // A tap on the group tick toggles all of its members; the full refresh also
                // redraws counts in other groups that share those users.
                checkView.setOnClickListener(v -> {
                    updateGroupCheckState(groupItem);
                    notifyDataSetChanged();
                });
                helper.itemView.setOnClickListener(view -> {
                    // The position is read at tap time, since expanding and collapsing shift the
                    // positions of later rows.
                    int pos = helper.getAdapterPosition();
                    if (groupItem.isExpanded()) {
                        collapse(pos);
                    } else {
                        if (isOnlyExpandOne) {
                            // The target is kept as an object because collapsing groups above it
                            // removes their children from the data and moves it. Its index is
                            // looked up again after the loop and offset by the header rows before
                            // it is expanded.
                            IExpandable toExpand = (IExpandable) getData().get(pos);
                            for (int i = getHeaderLayoutCount(); i < getData().size(); i++) {
                                IExpandable iExpandable = (IExpandable) getData().get(i);
                                if (iExpandable.isExpanded()) {
                                    collapse(i);
                                }
                            }
                            int index = getData().indexOf(toExpand);
                            expand(index + getHeaderLayoutCount());
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            }
            case TYPE_LEVEL_1: {
                final ChildItem childItem = (ChildItem) item;
                // Name and avatar come from UserCache by uid. A user missing from the cache shows
                // an empty name and the default avatar, while the tick still follows isChecked.
                UserInfo userInfo = UserCache.getInstance().getUserInfo(childItem.mUserId);
                if (userInfo != null) {
                    String showName = IMUIHelper.getUserShowName(userInfo, "");
                    helper.setText(R.id.label_text, showName)
                            .setImageResource(R.id.label_check, childItem.isChecked ? R.drawable.select_status_selected : R.drawable.select_status_none);
                    ImageView icon = helper.getView(R.id.label_icon);
                    ImageLoadManager.getInstant().displayHeadImageView(icon.getContext(), icon
                            , userInfo.icon, R.drawable.tt_default_user, false);
                } else {
                    helper.setText(R.id.label_text, "")
                            .setImageResource(R.id.label_check, childItem.isChecked ? R.drawable.select_status_selected : R.drawable.select_status_none)
                            .setImageResource(R.id.label_icon, R.drawable.tt_default_user);
                }
                helper.getView(R.id.label_check).setVisibility(View.VISIBLE);
                helper.getView(R.id.label_arrow).setVisibility(View.GONE);
                helper.getView(R.id.label_shadow).setVisibility(View.VISIBLE);
                helper.getView(R.id.label_icon).setVisibility(View.VISIBLE);

                // A tap flips this child's state, and updateChildCheckState applies the change to
                // the same uid in every group.
                helper.itemView.setOnClickListener(view -> {
                    updateChildCheckState(childItem.mUserId, !childItem.isChecked);
                    notifyDataSetChanged();
                });
                break;
            }
            default:
                break;
        }
    }

    /**
     * Checks all members unless all are already checked, in which case it clears them all; with 2
     * of 3 checked the result is 3 of 3, and with 3 of 3 it is 0 of 3. Each member goes through
     * updateChildCheckState, so other groups holding the same users update too.
     */
    private void updateGroupCheckState(GroupItem groupItem) {
        List<ChildItem> subItems = groupItem.getSubItems();
        if (subItems != null && subItems.size() > 0) {
            boolean isChecked = (groupItem.mCheckedCount != subItems.size());
            for (ChildItem subItem : subItems) {
                updateChildCheckState(subItem.mUserId, isChecked);
            }
        }
    }

    /**
     * Updates the uid set first, then visits every group row in mData so each group's flags and
     * count follow. Child rows in mData are skipped by the type check.
     */
    private void updateChildCheckState(Integer uid, boolean isChecked) {
        if (!isChecked) {
            mCheckedUids.remove(uid);
        } else {
            mCheckedUids.add(uid);
        }
        for (MultiItemEntity entity : mData) {
            if (entity.getItemType() == TYPE_LEVEL_0) {
                GroupItem groupItem = (GroupItem) entity;
                List<ChildItem> subItems = groupItem.getSubItems();
                if (isMultiType) {
                    updateMultiChildState(uid, isChecked, groupItem, subItems);
                } else {
                    updateSingleChildState(uid, isChecked, groupItem, subItems);
                }

            }
        }
    }

    /**
     * Changes only the first child with this uid in the group, and moves the count only when that
     * child's flag really changes. So with count 1, checking an unchecked member gives 2, and
     * checking it again keeps 2. A group without the uid is left unchanged.
     */
    private void updateMultiChildState(Integer uid, boolean isChecked, GroupItem groupItem, List<ChildItem> subItems) {
        if (subItems != null && subItems.size() > 0) {
            int count = groupItem.mCheckedCount;
            for (ChildItem subItem : subItems) {
                if (CommonUtil.equal(uid, subItem.mUserId)) {
                    if (!subItem.isChecked && isChecked) {
                        count += 1;
                    } else if (subItem.isChecked && !isChecked) {
                        count -= 1;
                    }
                    subItem.isChecked = isChecked;
                    break;
                }
            }
            groupItem.mCheckedCount = count;
        }
    }

    // single-choice mode: checking a user clears every other user, in this group and all others
    private void updateSingleChildState(Integer uid, boolean isChecked, GroupItem groupItem, List<ChildItem> subItems) {
        // Checking walks the whole group, clearing other ticked members and dropping their uids
        // from mCheckedUids. Unchecking stops at the matching member and leaves the rest of the
        // list unvisited. Example: with A ticked (count 1), checking B clears A to 0 and then
        // ticks B, leaving the count at 1.
        if (subItems != null && subItems.size() > 0) {
            int count = groupItem.mCheckedCount;
            for (ChildItem subItem : subItems) {
                if (CommonUtil.equal(uid, subItem.mUserId)) {
                    if (!subItem.isChecked && isChecked) {
                        count += 1;
                        subItem.isChecked = true;
                    } else if (subItem.isChecked && !isChecked) {
                        count -= 1;
                        subItem.isChecked = false;
                        break;
                    }
                } else {
                    if (subItem.isChecked) {
                        count -= 1;
                        mCheckedUids.remove(subItem.mUserId);
                    }
                    subItem.isChecked = false;
                }
            }
            groupItem.mCheckedCount = count;
        }
    }

    /**
     * Returns the live set, so later taps change what the caller holds.
     */
    public Set<Integer> getCheckedUids() {
        return mCheckedUids;
    }

    /**
     * uid is not used; all rows are rebound and read fresh cache data.
     */
    public void updateUser(int uid) {
        notifyDataSetChanged();
    }

    public boolean isOnlyExpandOne() {
        return isOnlyExpandOne;
    }

    public void setOnlyExpandOne(boolean onlyExpandOne) {
        isOnlyExpandOne = onlyExpandOne;
    }
}
