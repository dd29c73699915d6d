/*
 * Shows one month of results in a list: the month comes from a spinner and the year is stepped
 * with two arrow images. onCreate sets the year label and spinner from the device calendar but
 * fetches with resultMonthNumber set to "current". Submit replaces that with the chosen resultYear
 * and resultMonthNumber, and refresh re-sends whatever list was built last. Each GetGame24Results
 * task shows the shared loading overlay, does the GET off the UI thread, then fills
 * game24ResultList and binds a new adapter, with showingDialog deciding which task dismisses the
 * overlay.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.allerio.rajshreecouponandroid.DataModels.Game24Result;
import com.allerio.rajshreecouponandroid.DataModels.Month;
import com.allerio.rajshreecouponandroid.RajshreeAdapters.AllMonthsSpinnerAdapter;
import com.allerio.rajshreecouponandroid.RajshreeAdapters.Game24ResultsLvAdapter;
import com.allerio.rajshreecouponandroid.RajshreeInternal.HttpParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Game24Results extends ActionBarActivity {
    private String LOGTAG = "Game15Results";
    final public static int DIALOG_LOADING = 1;
    /**
     * True while the overlay is up; cleared by the first task to finish, by cancelling the
     * overlay, or by onDestroy.
     */
    public Boolean showingDialog = false;


    private Context context;

    private List<NameValuePair> httpParams;
    private HttpParser httpParser;

    private ActionBar ab;

    private List<Game24Result> game24ResultList;
    private ListView lvGame24Results;
    private Game24ResultsLvAdapter game24ResultsLvAdapter;

    private Spinner spAllMonths;
    private AllMonthsSpinnerAdapter allMonthsSpinnerAdapter;
    /**
     * The spinner's current Month, read only when submit is pressed.
     */
    private Month selectedMonth;

    private ImageView ivLeft, ivRight;
    private TextView tvYear;
    /**
     * Static, so shared by every instance of this activity; month is used only to pick the
     * starting spinner entry.
     */
    private static int month, year;
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game24_results);

        context = this;

        lvGame24Results = (ListView) findViewById(R.id.lv_24_results);
        game24ResultList = new ArrayList<Game24Result>();
        spAllMonths = (Spinner) findViewById(R.id.sp_game_24_months);

        ivLeft = (ImageView) findViewById(R.id.iv_left);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        tvYear = (TextView) findViewById(R.id.tv_24_year);
        btnSubmit = (Button) findViewById(R.id.btn_game_24_submit);

        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March gives 2 + 1 = 3.
        month = c.get(Calendar.MONTH) + 1;
        tvYear.setText(String.valueOf(year));

        // Matches month number strings without padding, e.g. "3" for March; the first match wins,
        // and selectedMonth stays null if none matches.
        for(int i = 0; i < RajshreeGlobals.allMonths.size(); i++) {
            if(RajshreeGlobals.allMonths.get(i).getMonthNumber().equals(String.valueOf(month))) {
                selectedMonth = RajshreeGlobals.allMonths.get(i);
                break;
            }
        }

        httpParams = new ArrayList<NameValuePair>();
        httpParser = new HttpParser();

        ab = getSupportActionBar();
        ab.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.theme_color)));

        allMonthsSpinnerAdapter = new AllMonthsSpinnerAdapter(context,
                                                              R.layout.all_months_spinner_row_layout,
                                                              RajshreeGlobals.allMonths);
        spAllMonths.setAdapter(allMonthsSpinnerAdapter);

        // Preselects the current month by looking up the same Month object found above.
        spAllMonths.setSelection(allMonthsSpinnerAdapter.getPosition(selectedMonth));

        // The first fetch asks for "current" rather than sending the year and month shown on
        // screen.
        httpParams.add(new BasicNameValuePair("resultMonthNumber", "current"));
        new GetGame24Results().execute(httpParams);

        spAllMonths.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Takes the Month from the tag on the row's month-name view, so the spinner
                // adapter has to set that tag on each row.
                selectedMonth = (Month)view.findViewById(R.id.tv_month_name).getTag();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The year exists only as tvYear's text. Each arrow parses it, steps it by one
                // with no bounds and writes it back, e.g. 2015 becomes 2014 on the left arrow.
                int currentYear = Integer.parseInt(tvYear.getText().toString());
                tvYear.setText(String.valueOf(currentYear - 1));
            }
        });

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentYear = Integer.parseInt(tvYear.getText().toString());
                tvYear.setText(String.valueOf(currentYear + 1));
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the year label and spinner month as they stand, whether or not either was
                // changed.
                String selectedYear = tvYear.getText().toString();
                String selectedMonthNumber = selectedMonth.getMonthNumber();

                // A new list replaces the initial "current" entry, so the request carries exactly
                // resultYear and resultMonthNumber, and a running task keeps reading its own list.
                httpParams = new ArrayList<NameValuePair>();
                httpParams.add(new BasicNameValuePair("resultYear", selectedYear));
                httpParams.add(new BasicNameValuePair("resultMonthNumber", selectedMonthNumber));
                new GetGame24Results().execute(httpParams);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_game24_results, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        boolean retVal = true;
        int id = item.getItemId();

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
            // Until submit is pressed, this re-sends "current".
            new GetGame24Results().execute(httpParams);
        } else {
            retVal = super.onOptionsItemSelected(item);
        }

        return retVal;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Reached through the managed showDialog call; only DIALOG_LOADING builds a dialog, and
        // any other id returns null.
        Dialog dialog = null;
        switch (id) {
            case DIALOG_LOADING:
                dialog = new Dialog(this, android.R.style.Theme_Translucent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_progress_layout);
                // The user can cancel the overlay; the listener clears showingDialog, but the task
                // goes on and still fills the list.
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
     * Performs the GET in the background and returns a status string. The JSON itself reaches
     * onPostExecute through the task's own httpResp field, so overlapping tasks don't read each
     * other's reply.
     */
    private class GetGame24Results extends AsyncTask<List<NameValuePair>, Void, String> {
        /**
         * Stays null when the request threw or returned null; it is read only on VALID.
         */
        private JSONObject httpResp;

        @Override
        protected void onPreExecute() {
            // Overlapping tasks share one overlay, so only the first one shows it.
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
                // A non-null object gives VALID, null gives INVALID and any exception gives OTHER,
                // so the starting VALID never survives unchanged.
                httpResp = httpParser.makeHttpRequest(UrlMappings.GET_GAME_24_RESUTS,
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
            // Only a task that finds the overlay still up dismisses it, which avoids dismissing it
            // twice when tasks overlap.
            if (showingDialog) {
                dismissDialog(DIALOG_LOADING);
                showingDialog = false;
            }
            if ( resp.equals(RajshreeGlobals.VALID) ) {
                JSONArray allResults = null;
                JSONObject temp = null;
                try {
                    // Each item in "allResults" needs all five string keys. The first missing key
                    // stops parsing and shows the error toast, leaving the rows read so far in the
                    // list.
                    allResults = httpResp.getJSONArray(RajshreeGlobals.KEYALLRESULTS);
                    // If "allResults" is missing, the throw comes before this clear, so the old
                    // rows stay and are bound again below.
                    if(game24ResultList.size() > 0) {
                        game24ResultList.clear();
                    }
                    // An empty array leaves the list empty, so the view shows no rows.
                    for(int i = 0; i < allResults.length(); i++) {
                        temp = allResults.getJSONObject(i);
                        game24ResultList.add(new Game24Result(temp.getString(RajshreeGlobals.KEYRESULTDATE),
                                temp.getString(RajshreeGlobals.KEYSHARJAH),
                                temp.getString(RajshreeGlobals.KEYGOLD),
                                temp.getString(RajshreeGlobals.KEYSANGAM),
                                temp.getString(RajshreeGlobals.KEYDIAMOND)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, context.getResources().getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
                }
                // Rebuilt on every VALID reply, including after a parse error, so the view shows
                // whatever the list holds.
                game24ResultsLvAdapter = new Game24ResultsLvAdapter(context,
                        R.layout.result_24_lv_row_layout,
                        game24ResultList);
                lvGame24Results.setAdapter(game24ResultsLvAdapter);

            } else if( resp.equals(RajshreeGlobals.INVALID)) {
                // No JSON object came back, so the generic error message is shown.
                Toast.makeText(context, context.getResources().getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
            } else {
                // The request threw, which gets the separate msg_other message.
                Toast.makeText(context, context.getResources().getString(R.string.msg_other), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
