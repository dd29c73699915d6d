/*
 * Checks the history screen that opens from one of the first four home rows. That screen asks the
 * server for one day's results, picked on a date picker, and lists each result as a row. Each test
 * reaches the screen through openFromHome, which first serves the home screen's own request and
 * then queues the reply given here for the screen's first request. Any later request needs its
 * reply queued before the tap that sends it.
 */
package com.allerio.rajshreecouponandroid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.DatePicker;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class Game15ResultsTest extends ScreenTest {
    /**
     * Each row is expected to show the date, the time and then royalA, royalK, royalQ and royalJ,
     * in that order.
     */
    static final String TWO_ROWS = "{\"allResults\":["
            + "{\"resultDate\":\"2026-12-17\",\"game_result_time\":\"11:00\",\"royalA\":\"1\",\"royalK\":\"2\",\"royalQ\":\"3\",\"royalJ\":\"4\"},"
            + "{\"resultDate\":\"2026-12-17\",\"game_result_time\":\"15:00\",\"royalA\":\"5\",\"royalK\":\"6\",\"royalQ\":\"7\",\"royalJ\":\"8\"}]}";
    static final String ONE_ROW = "{\"allResults\":["
            + "{\"resultDate\":\"2026-03-05\",\"game_result_time\":\"11:00\",\"royalA\":\"9\",\"royalK\":\"10\",\"royalQ\":\"11\",\"royalJ\":\"12\"}]}";

    @Test
    public void opensOnThePickersDay() throws Exception {
        Game15Results screen = openFromHome(R.id.ll_royal_a, Game15Results.class, 200, TWO_ROWS);

        DatePicker picker = (DatePicker) screen.findViewById(R.id.dp_game_15_date_picker);
        // DatePicker months count from 0, hence the + 1, and neither month nor day is zero-padded.
        assertEquals(UrlMappings.GET_GAME_15_RESUTS + "?resultDate=" + picker.getYear() + "-"
                + (picker.getMonth() + 1) + "-" + picker.getDayOfMonth(), lastRequest());
        assertEquals(Arrays.asList("2026-12-17 | 11:00 | 1 | 2 | 3 | 4", "2026-12-17 | 15:00 | 5 | 6 | 7 | 8"),
                rows(screen, R.id.lv_15_results));
    }

    @Test
    public void submitSendsThePickedDayAndRefreshRepeatsIt() throws Exception {
        Game15Results screen = openFromHome(R.id.ll_royal_q, Game15Results.class, 200, TWO_ROWS);
        DatePicker picker = (DatePicker) screen.findViewById(R.id.dp_game_15_date_picker);
        View submit = screen.findViewById(R.id.btn_game_15_submit_date);
        View changeDate = screen.findViewById(R.id.btn_game_15_change_date);

        // The change-date button shows or hides the picker and the submit button together: one tap
        // shows both, the next hides both.
        changeDate.performClick();
        assertEquals(View.VISIBLE, picker.getVisibility());
        assertEquals(View.VISIBLE, submit.getVisibility());
        changeDate.performClick();
        assertEquals(View.GONE, picker.getVisibility());
        assertEquals(View.GONE, submit.getVisibility());

        changeDate.performClick();
        // updateDate takes a 0-based month, so 2 is March and the request reads 2026-3-5.
        picker.updateDate(2026, 2, 5);
        // The reply is queued before the tap because the tap starts the request at once.
        reply(200, ONE_ROW);
        submit.performClick();
        AppStart.waitForReply();

        assertEquals(View.GONE, picker.getVisibility());
        assertEquals(UrlMappings.GET_GAME_15_RESUTS + "?resultDate=2026-3-5", lastRequest());
        List<String> newRows = Arrays.asList("2026-03-05 | 11:00 | 9 | 10 | 11 | 12");
        assertEquals(newRows, rows(screen, R.id.lv_15_results));

        // Refresh repeats the submitted day, so the request and the rows match the submit's.
        reply(200, ONE_ROW);
        select(screen, R.id.action_refresh);
        AppStart.waitForReply();
        assertEquals(UrlMappings.GET_GAME_15_RESUTS + "?resultDate=2026-3-5", lastRequest());
        assertEquals(newRows, rows(screen, R.id.lv_15_results));
    }

    @Test
    public void anErrorStatusToastsMsgError() throws Exception {
        // HttpParser returns null for a non-2xx status without reading the body, and the screen
        // reports that with msg_error.
        openFromHome(R.id.ll_royal_j, Game15Results.class, 500, "");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareItemsShareTheApp() throws Exception {
        assertSharesApp(openFromHome(R.id.ll_royal_K, Game15Results.class, 200, TWO_ROWS));
    }
}
