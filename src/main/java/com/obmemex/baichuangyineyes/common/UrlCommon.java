/*
 * Builds server endpoint URLs from two base URLs, each of which can be overridden by a JVM system
 * property and otherwise uses a built-in default. BASEURL prefixes the user and binding endpoints,
 * BaseUrl prefixes the .php device endpoints, and CHECK_VERSION is a separate URL that can also be
 * overridden.
 */
package com.obmemex.baichuangyineyes.common;

public class UrlCommon {

    /**
     * The properties are read once, when the class first initialises, so any override must be set
     * before that. Paths are appended without a slash, so an overriding base must end with one.
     */
    public static final String BaseUrl = System.getProperty("baichuang.BaseUrl", "http://www.app-server.example/baichuang/");
    public static final String BASEURL = System.getProperty("baichuang.BASEURL", "http://203.0.113.10:8080/baichuang/");
    //登录
    public static final String LOGIN_URL = BASEURL + "useruserlogin";
    //重置密码
    public static final String RESET_PSW_URL = BASEURL + "userfindPassByCode";
    //获取验证码
    public static final String GET_VERIFICATION_CODE = BASEURL + "userpassWordSendCode";
    //注册用户
    public static final String REGISTER_USER = BASEURL + "userregist";
    //我的设备
    public static final String MY_DEVICE_LIST1 = BASEURL + "bind_findBindByUserId";

    //我的设备列表
    public static final String MY_DEVICE_LIST = BaseUrl + "mydevicelist.php";
    //我共享的设备列表
    public static final String MY_SHARED_DEVICE_LIST = BaseUrl + "mysharedevicelist.php";
    //解绑设备
    public static final String UNBIND_DEVICE = BaseUrl + "unbinddevice.php";
    //检查更新网址
    public static final String CHECK_VERSION = System.getProperty("baichuang.CHECK_VERSION", "http://203.0.113.20:8081/files/app/usergetAPPServerVersion.json");
    //共享设备接口
    public static final String SHARED_DEVICE_FRIENDS = BaseUrl + "sharedevice.php";
    //取消共享设备接口
    public static final String CANNEL_DEVICE_FRIENDS = BaseUrl + "canceldeviceshare.php";
    //获取共享列表
    public static final String GET_SHARED_LIST = BaseUrl + "devicesharelist.php";
    //绑定用户设备
    public static final String BIND_DEVICE = BaseUrl + "binddevice.php";
}
