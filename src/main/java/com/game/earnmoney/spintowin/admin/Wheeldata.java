package com.game.earnmoney.spintowin.admin;

/**
 * One slice of the wheel under "WheelData": the amount text, the icon number 1..10 and the colour
 * text, all as the admin typed them.
 */
public class Wheeldata {
    String amount;
    String image;
    String color;

    public Wheeldata()
    {

    }

    public Wheeldata(String amount, String image, String color)
    {
        this.amount = amount;
        this.image = image;
        this.color = color;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
