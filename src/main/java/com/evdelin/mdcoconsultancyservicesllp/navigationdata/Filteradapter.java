/*
 * Lists filter choices as rows that pair an image resource with a name, and highlights the
 * selected row. The selection lives in the "MyPref" shared preferences, not in the adapter: each
 * bind reads "posi", and a tap writes the chosen name under "ptype" and its position under "posi",
 * then rebinds every row so only one stays highlighted.
 */
package com.evdelin.mdcoconsultancyservicesllp.navigationdata;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class Filteradapter extends  RecyclerView.Adapter<Filteradapter.ViewHolder>{
    private ArrayList<Integer> mimages=new ArrayList<>();
    private ArrayList<String> mname=new ArrayList<>();
    private Context context;
    int selectposition=0;

    /**
     * img and gname are parallel lists; the item count comes from img, so gname needs an entry for
     * every image position.
     */
    public Filteradapter(ArrayList<Integer> img, Context context, ArrayList<String> gname) {
        this.mimages=img;
        this.context=context;
        this.mname=gname;
    }
    @Override
    public Filteradapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.filterslayout,parent,false);
        ViewHolder holder=new ViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(final Filteradapter.ViewHolder holder, final int position) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Defaults to 0 when nothing is stored, so the first row is highlighted until the user
        // picks another.
        selectposition = sharedPreferences.getInt("posi",0);
        if(selectposition==position)
        {
            // "#7FFF0000" is in ARGB form, a half-transparent red; every other row gets plain
            // white.
            holder.relativeLayout.setBackgroundColor(Color.parseColor("#7FFF0000"));
        }
        else{
            holder.relativeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        holder.imageView.setImageResource(mimages.get(position));
        holder.nameView.setText(mname.get(position));
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor myEdit = sharedPreferences.edit();
                myEdit.putString("ptype",mname.get(position));
                myEdit.putInt("posi",position);
                // commit writes synchronously, so the rebind triggered below already reads the new
                // "posi".
                myEdit.commit();
                selectposition = position;
                // Rebinding all rows is what clears the old highlight.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mimages.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView imageView;
        TextView nameView;
        public RelativeLayout relativeLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView= itemView.findViewById(R.id.imageViewhori);
            nameView=itemView.findViewById(R.id.colourView);
            relativeLayout = itemView.findViewById(R.id.ralativeLayoutfilters);
        }
    }
}
