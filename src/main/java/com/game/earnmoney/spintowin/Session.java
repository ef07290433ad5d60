/*
 * An Application subclass that holds game and user state in plain fields for the whole process,
 * with a getter and setter for each. Before any of the app's own startup code runs, it enables
 * MultiDex in attachBaseContext. The values live only in memory, so they start over at their
 * defaults whenever the process restarts.
 */
package com.game.earnmoney.spintowin;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

public class Session extends Application {
    /**
     * Starts as an empty string, while user_name and the other String fields start null until they
     * are set.
     */
    String user_image = "";
    String user_name;
    String quiz_catgory_name;
    int game_played = 0;
    int spintime = 0;
    int quizleft = 0;
    /**
     * Has no initializer, so it starts at 0 like any int field; max_quiz_que is the same.
     */
    int total_coin;
    int current_coin = 0;
    int useramount = 0;
    int max_quiz_que;
    /**
     * These three flags start false and change only through their setters.
     */
    boolean manage_quiz_que  = false;
    boolean addormanageContest = false;
    boolean spin = false;
    /**
     * Holds text apart from the int total_coin; the two coin fields are set independently, and
     * nothing here keeps them in step.
     */
    String totalcoin;
    String wining;

    @Override
    protected void attachBaseContext(Context base) {
        // The superclass must attach the base context first, because MultiDex.install works
        // through this application's context.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public int getUseramount() {
        return useramount;
    }

    public void setUseramount(int useramount) {
        this.useramount = useramount;
    }

    public boolean isSpin() {
        return spin;
    }

    public void setSpin(boolean spin) {
        this.spin = spin;
    }

    public boolean isAddormanageContest() {
        return addormanageContest;
    }

    public void setAddormanageContest(boolean addormanageContest) {
        this.addormanageContest = addormanageContest;
    }

    public boolean isManage_quiz_que() {
        return manage_quiz_que;
    }

    public void setManage_quiz_que(boolean manage_quiz_que) {
        this.manage_quiz_que = manage_quiz_que;
    }

    public String getWining() {
        return wining;
    }

    public void setWining(String wining) {
        this.wining = wining;
    }

    public String getTotalcoin() {
        return totalcoin;
    }

    public void setTotalcoin(String totalcoin) {
        this.totalcoin = totalcoin;
    }

    public int getMax_quiz_que() {
        return max_quiz_que;
    }

    public void setMax_quiz_que(int max_quiz_que) {
        this.max_quiz_que = max_quiz_que;
    }

    public int getTotal_coin() {
        return total_coin;
    }

    public void setTotal_coin(int total_coin) {
        this.total_coin = total_coin;
    }

    public int getCurrent_coin() {
        return current_coin;
    }

    public void setCurrent_coin(int current_coin) {
        this.current_coin = current_coin;
    }

    public int getQuizleft() {
        return quizleft;
    }

    public void setQuizleft(int quizleft) {
        this.quizleft = quizleft;
    }

    public int getSpintime() {
        return spintime;
    }

    public void setSpintime(int spintime) {
        this.spintime = spintime;
    }

    public int getGame_played() {
        return game_played;
    }

    public void setGame_played(int game_played) {
        this.game_played = game_played;
    }

    public String getQuiz_catgory_name() {
        return quiz_catgory_name;
    }

    public void setQuiz_catgory_name(String quiz_catgory_name) {
        this.quiz_catgory_name = quiz_catgory_name;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
