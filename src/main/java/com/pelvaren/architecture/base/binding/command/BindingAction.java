/*
 * Runs with no arguments and returns no result, so anything it needs must be captured when it is
 * created.
 */
package com.pelvaren.architecture.base.binding.command;

/**
 * 无参数的绑定动作
 */
public interface BindingAction {
    void call();
}
