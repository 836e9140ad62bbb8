/*
 * Base for form screens that tracks whether the user changed any field and guards leaving the
 * screen. A recursive walk over the form container concatenates the text of recognised rows, and
 * isFormChanged compares that string with a baseline that onSubmitSuccess refreshes. The same walk
 * attaches a watcher that enables submit only while the form differs from the baseline. The back
 * key and toolbar navigation call onDiscard when the form changed and leave directly otherwise.
 * Helpers fill rows, open list, date and confirm dialogs, and fire a hook for an 18-character ID
 * number.
 */
package com.elladex.cip.users.ui.activity.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elladex.cip.users.ui.dialog.BottomDateTimeDialog;
import com.elladex.cip.users.ui.widget.SeparateListItem;
import com.elladex.cip.users.util.DateUtils;
import com.ralmebex.widget.ForegroundLinearLayout;

import java.util.Calendar;

public abstract class FormBaseActivity extends TrvokcipBaseActivity {
    protected ViewGroup formContainer;
    /**
     * Baseline text of the form. It starts empty and is refilled only by onSubmitSuccess, so until
     * then any non-empty form counts as changed.
     */
    protected StringBuffer originalText = new StringBuffer();
    /**
     * Reused buffer for the latest walk; isFormChanged clears it before each refill.
     */
    protected StringBuffer currentText = new StringBuffer();
    private TextWatcher formWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isFormChanged()) {
                getSubmitButton().setEnabled(true);
            } else {
                getSubmitButton().setEnabled(false);
            }
        }
    };
    /**
     * Subclasses attach this watcher themselves, because addFormWatchers does not register it.
     */
    protected TextWatcher idNumberWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String idNo = s.toString().trim();
            // Only a trimmed value of exactly 18 characters triggers the hook. For example, 17
            // characters return early and 18 call onIdNumberEntered with the trimmed string;
            // longer values are ignored too.
            if (idNo.length() != 18) {
                return;
            }
            onIdNumberEntered(idNo);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private InputFilter input = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.length() < 1) {
                CharSequence cs = dest.subSequence(dstart, dend);
                return cs;
            }
            return "";
        }
    };

    protected abstract Button getSubmitButton();

    protected abstract ViewGroup getFormContainer();

    protected abstract void onDiscard();


   /**
    * 检查表单内容是否已修改：如果不同，返回true；相同，返回false
    */
    protected boolean isFormChanged() {
        // Fetches the container again on every call, and a null container throws
        // IllegalArgumentException instead of reporting no change.
        formContainer = getFormContainer();
        if (formContainer == null) {
            throw new IllegalArgumentException("the container can not be null");
        }
        currentText.setLength(0);
        collectFormText(formContainer, currentText);
        // Example: a baseline of "" and a form whose only row holds "Li" compare "" with "Li",
        // giving true.
        boolean flag = !originalText.toString().equals(currentText.toString());

        return flag;
    }

    /**
     * 确认是否退出该界面
     */
    protected void confirmExit() {
        showConfirmDialog("确认要退出填写保单？", "不退出", "退出");
    }

    /**
     * 获取输入框中的文字
     */
    protected String getItemText(SeparateListItem item) {
        return item.getText2().getText().toString();
    }

    /**
     * Walks the tree the same way as collectFormText, so every row that counts toward the change
     * check also triggers a recheck on edit. In a ForegroundLinearLayout only an EditText at child
     * index 1 is watched, and in a SeparateListItem its second text view is watched. Other
     * ViewGroups are searched recursively, and plain views are skipped.
     */
    protected void addFormWatchers(ViewGroup container) {
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = container.getChildAt(i);
            if (view instanceof ViewGroup) {
                if (view instanceof ForegroundLinearLayout) {
                    LinearLayout layout = (ForegroundLinearLayout) view;
                    if (layout.getChildAt(1) instanceof EditText) {
                        EditText editText = (EditText) layout.getChildAt(1);
                        editText.addTextChangedListener(formWatcher);
                    }
                } else if (view instanceof SeparateListItem) {
                    ((SeparateListItem) container.getChildAt(i)).getText2().addTextChangedListener(formWatcher);
                } else {
                    addFormWatchers((ViewGroup) view);
                }
            }
        }
    }

    protected void showCardTypePicker(SeparateListItem item, SelectionCallback callback) {
        showChoiceDialog(item, "选择证件类型：", new String[]{"身份证", "护照", "军官证", "港台同胞证"}, callback);
    }

    protected void showOptionPicker(String[] options, SeparateListItem item, SelectionCallback callback) {
        showChoiceDialog(item, "选择证件类型：", options, callback);
    }

    /**
     * 显示性别选择对话框
     */
    protected void showGenderPicker(SeparateListItem item) {
        showChoiceDialog(item, "请选择性别：", new String[]{"男", "女"}, null);
    }

    private void showListDialog(String title, CharSequence[] items, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setItems(items, listener)
                .show();
    }

    /**
     * The positive button, labelled with ok, only dismisses the dialog; the negative one, labelled
     * with cancel, leaves through onBackPressed. confirmExit passes the "do not exit" and "exit"
     * labels in that order.
     */
    private void showConfirmDialog(String title, String ok, String cancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setPositiveButton(ok, (dialog, which) -> {

        });
        builder.setNegativeButton(cancel, (dialog, which) -> {
            onBackPressed();
        });
        builder.show();
    }

    /**
     * 显示选择器对话框
     */
    protected void showChoiceDialog(SeparateListItem item, String title, String[] items, SelectionCallback callback) {
        // The chosen entry's text is written into the item before the optional callback runs, so
        // callbacks see the new value; with a null callback only the text changes.
        showListDialog(title, items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                item.setText2(items[which]);
                if (callback != null) {
                    callback.onSelected();
                }
            }
        });
    }

    /**
     * 显示日期时间选择器
     */
    protected void showDateTimePicker(Calendar date, SeparateListItem item, int mode) {
        // A null date opens the picker at the current time, and the same mode both configures the
        // dialog and formats the result.
        Calendar calendar = date == null ? Calendar.getInstance() : date;
        BottomDateTimeDialog dialog = new BottomDateTimeDialog(this);
        dialog.setDate(calendar);
        dialog.setOnDateSelectedListener((result) -> {
            item.setText2(DateUtils.format(result, mode));
        });
        dialog.setDateTimeMode(mode);
        dialog.show();
    }

    /**
     * 获取去掉前后空格的字符串
     */
    protected String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * 把信息填入editTextView
     */
    protected void setEditTextValue(String text, EditText et, boolean editable) {
        // Empty or null text leaves the field unchanged, including its editability. Non-empty text
        // with editable false also stops focus and clicks.
        if (!TextUtils.isEmpty(text)) {
            et.setText(text);
            if (!editable) {
                et.setFocusable(false);
                et.setClickable(false);
            }
        }
    }

    /**
     * 把信息填入SeparateListItem
     */
    protected void setItemValue(String text, SeparateListItem item, boolean editable) {
        // List rows follow the same rule: only non-empty text is written, and only then is the row
        // enabled or disabled.
        if (!TextUtils.isEmpty(text)) {
            item.setText2(text);
            item.setEnabled(editable);
        }
    }

    /**
     * Appends follow child order depth first, and non-ViewGroup children add nothing.
     */
    protected void collectFormText(ViewGroup container, StringBuffer buffer) {
        int count = container.getChildCount();

        for (int i = 0; i < count; i++) {
            View view = container.getChildAt(i);
            if (view instanceof ViewGroup) {
                if (view instanceof ForegroundLinearLayout) {
                    LinearLayout layout = (ForegroundLinearLayout) view;
                    if (layout.getChildAt(1) instanceof EditText) {
                        EditText editText = (EditText) layout.getChildAt(1);
                        buffer.append(editText.getText().toString());
                    }
                } else if (view instanceof SeparateListItem) {
                    buffer.append(((SeparateListItem) container.getChildAt(i)).getText2().getText().toString());
                } else {
                    collectFormText((ViewGroup) view, buffer);
                }
            }
        }
    }

    /**
     * After a successful submit the entered values become the new baseline, so leaving the screen
     * no longer offers to discard them.
     */
    protected void onSubmitSuccess() {
        originalText.setLength(0);
        collectFormText(getFormContainer(), originalText);
    }

    /**
     * Does nothing by default; subclasses can override it to act on a complete ID number.
     */
    protected void onIdNumberEntered(String idNo) {

    }

    protected boolean isEditTextEmpty(EditText editText) {
        // TextUtils.isEmpty treats null and zero length as empty, so whitespace-only text counts
        // as non-empty here, unlike with getTrimmedText.
        if (TextUtils.isEmpty(editText.getText())) {
            return true;
        }
        return false;
    }


    protected boolean isItemEmpty(SeparateListItem item) {
        if (TextUtils.isEmpty(item.getText2().getText().toString())) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the parent's onCreate, which turns the swipe-back gesture on, so this turns
        // it off again. Swapping the order would leave the gesture on.
        getSwipeBackLayout().setEnableGesture(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key in both branches, so default back handling never runs directly and
        // onDiscard decides what happens to a changed form.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFormChanged()) {
                onDiscard();
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // mToolbar is optional, so without a toolbar only the back key performs the check.
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFormChanged()) {
                        onDiscard();
                    } else {
                        onBackPressed();
                    }
                }
            });
        }
    }

    public interface SelectionCallback {
        void onSelected();
    }
}
