/*
 * Pairs a display name with a month number kept as a string; AllMonthsSpinnerAdapter shows only
 * the name and attaches the whole Month as a tag on the row's TextView.
 */
package com.allerio.rajshreecouponandroid.DataModels;

public class Month {

    private String monthname;
    private String monthNumber;

    public Month(String monthname, String monthNumber) {
        this.monthname = monthname;
        this.monthNumber = monthNumber;
    }

    public String getMonthname() {
        return monthname;
    }

    public void setMonthname(String monthname) {
        this.monthname = monthname;
    }

    public String getMonthNumber() {
        return monthNumber;
    }

    public void setMonthNumber(String monthNumber) {
        this.monthNumber = monthNumber;
    }
}
