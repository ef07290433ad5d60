/*
 * Carries one contest record read from the "Contests" node: its name, entry amount, participant
 * count and amount, quiz time and question count. Every value is kept as a string exactly as
 * stored. Contests fills a list of these through getValue, which builds each object with the
 * no-argument constructor and fills it through the setters, so these property names must match the
 * database keys.
 */
package com.game.earnmoney.spintowin.model;

public class ContestModel
{
    String contestname;
    String entryamount;
    String totalpartamount;
    String totalpart;
    String quiztime;
    String quiz_que;

    /**
     * Required by Firebase's getValue, which creates the object before it sets any field.
     */
    public ContestModel()
    {

    }

    /**
     * Arguments follow the field order; every value stays a string and nothing is parsed or
     * checked here.
     */
    public ContestModel(String contestname, String entryamount, String totalpartamount, String totalpart, String quiztime, String quiz_que)
    {
        this.contestname = contestname;
        this.entryamount = entryamount;
        this.totalpartamount = totalpartamount;
        this.totalpart = totalpart;
        this.quiztime = quiztime;
        this.quiz_que = quiz_que;
    }

    public String getQuiz_que() {
        return quiz_que;
    }

    public void setQuiz_que(String quiz_que) {
        this.quiz_que = quiz_que;
    }

    public String getContestname() {
        return contestname;
    }

    public void setContestname(String contestname) {
        this.contestname = contestname;
    }

    public String getEntryamount() {
        return entryamount;
    }

    public void setEntryamount(String entryamount) {
        this.entryamount = entryamount;
    }

    public String getTotalpartamount() {
        return totalpartamount;
    }

    public void setTotalpartamount(String totalpartamount) {
        this.totalpartamount = totalpartamount;
    }

    public String getTotalpart() {
        return totalpart;
    }

    public void setTotalpart(String totalpart) {
        this.totalpart = totalpart;
    }

    public String getQuiztime() {
        return quiztime;
    }

    public void setQuiztime(String quiztime) {
        this.quiztime = quiztime;
    }
}
