/*
 * Registers under a router path a service that supplies the reply list screen: each createFragment
 * call builds a new ReplyFragment, and init does nothing.
 */
package com.belleto.reply.provider;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belleto.base.router.provider.IReplyProvider;
import com.belleto.reply.ui.ReplyFragment;

@Route(path = "/reply/main/service")
public class ReplyProvider implements IReplyProvider {

    @Override
    public Fragment createFragment(Object... extras) {
        return ReplyFragment.newInstance(extras);
    }

    @Override
    public void init(Context context) {}

}
