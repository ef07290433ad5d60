/*
 * A RecyclerView adapter that turns a raw List of ContestModel entries into contest rows.
 * onCreateViewHolder inflates contestlayout, and the row holder caches its six views.
 * onBindViewHolder fills those views from the item at that position and wires the play button back
 * to the hosting Contests activity. The context passed in must be that Contests activity, because
 * the click handler casts it.
 */
package com.game.earnmoney.spintowin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.game.earnmoney.spintowin.R;
import com.game.earnmoney.spintowin.model.ContestModel;
import com.game.earnmoney.spintowin.view.Contests;

import java.util.List;

public class ContestsAdapter extends RecyclerView.Adapter<ContestsAdapter.SingleItemRowHolder> {

    private List itemsList;
    private Context mContext;

    public ContestsAdapter(Context context, List itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    @Override
    public ContestsAdapter.SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.contestlayout, null);
        return new ContestsAdapter.SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ContestsAdapter.SingleItemRowHolder holder, int position) {
        // The list is raw, so each element is cast here; an entry that is not a ContestModel
        // throws ClassCastException.
        final ContestModel singleItem = (ContestModel) itemsList.get(position);
        Toast.makeText(mContext,singleItem.getContestname(),Toast.LENGTH_LONG).show();
        holder.contect_name.setText(singleItem.getContestname());
        // Amounts get an "RS." prefix by string concatenation, so an entry amount of 10 shows as
        // RS.10.
        holder.entry_amount.setText("RS."+singleItem.getEntryamount());
        holder.total_part_amount.setText("RS."+singleItem.getTotalpartamount());
        holder.total_part.setText(singleItem.getTotalpart());
        holder.quiz_time.setText(singleItem.getQuiztime()+" Seconds");
        // The listener captures the position given at bind time and passes it as a string, so
        // position 3 reaches playnow as "3".
        holder.play_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ((Contests)mContext).playnow(position+"",singleItem.getContestname(),singleItem.getQuiz_que(),singleItem.getEntryamount());
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return (null != itemsList ? itemsList.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        TextView contect_name,quiz_time,entry_amount,total_part_amount,total_part;
        Button play_now;
        public SingleItemRowHolder(View view) {
            super(view);
            contect_name = view.findViewById(R.id.contect_name);
            entry_amount = view.findViewById(R.id.entry_amount);
            total_part_amount = view.findViewById(R.id.total_part_amount);
            total_part = view.findViewById(R.id.total_part);
            quiz_time = view.findViewById(R.id.quiz_time);
            play_now = view.findViewById(R.id.play_now);
        }
    }
}
