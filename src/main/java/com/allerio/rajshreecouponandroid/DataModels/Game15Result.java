/*
 * Holds one draw result row as six strings: a date, a time and one winner value for each of the A,
 * K, Q and J slots. Game15ResultsLvAdapter reads these getters to fill one list row and writes
 * each value straight into a TextView, so the stored text is shown unchanged.
 */
package com.allerio.rajshreecouponandroid.DataModels;

public class Game15Result {

    private String resultDate;
    private String resultTime;
    private String royalAWinner;
    private String royalKWinner;
    private String royalQWinner;
    private String royalJWinner;

    /**
     * Stores the arguments in the order given and does not check, parse or trim them, so null or
     * empty strings reach the display as they are.
     */
    public Game15Result(String resultDate, String resultTime, String royalAWinner, String royalKWinner, String royalQWinner, String royalJWinner) {
        this.resultDate = resultDate;
        this.resultTime = resultTime;
        this.royalAWinner = royalAWinner;
        this.royalKWinner = royalKWinner;
        this.royalQWinner = royalQWinner;
        this.royalJWinner = royalJWinner;
    }

    public String getResultDate() {
        return resultDate;
    }

    public void setResultDate(String resultDate) {
        this.resultDate = resultDate;
    }

    public String getResultTime() {
        return resultTime;
    }

    public void setResultTime(String resultTime) {
        this.resultTime = resultTime;
    }

    public String getRoyalAWinner() {
        return royalAWinner;
    }

    public void setRoyalAWinner(String royalAWinner) {
        this.royalAWinner = royalAWinner;
    }

    public String getRoyalKWinner() {
        return royalKWinner;
    }

    public void setRoyalKWinner(String royalKWinner) {
        this.royalKWinner = royalKWinner;
    }

    public String getRoyalQWinner() {
        return royalQWinner;
    }

    public void setRoyalQWinner(String royalQWinner) {
        this.royalQWinner = royalQWinner;
    }

    public String getRoyalJWinner() {
        return royalJWinner;
    }

    public void setRoyalJWinner(String royalJWinner) {
        this.royalJWinner = royalJWinner;
    }
}
