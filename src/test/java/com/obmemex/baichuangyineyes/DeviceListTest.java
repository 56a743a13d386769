/*
 * Covers MyService's device loading and the Home screen's device list. home() signs in, runs
 * MyService, and waits for its static map to hold four devices before opening Home. rows() waits
 * until the list adapter has the expected count and then lays out its rows. Tests click row
 * buttons and read the started intent through click, where null means nothing started. Where no
 * view reaches something, ReflectionHelpers reaches in: the refresh listener, the fragment's
 * handler and the SDK player's fields.
 */
package com.obmemex.baichuangyineyes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obmemex.baichuangyineyes.activity.HomeActivity;
import com.obmemex.baichuangyineyes.activity.MyFriendsSharedActivity;
import com.obmemex.baichuangyineyes.activity.MyPhotoBookActivity;
import com.obmemex.baichuangyineyes.activity.MyGoodsActivity;
import com.obmemex.baichuangyineyes.activity.MySharedActivity;
import com.obmemex.baichuangyineyes.activity.NinePointScreenActivity;
import com.obmemex.baichuangyineyes.activity.NormalSettingActivity;
import com.obmemex.baichuangyineyes.activity.ServiceCenterActivity;
import com.obmemex.baichuangyineyes.activity.SettingActivity;
import com.obmemex.baichuangyineyes.activity.SpecialActivity;
import com.obmemex.baichuangyineyes.activity.ToolsActiviy;
import com.obmemex.baichuangyineyes.activity.WelcomeActivity;
import com.obmemex.baichuangyineyes.ez_play.EZRealPlayActivity;
import com.obmemex.baichuangyineyes.fragment.PlayerFragMent;
import com.obmemex.baichuangyineyes.service.MyService;
import com.obmemex.baichuangyineyes.util.SharePreUtils;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.TreeSet;

import static com.obmemex.baichuangyineyes.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

