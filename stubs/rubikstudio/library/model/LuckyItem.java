// Stand-in for a lucky wheel slice: its label, icon drawable id and colour text (e.g. "#FF0000").
package rubikstudio.library.model;

public class LuckyItem {
    public String text;
    public int icon;
    public String color;
}
