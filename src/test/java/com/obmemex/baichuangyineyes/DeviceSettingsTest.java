/*
 * Robolectric tests open SettingActivity for a signed-in user and a device built from a serial,
 * then check what the screen shows and what reaches the stub server or the SDK. The controller
 * helper signs in, puts the device into the intent under "deviceInfo" and runs setup, so each test
 * starts from a resumed screen. Wi-Fi state is faked through the shadow WifiManager: connect sets
 * the current SSID and scan builds WPA2 results, and both are set before the screen opens. Tests
 * that change server bindings or SDK encryption restore them in finally blocks.
 */
package com.obmemex.baichuangyineyes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obmemex.baichuangyineyes.activity.ChooseWifiActivity;
import com.obmemex.baichuangyineyes.activity.SaveStatusActivity;
import com.obmemex.baichuangyineyes.activity.SettingActivity;
import com.suke.widget.SwitchButton;
import com.videogo.openapi.bean.EZDeviceInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stub.server.AppServer;

import static com.obmemex.baichuangyineyes.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

/** Jobs 13 to 18: device settings, unbind, flip, encryption, the Wi-Fi row and storage status. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {

    /**
     * Returning the controller rather than the activity lets a test drive pause, resume and result
     * delivery later, as the Wi-Fi row test does.
     */
    private static ActivityController<SettingActivity> controller(String user, String serial) throws Exception {
        signIn(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class);
        // setup runs create, start and resume, so by the time this returns the screen has already
        // read the device info and the current Wi-Fi state.
        return Robolectric.buildActivity(SettingActivity.class, intent.putExtra("deviceInfo", device(serial))).setup();
    }

    private static SettingActivity open(String user, String serial) throws Exception {
        return controller(user, serial).get();
    }

    private static WifiManager wifi() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    private static void connect(String ssid) {
        // Only the connection info changes here; the scan list stays as it was, so tests that need
        // networks to pick set it separately.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi()).setConnectionInfo(info);
    }

    private static ScanResult scan(String ssid) {
        // Every result shares one BSSID, WPA2 capabilities, a -40 dBm signal and the 2412 MHz
        // frequency, so only the SSID tells them apart.
        return ShadowScanResult.newInstance(ssid, "00:11:22:33:44:55", "[WPA2-PSK]", -40, 2412);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Flips the switch and answers the code dialog it shows. */
    private static void toggle(SwitchButton button, boolean checked, String code) throws Exception {
        // The dialog showing before the flip is kept so the wait below can tell a newly shown code
        // dialog from an older one; without it, a dialog left by an earlier toggle would end the
        // wait at once.
        Dialog before = ShadowDialog.getLatestDialog();
        button.setChecked(checked);
        // Advancing the main looper by one second lets work that the switch listener posted with a
        // delay run before the wait for the dialog starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the positive click runs the work that click posted, so the caller can check
        // the device state as soon as toggle returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SaveStatusActivity storage(String serial) throws Exception {
        SettingActivity activity = open(USER, serial);
        // The storage button only records a started intent; the test checks that it carries the
        // serial under deviceSerial and then builds SaveStatusActivity from it.
        activity.findViewById(R.id.btn_save).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(serial, intent.getStringExtra("deviceSerial"));
        return Robolectric.buildActivity(SaveStatusActivity.class, intent).setup().get();
    }

    @Test
    public void showsVersionWifiAndEncryptionAsTheDeviceHasThem() throws Exception {
        connect("home");
        SettingActivity activity = open(USER, "100019");
        assertEquals("V5.1.2 build 171208", text(activity, R.id.version_tv));
        assertEquals("home", text(activity, R.id.tv_wifi_name));
        // Device 100019 is expected unencrypted and 100020 encrypted, so the two opens check both
        // switch states taken from the device info.
        assertFalse(((SwitchButton) activity.findViewById(R.id.add_secrit)).isChecked());
        assertTrue(((SwitchButton) open(USER, "100020").findViewById(R.id.add_secrit)).isChecked());
    }

    @Test
    public void unbindRemovesTheBindingOnTheServer() throws Exception {
        SettingActivity activity = open(FRIEND, "100021");
        AppServer server = server();
        @SuppressWarnings("unchecked")
        List<String[]> binds = (List<String[]>) getField(server, "binds");
        String[] bind = binds.stream().filter(b -> b[0].equals(FRIEND) && b[1].equals("100021")).findFirst().get();
        int index = binds.indexOf(bind);
        try {
            activity.findViewById(R.id.delete_device_btn).performClick();
            // The binding is removed on the server side, so the list is read under the server's
            // lock.
            waitFor(() -> {
                synchronized (server) {
                    return !binds.contains(bind);
                }
            });
        } finally {
            // The binding goes back at its old index whether or not the test passed, so later
            // tests find FRIEND's binding of 100021 in the same place.
            synchronized (server) {
                if (!binds.contains(bind)) {
                    binds.add(index, bind);
                }
            }
        }
    }

    @Test
    public void flipSucceedsOnlineAndFailsOffline() throws Exception {
        EZDeviceInfo noCamera = device("100019");
        // Clearing the camera list gives a device with nothing to flip, the first of three
        // failure-or-success cases.
        noCamera.getCameraInfoList().clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class);
        Robolectric.buildActivity(SettingActivity.class, intent.putExtra("deviceInfo", noCamera)).setup().get()
                .findViewById(R.id.filp_screen).performClick();
        // Each wait compares against the latest toast, so the taps are checked in order: no camera
        // fails, 100019 succeeds, 100020 fails.
        waitFor(() -> "视频翻转失败".equals(toast()));
        open(USER, "100019").findViewById(R.id.filp_screen).performClick();
        waitFor(() -> "视频翻转成功".equals(toast()));
        open(USER, "100020").findViewById(R.id.filp_screen).performClick();
        waitFor(() -> "视频翻转失败".equals(toast()));
    }

    @Test
    public void encryptionSwitchAppliesTheNewStateOnlyWithTheDeviceCode() throws Exception {
        SwitchButton button = open(USER, "100019").findViewById(R.id.add_secrit);
        try {
            toggle(button, true, "ABCDEF");
            // Enabling with code ABCDEF must set the encrypt flag to 1; the second toggle gives a
            // wrong code, so the flag must stay 1 rather than drop to 0.
            assertEquals(1, device("100019").getIsEncrypt());
            toggle(button, false, "XXXXXX");
            assertEquals(1, device("100019").getIsEncrypt());
        } finally {
            // Encryption on 100019 is turned off with the right code whatever the assertions did,
            // so the first test still finds it unencrypted.
            App.getOpenSDK().setDeviceEncryptStatus("100019", "ABCDEF", false);
        }
    }

    @Test
    public void wifiRowJoinsThePickedNetworkAndShowsItAfterReturning() throws Exception {
        connect("home");
        // Two scan results, home then office, become chooser rows 0 and 1.
        shadowOf(wifi()).setScanResults(Arrays.asList(scan("home"), scan("office")));
        ActivityController<SettingActivity> controller = controller(USER, "100019");
        SettingActivity activity = controller.get();
        activity.findViewById(R.id.rl_wifi_net).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ChooseWifiActivity.class.getName(), started.intent.getComponent().getClassName());
        // The current SSID reaches the chooser as currentName, which decides the row that gets the
        // current-network mark.
        assertEquals("home", started.intent.getStringExtra("currentName"));
        // Pausing the settings screen mirrors it going behind the chooser, so the later resume can
        // refresh the Wi-Fi row.
        controller.pause();

        ChooseWifiActivity choose = Robolectric.buildActivity(ChooseWifiActivity.class, started.intent).setup().get();
        ListView list = choose.findViewById(R.id.choose_wifi_list);
        shadowOf(list).populateItems();
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_current_wifi_point).getVisibility());
        assertNotEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_current_wifi_point).getVisibility());
        // Rebuilding row 1 from the recycled row 0 view checks that the adapter hides the mark
        // again instead of keeping it from the reused view.
        View reused = list.getAdapter().getView(1, list.getChildAt(0), list);
        assertNotEquals(View.VISIBLE, reused.findViewById(R.id.iv_current_wifi_point).getVisibility());
        shadowOf(list).performItemClick(1);
        assertEquals(SettingActivity.RESPONSE_CODE, shadowOf(choose).getResultCode());
        assertTrue(choose.isFinishing());

        // The phone joins the network that the pick enabled.
        int joined = shadowOf(wifi()).getLastEnabledNetwork().first;
        for (WifiConfiguration config : wifi().getConfiguredNetworks()) {
            if (config.networkId == joined) {
                // Quotes around the configured SSID are stripped so the faked connection name
                // reads office rather than "office".
                connect(config.SSID.replace("\"", ""));
            }
        }
        // The result is delivered before resume, matching the platform order in which
        // onActivityResult runs before onResume; the row must then read office.
        shadowOf(activity).receiveResult(started.intent, SettingActivity.RESPONSE_CODE, null);
        controller.resume();
        assertEquals("office", text(activity, R.id.tv_wifi_name));
    }

    @Test
    public void storageShowsNoCardForADeviceWithoutOne() throws Exception {
        // Device 100021 is expected to have no storage card, so the no-card view shows and the
        // card status block is gone.
        SaveStatusActivity noCard = storage("100021");
        try {
            waitFor(() -> noCard.findViewById(R.id.no_card).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, noCard.findViewById(R.id.ll_card_status).getVisibility());
        } finally {
            // Unregistering from the default EventBus keeps this screen from receiving events
            // posted by later tests.
            EventBus.getDefault().unregister(noCard);
        }
    }
}
