/*
 * Pages through a property's pictures. Null and empty URLs are dropped in the constructor, so
 * {"a", "", null} gives a count of 1. Each page is a new ImageView that Picasso fills in the
 * background, with R.drawable.logo shown until the picture arrives.
 */
package com.evdelin.mdcoconsultancyservicesllp.navigationdata;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ApartImagesViewPager extends PagerAdapter {
    private Context context;
    private List<String> imageurls = new ArrayList<>();

    public ApartImagesViewPager(Context context, String[] imageurls) {
        this.context = context;
        for (String url : imageurls) {
            if (url != null && url.length() > 0) {
                this.imageurls.add(url);
            }
        }
    }

    @Override
    public int getCount() {
        return imageurls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity check is
        // enough to match a page to its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        Picasso.with(context).load(imageurls.get(position)).placeholder(R.drawable.logo).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the view that instantiateItem added, so removing it undoes exactly that add.
        container.removeView((View) object);
    }
}
