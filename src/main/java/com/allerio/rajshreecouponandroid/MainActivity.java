/*
 * Shows the latest winning number for eight games and opens their detailed result screens.
 * onCreate binds the views, refills the shared month list and starts a GetLatestResults task, and
 * the refresh menu item starts another with the same parameter list. Each task shows a translucent
 * loading overlay and makes a GET request off the UI thread. It reduces the reply to one of three
 * status strings, then on the UI thread dismisses the overlay and either fills the rows or shows
 * an error toast. The showingDialog flag, shared by all tasks, controls when the overlay is shown
 * and dismissed.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allerio.rajshreecouponandroid.RajshreeInternal.HttpParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ActionBarActivity {

	private String LOGTAG = MainActivity.class.getSimpleName();

	//CUSTOM PROGRESS DIALOG
	public static final int DIALOG_LOADING = 1;
	/**
	 * Shared by every running task. With two overlapping refreshes, the second task's onPreExecute
	 * sees true and shows nothing, the first to finish dismisses the overlay and sets false, and
	 * the later one then skips dismissing.
	 */
	public Boolean showingDialog = false;

	/**
	 * Built once in onCreate and reused by every GetLatestResults task, so all requests send the
	 * same parameters.
	 */
	private List<NameValuePair> httpParams;
	private HttpParser httpParser;

	private Context context;
	private ActionBar ab;

	private TextView tvRoyalAWinNumber, tvRoyalAResultTime;
	private TextView tvRoyalKWinNumber, tvRoyalKResultTime;
	private TextView tvRoyalQWinNumber, tvRoyalQResultTime;
	private TextView tvRoyalJWinNumber, tvRoyalJResultTime;
	private TextView tvSharjahWinNumber, tvGoldWinNumber,
			tvSangamWinNumber, tvDiamondWinNumber;

	private LinearLayout llRoyalA, llRoyalK, llRoyalQ, llRoyalJ;
	private LinearLayout llSharjah, llSangam, llGold, llDiamond;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		context = this;

		httpParams = new ArrayList<NameValuePair>();
		httpParser = new HttpParser();

		tvRoyalAWinNumber = (TextView)findViewById(R.id.tv_royal_a_winner);
		tvRoyalAResultTime = (TextView)findViewById(R.id.tv_royal_a_result_time);
		tvRoyalKWinNumber = (TextView)findViewById(R.id.tv_royal_k_winner);
		tvRoyalKResultTime = (TextView)findViewById(R.id.tv_royal_k_result_time);
		tvRoyalQWinNumber = (TextView)findViewById(R.id.tv_royal_q_winner);
		tvRoyalQResultTime = (TextView)findViewById(R.id.tv_royal_q_result_time);
		tvRoyalJWinNumber = (TextView)findViewById(R.id.tv_royal_j_winner);
		tvRoyalJResultTime = (TextView)findViewById(R.id.tv_royal_j_result_time);
		tvSharjahWinNumber = (TextView)findViewById(R.id.tv_sharjah_winner);
		tvGoldWinNumber = (TextView)findViewById(R.id.tv_gold_winner);
		tvSangamWinNumber = (TextView)findViewById(R.id.tv_sangam_winner);
		tvDiamondWinNumber = (TextView)findViewById(R.id.tv_diamond_winner);

		ab = getSupportActionBar();
		ab.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.theme_color)));

		// This refills the twelve months on every call, so a new creation of this activity leaves
		// no duplicates.
		RajshreeGlobals.prepareMonthsData();

		llRoyalA = (LinearLayout)findViewById(R.id.ll_royal_a);
		llRoyalK = (LinearLayout)findViewById(R.id.ll_royal_K);
		llRoyalQ = (LinearLayout)findViewById(R.id.ll_royal_q);
		llRoyalJ = (LinearLayout)findViewById(R.id.ll_royal_j);
		llSharjah = (LinearLayout)findViewById(R.id.ll_sharjah);
		llSangam = (LinearLayout)findViewById(R.id.ll_sangam);
		llGold = (LinearLayout)findViewById(R.id.ll_gold);
		llDiamond = (LinearLayout)findViewById(R.id.ll_diamond);

		// The single request parameter; refreshes reuse this list, so adding it anywhere else
		// would send the pair twice.
		httpParams.add(new BasicNameValuePair("key","value"));

		// First load at creation; the request runs on a background thread while the overlay is up.
		new GetLatestResults().execute(httpParams);

		// The four royal rows open the 15 results screen and the other four open the 24 results
		// screen, each with the activity as context.
		llRoyalA.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToResult15(context);
			}
		});

		llRoyalK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToResult15(context);
			}
		});

		llRoyalQ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToResult15(context);
			}
		});

		llRoyalJ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToResult15(context);
			}
		});

		llSharjah.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToResult24(context);
			}
		});

		llSangam.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToResult24(context);
			}
		});

		llGold.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToResult24(context);
			}
		});

		llDiamond.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToResult24(context);
			}
		});

	}
	
	/**
	 * The context argument only builds the intent; startActivity is always called on this
	 * activity.
	 */
	public void goToResult15(Context context){
		Intent i = new Intent(context, Game15Results.class);
		startActivity(i);
	}

	public void goToResult24(Context context){
		Intent i = new Intent(context, Game24Results.class);
		startActivity(i);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = true;

		int id = item.getItemId();

		// Both share items send the same plain-text message to whichever app handles ACTION_SEND.
		if (id == R.id.action_share1){
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, RajshreeGlobals.shareMessage);
			sendIntent.setType("text/plain");
			startActivity(sendIntent);
		}else if(id == R.id.action_share2){
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, RajshreeGlobals.shareMessage);
			sendIntent.setType("text/plain");
			startActivity(sendIntent);
		}else if(id == R.id.action_refresh){
			// Starts a fresh task with the same parameters; if one is still running, the overlay
			// goes away when the first of them finishes.
			new GetLatestResults().execute(httpParams);
		}else{
			// Unhandled ids go to the base class, and its result is returned instead of true.
			returnValue = super.onOptionsItemSelected(item);
		}

		return returnValue;
	}



	/**
	 * A task can execute only once, so each load or refresh creates a new instance. Its string
	 * result is VALID, INVALID or OTHER, and onPostExecute picks its reaction from that.
	 */
	private class GetLatestResults extends AsyncTask<List<NameValuePair>, Void, String> {
		/**
		 * Written by this task's background request and read on the UI thread in its onPostExecute.
		 * Each task has its own, so overlapping refreshes don't read each other's reply.
		 */
		private JSONObject httpResp;

		@Override
		protected void onPreExecute() {
			//SHOW THE DIALOG
			if(!showingDialog){
				showDialog(DIALOG_LOADING);
				showingDialog = true;
			}
		}

		/**
		 * A null reply or a message other than SUCCESS gives INVALID; any exception gives OTHER.
		 * The parsed reply stays in httpResp for onPostExecute.
		 */
		@Override
		protected String doInBackground(List<NameValuePair>... params) {
			String returnResponse;
			List<NameValuePair> urlParams = params[0];
			try{
				httpResp = httpParser.makeHttpRequest(UrlMappings.GET_LATEST_RESULTS, "GET", urlParams);

				if(httpResp != null){
					// getString throws JSONException when the message key is absent, which the
					// catch turns into OTHER; the comparison is case-sensitive.
					if(httpResp.getString(RajshreeGlobals.RESP_MSG).equals(RajshreeGlobals.SUCCESS)){
						returnResponse = RajshreeGlobals.VALID;
					}else{
						returnResponse = RajshreeGlobals.INVALID;
					}
				}else{
					returnResponse = RajshreeGlobals.INVALID;
				}
			}catch (Exception e){
				returnResponse = RajshreeGlobals.OTHER;
				e.printStackTrace();
			}
			return returnResponse;
		}

		@Override
		protected void onPostExecute(String resp) {

			//DISMISS THE DIALOG
			if(showingDialog){
				// The flag check skips dismissing when no task has the overlay up, for example
				// after onDestroy cleared it.
				dismissDialog(DIALOG_LOADING);
				showingDialog = false;
			}

			if(resp.equals(RajshreeGlobals.VALID)){
				// Views are set in order, so a missing key stops at that view and shows the error
				// toast. Rows set before it keep their new values, and later rows keep their old ones.
				try {
					tvRoyalAWinNumber.setText(httpResp.getString(RajshreeGlobals.KEYROYALA));
					// All four royal rows show the same game15ResultTime value; the other four
					// rows have no time view.
					tvRoyalAResultTime.setText(httpResp.getString(RajshreeGlobals.KEY15GAMERESULTTIME));

					tvRoyalKWinNumber.setText(httpResp.getString(RajshreeGlobals.KEYROYALK));
					tvRoyalKResultTime.setText(httpResp.getString(RajshreeGlobals.KEY15GAMERESULTTIME));

					tvRoyalQWinNumber.setText(httpResp.getString(RajshreeGlobals.KEYROYALQ));
					tvRoyalQResultTime.setText(httpResp.getString(RajshreeGlobals.KEY15GAMERESULTTIME));

					tvRoyalJWinNumber.setText(httpResp.getString(RajshreeGlobals.KEYROYALJ));
					tvRoyalJResultTime.setText(httpResp.getString(RajshreeGlobals.KEY15GAMERESULTTIME));

					tvSharjahWinNumber.setText(httpResp.getString(RajshreeGlobals.KEYSHARJAH));
					tvSangamWinNumber.setText(httpResp.getString(RajshreeGlobals.KEYSANGAM));
					tvGoldWinNumber.setText(httpResp.getString(RajshreeGlobals.KEYGOLD));
					tvDiamondWinNumber.setText(httpResp.getString(RajshreeGlobals.KEYDIAMOND));



				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(context, context.getResources().getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
				}
			}else if(resp.equals(RajshreeGlobals.INVALID)){
				// INVALID and a missing result key share the msg_error toast, while OTHER, from an
				// exception in the request, gets msg_other.
				Toast.makeText(context, context.getResources().getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(context, context.getResources().getString(R.string.msg_other), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Called by showDialog the first time DIALOG_LOADING is requested; the activity keeps the
	 * returned dialog and reuses it on later calls. Unknown ids return null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case DIALOG_LOADING:
			dialog = new Dialog(this, android.R.style.Theme_Translucent);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.custom_progress_layout);
			// Back can cancel the overlay, but the empty listener leaves the task running, so its
			// onPostExecute still updates the rows and calls dismissDialog. showingDialog stays
			// true until then, so a refresh started meanwhile shows no overlay.
			dialog.setCancelable(true);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {}
			});
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The overlay went with the activity, so a task that ends later must not dismiss it.
		showingDialog = false;
	}
}
