/*
 * Hosts a three-tab pager of app resources, phone videos and phone pictures, and feeds the picture
 * tab from a background image loader. Loader 0 produces the device image list, which is cached in
 * mImages and pushed into the grid fragment; the pager adapter pushes that cache again when it
 * hands back a different grid instance. The grid calls viewImage on a tap and onSelected or
 * onCancelSelect on selection changes, and these two share the selectedCount counter. Launch
 * extras decide whether a tap opens the image in an external viewer or forwards its path to the
 * publishing screen.
 */
package com.melsarex.okaa;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.activity.base.TitleBarActivity;
import com.melsarex.okaa.client.module.camera.OKAAResFragment;
import com.melsarex.okaa.client.module.camera.OKAAVideoResFragment;
import com.melsarex.okaa.main.fragment.CameraFragment;
import com.melsarex.okaa.util.MySession;
import com.melsarex.okaa.util.Options;
import com.melsarex.okaa.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ns.mutiphotochoser.content.ImagesLoader;
import com.ns.mutiphotochoser.fragment.ImageGridFragment;
import com.ns.mutiphotochoser.model.ImageBean;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.File;
import java.util.ArrayList;

public class PhotoActivity extends TitleBarActivity implements LoaderManager.LoaderCallbacks<ArrayList<ImageBean>>, ImageGridFragment.ViewImageListener, FragmentManager.OnBackStackChangedListener {

    private SectionsPagerAdapter mSectionsPagerAdapter;

    @InjectView(R.id.pager)
    ViewPager mViewPager;
    @InjectView(R.id.viewpager_tab)
    SmartTabLayout mTabs;

    private LinearLayout mTabsLinearLayout;

    private DisplayImageOptions options = null;
    private ArrayList<ImageBean> mImages = null;
    private RelativeLayout btnLayout = null;
    /**
     * Reused as page 2 and replaced by any instance the pager restores, so the loader results and
     * the view listener reach the same instance the pager shows.
     */
    private Fragment mImageGridFragment = ImageGridFragment.newInstance(Options.getInitImageLoader());
    private Fragment mOKAAVideoResFragment = OKAAVideoResFragment.newInstance();
    /**
     * Number of images currently marked selected, raised by onSelected and lowered by
     * onCancelSelect.
     */
    private int selectedCount = 0;

    /**
     * Selection cap checked by onSelected; with its initial Integer.MAX_VALUE a refusal needs that
     * many selections.
     */
    private int limit = Integer.MAX_VALUE;

    /**
     * True only when the launch intent carries choose_photo equal to 1; it switches viewImage from
     * external viewing to publishing.
     */
    public boolean isChoosePhoto = false;

    public static final String INTENT_EXTRA_CHOOSE_PHOTO = "choose_photo";
    public static final String INTENT_EXTRA_CHOOSE_MEDIA_TYPE = "choose_media_type";
    public int selectMediaType = 0;

