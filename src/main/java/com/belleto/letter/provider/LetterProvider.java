/*
 * Router-registered service that hands out the letter screen: createFragment passes its arguments
 * to LetterFragment.newInstance, and init does nothing with the context.
 */
package com.belleto.letter.provider;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belleto.base.router.provider.ILetterProvider;
import com.belleto.letter.ui.LetterFragment;

@Route(path = "/letter/main/service")
public class LetterProvider implements ILetterProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public Fragment createFragment(Object... args) {
        return LetterFragment.newInstance(args);
    }
}
