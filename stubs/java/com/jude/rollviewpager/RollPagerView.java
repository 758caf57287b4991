/*
 * Stand-in for com.jude:rollviewpager, which no registry serves: a banner whose pages loop and
 * move on every play delay, with a hint of the current page; a tap reports the real position.
 */
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

public class RollPagerView extends FrameLayout {
    private final ViewPager viewPager;
    private LoopPagerAdapter adapter;
    private View hintView;
    private OnItemClickListener onItemClickListener;
    private int delay = 0;
    private final Runnable play = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getRealCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
            schedule();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    /**
     * Only FrameLayout reads attrs here, while the library's RollPagerView also reads its own
     * rollviewpager_ attributes from them, such as the play delay and the hint gravity. In this
     * stub the delay stays 0, so there is no autoplay, until setPlayDelay is called, and initHint
     * always puts the hint at Gravity.END.
     */
    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null && adapter.getRealCount() > 0) {
                    ((HintView) hintView).setCurrent(position % adapter.getRealCount());
                }
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setPlayDelay(int delay) {
        this.delay = delay;
        schedule();
    }

    private void schedule() {
        removeCallbacks(play);
        if (delay > 0 && isAttachedToWindow()) {
            postDelayed(play, delay);
        }
    }

    public void setAdapter(LoopPagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(adapter.getStartPosition(), false);
        initHint();
    }

    public void setHintView(HintView hint) {
        if (hintView != null) {
            removeView(hintView);
        }
        hintView = (View) hint;
        addView(hintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        initHint();
    }

    private void initHint() {
        if (hintView != null && adapter != null) {
            ((HintView) hintView).initView(adapter.getRealCount(), Gravity.END);
            if (adapter.getRealCount() > 0) {
                ((HintView) hintView).setCurrent(viewPager.getCurrentItem() % adapter.getRealCount());
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Called by the adapter when the page showing real position is tapped.
     */
    public void onPageClick(int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(play);
        super.onDetachedFromWindow();
    }
}
