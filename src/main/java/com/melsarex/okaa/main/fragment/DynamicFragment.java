/*
 * Shows a pull-to-refresh feed built from four kinds of server replies: liked people, liked tags,
 * works of followed users and works of collected tags. Each reply becomes a single-key HashMap row
 * in one shared list that DynamicAdapter draws. The fragment also resumes a pending post held in
 * the MySession singleton. It shows an upload panel, starts publishAndUpload unless MySession
 * already marks a publish running, and reports progress through onProgress. On failure it looks up
 * the upload status by UUID, and update turns that answer into a PublishInterface callback. update
 * is the observer for every request made here, so feed and upload replies share one handler.
 */
package com.melsarex.okaa.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.R;
import com.melsarex.okaa.lib.PublishInterface;
import com.melsarex.okaa.main.fragment.adapter.DynamicAdapter;
import com.melsarex.okaa.net.bean.GetWorkBean;
import com.melsarex.okaa.net.bean.TagWorkBean;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.core.Observer;
import com.melsarex.okaa.net.request.PublishRequest;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.GetAttentionUserToWorkByPageResponse;
import com.melsarex.okaa.net.response.GetCollectTagToWorkByPageResponse;
import com.melsarex.okaa.net.response.GetLikePeopleResponse;
import com.melsarex.okaa.net.response.GetLikeTagInAttentionUserResponse;
import com.melsarex.okaa.net.response.GetLikeTagResponse;
import com.melsarex.okaa.net.response.GetUploadStatusByUUIDResponse;
import com.melsarex.okaa.net.response.PublishAndUploadResponse;
import com.melsarex.okaa.upload.imaguploadutil.UploadProgressListener;
import com.melsarex.okaa.util.ErrorResponseUtil;
import com.melsarex.okaa.util.FileUtils;
import com.melsarex.okaa.util.MySession;
import com.melsarex.okaa.util.Options;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okaa.com.baselibrary.httpcore.bean.UpBaseBean;

public class DynamicFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener, UploadProgressListener {


	@InjectView(R.id.swipy_refresh_layout_dynamic)
	SwipyRefreshLayout swipyRefreshLayout;

	@InjectView(R.id.lv_dynamic)
	ListView lvDynamic;

	private DynamicAdapter mAdapter;
	/**
	 * Feed rows drawn by DynamicAdapter. Each map holds one key, likePeople, likeTag, userWork or
	 * tagWork, and that key tells what its value is.
	 */
	private List<HashMap> datas = new ArrayList<>();

	private boolean isCancelled = false;

	@InjectView(R.id.previewIV)
	ImageView previewIV;
	@InjectView(R.id.fileSizeTV)
	TextView fileSizeTV;
	@InjectView(R.id.progressBar)
	ProgressBar progressBar;

	@InjectView(R.id.progressIng)
	TextView progressIng;

