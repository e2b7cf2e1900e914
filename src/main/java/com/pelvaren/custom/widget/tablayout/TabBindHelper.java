/*
 * Ties a CommonTabLayout to a set of fragments inside one container. bind adds every fragment
 * hidden, shows the starting one, and installs a tab listener. On each selection that listener
 * shows the chosen fragment and hides the rest, so the fragments stay attached and keep their
 * state.
 */
package com.pelvaren.custom.widget.tablayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.pelvaren.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 将 tab 与 fragment 绑定：fragment 全部加入容器，只显示选中 tab 对应的一个
 */
public class TabBindHelper {

    /**
     * fragments must be index-aligned with the tabs, index must lie within the list, and the
     * fragments must not already be added; FragmentTransaction rejects adding a fragment that is
     * already added.
     */
    public static void bind(CommonTabLayout tabLayout, FragmentActivity activity, int containerId,
                            ArrayList<Fragment> fragments, int index) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(containerId, fragment).hide(fragment);
        }
        // commitNow runs the transaction synchronously, so all fragments are attached before
        // setCurrentTab below triggers the listener's own transaction.
        transaction.show(fragments.get(index)).commitNow();
        // Replaces any listener the tab layout already had.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                FragmentTransaction switchTab = activity.getSupportFragmentManager().beginTransaction();
                // A position outside the list hides every fragment and shows none.
                for (int i = 0; i < fragments.size(); i++) {
                    if (i == position) {
                        switchTab.show(fragments.get(i));
                    } else {
                        switchTab.hide(fragments.get(i));
                    }
                }
                switchTab.commitNow();
            }
        });
        // Highlights the starting tab and fires the listener once, which repeats the show/hide for
        // the same index.
        tabLayout.setCurrentTab(index);
    }
}