    private ViewPager.OnPageChangeListener mTabsOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int i, float v, int j) {
            // Pins the tab strip at its resting position while a page is dragged.
            mTabs.setTranslationY(0);
        }

        @Override
        public void onPageSelected(int position) {
            // Recolors every tab label: the selected one takes c4 and the rest black, so selecting
            // page 1 colors tab 1 c4 and tabs 0 and 2 black. The cast expects each child of the
            // row to be a TextView.
            for (int i = 0; i < mTabsLinearLayout.getChildCount(); i++) {
                TextView tv = (TextView) mTabsLinearLayout.getChildAt(i);
                if (i == position) {
                    tv.setTextColor(getResources().getColor(R.color.c4));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.black));
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_return_twitter);
        ButterKnife.inject(this);
    }

    @Override
    public void initView() {
        super.initView();

        tvFunction.setVisibility(View.INVISIBLE);

        // With three pages, a limit of 3 keeps all of them alive, so the grid fragment stays
        // attached while the other tabs are shown.
        mViewPager.setOffscreenPageLimit(3);
        // Create the adapter that will return a fragment for each of the three
        // primary sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager.setAdapter(mSectionsPagerAdapter);

        mTabs.setViewPager(mViewPager);
        // The strip's first child is the row holding one tab view per page, which onPageSelected
        // walks to recolor labels.
        mTabsLinearLayout = (LinearLayout) mTabs.getChildAt(0);
        mTabs.setOnPageChangeListener(mTabsOnPageChangeListener);

        getSupportFragmentManager().addOnBackStackChangedListener(this);
        // Loader id 0 matches the id destroyed in onDestroy; its results arrive in onLoadFinished.
        getSupportLoaderManager().initLoader(0, null, this);

        ((ImageGridFragment) mImageGridFragment).setViewImageListener(this);

        initData();
    }

    private void initData(){
        if(getIntent().getExtras() != null) {
            // Any value other than 1, or a missing extra, leaves choose mode off. The function
            // button becomes GONE here, while without extras it stays INVISIBLE from initView.
            isChoosePhoto = getIntent().getIntExtra(INTENT_EXTRA_CHOOSE_PHOTO, 0) == 1 ? true : false;
            tvFunction.setVisibility(View.GONE);
            // Media type falls back to 0 when the extra is absent.
            selectMediaType = getIntent().getIntExtra(INTENT_EXTRA_CHOOSE_MEDIA_TYPE, 0);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases loader 0 and the back stack listener registered in initView.
        getSupportLoaderManager().destroyLoader(0);
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Positions 0 and 1 build new fragments on each call, while position 2 returns the
            // shared grid instance so loader results reach the page that is shown.
            switch (position){
                case 0:
                    fragment = new OKAAResFragment();
                    break;
                case 1:
                    fragment = new OKAAVideoResFragment();
                    break;
                case 2:
                    fragment = mImageGridFragment;
                    break;
                default:
                    fragment = new CameraFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super can return a fragment the FragmentManager already holds instead of one from
            // getItem. When that differs from the tracked grid, the tracked reference and the view
            // listener move to it, and any cached image list is replayed so that grid shows images
            // loaded earlier.
            Object item = super.instantiateItem(container, position);
            if (position == 2 && item != mImageGridFragment) {
                mImageGridFragment = (Fragment) item;
                ((ImageGridFragment) mImageGridFragment).setViewImageListener(PhotoActivity.this);
                if (mImages != null) {
                    swapDatas(mImages);
                }
            }
            return item;
        }

        @Override
        public int getCount() {
            // Show 3 total pages.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String str = null;
            // Titles come from string resources in tab order: app name, phone videos, phone
            // pictures.
            switch (position){
                case 0:
                    str = getString(R.string.app_name);
                    break;
                case 1:
                    str = getString(R.string.phone_videos);
                    break;
                case 2:
                    str = getString(R.string.phone_pics);
                    break;
            }
            return str;
        }
    }

    @Override
    public Loader<ArrayList<ImageBean>> onCreateLoader(int id, Bundle args) {
        return new ImagesLoader(this);
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<ImageBean>> loader, ArrayList<ImageBean> data) {
        // Cached for viewImage, openImagePager, the selection helpers and the replay in
        // instantiateItem.
        mImages = data;
        swapDatas(data);
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<ImageBean>> loader) {
        // Empties the grid, while the cached mImages list is left as it is.
        swapDatas(null);
    }

    private void swapDatas(ArrayList<ImageBean> data) {
        ((ImageGridFragment) mImageGridFragment).swapDatas(data);
    }

    @Override
    public void onBackStackChanged() {
    }


    @Override
    public void viewImage(int position) {
        // position indexes into mImages, the list the loader delivered last.
        if (isChoosePhoto) {
            openImagePager(true, position);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(mImages.get(position).getPath())), "image/*");
            startActivity(intent);
        }
    }

    private void openImagePager(boolean all, int position) {
        File file = new File(mImages.get(position).getPath());
        // Files above 200 * 1024 * 1024 = 209,715,200 bytes are refused with a toast; smaller ones
        // have their path sent to WorkPublishActivity02 with mediaType 1 under the CropPhotoUri
        // key.
        if (file.length() > 200 * 1024 * 1024) {
            Toast.makeText(this, R.string.file_size_biger, Toast.LENGTH_SHORT).show();
        } else {
                Bundle bundle = new Bundle();
                bundle.putInt("mediaType", 1);
                bundle.putString("CropPhotoUri", mImages.get(position).getPath());
                Util.startActivity(this, WorkPublishActivity02.class, bundle);
        }
    }

    private ArrayList<ImageBean> getSelectedImages() {
        // Keeps load order and returns an empty list when nothing is selected.
        ArrayList<ImageBean> selectedImages = new ArrayList<>();
        for (ImageBean image : mImages) {
            if (image.isSeleted()) {
                selectedImages.add(image);
            }
        }
        return selectedImages;
    }

    private ArrayList<String> getSelectedImagePaths() {
        // Same filter as getSelectedImages, but collects only each selected image's path.
        ArrayList<String> selectedImages = new ArrayList<>();
        for (ImageBean image : mImages) {
            if (image.isSeleted()) {
                selectedImages.add(image.getPath());
            }
        }
        return selectedImages;
    }

    @Override
    public boolean onSelected(ImageBean image) {
        boolean result = false;
        // At the cap the image stays unselected, and returning false tells the grid the selection
        // was refused.
        if (selectedCount >= limit) {
            Toast.makeText(getApplicationContext(), R.string.arrive_limit_count, Toast.LENGTH_SHORT).show();
        } else {
            image.setSeleted(true);
            selectedCount++;
            result = true;
        }

        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity with the MySession singleton each time it resumes.
        MySession.getInstance().addPhotoActivity(this);
    }

    @Override
    public boolean onCancelSelect(ImageBean image) {
        // Always accepts the cancel, clearing the mark and lowering the counter before returning
        // true.
        image.setSeleted(false);
        selectedCount--;
        return true;
    }

    @Override
    public void setTvFunction() {

    }
}
