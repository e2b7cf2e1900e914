/*
 * Wraps one BindingAction so that a layout can trigger it; with a null action, execute does
 * nothing.
 */
package com.pelvaren.architecture.base.binding.command;

/**
 * 布局里绑定的命令（如点击），执行时调用 BindingAction
 */
public class BindingCommand<T> {

    public final BindingAction execute;

    public BindingCommand(BindingAction execute) {
        this.execute = execute;
    }

    public void execute() {
        if (execute != null) {
            execute.call();
        }
    }
}
