/*
 * Mirrors one user's node under "UserMeta": coin counts, games played, spin time, quizzes left and
 * an amount, all held as strings. Home and Contests build one from Session values and write it
 * with setValue. That call replaces the whole node, so each field set here becomes the node's full
 * new state.
 */
package com.game.earnmoney.spintowin.model;

public class UserMeta {


    /**
     * Key of the user under UserMeta; both callers set it from the Firebase uid.
     */
    String user_id;
    /**
     * These six counters are strings, but Home reads them back with Integer.parseInt, so each must
     * hold a plain integer such as "450".
     */
    String currentcoin;
    String gameplayed;
    String totalcoin;
    String spintime;
    String quizleft;
    String useramount;


    /**
     * No-argument constructor needed when Firebase maps a snapshot into this class.
     */
    public UserMeta()
    {

    }

    /**
     * Callers pass counts through concatenation such as count+"", so int values arrive as decimal
     * strings in this argument order.
     */
    public UserMeta(String user_id, String currentcoin, String gameplayed, String totalcoin, String spintime, String quizleft, String useramount)
    {
        this.user_id = user_id;
        this.currentcoin = currentcoin;
        this.gameplayed = gameplayed;
        this.totalcoin = totalcoin;
        this.spintime = spintime;
        this.quizleft = quizleft;
        this.useramount = useramount;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCurrentcoin() {
        return currentcoin;
    }

    public void setCurrentcoin(String currentcoin) {
        this.currentcoin = currentcoin;
    }

    public String getGameplayed() {
        return gameplayed;
    }

    public void setGameplayed(String gameplayed) {
        this.gameplayed = gameplayed;
    }

    public String getTotalcoin() {
        return totalcoin;
    }

    public void setTotalcoin(String totalcoin) {
        this.totalcoin = totalcoin;
    }

    public String getSpintime() {
        return spintime;
    }

    public void setSpintime(String spintime) {
        this.spintime = spintime;
    }

    public String getQuizleft() {
        return quizleft;
    }

    public void setQuizleft(String quizleft) {
        this.quizleft = quizleft;
    }

    public String getUseramount() {
        return useramount;
    }

    public void setUseramount(String useramount) {
        this.useramount = useramount;
    }
}
