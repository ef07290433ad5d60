/*
 * One quiz category as stored under QuizCategory: its name, a status text that QuizCat saves as
 * "0" and ManageQuizCat can set to "1", and the maximum question count, all strings that Firebase
 * maps through the getters and setters.
 */
package com.game.earnmoney.spintowin.model;

public class QuizModel {
    String name;
    String status;
    String maxque;

    public QuizModel()
    {

    }

    public QuizModel(String name, String status, String maxque)
    {
        this.name = name;
        this.status = status;
        this.maxque = maxque;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMaxque() {
        return maxque;
    }

    public void setMaxque(String maxque) {
        this.maxque = maxque;
    }
}
