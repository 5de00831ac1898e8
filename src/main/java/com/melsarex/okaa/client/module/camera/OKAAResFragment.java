/*
 * Lists the locally stored resources in a ListView. The view is created with a spinner showing;
 * onActivityCreated then starts a ResLoader. When the loader delivers a list of lists, the spinner
 * is hidden and a new OkaaResAdapter is installed. A tip text appears when the first two lists are
 * both empty. Tearing down the view unbinds the injected views and destroys the loader.
 */
package com.melsarex.okaa.client.module.camera;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.R;
import com.melsarex.okaa.lib.ResLoader;
import com.melsarex.okaa.main.fragment.BaseFragment;
import com.melsarex.okaa.net.bean.PhotoBean;
import com.melsarex.okaa.widget.progressbar.CircularProgress;

import java.util.List;

public class OKAAResFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<List<List<PhotoBean>>> {
	@InjectView(R.id.lv_okaa_res)
	ListView lvOkaaRes;
	@InjectView(R.id.noOkaaResTipTV)
	TextView noOkaaResTipTV;

	OkaaResAdapter mOkaaResAdapter;
	private static final int LINES_LOADER_ID = 16;
	@InjectView(R.id.pb_loading)
	CircularProgress pbLoading;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.okaa_res, container, false);
		// Injection must come before any use of pbLoading, lvOkaaRes or noOkaaResTipTV, since
		// those fields are null until ButterKnife sets them.
		ButterKnife.inject(this, view);
		pbLoading.setVisibility(View.VISIBLE);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getLoaderManager().initLoader(LINES_LOADER_ID, null, this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
		// Destroying the loader makes the next onActivityCreated start a fresh load instead of
		// reusing the old result.
		getLoaderManager().destroyLoader(LINES_LOADER_ID);
	}

	@Override
	public Loader<List<List<PhotoBean>>> onCreateLoader(int id, Bundle args) {
		return new ResLoader(mActivity);
	}

	@Override
	public void onLoadFinished(Loader<List<List<PhotoBean>>> loader, List<List<PhotoBean>> data) {
		pbLoading.setVisibility(View.GONE);
		// A new adapter is built on every delivery, so a reload fully replaces what the list
		// shows.
		mOkaaResAdapter = new OkaaResAdapter(mActivity, data, 1);
		lvOkaaRes.setAdapter(mOkaaResAdapter);
		//假如本地数据为空则显示不一样的文字提醒
		if(data.get(0).size() == 0 && data.get(1).size() == 0){
			noOkaaResTipTV.setVisibility(View.VISIBLE);
		}else{
			noOkaaResTipTV.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLoaderReset(Loader<List<List<PhotoBean>>> loader) {

	}
}
