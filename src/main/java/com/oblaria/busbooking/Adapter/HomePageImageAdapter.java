/*
 * Feeds a ViewPager with one image page per entry of the banner list. Each page is a fresh
 * ImageView that is stretched to fill the page, loaded from the entry's drawable id and added to
 * the pager's container. The pager removes it again when it discards that position, so views are
 * never reused. The page count follows the list's size.
 */
package com.oblaria.busbooking.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.oblaria.busbooking.ImageBean.Imageclass;

import java.util.ArrayList;

public class HomePageImageAdapter extends PagerAdapter {
    Context mContext;
    ArrayList<Imageclass> lstBanner = new ArrayList<>();

    public HomePageImageAdapter(Context context, ArrayList<Imageclass> lstBanner) {
        this.mContext = context;
        this.lstBanner = lstBanner;
    }

    @Override
    public boolean isViewFromObject(View view, @NonNull Object object) {
        // instantiateItem returns the ImageView itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView mImageView = new ImageView(mContext);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // position indexes the list directly, so the list must not shrink while the pager still
        // reports the old count.
        Drawable drawable = mContext.getResources().getDrawable(lstBanner.get(position).img);
        mImageView.setImageDrawable(drawable);
        container.addView(mImageView, 0);
        return mImageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }

    @Override
    public int getCount() {
        return lstBanner.size();
    }
}
