/*
 * Marker interface that declares no methods.
 */
package com.torvonor.filterdropmenu.library.contract;

public interface MenuTag {
}
