/*
 * Lists the photos and videos that a loader finds, grouped under date headings, and lets the user
 * filter them by type and delete the selected files. onCreate binds the views and starts
 * ResLoader1. onLoadFinished fills initData (both kinds), photosData and videosData from the two
 * result lists. okaaData, photosData() or videosData() then drops missing files, clears selection,
 * sorts, groups equal dates into "date"/"data" maps and puts a fresh OkaaLocalResAdapter on the
 * list. The title opens a type picker that sets selectType, and tv_function enters a selection
 * mode in which delData removes the chosen files from disk and rebuilds the list.
 */
package com.melsarex.okaa;

import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.Loader;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.activity.base.SwipeBackObserverActivity;
import com.melsarex.okaa.adapter.OkaaLocalResAdapter;
import com.melsarex.okaa.lib.ResLoader1;
import com.melsarex.okaa.net.bean.PhotoBean;
import com.melsarex.okaa.util.FileComparator;
import com.melsarex.okaa.util.FileUtils;
import com.melsarex.okaa.widget.progressbar.CircularProgress;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * OKAA空间
 * 图片/视频展示/删除
 */
public class OKAAResActivity extends SwipeBackObserverActivity implements LoaderManager.LoaderCallbacks<List<List<PhotoBean>>>, View.OnClickListener {

    /**
     * Id under which this screen's single loader is registered. onCreate and onDestroy must use
     * the same value.
     */
    private static final int LINES_LOADER_ID = 16;

    @InjectView(R.id.tv_back)   TextView tvBack; // 返回上一Activity
    @InjectView(R.id.tv_title)  TextView tvTitle;// 标题
    @InjectView(R.id.tv_function)   TextView tvFunction; // 功能键
    @InjectView(R.id.vp_progress)
    CircularProgress vpProgress; // 加载框
    @InjectView(R.id.titleLayout)
    RelativeLayout titleLayout; // 标题栏布局
    @InjectView(R.id.tv_cancel)
    TextView tvCancel; // 取消
    @InjectView(R.id.tv_delete)
    TextView tvDelete; // 删除
    @InjectView(R.id.oprLayout)
    RelativeLayout oprLayout; // 操作栏布局
    @InjectView(R.id.pb_loading)
    CircularProgress pbLoading; // 初始数据加载框
    @InjectView(R.id.lv_okaa_res)
    ListView lvOkaaRes;
    @InjectView(R.id.noOkaaResTipTV)
    TextView noOkaaResTipTV; // 无数据提示

    @InjectView(R.id.bgLayout)
    RelativeLayout bgLayout;

    /**
     * Entries of the type-picker popup. They stay null until showWindow first inflates it, which
     * is why every recolor checks them for null.
     */
    TextView okaaResTV;         // 图片&视频
    TextView photosTV;      // 图片
    TextView videosTV;      // 视频

    /**
     * Flat lists refilled by every onLoadFinished. The rebuild methods prune and sort them in
     * place, so a file that has vanished from disk is dropped from them for good.
     */
    List<PhotoBean> initData = new ArrayList<PhotoBean>(); // Okaa存储文件夹中原始数据
    List<PhotoBean> photosData = new ArrayList<PhotoBean>(); // 图片
    List<PhotoBean> videosData = new ArrayList<PhotoBean>(); // 视频
    private int selectType = 1; // 1:图片&视频；2：图片；3：视频

    /**
     * Grouped forms of the flat lists. Each entry maps "date" to a PhotoBean date and "data" to
     * the List<PhotoBean> of that date, in sorted order. They are rebuilt by the three rebuild
     * methods and read by needDelete and delData for the current selectType.
     */
    private List<HashMap> initHashData = new ArrayList<HashMap>(); // 图片&视频
    private List<HashMap> photosHashData = new ArrayList<HashMap>(); // 图片
    private List<HashMap> videosHashData = new ArrayList<HashMap>(); // 视频

