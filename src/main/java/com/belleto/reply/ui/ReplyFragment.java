/*
 * Shows the list of user reply threads, one row per phone number with its latest content, time and
 * read state. Loading is left to ReplyViewModel: the fragment calls loadReplies on resume,
 * pull-to-refresh, load-more and login success, then puts whatever list the view model's LiveData
 * emits into the adapter. The view model's refresh style is applied to the refresh layout through
 * AppHelper. Tapping a row routes to the chat screen with that row's phone number.
 */
package com.belleto.reply.ui;

import android.view.View;
import android.view.ViewGroup;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.pelvaren.architecture.router.XbdBundle;
import com.pelvaren.architecture.router.XbdRouter;
import com.pelvaren.custom.recyclerview.multitype.adapter.SimpleMultiTypeAdapter;
import com.pelvaren.custom.recyclerview.multitype.binder.SimpleItemViewBinder;
import com.pelvaren.custom.recyclerview.multitype.divider.DividerSpaceDecoration;
import com.pelvaren.custom.recyclerview.multitype.holder.ViewHolderHelper;
import com.pelvaren.custom.rxbus.RxBus;
import com.belleto.base.Constant.Enums;
import com.belleto.base.common.AppHelper;
import com.belleto.base.common.BaseFragment;
import com.belleto.base.event.AppEvent;
import com.belleto.base.request.entity.reply.ReplyEntity;
import com.belleto.reply.R;
import com.belleto.reply.databinding.FragmentReplyBinding;
import com.belleto.reply.viewmodel.ReplyViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 用户回复
 */
public class ReplyFragment extends BaseFragment<FragmentReplyBinding, ReplyViewModel> {

    /**
     * Built in initAdapter from initView; onListLoaded writes into it, so it must exist before the
     * reply list LiveData emits.
     */
    public SimpleMultiTypeAdapter<ReplyEntity> adapter;

    /**
     * The phone number goes under the same key that UserReplyChatActivity reads in initView, and
     * the route is opened for a result with request code 10.
     */
    private void openChat(ReplyEntity cell, ViewGroup parent, View v, int position) {
        XbdBundle bundle = new XbdBundle()
                .putString("INTENT_KEY_MOBILE", cell.getPhoneNo());

        XbdRouter.build("/reply/chat")
                .with(bundle)
                .navigation(getActivity(), 10);
    }

    /**
     * The click listener captures this row's cell, so a tap on the item container opens the chat
     * for the number that was bound here.
     */
    private void bindItem(ViewHolderHelper holder, ReplyEntity cell, int position) {
        holder.setText(R.id.tv_mobile, cell.getPhoneNo())
                .setText(R.id.tv_content, cell.getSendContent())
                .setText(R.id.tv_date, AppHelper.formatTimestamp(cell.getLastSendTime()));
        // Any positive unread count picks the unread icon: 3 gives unread, 0 gives read.
        if (cell.getUnreadNum() > 0) {
            holder.setImageResource(R.id.iv_icon, R.drawable.icon_msg_unread);
        } else {
            holder.setImageResource(R.id.iv_icon, R.drawable.icon_msg_read);
        }
        holder.addOnClickListener(R.id.cl_item);
        holder.setOnItemChildClickListener(
                (parent, v, itemPosition) -> openChat(cell, parent, v, itemPosition)
        );
    }

    /**
     * A login success reloads from the start (isLoadMore false), as a refresh does.
     */
    private void onAppEvent(AppEvent event) throws Exception {
        if (event.getFlag() == AppEvent.LOGIN_SUCCESS) {
            loadData(false);
        }
    }

    public static void onError(Throwable e) throws Exception {
    }

    @Override
    public void initData() {
        super.initData();

        // Pull-to-refresh reloads with isLoadMore false; load-more asks for more with true.
        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.refreshLayout.setEnableLoadMore(true);
        binding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        getViewModel().getRefreshStyle().observe(this, this::applyRefreshStyle);
        getViewModel().getReplyList().observe(this, this::onListLoaded);
    }

    @Override
    public void initListener() {
        super.initListener();

        // Bus events are delivered on the main thread, so onAppEvent can start loading directly.
        RxBus.getDefault().register(this)
                .toObservable(AppEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.bindLifecycleToDestroy())
                .subscribe(this::onAppEvent, ReplyFragment::onError);
    }

    @Override
    public void initView() {
        super.initView();
        binding.toolbar.ivBack.setVisibility(View.GONE);
        binding.toolbar.tvTitle.setText("用户回复");

        initAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded each time the fragment resumes, which also covers coming back from
        // a chat.
        loadData(false);
    }

    public final void initAdapter() {
        // 设置一个item用于用户回复列表
        SimpleItemViewBinder<ReplyEntity> itemViewBinder = new SimpleItemViewBinder<>(
                R.layout.item_reply_list,
                (holder, cell, position) -> bindItem(holder, cell, position)
        );

        adapter = new SimpleMultiTypeAdapter<>();
        adapter.register(ReplyEntity.class, itemViewBinder);

        // recyclerView 添加divider
        DividerSpaceDecoration itemDecoration = new DividerSpaceDecoration(
                (itemPosition, itemCount, outRect) -> {
                    // Every row except the last gets a bottom gap: with 4 items, positions 0 to 2
                    // get the gap and position 3 gets none.
                    if (itemPosition != itemCount - 1) {
                        outRect.bottom = (int) getResources().getDimension(R.dimen.m_dp_12);
                    }
                }
        );

        binding.recyclerView.addItemDecoration(itemDecoration);

        binding.recyclerView.setAdapter(adapter);
        // With no item animator, replacing the list does not animate rows.
        binding.recyclerView.setItemAnimator(null);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadData(false);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadData(true);
    }

    private void applyRefreshStyle(Enums.RefreshLayoutStyle style) {
        AppHelper.applyRefreshStyle(binding.refreshLayout, style);
    }

    private void onListLoaded(List<ReplyEntity> list) {
        // The adapter's items are replaced with whatever list the view model emits.
        adapter.setItems(list);
    }

    public static ReplyFragment newInstance(Object... extras) {
        return new ReplyFragment();
    }

    /**
     * isLoadMore is true only when it comes from the load-more listener; refresh, resume and login
     * pass false.
     */
    public void loadData(boolean isLoadMore) {
        getViewModel().loadReplies(isLoadMore);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reply;
    }

}
