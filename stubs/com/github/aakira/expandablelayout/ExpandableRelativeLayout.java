// Stand-in for aakira's ExpandableLayout library (ExpandableRelativeLayout), which no registry here
// serves: a RelativeLayout whose expand/collapse show/hide its children, without animation.
// It starts expanded.
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ExpandableRelativeLayout extends RelativeLayout {

    private boolean expanded = true;

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void expand() {
        setChildrenVisibility(VISIBLE);
        expanded = true;
    }

    public void collapse() {
        setChildrenVisibility(GONE);
        expanded = false;
    }

    public boolean isExpanded() {
        return expanded;
    }

    private void setChildrenVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }
}
