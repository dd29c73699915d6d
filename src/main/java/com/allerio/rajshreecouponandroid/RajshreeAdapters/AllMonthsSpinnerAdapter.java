/*
 * Supplies Month entries to a Spinner and uses the same row layout for both the closed selection
 * and the open drop-down. getView and getDropDownView both delegate to getCustomView, which reuses
 * a recycled row when one is given and otherwise inflates a new row and stores its TextView in an
 * ItemHolder tag.
 */
package com.allerio.rajshreecouponandroid.RajshreeAdapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.allerio.rajshreecouponandroid.DataModels.Month;
import com.allerio.rajshreecouponandroid.R;

import java.util.List;

public class AllMonthsSpinnerAdapter extends ArrayAdapter {

    private List<Month> allMonths;
    private Context context;
    private Month month;

    /**
     * objects must be a non-null list of Month; its type is not checked here, so a wrong element
     * type fails with a ClassCastException only when that row is bound.
     */
    public AllMonthsSpinnerAdapter(Context context, int textViewResourceId, List objects){

        super(context, textViewResourceId, objects);
        this.context = context;
        this.allMonths = objects;
    }

    @Override
    public int getCount() {
        return allMonths.size();
    }

    @Override
    public Month getItem(int position) {
        return allMonths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Month does not override hashCode, so ids come from object identity: the same instance
        // keeps its id, but a replacement with equal fields can get a different one.
        return allMonths.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent){

        View row = convertView;
        ItemHolder itemHolder = new ItemHolder();
        if (row == null){

            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.all_months_spinner_row_layout, parent, false);

            itemHolder.tvMonthName = row.findViewById(R.id.tv_month_name);

            row.setTag(itemHolder);

        } else {
            itemHolder = (ItemHolder)row.getTag();
        }

        month = allMonths.get(position);
        itemHolder.tvMonthName.setText(month.getMonthname());
        // Tagging the TextView with its Month lets code that holds only the view read the Month
        // back through getTag().
        itemHolder.tvMonthName.setTag(month);

        return row;
    }

    class ItemHolder{
        private TextView tvMonthName;

    }

}
