/*
 * A password reset screen built on the registration screen. It swaps in its own layout and title
 * and takes over the register button's click. Every other click, including the code button and
 * back, falls through to RegisterActivity's handler. The phone, code and new password fields are
 * read trimmed and sent through HttpUtils, and the reply is handled in the OkHttp callback.
 */
package com.obmemex.baichuangyineyes.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obmemex.baichuangyineyes.R;
import com.obmemex.baichuangyineyes.util.HttpUtils;
import com.obmemex.baichuangyineyes.util.SystemUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resets the password with a code sent as in RegisterActivity, whose code button it reuses; the
 * server's message is shown and a reset closes the screen.
 */
public class ForgetPasswordActivity extends RegisterActivity {

    /**
     * A network failure is ignored, so the user sees no message in that case.
     */
    private okhttp3.Callback resetCallBack = new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // A non-2xx reply or a missing body shows nothing and leaves the screen open.
            if (response.isSuccessful() && response.body() != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    SystemUtils.showShortToast(ForgetPasswordActivity.this, jsonObject.optString("message"));
                    // A result of "0" means success. For example, {"result":"0","message":"ok"}
                    // shows "ok" and closes the screen, while any other result shows the message
                    // and stays.
                    if (TextUtils.equals("0", jsonObject.optString("result"))) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected String getStringTitle() {
        return "找回密码";
    }

    @Override
    public void onClick(View v) {
        // The id spelling regsiter_btn must match the layout.
        if (v.getId() == R.id.regsiter_btn) {
            HttpUtils.resetPassword(text(R.id.ed_telphone), text(R.id.ed_verification), text(R.id.ed_password), resetCallBack);
        } else {
            super.onClick(v);
        }
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }
}