    /**
     * Null until the first rebuild, then replaced by a new adapter on every rebuild, which is why
     * the click handlers check it before changing its status.
     */
    OkaaLocalResAdapter mOkaaResAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_okaares);
        // Injection must follow setContentView so the views can be found, and must precede the
        // listener calls below, which dereference them.
        ButterKnife.inject(this);

        tvBack.setOnClickListener(this);
        tvFunction.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvTitle.setOnClickListener(this);

        tvTitle.setText(R.string.okaa_res);
        // This spinner stays visible until onLoadFinished hides it.
        pbLoading.setVisibility(View.VISIBLE);

        // initLoader reuses a loader already registered under this id or creates one through
        // onCreateLoader. Results arrive in onLoadFinished.
        getLoaderManager().initLoader(LINES_LOADER_ID, null, this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;

            case R.id.tv_title:
                // While the picker is open the title shows the up arrow. The popup's dismiss
                // listener puts the down arrow back.
                Drawable upDrawable = getResources().getDrawable(R.drawable.icon_select_up);
                // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
                upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable
                        .getMinimumHeight());
                tvTitle.setCompoundDrawables(null, null, upDrawable, null);

                showWindow(view);

                break;

            case R.id.tv_function:
                // Enters selection mode: the operation bar replaces the title bar and the adapter
                // gets status 1. Cancel, the back key and a confirmed delete set it back to 0.
                // Nothing happens if the bar is already shown.
                if (!(oprLayout.isShown())) {
                    titleLayout.setVisibility(View.GONE);
                    oprLayout.setVisibility(View.VISIBLE);
                    if (mOkaaResAdapter != null) {
                        mOkaaResAdapter.setStatus(1);
                        mOkaaResAdapter.notifyDataSetChanged();
                    }
                }
                break;

            case R.id.tv_cancel:
                // Leaves selection mode. showData rebuilds the list for the current type, which
                // also clears every isSelected flag.
                if (oprLayout.isShown()) {
                    oprLayout.setVisibility(View.GONE);
                    titleLayout.setVisibility(View.VISIBLE);
                    if (mOkaaResAdapter != null) {
                        mOkaaResAdapter.setStatus(0);
                        showData();
                    }
                }
                break;

            case R.id.tv_delete:
                // The confirmation dialog appears only when at least one item of the current type
                // is selected. Otherwise a toast asks the user to select first.
                if (needDelete()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                            .setTitle("")
                            .setMessage("确定删除选中的数据吗？？？")
                            .setPositiveButton("确定", null)
                            .setNegativeButton("取消", null);
                    final AlertDialog dialog = builder.create();
                    dialog.show();

                    // The listeners are attached after show() because getButton only returns the
                    // dialog's buttons once it has been shown. They replace the null listeners
                    // given to the builder.
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    oprLayout.setVisibility(View.GONE);
                                    titleLayout.setVisibility(View.VISIBLE);
                                    // delData rebuilds the current list and so replaces
                                    // mOkaaResAdapter. The status and notify calls that follow
                                    // therefore act on the new adapter.
                                    delData();
                                    mOkaaResAdapter.setStatus(0);
                                    mOkaaResAdapter.notifyDataSetChanged();

                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View
                            .OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                } else {
                    Toast.makeText(this, "请先选择要删除的文件", Toast.LENGTH_SHORT).show();
                }
                break;


            case R.id.okaaResTV:
                // A picker entry records the type, sets the title, recolors so that only the
                // chosen entry is highlighted, rebuilds that type's list and closes the popup. The
                // three picker cases differ only in type, title and list.
                selectType = 1;
                tvTitle.setText(getResources().getString(R.string.okaa_res));
                setDefaultColor();
                if (okaaResTV != null) {
                    okaaResTV.setTextColor(Color.parseColor("#ff7234"));
                }
                okaaData();
                closePopupWindow();
                break;

            case R.id.photosTV:
                selectType = 2;
                tvTitle.setText(getResources().getString(R.string.photos));
                setDefaultColor();
                if (photosTV != null) {
                    photosTV.setTextColor(Color.parseColor("#ff7234"));
                }
                photosData();
                closePopupWindow();
                break;

            case R.id.videosTV:
                selectType = 3;
                tvTitle.setText(getResources().getString(R.string.videos));
                setDefaultColor();
                if (videosTV != null) {
                    videosTV.setTextColor(Color.parseColor("#ff7234"));
                }
                videosData();
                closePopupWindow();
                break;

        }
    }

    /**
     * 按照当前所选类型显示
     */
    private void showData() {
        // Any value other than 1, 2 or 3 leaves the list as it is.
        if (selectType == 1) {
            okaaData();
        } else if (selectType == 2) {
            photosData();
        } else if (selectType == 3) {
            videosData();
        }
    }

    /**
     * 删除选中的数据
     */
    private void delData() {
        // For each date group, the files of selected beans are deleted from disk. The removals act
        // on a copy of the group's list, so the grouped data itself does not change here. The
        // rebuild that follows drops the beans whose files FileUtils.isExist no longer finds.
        if (selectType == 1) {
            // 删除okaa空间中的图片和视频
            for (int i = 0; i < initHashData.size(); i++) {
                List<PhotoBean> mData = new ArrayList<PhotoBean>();
                mData.addAll((List<PhotoBean>) initHashData.get(i).get("data"));
                for (int j = 0; j < mData.size(); j++) {
                    if (mData.get(j).isSelected()) {
                        mData.get(j).getFile().delete();
                        mData.remove(j);
                        // Stepping j back after remove(j) stops the next element, which has
                        // shifted into index j, from being skipped. For example, with selected
                        // beans at 2 and 3, removing 2 moves the old 3 to index 2, and j-- makes
                        // it the next one checked.
                        j--;
                    }
                }
            }
            okaaData();
        } else if (selectType == 2) {
            // 删除okaa空间中的图片
            for (int i = 0; i < photosHashData.size(); i++) {
                List<PhotoBean> mData = new ArrayList<PhotoBean>();
                mData.addAll((List<PhotoBean>) photosHashData.get(i).get("data"));
                for (int j = 0; j < mData.size(); j++) {
                    if (mData.get(j).isSelected()) {
                        mData.get(j).getFile().delete();
                        mData.remove(j);
                        j--;
                    }
                }
            }
            photosData();
        } else if (selectType == 3) {
            // 删除okaa空间中的视频
            for (int i = 0; i < videosHashData.size(); i++) {
                List<PhotoBean> mData = new ArrayList<PhotoBean>();
                mData.addAll((List<PhotoBean>) videosHashData.get(i).get("data"));
                for (int j = 0; j < mData.size(); j++) {
                    if (mData.get(j).isSelected()) {
                        mData.get(j).getFile().delete();
                        mData.remove(j);
                        j--;
                    }
                }
            }
            videosData();
        }
    }

    /**
     * 是否有选中的待删除数据
     * @return
     */
    private boolean needDelete() {
        // Scans only the grouped list of the current type and returns true at the first selected
        // bean. Empty groups or an unknown selectType give false.
        if (selectType == 1) {
            // 检查okaa空间中的图片和视频
            for (int i = 0; i < initHashData.size(); i++) {
                List<PhotoBean> mData = new ArrayList<PhotoBean>();
                mData.addAll((List<PhotoBean>) initHashData.get(i).get("data"));
                for (int j = 0; j < mData.size(); j++) {
                    if (mData.get(j).isSelected()) {
                        return true;
                    }
                }
            }
            return false;
        } else  if (selectType == 2) {
            // 检查okaa空间中的图片
            for (int i = 0; i < photosHashData.size(); i++) {
                List<PhotoBean> mData = new ArrayList<PhotoBean>();
                mData.addAll((List<PhotoBean>) photosHashData.get(i).get("data"));
                for (int j = 0; j < mData.size(); j++) {
                    if (mData.get(j).isSelected()) {
                        return true;
                    }
                }
            }
            return false;
        } else  if (selectType == 3) {
            // 检查okaa空间中的视频
            for (int i = 0; i < videosHashData.size(); i++) {
                List<PhotoBean> mData = new ArrayList<PhotoBean>();
                mData.addAll((List<PhotoBean>) videosHashData.get(i).get("data"));
                for (int j = 0; j < mData.size(); j++) {
                    if (mData.get(j).isSelected()) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Resets all picker entries to the unselected color before the chosen entry is highlighted.
     */
    private void setDefaultColor() {
        if (okaaResTV != null) {
            okaaResTV.setTextColor(Color.parseColor("#aaaaaa"));
        }
        if (photosTV != null) {
            photosTV.setTextColor(Color.parseColor("#aaaaaa"));
        }
        if (videosTV != null) {
            videosTV.setTextColor(Color.parseColor("#aaaaaa"));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first leaves selection mode, exactly as tv_cancel does, and finishes the
                // activity only when selection mode is not shown. For this key, super.onKeyDown is
                // never called.
                if (oprLayout.isShown()) {
                    oprLayout.setVisibility(View.GONE);
                    titleLayout.setVisibility(View.VISIBLE);
                    if (mOkaaResAdapter != null) {
                        mOkaaResAdapter.setStatus(0);
                        showData();
                    }
                } else {
                    finish();
                }
                result = false;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the injected view fields. The loader is then destroyed so that it stops
        // delivering results to this activity.
        ButterKnife.reset(this);
        getLoaderManager().destroyLoader(LINES_LOADER_ID);
    }

    @Override
    public Loader<List<List<PhotoBean>>> onCreateLoader(int i, Bundle args) {
        // onLoadFinished reads indexes 0 and 1 of the delivered result, so the result must hold at
        // least two lists.
        return new ResLoader1(this);
    }

    @Override
    public void onLoadFinished(Loader<List<List<PhotoBean>>> listLoader, List<List<PhotoBean>> res) {
        // 0：图片数据；1：视频数据
        // Each delivery replaces what an earlier one gave.
        initData.clear();
        photosData.clear();
        videosData.clear();
        // initData receives the photos followed by the videos. okaaData sorts the combined list,
        // so this order does not last.
        initData.addAll(res.get(0));
        initData.addAll(res.get(1));
        photosData.addAll(res.get(0));
        videosData.addAll(res.get(1));

        pbLoading.setVisibility(View.GONE);
        // With no files at all, the tip is shown and no adapter is created. mOkaaResAdapter then
        // stays null, and the selection handlers skip their adapter calls.
        if (initData.size() == 0) {
            noOkaaResTipTV.setVisibility(View.VISIBLE);
        } else {
            // Every new delivery switches the view back to the combined type, whatever the picker
            // last selected.
            selectType = 1;
            okaaData();
            noOkaaResTipTV.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<List<PhotoBean>>> listLoader) {
    }

    /**
     * 获取图片&视频数据
     */
    private void okaaData() {
        // The size check comes before pruning. An empty list only shows the tip and leaves the
        // previous adapter on the ListView.
        if (initData.size() > 0) {
            // 初始显示图片和视频
            for (int i = 0; i < initData.size(); i++) {
                // Beans whose files no longer exist are removed from the list itself, and the rest
                // have their selection cleared, so every rebuild starts with nothing selected.
                if (!FileUtils.isExist(initData.get(i).getPath())) {
                    initData.remove(i);
                    i--;
                } else {
                    initData.get(i).setSelected(false);
                }
            }
            // Sorting before grouping is what lets the loop below compare each bean only with the
            // last group.
            Collections.sort(initData, new FileComparator());

            initHashData.clear();
            for (int i = 0; i < initData.size(); i++) {
                // A bean joins the last group when its date equals that group's "date". Otherwise
                // it starts a new group. For example, sorted dates D1, D1, D2 give two groups, the
                // first holding two beans and the second one.
                if (initHashData.size() > 0 && (initData.get(i).getDate().equals(initHashData.get(initHashData.size() - 1).get("date")))) {
                    List<PhotoBean> tempList = (List<PhotoBean>) initHashData.get(initHashData.size() - 1).get("data");
                    tempList.add(initData.get(i));
                } else {
                    HashMap<String, Object> hashMap = new HashMap<String, Object>();
                    hashMap.put("date", initData.get(i).getDate());
                    List<PhotoBean> mData = new ArrayList<PhotoBean>();
                    mData.add(initData.get(i));
                    hashMap.put("data", mData);
                    initHashData.add(hashMap);
                }
            }

            noOkaaResTipTV.setVisibility(View.GONE);
            // A new adapter is created on each rebuild and becomes mOkaaResAdapter, so later
            // status changes act on it.
            mOkaaResAdapter = new OkaaLocalResAdapter(this, initHashData);
            lvOkaaRes.setAdapter(mOkaaResAdapter);
            mOkaaResAdapter.notifyDataSetChanged();
        } else {
            noOkaaResTipTV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取视频数据
     */
    private void videosData() {
        // Applies the same prune, sort and group steps as okaaData to the video list, filling
        // videosHashData.
        if (videosData.size() > 0) {
            // 视频
            for (int i = 0; i < videosData.size(); i++) {
                if (!FileUtils.isExist(videosData.get(i).getPath())) {
                    videosData.remove(i);
                    i--;
                } else {
                    videosData.get(i).setSelected(false);
                }
            }
            Collections.sort(videosData, new FileComparator());

            videosHashData.clear();
            for (int i = 0; i < videosData.size(); i++) {
                if (videosHashData.size() > 0 && (videosData.get(i).getDate().equals(videosHashData.get(videosHashData.size() - 1).get("date")))) {
                    List<PhotoBean> tempList = (List<PhotoBean>) videosHashData.get(videosHashData.size() - 1).get("data");
                    tempList.add(videosData.get(i));
                } else {
                    HashMap<String, Object> hashMap = new HashMap<String, Object>();
                    hashMap.put("date", videosData.get(i).getDate());
                    List<PhotoBean> mData = new ArrayList<PhotoBean>();
                    mData.add(videosData.get(i));
                    hashMap.put("data", mData);
                    videosHashData.add(hashMap);
                }
            }
            noOkaaResTipTV.setVisibility(View.GONE);
            mOkaaResAdapter = new OkaaLocalResAdapter(this, videosHashData);
            lvOkaaRes.setAdapter(mOkaaResAdapter);
            mOkaaResAdapter.notifyDataSetChanged();
        } else {
            noOkaaResTipTV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取图片数据
     */
    private void photosData() {
        // Applies the same prune, sort and group steps as okaaData to the photo list, filling
        // photosHashData.
        if (photosData.size() > 0) {
            // 图片
            for (int i = 0; i < photosData.size(); i++) {
                if (!FileUtils.isExist(photosData.get(i).getPath())) {
                    photosData.remove(i);
                    i--;
                } else {
                    photosData.get(i).setSelected(false);
                }
            }
            Collections.sort(photosData, new FileComparator());

            photosHashData.clear();
            for (int i = 0; i < photosData.size(); i++) {
                if (photosHashData.size() > 0 && (photosData.get(i).getDate().equals(photosHashData.get(photosHashData.size() - 1).get("date")))) {
                    List<PhotoBean> tempList = (List<PhotoBean>) photosHashData.get(photosHashData.size() - 1).get("data");
                    tempList.add(photosData.get(i));
                } else {
                    HashMap<String, Object> hashMap = new HashMap<String, Object>();
                    hashMap.put("date", photosData.get(i).getDate());
                    List<PhotoBean> mData = new ArrayList<PhotoBean>();
                    mData.add(photosData.get(i));
                    hashMap.put("data", mData);
                    photosHashData.add(hashMap);
                }
            }

            noOkaaResTipTV.setVisibility(View.GONE);
            mOkaaResAdapter = new OkaaLocalResAdapter(this, photosHashData);
            lvOkaaRes.setAdapter(mOkaaResAdapter);
            mOkaaResAdapter.notifyDataSetChanged();
        } else {
            noOkaaResTipTV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The popup content and its window are created on the first showWindow call and reused
     * afterwards.
     */
    private View view;
    private PopupWindow popupWindow;

    private void showWindow(View v) {

        // 利用layoutInflater获得View
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);

        // Inflates the picker once and routes its three entries to this activity's onClick, which
        // tells them apart by id.
        if (view == null) {
            // 把需要展示的布局xml文件转化为view对象
            view = layoutInflater.inflate(R.layout.okaares_select_type, null);

            okaaResTV = (TextView) view.findViewById(R.id.okaaResTV);
            photosTV = (TextView) view.findViewById(R.id.photosTV);
            videosTV = (TextView) view.findViewById(R.id.videosTV);

            okaaResTV.setOnClickListener(this);
            photosTV.setOnClickListener(this);
            videosTV.setOnClickListener(this);
        }

        if (popupWindow == null) {
            // Measures the content with unspecified size before the window is built around it.
            view.measure(0, 0);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.ActionSheetAnimation1);
            // On every dismissal, whether by picking an entry or by touching outside, the title
            // returns to the down arrow and bgLayout is hidden again.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss(){
                    Drawable upDrawable = getResources().getDrawable(R.drawable.icon_select_down);
                    // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
                    upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable
                            .getMinimumHeight());
                    tvTitle.setCompoundDrawables(null, null, upDrawable, null);

                    bgLayout.setVisibility(View.GONE);
                }
            });
        }

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that the focusable, outside-touchable popup closes on
        // touches outside it and on back.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 相对tvTitle位置向下左右各偏移0的距离
        popupWindow.showAsDropDown(v, 0, 0);
        // Once the popup is showing, the UI thread waits 200 ms before bgLayout is made visible
        // behind it.
        if (popupWindow.isShowing()) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            bgLayout.setVisibility(View.VISIBLE);
        }

    }

    private void closePopupWindow() {
        // Dismissing runs the listener set in showWindow, which restores the title arrow and hides
        // bgLayout.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
