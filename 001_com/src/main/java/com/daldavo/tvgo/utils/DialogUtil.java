/*
 * Builds dialogs: a loading dialog and two full-screen alert dialogs for app updates, which differ
 * only in opacity and gravity. The latest loading dialog is kept in a static field so
 * hideDialogForLoading can cancel it later. The loading dialog is configured but not shown here,
 * so the caller must call show on it. The alert dialogs are already showing when they are
 * returned.
 */
package com.daldavo.tvgo.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.daldavo.tvgo.BaseActivity;
import com.daldavo.tvgo.R;
import com.daldavo.tvgo.view.LoadingDialog;

public class DialogUtil {
	
	/**
	 * Holds only the most recent loading dialog. A new call overwrites it, so an earlier one still
	 * on screen can no longer be reached from hideDialogForLoading.
	 */
	static LoadingDialog dialog = null;
	
	public static LoadingDialog showLoadingDialog(Context context, String message, boolean isCancelable) {
			
			dialog = new LoadingDialog(context, R.style.loading_dialog);

			// The translucent status flag needs KitKat or later, hence the version check.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				Window window = dialog.getWindow();
				//设置状态栏透明
				window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}

			dialog.setCancelable(isCancelable);
			
			dialog.setDlgMessage(message);
			
			return dialog;
	}
	
	public static void hideDialogForLoading(){
		// The null check lets hide be called before any loading dialog has been built.
		if( null != dialog && dialog.isShowing() ){
			dialog.cancel();
		}
	}

    /**
     * 强制升级弹出框
     * */
    public static AlertDialog showAppUpdateDialog(Context context, View v) {
        // 创建自定义样式dialog
        AlertDialog mdialog = new AlertDialog.Builder(context, R.style.exit_dialog).create();
        mdialog.show(); // 必须在控件参数进行修改之前show()
        mdialog.setCanceledOnTouchOutside(true);
        // Set after setCanceledOnTouchOutside, so the back key cannot cancel this dialog.
        mdialog.setCancelable(false);
        // 窗口管理器
        Window window = mdialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.9f; // 灰度渐变深浅
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // 改变遮罩层颜色可以使用该方法来改变！
        window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

        // 设置窗口内容--引用同一个对话框
        window.setContentView(v);
        // 控制对话框的宽度--在对话框内容设置之后进行控制
        int deviceWidth = BaseActivity.getScreenWith(context);
        int deviceHeight = BaseActivity.getScreenHeight(context);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width and height come from the screen size, so the dialog window covers the whole
        // screen.
        layoutParams.width = deviceWidth;
        layoutParams.height = deviceHeight;
        window.setAttributes(layoutParams);
        return mdialog;
    }

    /**
     * 可忽略弹出框
     * */
    public static AlertDialog downLoadNewAppDialog(Context context, View v) {
        // 创建自定义样式dialog
        AlertDialog mdialog = new AlertDialog.Builder(context, R.style.exit_dialog).create();
        mdialog.show(); // 必须在控件参数进行修改之前show()
        mdialog.setCanceledOnTouchOutside(true);
        mdialog.setCancelable(false);
        // 窗口管理器
        Window window = mdialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.9f; // 灰度渐变深浅
        // Unlike the update dialog, the whole window is drawn at 80 percent opacity, and it is
        // pinned to the left below.
        lp.alpha=0.8f;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // 改变遮罩层颜色可以使用该方法来改变！
        window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        // 位置
        window.setGravity(Gravity.LEFT);
        // 设置窗口内容--引用同一个对话框
        window.setContentView(v);

        // 控制对话框的宽度--在对话框内容设置之后进行控制
        int deviceWidth = BaseActivity.getScreenWith(context);
        int deviceHeight = BaseActivity.getScreenHeight(context);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = deviceWidth;
        layoutParams.height = deviceHeight;

        window.setAttributes(layoutParams);
        return mdialog;
    }
}
