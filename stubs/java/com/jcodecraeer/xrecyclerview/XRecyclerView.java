/*
 * Stand-in for com.jcodecraeer:xrecyclerview, which no registry serves: a RecyclerView with
 * header rows, a load-more footer and pull-to-refresh, with the members the app calls.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {
    private static final int HEADER_TYPE = -10000, FOOTER_TYPE = -20000;
    private final List<View> headers = new ArrayList<>();
    private final TextView footer;
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true, loadingMoreEnabled = true;
    private boolean loadingData, noMore, refreshing;
    private float downY = -1;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(0, padding, 0, padding);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        updateFooter();
    }

    public void addHeaderView(View view) {
        headers.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void setNoMore(boolean noMore) {
        loadingData = false;
        this.noMore = noMore;
        updateFooter();
    }

    public void loadMoreComplete() {
        loadingData = false;
        updateFooter();
    }

    public void refreshComplete() {
        refreshing = false;
    }

    /**
     * This stub ignores the style; the library applies it to its refresh header's progress
     * indicator.
     */
    public void setRefreshProgressStyle(int style) {
    }

    /**
     * Ignored here; the library sets the load-more footer's progress style.
     */
    public void setLoadingMoreProgressStyle(int style) {
    }

    /**
     * Ignored here; the library shows this image as the arrow in its refresh header.
     */
    public void setArrowImageView(int resId) {
    }

    private void updateFooter() {
        // The footer is text only here, without the progress indicator of the library's loading
        // footer.
        footer.setText(noMore ? "没有更多了" : loadingData ? "正在加载..." : "");
        footer.setVisibility(noMore || loadingData ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (loadingListener == null || !loadingMoreEnabled || loadingData || noMore || refreshing
                || wrapAdapter == null || getChildCount() == 0) {
            return;
        }
        int last = getChildAdapterPosition(getChildAt(getChildCount() - 1));
        int rows = wrapAdapter.adapter.getItemCount();
        if (rows > 0 && last >= wrapAdapter.getItemCount() - 2) {
            loadingData = true;
            updateFooter();
            loadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downY = e.getRawY();
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            float pulled = e.getRawY() - downY;
            downY = -1;
            if (pullRefreshEnabled && !refreshing && loadingListener != null && !canScrollVertically(-1)
                    && pulled > 80 * getResources().getDisplayMetrics().density) {
                refreshing = true;
                noMore = false;
                updateFooter();
                loadingListener.onRefresh();
            }
        }
        return super.onTouchEvent(e);
    }

    /**
     * A divider below each row of the app's adapter, none below headers or the footer.
     */
    public class DividerItemDecoration extends ItemDecoration {
        private final Drawable divider;

        public DividerItemDecoration(Drawable divider) {
            this.divider = divider;
        }

        private boolean isRow(View child, RecyclerView parent) {
            return wrapAdapter != null && wrapAdapter.isRow(parent.getChildAdapterPosition(child));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, isRow(view, parent) ? divider.getIntrinsicHeight() : 0);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (isRow(child, parent)) {
                    int top = child.getBottom();
                    divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
                    divider.draw(c);
                }
            }
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        boolean isRow(int position) {
            return position >= headers.size() && position < headers.size() + adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            // No row is kept for a refresh header, unlike the library's adapter, which puts one
            // before the headers; the app's rows therefore sit one position earlier here.
            return headers.size() + adapter.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) {
                return HEADER_TYPE - position;
            }
            if (!isRow(position)) {
                return FOOTER_TYPE;
            }
            return adapter.getItemViewType(position - headers.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == FOOTER_TYPE) {
                return new ViewHolder(footer) {
                };
            }
            if (viewType <= HEADER_TYPE && viewType > FOOTER_TYPE) {
                View header = headers.get(HEADER_TYPE - viewType);
                header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ViewHolder(header) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (isRow(position)) {
                adapter.onBindViewHolder(holder, position - headers.size());
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) manager;
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isRow(position) ? 1 : grid.getSpanCount();
                    }
                });
            }
        }
    }
}
