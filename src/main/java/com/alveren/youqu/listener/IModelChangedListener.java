/*
 * Single callback reporting a model change of a given type, with any number of changed objects.
 */
package com.alveren.youqu.listener;

public interface IModelChangedListener {
    public void onModerlChanged(int type, Object... models);
}
