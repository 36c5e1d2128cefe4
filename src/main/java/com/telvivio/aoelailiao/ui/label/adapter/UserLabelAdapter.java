/*
 * Feeds an ExpandableListView with label groups and their users. Each header shows the label text,
 * its child count and an all-checked mark. Each child row shows a cached user's avatar, name and
 * check mark. setDatas supplies two parallel lists: group i's children are labelContacts.get(i),
 * so both lists need matching length and order. Check state lives in the entity objects:
 * syncCheckedState sets every row with the same user id across all groups, recomputes each group's
 * isAllChecked and then redraws, while the view methods only read those flags.
 */
package com.telvivio.aoelailiao.ui.label.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.label.entity.LabelContact;
import com.telvivio.aoelailiao.ui.label.entity.LabelItem;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class UserLabelAdapter extends BaseExpandableListAdapter {

    /**
     * Group headers; index i pairs with index i of labelContacts. setDatas replaces the whole
     * list.
     */
    private List<LabelItem> labelItems = new ArrayList<LabelItem>();
    /**
     * Children per group, kept parallel to labelItems; getChildrenCount treats a null inner list
     * as zero children.
     */
    private List<List<LabelContact>> labelContacts = new ArrayList<List<LabelContact>>();

    /**
     * Returns the adapter's own list, so a caller that edits it changes what is shown and must
     * trigger notifyDataSetChanged itself.
     */
    public List<List<LabelContact>> getmLabelContacts() {
        return labelContacts;
    }

    @Override
    public int getGroupCount() {
        return labelItems == null ? 0 : labelItems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int childCount = 0;
        // Indexes labelContacts by group position, so it relies on labelContacts having at least
        // as many entries as labelItems.
        List<LabelContact> userList = labelContacts.get(groupPosition);
        if (userList != null) {
            childCount = userList.size();
        }
        return childCount;
    }

    @Override
    public LabelItem getGroup(int groupPosition) {
        LabelItem item = null;
        if (labelItems != null && groupPosition <= getGroupCount() && groupPosition >= 0) {
            item = labelItems.get(groupPosition);
        }
        return item;
    }

    @Override
    public LabelContact getChild(int groupPosition, int childPosition) {
        LabelContact item = null;
        if (labelItems != null && groupPosition <= getGroupCount() && groupPosition >= 0) {
            List<LabelContact> userList = labelContacts.get(groupPosition);
            if (userList != null && childPosition >= 0 && childPosition <= getChildrenCount(groupPosition)) {
                item = userList.get(childPosition);
            }

        }
        return item;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so the first child of every group gets id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        if (convertView == null) {
            // Groups and children inflate the same row layout; the group view hides the avatar and
            // shadow and shows the arrow, while the child view shows the avatar instead.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_label_node_p,
                    parent,
                    false);

            viewHolder = new GroupViewHolder();
            viewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.label_check);
            viewHolder.shadowIcon = (ImageView) convertView.findViewById(R.id.label_shadow);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.label_icon);
            viewHolder.arrowIcon = (ImageView) convertView.findViewById(R.id.label_arrow);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.label_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        LabelItem item = labelItems.get(groupPosition);
        viewHolder.iconView.setVisibility(View.GONE);
        viewHolder.shadowIcon.setVisibility(View.GONE);
        viewHolder.arrowIcon.setVisibility(View.VISIBLE);
        // Header text is the label content followed by the child count, e.g. a label "Work" with 3
        // contacts reads "Work(3)".
        viewHolder.textView.setText(item.mLabelInfo.label_content + "(" + getChildrenCount(groupPosition) + ")");
        // isAllChecked is kept up to date by syncCheckedState; this line only reflects it.
        viewHolder.checkIcon.setImageResource(
                item.isAllChecked ? R.drawable.select_status_selected : R.drawable.select_status_none);

        if (isExpanded) {
            viewHolder.arrowIcon.setImageResource(R.drawable.ic_arrow_collapse);
        } else {
            viewHolder.arrowIcon.setImageResource(R.drawable.ic_arrow_unfold);
        }

        return convertView;
    }

    /**
     * Sets the state for every contact in one group through syncCheckedState, which matches by
     * user id, so the same users in other groups change too, and each contact triggers its own
     * redraw.
     */
    private void setGroupChecked(int groupPosition, boolean isChecked) {
        List<LabelContact> contacts = labelContacts.get(groupPosition);
        for (LabelContact contact : contacts) {
            syncCheckedState(contact, isChecked);
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_label_node_p,
                    parent,
                    false);

            viewHolder = new ChildViewHolder();
            viewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.label_check);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.label_icon);
            viewHolder.arrowIcon = (ImageView) convertView.findViewById(R.id.label_arrow);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.label_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        viewHolder.iconView.setVisibility(View.VISIBLE);


        LabelContact item = getChild(groupPosition, childPosition);
        // The user is looked up in the in-memory cache each time the row is drawn, so a row picks
        // up newly cached users only on the next redraw.
        UserInfo userInfo = UserCache.getInstance().getUserInfo(item.mUserId);
        // If the user is not cached, the row shows the default avatar and no name.
        viewHolder.checkIcon.setImageResource(
                item.isChecked ? R.drawable.select_status_selected : R.drawable.select_status_none);
        if (userInfo != null) {
            ImageLoadManager.getInstant().displayHeadImageView(parent.getContext(), viewHolder.iconView,
                    userInfo.icon, R.drawable.tt_default_user, false);
            viewHolder.textView.setText(IMUIHelper.getUserShowName(userInfo, ""));
        } else {
            viewHolder.iconView.setImageResource(R.drawable.tt_default_user);
            viewHolder.textView.setText("");
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private void setContactChecked(LabelContact contact, boolean isChecked) {
        syncCheckedState(contact, isChecked);
    }

    /**
     * Walks every group, sets isChecked on each LabelContact whose user id matches
     * contact.mUserId, and leaves a group's isAllChecked true only if every child ends up checked.
     * Example: group A holds users 1 and 2, both checked, and group B holds user 2; unchecking
     * user 2 clears the mark on both rows and sets A's isAllChecked to false. An empty group ends
     * with isAllChecked true, because the inner loop never clears it.
     */
    private void syncCheckedState(LabelContact contact, boolean isChecked) {
        for (int i = 0; i < getGroupCount(); i++) {
            List<LabelContact> users = labelContacts.get(i);
            boolean isAllChecked = true;
            for (LabelContact labelContact : users) {
                if (CommonUtil.equal(contact.mUserId, labelContact.mUserId)) {
                    labelContact.isChecked = isChecked;
                    if (!isChecked) {
                        isAllChecked = false;
                    }
                } else {
                    if (!labelContact.isChecked) {
                        isAllChecked = false;
                    }
                }
            }
            // Written for every group, including groups with no matching user, so each flag is
            // recomputed from the current child states.
            labelItems.get(i).isAllChecked = isAllChecked;
        }
        // A single redraw after all groups are updated refreshes both the header marks and the
        // rows.
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's lists by reference, so later edits by the caller show on the next redraw.
     * The lists must have equal length, because getChildrenCount and syncCheckedState index
     * labelContacts by group position.
     */
    public void setDatas(List<LabelItem> labelItems, List<List<LabelContact>> labelContacts) {
        this.labelItems = labelItems;
        this.labelContacts = labelContacts;
        notifyDataSetChanged();
    }

    /**
     * Stored in the row's tag so that recycled rows skip the findViewById lookups.
     */
    public class ChildViewHolder {
        ImageView iconView;
        TextView textView;
        ImageView checkIcon;
        ImageView arrowIcon;
    }

    public class GroupViewHolder {
        ImageView checkIcon;
        ImageView shadowIcon;
        ImageView iconView;
        TextView textView;
        ImageView arrowIcon;
    }
}
