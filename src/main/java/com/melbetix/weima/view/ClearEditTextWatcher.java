package com.melbetix.weima.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Listener receiving edit text changes and calling clear edit text methods
 */
class ClearEditTextWatcher implements TextWatcher{
    final ClearEditText clearEditText;
    ClearEditTextWatcher(ClearEditText clearEditText){
        this.clearEditText = clearEditText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * When the edit text is changed, the clear icon is updated.
     *
     * @param s the changed sequence
     * @param start the start position changed
     * @param before the size of sequence replaced before
     * @param count the size of addition characters
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        clearEditText.updateClearIcon();
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
