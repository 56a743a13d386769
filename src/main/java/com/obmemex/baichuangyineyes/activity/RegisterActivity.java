/*
 * Registers an account by phone number. The user requests a verification code, enters the password
 * twice and the code, ticks the agreement and submits. Requesting a code starts a 60-second
 * countdown driven by delayed Handler messages, and further requests are ignored while it runs. On
 * submit, the agreement, passwords and code format are checked locally before HttpUtils sends the
 * request. The register callback shows the server message and finishes with the phone and password
 * in the result intent, and onDestroy drops any pending countdown message.
 */
package com.obmemex.baichuangyineyes.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmemex.baichuangyineyes.R;
import com.obmemex.baichuangyineyes.common.HandlerCodeCommon;
import com.obmemex.baichuangyineyes.util.HttpUtils;
import com.obmemex.baichuangyineyes.util.LogUtils;
import com.obmemex.baichuangyineyes.util.SystemUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    private TextView tv_verification;
    /**
     * Controls whether a code can be requested: cleared when a request is sent and set again when
     * the countdown ends.
     */
    private boolean canSendValidCode = true;
    /**
     * Seconds left on the countdown; the handler decrements it on each tick and resets it to 60
     * when it reaches 0.
     */
    private int validCount = 60;
    private EditText ed_telphoneNO;
    private EditText ed_verficationNO;
    private EditText ed_password;
    private EditText ed_comfrim_password;
    private TextView regBtn;
    private ImageView agree;
    /**
     * The value the next tap on the agreement image will apply to its selected state, not the
     * current state; see the agree case in onClick.
     */
    private boolean isAgree = true;
    /**
     * Saved at submit time so registerCallBack can return them in the result intent.
     */
    private String phone = null;
    private String psd = null;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        tv_verification = (TextView) findViewById(R.id.verification_code);
        tv_verification.setOnClickListener(this);
        ed_telphoneNO = (EditText) findViewById(R.id.ed_telphone);
        ed_verficationNO = (EditText) findViewById(R.id.ed_verification);
        ed_password = (EditText) findViewById(R.id.ed_password);
        ed_comfrim_password = (EditText) findViewById(R.id.ed_password_comfrim);
        regBtn = (TextView) findViewById(R.id.regsiter_btn);
        regBtn.setOnClickListener(this);
        agree = (ImageView) findViewById(R.id.agree);
        agree.setOnClickListener(this);
    }

    @Override
    protected String getStringTitle() {
        return "注册帐号";
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.verification_code:
                String phoneNo = ed_telphoneNO.getText().toString().trim();
                sendVerification(phoneNo);
                break;
            case R.id.regsiter_btn:
                phone = ed_telphoneNO.getText().toString().trim();
                psd = ed_password.getText().toString().trim();
                String psw = ed_comfrim_password.getText().toString().trim();
                String verificationCode = ed_verficationNO.getText().toString().trim();
                // The agreement is checked before the passwords, so while it is unticked no other
                // message is shown.
                if (!agree.isSelected()) {
                    SystemUtils.showShortToast(this, "请先同意用户协议");
                    break;
                }
                checkPassWord(phone, psd, psw, verificationCode);
                break;
            case R.id.agree:
                // Applies isAgree and then flips it: starting from true, the first tap selects the
                // image and sets isAgree to false, and the second tap deselects it.
                agree.setSelected(isAgree);
                isAgree = !isAgree;
                break;
            default:
                break;
        }

    }

    private void checkPassWord(String phoneNo, String psd, String psw, String verificationCode) {
        // Both passwords must be at least 6 characters after trimming and equal. Each failure shows
        // the same toast.
        if (!TextUtils.isEmpty(psd) && (psd.length() >= 6)) {
            if (!TextUtils.isEmpty(psw) && psw.length() >= 6 && psw.equals(psd)) {
                // The code format is checked only after both passwords pass, and the first
                // password is the one sent.
                if (SystemUtils.isValidCode(verificationCode)) {
                    HttpUtils.regsiterUser(phoneNo, psd, verificationCode, registerCallBack);
                } else {
                    SystemUtils.showShortToast(this, "验证码格式不正确");
                }
            } else {
                SystemUtils.showShortToast(this, "密码格式不正确");
            }
        } else {
            SystemUtils.showShortToast(this, "密码格式不正确");
        }
    }


    private void sendVerification(String phone) {
        if (TextUtils.isEmpty(phone)) {
            SystemUtils.showShortToast(this, "手机号码不能为空！");
        } else if (!SystemUtils.isPhoneNumber(phone)) {
            // A badly formatted number is cleared from the field as well as rejected.
            ed_telphoneNO.setText("");
            SystemUtils.showShortToast(this, "手机号码格式不正确");
        } else if (canSendValidCode) {
            // block further requests until the countdown has finished
            canSendValidCode = false;
            // Restyles the button while the countdown runs.
            tv_verification.setBackgroundColor(0xffffffff);
            tv_verification.setTextColor(0xff00ff00);
            // The first tick is posted before the request is sent, so the countdown runs even if
            // the request fails; the code callback's onFailure does nothing.
            handler.sendEmptyMessageDelayed(HandlerCodeCommon.UPDATE_VERIFICATION_CODE, 1000);
            HttpUtils.getVerificationCode(phone, getVerificationCallBack);
        }

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HandlerCodeCommon.UPDATE_VERIFICATION_CODE:
                    // Each tick decrements first, so one second after the request the label reads
                    // 59s, and the 60th tick reaches 0.
                    validCount--;
                    tv_verification.setText(validCount + "s");
                    if (validCount == 0) {
                        canSendValidCode = true;
                        tv_verification.setText("获取验证码");
                        tv_verification.setTextColor(0xff000000);
                        validCount = 60;
                    } else {
                        // Reposts itself only while time remains, and canSendValidCode stays false
                        // meanwhile, so only one tick is pending during a countdown.
                        this.sendEmptyMessageDelayed(HandlerCodeCommon.UPDATE_VERIFICATION_CODE, 1000);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Only a successful response whose JSON result field equals the string 0 shows a toast;
     * failures, other results and parse errors show nothing to the user.
     */
    private okhttp3.Callback getVerificationCallBack = new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            if (response.isSuccessful() && response.body() != null) {
                try {
                    // An OkHttp response body can be read only once, so it goes straight into the
                    // JSON parser.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String result = jsonObject.optString("result");
                    if (TextUtils.equals(result, "0")) {
                        SystemUtils.showShortToast(RegisterActivity.this, "验证码已经发送成功！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Any successful response that parses as JSON ends registration here, whatever its message
     * says.
     */
    private okhttp3.Callback registerCallBack = new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            LogUtils.e("注册请求异常");
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            LogUtils.e("注册请求成功！");
            if (response.isSuccessful() && response.body() != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // The server message is shown as returned, then result code 18 carries phone
                    // and psd back to the caller before the screen closes.
                    SystemUtils.showShortToast(RegisterActivity.this, jsonObject.optString("message"));
                    Intent intent = getIntent();
                    intent.putExtra("userName", phone);
                    intent.putExtra("password", psd);
                    setResult(18, intent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Closes the response once handling is done, on both the successful and the
            // unsuccessful path.
            response.close();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick stops the countdown from posting further messages after the
        // screen is gone.
        handler.removeMessages(HandlerCodeCommon.UPDATE_VERIFICATION_CODE);
    }
}
