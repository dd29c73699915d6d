/*
 * Shows one day's results in a list, fetched from the server for a date chosen on screen. onCreate
 * reads the picker's starting date into a single resultDate parameter and starts a
 * GetGame15Results task. The change-date button opens or closes the picker, submit rebuilds the
 * parameter and fetches again, and the refresh menu item re-sends the current parameter list. Each
 * task puts up a shared loading overlay, runs the GET off the UI thread, then parses the reply
 * into game15ResultList and binds a fresh adapter. The showingDialog flag is shared by the tasks,
 * the overlay's cancel listener and onDestroy, so only one overlay is up at a time and only a task
 * that finds it up dismisses it.
 */
package com.allerio.rajshreecouponandroid;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Toast;

import com.allerio.rajshreecouponandroid.DataModels.Game15Result;
import com.allerio.rajshreecouponandroid.RajshreeAdapters.Game15ResultsLvAdapter;
import com.allerio.rajshreecouponandroid.RajshreeInternal.HttpParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Game15Results extends ActionBarActivity {
    private String LOGTAG = "Game15Results";
    /**
     * Id passed to showDialog and dismissDialog; onCreateDialog builds the overlay only for this
     * id.
     */
    final public static int DIALOG_LOADING = 1;
    /**
     * True while the loading overlay is on screen. The first task to start sets it, and it is
     * cleared by whichever task finishes first, by cancelling the overlay, or by onDestroy.
     */
    public Boolean showingDialog = false;

    private List<Game15Result> game15ResultList;
    private ListView lvGame15Results;
    private Game15ResultsLvAdapter game15ResultsLvAdapter;

    private Context context;
    private Button btnChangeDate, btnSubmitDate;
    private DatePicker datePicker;
    /**
     * Static, so these hold the last picked date for every instance of this activity, not per
     * screen.
     */
    private static int day, month, year;
    private static String selectedDate;

    private List<NameValuePair> httpParams;
    private HttpParser httpParser;

    private ActionBar ab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game15_results);

        game15ResultList = new ArrayList<Game15Result>();
        lvGame15Results = (ListView) findViewById(R.id.lv_15_results);

        context = this;
        btnChangeDate = (Button) findViewById(R.id.btn_game_15_change_date);
        datePicker = (DatePicker) findViewById(R.id.dp_game_15_date_picker);
        btnSubmitDate = (Button) findViewById(R.id.btn_game_15_submit_date);

        ab = getSupportActionBar();
        ab.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.theme_color)));

        httpParams = new ArrayList<NameValuePair>();
        httpParser = new HttpParser();

        // getMonth is zero-based, hence the +1. For example, a picker on 7 March 2015 gives day 7,
        // month 3 and year 2015, and selectedDate "2015-3-7", with no zero padding.
        day = datePicker.getDayOfMonth();
        month = datePicker.getMonth() + 1;
        year = datePicker.getYear();
        selectedDate = String.valueOf(year) + "-" + String.valueOf(month) + "-" + String.valueOf(day);

        // The first request is for the picker's starting date, so that list is shown on opening.
        httpParams.add(new BasicNameValuePair("resultDate", selectedDate));

        // Starts before the listeners below are set; its result arrives later on the UI thread.
        new GetGame15Results().execute(httpParams);

        btnChangeDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the picker and the submit button together, so submit is visible only
                // while the picker is.
                if(datePicker.getVisibility()==View.VISIBLE) {
                    datePicker.setVisibility(View.GONE);
                    btnSubmitDate.setVisibility(View.GONE);
                } else {
                    datePicker.setVisibility(View.VISIBLE);
                    btnSubmitDate.setVisibility(View.VISIBLE);
                }
            }
        });

        btnSubmitDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit does nothing unless the picker is open; it closes the picker, then reads
                // the date the same way onCreate does.
                if(datePicker.getVisibility()==View.VISIBLE) {
                    datePicker.setVisibility(View.GONE);
                    btnSubmitDate.setVisibility(View.GONE);

                    day = datePicker.getDayOfMonth();
                    month = datePicker.getMonth() + 1;
                    year = datePicker.getYear();
                    selectedDate = String.valueOf(year) + "-" + String.valueOf(month) + "-" + String.valueOf(day);

                    // A new list keeps exactly one resultDate entry and leaves the one that a
                    // running task reads alone. This list is what refresh re-sends, so refresh
                    // repeats the last submitted date.
                    httpParams = new ArrayList<NameValuePair>();
                    httpParams.add(new BasicNameValuePair("resultDate", selectedDate));

                    // Each submit starts another task, and tasks still running also finish and
                    // refill the list, so the last one to complete decides what is shown.
                    new GetGame15Results().execute(httpParams);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_game15_results, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        boolean retVal = true;
        int id = item.getItemId();

        // Both share items send the same plain-text shareMessage as an ACTION_SEND intent.
        if (id == R.id.action_share1) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, RajshreeGlobals.shareMessage);
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        } else if (id == R.id.action_share2) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, RajshreeGlobals.shareMessage);
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        } else if (id == R.id.action_refresh) {
            // Re-sends whatever httpParams holds now: the starting date until a date has been
            // submitted.
            new GetGame15Results().execute(httpParams);
        } else {
            retVal = super.onOptionsItemSelected(item);
        }

        return retVal;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Reached through the managed showDialog call; unknown ids return null.
        Dialog dialog = null;
        switch (id) {
            case DIALOG_LOADING:
                // A full-screen translucent dialog without a title, showing the custom progress
                // layout.
                dialog = new Dialog(this, android.R.style.Theme_Translucent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_progress_layout);
                // Cancelable, so the user can close the overlay; the listener clears
                // showingDialog, but the task keeps running and still fills the list.
                dialog.setCancelable(true);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        showingDialog = false;
                    }
                });
                break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The overlay went with the activity, so a task that ends later must not dismiss it.
        showingDialog = false;
    }

    /**
     * Runs the GET off the UI thread and returns only a status: "VALID", "INVALID" or "OTHER". The
     * parsed JSON is handed over through the task's own httpResp field, so overlapping tasks don't
     * read each other's reply.
     */
    private class GetGame15Results extends AsyncTask<List<NameValuePair>, Void, String> {
        /**
         * Stays null when the request threw or returned null; onPostExecute reads it only on
         * VALID.
         */
        private JSONObject httpResp;

        @Override
        protected void onPreExecute() {
            // When tasks overlap, only the first shows the overlay and the others leave it as it
            // is.
            if (!showingDialog) {
                showDialog(DIALOG_LOADING);
                showingDialog = true;
            }
        }

        @Override
        protected String doInBackground(List<NameValuePair>... params) {
            // Only the first list passed to execute is used.
            List<NameValuePair> urlParams = params[0];
            String httpResult = RajshreeGlobals.VALID;
            try {
                // The outcome has three cases: a non-null JSON object gives VALID, null gives
                // INVALID, and any exception gives OTHER, so the initial VALID is always
                // overwritten.
                httpResp = httpParser.makeHttpRequest(UrlMappings.GET_GAME_15_RESUTS,
                        "GET",
                        urlParams);
                if (httpResp != null) {
                    httpResult = RajshreeGlobals.VALID;
                } else {
                    httpResult = RajshreeGlobals.INVALID;
                }
            } catch (Exception e) {
                httpResult = RajshreeGlobals.OTHER;
                e.printStackTrace();
            }
            return httpResult;
        }

        @Override
        protected void onPostExecute(String resp) {
            // A second overlapping task, a cancelled overlay or a destroyed activity finds the
            // flag false and skips dismissDialog.
            if (showingDialog) {
                dismissDialog(DIALOG_LOADING);
                showingDialog = false;
            }
            if ( resp.equals(RajshreeGlobals.VALID) ) {
                JSONArray allResults = null;
                JSONObject temp = null;
                try {
                    // Expects an "allResults" array whose items each carry all six string keys. A
                    // missing key throws, which ends the loop and shows the error toast; rows read
                    // before it stay in the list and are still shown.
                    allResults = httpResp.getJSONArray(RajshreeGlobals.KEYALLRESULTS);
                    // A missing "allResults" array throws before this clear, so the previous rows
                    // remain and are bound again below.
                    if(game15ResultList.size() > 0) {
                        game15ResultList.clear();
                    }
                    // An empty array leaves the list empty, and the adapter below then shows no
                    // rows.
                    for(int i = 0; i < allResults.length(); i++) {
                        temp = allResults.getJSONObject(i);
                        game15ResultList.add(new Game15Result(temp.getString(RajshreeGlobals.KEYRESULTDATE),
                                                              temp.getString(RajshreeGlobals.KEYGAMERESULTTIME),
                                                              temp.getString(RajshreeGlobals.KEYROYALA),
                                                              temp.getString(RajshreeGlobals.KEYROYALK),
                                                              temp.getString(RajshreeGlobals.KEYROYALQ),
                                                              temp.getString(RajshreeGlobals.KEYROYALJ)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, context.getResources().getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
                }
                // A new adapter is bound on every VALID reply, even after a parse error, so the
                // list view shows whatever game15ResultList holds at that point.
                game15ResultsLvAdapter = new Game15ResultsLvAdapter(context,
                                                                    R.layout.result_15_lv_row_layout,
                                                                    game15ResultList);
                lvGame15Results.setAdapter(game15ResultsLvAdapter);

            } else if( resp.equals(RajshreeGlobals.INVALID)) {
                // INVALID means the request returned no JSON object, so the generic error message
                // is shown.
                Toast.makeText(context, context.getResources().getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
            } else {
                // OTHER means the request threw, which gets its own message.
                Toast.makeText(context, context.getResources().getString(R.string.msg_other), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
