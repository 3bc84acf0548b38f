/*
 * Base screen for the app's activities. onCreate asks the subclass for an optional navigation view
 * and a content view, mounts them, and then calls initView so the subclass can look up its views.
 * The class also passes file and JSON storage calls to FileUtils with itself as the Context, and
 * wraps the loading dialog and toasts. For runtime permissions, doRequestPermissions stores one
 * PermissionRequestObj, and onRequestPermissionsResult later takes it back and answers it.
 */
package com.daldavo.tvgo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.daldavo.tvgo.util.FileUtils;
import com.daldavo.tvgo.utils.DialogUtil;
import com.daldavo.tvgo.view.IBaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * activity
 */
public abstract class BaseActivity extends FragmentActivity implements IBaseView {

    /**
     * Tags the permission request so onRequestPermissionsResult can tell its own result from
     * others.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 1;

    protected Context context;
    /**
     * The one request waiting for a system answer; set only when something was actually requested,
     * and cleared before its callback runs.
     */
    private PermissionRequestObj permissionRequestObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        View navView = onLoadNavView();
        View contentView = onLoadContentView();
        if (navView == null) {
            setContentView(contentView);
        } else {
            // 导航栏在上，内容在下
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(navView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Height 0 with weight 1 makes the content take all the height left under the
            // navigation view.
            layout.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            setContentView(layout);
        }
        // Runs after setContentView, so findViewById in initView can see the views just mounted.
        initView(savedInstanceState);
    }

    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 显示加载对话框
     */
    public void showLoadingView(String message) {
        // Builds a new dialog through DialogUtil on every call and shows it at once.
        DialogUtil.showLoadingDialog(this, message, true).show();
    }

    /**
     * 关闭加载对话框
     */
    public void hideLoadingView() {
        DialogUtil.hideDialogForLoading();
    }

    /**
     * 显示吐司
     */
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 读文件
     */
    public String readFile(String fileName) {
        return FileUtils.readFile(this, fileName);
    }

    /**
     * 写文件
     */
    public boolean writeFile(String fileName, String content) {
        return FileUtils.writeFile(this, fileName, content);
    }

    /**
     * 从JSON文件读取列表
     */
    public <T> List<T> readListFromJsonFile(String fileName, Class<T> classOfT) {
        return FileUtils.readListFromJsonFile(this, fileName, classOfT);
    }

    /**
     * 从JSON文件读取对象
     */
    public <T> T readObjectFromJsonFile(String fileName, Class<T> classOfT) {
        return FileUtils.readObjectFromJsonFile(this, fileName, classOfT);
    }

    /**
     * 将列表写入JSON文件
     */
    public boolean writeListToJsonFile(String fileName, List list) {
        return FileUtils.writeListToJsonFile(this, fileName, list);
    }

    /**
     * 将对象写入JSON文件
     */
    public boolean writeObjectToJsonFile(String fileName, Object object) {
        return FileUtils.writeObjectToJsonFile(this, fileName, object);
    }

    public float getDimension(int id) {
        return getResources().getDimension(id);
    }

    /**
     * 屏幕宽度
     */
    public static int getScreenWith(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 申请权限，已有的权限不再申请，结果通过callback返回
     */
    public void doRequestPermissions(PermissionRequestObj pro) {
        // Collects only the permissions not yet granted; for CAMERA (granted) and RECORD_AUDIO
        // (not granted), only RECORD_AUDIO is asked for.
        List<String> requestList = new ArrayList<>();
        for (String permission : pro.permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                requestList.add(permission);
            }
        }
        // Nothing is left to ask, so the callback fires at once with allGranted true and an empty
        // deny list, and no system dialog appears.
        if (requestList.size() == 0) {
            pro.callback(true, requestList, pro);
            return;
        }
        // A second call before the answer arrives replaces this object, so only the latest
        // callback will run.
        permissionRequestObj = pro;
        ActivityCompat.requestPermissions(this, requestList.toArray(new String[requestList.size()]), REQUEST_CODE_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with another request code, or with no pending request, go to the superclass
        // only.
        if (requestCode == REQUEST_CODE_PERMISSIONS && permissionRequestObj != null) {
            List<String> denyList = new ArrayList<>();
            // permissions and grantResults are paired by index; every entry not granted goes to
            // the deny list.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denyList.add(permissions[i]);
                }
            }
            PermissionRequestObj pro = permissionRequestObj;
            // Clearing the field before the callback lets the callback start a new request without
            // that request being wiped out afterwards.
            permissionRequestObj = null;
            // allGranted is true only when nothing was denied; empty result arrays also count as
            // all granted.
            pro.callback(denyList.size() == 0, denyList, pro);
        }
    }

    /**
     * 权限申请
     */
    public static abstract class PermissionRequestObj {
        /**
         * doRequestPermissions reads this list directly and iterates it, so it must not be null.
         */
        List<String> permissions;

        public PermissionRequestObj(List<String> permissions) {
            this.permissions = permissions;
        }

        public abstract void callback(boolean allGranted, List<String> denyList, PermissionRequestObj pro);
    }
}
