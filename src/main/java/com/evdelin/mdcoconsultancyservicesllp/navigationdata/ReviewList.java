/*
 * Holds one review as three strings (reviewer, text, rating), set in the constructor and read
 * through getters. The rating stays text.
 */
package com.evdelin.mdcoconsultancyservicesllp.navigationdata;

public class ReviewList {
    private String reviewer;
    private String review;
    private String rating;

    public ReviewList(String reviewer, String review, String rating) {
        this.reviewer = reviewer;
        this.review = review;
        this.rating = rating;
    }

    public String getReviewer() {
        return reviewer;
    }

    public String getReview() {
        return review;
    }

    public String getRating() {
        return rating;
    }
}