/** Jobs 2 and 8 to 12: MyService, Home, the device list, its row actions, live view and covers. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {

    /** Home for USER once MyService has loaded the cloud's devices. */
    private static HomeActivity home() throws Exception {
        signIn(USER);
        // startCommand(0, 1) runs onStartCommand with no flags and start id 1, which starts the
        // device load.
        Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        // Four is the number of devices the server returns: serials 100019 to 100022.
        waitFor(() -> MyService.map.size() == 4);
        return Robolectric.setupActivity(HomeActivity.class);
    }

    /** The device list once it holds count rows, laid out. */
    private static ListView rows(Activity home, int count) throws Exception {
        ListView list = home.findViewById(R.id.play_listview);
        // The adapter is replaced asynchronously, so waiting for both a non-null adapter and the
        // exact count avoids reading an outdated list.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        // populateItems lays out the rows so that getChildAt and findItemContainingText can find
        // their views.
        shadowOf(list).populateItems();
        return list;
    }

    private static View row(ListView list, String name) {
        return shadowOf(list).findItemContainingText(name);
    }

    private static Intent click(Activity home, View row, int id) {
        row.findViewById(id).performClick();
        // Returns null when the click started nothing; the refusal test relies on this.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void serviceLoadsTheCloudDevicesKeyedBySerial() throws Exception {
        // map is static and outlives earlier tests, so it is cleared to observe only this load.
        MyService.map.clear();
        Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        waitFor(() -> MyService.map.size() == 4);
        // Set.equals compares contents, so the TreeSet matches the map's key set in any order.
        assertEquals(new TreeSet<>(Arrays.asList("100019", "100020", "100021", "100022")), MyService.map.keySet());
        assertEquals("客厅", MyService.map.get("100019").getDeviceName());
    }

    @Test
    public void homeShowsTheDeviceListAndOpensEachEntryScreen() throws Exception {
        HomeActivity home = home();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.home_fragment) instanceof PlayerFragMent);
        // ids[i] must open screens[i]; the two arrays are kept in the same order.
        int[] ids = {R.id.btn_split_screen, R.id.btn_photo_book, R.id.btn_my_shared, R.id.btn_mall, R.id.btn_tools,
                R.id.btn_normal_setting, R.id.btn_service_center, R.id.btn_special, R.id.btn_welcome};
        Class<?>[] screens = {NinePointScreenActivity.class, MyPhotoBookActivity.class, MySharedActivity.class,
                MyGoodsActivity.class, ToolsActiviy.class, NormalSettingActivity.class, ServiceCenterActivity.class,
                SpecialActivity.class, WelcomeActivity.class};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void listPutsOnlineFirstMarksOfflineFiltersAsTypedAndRefreshes() throws Exception {
        HomeActivity home = home();
        ListView list = rows(home, 4);
        // The offline device is the last of the four rows, so online devices come first.
        View offline = list.getChildAt(3);
        assertEquals("仓库(不在线)", ((TextView) offline.findViewById(R.id.tv_videoname)).getText().toString());
        assertEquals(View.GONE, offline.findViewById(R.id.play_btn).getVisibility());
        // The offline row has no play button, while an online row shows one.
        assertEquals(View.VISIBLE, row(list, "客厅").findViewById(R.id.play_btn).getVisibility());

        EditText search = home.findViewById(R.id.search_edit);
        // The filter matches on name, so "客" leaves one row; "100022" then matches on serial.
        search.setText("客");
        assertNotNull(row(rows(home, 1), "客厅"));
        search.setText("100022");
        assertNotNull(row(rows(home, 1), "工地"));
        search.setText("");
        // Clearing the search brings back all four rows.
        rows(home, 4);

        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_layout);
        ListAdapter before = list.getAdapter();
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) getField(swipe, "mListener")).onRefresh();
        // A refresh installs a new adapter and turns the spinner off.
        waitFor(() -> list.getAdapter() != before && !swipe.isRefreshing());
        assertEquals(4, list.getAdapter().getCount());

        // A reply without the device array leaves an empty list.
        Handler handler = getField(home.getSupportFragmentManager().findFragmentById(R.id.home_fragment), "handler");
        // The reply goes straight to the fragment's handler, with no network call.
        handler.obtainMessage(17, "{\"result\":\"1\"}").sendToTarget();
        rows(home, 0);
    }

    @Test
    public void rowFlipsPagesAndOpensPlayShareAndSettings() throws Exception {
        HomeActivity home = home();
        View row = row(rows(home, 4), "客厅");
        ViewPager pager = row.findViewById(R.id.viewpager);
        // The settings button toggles the row's pager between page 1 and page 0.
        row.findViewById(R.id.item_setting_btn).performClick();
        assertEquals(1, pager.getCurrentItem());
        row.findViewById(R.id.item_setting_btn).performClick();
        assertEquals(0, pager.getCurrentItem());

        Intent play = click(home, row, R.id.play_btn);
        assertEquals(EZRealPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("100019", play.<EZDeviceInfo>getParcelableExtra("com.videogo.EXTRA_DEVICE_INFO").getDeviceSerial());
        // Play carries the device and its camera, whose camera number is 1.
        assertEquals(1, play.<EZCameraInfo>getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO").getCameraNo());
        Intent share = click(home, row, R.id.button1);
        assertEquals(MyFriendsSharedActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("100019", share.getStringExtra("deviceId"));
        Intent settings = click(home, row, R.id.button2);
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("100019", settings.<EZDeviceInfo>getParcelableExtra("deviceInfo").getDeviceSerial());

        // A device without cameras is listed and still opens its share screen.
        MyService.map.get("100019").getCameraInfoList().clear();
        ((EditText) home.findViewById(R.id.search_edit)).setText("客");
        // With the camera list emptied, the row is still listed and its share button still passes
        // the serial.
        share = click(home, row(rows(home, 1), "客厅"), R.id.button1);
        assertEquals("100019", share.getStringExtra("deviceId"));
    }

    @Test
    public void sharedDeviceIsRefusedAndTwoCameraPlayOpensNothing() throws Exception {
        HomeActivity home = home();
        ListView list = rows(home, 4);
        // Play on the two-camera device starts no activity.
        assertNull(click(home, row(list, "工地"), R.id.play_btn));
        View shared = row(list, "大门");
        // The shared device refuses both share and settings, showing a permission toast each time
        // and starting nothing.
        assertNull(click(home, shared, R.id.button1));
        waitFor(() -> "您无权限分享此设备！".equals(toast()));
        assertNull(click(home, shared, R.id.button2));
        waitFor(() -> "您无权限设置此设备！".equals(toast()));
    }

    @Test
    public void liveViewPlaysTheChosenCameraAndStopsWhenClosed() throws Exception {
        HomeActivity home = home();
        Intent play = click(home, row(rows(home, 4), "客厅"), R.id.play_btn);
        ActivityController<EZRealPlayActivity> live = Robolectric.buildActivity(EZRealPlayActivity.class, play).setup();
        // Reads the activity's player field, then that object's mEZPlayer field, to reach the SDK
        // player.
        Object player = getField(getField(live.get(), "player"), "mEZPlayer");
        // The player is drawing on the holder of the realplay SurfaceView.
        assertSame(((SurfaceView) live.get().findViewById(R.id.realplay_sv)).getHolder(), getField(player, "holder"));
        assertEquals("100019", getField(player, "deviceSerial"));
        assertTrue((Boolean) getField(player, "playing"));
        // Destroying the activity stops playback.
        live.destroy();
        assertFalse((Boolean) getField(player, "playing"));
    }

    @Test
    public void onlineDeviceGetsACapturedCoverThatIsCachedAndReused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HomeActivity home = home();
        rows(home, 4);
        // The cover is stored under the device name followed by the serial, for example "客厅" +
        // "100019".
        waitFor(() -> !SharePreUtils.getString(context, "客厅100019", "").isEmpty());
        settle();
        String url = SharePreUtils.getString(context, "客厅100019", "");
        // The stored cover is a file: URL that points to a local capture.
        assertTrue(url.startsWith("file:"));
        ((EditText) home.findViewById(R.id.search_edit)).setText("客");
        rows(home, 1);
        settle();
        // Rebuilding the rows reuses the cached URL unchanged, and the offline device never gets a
        // cover.
        assertEquals(url, SharePreUtils.getString(context, "客厅100019", ""));
        assertEquals("", SharePreUtils.getString(context, "仓库100020", ""));
    }
}
