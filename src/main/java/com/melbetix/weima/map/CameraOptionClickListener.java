/*
 * Click handler for one entry of the activity's option row. It records the chosen index in the
 * activity, highlights that child and clears the rest, then redraws the preview image in the way
 * the index selects. Each listener is bound to a fixed index when it is built, and it writes to or
 * reads the activity's optionContainer, previewView and optionResIds.
 */
package com.melbetix.weima.map;

import android.view.View;

class CameraOptionClickListener implements View.OnClickListener {
    final CameraSportActivity activity;
    final int optionIndex;

    CameraOptionClickListener(CameraSportActivity activity, int optionIndex) {
        this.activity = activity;
        this.optionIndex = optionIndex;
    }

    @Override
    public void onClick(View view) {
        // Storing the index as the view's tag and reading it back leaves selectedOption equal to
        // optionIndex.
        view.setTag(optionIndex);
        activity.selectedOption = (Integer) view.getTag();
        // Only the child whose position matches the selection is set pressed, selected and
        // focusable; every other child has all three cleared.
        for (int i = 0; i < activity.optionContainer.getChildCount(); i++) {
            if (activity.selectedOption == i && activity.optionContainer.getChildCount() >= activity.selectedOption
                    && activity.optionContainer.getChildAt(activity.selectedOption)
                    != null) {
                activity.optionContainer.getChildAt(activity.selectedOption).setPressed(true);
                activity.optionContainer.getChildAt(activity.selectedOption).setSelected(true);
                activity.optionContainer.getChildAt(activity.selectedOption).setFocusable(true);
            } else {
                activity.optionContainer.getChildAt(i).setSelected(false);
                activity.optionContainer.getChildAt(i).setPressed(false);
                activity.optionContainer.getChildAt(i).setFocusable(false);
            }
        }
        // Indexes 0 to 3 pick how the preview is drawn: a loaded bitmap, the plain resource, or
        // createOptionBitmap with false or true. Any other index leaves the preview unchanged.
        switch (activity.selectedOption) {
            case 0:
                activity.previewView.setImageBitmap(activity.loadBitmapResource(CameraSportActivity.optionResIds[optionIndex]));
                break;
            case 1:
                activity.previewView.setImageResource(CameraSportActivity.optionResIds[optionIndex]);
                break;
            case 2:
                activity.previewView.setImageBitmap(activity.createOptionBitmap(CameraSportActivity.optionResIds[optionIndex], false));
                break;
            case 3:
                activity.previewView.setImageBitmap(activity.createOptionBitmap(CameraSportActivity.optionResIds[optionIndex], true));
                break;
        }
    }
}
