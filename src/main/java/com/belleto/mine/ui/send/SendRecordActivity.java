/*
 * Lists sent SMS records, filtered by a strip of send types and by the text in an edit field, with
 * pull-to-refresh and load-more. Selecting a type updates the strip's check marks, and a reload
 * happens only when the send type actually changes. Every load goes through loadRecords, which
 * passes the current keyword, type value and a more flag to the view model; the results and the
 * refresh-layout state come back through LiveData observers. Pending scheduled records show a
 * cancel button that asks for confirmation and then deletes the record, and the DELETE op type
 * that follows triggers a fresh first-page load.
 */
package com.belleto.mine.ui.send;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.pelvaren.custom.recyclerview.multitype.adapter.SimpleMultiTypeAdapter;
import com.pelvaren.custom.recyclerview.multitype.binder.SimpleItemViewBinder;
import com.pelvaren.custom.recyclerview.multitype.divider.DividerSpaceDecoration;
import com.pelvaren.custom.recyclerview.multitype.holder.ViewHolderHelper;
import com.belleto.base.Constant.Enums;
import com.belleto.base.common.AppHelper;
import com.belleto.base.common.BaseActivity;
import com.belleto.base.request.entity.record.SendRecordEntity;
import com.belleto.base.request.entity.record.SendRecordTypeEntity;
import com.belleto.mine.R;
import com.belleto.mine.databinding.ActivitySendRecordBinding;
import com.belleto.mine.utils.RecordUtils;
import com.belleto.mine.viewmodel.send.SendRecordViewModel;
import com.belleto.treeLetter.helpers.SendRecordEditListener;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 短信发送记录
 */
@Route(path = "/mine/send/reocrd")
public class SendRecordActivity extends BaseActivity<ActivitySendRecordBinding, SendRecordViewModel> {
    /**
     * Starts as ALL and is compared in setSendType, so selecting the type that is already active
     * causes no reload.
     */
    public Enums.SendType sendType = Enums.SendType.ALL;

