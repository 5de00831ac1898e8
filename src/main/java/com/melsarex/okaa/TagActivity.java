/*
 * Shows a paged list of works for the tag named by the "tagName" intent extra. Works are loaded
 * through the shared request manager, with this activity as the response callback. A pull at the
 * top reloads page 1, and a pull at the bottom requests the next page. update() then replaces or
 * appends rows, changes which pull directions are allowed and manages a footer row. curPageNo,
 * mDirection and mGetWorkBeans are shared between request and response, so update() relies on
 * mDirection still holding the latest pull's direction.
 */
package com.melsarex.okaa;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.melsarex.okaa.activity.base.SwipeBaseActivity;
import com.melsarex.okaa.adapter.TagAdapter;
import com.melsarex.okaa.net.bean.GetWorkBean;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.GetFocusResponse;
import com.melsarex.okaa.net.response.GetWorksByTagNameResponse;
import com.melsarex.okaa.util.ErrorResponseUtil;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.util.Util;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class TagActivity extends SwipeBaseActivity {

	/**
	 * Page size: a response with fewer items than this is treated as the last page.
	 */
	public static int PAGECOUNT = 5;
	@InjectView(R.id.lv_tag)
	ListView lvTag;
	@InjectView(R.id.tv_tip)
	TextView tvTip;
	private TagAdapter mTagAdapter;
	String tagName = "";

	private int curType = 2;
	/**
	 * 1-based index of the last requested page.
	 */
	private int curPageNo = 1;
	/**
	 * Backing list handed to the adapter; update() changes it in place and then notifies the
	 * adapter.
	 */
	private List<GetWorkBean> mGetWorkBeans = new ArrayList<GetWorkBean>();
	private View footerView;
	private TextView textView;
	private ProgressBar progressBar;
	/**
	 * Direction of the latest pull, read by update() to choose between replacing and appending.
	 */
	SwipyRefreshLayoutDirection mDirection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tag);
		tvFunction.setVisibility(View.INVISIBLE);
		mTagAdapter = new TagAdapter(mContext, mGetWorkBeans,tvTip);
		lvTag.setAdapter(mTagAdapter);
		lvTag.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the footer row has no work behind it
				if(position!=mTagAdapter.getAll().size()){
					// Opens the work's detail screen for a result with request code 10, passing
					// entry type 1 and the work id at that row.
					Bundle mBundle = new Bundle();
					mBundle.putInt("entrytype", 1);
					mBundle.putInt("workid",mGetWorkBeans.get(position).getWorkId());
					Util.startActivityForResult(TagActivity.this,WorkDetailActivity1.class, mBundle,10);
				}
			}
		});
		initData();
	}

	private void initData() {
		// The title is set and the first refresh starts only when the tag name is non-empty.
		if (getIntent().getExtras() != null) {
			tagName = getIntent().getStringExtra("tagName");
			if (!TextUtils.isEmpty(tagName)) {
				tvTitle.setText("#" + tagName);
				startRefresh();
			}
		}
	}
	@Override
	public void initView(){
		super.initView();
		
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		Log.i("MainActivity","Refresh triggered at "+ (direction == SwipyRefreshLayoutDirection.TOP ? "top" : "bottom"));
		// Kept for update(), which receives only the response and not which pull produced it.
		mDirection=direction;
		if(direction==SwipyRefreshLayoutDirection.TOP){
			curPageNo=1;
			mManager.getWorksByTagName(TagActivity.this, tagName, curPageNo, TagActivity.this);
		}else{
			// The page number is advanced before the response arrives; update() steps it back
			// when the bottom request fails.
			curPageNo++;
			mManager.getWorksByTagName(TagActivity.this, tagName, curPageNo, TagActivity.this);
		}
	}


	@Override
	public void update(Observable o, BaseResponse response) {
		// Stopping the refresh first ends the spinner on success and failure alike.
		stopRefresh();
		// Success means errorCode and code are both 200, or code is 214 whatever the errorCode.
		if ((response != null&& response.errorCode == 200 && response.getCode() == 200) 
				|| (response != null && response.getCode() == 214)) {
			if (response instanceof GetWorksByTagNameResponse) {
				GetWorksByTagNameResponse mGetWorksResponse = (GetWorksByTagNameResponse) response;
				if(mDirection==SwipyRefreshLayoutDirection.TOP){
					// A top pull replaces the list, so old rows are cleared even if the response
					// brings no works.
					mGetWorkBeans.clear();
					if (mGetWorksResponse != null&&mGetWorksResponse.getData()!=null&&mGetWorksResponse.getData().getWorkVos()!=null) {
						if(mGetWorksResponse.getData().getWorkVos().size()<PAGECOUNT){
							ToastManager.showShort(mContext, R.string.loading_all);
						}
						// Example with PAGECOUNT 5: a first page of 5 works enables both pull
						// directions and drops the footer; 3 works only shows the all-loaded toast
						// and leaves the direction unchanged.
						if(mGetWorksResponse.getData().getWorkVos().size()>0&&mGetWorksResponse.getData().getWorkVos().size()%PAGECOUNT==0){
							swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
							lvTag.removeFooterView(footerView);
						}
						mGetWorkBeans.addAll(mGetWorksResponse.getData().getWorkVos());
					}
				}else{
					if (mGetWorksResponse != null&&mGetWorksResponse.getData()!=null&&mGetWorksResponse.getData().getWorkVos()!=null) {
						mGetWorkBeans.addAll(mGetWorksResponse.getData().getWorkVos());
						// Example: page 2 returning 2 works appends them, limits pulls to the top
						// and shows the no-more-data footer.
						if(mGetWorksResponse.getData().getWorkVos().size()<PAGECOUNT){
							ToastManager.showShort(mContext, R.string.loading_all);
							swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
							addFooterView();
							setFooterViewTextNoMoreData();
						}
						if(mGetWorksResponse.getData().getWorkVos().size()>0&&mGetWorksResponse.getData().getWorkVos().size()%PAGECOUNT==0){
						}
					}
				}

				mTagAdapter.notifyDataSetChanged();
			}
		} else if(response instanceof GetFocusResponse){
	
			
		} else  {
			// Undoes the increment from onRefresh so the next bottom pull asks for the same page
			// again; page 1 is never decremented.
			if(mDirection==SwipyRefreshLayoutDirection.BOTTOM&&curPageNo>1){
				curPageNo--;
			}
			ErrorResponseUtil.showErrorMessage(mContext, response);
		}
	}
	
	
	public void addFooterView(){
		// The footer is inflated once and reused, with its text and progress views cached here.
		if(footerView==null){
			footerView=View.inflate(mContext, R.layout.refresh_footer, null);
			textView = (TextView) footerView.findViewById(R.id.text);
			progressBar = (ProgressBar) footerView.findViewById(R.id.progress);
		}		
		// Removing before adding keeps repeated calls from attaching the footer twice.
		lvTag.removeFooterView(footerView);
		lvTag.setFooterDividersEnabled(false);
		setFooterViewTextNormal();
		lvTag.addFooterView(footerView);
	}
	/**
	 * Every footer setter needs addFooterView() to have run first, since textView and progressBar
	 * are assigned there.
	 */
	public void setFooterViewTextNormal(){
		// Switches to the loading label only when the progress bar is hidden, so a footer already
		// loading is left as it is.
		if(progressBar.getVisibility()!=View.VISIBLE){
			textView.setText(R.string.pull_to_refresh_refreshing_label);
			progressBar.setVisibility(View.VISIBLE);
		}
	}
	public void setFooterViewTextError(){
		textView.setText(R.string.pull_to_refresh_net_error_label);
		progressBar.setVisibility(View.GONE);
	}
	public void setFooterViewTextNoData(){
		textView.setText(R.string.pull_to_refresh_no_data_label);
		progressBar.setVisibility(View.GONE);
	}
	public void setFooterViewTextNoMoreData(){
		textView.setText(R.string.pull_to_refresh_no_more_data_label);
		progressBar.setVisibility(View.GONE);
	}
}
