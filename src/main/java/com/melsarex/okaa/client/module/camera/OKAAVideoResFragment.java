/*
 * Shows the device's videos in a GridView and acts on taps. A VideoLoader is started one second
 * after the view is created, and its result fills lSdcardVideos behind a VideoGridAdapter. A tap
 * in normal mode opens the file in an external viewer. In choosing mode it notifies
 * OnVideoItemListener and, for files up to 200 MB, opens WorkPublishActivity02 with the path.
 * Destroying the view cancels the pending start, unbinds the views and destroys the loader.
 */
package com.melsarex.okaa.client.module.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.PhotoActivity;
import com.melsarex.okaa.R;
import com.melsarex.okaa.WorkPublishActivity02;
import com.melsarex.okaa.lib.VideoLoader;
import com.melsarex.okaa.main.fragment.AbsListViewBaseFragment;
import com.melsarex.okaa.util.MimeTypes;
import com.melsarex.okaa.util.Util;
import com.melsarex.okaa.util.VideoUtil;
import com.melsarex.okaa.widget.progressbar.CircularProgress;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OKAAVideoResFragment extends AbsListViewBaseFragment implements
		LoaderManager.LoaderCallbacks<ArrayList<VideoUtil.VideoInfo>> {
	private static final int LINES_LOADER_ID = 1;
	@InjectView(R.id.pb_loading)
	CircularProgress pbLoading;
	@InjectView(R.id.gv_video)
	GridView gvVideo;
	VideoGridAdapter mVideoGridAdapter;
	private List<VideoUtil.VideoInfo> lSdcardVideos = new ArrayList<VideoUtil.VideoInfo>();
	OnVideoItemListener mOnVideoItemListener;
	private Handler mHandler;
	
	public static OKAAVideoResFragment newInstance() {
		OKAAVideoResFragment mOkaaVideoResFragment = new OKAAVideoResFragment();
		return mOkaaVideoResFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.video_layout, container, false);
		ButterKnife.inject(this, view);
		// Starts the loader one second after the view is created. The posted Runnable is
		// removed in onDestroyView.
		mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				getLoaderManager().initLoader(LINES_LOADER_ID, null, OKAAVideoResFragment.this);
			}
		}, 1000);
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		gvVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// This cast requires the host activity to be a PhotoActivity; isChoosePhoto picks
				// between viewing and choosing.
				if(!((PhotoActivity)mActivity).isChoosePhoto){
					openVideo(lSdcardVideos.get(position).getPath());
				}else{
					if (mOnVideoItemListener != null) {
						// The listener is notified before the size check, so it fires even for
						// files that are then rejected.
						mOnVideoItemListener.onItemClick(parent, v, position, id);
					}
					File file =  new File(lSdcardVideos.get(position).getPath());
					// 200 × 1024 × 1024 = 209,715,200 bytes. A larger file only shows a toast.
					if(file.length()>200*1024*1024){
						Toast.makeText(mActivity, R.string.file_size_biger, Toast.LENGTH_SHORT).show();
					}else{
						Bundle bundle = new Bundle();
						bundle.putString("VideoUri", lSdcardVideos.get(position).getPath());
						bundle.putInt("mediaType", 3);
						Log.i("videoTrimPathTemp", lSdcardVideos.get(position).getPath());
						Util.startActivity(mActivity,WorkPublishActivity02.class,bundle);
					}
				}
			}
		});
	}

	void openVideo(String srcPath) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// The MIME type comes from MimeTypes for the same file, so the system can choose a
		// matching viewer.
		intent.setDataAndType(Uri.fromFile(new File(srcPath)), MimeTypes.getMimeType(new File(srcPath)));
		startActivity(intent);
	}

	/**
	 * Parses the string as a URI and always labels it video/mp4, whatever the content.
	 */
	void openUriVideo(String srcPath) {
		Intent it = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.parse(srcPath);
		it.setDataAndType(uri, "video/mp4");
		startActivity(it);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mHandler != null) {
			// Dropping the delayed Runnable stops initLoader from running after the view and its
			// injected fields are gone.
			mHandler.removeCallbacksAndMessages(null);
		}
		ButterKnife.reset(this);
		getLoaderManager().destroyLoader(LINES_LOADER_ID);
	}

	@Override
	public Loader<ArrayList<VideoUtil.VideoInfo>> onCreateLoader(int id, Bundle args) {
		return new VideoLoader(mActivity);
	}

	@Override
	public void onLoadFinished(Loader<ArrayList<VideoUtil.VideoInfo>> loader, ArrayList<VideoUtil.VideoInfo> data) {
		// Replaces the existing list contents with the delivered result.
		lSdcardVideos.clear();
		lSdcardVideos.addAll(data);
		// The adapter receives the same list object, so it reflects lSdcardVideos' contents.
		mVideoGridAdapter = new VideoGridAdapter(mActivity, lSdcardVideos, gvVideo);
		gvVideo.setAdapter(mVideoGridAdapter);
		pbLoading.setVisibility(View.GONE);
	}

	@Override
	public void onLoaderReset(Loader<ArrayList<VideoUtil.VideoInfo>> loader) {
	}

	/**
	 * Fetches videos through VideoUtil.getVideoList on a worker thread. It appends to
	 * lSdcardVideos rather than replacing it, and makes the spinner visible when done.
	 */
	class LoadVideoAsyncTask extends AsyncTask<Void, Void, List<VideoUtil.VideoInfo>> {

		@Override
		protected List<VideoUtil.VideoInfo> doInBackground(Void... params) {
			
			return VideoUtil.getVideoList(mActivity);
		}

		@Override
		protected void onPostExecute(List<VideoUtil.VideoInfo> mVideoInfo) {
			pbLoading.setVisibility(View.VISIBLE);
			if (mVideoInfo != null) {
				lSdcardVideos.addAll(mVideoInfo);
				mVideoGridAdapter = new VideoGridAdapter(mActivity, lSdcardVideos, gvVideo);
				gvVideo.setAdapter(mVideoGridAdapter);
			}
		}
	}
}
