/*
 * Robolectric tests for screens outside device settings: Wi-Fi provisioning from the tools screen,
 * the local album, the mall page, static pages, the welcome pager, a button dialog, a popup, the
 * surface view and the history list adapter. Each test builds its screen through Robolectric, acts
 * through clicks or list shadows, and reads results from view text and visibility, started
 * intents, toasts or private fields read by reflection. next takes the started intent off the
 * queue, so two calls read two different starts. Files and Wi-Fi shadow state are set up inside
 * each test before the screen reads them.
 */
package com.obmemex.baichuangyineyes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmemex.baichuangyineyes.activity.*;
import com.obmemex.baichuangyineyes.adapter.HistoryListViewAdapter;
import com.obmemex.baichuangyineyes.bean.MyDeviceBean;
import com.obmemex.baichuangyineyes.util.SharePreUtils;
import com.obmemex.baichuangyineyes.view.ABButtonDialog;
import com.obmemex.baichuangyineyes.view.MyPopupWindow;
import com.obmemex.baichuangyineyes.view.MySurfaceView;
import com.obmemex.baichuangyineyes.view.NoScrollGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.obmemex.baichuangyineyes.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

/** Jobs 24 to 32: Wi-Fi setup, album, mall, static pages, welcome, shared views. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Looking up through the window's decor view lets this overload share the View version
        // used for dialog and row roots.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void wifiSetupSendsTheNetworkAndOpensTheCompletionScreen() throws Exception {
        ShadowWifiManager wifi = shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE));
        // One network, office, is the only scan result and so list row 0, while the phone is
        // connected to home.
        wifi.setScanResults(Arrays.asList(ShadowScanResult.newInstance("office", "b1", "", -70, 2437)));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home");
        wifi.setConnectionInfo(info);

        ToolsActiviy tools = Robolectric.setupActivity(ToolsActiviy.class);
        tools.findViewById(R.id.btn_config_wifi).performClick();
        // The tools screen finishes when it starts provisioning, so its started intent is read
        // afterwards to build the next screen.
        assertTrue(tools.isFinishing());
        ActivityController<WifiConfigActivtity> controller = Robolectric.buildActivity(WifiConfigActivtity.class, next(tools)).setup();
        try {
            WifiConfigActivtity activity = controller.get();
            // The SSID field starts with the connected network; tapping a scan row replaces it
            // with that row's name.
            assertEquals("home", text(activity, R.id.wifi_ssid_et));
            AbsListView list = (AbsListView) activity.findViewById(R.id.wifi_listview);
            shadowOf(list).performItemClick(0);
            assertEquals("office", text(activity, R.id.wifi_ssid_et));

            type(activity, R.id.wifi_pass_et, "secret88");
            // Serial 999999 is expected to be rejected: once the looper settles, the screen
            // neither finishes nor starts anything.
            type(activity, R.id.device_sersal_et, "999999");
            activity.findViewById(R.id.start_config).performClick();
            settle();
            assertFalse(activity.isFinishing());
            assertNull(next(activity));

            type(activity, R.id.device_sersal_et, "100019");
            activity.findViewById(R.id.start_config).performClick();
            // With serial 100019 the request succeeds; peek leaves the intent queued so next can
            // still read it below.
            waitFor(() -> activity.isFinishing() && shadowOf(activity).peekNextStartedActivity() != null);
            Intent done = next(activity);
            assertEquals(WifiConfigCompleteActivity.class.getName(), done.getComponent().getClassName());
            WifiConfigCompleteActivity complete = Robolectric.buildActivity(WifiConfigCompleteActivity.class, done).setup().get();
            complete.findViewById(R.id.btn_complete).performClick();
            assertTrue(complete.isFinishing());
        } finally {
            // The provisioning screen is destroyed whether or not the assertions pass.
            controller.destroy();
        }
    }

    @Test
    public void albumListsPicturesAndVideosAndOpensTheViewer() throws Exception {
        MyPhotoBookActivity activity = Robolectric.setupActivity(MyPhotoBookActivity.class);
        AbsListView grid = (AbsListView) activity.findViewById(R.id.photo_grid);
        // With no files in the album folders the grid is hidden and the empty text differs between
        // the photo and video tabs.
        assertFalse(grid.isShown());
        assertEquals("未查询到图片", text(activity, R.id.no_photo));
        activity.findViewById(R.id.video).performClick();
        assertEquals("未查询到视频", text(activity, R.id.no_photo));

        // The album reads CapturePicture and Records under the EZOpenSDK folder of external
        // storage; the files are created only after the empty checks.
        File root = new File(Environment.getExternalStorageDirectory(), "EZOpenSDK");
        File picture = new File(root, "CapturePicture/a.jpg");
        File video = new File(root, "Records/b.mp4");
        for (File file : new File[]{picture, video}) {
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The picture gets real JPEG bytes from an 8 by 8 bitmap so a thumbnail can be
            // decoded; the video stays empty because only its path is checked.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Tapping the photo tab again makes the album read the folders again, which is why the
        // grid now shows.
        activity.findViewById(R.id.photo).performClick();
        assertTrue(grid.isShown());
        shadowOf(grid).populateItems();
        ImageView thumbnail = grid.getChildAt(0).findViewById(R.id.iv_photo);
        // The thumbnail loads asynchronously, so the test waits for its drawable before tapping
        // the cell.
        waitFor(() -> thumbnail.getDrawable() != null);
        shadowOf(grid).performItemClick(0);
        Intent view = next(activity);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        assertEquals(picture.getPath(), view.getData().getPath());

        activity.findViewById(R.id.video).performClick();
        shadowOf(grid).performItemClick(0);
        view = next(activity);
        assertEquals("video/mp4", view.getType());
        // Videos open with type video/mp4 and a file scheme URI pointing at the recorded file.
        assertEquals("file", view.getData().getScheme());
        assertEquals(video.getPath(), view.getData().getPath());
    }

    @Test
    public void mallLoadsItsPageInTheWebView() {
        MyGoodsActivity activity = Robolectric.setupActivity(MyGoodsActivity.class);
        // The mall screen's WebView must have loaded this fixed URL, read through the shadow's
        // last loaded URL.
        assertEquals("http://www.baidu.com", shadowOf((WebView) activity.findViewById(R.id.webWiew)).getLastLoadedUrl());
    }

    @Test
    public void staticPagesShowTheirTitles() {
        assertEquals("设置", text(Robolectric.setupActivity(NormalSettingActivity.class), R.id.tv_title));
        assertEquals("服务中心", text(Robolectric.setupActivity(ServiceCenterActivity.class), R.id.tv_title));
        assertEquals("公告", text(Robolectric.setupActivity(SpecialActivity.class), R.id.tv_title));
    }

    @Test
    public void welcomePagesAreFourWithoutTitleBar() {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_title).getVisibility());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.welcome_page);
        assertEquals(4, pager.getAdapter().getCount());
        // Each of the four pages, once made current without smooth scrolling, must hold exactly
        // one view with its numbered text.
        for (int i = 0; i < 4; i++) {
            pager.setCurrentItem(i, false);
            ArrayList<View> found = new ArrayList<>();
            pager.findViewsWithText(found, "我是第" + (i + 1) + "个页面", View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, found.size());
        }
    }

    @Test
    public void buttonDialogReportsThePressedButtonAndCloses() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<Integer> events = new ArrayList<>();
        // Each case pairs a dialog type with the button to press: yes and no in OK-cancel mode,
        // then the single button in OK-only mode.
        int[][] cases = {{ABButtonDialog.DIALOG_TYPE_OK_CANCEL, R.id.update_button_yes},
                {ABButtonDialog.DIALOG_TYPE_OK_CANCEL, R.id.update_button_no}, {ABButtonDialog.DIALOG_TYPE_OK_ONLY, R.id.update_btn_new}};
        for (int[] c : cases) {
            ABButtonDialog dialog = new ABButtonDialog(activity, "标题", c[0]);
            dialog.setContent("内容");
            dialog.setClickCallBack(events::add);
            dialog.show();
            View root = dialog.getWindow().getDecorView();
            // Title and content are joined so one assertion checks both.
            assertEquals("标题内容", text(root, R.id.dlg_title) + text(root, R.id.update_content));
            boolean okOnly = c[0] == ABButtonDialog.DIALOG_TYPE_OK_ONLY;
            // Only the button row that fits the type is shown: the single button for OK-only, the
            // pair otherwise.
            assertEquals(okOnly, root.findViewById(R.id.update_btn_new).isShown());
            assertEquals(!okOnly, root.findViewById(R.id.dialog_ab_okcancel).isShown());
            root.findViewById(c[1]).performClick();
            assertFalse(dialog.isShowing());
        }
        // The callback receives 0 for yes, 1 for no and 0 for the OK-only button, in press order,
        // and every press also closes the dialog.
        assertEquals(Arrays.asList(0, 1, 0), events);
    }

    @Test
    public void popupShareButtonToastsAndCloses() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MyPopupWindow popup = new MyPopupWindow(activity, 200, 0, 0);
        popup.showCenterBottom(activity.findViewById(android.R.id.content));
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.button1).performClick();
        // The share button shows its toast and then the popup must be closed.
        waitFor(() -> "进入分享页".equals(toast()));
        assertFalse(popup.isShowing());
    }

    @Test
    public void surfaceViewPlaysOnTapAndShowsAddOnLongPress() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MySurfaceView view = new MySurfaceView(activity);
        activity.setContentView(view);
        view.setInfo(device("100019"));
        view.showBgAndPlayBtn();
        view.findViewById(R.id.mysurfaceView_play_btn).performClick();
        // Tapping play leaves only the surface visible, shown as 1000.
        assertEquals("1000", shown(view));
        // The current inner mEZPlayer is kept so the test can check it stops after startplay runs
        // again and a new one is read.
        Object first = getField(getField(view, "player"), "mEZPlayer");
        view.startplay();
        assertFalse((Boolean) getField(first, "playing"));
        Object second = getField(getField(view, "player"), "mEZPlayer");
        view.findViewById(R.id.rl_mysurfaceview).performLongClick();
        // A long press leaves only the add button visible, shown as 0001, and must stop the second
        // player too.
        assertEquals("0001", shown(view));
        assertFalse((Boolean) getField(second, "playing"));
    }

    /** 1 or 0 for surface, play button, background and add button. */
    private static String shown(View view) {
        String shown = "";
        for (int id : new int[]{R.id.mysurfaceView, R.id.mysurfaceView_play_btn, R.id.mysurfaceView_bg, R.id.mysurfaceView_add_btn}) {
            // One digit per view in fixed order; for example 1000 means only the surface is
            // visible.
            shown += view.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return shown;
    }

    @Test
    public void historyRowsShowNameAndHidePlayForOfflineDevices() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MyDeviceBean on = new MyDeviceBean(), off = new MyDeviceBean();
        // Device 100019 is expected online and named 客厅, and 100020 offline and named 仓库, which
        // decides whether the play button shows.
        on.setInfo(device("100019"));
        off.setInfo(device("100020"));
        HistoryListViewAdapter adapter = new HistoryListViewAdapter(activity);
        adapter.setList(Arrays.asList(on, off));
        // Passing null as the convert view makes the adapter inflate a fresh row for each device.
        View online = adapter.getView(0, null, null);
        View offline = adapter.getView(1, null, null);
        assertEquals("客厅", text(online, R.id.tv_videoname));
        assertEquals(View.VISIBLE, online.findViewById(R.id.play_btn).getVisibility());
        assertEquals("仓库", text(offline, R.id.tv_videoname));
        assertEquals(View.GONE, offline.findViewById(R.id.play_btn).getVisibility());
        assertTrue(online.findViewById(R.id.histroy_noscrollgridview) instanceof NoScrollGridView);
        // The online row is reused for the offline device before its cover capture lands.
        assertSame(online, adapter.getView(1, online, null));
        // The online device's cover capture is stored under its name plus serial; the wait ends
        // once that key has a value.
        waitFor(() -> !SharePreUtils.getString(activity, "客厅100019", "").isEmpty());
        Object cover = online.findViewById(R.id.video_thum).getTag();
        // The reused row's image tag must not point at the online device's capture, so a late
        // capture does not land on the offline device's row.
        assertNotEquals(SharePreUtils.getString(activity, "客厅100019", ""), getField(cover, "model"));
        // Reusing the offline row for the online device shows the play button again, so visibility
        // is reset in both directions.
        assertEquals(View.VISIBLE, adapter.getView(0, offline, null).findViewById(R.id.play_btn).getVisibility());
    }
}
