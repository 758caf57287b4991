/*
 * Stand-in for com.jude:rollviewpager, which no registry serves: what shows the current page.
 */
package com.jude.rollviewpager;

public interface HintView {
    void initView(int length, int gravity);

    void setCurrent(int current);
}
