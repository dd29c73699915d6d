/*
 * Checks the home screen. On start it requests each game's latest result, with a loading overlay
 * that stays up until the reply arrives, and a tap on a game's row opens that game's history.
 * Replies come from ScreenTest's server, one queued reply per request.
 */
package com.allerio.rajshreecouponandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends ScreenTest {

    @Test
    public void homeScreenShowsEachGamesLatestWinner() throws Exception {
        // Holding the server keeps the request open, so the overlay can be seen showing before
        // release lets the reply through.
        hold();
        reply(200, LATEST);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        release();
        AppStart.waitForReply();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        assertEquals(UrlMappings.GET_LATEST_RESULTS + "?key=value", lastRequest());
        // The four Royal rows show name, winner and the shared game15ResultTime. The other four
        // rows show name and winner only, with Sangam taking rjsangam's 77 and Gold taking
        // rjGold's 66.
        assertEquals("RJ ROYAL A | 11 | 15:00", AppStart.rowText(home.findViewById(R.id.ll_royal_a)));
        assertEquals("RJ ROYAL K | 22 | 15:00", AppStart.rowText(home.findViewById(R.id.ll_royal_K)));
        assertEquals("RJ ROYAL Q | 33 | 15:00", AppStart.rowText(home.findViewById(R.id.ll_royal_q)));
        assertEquals("RJ ROYAL J | 44 | 15:00", AppStart.rowText(home.findViewById(R.id.ll_royal_j)));
        assertEquals("RJ SHARJAH | 55", AppStart.rowText(home.findViewById(R.id.ll_sharjah)));
        assertEquals("RJ SANGAM | 77", AppStart.rowText(home.findViewById(R.id.ll_sangam)));
        assertEquals("RJ GOLD | 66", AppStart.rowText(home.findViewById(R.id.ll_gold)));
        assertEquals("RJ DIAMOND | 88", AppStart.rowText(home.findViewById(R.id.ll_diamond)));
    }

    @Test
    public void refreshAsksAgainAndShowsTheNewValues() throws Exception {
        MainActivity home = openHome();
        // The second reply changes 11 and 88, which shows that refresh redraws the winners instead
        // of keeping the first values.
        reply(200, LATEST.replace("\"11\"", "\"91\"").replace("\"88\"", "\"98\""));
        select(home, R.id.action_refresh);
        AppStart.waitForReply();

        // There are two requests in all, one from openHome and one from refresh, with the same
        // target.
        assertEquals(2, requests.size());
        assertEquals(requests.get(0), requests.get(1));
        assertEquals("91", text(home, R.id.tv_royal_a_winner));
        assertEquals("98", text(home, R.id.tv_diamond_winner));
    }

    @Test
    public void failedRepliesToastTheirMessage() throws Exception {
        String error = RuntimeEnvironment.getApplication().getString(R.string.msg_error);
        // A message other than SUCCESS, a body that isn't JSON and an error status all end in
        // msg_error. HttpParser returns null for the last two cases. Each case builds a fresh home
        // screen, which takes one queued reply.
        String[][] cases = {{"200", "{\"message\":\"NO RESULTS\"}"}, {"200", "no json"}, {"500", "{}"}};
        for (String[] reply : cases) {
            reply(Integer.parseInt(reply[0]), reply[1]);
            Robolectric.buildActivity(MainActivity.class).setup();
            AppStart.waitForReply();
            // The reply body serves as the assertion's message, so a failure names its case.
            assertEquals(reply[1], error, ShadowToast.getTextOfLatestToast());
        }

        // With nothing listening, the connection throws instead of returning null, and the screen
        // reports that with msg_other.
        pointAppAtClosedPort();
        Robolectric.buildActivity(MainActivity.class).setup();
        AppStart.waitForReply();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_other), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gameRowsOpenTheirHistory() throws Exception {
        MainActivity home = openHome();
        int[] rows = {R.id.ll_royal_a, R.id.ll_royal_K, R.id.ll_royal_q, R.id.ll_royal_j,
                R.id.ll_sharjah, R.id.ll_sangam, R.id.ll_gold, R.id.ll_diamond};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            // The array lists the rows so that the first four open Game15Results and the other
            // four open Game24Results.
            Class<?> screen = i < 4 ? Game15Results.class : Game24Results.class;
            assertEquals(screen.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void shareItemsShareTheApp() throws Exception {
        assertSharesApp(openHome());
    }
}
