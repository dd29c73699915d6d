/*
 * Feeds a ListView with Game24Result rows; each row shows a date and the Sharjah, Sangam, Gold and
 * Diamond winners. The list passed to the constructor backs the count, the items and the ids.
 * getView inflates a row once, stores its five TextViews in an ItemHolder tag and fills them again
 * for each position.
 */
package com.allerio.rajshreecouponandroid.RajshreeAdapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.allerio.rajshreecouponandroid.DataModels.Game24Result;
import com.allerio.rajshreecouponandroid.R;

import java.util.List;

public class Game24ResultsLvAdapter extends ArrayAdapter {

    private Context context;
    private List<Game24Result> game24Results;
    /**
     * Reassigned on each getView call, so it holds only the last result bound.
     */
    private Game24Result game24Result;

    public Game24ResultsLvAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        this.context = context;
        this.game24Results = objects;
    }

    @Override
    public int getCount() {
        return game24Results.size();
    }

    @Override
    public Game24Result getItem(int position) {
        return game24Results.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses Object's identity hash because Game24Result defines no hashCode; two results with
        // equal fields need not share an id.
        return game24Results.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        ItemHolder itemHolder = new ItemHolder();

        // View lookups happen only for a newly inflated row; a recycled row must already carry the
        // ItemHolder set below, or the cast in the else branch fails.
        if (row == null){

            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            row = layoutInflater.inflate(R.layout.result_24_lv_row_layout, null);

            itemHolder.tv24ResultDate = row.findViewById(R.id.tv_24_result_date);
            itemHolder.tvSharjahWinner = row.findViewById(R.id.tv_24_sharjah_winner);
            itemHolder.tvSangamWinner = row.findViewById(R.id.tv_24_sangam_winner);
            itemHolder.tvGoldWinner = row.findViewById(R.id.tv_24_gold_winner);
            itemHolder.tvDiamondWinner = row.findViewById(R.id.tv_24_diamond_winner);

            row.setTag(itemHolder);

        } else {
            itemHolder = (ItemHolder) row.getTag();
        }

        // Every field is rewritten for each position, which keeps a recycled row from showing the
        // previous result's winners.
        game24Result = game24Results.get(position);

        itemHolder.tv24ResultDate.setText(game24Result.getResultDate());
        itemHolder.tvSharjahWinner.setText(game24Result.getSharjahWinner());
        itemHolder.tvSangamWinner.setText(game24Result.getSangamWinner());
        itemHolder.tvGoldWinner.setText(game24Result.getGoldWinner());
        itemHolder.tvDiamondWinner.setText(game24Result.getDiamondWinner());

        return row;
    }

    class ItemHolder{
        private TextView tv24ResultDate;
        private TextView tvSharjahWinner;
        private TextView tvSangamWinner;
        private TextView tvGoldWinner;
        private TextView tvDiamondWinner;
    }
}
