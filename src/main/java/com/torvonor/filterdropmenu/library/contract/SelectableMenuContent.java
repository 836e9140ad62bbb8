package com.torvonor.filterdropmenu.library.contract;

/**
 * 可选择的类型
 */

public interface SelectableMenuContent extends MenuContent{
}
