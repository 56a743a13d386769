/*
 * Builds asynchronous GET requests to the app server. Each public method passes a UrlCommon
 * address and alternating name/value strings to get. get appends them as query parameters and
 * enqueues the call on one shared OkHttpClient. OkHttp calls the Callback on its own background
 * threads, so callers must move any UI work back to the main thread themselves. Passwords and
 * codes are sent in the query string like any other parameter.
 */
package com.obmemex.baichuangyineyes.util;

import com.obmemex.baichuangyineyes.common.UrlCommon;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 网络请求，全部异步，参数以query方式提交
 */
public class HttpUtils {

    //摄像头云的AccessToken
    private static final String ACCESS_TOKEN_URL = UrlCommon.BASEURL + "usergetAccessToken";

    /**
     * A single client serves every request, so all calls share its connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();

    //登录
    public static void login(String userName, String passWord, Callback cb) {
        get(UrlCommon.LOGIN_URL, cb, "userName", userName, "passWord", passWord);
    }

    //注册
    public static void regsiterUser(String phone, String passWord, String code, Callback cb) {
        get(UrlCommon.REGISTER_USER, cb, "phone", phone, "passWord", passWord, "code", code);
    }

    //获取验证码
    public static void getVerificationCode(String phone, Callback cb) {
        get(UrlCommon.GET_VERIFICATION_CODE, cb, "phone", phone);
    }

    //重置密码
    public static void resetPassword(String phone, String code, String passWord, Callback cb) {
        get(UrlCommon.RESET_PSW_URL, cb, "phone", phone, "code", code, "passWord", passWord);
    }

    //我的设备列表
    public static void getDeviceList(String userName, Callback cb) {
        get(UrlCommon.MY_DEVICE_LIST, cb, "userName", userName);
    }

    //获取共享列表
    public static void getSharedList(String deviceId, Callback cb) {
        get(UrlCommon.GET_SHARED_LIST, cb, "deviceId", deviceId);
    }

    //共享设备
    public static void addSharedFriends(String userName, String toUserName, String deviceId, String startTime, String endTime, String permission, Callback cb) {
        get(UrlCommon.SHARED_DEVICE_FRIENDS, cb, "userName", userName, "toUserName", toUserName, "deviceId", deviceId,
                "startTime", startTime, "endTime", endTime, "permission", permission);
    }

    //取消共享
    public static void delSharedFriends(String userName, String toUserName, String deviceId, Callback cb) {
        get(UrlCommon.CANNEL_DEVICE_FRIENDS, cb, "userName", userName, "toUserName", toUserName, "deviceId", deviceId);
    }

    //解绑设备
    public static void unbindDevice(String userName, String deviceSerial, Callback cb) {
        get(UrlCommon.UNBIND_DEVICE, cb, "userName", userName, "deviceSerial", deviceSerial);
    }

    //检查更新
    public static void checkVersion(Callback cb) {
        get(UrlCommon.CHECK_VERSION, cb);
    }

    //获取AccessToken
    public static void getACCESSTOKEN(Callback cb) {
        get(ACCESS_TOKEN_URL, cb);
    }

    //params依次为参数名、参数值
    private static void get(String url, Callback cb, String... params) {
        // Precondition: url must be a full URL with a scheme, because HttpUrl.parse returns null
        // otherwise and newBuilder would then throw NullPointerException.
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        // Pairs are read two at a time. For login, params is {"userName", u, "passWord", p}, which
        // gives ?userName=u&passWord=p. An odd count throws ArrayIndexOutOfBoundsException on the
        // last name.
        for (int i = 0; i < params.length; i += 2) {
            // addQueryParameter percent-encodes the name and the value, so a space or & inside a
            // password does not split the query.
            builder.addQueryParameter(params[i], params[i + 1]);
        }
        // enqueue returns at once. Later, cb.onResponse or cb.onFailure runs on an OkHttp worker
        // thread.
        client.newCall(new Request.Builder().url(builder.build()).build()).enqueue(cb);
    }
}