    public SimpleMultiTypeAdapter<SendRecordTypeEntity> typeAdapter;
    public SimpleMultiTypeAdapter<SendRecordEntity> recordAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_record;
    }

    @Override
    public void initView() {
        super.initView();
        binding.toolbar.tvTitle.setText("短信");
        initAdapters();
    }

    public final void initAdapters(){
        SimpleItemViewBinder<SendRecordTypeEntity> typeBinder = new SimpleItemViewBinder<>(R.layout.item_send_type_list, this::bindTypeItem);
        typeAdapter = new SimpleMultiTypeAdapter<>();
        typeAdapter.register(SendRecordTypeEntity.class, typeBinder);
        // With four type items, positions 0 to 2 get an m_dp_2 right gap and the last item gets
        // none.
        DividerSpaceDecoration typeDec = new DividerSpaceDecoration((position, size, outRect) -> {
            if (position != size - 1) {
                outRect.right = (int) getResources().getDimension(R.dimen.m_dp_2);
            }
        });
        binding.listViewExtra.addItemDecoration(typeDec);
        binding.listViewExtra.setAdapter(typeAdapter);
        binding.listViewExtra.setItemAnimator(null);

        SimpleItemViewBinder<SendRecordEntity> recordBinder = new SimpleItemViewBinder<>(R.layout.item_send_record_list, this::bindRecordItem);
        recordAdapter = new SimpleMultiTypeAdapter<>();
        recordAdapter.register(SendRecordEntity.class, recordBinder);
        // Same rule vertically: every record except the last gets an m_dp_12 bottom gap.
        DividerSpaceDecoration recordDec = new DividerSpaceDecoration((position, size, outRect) -> {
            if (position != size - 1) {
                outRect.bottom = (int) getResources().getDimension(R.dimen.m_dp_12);
            }
        });
        binding.listView.addItemDecoration(recordDec);
        binding.listView.setAdapter(recordAdapter);

    }

    /**
     * The selected state mirrors isCheck; the click lambda captures the position at bind time,
     * which onTypeClick uses as the new selection.
     */
    private void bindTypeItem(ViewHolderHelper holderHelper, SendRecordTypeEntity data, int position){
        int resId = R.id.tv_title;
        holderHelper.setText(resId, data.getTitle())
                .setSelected(resId, data.isCheck());
        holderHelper.addOnClickListener(resId);
        holderHelper.setOnItemChildClickListener((parent, view, tempPos) -> onTypeClick(position, data, parent, view, tempPos));
    }

    private void onTypeClick(int position, SendRecordTypeEntity data, ViewGroup parent, View view, int tempPos){
        int lastCheckIndex = -1;
        // One pass sets the check flag only on the tapped index and remembers the index that was
        // checked before; if several were checked, the last one found wins.
        for (int i = 0; i < typeAdapter.getItemCount(); i++) {
            if (typeAdapter.getItems().get(i).isCheck()) {
                lastCheckIndex = i;
            }
            typeAdapter.getItems().get(i).setCheck(i == position);
        }
        // 局部更新
        typeAdapter.notifyItemChanged(position);
        // For example, with index 0 checked, tapping index 2 redraws items 2 and 0; tapping the
        // index that is already checked redraws only that item.
        if (lastCheckIndex >= 0 && position != lastCheckIndex) {
            typeAdapter.notifyItemChanged(lastCheckIndex);
        }
        setSendType(Enums.SendType.typeOf(data.getValue()));
    }

    private void bindRecordItem(ViewHolderHelper holderHelper, SendRecordEntity data, int position){
        holderHelper.setText(R.id.tv_mobile, data.getPhoneNo())
                .setText(R.id.tv_date, AppHelper.formatRecentTime(data.getCreateTime()))
                .setText(R.id.tv_content, data.getContent())
                .setText(R.id.tv_fee, String.format("计费 %s 元", AppHelper.toPlainDecimal(data.getBillAmount())));
        RecordUtils.bindSendStatus(data, holderHelper.getView(R.id.iv_status_icon), holderHelper.getView(R.id.tv_status));
        // The cancel button appears only for a scheduled record (scheduledTime > 0) with send
        // status 0 that has been examined as APPROVED.
        boolean needCancel = data.getScheduledTime() > 0 && data.getSendStatus() == 0 && data.getExamineStatus() == Enums.ExamineStatus.APPROVED;
        int cancelResId = R.id.tv_cancel_pending;
        holderHelper.setVisibility(cancelResId, needCancel ? View.VISIBLE : View.GONE);
        holderHelper.addOnClickListener(cancelResId);
        // The listener is attached even when the button is hidden; onCancelPendingClick still
        // checks the view id before acting.
        holderHelper.setOnItemChildClickListener((parent, view, tempPos) -> onCancelPendingClick(data, parent, view, tempPos));
    }

    private void onCancelPendingClick(SendRecordEntity data, ViewGroup parent, View view, int position){
        int id = view.getId();
        if (id == R.id.tv_cancel_pending){
            RecordUtils.showCancelReservationDialog(this, ()->cancelRecord(data));
        }

    }

    private void cancelRecord(SendRecordEntity data){
        // Only sends the delete by id; the list refresh follows from the DELETE op type observed
        // in initData.
        getViewModel().deleteRecord(data.getId());
    }



    @Override
    public void initData() {
        super.initData();
        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.refreshLayout.setEnableLoadMore(true);
        binding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        getViewModel().getRefreshStyle().observe(this, this::applyRefreshStyle);
        getViewModel().getRecords().observe(this, this::showRecords);
        // 列表
        typeAdapter.setItems(SendRecordTypeEntity.getTypeList());
        getViewModel().getOpType().observe(this, this::onOpType);
        // The first load requests the first page with the default ALL type and the current
        // keyword.
        loadRecords(false);
    }

    private void onOpType(Enums.OpType type) {
        // Only DELETE triggers a reload, returning the list to its first page.
        if (Enums.OpType.DELETE == type){
            loadRecords(false);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // throttleFirst lets only the first tap in each 800 ms window reach onBackClick.
        RxView.clicks(binding.toolbar.ivBack)
                .throttleFirst(800L, TimeUnit.MILLISECONDS).as(bindLifecycle())
                .subscribe(o -> onBackClick(o));
        binding.editText.setOnEditListener(new SendRecordEditListener(this));
    }




    public final void setSendType(Enums.SendType sType){
        if (sendType != sType){
            sendType = sType;
            // 改变类型了
            loadRecords(false);
        }
    }

    public void loadRecords(boolean more){
        // The more flag goes to the view model unchanged: refresh, a type change and deletion pass
        // false, and only load-more passes true.
        getViewModel().loadRecords(AppHelper.getEditTextValue(binding.editText), sendType.getValue(), more);
    }

    private void onRefresh(RefreshLayout layout){
        loadRecords(false);
    }

    private void onLoadMore(RefreshLayout layout){
        loadRecords(true);
    }



    private void applyRefreshStyle(Enums.RefreshLayoutStyle style){
        // AppHelper applies the refresh style that the view model emits to the refresh layout.
        AppHelper.applyRefreshStyle(binding.refreshLayout, style);
    }

    private void showRecords(List<SendRecordEntity> list){
        recordAdapter.setItems(list);
    }



    // 输入框编辑回调
    public static void notifyRecordsChanged(SendRecordActivity activity, String from, boolean needReload){
        // A static hook that forwards to the given activity; the from argument is passed through
        // but never read.
        activity.reloadOnChange(from, needReload);
    }

    private void reloadOnChange(String from, boolean needReload){
        // Reloads from the first page only when needReload is true; otherwise the call has no
        // effect.
        if (needReload) {
            loadRecords(false);
        }
    }

    private void onBackClick(Object o) throws Exception {
        finish();
    }
}
