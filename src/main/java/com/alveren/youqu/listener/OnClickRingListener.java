/*
 * Parameterless click callback, so the caller passes no data about the click.
 */
package com.alveren.youqu.listener;

public interface OnClickRingListener {
    void onClick();
}
