/*
 * Holds one quiz or contest question as the database stores it: the category or contest name, the
 * question text, four answers, the right answer, the coin value and an image URL, all as strings.
 * Firebase fills it through the empty constructor and setters when reading, and writes it through
 * the getters. The stored keys therefore come from the getter names, so getmImageUrl yields the
 * key "mImageUrl" that AdminTest compares against.
 */
package com.game.earnmoney.spintowin.model;

public class AddQueModel {
    String catgoryname;
    String que;
    String ansone;
    String anstwo;
    String ansthree;
    String ansfour;
    String rightans;
    String coin;
    String mImageUrl;

    public AddQueModel()
    {

    }

    /**
     * Argument order is category, question, the four answers, right answer, coin, image; AdminTest
     * seeds questions in this order and passes "NO" as the image of a question saved without one.
     */
    public AddQueModel(String catgoryname, String que, String ansone, String anstwo, String ansthree, String ansfour, String rightans, String coin, String mImageUrl)
    {
        this.catgoryname = catgoryname;
        this.que = que;
        this.ansone = ansone;
        this.anstwo = anstwo;
        this.ansthree = ansthree;
        this.ansfour = ansfour;
        this.rightans = rightans;
        this.coin = coin;
        this.mImageUrl = mImageUrl;
    }

    public String getCatgoryname() {
        return catgoryname;
    }

    public void setCatgoryname(String catgoryname) {
        this.catgoryname = catgoryname;
    }

    public String getQue() {
        return que;
    }

    public void setQue(String que) {
        this.que = que;
    }

    public String getAnsone() {
        return ansone;
    }

    public void setAnsone(String ansone) {
        this.ansone = ansone;
    }

    public String getAnstwo() {
        return anstwo;
    }

    public void setAnstwo(String anstwo) {
        this.anstwo = anstwo;
    }

    public String getAnsthree() {
        return ansthree;
    }

    public void setAnsthree(String ansthree) {
        this.ansthree = ansthree;
    }

    public String getAnsfour() {
        return ansfour;
    }

    public void setAnsfour(String ansfour) {
        this.ansfour = ansfour;
    }

    public String getRightans() {
        return rightans;
    }

    public void setRightans(String rightans) {
        this.rightans = rightans;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getmImageUrl() {
        return mImageUrl;
    }

    public void setmImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }
}
