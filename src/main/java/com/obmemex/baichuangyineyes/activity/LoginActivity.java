/*
 * Login screen that checks a phone-number account and password, sends them through HttpUtils.login
 * and, when the JSON reply's "result" is "0", stores a UserBean in App and opens HomeActivity.
 * While the view is built it also calls HttpUtils.checkVersion; if the reply's "version" differs
 * from the installed one, a progress dialog that cannot be cancelled is shown and a background
 * thread downloads an apk to external storage and opens it with a package-archive ACTION_VIEW
 * intent. initData keeps an access token in shared preferences, and the token reply arrives at
 * this activity's own Callback methods. The remember checkbox decides whether typed credentials
 * are saved for prefilling next time.
 */
package com.obmemex.baichuangyineyes.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.obmemex.baichuangyineyes.App;
import com.obmemex.baichuangyineyes.R;
import com.obmemex.baichuangyineyes.bean.UserBean;
import com.obmemex.baichuangyineyes.util.HttpUtils;
import com.obmemex.baichuangyineyes.util.LogUtils;
import com.obmemex.baichuangyineyes.util.SharePreUtils;
import com.obmemex.baichuangyineyes.util.SystemUtils;
import com.obmemex.baichuangyineyes.view.ABButtonDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity implements Callback {

    /**
     * Remember-credentials box; its state is written under "isChecked" on every login click and
     * read back in initView.
     */
    private CheckBox checkBox;
    private EditText userName_ed, passWord_ed;
    private ABButtonDialog dialog;
    /**
     * Update progress dialog, created in initView before the version check is sent, so it already
     * exists when checkVersionCallBack posts its show.
     */
    private ProgressDialog dialogs;

    /**
     * Login reply handler: a "result" of "0" counts as success, and any other value only toasts
     * the server's message. Replies with a non-success HTTP status or no body are ignored.
     */
    private Callback loginCallBack=new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            LogUtils.e("登录异常");
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            LogUtils.e("登录成功！");
            if (response.isSuccessful()&&response.body()!=null){
                try {
                    // OkHttp's string() reads the whole body and closes it, so the body can be
                    // read only once.
                    String result=response.body().string();
                    LogUtils.e("登录成功="+result);
                    JSONObject jsonObject =new JSONObject(result);
                    if (TextUtils.equals("0",jsonObject.optString("result"))){
                        UserBean userBean=new UserBean();
                        // The bean's name and password are read from the edit fields when the
                        // reply arrives, not taken from the values sent with the request.
                        userBean.setUserName(userName_ed.getText().toString().trim());
                        userBean.setPassWord( passWord_ed.getText().toString().trim());
                        // optInt gives 0 when "ismember" is absent.
                        userBean.setIsMember(jsonObject.optInt("ismember"));
                        App.getApp().setUser(userBean);
                        SystemUtils.showShortToast(LoginActivity.this,jsonObject.optString("message"));
                        startActivity(new Intent(LoginActivity.this,HomeActivity.class));
                        // Finishing removes the login screen, so going back from HomeActivity does
                        // not return here.
                        finish();
                    }else {
                        SystemUtils.showShortToast(LoginActivity.this,jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * Target path of the update apk; downloadContract assigns it again with the same path it
     * builds from the external storage directory.
     */
    public String strFileUrlPath=Environment.getExternalStorageDirectory()+"/BaiChuang/"+"bc.apk";
    /**
     * Shows msg.obj as a long toast when arg1 is 200 or 500; other codes show nothing.
     */
    private final Handler msgHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String strMsg=msg.obj.toString();
            switch (msg.arg1){
                case 200:
                    Toast.makeText(LoginActivity.this, strMsg,Toast.LENGTH_LONG).show();
                    break;
                case 500:
                    Toast.makeText(LoginActivity.this, strMsg,Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    /**
     * Runs downloadContract off the main thread, because it does blocking network and file I/O.
     */
    class ThreadDownFile extends Thread{
        public String strUrls;
        ThreadDownFile(String strUrl){
            this.strUrls=strUrl;
        }
        @Override
        public void run() {
            super.run();
            downloadContract(strUrls);
        }
    }


    /**
     * Any difference between the installed version string and the server's "version" starts an
     * update, not only a newer one. For example, installed "1.2" against server "1.1" still
     * downloads, and a missing field gives "" from optString, which also differs.
     */
    private Callback checkVersionCallBack=new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {

        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            if (response.isSuccessful()&&response.body()!=null){
                String result=response.body().string();
                LogUtils.e(result);
                try {
                    JSONObject jsonObject =new JSONObject(result);
                    String version=SystemUtils.getVersion(LoginActivity.this);
                    LogUtils.e("version="+version);
                    if (!TextUtils.equals(version,jsonObject.optString("version"))){
                        // OkHttp delivers this callback on a background thread, so showing the
                        // dialog is posted to the main looper, and the download thread is started
                        // from there.
                        Handler handler=new Handler(getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.e("run");
                                dialogs.show();
                                // The apk address is read from the system property
                                // baichuang.APK_URL, with a built-in fallback when the property is
                                // unset.
                                ThreadDownFile tdf=new ThreadDownFile(System.getProperty("baichuang.APK_URL", "http://203.0.113.10:8081/files/app/bc.apk"));
                                tdf.start();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_login;
    }

    /**
     * Wires the three buttons to onClick, refills the fields when the remember flag was saved,
     * builds the update dialog, and only then fires the version check.
     */
    @Override
    protected void initView() {
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_forget_password).setOnClickListener(this);
        findViewById(R.id.want_to_register).setOnClickListener(this);
        checkBox = (CheckBox) findViewById(R.id.rember_check);
        userName_ed = (EditText) findViewById(R.id.userName);
        passWord_ed = (EditText) findViewById(R.id.password);
        //默认不选中
        boolean isChecked = SharePreUtils.getBoolean(this, "isChecked",false);
        checkBox.setChecked(isChecked);
        if (isChecked) {
            userName_ed.setText(SharePreUtils.getString(this, "username", ""));
            passWord_ed.setText(SharePreUtils.getString(this, "password", ""));
        }
        dialogs = new ProgressDialog(this);
        dialogs.setMessage("發現新版本，正在更新中.....");
        dialogs.getWindow().setGravity(Gravity.CENTER);
        // Neither the back key nor an outside touch closes it; only downloadContract dismisses it.
        dialogs.setCancelable(false);
        dialogs.setCanceledOnTouchOutside(false);
        //更新检测
        HttpUtils.checkVersion(checkVersionCallBack);
    }

    @Override
    protected String getStringTitle() {
        return "";
    }

    /**
     * Asks for a new access token when none is stored or the stored expiry, compared as epoch
     * milliseconds, is less than 24 hours away. For example, an expiry 3 hours ahead gives
     * 10,800,000 < 86,400,000, so a refresh is sent. The reply goes to this activity's onResponse.
     */
    @Override
    protected void initData() {
        String ACCESSTOKEN=SharePreUtils.getString(this,"ACCESSTOKEN","");
        String EXPIRETIME=SharePreUtils.getString(this,"EXPIRETIME","");
        try {
            if (TextUtils.isEmpty(ACCESSTOKEN)){
                HttpUtils.getACCESSTOKEN(this);
            }else {
                // An expiry that is not a number, such as "", makes Long.valueOf throw
                // NumberFormatException; the catch below takes it, and no refresh is sent.
                long expireTime=Long.valueOf(EXPIRETIME);
                if (expireTime-System.currentTimeMillis()<1000*60*60*24){
                    HttpUtils.getACCESSTOKEN(this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The remember logic runs after loginLogic on every login click, including clicks that fail
     * validation, because loginLogic returns nothing to stop it.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login:
                String userName = userName_ed.getText().toString().trim();
                String passWord = passWord_ed.getText().toString().trim();
                //进入主页
                loginLogic(userName, passWord);
                //记录登陆状态
                if (checkBox.isChecked()) {
                    SharePreUtils.putBoolean(this, "isChecked", checkBox.isChecked());
                    SharePreUtils.putString(this, "username", userName);
                    SharePreUtils.putString(this, "password", passWord);
                } else {
                    SharePreUtils.putBoolean(this, "isChecked", false);
                    SharePreUtils.putString(this, "username", "");
                    SharePreUtils.putString(this, "password", "");
                }
                break;
            case R.id.want_to_register:
                //无账号，则注册
                Intent intent=new Intent(this,RegisterActivity.class);
                // Request code 0x11 marks the register screen; onActivityResult matches on it.
                startActivityForResult(intent,0x11);

                break;
            case R.id.btn_forget_password:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
        }
    }

    /**
     * Checks run in order: both fields non-empty, the name a phone number per
     * SystemUtils.isPhoneNumber (otherwise the name field is cleared), and the password at least
     * six characters. Only then is the request sent; for example "12345" fails on length and
     * "123456" passes.
     */
    private void loginLogic(String userName, String password) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            SystemUtils.showShortToast(this, "帐号或密码不能为空");
            return;
        }

        if (!SystemUtils.isPhoneNumber(userName)) {
            SystemUtils.showShortToast(this, "帐号格式不正确！");
            userName_ed.setText("");
            return;
        }

        if (password.length() < 6) {
            SystemUtils.showShortToast(this, "请输入六位数以上的密码！");
            return;
        }

        HttpUtils.login(userName,password,loginCallBack);

    }



    /**
     * Result code 0x12 from the register screen carries new credentials in the "userName" and
     * "password" extras. They are put into the fields and sent to login directly, without
     * loginLogic's checks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode==0x11&&resultCode==0x12){
            String phone=data.getStringExtra("userName");
            String pass=data.getStringExtra("password");
            userName_ed.setText(phone);
            passWord_ed.setText(pass);
            HttpUtils.login(phone,pass,loginCallBack);
        }
    }

    /**
     * A failed token request leaves the stored token and expiry unchanged.
     */
    @Override
    public void onFailure(Call call, IOException e) {

    }

    /**
     * Handles the token reply requested in initData: data.accessToken and data.expireTime are
     * stored as strings, and the token is handed to App.getOpenSDK().
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String result=response.body().string();
        LogUtils.e("获取TOken成功");
        try {
            JSONObject object=new JSONObject(result);
            // getJSONObject throws when "data" is missing, so nothing is stored. Inside data,
            // optString turns missing fields into "".
            JSONObject data=object.getJSONObject("data");
            String strAccessToken=data.optString("accessToken");
            String strExpireTime=data.optString("expireTime");
            SharePreUtils.putString(this,"ACCESSTOKEN",strAccessToken);
            SharePreUtils.putString(this,"EXPIRETIME",strExpireTime);
            App. getOpenSDK().setAccessToken(strAccessToken);
        } catch (JSONException e) {
            LogUtils.e("获取Token异常");
        }
    }

    /**
     * OK/cancel upgrade prompt; OK opens a fixed download address in whatever app handles
     * ACTION_VIEW for it.
     */
    private void showDialog(){
        dialog=new ABButtonDialog(LoginActivity.this,"升级提示",ABButtonDialog.DIALOG_TYPE_OK_CANCEL);
        dialog.setClickCallBack(new ABButtonDialog.ClickCallBack() {
            @Override
            public void dialogCallBack(int type) {
                if(type==ABButtonDialog.DIALOG_EVENT_BUTTON_OK){
                    Uri uri = Uri.parse("http://download.example/app.apk");
                    Intent downloadIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(downloadIntent);
                }
            }
        });
        dialog.setContent("确定要升级么？");
        dialog.show();
    }
    /**
     *   下载文件
     **/

    private void downloadContract(String strUrl) {
        // Streams the URL into BaiChuang/bc.apk under external storage, replacing any old file. It
        // then opens the file with the package-archive type, but only if storage is mounted and
        // the file exists.
        try {
            URL url = new URL(strUrl);
            URLConnection conn = url.openConnection();

            InputStream is = conn.getInputStream();
            conn.getContentLength();
            String dirName = Environment.getExternalStorageDirectory() + "/BaiChuang/";
            File dir = new File(dirName);
            if (!dir.exists()) {
                // mkdir creates only the last directory level, and the parent here is the external
                // storage root.
                dir.mkdir();
            }
            String fileName = dirName + "bc.apk";

            strFileUrlPath=fileName;
            File apkFile = new File(fileName);
            try {
                if (apkFile.exists()) {
                    apkFile.delete();
                }
                //定义一个临时的缓冲区
                byte[] buf = new byte[1024];
                OutputStream os = new FileOutputStream(fileName);
                int i;
                // read returns -1 at end of stream; each pass writes exactly the i bytes just
                // read, up to 1024.
                while ((i = is.read(buf)) != -1) {
                    os.write(buf, 0, i);
                }
                os.close();
                is.close();

                // 检测是否有SDCard
                String status = Environment.getExternalStorageState();
                if (status.equals(Environment.MEDIA_MOUNTED)) {
                    File file = new File(fileName);
                    if (file.exists()) {
                            Intent intent = new Intent();
                            // NEW_TASK starts the installer view in its own task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.parse("file://" + file.toString()),
                                    "application/vnd.android.package-archive");
                            startActivity(intent);
                            dialogs.dismiss();
                    } else {
                        dialogs.dismiss();
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // The dialog closes however the download ends, also on a partial file or without
                // mounted storage.
                dialogs.dismiss();
            }
        } catch (Exception err) {
            err.printStackTrace();
            // An apk left from an earlier update does not keep the dialog open.
            dialogs.dismiss();
        }
    }
}
