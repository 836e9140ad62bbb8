/*
 * Base for forms that hold input strings and pass every change to a single Listener through
 * notifyChanged.
 */
package com.elladex.cip.users.forms;

public abstract class FormBase {

    protected Listener listener;

    public FormBase(Listener listener) {
        this.listener = listener;
    }

    public void notifyChanged() {
        listener.onChanged();
    }

    public interface Listener {
        void onChanged();
    }
}
