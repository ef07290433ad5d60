package com.game.earnmoney.spintowin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.game.earnmoney.spintowin.model.QuizModel;

/**
 * Grid cells of the quiz categories; the cell layout is a single TextView showing the name.
 */
public class ContactAdapter1 extends ArrayAdapter<QuizModel> {

    public ContactAdapter1(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getName());
        return view;
    }
}
