/*
 * Shows a four-page welcome slideshow and then opens KVMHomeActivity. Each page is one inflated
 * item layout whose image is set from imRes, and the pages go into a ViewPager through
 * GuideViewPagerAdapter. Tapping an image moves to the next page, and tapping the fourth one
 * leaves through goMain. On the last page, lifting a finger in the left third of the screen also
 * calls goMain, which starts the home screen and finishes this activity.
 */
package com.melsarex.okaa;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.util.DeviceUtil;
import com.melsarex.okaa.util.Util;
import com.mileno.camerasdk.KVMHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class ConnectWelcomeActivity extends Activity {
    @InjectView(R.id.vp_splash)
    ViewPager vpSplash;
    /**
     * The images in page order. There are four, which matches the fixed last-page index 3 in
     * instantiateItem.
     */
    private Integer[] imRes = {R.drawable.slideshow_1, R.drawable.slideshow_2,
            R.drawable.slideshow_3, R.drawable.slideshow_4};
    LayoutInflater inflater;
    View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connect_welcome_layout);
        ButterKnife.inject(this);
        inflater = LayoutInflater.from(this);
        // Inflated without a parent; the adapter adds the view to the pager when the page is
        // instantiated.
        View view1 = inflater.inflate(R.layout.connect_welcome_item_layout, null);
        ImageView imageView1 = (ImageView) view1.findViewById(R.id.im_item);
        imageView1.setImageResource(imRes[0]);

        View view2 = inflater.inflate(R.layout.connect_welcome_item_layout, null);
        ImageView imageView2 = (ImageView) view2.findViewById(R.id.im_item);
        imageView2.setImageResource(imRes[1]);

        View view3 = inflater.inflate(R.layout.connect_welcome_item_layout, null);
        ImageView imageView3 = (ImageView) view3.findViewById(R.id.im_item);
        imageView3.setImageResource(imRes[2]);

        View view4 = inflater.inflate(R.layout.connect_welcome_item_layout, null);
        ImageView imageView4 = (ImageView) view4.findViewById(R.id.im_item);
        imageView4.setImageResource(imRes[3]);
        // The order of adds sets the page order. The views field is initialised when the activity
        // is constructed, so it is ready here.
        views.add(view1);
        views.add(view2);
        views.add(view3);
        views.add(view4);
        GuideViewPagerAdapter pagerAdapter = new GuideViewPagerAdapter(views);
        vpSplash.setAdapter(pagerAdapter);
        // Acts only while the last page is showing and always returns false, so the pager still
        // handles the swipe itself.
        vpSplash.setOnTouchListener(new View.OnTouchListener() {
            // Recorded on ACTION_DOWN but only printed; it does not affect whether the activity
            // leaves.
            float x = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (views != null && vpSplash.getCurrentItem() >= views.size() - 1) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            x = event.getX();
                            break;
                        case MotionEvent.ACTION_UP:
                            System.out.println("---------");
                            System.out.println("" + x);
                            System.out.println("" + event.getX());
                            System.out.println("" + (x - event.getX()));
                            System.out.println("---------");
                            // The release point is compared to a third of the screen width. On a
                            // 1080-pixel-wide screen, for example, releasing at x < 360 calls
                            // goMain.
                            if (event.getX() < DeviceUtil.getScreenWidth(ConnectWelcomeActivity.this) / 3) {
                                goMain();
                            }
                            break;
                    }
                }
                return false;
            }
        });
    }

    private List<View> views = new ArrayList<View>();


    /**
     * 定义ViewPager适配器
     */
    public class GuideViewPagerAdapter extends PagerAdapter {

        /**
         * Holds the same list the activity filled, so the page count and the views come from it.
         */
        private List<View> views;

        public GuideViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            // The click listener is set again each time a page is instantiated. Position 3 is the
            // last page and leaves; any other position advances by one.
            ImageView btn = (ImageView) views.get(position).findViewById(R.id.im_item);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == 3) {
                        goMain();
                    } else {
                        vpSplash.setCurrentItem(position + 1);
                    }
                }
            });
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object arg1) {
            // The page objects are the views themselves, so an identity comparison matches them.
            return view == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            // Returning null means no page state is saved or restored.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }

    }


    void goMain() {
        // Finishing removes the welcome screen, so pressing back from the home screen does not
        // return to it.
        Util.startActivity(this, KVMHomeActivity.class);
        finish();
    }
}
