/*
 * Holds one filter option: a display name, a hidden value and a default flag, and it is
 * Serializable. equals and hashCode use all three fields and handle null strings, so items can be
 * looked up in collections such as the multi-choice selected set.
 */
package com.torvonor.filterdropmenu.library;

import java.io.Serializable;

/**
 * 列表过滤项
 */

public class FilterItem implements Serializable {
    public String name;  //显示文字
    public String value;  //隐藏的值
    public boolean isDefault;  //是否为默认项

    /**
     * Leaves the strings null and isDefault false; FilterAdapter uses this for its blank button
     * row.
     */
    public FilterItem(){
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so an instance of a subclass never equals a FilterItem.
        if (o == null || FilterItem.class != o.getClass()) return false;

        FilterItem that = (FilterItem) o;

        if (isDefault != that.isDefault) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return value != null ? value.equals(that.value) : that.value == null;

    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (isDefault ? 1 : 0);
        return result;
    }

    public FilterItem(String name, String value, boolean isDefault) {
        this.name = name;
        this.value = value;
        this.isDefault = isDefault;
    }

    public FilterItem(String name, String value) {
        this.name = name;
        this.value = value;
        this.isDefault=false;
    }



}
