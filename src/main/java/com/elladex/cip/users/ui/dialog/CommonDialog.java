/*
 * Titled message dialog whose content text can scroll inside its view and whose window width is 80
 * percent of the screen. Views are bound in the constructor, so setTitleText and setContent work
 * right after creation.
 */
package com.elladex.cip.users.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.widget.XListView;

/**
 * 通用带标题的dialog显示。
 */
public class CommonDialog extends Dialog implements XListView.OnLoadListener{
    @Bind(R.id.dialog_common_title)
    TextView dialog_common_title;
    @Bind(R.id.dialog_common_content)
    TextView dialog_common_content;
    private Handler handler;
    private Context context;

    public CommonDialog(Context context) {
        super(context, R.style.CustomDialog);
        // Kept so the display metrics can be read when sizing the window.
        this.context = context;
        initView();
    }

    private void setDialogWidth() {
        Window dialogWindow = getWindow();
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // On a 1080-pixel-wide display this gives 864 pixels, and the cast drops any fraction.
        p.width = (int) (dm.widthPixels * 0.8);
        dialogWindow.setAttributes(p);
        dialogWindow.setBackgroundDrawableResource(R.drawable.transparent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The width is applied again each time the window gains focus; losing focus changes
        // nothing.
        if (!hasFocus) {
            return;
        }
        setDialogWidth();
    }

    private void initView() {
        setContentView(R.layout.common_dialog);
        ButterKnife.bind(this);
        // Lets the content TextView scroll its text when the text is taller than the view.
        dialog_common_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Created on the constructing thread, so anything posted runs on that thread's looper.
        handler = new Handler();
    }

    @OnClick(R.id.dialog_common_close)
    public void onCloseClick() {
        dismiss();
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 1L);
    }

    /**
     * 设置标题
     */
    public void setTitleText(final String titleText) {
        dialog_common_title.setText(titleText);
    }

    /**
     * 设置内容
     */
    public void setContent(final String content) {
        dialog_common_content.setText(content);
    }

}
