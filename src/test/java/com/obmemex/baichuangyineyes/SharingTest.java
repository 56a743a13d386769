/*
 * Robolectric tests for device sharing: the friends grid that adds and removes a share through an
 * ID dialog, the share-time and share-permission screens whose rows toggle check marks, and the
 * list of my shares. The grid test reads and edits share data held by the stub server and reverts
 * its change to the shares map in a finally block. rowsToggleTheirMarks drives both option screens
 * with row and mark id arrays paired by index.
 */
package com.obmemex.baichuangyineyes;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obmemex.baichuangyineyes.activity.MyFriendsSharedActivity;
import com.obmemex.baichuangyineyes.activity.MySharedActivity;
import com.obmemex.baichuangyineyes.activity.SharedPremissActivity;
import com.obmemex.baichuangyineyes.activity.SharedTimeActivity;
import com.obmemex.baichuangyineyes.bean.FriendBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import static com.obmemex.baichuangyineyes.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 19 to 22: friends sharing, share time, share permissions, my shares. */
@RunWith(RobolectricTestRunner.class)
public class SharingTest {
    /**
     * A friend id that does not share 100019 yet, added and removed within one test.
     */
    private static final String NEW_FRIEND = "13600136000";

    private static String name(GridView grid, int position) {
        return ((FriendBean) grid.getAdapter().getItem(position)).getName();
    }

    /** Taps a grid cell and answers its dialog with the friend's id. */
    private static void answer(GridView grid, int position, String friend) {
        // performItemClick is called on the grid itself with no view, firing the item listener for
        // that position; idling then lets the dialog show.
        grid.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title check makes sure the latest dialog is the friend-id prompt and not one left
        // from earlier.
        assertEquals("请输入好友ID", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        ViewGroup custom = dialog.findViewById(android.support.v7.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText(friend);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String next(Activity activity) {
        // Takes the next started intent off the queue and returns its target class name.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Each row toggles its own mark and no other. */
    private static void rowsToggleTheirMarks(Class<? extends Activity> screen, int[] rows, int[] marks) {
        Activity activity = Robolectric.setupActivity(screen);
        // rows and marks must have the same length and order, since index i pairs row i with mark
        // i.
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            for (int j = 0; j < marks.length; j++) {
                // After the first click only mark i is visible, which also proves the previous
                // row's second click cleared its own mark.
                assertEquals(i == j, activity.findViewById(marks[j]).getVisibility() == View.VISIBLE);
            }
            // A second click on the same row hides its mark again.
            activity.findViewById(rows[i]).performClick();
            assertNotEquals(View.VISIBLE, activity.findViewById(marks[i]).getVisibility());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void friendsGridAddsAndCancelsAShareAndOpensTimeAndPermissions() throws Exception {
        signIn(USER);
        MyFriendsSharedActivity activity = Robolectric.buildActivity(MyFriendsSharedActivity.class,
                new Intent().putExtra("deviceId", "100019")).setup().get();
        GridView grid = activity.findViewById(R.id.ll_gallery);
        // The grid is expected to hold three cells with FRIEND first; answering cell 1 with the
        // new id adds a share, giving four cells with the new friend at 1, and answering cell 3
        // with the same id removes it.
        waitFor(() -> grid.getCount() == 3);
        assertEquals(FRIEND, name(grid, 0));
        // The new friend's share of 100019 is removed from the server's shares map in finally, so
        // a failed assertion cannot leave an extra friend for other tests.
        try {
            answer(grid, 1, NEW_FRIEND);
            waitFor(() -> grid.getCount() == 4);
            assertEquals(NEW_FRIEND, name(grid, 1));
            answer(grid, 3, NEW_FRIEND);
            waitFor(() -> grid.getCount() == 3);
            assertEquals(FRIEND, name(grid, 0));
        } finally {
            ((Map<String, List<String>>) ReflectionHelpers.getField(server(), "shares")).get("100019").remove(NEW_FRIEND);
        }
        // The time and permission buttons each start their own screen, checked by target class.
        activity.findViewById(R.id.shared_time_quantum_btn).performClick();
        assertEquals(SharedTimeActivity.class.getName(), next(activity));
        activity.findViewById(R.id.shared_premiss_btn).performClick();
        assertEquals(SharedPremissActivity.class.getName(), next(activity));
    }

    @Test
    public void shareTimeRowsToggleTheirMarks() {
        rowsToggleTheirMarks(SharedTimeActivity.class,
                new int[]{R.id.rl_monday, R.id.rl_tuesday, R.id.rl_wednesday, R.id.rl_thursday, R.id.rl_friday, R.id.rl_saturday, R.id.rl_sunday},
                new int[]{R.id.iv_monday, R.id.iv_tuesday, R.id.iv_wednesday, R.id.iv_thursday, R.id.iv_friday, R.id.iv_saturday, R.id.iv_sunday});
    }

    @Test
    public void sharePermissionRowsToggleTheirMarks() {
        rowsToggleTheirMarks(SharedPremissActivity.class,
                new int[]{R.id.rl_video_see, R.id.rl_back_play, R.id.rl_telphone, R.id.rl_warm, R.id.rl_yuncontor},
                new int[]{R.id.selected_check_see, R.id.selected_check_backplay, R.id.selected_check_telphone, R.id.selected_check_warm, R.id.selected_check_yuncontor});
    }

    @Test
    public void mySharesOpensFriendsSharingWhichLoadsWithoutADevice() throws Exception {
        server();
        MySharedActivity shares = Robolectric.setupActivity(MySharedActivity.class);
        ListView list = shares.findViewById(R.id.my_shared_list);
        // Five rows are expected, and tapping row 2 must open the friends screen.
        assertEquals(5, list.getCount());
        list.performItemClick(null, 2, 2);
        Intent intent = shadowOf(shares).getNextStartedActivity();
        assertEquals(MyFriendsSharedActivity.class.getName(), intent.getComponent().getClassName());
        GridView grid = Robolectric.buildActivity(MyFriendsSharedActivity.class, intent).setup().get().findViewById(R.id.ll_gallery);
        // Built from the intent my shares started rather than one carrying deviceId 100019, the
        // friends screen must still fill its grid, here with two cells.
        waitFor(() -> grid.getCount() == 2);
    }
}