	@InjectView(R.id.progressSizeTV)
	TextView progressSizeTV;
	@InjectView(R.id.uploadLayout)
	LinearLayout uploadLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dynamic, container, false);
		// The annotated view fields stay null until this binds them against the inflated view.
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Keeping an existing adapter means a recreated view reuses the same datas list.
		if (mAdapter == null) {
			mAdapter = new DynamicAdapter(mActivity, datas);
		}
		swipyRefreshLayout.setOnRefreshListener(this);
		// startRefresh only posts a delayed load, so the adapter is attached before the first rows
		// arrive.
		startRefresh();
		lvDynamic.setAdapter(mAdapter);

		// A publish request left in MySession means a post is pending. The panel is therefore
		// shown again whenever the fragment is created, unhidden or resumed.
		if (MySession.getInstance().getPublishRequest() != null) {

			showUpload();
		}

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			if (MySession.getInstance().getPublishRequest() != null) {

				showUpload();
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		if (MySession.getInstance().getPublishRequest() != null) {

			showUpload();
		}
	}

	/**
	 * Fills the upload panel from the first photo of the pending request and registers this
	 * fragment and mPublishInterface with MySession. It starts the upload only when MySession does
	 * not already mark a publish in progress, so showing the panel again during an upload does not
	 * send the post a second time.
	 */
	private void showUpload() {
		String filePath = "";
		if (MySession.getInstance().getPublishRequest() != null) {

			filePath = MySession.getInstance().getPublishRequest().getPhotoUris().get(0);
		}
		uploadLayout.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage("file://" + filePath, previewIV, Options.getListOptions());
		File file = new File(filePath);

		// The size label comes from the length of the file at that path on disk, and the
		// percentage starts at 0%.
		fileSizeTV.setText(FileUtils.convertFileSize(file.length()));
		progressSizeTV.setText("0%");

		MySession.getInstance().addListener(DynamicFragment.this);

		if (mPublishInterface != null) {
			MySession.getInstance().addPublishInterface(mPublishInterface);
		}
		if (MySession.getInstance().getPublishRequest() != null && !MySession.getInstance().isPublish()) {
			getPublishCallbackUploadToken(MySession.getInstance().getPublishRequest());

		}
	}


	UpBaseBean mUpBaseBean = null;
	UpBaseBean mWorkUpBaseBean = null;
	private List<UpBaseBean> mUpBaseBeans = new ArrayList<>();
	private List<UpBaseBean> mWorkUpBaseBeans = new ArrayList<>();
	/**
	 * channelID starts at 0 and is passed as the channel of every publish.
	 */
	int channelID = 0;
	private String title = "";

	/**
	 * Sends the pending post in one publishAndUpload call. It passes the tag names of the
	 * request's tag works and the first photo wrapped as an image UpBaseBean. It also stores a
	 * fresh UUID in MySession so that the upload's status can be looked up later.
	 */
	void getPublishCallbackUploadToken(final PublishRequest publishRequest) {
		if (publishRequest != null) {
			isCancelled = false;
			List<String> tagArray = new ArrayList<>();
			for (TagWorkBean mTagWorkBean : publishRequest.getTagWorks()) {
				tagArray.add(mTagWorkBean.getTagName());
			}

			// Dropping the previous bean stops a repeated publish from sending the old photo as
			// well. The list then holds only the new bean, so the size check below marks MySession
			// as publishing.
			if (mWorkUpBaseBeans.contains(mWorkUpBaseBean)) {
				mWorkUpBaseBeans.remove(mWorkUpBaseBean);
			}
			mWorkUpBaseBean = null;
			mWorkUpBaseBean = new UpBaseBean("image", publishRequest.getPhotoUris().get(0));
			mWorkUpBaseBeans.add(mWorkUpBaseBean);

			title = publishRequest.getWorkTitle();


			MySession.getInstance().setUuid(Util.getUUID() + "");
			if (mWorkUpBaseBeans.size() == 1) {
				MySession.getInstance().setIsPublish(true);

			}
			mManager.publishAndUpload(getActivity(), mWorkUpBaseBeans, publishRequest.getMediaType(),
					channelID, publishRequest.getPanoramaType(), tagArray, publishRequest.getOprCompanys(),
					publishRequest.getRemark(), title, publishRequest.getLx(), publishRequest.getLy(),
					publishRequest.getReleaseAddress(), publishRequest.getShowAddress(), publishRequest.isPrivate(), MySession.getInstance().getUuid(),
					DynamicFragment.this, new Observer() {
						@Override
						public void update(Observable o, BaseResponse response) throws Exception {
							// Success needs both errorCode and code equal to 200. The panel views
							// are null-checked because the view may already be reset when the
							// reply arrives.
							if (response != null && response.errorCode == 200 && response.getCode() == 200) {
								if (response instanceof PublishAndUploadResponse) {
									PublishAndUploadResponse uploadResponse = (PublishAndUploadResponse) response;
									ToastManager.showShort(getActivity(), R.string.upload_work_success);

									if (progressIng != null) {
										progressIng.setText(getResources().getString(R.string.upload_work_success));
									}

									if (uploadLayout != null) {
										uploadLayout.setVisibility(View.GONE);
									}
									// Clearing the request stops onResume and onHiddenChanged from
									// showing the panel or sending the post again.
									MySession.getInstance().setPublishRequest(null);

									MySession.getInstance().setIsPublish(false);
									MySession.getInstance().getUploadProgressListeners().clear();


									// Only the first registered PublishInterface is told of
									// completion. If that is mPublishInterface, it also clears the
									// registered interfaces and the UUID.
									if (MySession.getInstance().getPublishInterfaces().size() > 0) {
										MySession.getInstance().getPublishInterfaces().get(0).onPublishComplete();
									}

									if (uploadResponse.getData().getWorkVo() != null) {
										//上传成功后刷新列表，显示最新上传的作品
										onRefresh(SwipyRefreshLayoutDirection.TOP);

									}

								}

							} else {

								// On any other reply, publishing is switched off but the request
								// is kept, and the UUID stored at the start decides the outcome.
								MySession.getInstance().setIsPublish(false);
								MySession.getInstance().getUploadProgressListeners().clear();

								// The status response goes to the fragment's update, which ends
								// the publish as failed or complete.
								mManager.getUploadStatusByUUID(getActivity(), MySession.getInstance().getUuid(), DynamicFragment.this);
							}
						}
					});

		}
	}


	/**
	 * Callbacks that showUpload registers with MySession. Failure hides the panel but keeps the
	 * publish request, while completion drops the request. Both clear the progress listeners, the
	 * registered interfaces and the UUID.
	 */
	private PublishInterface mPublishInterface = new PublishInterface() {
		@Override
		public void onPublishStarted() {
			Log.i("===发布回调===", "--------发布开始-------");

		}

		@Override
		public void onPublishFailed(int code) {
			if (uploadLayout != null) {
				uploadLayout.setVisibility(View.GONE);
			}

			MySession.getInstance().setIsPublish(false);
			MySession.getInstance().getUploadProgressListeners().clear();

			MySession.getInstance().getPublishInterfaces().clear();
			Log.i("===发布回调===", "--------发布失败了-------" + "状态码：" + code);
			MySession.getInstance().setUuid(null);
		}

		@Override
		public void onPublishComplete() {
			MySession.getInstance().setPublishRequest(null);

			MySession.getInstance().setIsPublish(false);
			MySession.getInstance().getUploadProgressListeners().clear();

			MySession.getInstance().getPublishInterfaces().clear();
			Log.i("===发布回调===", "--------发布已经成功-------");
			MySession.getInstance().setUuid(null);
		}

		@Override
		public void cancelSendPublish() {
			Log.i("===发布回调===", "--------取消发布-------");
		}

		@Override
		public void reSendPublish() {
			Log.i("===发布回调===", "--------重新发布-------");
		}

		@Override
		public void reSendPublish(View v) {
			Log.i("===发布回调===", "--------发布开始-------");
		}
	};


	/**
	 * Progress is shown only while a publish request exists. For example, 42 sets the bar to 42
	 * and the label to 42%. The views are null-checked because an upload can outlive the view.
	 */
	@Override
	public void onProgress(int progress) {
		Log.i("progress:---", progress + "");
		if (MySession.getInstance().getPublishRequest() != null) {
			if (progressBar != null) {
				progressBar.setProgress(progress);
			}
			if (progressSizeTV != null) {
				progressSizeTV.setText(progress + "%");
			}
		}
	}

	@Override
	public boolean cancel() {
		return false;
	}

	/**
	 * After 500 ms on the calling thread's looper, turns the spinner on and loads from the top.
	 * The null check skips this if the view was reset in the meantime.
	 */
	public void startRefresh() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (swipyRefreshLayout != null) {
					swipyRefreshLayout.setRefreshing(true);
					onRefresh(SwipyRefreshLayoutDirection.TOP);
				}
			}
		}, 500);

	}

	/**
	 * Hides the spinner 500 ms later. update calls this for every reply, so a refresh with four
	 * requests schedules it four times.
	 */
	public void stopRefresh() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (swipyRefreshLayout != null && swipyRefreshLayout.isRefreshing()) {
					swipyRefreshLayout.setRefreshing(false);
				}
			}
		}, 500);
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After this the view fields are null, which is why the delayed runnables and upload
		// callbacks check them.
		ButterKnife.reset(this);
	}

	@Override
	public void update(Observable o, BaseResponse response) throws Exception {
		stopRefresh();

		// Code 214 is accepted alongside errorCode and code both being 200. Each matching response
		// type adds its own kind of row and redraws the list.
		if ((response != null && response.errorCode == 200 && response.getCode() == 200) || (response != null && response.getCode() == 214)) {
			if (response instanceof GetLikeTagResponse) {
				GetLikeTagResponse likeTagResponse = (GetLikeTagResponse) response;
				if (likeTagResponse.getData() != null) {
					HashMap<String, Object> likeTag = new HashMap<>();
					likeTag.put("likeTag", likeTagResponse.getData().getLikeTagVo());
					datas.add(likeTag);
					mAdapter.notifyDataSetChanged();
				}
			}
			if (response instanceof GetLikePeopleResponse) {
				GetLikePeopleResponse likePeopleResponse = (GetLikePeopleResponse) response;
				if (likePeopleResponse.getData() != null) {
					// The likePeople row is kept at index 0. It is replaced when already there,
					// and otherwise inserted before all other rows.
					if (datas.size() > 0 && datas.get(0).containsKey("likePeople")) {
						datas.get(0).put("likePeople", likePeopleResponse.getData().getLikePeopleVo());
					} else {
						HashMap<String, Object> likePeople = new HashMap<>();
						likePeople.put("likePeople", likePeopleResponse.getData().getLikePeopleVo());
						datas.add(0, likePeople);
					}

					mAdapter.notifyDataSetChanged();
				}
			}
			if (response instanceof GetLikeTagInAttentionUserResponse) {

			}

			if (response instanceof GetAttentionUserToWorkByPageResponse) {
				GetAttentionUserToWorkByPageResponse userToWorkByPageResponse = (GetAttentionUserToWorkByPageResponse) response;
				// Each work becomes its own userWork row, appended after the existing rows. An
				// empty page adds nothing.
				if (userToWorkByPageResponse.getData() != null && userToWorkByPageResponse.getData().getWorkVos().size() != 0) {
					List<GetWorkBean> workBeenList = userToWorkByPageResponse.getData().getWorkVos();
					for (GetWorkBean workBean : workBeenList) {
						HashMap<String, Object> userWork = new HashMap<>();
						userWork.put("userWork", workBean);
						datas.add(userWork);
					}
					mAdapter.notifyDataSetChanged();
				}
			}

			if (response instanceof GetCollectTagToWorkByPageResponse) {
				GetCollectTagToWorkByPageResponse collectTagToWorkByPageResponse = (GetCollectTagToWorkByPageResponse) response;
				if (collectTagToWorkByPageResponse.getData() != null) {

					// The whole page of collected-tag works goes into a single tagWork row.
					HashMap<String, Object> tagWork = new HashMap<>();
					tagWork.put("tagWork", collectTagToWorkByPageResponse.getData().getWorkVos());
					datas.add(tagWork);
				}
				mAdapter.notifyDataSetChanged();
			}
			// Answers the UUID lookup made after a failed publish. A missing status ends the
			// publish as failed through the first PublishInterface. A status of success, in any
			// letter case, ends it as complete.
			if (response instanceof GetUploadStatusByUUIDResponse) {
				GetUploadStatusByUUIDResponse uploadStatusByUUIDResponse = (GetUploadStatusByUUIDResponse) response;
				if (uploadStatusByUUIDResponse.getData().getUploadStatus() == null) {
					Toast.makeText(getActivity(), R.string.work_publish_fail, Toast.LENGTH_SHORT).show();
					if (MySession.getInstance().getPublishInterfaces().size() > 0) {
						MySession.getInstance().getPublishInterfaces().get(0).onPublishFailed(response.getCode());
					}
				} else {
					if (!uploadStatusByUUIDResponse.getData().getUploadStatus().getStatus().toLowerCase().equals("success")) {

					} else {
						Log.i("======", uploadStatusByUUIDResponse.getData().getUploadStatus().getUuid() + "----" + uploadStatusByUUIDResponse.getData().getUploadStatus().getStatus());
						if (MySession.getInstance().getPublishInterfaces().size() > 0) {
							MySession.getInstance().getPublishInterfaces().get(0).onPublishComplete();
						}
					}
				}

			}

		} else {
			// Every other response, a null one included, is handed to ErrorResponseUtil.
			ErrorResponseUtil.showErrorMessage(mActivity, response);
		}
	}

	/**
	 * Page number for feed requests. A top refresh sets it to 1, and each load from the bottom
	 * adds one.
	 */
	private int curPage = 1;

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// A top refresh empties the rows and reloads page 1 of all four sources, asking for 2 tag
		// works and 10 user works per page. Like-people and like-tag replies are requested on
		// every page as well.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			datas.clear();
			mAdapter.notifyDataSetChanged();
			curPage = 1;
			mManager.getLikePeople(mActivity, this);
			mManager.getCollectTagToWorkByPage(mActivity, curPage, 2, this);
			mManager.getAttentionUserToWorkByPage(mActivity, curPage, 10, this);
			mManager.getLikeTag(mActivity, this);
		} else {

			// Loading more moves to the next page, for example from 1 to 2. Even pages request tag
			// works before user works and odd pages after, and rows are appended in the order
			// replies reach update.
			curPage++;
			if ((curPage % 2) == 0) {
				mManager.getLikePeople(mActivity, this);
				mManager.getCollectTagToWorkByPage(mActivity, curPage, 2, this);
				mManager.getAttentionUserToWorkByPage(mActivity, curPage, 10, this);
				mManager.getLikeTag(mActivity, this);
			} else {
				mManager.getLikePeople(mActivity, this);
				mManager.getAttentionUserToWorkByPage(mActivity, curPage, 10, this);
				mManager.getLikeTag(mActivity, this);
				mManager.getCollectTagToWorkByPage(mActivity, curPage, 2, this);
			}

		}
	}
}
