/*
 * Checks the history screen that opens from the last four home rows. That screen asks the server
 * for one month's results, picked with a month spinner and a year stepped by two arrows, and lists
 * one row per day. As in the other screen tests, each request is answered with the reply queued
 * before the action that sends it, and lastRequest reads the target the server recorded.
 */
package com.allerio.rajshreecouponandroid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import com.allerio.rajshreecouponandroid.DataModels.Month;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class Game24ResultsTest extends ScreenTest {
    /**
     * Rows are expected as date, rjSharjah, rjsangam, rjGold and rjDiamond. So the values 1, 2, 3
     * and 4 show as 1 | 3 | 2 | 4, which is not the JSON's key order.
     */
    static final String TWO_ROWS = "{\"allResults\":["
            + "{\"resultDate\":\"2026-12-16\",\"rjSharjah\":\"1\",\"rjGold\":\"2\",\"rjsangam\":\"3\",\"rjDiamond\":\"4\"},"
            + "{\"resultDate\":\"2026-12-17\",\"rjSharjah\":\"5\",\"rjGold\":\"6\",\"rjsangam\":\"7\",\"rjDiamond\":\"8\"}]}";
    static final String ONE_ROW = "{\"allResults\":["
            + "{\"resultDate\":\"2027-03-01\",\"rjSharjah\":\"9\",\"rjGold\":\"10\",\"rjsangam\":\"11\",\"rjDiamond\":\"12\"}]}";

    @Test
    public void opensOnThisMonth() throws Exception {
        openHome(); // a home screen created before, as on a rotation
        Game24Results screen = openFromHome(R.id.ll_sharjah, Game24Results.class, 200, TWO_ROWS);

        Calendar today = Calendar.getInstance();
        Spinner months = (Spinner) screen.findViewById(R.id.sp_game_24_months);
        // The spinner holds twelve months and starts on the current one. Its month number is
        // 1-based, while Calendar.MONTH is 0-based, hence the + 1.
        assertEquals(12, months.getCount());
        assertEquals(String.valueOf(today.get(Calendar.MONTH) + 1), ((Month) months.getSelectedItem()).getMonthNumber());
        assertEquals(String.valueOf(today.get(Calendar.YEAR)), text(screen, R.id.tv_24_year));
        // The first request names no year and sends the literal "current" in place of a month
        // number.
        assertEquals(UrlMappings.GET_GAME_24_RESUTS + "?resultMonthNumber=current", lastRequest());
        assertEquals(Arrays.asList("2026-12-16 | 1 | 3 | 2 | 4", "2026-12-17 | 5 | 7 | 6 | 8"),
                rows(screen, R.id.lv_24_results));
    }

    @Test
    public void submitSendsTheChosenMonthAndRefreshRepeatsIt() throws Exception {
        Game24Results screen = openFromHome(R.id.ll_gold, Game24Results.class, 200, TWO_ROWS);
        int year = Calendar.getInstance().get(Calendar.YEAR);

        // The left arrow steps the shown year down by one and the right arrow up by one, so one
        // left and two rights end at year + 1.
        screen.findViewById(R.id.iv_left).performClick();
        assertEquals(String.valueOf(year - 1), text(screen, R.id.tv_24_year));
        screen.findViewById(R.id.iv_right).performClick();
        screen.findViewById(R.id.iv_right).performClick();
        assertEquals(String.valueOf(year + 1), text(screen, R.id.tv_24_year));

        Spinner months = (Spinner) screen.findViewById(R.id.sp_game_24_months);
        // Position 2 is the third month, sent as resultMonthNumber=3. Idling the main looper runs
        // what the selection posted before submit is tapped.
        months.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        reply(200, ONE_ROW);
        screen.findViewById(R.id.btn_game_24_submit).performClick();
        AppStart.waitForReply();

        // Submit sends the year shown and the chosen month together.
        String request = UrlMappings.GET_GAME_24_RESUTS + "?resultYear=" + (year + 1) + "&resultMonthNumber=3";
        assertEquals(request, lastRequest());
        List<String> newRows = Arrays.asList("2027-03-01 | 9 | 11 | 10 | 12");
        assertEquals(newRows, rows(screen, R.id.lv_24_results));

        // Refresh repeats the submitted year and month rather than the first request's "current".
        reply(200, ONE_ROW);
        select(screen, R.id.action_refresh);
        AppStart.waitForReply();
        assertEquals(request, lastRequest());
        assertEquals(newRows, rows(screen, R.id.lv_24_results));
    }

    @Test
    public void anUnreachableServerToastsMsgOther() throws Exception {
        MainActivity home = openHome();
        home.findViewById(R.id.ll_diamond).performClick();
        // The app is pointed at a closed port only after the home screen has loaded, so only the
        // history screen's request fails. An unreachable server gives msg_other, not msg_error.
        pointAppAtClosedPort();
        Robolectric.buildActivity(Game24Results.class, shadowOf(home).getNextStartedActivity()).setup();
        AppStart.waitForReply();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_other), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareItemsShareTheApp() throws Exception {
        assertSharesApp(openFromHome(R.id.ll_sangam, Game24Results.class, 200, TWO_ROWS));
    }
}
