package com.pelvaren.common.widget.imageviewer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvaren.common.bean.ImageData;
import com.pelvaren.common.manager.ImageDownloadManager;
import com.pelvaren.common.widget.imageviewer.fragment.ImageViewerFragment;
import com.pelvaren.common.widget.imageviewer.listenner.ImageLoaderListener;
import com.pelvaren.common.widget.imageviewer.listenner.OnExitListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片查看器：左右滑动的 ViewPager，每页一个 ImageViewerFragment；点击任一页退出（从父布局移除自身并销毁各页）。
 * 由 ImageViewerHelper 构建并加到 Activity 的 DecorView 上，context 须为 FragmentActivity。
 */
public class ImageViewer extends FrameLayout implements OnExitListener {

    public final ViewPager viewPager;
    /**
     * 各页只弱引用加载器，由查看器持有
     */
    public ImageLoaderListener imageLoaderListener;
    public ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    public List<ImageData> dataList = new ArrayList<>();
    public int defaultShowIndex;
    public ImageDownloadManager imageDownloadManager;

    public ImageViewer(@NonNull Context context) {
        super(context);
        viewPager = new ViewPager(context);
        // 页面 Fragment 按容器 id 挂到 ViewPager 上
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setImageLoaderListener(ImageLoaderListener imageLoaderListener) {
        this.imageLoaderListener = imageLoaderListener;
    }

    public void setScaleType(@NonNull ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setDataList(List<ImageData> dataList) {
        this.dataList = dataList == null ? new ArrayList<>() : new ArrayList<>(dataList);
    }

    public void setDefaultShowIndex(int defaultShowIndex) {
        this.defaultShowIndex = defaultShowIndex;
    }

    public void setImageDownloadManager(ImageDownloadManager imageDownloadManager) {
        this.imageDownloadManager = imageDownloadManager;
    }

    /**
     * 建立分页并跳到默认页
     *
     * @param offscreenPageAll true 时所有页都保留（预加载）；否则只保留相邻页
     */
    public void setup(boolean offscreenPageAll) {
        FragmentActivity activity = (FragmentActivity) getContext();
        viewPager.setOffscreenPageLimit(offscreenPageAll ? Math.max(1, dataList.size()) : 1);
        // 只有当前页 resume，BaseLazyFragment 因此只加载看得到的页
        viewPager.setAdapter(new FragmentStatePagerAdapter(activity.getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                ImageViewerFragment fragment = ImageViewerFragment.newInstance(dataList.get(position), scaleType);
                fragment.setImageLoaderListener(imageLoaderListener);
                fragment.setOnExitListener(ImageViewer.this);
                return fragment;
            }

            @Override
            public int getCount() {
                return dataList.size();
            }
        });
        if (defaultShowIndex >= 0 && defaultShowIndex < dataList.size()) {
            viewPager.setCurrentItem(defaultShowIndex, false);
        }
    }

    public int getCurrentIndex() {
        return viewPager.getCurrentItem();
    }

    /**
     * 退出：移除各页 Fragment 与查看器自身
     */
    @Override
    public void onExit() {
        viewPager.setAdapter(null);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
