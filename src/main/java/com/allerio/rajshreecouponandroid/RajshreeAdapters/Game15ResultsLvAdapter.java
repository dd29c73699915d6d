/*
 * Feeds a ListView with Game15Result rows; each row shows a date, a time and four winner values.
 * getCount, getItem and getItemId all read the list passed to the constructor. getView binds the
 * item at a position into a row: it inflates the row and looks up its views the first time, then
 * reuses them when the ListView hands back a recycled row.
 */
package com.allerio.rajshreecouponandroid.RajshreeAdapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.allerio.rajshreecouponandroid.DataModels.Game15Result;
import com.allerio.rajshreecouponandroid.R;

import java.util.List;

public class Game15ResultsLvAdapter extends ArrayAdapter {

    private Context context;
    private List<Game15Result> game15Results;

    /**
     * Overwritten on every getView call, so it holds only the most recently bound result and
     * carries no state between rows.
     */
    private Game15Result game15Result;

    public Game15ResultsLvAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        this.context = context;
        this.game15Results = objects;
    }

    @Override
    public int getCount() {
        return game15Results.size();
    }

    @Override
    public Game15Result getItem(int position) {
        return game15Results.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Game15Result does not override hashCode, so the id follows object identity rather than
        // the field values.
        return game15Results.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        ItemHolder itemHolder = new ItemHolder();

        // A recycled row already carries its ItemHolder as a tag, so the findViewById lookups run
        // only once for each inflated row; the else branch relies on every new row being tagged
        // here.
        if (row == null){

            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            row = layoutInflater.inflate(R.layout.result_15_lv_row_layout, null);

            itemHolder.tv15ResultDate = row.findViewById(R.id.tv_15_result_date);
            itemHolder.tv15ResultTime = row.findViewById(R.id.tv_15_result_time);
            itemHolder.tv15RoyalAWinner = row.findViewById(R.id.tv_15_roya_a_winner);
            itemHolder.tv15RoyalKWinner = row.findViewById(R.id.tv_15_royal_k_winner);
            itemHolder.tv15RoyalQWinner = row.findViewById(R.id.tv_15_royal_q_winner);
            itemHolder.tv15RoyalJWinner = row.findViewById(R.id.tv_15_royal_j_winner);

            row.setTag(itemHolder);

        } else {
            itemHolder = (ItemHolder) row.getTag();
        }

        // All six text fields are set on every call, so a recycled row never keeps text from the
        // result it showed before.
        game15Result = game15Results.get(position);

        itemHolder.tv15ResultDate.setText(game15Result.getResultDate());
        itemHolder.tv15ResultTime.setText(game15Result.getResultTime());
        itemHolder.tv15RoyalAWinner.setText(game15Result.getRoyalAWinner());
        itemHolder.tv15RoyalKWinner.setText(game15Result.getRoyalKWinner());
        itemHolder.tv15RoyalQWinner.setText(game15Result.getRoyalQWinner());
        itemHolder.tv15RoyalJWinner.setText(game15Result.getRoyalJWinner());


        return row;
    }

    class ItemHolder{
        private TextView tv15ResultDate;
        private TextView tv15ResultTime;
        private TextView tv15RoyalAWinner;
        private TextView tv15RoyalKWinner;
        private TextView tv15RoyalQWinner;
        private TextView tv15RoyalJWinner;
    }
}
