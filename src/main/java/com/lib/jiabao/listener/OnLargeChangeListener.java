/*
 * Single-method callback reporting a change as a type code and a position.
 */
package com.lib.jiabao.listener;

public interface OnLargeChangeListener {
    void largeChanged(int type, int position);
}
