/*
 * Drives NinePointScreenActivity under Robolectric to check the split screen. Tapping a cell opens
 * the device list, picking a device plays it in that cell and stores a cache row, and a rebuilt
 * activity replays the cached cells. The helper click idles the main looper after each tap so
 * posted work runs before the asserts, while rows reads the cache table straight from the app's
 * DAO session. Two further tests check that a long press on an empty cell keeps the list unchanged
 * and that vertical swipes on a cell show or hide the title bar.
 */
package com.obmemex.baichuangyineyes;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.obmemex.baichuangyineyes.activity.NinePointScreenActivity;
import com.obmemex.baichuangyineyes.adapter.DeviceListViewAdapter;
import com.obmemex.baichuangyineyes.bean.CacheEzdeviceInfoBean;
import com.obmemex.baichuangyineyes.util.SurfacePlayer;
import com.videogo.openapi.bean.EZDeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.obmemex.baichuangyineyes.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 23: the split screen's cells, device list, database cache, full screen and title swipe. */
@RunWith(RobolectricTestRunner.class)
public class SplitScreenTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts with page 0 of the SDK's devices (up to 20), copied into a fresh list
        // that the app may change.
        App.getApp().setList(new ArrayList<>(App.getOpenSDK().getDeviceList(0, 20)));
    }

    private static void click(View view) {
        view.performClick();
        // Idling the main looper runs the work the click posted, so the asserts that follow see
        // its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The serials the device list offers, in order. */
    private static List<String> offered(ListView list) {
        List<String> serials = new ArrayList<>();
        // The serials are read from the adapter's own list, so their order is the order the
        // adapter holds.
        for (EZDeviceInfo info : ((DeviceListViewAdapter) list.getAdapter()).getList()) {
            serials.add(info.getDeviceSerial());
        }
        return serials;
    }

    private static List<CacheEzdeviceInfoBean> rows() {
        return App.getApp().getDaoSession().getCacheEzdeviceInfoBeanDao().loadAll();
    }

    /**
     * A cell counts as playing only when both hold: its surface view is tagged with a
     * SurfacePlayer and its add button is hidden.
     */
    private static boolean plays(NinePointScreenActivity activity, int surface, int addButton) {
        return activity.findViewById(surface).getTag() instanceof SurfacePlayer
                && activity.findViewById(addButton).getVisibility() == View.GONE;
    }

    private static void swipe(View cell, float from, float to) {
        // Down at y=from and up at y=to, 10 ms apart, at a fixed x of 10, so the swipes differ
        // only in their vertical distance.
        cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, from, 0));
        cell.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, to, 0));
    }

    @Test
    public void pickedDevicesPlayAreCachedAndRestoredThenUnboundByLongPress() throws Exception {
        ActivityController<NinePointScreenActivity> controller = Robolectric.buildActivity(NinePointScreenActivity.class).setup();
        NinePointScreenActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.listview_spilt);
        click(activity.findViewById(R.id.rl_surfaceView1));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(Arrays.asList("100019", "100021", "100022", "100020"), offered(list));

        // Position 0 picks the first device on offer, 100019.
        list.performItemClick(null, 0, 0);
        assertTrue(plays(activity, R.id.surfaceView1, R.id.item_capture1));
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(Arrays.asList("100021", "100022", "100020"), offered(list));
        assertEquals(1, rows().size());
        // Cell n is stored as position n-1, so cell 1 gives 0 here and cell 5 gives 4 further
        // down.
        assertEquals(0, rows().get(0).getPositon());
        assertEquals(new Gson().toJson(device("100019")), rows().get(0).getDeviceInfo());

        click(activity.findViewById(R.id.rl_surfaceView5));
        list.performItemClick(null, 0, 0);
        assertEquals(2, rows().size());
        // Destroying and rebuilding the activity checks that the cells come back from the cache
        // rows, not from the old activity's memory.
        controller.pause().stop().destroy();

        controller = Robolectric.buildActivity(NinePointScreenActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.listview_spilt);
        assertTrue(plays(activity, R.id.surfaceView1, R.id.item_capture1));
        assertTrue(plays(activity, R.id.surfaceView5, R.id.item_capture5));
        assertEquals(Arrays.asList("100022", "100020"), offered(list));

        View full = activity.findViewById(R.id.bigshow_surface);
        click(activity.findViewById(R.id.rl_surfaceView1));
        assertEquals(View.VISIBLE, full.getVisibility());
        click(full);
        assertEquals(View.GONE, full.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.surfaceView1).getVisibility());

        // Unbinding cell 1 deletes its row, leaves only cell 5's row at position 4, and puts
        // 100019 back on offer.
        activity.findViewById(R.id.rl_surfaceView1).performLongClick();
        assertEquals(1, rows().size());
        assertEquals(4, rows().get(0).getPositon());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.item_capture1).getVisibility());
        assertEquals(Arrays.asList("100022", "100019", "100020"), offered(list));
    }

    @Test
    public void longPressOnACellWithoutADeviceKeepsTheDeviceList() {
        NinePointScreenActivity activity = Robolectric.setupActivity(NinePointScreenActivity.class);
        // Cell 3 never had a device, so the long press must leave all four devices on offer.
        activity.findViewById(R.id.rl_surfaceView3).performLongClick();
        assertEquals(Arrays.asList("100019", "100021", "100022", "100020"), offered(activity.findViewById(R.id.listview_spilt)));
    }

    @Test
    public void verticalSwipeOnACellShowsOrHidesTheTitle() {
        NinePointScreenActivity activity = Robolectric.setupActivity(NinePointScreenActivity.class);
        View title = activity.findViewById(R.id.title_rl_nine_point);
        View cell = activity.findViewById(R.id.rl_surfaceView2);
        swipe(cell, 200, 300);
        assertEquals(View.VISIBLE, title.getVisibility());
        // An upward move of 20 leaves the title shown, while the upward move of 100 below hides
        // it.
        swipe(cell, 300, 280);
        assertEquals(View.VISIBLE, title.getVisibility());
        swipe(cell, 300, 200);
        assertEquals(View.GONE, title.getVisibility());
    }
}
