/*
 * Holds one daily result row as five strings: a date and one winner value each for the Sharjah,
 * Gold, Sangam and Diamond entries, with no time field. Game24ResultsLvAdapter copies each
 * getter's value into its own TextView.
 */
package com.allerio.rajshreecouponandroid.DataModels;

public class Game24Result {
    private String resultDate;
    private String sharjahWinner;
    private String goldWinner;
    private String sangamWinner;
    private String diamondWinner;

    /**
     * Callers must keep this argument order; every parameter is a plain String, so swapping two
     * winners still compiles and puts each value under the wrong getter.
     */
    public Game24Result(String resultDate, String sharjahWinner, String goldWinner, String sangamWinner, String diamondWinner) {
        this.resultDate = resultDate;
        this.sharjahWinner = sharjahWinner;
        this.goldWinner = goldWinner;
        this.sangamWinner = sangamWinner;
        this.diamondWinner = diamondWinner;
    }

    public String getResultDate() {
        return resultDate;
    }

    public void setResultDate(String resultDate) {
        this.resultDate = resultDate;
    }

    public String getSharjahWinner() {
        return sharjahWinner;
    }

    public void setSharjahWinner(String sharjahWinner) {
        this.sharjahWinner = sharjahWinner;
    }

    public String getGoldWinner() {
        return goldWinner;
    }

    public void setGoldWinner(String goldWinner) {
        this.goldWinner = goldWinner;
    }

    public String getSangamWinner() {
        return sangamWinner;
    }

    public void setSangamWinner(String sangamWinner) {
        this.sangamWinner = sangamWinner;
    }

    public String getDiamondWinner() {
        return diamondWinner;
    }

    public void setDiamondWinner(String diamondWinner) {
        this.diamondWinner = diamondWinner;
    }
}
