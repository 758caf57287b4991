package io.dcloud.H5EE9F03A.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The LinearLayoutManager of the column and people pages. Its auto-measure lays out every row
 * when the list sits in a scrolling parent (an unbounded height), so such a list is as tall as
 * all its rows, and it scrolls as usual where its height is bounded.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
