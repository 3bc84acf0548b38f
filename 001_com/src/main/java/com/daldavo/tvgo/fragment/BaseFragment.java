/*
 * Base for fragments that supply their own layout: onCreateView gets the root view from the
 * subclass through setContentLayout, then calls initView, initListener and initData in that order.
 * It also offers shared helpers: text and JSON file access that forwards to FileUtils with the
 * fragment's context, one reused toast, and at most one loading dialog at a time. onDestroy marks
 * the fragment destroyed, which stops later toasts, and closes any loading dialog still open.
 */
package com.daldavo.tvgo.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.daldavo.tvgo.util.FileUtils;

import java.util.List;

/**
 * fragment
 */
public abstract class BaseFragment extends Fragment {

    private static final String TAG = BaseFragment.class.getName();

    /**
     * Created on first use and then reused, so a new message replaces the text of the toast
     * already on screen instead of queueing a second toast.
     */
    private Toast mToast;
    /**
     * Null whenever no loading dialog is held; showLoading only creates one while it is null, and
     * hiddenLoadingView sets it back to null.
     */
    protected ProgressDialog loadingProgress;
    private View view=null;
    /**
     * Set in onDestroy and checked by showToast, so toasts asked for after destruction are
     * dropped.
     */
    public boolean isDestroyed=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and container passed in are ignored and the activity's inflater is used;
        // initView runs only after the root view exists, so subclasses can look up their views
        // there.
        view = setContentLayout(LayoutInflater.from(getActivity()));
        initView();
        initListener();
        initData();
        return view;
    }

    public void initListener() {
    }

    public void initData() {
    }

    @Override
    public void onDestroy() {
        // Set before the toast is cancelled, so any showToast call from here on does nothing.
        isDestroyed=true;
        if (mToast != null) {
            mToast.cancel();
        }
        // A loading dialog still shown would outlive the fragment.
        hiddenLoadingView();
        super.onDestroy();
    }

    /**
     * 读文件
     */
    public String readFile(String fileName) {
        // These file helpers pass getContext(), which is null while the fragment is not attached
        // to an activity.
        return FileUtils.readFile(getContext(), fileName);
    }

    /**
     * 写文件
     */
    public boolean writeFile(String fileName, String content) {
        return FileUtils.writeFile(getContext(), fileName, content);
    }

    /**
     * 从JSON文件读取列表
     */

    public <T> List<T> readListFromJsonFile(String fileName, Class<T> classOfT) {
        return FileUtils.readListFromJsonFile(getContext(), fileName, classOfT);
    }

    /**
     * 从JSON文件读取对象
     */
    public <T> T readObjectFromJsonFile(String fileName, Class<T> classOfT) {
        return FileUtils.readObjectFromJsonFile(getContext(), fileName, classOfT);
    }


    /**
     * 将列表写入JSON文件
     */

    public boolean writeListToJsonFile(String fileName, List list) {
        return FileUtils.writeListToJsonFile(getContext(), fileName, list);
    }


    /**
     * 将对象写入JSON文件
     */
    public boolean writeObjectToJsonFile(String fileName, Object object) {
        return FileUtils.writeObjectToJsonFile(getContext(), fileName, object);
    }

    /**
     * 显示吐司
     *
     * @param message
     */
    public void showToast(String message) {
        showToast(message, Gravity.CENTER);
    }

    /**
     * 显示吐司
     *
     * @param messageResourceID
     */
    public void showToast(int messageResourceID) {
        showToast(getString(messageResourceID), Gravity.CENTER);
    }

    /**
     * 显示吐司
     *
     * @param message
     * @param gravity
     */
    public void showToast(String message, int gravity) {
        // Gravity and text are set again on every call, so showToast("a") followed by
        // showToast("b", Gravity.TOP) shows only "b", at the top.
        if(!isDestroyed){
            if (mToast == null) {
                mToast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
            }
            mToast.setGravity(gravity, 0, 0);
            mToast.setText(message);
            mToast.show();
        }

    }

    /**
     * 显示加载对话框
     */

    public void showLoading() {
        showLoading("加载中...");
    }

    /**
     * 显示加载对话框
     *
     * @param messageID
     */
    public void showLoading(int messageID) {
        showLoading(null, getString(messageID));
    }

    /**
     * 显示加载对话框
     *
     * @param message
     */
    public void showLoading(String message) {
        showLoading(null, message);
    }

    /**
     * 显示加载对话框
     *
     * @param titleID
     * @param messageID
     */
    public void showLoading(int titleID, int messageID) {
        showLoading(getString(titleID), getString(messageID));
    }

    /**
     * 显示加载对话框，已显示时不重复创建
     *
     * @param title
     * @param message
     */
    public void showLoading(String title, String message) {
        // A null message falls back to the default text; the title may stay null, which is what
        // the one-argument overloads pass.
        if (message == null) {
            message = "加载中...";
        }
        // While a dialog is held, later calls change nothing: showLoading("A") then
        // showLoading("B") keeps showing "A".
        if (loadingProgress == null) {
            loadingProgress = new ProgressDialog(getContext());
            loadingProgress.setTitle(title);
            loadingProgress.setMessage(message);
            loadingProgress.show();
            // The back key can close the dialog, but a touch outside it cannot.
            loadingProgress.setCancelable(true);
            loadingProgress.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * 关闭加载对话框
     */
    public void hiddenLoadingView() {
        // Clearing the field lets the next showLoading build a new dialog.
        if (loadingProgress != null) {
            loadingProgress.dismiss();
            loadingProgress = null;
        }
    }

    /**
     * Must return the root view; onCreateView hands it to the system and initView runs right
     * after.
     */
    public abstract View setContentLayout(LayoutInflater inflater);

    public abstract void initView();

    protected float getDimension(int id) {
        return getResources().getDimension(id);
    }


}
