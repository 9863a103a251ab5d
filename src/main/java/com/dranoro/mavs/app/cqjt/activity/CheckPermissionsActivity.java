/*
 * Asks for coarse and fine location access each time the screen resumes, until one request comes
 * back with a denial. After a denial the static flag stops all further prompts for the rest of the
 * process. onResume filters requiredPermissions down to the missing ones and requests them under
 * code 0. onRequestPermissionsResult checks that code, shows a blocking notice dialog through
 * registerNetworkReceiver and clears the flag. Back always finishes the activity.
 */
package com.dranoro.mavs.app.cqjt.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CheckPermissionsActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    //静态，确保每次启动app之后只提示一次
    private static boolean showPermissionCheck = true;

    //定位权限
    protected String[] requiredPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * 请求权限
     *
     * @param permissions 请求的权限
     */
    private void requestMissingPermissions(String... permissions) {
        // An empty list means nothing is missing, so no system prompt is shown.
        List<String> permissionList = findMissingPermissions(permissions);
        if (permissionList != null && permissionList.size() > 0) {
            ActivityCompat.requestPermissions(CheckPermissionsActivity.this, permissionList.toArray(new String[permissionList.size()]), 0);
        }
    }

    /**
     * 判断权限申请结果是否全部通过
     */
    private boolean allGranted(int[] grantResults) {
        // An empty results array counts as all granted, so no dialog is shown for it.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /**
     * 获取缺失的权限
     */
    private List<String> findMissingPermissions(String[] requiredPermissions) {
        List<String> missingPermission = new ArrayList<>();
        for (String permission : requiredPermissions) {
            //检测权限是否开启
            if (ContextCompat.checkSelfPermission(CheckPermissionsActivity.this, permission) !=
                    PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(CheckPermissionsActivity.this, permission)) {

                // A permission is added when it is not granted, or when the platform says a
                // rationale should be shown for it.
                missingPermission.add(permission);
            }
        }
        return missingPermission;
    }

    /**
     * 提示当前应用缺少权限
     */
    private void registerNetworkReceiver() {
        AlertDialog.Builder dlg = new AlertDialog.Builder(CheckPermissionsActivity.this);
        dlg.setTitle(R.string.notifyTitle);
        //弹出对话框
        dlg.setMessage("当前应用缺少权限，请在 设置 中打开权限");
        dlg.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Not cancelable, so the only way out is the 确定 button, which just dismisses the dialog.
        dlg.setCancelable(false);
        dlg.show();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this activity and reports the key as handled; every other key goes to the
        // default handling.
        boolean retVal = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;

            default:
                retVal = super.onKeyDown(keyCode, event);
                break;
        }
        return retVal;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0, the one used by requestMissingPermissions, is handled here. A full
        // grant leaves the flag set, so later resumes still check.
        if (requestCode == 0 && !allGranted(grantResults)) {
            registerNetworkReceiver();

            showPermissionCheck = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (showPermissionCheck) requestMissingPermissions(requiredPermissions);

    }

}
