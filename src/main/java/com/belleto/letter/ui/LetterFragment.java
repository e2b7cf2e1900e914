/*
 * Shows the open-letter screen: a horizontal row of letter types above a refreshable vertical list
 * of letters, with search, publish and per-letter option actions. initView builds both adapters,
 * initData wires the refresh callbacks, the LiveData observers and the type items, and
 * initListener hooks up search, publish and the event bus. Every reload goes through loadData,
 * which hands the current search text and the selected type to LetterViewModel. The view model's
 * list and refresh-style LiveData then drive letterAdapter and the refresh layout. A refresh
 * starts again at page 1, and a load-more continues from the view model's page counter.
 */
package com.belleto.letter.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.pelvaren.custom.recyclerview.multitype.adapter.SimpleMultiTypeAdapter;
import com.pelvaren.custom.recyclerview.multitype.binder.SimpleItemViewBinder;
import com.pelvaren.custom.recyclerview.multitype.divider.DividerSpaceDecoration;
import com.pelvaren.custom.rxbus.RxBus;
import com.belleto.base.Constant.Enums;
import com.belleto.base.Constant.EnumsLetter;
import com.belleto.base.common.AppHelper;
import com.belleto.base.common.BaseFragment;
import com.belleto.base.dialog.LetterPublishDialog;
import com.belleto.base.event.AppEvent;
import com.belleto.base.request.entity.letter.LetterEntity;
import com.belleto.base.request.entity.letter.LetterTypeEntity;
import com.belleto.base.utils.DialogUtils;
import com.belleto.base.utils.GlideUtils;
import com.belleto.base.utils.RxUtils;
import com.belleto.letter.R;
import com.belleto.letter.databinding.FragmentLetterBinding;
import com.belleto.letter.viewmodel.LetterViewModel;
import com.belleto.treeLetter.helpers.EditListenerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LetterFragment extends BaseFragment<FragmentLetterBinding, LetterViewModel> {
    public SimpleMultiTypeAdapter<LetterTypeEntity> typeAdapter;
    public SimpleMultiTypeAdapter<LetterEntity> letterAdapter;
    public ActivityResultLauncher<Intent> activityLauncher;

    /**
     * The type sent with each request starts as LATEST and changes only through setLetterType,
     * which is what lets a repeated tap on the same type skip the reload.
     */
    public EnumsLetter.LetterType letterType = EnumsLetter.LetterType.LATEST;

    public LetterFragment() {

    }

    /**
     * The arguments passed in by LetterProvider are not read; each call returns a new fragment
     * that starts on LATEST.
     */
    public static LetterFragment newInstance(Object... args) {
        return new LetterFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_letter;
    }

    @Override
    public void initData() {
        super.initData();
        // Pull-down reloads from page 1 and pull-up asks for the next page; the layout's loading
        // and footer state is set later by the style LiveData, not here.
        binding.srlList.setEnableRefresh(true);
        binding.srlList.setOnRefreshListener(this::onRefresh);
        binding.srlList.setEnableLoadMore(true);
        binding.srlList.setOnLoadMoreListener(this::onLoadMore);

        // The fragment is the lifecycle owner for both observers: the style stream drives the
        // refresh layout, and the list stream replaces letterAdapter's items wholesale.
        getViewModel().getStyleLiveData().observe(this, this::onRefreshStyleChanged);
        getViewModel().getListLiveData().observe(this, this::onListChanged);

        // This needs typeAdapter, which initAdapters creates from initView; if initData ran first,
        // the field would still be null here.
        List<LetterTypeEntity> items = LetterTypeEntity.getLetterTypeList();
        typeAdapter.setItems(items);
    }

    @Override
    public void initListener() {
        super.initListener();

        binding.etSearchContent.setOnEditListener(new EditListenerAdapter(this));

        RxUtils.bindViewClickDebounced(this, binding.tvPublish, this::showPublishDialog);

        // Events are delivered on the main thread, so onAppEvent can call loadData and touch views
        // directly; the subscription is tied to the fragment through bindLifecycleToDestroy.
        RxBus.getDefault().register(this)
                .toObservable(AppEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycleToDestroy())
                .subscribe(this::onAppEvent, LetterFragment::onRxError);
    }

    @Override
    public void initView() {
        super.initView();
        binding.toolbarShadow.ivBack.setVisibility(View.GONE);
        binding.toolbarShadow.tvTitle.setText("公开信");
        // AndroidX requires registerForActivityResult to be called before the fragment is started,
        // so registration happens during view setup.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), LetterFragment::onActivityResult);
        initAdapters();
    }

    public final void initAdapters() {
        // Each bound type chip's click handler captures that chip's own adapter position, and
        // onTypeSelected uses it as the new selection.
        typeAdapter = new SimpleMultiTypeAdapter<>();
        SimpleItemViewBinder<LetterTypeEntity> typeBinder = new SimpleItemViewBinder<>(R.layout.item_letter_type_list, (helper, item, pos) -> {
            // The highlight follows the entity's check flag, so it changes only after
            // onTypeSelected rewrites the flags and notifies the row.
            helper.setText(R.id.tv_title, item.getTitle()).setSelected(R.id.tv_title, item.isCheck());

            helper.addOnClickListener(R.id.tv_title);
            helper.setOnItemChildClickListener((parent, itemView, pos2) -> onTypeSelected(pos, item, parent, itemView, pos2));
        });
        typeAdapter.register(LetterTypeEntity.class, typeBinder);
        // Adds a right gap after every chip but the last; with four types the gaps follow
        // positions 0, 1 and 2, leaving no space at the end of the row.
        final DividerSpaceDecoration typeDivider = new DividerSpaceDecoration((position, itemCount, drawOffset) -> {
            if (position != itemCount - 1) {
                drawOffset.right = (int) getResources().getDimension(R.dimen.m_dp_2);
            }
        });
        binding.rvHorizontal.addItemDecoration(typeDivider);
        binding.rvHorizontal.setAdapter(typeAdapter);
        // With no item animator, the notifyItemChanged calls in onTypeSelected redraw the chips in
        // place instead of cross-fading them.
        binding.rvHorizontal.setItemAnimator(null);

        letterAdapter = new SimpleMultiTypeAdapter<>();
        SimpleItemViewBinder<LetterEntity> letterBinder = new SimpleItemViewBinder<>(R.layout.item_letter_list, (helper, item, pos) -> {
            // The gender icon and the secret-gender label share one isSexSecret flag, so exactly
            // one of the two is visible.
            helper.setText(R.id.tv_user_nick_name, item.getUserNicknameAll())
                    .setVisibility(R.id.iv_sex, item.isSexSecret() ? View.GONE : View.VISIBLE)
                    .setImageResource(R.id.iv_sex, item.getSexImage())
                    .setVisibility(R.id.tv_sex_secret, item.isSexSecret() ? View.VISIBLE : View.GONE)
                    .setText(R.id.tv_content, item.getContent());

            GlideUtils.loadRoundedImageForFragment(this, helper.getView(R.id.iv_avatar), item.getUserAvatar(), R.drawable.icon_avatar, (int) getResources().getDimension(R.dimen.m_dp_4));

            String date = String.format("%s 发表于%s", AppHelper.formatRecentTime(item.getCreateTime()), item.getIpLocation());
            helper.setText(R.id.tv_date, date);
            helper.setText(R.id.tv_nick_name, String.format("写给：%s", item.getNickname()));
            // The like row's selected state mirrors isLike. Only the more button registers a child
            // click, and onMoreClick filters on its view id.
            helper.setSelected(R.id.ll_like, item.isLike()).setText(R.id.tv_like_num, item.getLikeNum() + "");
            helper.addOnClickListener(R.id.tv_more);
            helper.setOnItemChildClickListener(this::onMoreClick);
        });
        letterAdapter.register(LetterEntity.class, letterBinder);
        // 给recyclerView添加分割线
        final DividerSpaceDecoration divider = new DividerSpaceDecoration((position, itemCount, drawOffset) -> {
            // Bottom spacing under every letter but the last, the same rule the chip row uses for
            // its right spacing.
            if (position != itemCount - 1) {
                drawOffset.bottom = (int) getResources().getDimension(R.dimen.m_dp_12);
            }
        });
        binding.rvVertical.addItemDecoration(divider);
        binding.rvVertical.setAdapter(letterAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, so paging resets whenever the fragment comes back to
        // the foreground.
        loadData(false);
    }

    private void onRefresh(RefreshLayout refreshlayout) {
        loadData(false);
    }

    private void onLoadMore(RefreshLayout refreshlayout) {
        loadData(true);
    }

    private void onRefreshStyleChanged(Enums.RefreshLayoutStyle s) {
        AppHelper.applyRefreshStyle(binding.srlList, s);
    }

    private void onListChanged(List<LetterEntity> items) {
        letterAdapter.setItems(items);
    }

    private void onTypeSelected(int pos, LetterTypeEntity item, ViewGroup parent, View itemView, int pos2) {
        // One pass remembers which chip was checked and sets the flag only on the tapped position.
        // For example, if chip 0 was checked and chip 2 is tapped, rows 2 and 0 are redrawn;
        // tapping chip 0 again redraws only row 0. If several chips were checked, only the last
        // one's index is kept. pos2 from the listener is not used.
        int checkedPos = -1;
        for (int i = 0; i < typeAdapter.getItemCount(); i++) {
            if (typeAdapter.getItems().get(i).isCheck()) {
                checkedPos = i;
            }

            typeAdapter.getItems().get(i).setCheck(i == pos);
        }

        typeAdapter.notifyItemChanged(pos);
        if (checkedPos >= 0 && pos != checkedPos) {
            typeAdapter.notifyItemChanged(checkedPos);
        }

        setLetterType(EnumsLetter.LetterType.typeOf(item.getValue()));
    }

    /**
     * The list is refreshed from page 1 only when the type actually changes, so re-tapping the
     * selected chip sends no request.
     */
    public final void setLetterType(EnumsLetter.LetterType type) {
        if (letterType != type) {
            letterType = type;
            loadData(false);
        }
    }

    public final void showMoreOptions() {
        // The sheet's click callback receives the entry index in this order: 0 for the first
        // entry, 1 for the second.
        List<String> opts = new ArrayList<>();
        opts.add("举报内容");
        opts.add("拉黑作者");
        DialogUtils.showActionSheet(getContext(), opts, new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    public void loadData(boolean isLoadMore) {
        // The search text is read fresh on every request, so a refresh, a type change and a
        // load-more all use whatever is currently typed.
        getViewModel().requestLetters(AppHelper.getEditTextValue(binding.etSearchContent), letterType.getValue(), isLoadMore);
    }

    private void handleRefresh(String text, boolean changed) {
        // text is ignored; a reload happens only when the edit listener reports a change.
        if (changed) {
            loadData(false);
        }
    }

    // Entry point for the search edit listener
    public static void onSearchEdit(LetterFragment fragment, String text, boolean changed) {
        fragment.handleRefresh(text, changed);
    }

    public static void onRxError(Throwable throwable) throws Exception {
    }

    public static void onActivityResult(ActivityResult result) {

    }

    /**
     * The click value passed in is not read; each call opens a new dialog.
     */
    private void showPublishDialog(Object o) throws Exception {
        new LetterPublishDialog(getContext()).show();
    }

    private void onMoreClick(ViewGroup parent, View itemView, int pos) {
        // The child listener can fire for any registered child view, and only the more button
        // opens the options sheet.
        if (R.id.tv_more == itemView.getId()) {
            showMoreOptions();
        }
    }

    private void onAppEvent(AppEvent event) throws Exception {
        // A successful login reloads from page 1; any other event flag is ignored.
        if (event.getFlag() == AppEvent.LOGIN_SUCCESS) {
            loadData(false);
        }
    }
}
