/*
 * Lists pending requests from pendingList items. Each row shows the tenant name, the amtname text,
 * the date, a time range and a picture loaded with Picasso, plus accept and decline buttons. Each
 * button sends a POST through Volley whose path carries the admin id from the shared preferences
 * file and the item's request, amt and tenant ids. A reply of exactly "1" shows a toast and starts
 * Pendingrequests; other replies get no message, and a network error shows a toast.
 */
package com.evdelin.mdcoconsultancyservicesllp.navigationdata;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RequestAdapter extends RecyclerView.Adapter<RequestAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView tenantname;
        public TextView amtname;
        public TextView reqdate;
        public TextView reqto;
        public TextView reqfrom;
        public ImageView accept,decline;
        public RelativeLayout relativeLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            tenantname = itemView.findViewById(R.id.textViewTitle);
            amtname = itemView.findViewById(R.id.textViewShortDesc);
            reqdate = itemView.findViewById(R.id.textView21);
            reqto = itemView.findViewById(R.id.textView22);
            accept = itemView.findViewById(R.id.imageView14);
            decline = itemView.findViewById(R.id.imageView15);
            relativeLayout=itemView.findViewById(R.id.ralativeLayout);

        }
    }

    private Context context;
    private List<pendingList> listItems;
    /**
     * Rewritten from preferences on every bind and read by the click handlers only when a button
     * is pressed, so they use the last value stored.
     */
    String adminid;

    public RequestAdapter(List<pendingList> listItems, Context context) {
        this.listItems = listItems;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pending_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final pendingList listItem = listItems.get(position);
        holder.tenantname.setText(listItem.getTenantName());
        holder.amtname.setText(listItem.getAmtname());
        holder.reqdate.setText(listItem.getForDate());
        // Shows the time range as "<from>" + " to  " + "<to>", with two spaces after "to".
        holder.reqto.setText(listItem.getForTime()+" to  "+listItem.getToTime());
        // Picasso loads the image asynchronously and scales it to 200 by 200 pixels before showing
        // it.
        Picasso.with(context).load(listItem.getTimage()).resize(200, 200).into(holder.imageView);

        // Same "MyPref" file that Reports reads the admin id from.
        SharedPreferences pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        adminid = pref.getString("adminid", null);
        
        holder.accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path joins four values with "!", e.g. admin id A1, request 5, amt 2, tenant
                // 9 gives ".../aceptaminityRequest/A1!5!2!9"; no request body is sent.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://rentals.example/rest/data/aceptaminityRequest/"+adminid+"!"+listItem.getReqid()+"!"+listItem.getAmtid()+"!"+listItem.getTid(),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // Only the exact text "1" counts as success; any other reply is
                                // ignored without a message.
                                if(response.equals("1")){
                                    Toast.makeText(context, "Request Accepted", Toast.LENGTH_SHORT).show();
                                    // Opens Pendingrequests as a new screen; nothing here removes
                                    // the row or refreshes this adapter.
                                    Intent in=new Intent(context,Pendingrequests.class);
                                    context.startActivity(in);
                                }
                            }
                        },

                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error)
                            {
                                Toast.makeText(context, "Network error, please try again", Toast.LENGTH_SHORT).show();
                            }
                        }
                );
                // A new request queue is created for every click.
                RequestQueue requestQueue = Volley.newRequestQueue(context);
                requestQueue.add(stringRequest);
            }
        });

        holder.decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the accept handler against the decline endpoint, with the same path
                // format and the same "1" success rule.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://rentals.example/rest/data/declineaminityRequest/"+adminid+"!"+listItem.getReqid()+"!"+listItem.getAmtid()+"!"+listItem.getTid(),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                if(response.equals("1")){
                                    Toast.makeText(context, "Request Declined", Toast.LENGTH_SHORT).show();
                                    Intent in=new Intent(context,Pendingrequests.class);
                                    context.startActivity(in);
                                }
                            }
                        },

                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error)
                            {
                                Toast.makeText(context, "Network error, please try again", Toast.LENGTH_SHORT).show();
                            }
                        }
                );
                RequestQueue requestQueue = Volley.newRequestQueue(context);
                requestQueue.add(stringRequest);
            }
        });

    }
    @Override
    public int getItemCount() {
        return listItems.size();
    }

}
