/*
 * Device settings screen driven by the EZDeviceInfo passed as "deviceInfo". It shows the firmware
 * version and an encryption switch, and its buttons unbind the device over HTTP, open the Wi-Fi
 * chooser, open the storage-status screen or flip the first camera's picture. The current Wi-Fi
 * name is kept in currentWifiInfo: initData reads it, it is refreshed when the chooser returns
 * with RESPONSE_CODE, and onResume writes it to the label. Toggling the encryption switch opens a
 * dialog that sends the entered verification code and the new state to the open SDK.
 */
package com.obmemex.baichuangyineyes.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obmemex.baichuangyineyes.App;
import com.obmemex.baichuangyineyes.R;
import com.obmemex.baichuangyineyes.util.HttpUtils;
import com.obmemex.baichuangyineyes.util.LogUtils;
import com.obmemex.baichuangyineyes.util.SystemUtils;
import com.obmemex.baichuangyineyes.util.WifiUtils;
import com.suke.widget.SwitchButton;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SettingActivity extends BaseActivity implements SwitchButton.OnCheckedChangeListener{
    /**
     * Request code for ChooseWifiActivity. onActivityResult refreshes the Wi-Fi name only when
     * this code comes back paired with RESPONSE_CODE.
     */
    public static final int REQUEST_CODE = 17;
    public static final int RESPONSE_CODE = 18;
    private EZDeviceInfo info;
    private TextView currentWifi_name;
    private WifiUtils utils;
    private String currentWifiInfo = "";
    private SwitchButton add_secrit;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        findViewById(R.id.btn_save).setOnClickListener(this);
        TextView version_tv = (TextView) findViewById(R.id.version_tv);
        version_tv.setText(info.getDeviceVersion());
        findViewById(R.id.rl_wifi_net).setOnClickListener(this);
        findViewById(R.id.delete_device_btn).setOnClickListener(this);
        currentWifi_name = (TextView) findViewById(R.id.tv_wifi_name);
        findViewById(R.id.filp_screen).setOnClickListener(this);
        add_secrit = (SwitchButton) findViewById(R.id.add_secrit);
        add_secrit.setOnCheckedChangeListener(this);
        // A value of 1 turns the switch on; any other value leaves it off.
        int secrity = info.getIsEncrypt();
        add_secrit.setChecked(secrity==1);
    }

    @Override
    protected String getStringTitle() {
        return getResources().getString(R.string.setting);
    }

    @Override
    protected void initData() {
        info = getIntent().getParcelableExtra("deviceInfo");
        utils = new WifiUtils(this);
        // Read here and again when the Wi-Fi chooser returns; onResume shows this name.
        currentWifiInfo = utils.getCurrentWifiInfo();
    }

    /**
     * Handles the result of the unbind request. A failure is ignored and a success status is only
     * logged. The response is closed either way so its connection is released.
     */
    private Callback callback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {

        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            if (response.isSuccessful()) {
                LogUtils.e("解绑成功！");
            }
            response.close();
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume, so a name refreshed there on return
        // from the chooser is the one that appears here.
        currentWifi_name.setText(currentWifiInfo);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.delete_device_btn:
                //解绑
                LogUtils.e("deviceId="+info.getDeviceSerial());
                // Unbinds using the logged-in user's name and this device's serial; callback
                // handles the outcome.
                HttpUtils.unbindDevice(App.getApp().getUserBean().getUserName(),info.getDeviceSerial(),callback);
                break;
            case R.id.rl_wifi_net:
                //设备配网
                Intent intent = new Intent(this, ChooseWifiActivity.class);
                // Hands the current network name to the chooser under "currentName".
                intent.putExtra("currentName", currentWifiInfo);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.btn_save:
                //保存状态
                Intent saveIntent = new Intent(this, SaveStatusActivity.class);
                saveIntent.putExtra("deviceSerial", info.getDeviceSerial());
                startActivity(saveIntent);
                break;
            case R.id.filp_screen:
                //翻转画面
                try {
                    // Flips the picture of the first camera only; a device without cameras fails.
                    App.getOpenSDK().controlVideoFlip(info.getDeviceSerial(),info.getCameraInfoList().get(0).getCameraNo(),EZConstants.EZPTZDisplayCommand.EZPTZDisplayCommandFlip);
                    SystemUtils.showShortToast(this,"视频翻转成功");
                } catch (BaseException e) {
                    // An SDK failure shows a toast and logs its error code. An empty camera list
                    // only shows the toast.
                    SystemUtils.showShortToast(this,"视频翻转失败");
                    LogUtils.e("视频翻转失败="+e.getErrorCode());
                } catch (IndexOutOfBoundsException e) {
                    SystemUtils.showShortToast(this,"视频翻转失败");
                }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or result code, including a cancelled chooser, leaves the stored name
        // unchanged.
        if (requestCode == REQUEST_CODE && resultCode == RESPONSE_CODE) {
            currentWifiInfo = utils.getCurrentWifiInfo();
        }
    }

    /**
     * Opens the verification dialog with the switch's new state.
     */
    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        //设备加密
        showCodeDialog(isChecked);
    }
    /**
     * Builds a dialog around a plain EditText. Only the confirm button acts: it passes the serial,
     * the trimmed code and the requested state to setDeviceEncryptStatus. An SDK error is only
     * logged with its code.
     */
    private void showCodeDialog(final boolean isChecked){
        final EditText codeInput = new EditText(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("输入验证码");
        builder.setMessage("请输入设备底部的验证码");
        builder.setView(codeInput);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String code = codeInput.getText().toString().trim();
                try {
                    App.getOpenSDK().setDeviceEncryptStatus(info.getDeviceSerial(), code, isChecked);
                } catch (BaseException e) {
                    LogUtils.e("设备加密失败=" + e.getErrorCode());
                }

            }
        });
        builder.show();
    }
}
