/* Stand-in for the RecyclerViewHeader library's view, written from HomeFragment's calls. */
package com.bartoszlipinski.recyclerviewheader;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * A header over a RecyclerView. Both are children of one FrameLayout or RelativeLayout, the header
 * after the list so that it is drawn on top. The caller sets a, b and c, then calls
 * setupAlignment and setupHeader: the list's first row then leaves room for the header, and the
 * header moves with that row as the list scrolls.
 */
public class RecyclerViewHeader extends RelativeLayout {

    /** The list this header belongs to. */
    public RecyclerView a;
    /** Whether the list's layout is reversed (first row at the bottom). */
    public boolean b;
    /** Whether the list has a linear or grid layout manager (false: staggered grid). */
    public boolean c;

    public RecyclerViewHeader(Context context) {
        super(context);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Places the header at the list's start edge: its top, or its bottom when reversed. */
    public void setupAlignment(RecyclerView recycler) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relative = (RelativeLayout.LayoutParams) params;
            relative.addRule(b ? ALIGN_BOTTOM : ALIGN_TOP, recycler.getId());
            relative.addRule(ALIGN_LEFT, recycler.getId());
            relative.addRule(ALIGN_RIGHT, recycler.getId());
        } else if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = b ? Gravity.BOTTOM : Gravity.TOP;
        }
        setLayoutParams(params);
    }

    /**
     * Makes the list's first row leave room for the header and makes the header follow that row.
     */
    public void setupHeader(final RecyclerView recycler) {
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (isInFirstRow(parent.getChildAdapterPosition(view), parent.getLayoutManager())) {
                    if (b) {
                        outRect.bottom = getMeasuredHeight();
                    } else {
                        outRect.top = getMeasuredHeight();
                    }
                }
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                followFirstRow();
            }
        });
        // The room left in the first row is the header's height: a new height needs new offsets.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom - top != oldBottom - oldTop) {
                    recycler.invalidateItemDecorations();
                }
            }
        });
    }

    private boolean isInFirstRow(int position, RecyclerView.LayoutManager manager) {
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        if (c && manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            return grid.getSpanSizeLookup().getSpanGroupIndex(position, grid.getSpanCount()) == 0;
        }
        if (!c && manager instanceof StaggeredGridLayoutManager) {
            return position < ((StaggeredGridLayoutManager) manager).getSpanCount();
        }
        return position == 0;
    }

    /**
     * Moves the header with the list's first row, and hides it once that row is scrolled away. An
     * empty list keeps the header in place.
     */
    private void followFirstRow() {
        RecyclerView.LayoutManager manager = a.getLayoutManager();
        if (manager == null || manager.getItemCount() == 0) {
            setVisibility(VISIBLE);
            setTranslationY(0);
            return;
        }
        View first = manager.findViewByPosition(0);
        if (first == null) {
            setVisibility(INVISIBLE);
            return;
        }
        setVisibility(VISIBLE);
        setTranslationY(b ? manager.getDecoratedBottom(first) - a.getHeight() : manager.getDecoratedTop(first));
    }
}
