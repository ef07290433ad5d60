/*
 * Holds one text entry from the database; the empty constructor and setter let Firebase's getValue
 * build it.
 */
package com.game.earnmoney.spintowin.model;

public class AboutusModel {
    String data;

    public AboutusModel(String data) {
        this.data = data;
    }

    public AboutusModel()
    {

    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
