/*
 * Bridges edit events to a LetterFragment: starting an edit passes this adapter to
 * EditListenerHelper, and each text change goes to the fragment's static onSearchEdit with the
 * text and refresh flag.
 */
package com.belleto.treeLetter.helpers;

import com.pelvaren.custom.widget.edittext.OnEditListener;
import com.belleto.letter.ui.LetterFragment;

public final class EditListenerAdapter implements OnEditListener {
    public final LetterFragment fragment;

    public EditListenerAdapter(LetterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEditStart() {
        EditListenerHelper.attachEditListener(this);
    }

    @Override
    public final void onEditChanged(String text, boolean refresh) {
        LetterFragment.onSearchEdit(fragment, text, refresh);
    }
}
