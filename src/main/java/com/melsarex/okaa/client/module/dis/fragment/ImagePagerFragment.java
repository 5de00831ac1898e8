/*
 * Builds a ViewPager with one zoomable PhotoView per image bean, taking the beans and the start
 * position from the fragment arguments so both survive recreation. Pages are created on demand,
 * loaded through the Universal Image Loader singleton with the detail options, and removed when
 * the pager discards them. A tap on any page is passed to the listener held in a field. That field
 * is not kept in the arguments, so the host must set it again after recreation.
 */
package com.melsarex.okaa.client.module.dis.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsarex.okaa.bm.photo.PhotoView;
import com.melsarex.okaa.net.bean.ImageDetailThumbnailBean;
import com.melsarex.okaa.util.Options;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A work's images full size, one zoomable page each, opened at the tapped one; a tap on a page
 * goes to the listener set with setOnClickListener.
 */
public class ImagePagerFragment extends Fragment {

    private static final String ARG_IMAGES = "images";
    private static final String ARG_POSITION = "position";

    private View.OnClickListener mOnClickListener;

    public static ImagePagerFragment getInstance(List<ImageDetailThumbnailBean> images, int position) {
        ImagePagerFragment fragment = new ImagePagerFragment();
        Bundle args = new Bundle();
        // Copied into an ArrayList because Bundle.putSerializable needs a Serializable list, which
        // the caller's List may not be; the beans are stored along with it.
        args.putSerializable(ARG_IMAGES, new ArrayList<ImageDetailThumbnailBean>(images));
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Held only in memory; while it is null, taps on pages are ignored.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unchecked cast: the arguments hold what getInstance stored, an ArrayList of image beans.
        @SuppressWarnings("unchecked")
        final List<ImageDetailThumbnailBean> images =
                (List<ImageDetailThumbnailBean>) getArguments().getSerializable(ARG_IMAGES);
        ViewPager pager = new ViewPager(getActivity());
        pager.setBackgroundColor(Color.BLACK);
        // Taps on the pager itself must not reach the screen below it.
        pager.setClickable(true);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its own key, since instantiateItem returns the view it adds, so
                // identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(container.getContext());
                photoView.enable();
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at tap time rather than at page creation, so a listener set after
                        // the pages exist still gets the taps.
                        if (mOnClickListener != null) {
                            mOnClickListener.onClick(v);
                        }
                    }
                });
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ImageLoader.getInstance().displayImage(images.get(position).getImageUrl(), photoView,
                        Options.getDetailOptions());
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // A page leaving the pager's offscreen window is removed here, and it is built and
                // loaded again when it comes back.
                container.removeView((View) object);
            }
        });
        // Must follow setAdapter, because ViewPager ignores a current item while it has no adapter
        // or no pages.
        pager.setCurrentItem(getArguments().getInt(ARG_POSITION));
        return pager;
    }
}
