/*
 * Shows ReviewList entries in a RecyclerView. Each row is inflated from rating_layout, its holder
 * looks up the three TextViews once, and binding copies the reviewer, the review and the prefixed
 * rating into them.
 */
package com.evdelin.mdcoconsultancyservicesllp.navigationdata;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class RatingAdapter extends RecyclerView.Adapter<RatingAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView reviewer;
        public TextView review;
        public TextView rating;

        public ViewHolder(View itemView) {
            super(itemView);
            reviewer = itemView.findViewById(R.id.reviewer);
            review = itemView.findViewById(R.id.review);
            rating = itemView.findViewById(R.id.rating);
        }
    }

    private Context context;
    private List<ReviewList> listItems;

    public RatingAdapter(List<ReviewList> listItems, Context context) {
        // The list is kept by reference, so getItemCount follows its current size.
        this.listItems = listItems;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rating_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ReviewList listItem = listItems.get(position);
        holder.reviewer.setText(listItem.getReviewer());
        holder.review.setText(listItem.getReview());
        // A rating of "4" shows as "Rating : 4".
        holder.rating.setText("Rating : " + listItem.getRating());
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }
}
