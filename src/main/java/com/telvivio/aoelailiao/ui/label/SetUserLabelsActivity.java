/*
 * Lets the user choose which labels are attached to the user given by the "user_id" extra, shown
 * as chips in a flow layout above a tag cloud of every label returned by getUserLabels.
 * onIMServiceConnected requests the label list; the labels broadcast fills userLabels, builds the
 * tag cloud and then requests the user's detail; the user-info broadcast turns that user's current
 * labels into chips and only then creates the text input. labelViews and labelSelected are
 * parallel lists kept index-aligned, while selectedIndexes holds the tag-cloud positions to
 * highlight. Confirm sends the chip texts through SetUserLabels, and the change broadcast finishes
 * with RESULT_OK.
 */
package com.telvivio.aoelailiao.ui.label;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.LabelInfo;
import com.telvivio.aoelailiao.protobuf.LabelUserInfo;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SetUserLabelsActivity extends BaseActivity {

    /**
     * Read from the "user_id" extra, 0 when absent; it is the user whose detail is fetched and
     * whose labels are set.
     */
    private int userId;

    private TagAdapter<LabelUserInfo> tagAdapter;
    private TagFlowLayout allTagFlow;
    private FlowLayout flowChoose;
    private LinearLayout.LayoutParams tagLayoutParams;
    private EditText addLabelEdit;

    /**
     * Replaced wholesale by the labels broadcast; each position here is a tag-cloud position,
     * which is what selectedIndexes refers to.
     */
    private List<LabelUserInfo> userLabels = new ArrayList<>();//所有的标签
    /**
     * Chips in the order they were added; index i here always pairs with index i in labelSelected.
     */
    final List<TextView> labelViews = new ArrayList<TextView>();
    /**
     * True means the chip is armed for deletion: it shows a " ×" suffix and the delete background,
     * and a second tap removes it.
     */
    final List<Boolean> labelSelected = new ArrayList<Boolean>();
    /**
     * Positions in userLabels to highlight in the tag cloud, handed to tagAdapter.setSelectedList.
     */
    final Set<Integer> selectedIndexes = new HashSet<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        userId = getIntent().getIntExtra("user_id", 0);
        headerView.clearLeftView();
        headerView.setLeftText("取消");
        headerView.clearRightView();
        TextView rightTextView = headerView.setRightText("确定");
        rightTextView.setTextColor(getResources().getColor(R.color.white));
        rightTextView.setBackgroundResource(R.drawable.btn_comfirm_bg);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int paddingX = CommonUtil.dip2px(10, this);
        int paddingY = CommonUtil.dip2px(4, this);
        rightTextView.setPadding(paddingX, paddingY, paddingX, paddingY);
        rightTextView.setLayoutParams(layoutParams);

        headerView.setLeftClickListener(v -> {
            onBackPressed();
        });

        // Returns early until the user-info broadcast has created the input. disarmChips runs
        // first so every chip text is the bare label content again, and addLabelFromInput commits
        // any text still being typed. Example: chips "work ×" and "new" become "work" and "new";
        // "work" matches an entry in userLabels and its LabelInfo is reused, while "new" has no
        // match and is sent as LabelInfo(0, "new").
        headerView.setRightClickListener(v -> {
            if (addLabelEdit == null) {
                return;
            }
            showDialog();
            disarmChips();
            addLabelFromInput(addLabelEdit);
            List<LabelInfo> userLabelList = new ArrayList<>();
            for(TextView labelView : labelViews){
                String labelContent =  labelView.getText().toString();
                boolean isNewLabel = true;
                for (LabelUserInfo userLabelBean : userLabels) {
                    if (TextUtils.equals(userLabelBean.label_info.label_content, labelContent)) {
                        isNewLabel = false;
                        userLabelList.add(userLabelBean.label_info);
                        break;
                    }
                }
                if (isNewLabel) {
                    userLabelList.add(new LabelInfo(0, labelContent));
                }
            }
            // The dialog shown above stays up until the change.friend.label broadcast dismisses
            // it.
            MessageInfoManager.getInstant().SetUserLabels(userId, userLabelList);
        });
        // The layout must be inflated before initChipArea, whose findViewById calls depend on it.
        LayoutInflater.from(this).inflate(R.layout.activity_set_user_label, contentLayout);
        initChipArea();
    }


    @Override
    public void onIMServiceConnected() {
        // The dialog stays up through both requests and is dismissed by the user-info broadcast or
        // by showError.
        showDialog();
        MessageInfoManager.getInstant().getUserLabels();

    }

    /**
     * tagLayoutParams is one shared object used by every chip and by the input; setMargins takes
     * pixels, so the margins are 10 px, not dp.
     */
    private void initChipArea() {
        flowChoose = (FlowLayout) findViewById(R.id.choose_tfl);
        allTagFlow = (TagFlowLayout) findViewById(R.id.all_tfl);
        tagLayoutParams = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        tagLayoutParams.setMargins(10, 10, 10, 10);
        // Tapping the chip area with an empty input disarms armed chips; with text present it
        // commits that text as a chip instead.
        flowChoose.setOnClickListener(v -> {
            if (addLabelEdit == null) {
                return;
            }
            if (TextUtils.isEmpty(addLabelEdit.getText().toString())) {
                disarmChips();
            } else {
                addLabelFromInput(addLabelEdit);
            }
        });
    }


    /**
     * Called only after the existing chips have been added, so the input is appended after them;
     * addLabelFromInput later keeps it last via bringToFront.
     */
    private void createLabelInput() {
        addLabelEdit = new EditText(getApplicationContext());
        // Caps typed labels at 10 characters, the same cap the temporary inputs get in onAction.
        InputFilter[] filters = {new InputFilter.LengthFilter(10)};
        addLabelEdit.setFilters(filters);
        // Returning true for Enter consumes the action, so the key does nothing and a label is
        // only committed by a tap or by confirm.
        addLabelEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                return true;
            }
            return false;
        });
        addLabelEdit.setHint("添加标签");
        addLabelEdit.setMinEms(4);
        addLabelEdit.setTextSize(12);
        addLabelEdit.setBackgroundResource(R.drawable.label_add);
        addLabelEdit.setHintTextColor(Color.parseColor("#b4b4b4"));
        addLabelEdit.setTextColor(Color.parseColor("#000000"));
        addLabelEdit.setLayoutParams(tagLayoutParams);
        flowChoose.addView(addLabelEdit);

        addLabelEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the input reverts armed chips, so the delete state does not linger
                // while typing.
                disarmChips();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * With no labels the tag cloud is never built and tagAdapter stays null, which is why the
     * other methods check it before updating highlights.
     */
    private void setUpAllTags() {
        if (userLabels != null && userLabels.size() > 0) {

            tagAdapter = new TagAdapter<LabelUserInfo>(userLabels) {
                @Override
                public View getView(FlowLayout parent, int position, LabelUserInfo userLabelBean) {
                    TextView flag = (TextView) getLayoutInflater().inflate(R.layout.flag_adapter, allTagFlow, false);
                    flag.setText(userLabelBean.label_info.label_content);
                    return flag;
                }
            };
            allTagFlow.setAdapter(tagAdapter);
            tagAdapter.notifyDataChanged();
            allTagFlow.setOnTagClickListener((view, position, parent) -> {
                if (addLabelEdit == null) {
                    return false;
                }
                // When there are no chips yet, the tapped tag can only be added, never removed.
                if (labelViews.size() != 0) {
                    boolean hasEquals = false;
                    for (int i = 0; i < labelViews.size(); i++) {
                        // The match accepts the chip text with or without the " ×"
                        // suffix. Tapping a tag whose label is already chosen
                        // removes that chip; otherwise it is added through the input.
                        String chipText = labelViews.get(i).getText().toString();
                        String tagText = userLabels.get(position).label_info.label_content;
                        if (TextUtils.equals(chipText, tagText) || TextUtils.equals(chipText, tagText + " " + "×")) {
                            hasEquals = true;
                            flowChoose.removeView(labelViews.get(i));
                            labelViews.remove(i);
                            labelSelected.remove(i);
                            break;
                        }
                    }
                    // No chip matched, so the tag's text is put in the input and committed through
                    // the same path as typed text.
                    if (!hasEquals) {
                        addLabelEdit.setText(userLabels.get(position).label_info.label_content);
                        addLabelFromInput(addLabelEdit);
                    }
                    return false;
                } else {
                    addLabelEdit.setText(userLabels.get(position).label_info.label_content);
                    addLabelFromInput(addLabelEdit);
                }
                return false;
            });
            // Each selection change in the cloud replaces selectedIndexes with the layout's own
            // set, keeping it in step with taps there.
            allTagFlow.setOnSelectListener(selectPosSet -> {
                selectedIndexes.clear();
                selectedIndexes.addAll(selectPosSet);
            });
        }
    }

    /**
     * Empty text does nothing. Text equal to an existing chip's text only clears the input, so the
     * same label is not chipped twice. Otherwise a chip is created, its flag is appended, and the
     * matching tag is highlighted. Example: typing "work" when userLabels[2] is "work" adds a
     * "work" chip and adds 2 to selectedIndexes.
     */
    private void addLabelFromInput(EditText addLabelEdit) {
        String labelContent = addLabelEdit.getText().toString();

        if (!TextUtils.isEmpty(labelContent)) {
            for (TextView child : labelViews) {
                if (child.getText().toString().equals(labelContent)) {
                    addLabelEdit.setText("");
                    addLabelEdit.requestFocus();
                    return;
                }
            }

            final TextView flag = createLabelView(addLabelEdit.getText().toString());
            labelViews.add(flag);

            // Only the first matching position is highlighted; typed text with no match becomes a
            // chip with no tag highlighted.
            for (int i = 0; i < userLabels.size(); i++) {
                if (TextUtils.equals(labelContent, userLabels.get(i).label_info.label_content)) {
                    if (tagAdapter != null) {
                        selectedIndexes.add(i);
                        tagAdapter.setSelectedList(selectedIndexes);
                    }
                    break;
                }
            }
            // Must be appended together with labelViews.add so the two lists stay index-aligned
            // for the click listener and disarmChips.
            labelSelected.add(false);

            // The index is looked up at tap time because earlier removals shift positions. The
            // first tap arms the chip; a second tap removes it from the layout and from both
            // lists.
            flag.setOnClickListener(view -> {
                int index = labelViews.indexOf(flag);
                if (!labelSelected.get(index)) {
                    flag.setText(flag.getText() + " " + "×");
                    flag.setBackgroundResource(R.drawable.label_del);
                    flag.setTextColor(Color.parseColor("#ffffff"));
                    labelSelected.set(index, true);
                } else {
                    // Runs while the text still ends in " ×", which is the form
                    // updateSelectionAfterRemove matches against.
                    updateSelectionAfterRemove(flag.getText().toString());
                    flowChoose.removeView(flag);
                    labelViews.remove(index);
                    labelSelected.remove(index);
                    // Re-adds the position of every label still shown as a chip, so a tag stays
                    // highlighted while any chip still carries its text.
                    for (int j = 0; j < userLabels.size(); j++) {
                        for (int k = 0; k < labelViews.size(); k++) {
                            if (userLabels.get(j).label_info.label_content.equals(labelViews.get(k).getText().toString())) {
                                selectedIndexes.add(j);
                            }
                        }
                    }
                    if (tagAdapter != null) {
                        tagAdapter.setSelectedList(selectedIndexes);
                        tagAdapter.notifyDataChanged();
                    }
                }
            });

            flowChoose.addView(flag);
            // Keeps the input as the last child of the chip area, so the new chip sits before it.
            addLabelEdit.bringToFront();
            addLabelEdit.setText("");
            addLabelEdit.requestFocus();
        }
    }


    /**
     * Compares against content plus " ×" because it is only called with the text of an armed chip.
     * Example: "work ×" removes the position of "work" from the highlight set.
     */
    private void updateSelectionAfterRemove(String labelContent) {
        if (tagAdapter == null) {
            return;
        }
        for (int i = 0; i < userLabels.size(); i++) {
            if (TextUtils.equals(userLabels.get(i).label_info.label_content + " " + "×", labelContent)) {
                selectedIndexes.remove(i);
            }
        }
        tagAdapter.setSelectedList(selectedIndexes);
        tagAdapter.notifyDataChanged();
    }

    /**
     * Reverts each armed chip to its normal look: the " ×" suffix is stripped, its flag is reset,
     * and the background and color set by createLabelView are restored.
     */
    private void disarmChips() {
        for (int i = 0; i < labelSelected.size(); i++) {
            if (labelSelected.get(i)) {
                TextView cancelText = labelViews.get(i);
                cancelText.setText(cancelText.getText().toString().replace(" " + "×", ""));
                labelSelected.set(i, false);
                cancelText.setBackgroundResource(R.drawable.all_label_press);
                cancelText.setTextColor(ContextCompat.getColor(this, R.color.title_gradient_end));
            }
        }
    }

    /**
     * Styled like a disarmed chip, so disarmChips can restore any chip to this exact look.
     */
    private TextView createLabelView(String chosenTag) {
        TextView flag = new TextView(getApplicationContext());
        flag.setTextSize(12);
        flag.setBackgroundResource(R.drawable.all_label_press);
        flag.setTextColor(ContextCompat.getColor(this, R.color.title_gradient_end));
        flag.setText(chosenTag);
        flag.setLayoutParams(tagLayoutParams);
        return flag;
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        // The label list has to arrive before the user detail is requested, because the user-info
        // branch needs userLabels to be non-null.
        if (action.equals("com.telvivio.swapshop.action.get.user.labels")) {
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                userLabels = (List<LabelUserInfo>) intent.getSerializableExtra("get_user_labels");
                MessageInfoManager.getInstant().getUserDetailByProto(userId);
                setUpAllTags();
            } else {
                showError(resultCode, intent.getStringExtra("result_string"));
            }
        } else if (action.equals("com.telvivio.swapshop.action.get.user.info")) {
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                // Reads the detail from UserCache, which the getUserDetailByProto request is
                // expected to have filled.
                List<LabelInfo> label_lists = UserCache.getInstance().getUserDetailInfo(userId).label_lists;
                if (userLabels != null && null != label_lists) {
                    for (int i = 0; i < label_lists.size(); i++) {
                        // Each current label goes through a temporary EditText, so
                        // addLabelFromInput turns it into a chip. createLabelInput then
                        // replaces addLabelEdit with the visible input.
                        addLabelEdit = new EditText(this.getApplicationContext());
                        addLabelEdit.setText(label_lists.get(i).label_content);
                        InputFilter[] filters = {new InputFilter.LengthFilter(10)};
                        addLabelEdit.setFilters(filters);
                        addLabelFromInput(addLabelEdit);
                    }
                    // Inside the null check, so when either list is null no input is ever created
                    // and the confirm and tap handlers return early.
                    createLabelInput();
                }
            } else {
                showError(resultCode, intent.getStringExtra("result_string"));
            }
            // Ends the loading dialog shown in onIMServiceConnected, on both success and failure.
            dismissDialog();
        } else if (action.equals("com.telvivio.swapshop.action.change.friend.label")) {
            dismissDialog();
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                // Hands the user id back so the caller knows whose labels changed.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("user_id", userId);
                this.setResult(Activity.RESULT_OK, returnIntent);
                finish();
            } else {
                showError(resultCode, intent.getStringExtra("result_string"));
            }
        }
    }

    /**
     * Dismisses the dialog first so every failure ends the loading state; -1 is also the value
     * used when the result_code extra is absent.
     */
    private void showError(int errorNo, String errorMsg) {
        dismissDialog();
        // -1 means the request timed out
        if (errorNo == -1) {
            IMUIHelper.showToast(this, getString(R.string.time_out));
        } else {
            IMUIHelper.showToast(this, errorMsg);
        }
    }

    @Override
    protected String getBarTitle() {
        return "设置标签";
    }

    @Override
    public void onClick(View v) {

    }
}
