/*
 * Card-number field that regroups digits into blocks of four separated by spaces while the user
 * types, deletes, replaces or edits a selection. The watcher records the text and cursor before
 * each change. Afterwards it reformats the whole text through formatText and moves the cursor to
 * where the edit lands. The ignoreChange flag lets the watcher skip the afterTextChanged call
 * caused by its own setText.
 */
package com.elladex.cip.users.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class BankIDFormatEditText extends EditText {

    private String previousText;
    private String currentText;
    String separator = " ";
    private int selectionStart;
    private int selectionEnd;
    /**
     * Set before reformatting and cleared by the next afterTextChanged, normally the one triggered
     * by formatText's setText; without it the watcher would run again on its own output.
     */
    private boolean ignoreChange = false;

    private int formattedLength;
    private int previousLength;

    public BankIDFormatEditText(Context context) {
        this(context, null);
    }

    public BankIDFormatEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BankIDFormatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupListeners();
    }

    private void setupListeners() {
        setFocusable(true);
        setEnabled(true);
        setFocusableInTouchMode(true);
        addTextChangedListener(new FormatWatcher());
    }

    /**
     *   在输入框中不断输入数字的过程中实现添加空格或者删除空格等功能(功能:每4位自动补空格)
     */
    public void formatText(Editable editable) {
        // Strips every separator before regrouping, so the result depends only on the digits:
        // '12345678' and '1234 5678' both become '1234 5678'.
        final String bankNumberString = editable.toString().trim().replaceAll(separator, "");
        final int bankNumberLength = bankNumberString.length();
        StringBuilder r = new StringBuilder();

        for (int i = 0; i < bankNumberLength; i++) {
            if ((i % 4) == 0 && i != 0) {
                r.append(separator);
                r.append(bankNumberString.charAt(i));
            } else {
                r.append(bankNumberString.charAt(i));
            }
        }
        int resultLength = r.toString().length();
        // Kept so the selection branch can place the cursor at the end of the new text.
        this.formattedLength = resultLength;
        setText(r.toString());
    }

    private class FormatWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Snapshots are taken only for user edits, not for the change made by the watcher's
            // own setText.
            if (!ignoreChange) {
                previousText = String.valueOf(s);
                selectionStart = getSelectionStart();
                selectionEnd = getSelectionEnd();
                previousLength = s.toString().length();

            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (ignoreChange) {
                ignoreChange = false;
                return;
            }
            ignoreChange = true;                //防止循环调用
            currentText = String.valueOf(editable);

            if (selectionStart != selectionEnd) {//选取文字操作

                // With a range selected, the cursor goes to the end of the reformatted text.
                formatText(editable);
                setSelection(formattedLength);
            } else if (previousText.length() < currentText.length()) {//输入
                formatText(editable);
                // A cursor at 4, 9, 14 and so on before typing means the new digit starts a new
                // block after an inserted space, so the cursor skips two positions; typing '5'
                // after '1234' gives '1234 5' with the cursor at 6.
                if ((selectionStart + 1) % 5 == 0) {
                    if (selectionStart != 0) {
                        setSelection(selectionStart + 2);
                    }
                } else {
                    setSelection(selectionStart + 1);
                }
            } else if (previousText.length() > currentText.length()) {//删除
                // With the cursor just after a space, backspace has removed that space, so the
                // digit before it is turned into a space and dropped by formatText; '1234 5678'
                // with the cursor at 5 becomes '1235 678'.
                if (selectionStart % 5 == 0 && selectionStart != 0) {
                    editable.replace(selectionStart - 2, selectionStart - 1, " ");
                }
                formatText(editable);
                if (selectionStart != 1) {
                    // Removing the first digit of a block also drops its space, so the cursor
                    // moves back two; '1234 5' with the cursor at 6 becomes '1234' with the cursor
                    // at 4.
                    if ((selectionStart - 1) % 5 == 0) {
                        setSelection(selectionStart - 2);
                    } else {
                        if (selectionStart != 0) {
                            setSelection(selectionStart - 1);
                        }
                    }
                } else {
                    if (selectionStart != 0) {
                        setSelection(selectionStart - 1);
                    }
                }
            } else if (previousText.length() == currentText.length()) {//替换
                // Equal length means a replacement, so the text is regrouped and the cursor stays
                // where it was.
                formatText(editable);
                setSelection(selectionStart);
            }
        }
    }
}
