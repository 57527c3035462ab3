package com.melbetix.weima.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbetix.weima.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal row of tab views where exactly one index counts as selected; selection shows by
 * checking CompoundButtons and recoloring TextViews inside each tab.
 */
public class TabChange extends LinearLayout {

    final List<View> tabs = new ArrayList<>();
    /**
     * Starts at 0 even with no tabs, so getCurrentTabView returns null until a tab is added.
     */
    int currentTab = 0;

    private int unselectedColor = Color.BLACK;
    private int selectedColor = Color.WHITE;
    private int tabSpacing = 0;
    boolean allowReselect = false;

    OnTabChangedListener listener;

    public interface OnTabChangedListener {
        /**
         * Called when a tab is clicked and becomes the selected one.
         *
         * @param tabIndex the index of the clicked tab
         */
        void onTabChanged(int tabIndex);
    }

    public void setOnTabChangedListener(OnTabChangedListener listener) {
        this.listener = listener;
    }

    public TabChange(Context context) {
        super(context);
    }


    /**
     * The indexes 0 to 3 must follow the attribute order declared for R.styleable.TabChange. The
     * other constructor keeps the field defaults.
     */
    public TabChange(Context context, AttributeSet attrs) {
        super(context, attrs);
        unselectedColor = AttrReader.getColorAttr(context, attrs, R.styleable.TabChange, 0, Color.BLACK);
        selectedColor = AttrReader.getColorAttr(context, attrs, R.styleable.TabChange, 1, Color.WHITE);
        tabSpacing = (int) AttrReader.getDimensionAttr(context, attrs, R.styleable.TabChange, 2, 0);
        allowReselect = AttrReader.getBooleanAttr(context, attrs, R.styleable.TabChange, 3, false);
    }

    /**
     * Add a tab
     * 添加一个tab
     *
     * @param tab the view to add as a tab
     */
    public void addTab(View tab) {
        LinearLayout.LayoutParams params;
        // Equal weight with MATCH_PARENT gives every tab the same share of the row.
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
        // Only tabs after the first get a left margin, so the first sits flush.
        if (tabSpacing != 0 && tabs.size() != 0) {
            params.setMargins(tabSpacing, 0, 0, 0);
        }
        addView(tab, params);

        tabs.add(tab);
        tab.setOnClickListener(new TabClickListener(this));
    }

    /**
     * Get count of added tabs
     *
     * @return the number of tabs added
     */
    public int getTabCount() {
        return tabs != null ? tabs.size() : 0;
    }

    /**
     *
     * @return the current selected tab index
     */
    public int getCurrentTab() {
        return currentTab;
    }

    /**
     *
     * @return null if current tab index doesn't exist in tabs
     */
    public View getCurrentTabView() {
        int index = getCurrentTab();
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    /**
     * Gets a tab view by index. Returns null if the index is out of bounds.
     *
     * @param index the index of the tab
     */
    public View getTabView(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    /**
     * Programmatically selects a tab. Indexes out of range are ignored.
     *
     * @param index the index of the tab to select
     */
    public void setCurrentTab(int index) {
        // Out-of-range indexes leave both the selection and the views untouched; the listener is
        // not called here.
        if (index >= 0 && index < tabs.size()) {
            currentTab = index;
            refreshTabs();
        }
    }

    /**
     * Iterates all the tabView to update their state.
     */
    final void refreshTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            final View tab = tabs.get(i);
            setCheckedRecursive(tab, i == currentTab);
            final int color = i == currentTab ? selectedColor : unselectedColor;
            setTextColorRecursive(tab, color);
        }
    }

    private void setTextColorRecursive(View tabView, int color) {
        if (tabView instanceof TextView) {
            ((TextView) tabView).setTextColor(color);
        }
        // Not else-if: a view can be both a TextView and a ViewGroup, and every nested TextView
        // must be reached.
        if (tabView instanceof ViewGroup) {
            final ViewGroup tabContainer = (ViewGroup) tabView;
            for (int j = 0; j < tabContainer.getChildCount(); j++) {
                setTextColorRecursive(tabContainer.getChildAt(j), color);
            }

        }
    }

    private void setCheckedRecursive(View tabView, boolean checked) {
        if (tabView instanceof CompoundButton) {
            ((CompoundButton) tabView).setChecked(checked);
        }
        if (tabView instanceof ViewGroup) {
            final ViewGroup tabContainer = (ViewGroup) tabView;
            for (int j = 0; j < tabContainer.getChildCount(); j++) {
                setCheckedRecursive(tabContainer.getChildAt(j), checked);
            }
        }
    }
}
