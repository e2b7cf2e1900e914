/*
 * Lets the user edit their nickname. The field is prefilled from stored user info, and submit is
 * enabled only while the text is at least two characters long. Submitting hands the value to
 * MineViewModel.modifyNickname. When the view model reports EDIT through opType, the page closes
 * with finishWithResult; ProfileInfoActivity opens it with request code 1 and refetches user info
 * when it returns RESULT_OK.
 */
package com.belleto.mine.ui.mine;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belleto.base.Constant.Enums;
import com.belleto.base.common.AppHelper;
import com.belleto.base.common.BaseActivity;
import com.belleto.base.request.entity.login.UserInfoEntity;
import com.belleto.base.utils.RxUtils;
import com.belleto.base.utils.StorageUtils;
import com.belleto.mine.R;
import com.belleto.mine.databinding.ActivityEditInfoBinding;
import com.belleto.mine.viewmodel.MineViewModel;

@Route(path = "/mine/setting/editInfo")
public class EditInfoActivity extends BaseActivity<ActivityEditInfoBinding, MineViewModel> {
    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_info;
    }

    @Override
    public void initData() {
        super.initData();
        getViewModel().getOpType().observe(this, this::onOpTypeChanged);
    }

    @Override
    public void initListener() {
        super.initListener();
        RxUtils.bindViewClickDebounced(this, binding.toolbar.ivBack, this::closePage);
        RxUtils.bindTextChanges(this, binding.etContent, this::updateSubmitEnabled);
        RxUtils.bindViewClickDebounced(this, binding.tvSubmit, this::submitNickname);
    }

    @Override
    public void initView() {
        super.initView();
        binding.toolbar.tvTitle.setText("编辑昵称");

        UserInfoEntity entity = StorageUtils.getUserInfo();
        if(entity != null) {
            binding.etContent.setText(entity.getNickname());
        }
    }

    private void closePage(Object ignore) throws Exception {
        finish();
    }

    private void updateSubmitEnabled(CharSequence seq) throws Exception {
        // One character leaves submit disabled, and two or more enable it. length counts UTF-16
        // units, so one emoji can already reach two.
        binding.tvSubmit.setEnabled(seq.length() >= 2);
    }

    private void submitNickname(Object ignore) throws Exception {
        String nickName = AppHelper.getEditTextValue(binding.etContent);
        getViewModel().modifyNickname(nickName);
    }

    private void onOpTypeChanged(Enums.OpType opType) {
        // Any other operation type leaves the page open.
        if(Enums.OpType.EDIT == opType) {
            finishWithResult();
        }
    }
}
