/*
 * Wraps the dialog_loading layout in a themed Dialog; setDlgMessage rewrites its one message
 * label, which the constructor finds once, after the content is set.
 */
package com.daldavo.tvgo.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.daldavo.tvgo.R;

/**
 * 加载中对话框：一个转圈的进度条和一行提示文字
 */
public class LoadingDialog extends Dialog {

    private TextView tvMessage;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_loading);
        tvMessage = (TextView) findViewById(R.id.tv_loading_message);
    }

    public void setDlgMessage(String message) {
        tvMessage.setText(message);
    }
}
