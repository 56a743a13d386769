/*
 * Drives the account screens under Robolectric against the object returned by
 * TestSupport.server(): splash countdown, login checks and outcome, remembered credentials, the
 * update download, token refresh, registration and password reset. Each test clicks views on real
 * activity instances. Because requests go out asynchronously, results are checked through waitFor
 * conditions on the latest toast, the finishing state or stored preferences. Timed screens are
 * advanced with the main looper's idleFor. Tests that raise server().version put it back to "1.0"
 * in a finally block, so later tests do not start with an update pending.
 */
package com.obmemex.baichuangyineyes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.obmemex.baichuangyineyes.activity.ForgetPasswordActivity;
import com.obmemex.baichuangyineyes.activity.HomeActivity;
import com.obmemex.baichuangyineyes.activity.LoginActivity;
import com.obmemex.baichuangyineyes.activity.RegisterActivity;
import com.obmemex.baichuangyineyes.activity.SplashActivity;
import com.obmemex.baichuangyineyes.service.MyService;
import com.obmemex.baichuangyineyes.util.SharePreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import static com.obmemex.baichuangyineyes.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 and 3 to 7: splash, login, update check, camera-cloud token, register, password reset. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        // Runs before each test, so every test begins by obtaining the same server object that the
        // version tests change.
        server();
    }

    /**
     * Sets the text directly on the EditText; the screen's validation reads it just as if it had
     * been typed.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Also works for EditText fields, since EditText extends TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Fills both fields and then clicks; the click is what triggers the screen's checks and the
     * request.
     */
    private static void login(LoginActivity activity, String user, String password) {
        type(activity, R.id.userName, user);
        type(activity, R.id.password, password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void splashCountsDownIntoLoginAndStartsTheService() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The splash screen starts MyService while it is being created, before any time passes.
        assertEquals(MyService.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());
        assertEquals("3秒后自动关闭", text(splash, R.id.tv_time));
        // idleFor moves the main looper's clock ahead by one second and runs what is due, so the
        // label goes from 3 to 2 to 1, one step per second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2秒后自动关闭", text(splash, R.id.tv_time));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1秒后自动关闭", text(splash, R.id.tv_time));
        // At two seconds nothing has been started yet; only the third second opens Login and
        // finishes the splash.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashCloseButtonOpensLoginAtOnce() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        splash.findViewById(R.id.close_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Idling four seconds, past the three-second countdown, checks that the timer does not
        // start Login a second time after the button already did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void loginChecksItsInputBeforeAskingTheServer() throws Exception {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // An empty password produces the empty-field message.
        login(activity, USER, "");
        waitFor(() -> "帐号或密码不能为空".equals(toast()));
        // "12345" is rejected as an account format, and the next assert shows that the account
        // field is cleared.
        login(activity, "12345", "123456");
        waitFor(() -> "帐号格式不正确！".equals(toast()));
        assertEquals("", text(activity, R.id.userName));
        // A five-character password gets the six-or-more length message.
        login(activity, USER, "12345");
        waitFor(() -> "请输入六位数以上的密码！".equals(toast()));
    }

    @Test
    public void loginShowsTheServersAnswerAndOpensHomeWhenAccepted() throws Exception {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // A wrong password yields the server's error toast and leaves App with no user bean.
        login(activity, USER, "000000");
        waitFor(() -> "帐号或密码错误".equals(toast()));
        assertNull(App.getApp().getUserBean());
        login(activity, USER, "123456");
        waitFor(() -> "登录成功".equals(toast()));
        waitFor(activity::isFinishing);
        // On success, Home is started and Login finishes; the stored bean carries the account
        // name.
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(USER, App.getApp().getUserBean().getUserName());
    }

    @Test
    public void rememberedAccountIsFilledInNextTime() {
        LoginActivity first = Robolectric.setupActivity(LoginActivity.class);
        ((CheckBox) first.findViewById(R.id.rember_check)).setChecked(true);
        // With the box checked, a login saves the account and password, and a fresh LoginActivity
        // reads them back into its fields.
        login(first, USER, "123456");
        LoginActivity next = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(USER, text(next, R.id.userName));
        assertEquals("123456", text(next, R.id.password));
        ((CheckBox) next.findViewById(R.id.rember_check)).setChecked(false);
        // Unchecking the box and logging in again erases the saved pair; the concatenation checks
        // that both fields are empty in one assert.
        next.findViewById(R.id.btn_login).performClick();
        LoginActivity last = Robolectric.setupActivity(LoginActivity.class);
        assertEquals("", text(last, R.id.userName) + text(last, R.id.password));
    }

    @Test
    public void newerServerVersionDownloadsAndInstallsTheApk() throws Exception {
        // The server now reports "2.0", which the update check treats as newer; the finally block
        // restores "1.0".
        server().version = "2.0";
        // External storage is marked as mounted so the download has somewhere to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
            // The progress dialog shows first; the install intent follows once the file is
            // written.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
            File apk = new File(Environment.getExternalStorageDirectory(), "BaiChuang/bc.apk");
            // peekNextStartedActivity leaves the intent in place so that getNextStartedActivity on
            // the next line can take it.
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent install = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The download lands at BaiChuang/bc.apk under external storage, and the install
            // intent opens it with the APK MIME type.
            assertTrue(apk.exists());
        } finally {
            server().version = "1.0";
        }
    }

    @Test
    public void updateDialogClosesWhenStorageIsNotMounted() throws Exception {
        // Same newer version, but storage is not marked mounted, so the progress dialog opens and
        // is then dismissed without any install.
        server().version = "2.0";
        try {
            Robolectric.setupActivity(LoginActivity.class);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server().version = "1.0";
        }
    }

    @Test
    public void tokenIsFetchedWhenMissingOrExpiringWithinADay() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupActivity(LoginActivity.class);
        // The first Login screen fetches a token because none is stored yet; it is kept under
        // ACCESSTOKEN.
        waitFor(() -> !SharePreUtils.getString(context, "ACCESSTOKEN", "").isEmpty());
        String token = SharePreUtils.getString(context, "ACCESSTOKEN", "");
        // EXPIRETIME is stored as epoch milliseconds in string form, and here it must lie in the
        // future.
        assertTrue(Long.parseLong(SharePreUtils.getString(context, "EXPIRETIME", "")) > System.currentTimeMillis());
        // The fetched token is also placed in the SDK object's accessToken field.
        assertEquals(token, ReflectionHelpers.getField(App.getOpenSDK(), "accessToken"));

        Robolectric.setupActivity(LoginActivity.class);
        // With a valid, far-off expiry, a second Login screen keeps the same token; settle lets
        // any pending work finish before the comparison.
        settle();
        assertEquals(token, SharePreUtils.getString(context, "ACCESSTOKEN", ""));

        // An expiry one hour away falls within a day, so the next Login screen must fetch a
        // different token.
        SharePreUtils.putString(context, "EXPIRETIME", String.valueOf(System.currentTimeMillis() + 3600 * 1000));
        Robolectric.setupActivity(LoginActivity.class);
        waitFor(() -> !token.equals(SharePreUtils.getString(context, "ACCESSTOKEN", "")));
    }

    @Test
    public void registerSendsACodeRegistersAndLogsInThroughLogin() throws Exception {
        // The number matches the phone rule: 1, then a digit from 3 to 9, then nine more digits.
        String phone = "13700137001";
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        // An empty phone field is reported before any other check.
        register.findViewById(R.id.verification_code).performClick();
        waitFor(() -> "手机号码不能为空！".equals(toast()));
        type(register, R.id.ed_telphone, "1234");
        register.findViewById(R.id.verification_code).performClick();
        waitFor(() -> "手机号码格式不正确".equals(toast()));
        // "1234" fails the phone format, and the field is cleared.
        assertEquals("", text(register, R.id.ed_telphone));

        type(register, R.id.ed_telphone, phone);
        register.findViewById(R.id.verification_code).performClick();
        waitFor(() -> "验证码已经发送成功！".equals(toast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second after sending, the button reads 59s, so the countdown starts from 60.
        assertEquals("59s", text(register, R.id.verification_code));
        register.findViewById(R.id.regsiter_btn).performClick();
        // With the agreement unchecked, registering is refused even though the password and code
        // fields are still empty.
        waitFor(() -> "请先同意用户协议".equals(toast()));
        register.findViewById(R.id.agree).performClick();

        type(register, R.id.ed_password, "abc123");
        // A confirmation that differs from the password reports the password-format message.
        type(register, R.id.ed_password_comfrim, "abc");
        register.findViewById(R.id.regsiter_btn).performClick();
        waitFor(() -> "密码格式不正确".equals(toast()));
        type(register, R.id.ed_password_comfrim, "abc123");
        // A five-digit code fails the six-digit rule.
        type(register, R.id.ed_verification, "12345");
        register.findViewById(R.id.regsiter_btn).performClick();
        waitFor(() -> "验证码格式不正确".equals(toast()));
        // With both a mismatched confirmation and a five-digit code, the password message wins, so
        // the password check runs before the code check.
        type(register, R.id.ed_password_comfrim, "abc124");
        register.findViewById(R.id.regsiter_btn).performClick();
        waitFor(() -> "密码格式不正确".equals(toast()));
        type(register, R.id.ed_password_comfrim, "abc123");
        // codes() gives the code that the server sent to this phone.
        type(register, R.id.ed_verification, codes().get(phone));
        register.findViewById(R.id.regsiter_btn).performClick();
        waitFor(() -> "注册成功".equals(toast()));
        waitFor(register::isFinishing);
        // Register finishes with result code 18 and an intent that carries the new account.
        assertEquals(18, shadowOf(register).getResultCode());
        Intent result = shadowOf(register).getResultIntent();

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.want_to_register).performClick();
        // Login is opened from its register link, and then result 18 with that intent is fed back;
        // Login fills both fields and logs in at once.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), 18, result);
        assertEquals(phone, text(login, R.id.userName));
        assertEquals("abc123", text(login, R.id.password));
        waitFor(() -> "登录成功".equals(toast()));
    }

    @Test
    public void forgottenPasswordIsResetByCode() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.btn_forget_password).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), intent.getComponent().getClassName());

        // ForgetPasswordActivity is built from the exact intent that Login sent.
        ForgetPasswordActivity reset = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
        type(reset, R.id.ed_telphone, FRIEND);
        reset.findViewById(R.id.verification_code).performClick();
        waitFor(() -> "验证码已经发送成功！".equals(toast()));
        type(reset, R.id.ed_verification, codes().get(FRIEND));
        type(reset, R.id.ed_password, "xyz789");
        reset.findViewById(R.id.regsiter_btn).performClick();
        waitFor(() -> "密码重置成功".equals(toast()));
        waitFor(reset::isFinishing);

        // The original Login instance logs in with the new password, which shows the reset was
        // saved on the server.
        login(login, FRIEND, "xyz789");
        waitFor(() -> "登录成功".equals(toast()));
    }
}
