/*
 * Screen where a user attaches one photo or video, writes a remark with #tags, sets address,
 * privacy and partner companies, then publishes. onCreate injects the views, wires the listeners
 * and fills state from the session, the stored location and the launching intent. getIntentData
 * also handles later intents and sets MEDIA_URL and mediaType. Pressing tvFunction runs
 * LocalFunc.fins2pano on a worker thread, and handler picks the panorama type and file on the main
 * thread. goPublish packs the state into a PublishRequest, hands it on, and closes this screen and
 * the recorded PhotoActivity screens.
 */
package com.melsarex.okaa;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.apradanas.simplelinkabletext.Link;
import com.apradanas.simplelinkabletext.LinkableEditText;
import com.melsarex.okaa.activity.base.SwipeBackObserverActivity;
import com.melsarex.okaa.net.bean.CooperationCompanyBean;
import com.melsarex.okaa.net.bean.TagWorkBean;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.core.Observer;
import com.melsarex.okaa.net.request.PublishRequest;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.GetCooperationCompanyResponse;
import com.melsarex.okaa.util.DateTimeUtils;
import com.melsarex.okaa.util.DeviceUtil;
import com.melsarex.okaa.util.ErrorResponseUtil;
import com.melsarex.okaa.util.LoginUtils;
import com.melsarex.okaa.util.MySession;
import com.melsarex.okaa.util.Options;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.util.Util;
import com.melsarex.okaa.widget.progressbar.CircularProgress;
import com.garletia.playerlib.main.LocalFunc;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 发布作品界面
 */
public class WorkPublishActivity02 extends SwipeBackObserverActivity implements CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Shown while the conversion thread runs. The handler dismisses it when the message with what
     * 200 arrives.
     */
    private ProgressDialog progressDialog;
    /**
     * 跳到添加地址界面
     */
    public static final int REQUEST_ADDRESS = 30;
    /**
     * Request code for PhotoActivity, started from onChoosePhoto. onActivityResult matches on it
     * to read the CropPhotoUri extra.
     */
    public static final int REQUEST_HANDLER_TEMP_PICTURE = 50;

    /**
     * 文本返回上个界面
     */
    @InjectView(R.id.tv_back)
    public TextView tvBack;
    /**
     * 文本显示Title
     */
    @InjectView(R.id.tv_title)
    public TextView tvTitle;
    /**
     * 文本显示功能
     */
    @InjectView(R.id.tv_function)
    public TextView tvFunction;
    /**
     * 圆形的加载中...
     */
    @InjectView(R.id.vp_progress)
    public CircularProgress vpProgress;
    @InjectView(R.id.et_published)
    LinkableEditText etPublished;
    @InjectView(R.id.iv_pic)
    ImageView ivPic;
    @InjectView(R.id.iv_del)
    ImageView ivDel;
    @InjectView(R.id.rl_iv_pic)
    RelativeLayout rlIvPic;
    @InjectView(R.id.ll_add)
    LinearLayout llAdd;
    @InjectView(R.id.vs_image)
    ViewSwitcher vsImage;
    @InjectView(R.id.et_input_address)
    TextView etInputAddress;
    @InjectView(R.id.relative_address)
    RelativeLayout relativeAddress;
    @InjectView(R.id.iv_what)
    ImageView ivWhat;
    @InjectView(R.id.rb_fish)
    RadioButton rbFish;
    @InjectView(R.id.rb_flat)
    RadioButton rbFlat;
    @InjectView(R.id.rb_no_p)
    RadioButton rbNoP;
    @InjectView(R.id.rg_select_view_type)
    RadioGroup rgSelectViewType;
    @InjectView(R.id.cb_switch_message_push)
    CheckBox cbSwitchMessagePush;
    /**
     * initData replaces it with the intent's PublishWork extra, which may be null when that extra
     * is absent. goPublish then rebuilds it from scratch, so a draft survives only through the
     * fields and views it was copied into.
     */
    PublishRequest mPublishRequest = new PublishRequest();
    /**
     * Key under which goPublish stores the built request in the result or MainActivity bundle.
     * initData reads a draft under the different key "PublishWork".
     */
    public static final String PUBLISHREQUESTEXTRA = "PublishRequestExtra";
    /**
     * 作品照片集合
     */
    List<String> photoUris;
    /*作品是否私有标志**/
    private boolean isPrivate = false;
    /**
     * The radio group sets it to 6 for rb_fish, 5 for rb_flat and 4 for rb_no_p, and a draft can
     * also set it. The handler overwrites it with 4, 5 or 6 from the conversion result before
     * goPublish receives it.
     */
    private int panoramaType = 0;
    /**
     * Longitude from the stored location, set in initData; ly holds the latitude. Both stay 0 when
     * no location is stored, and both are copied into the request.
     */
    private double lx;
    private double ly;
    /**
     * showAddress and releaseAddress start from the stored location. getIntentData replaces them
     * when an intent carries a non-empty address extra, and city is kept to prefix that later
     * address text.
     */
    private String showAddress = "";
    private String releaseAddress = "";
    private String city = "";


    /**
     * Path of the attached photo or video, set only by getIntentData. The conversion thread
     * derives TEMP_URL from it, and the handler publishes one or the other.
     */
    public String MEDIA_URL = "";
    private String TEMP_URL = "";

    /**
     * -1 means nothing is attached: setTvFunction refuses to publish while it is negative, and
     * ivDel resets it. Values 1 and 3 are the photo and video kinds read from INTENT_EXTRA_TYPE.
     */
    int mediaType = -1;
    public static final int INTENT_EXTRA_TYPE_PHOTO = 1; // 外部调用的图片
    public static final int INTENT_EXTRA_TYPE_VIDEO = 3; // 外部调用的视频
    public static final String INTENT_EXTRA_TYPE = "mediaType";
    public static final String INTENT_EXTRA_VIDEO_URL = "videoUrl";

    /**
     * Ids of checked partner companies, kept as strings without duplicates by the check boxes from
     * initOprCompanyView. goPublish copies them into the request.
     */
    private List<String> oprCompanys = new ArrayList<>();
    List<String> labelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData: it allocates photoUris, which initData fills from a passed
        // PublishRequest.
        setContentView(R.layout.published_works02);
        // Must follow setContentView, because the injector searches the inflated layout, and every
        // later line uses the injected fields.
        ButterKnife.inject(this);
        initView();
        showCompanyOpr();
        // These listeners are registered before initData, so a draft's setChecked also updates
        // isPrivate through onCheckedChanged. The setChecked(false) below leaves the box matching
        // isPrivate's initial false.
        cbSwitchMessagePush.setOnCheckedChangeListener(this);
        rgSelectViewType.setOnCheckedChangeListener(this);
        cbSwitchMessagePush.setChecked(false);
        relativeAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                Util.startActivityForResult(WorkPublishActivity02.this, PoiSearchActivity.class, mBundle, REQUEST_ADDRESS);
            }
        });
        etPublished.setFocusable(true);
        etPublished.setFocusableInTouchMode(true);

        // Child 1 is the add-media state: ivDel returns to it together with mediaType -1, while
        // getIntentData switches to child 0 when media arrives.
        vsImage.setDisplayedChild(1);
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaType = -1;
                vsImage.setDisplayedChild(1);
            }
        });

        // Tapping the shown picture and tapping the add button both open PhotoActivity through
        // onChoosePhoto.
        rlIvPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onChoosePhoto();
            }
        });

        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChoosePhoto();
            }
        });

        ivWhat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWorkTypeDialog();

            }
        });
        initData();
    }

    /**
     * Shows a cancelable dialog inflated from show_work_type_layout. A tap on its root layout or
     * on its close button dismisses it.
     */
    private void showWorkTypeDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.show_work_type_layout, null);
        final Dialog customerDialog = new Dialog(this, R.style.customerDialog);
        customerDialog.setContentView(view);
        customerDialog.show();
        customerDialog.setCancelable(true);
        LinearLayout root_layout = (LinearLayout) view.findViewById(R.id.root_layout);
        ImageButton cancel = (ImageButton) view.findViewById(R.id.imageButton2);
        root_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customerDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customerDialog.dismiss();
            }
        });
    }

    /**
     * Starts PhotoActivity for a result with choose_photo 1, and also passes choose_media_type 2
     * when a photo is already attached (mediaType 1). The reply arrives in onActivityResult under
     * REQUEST_HANDLER_TEMP_PICTURE.
     */
    public void onChoosePhoto() {
        Bundle mBundle = new Bundle();
        mBundle.putInt("choose_photo", 1);
        if (mediaType == INTENT_EXTRA_TYPE_PHOTO) {
            mBundle.putInt("choose_media_type", 2);
        }
        Util.startActivityForResult(this, PhotoActivity.class, mBundle, REQUEST_HANDLER_TEMP_PICTURE);
    }

    /**
     * Only cbSwitchMessagePush is registered with this listener, so isPrivate mirrors its checked
     * state.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        isPrivate = isChecked;
    }

    /**
     * Prefills the remark with the session tag as "#name" and takes coordinates and address from
     * the stored location. If the intent has any extras, it then restores a draft and passes the
     * intent to getIntentData. A draft's remark replaces the tag text set just above.
     */
    private void initData() {
        if (MySession.getInstance().getTagName() != null)
            etPublished.setText("#" + MySession.getInstance().getTagName());
        if (clApp.getBdLocation() != null) {
            lx = clApp.getBdLocation().getLongitude();
            ly = clApp.getBdLocation().getLatitude();
            // For city "A" and street "B", showAddress becomes "AB", while the address field shows
            // "A•B".
            showAddress = clApp.getBdLocation().getCity() + clApp.getBdLocation().getStreet();
            if (showAddress != null) {
                Log.i("initData showAddress", showAddress);
            }
            releaseAddress = clApp.getBdLocation().getAddrStr();
            if (releaseAddress != null) {
                Log.i("initData releaseAddress", releaseAddress);
            }
            if (clApp.getBdLocation().getCity() != null && clApp.getBdLocation().getCity() != null) {
                etInputAddress.setText(clApp.getBdLocation().getCity() + "\u2022" + clApp.getBdLocation().getStreet());
                city = clApp.getBdLocation().getCity();
            }
        }
        if (getIntent().getExtras() != null) {
            mPublishRequest = null;
            mPublishRequest = (PublishRequest) getIntent().getSerializableExtra("PublishWork");
            if (mPublishRequest != null) {
                etPublished.setText(mPublishRequest.getRemark());
                mPublishRequest.setPhotoUris(mPublishRequest.getPhotoUris());
                mPublishRequest.setTagWorks(mPublishRequest.getTagWorks());
                panoramaType = mPublishRequest.getPanoramaType();
                // Draft photo URIs go into photoUris, so goPublish later appends the new media
                // after them.
                photoUris.addAll(mPublishRequest.getPhotoUris());
                // Fires onCheckedChanged, which copies the draft's privacy flag into isPrivate.
                cbSwitchMessagePush.setChecked(mPublishRequest.isPrivate());
            }
            // getIntentData re-reads the same intent, and without an address extra it treats it as
            // a media hand-off.
            getIntentData(getIntent());
        }
    }

    /**
     * Colors each match of '#' followed by letters, digits, underscores or hyphens in the hint
     * with color c4. The layout must supply a hint, because getHint() is dereferenced.
     */
    private void addEditHintSpan(EditText etPublished) {
        String s = etPublished.getHint().toString();
        SpannableString spanString = new SpannableString(s);
        Pattern p = Pattern.compile("#([\\w-]+)");
        Matcher m = p.matcher(spanString);
        while (m.find()) {
            ForegroundColorSpan fspan = new ForegroundColorSpan(etPublished.getContext().getResources().getColor(R.color.c4));
            spanString.setSpan(fspan, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        etPublished.setHint(spanString);
    }


    SpannableString spanString;

    /**
     * Returns the tag names in text order without the leading '#' and keeps duplicates. For
     * example, "go #sea-view and #x" gives ["sea-view", "x"]. It also stores a span string of the
     * text in the spanString field.
     */
    private List<String> getEditTextLabelStringArray(String s) {
        List<String> labelArrayList = new ArrayList<String>();
        spanString = new SpannableString(s);
        Pattern p = Pattern.compile("#([\\w-]+)");
        Matcher m = p.matcher(spanString);
        while (m.find()) {
            labelArrayList.add(s.substring(m.start() + 1, m.end()));
            Log.i("labelArrayList", s.substring(m.start() + 1, m.end()));
        }
        return labelArrayList;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Clears the session tag name so the next opening of this screen does not prefill it again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideSoftInput(etPublished);
        MySession.getInstance().setTagName(null);
    }

    /**
     * Hides the keyboard only when the input method is active for this view.
     */
    protected void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive(view)) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("TAG", resultCode + "----50----" + requestCode);
        if (resultCode == RESULT_OK && requestCode == REQUEST_ADDRESS && data != null) {
            data.getStringExtra("address");
        }
        // Picker reply: a non-empty CropPhotoUri is displayed in ivPic. This path does not change
        // MEDIA_URL or mediaType.
        if (resultCode == RESULT_OK && requestCode == REQUEST_HANDLER_TEMP_PICTURE && data != null) {
            String path = data.getStringExtra("CropPhotoUri");
            if (!TextUtils.isEmpty(path)) {
                Log.i("tag path", path + "----");
                handleAttachPictureResult(path);
            }
        }
    }

    public void handleAttachPictureResult(String filePath) {
        ImageLoader.getInstance().displayImage("file://" + filePath, ivPic, Options.getListOptions());
    }

    /**
     * Handles rgSelectViewType; an id other than the three buttons leaves panoramaType unchanged.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_fish:
                panoramaType = 6;
                break;
            case R.id.rb_flat:
                panoramaType = 5;
                break;
            case R.id.rb_no_p:
                panoramaType = 4;
                break;
        }
    }

    /**
     * Builds a video thumbnail off the main thread and sets it on the given view in onPostExecute,
     * which runs on the main thread. A null result leaves the view as it was.
     */
    public class DownloadBitmapAsyncTask extends AsyncTask<String, Void, Bitmap> {

        private ImageView imageView;

        public DownloadBitmapAsyncTask(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            String imageUrl = params[0];
            Bitmap bitmap = downloadBitmap(imageUrl);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
            super.onPostExecute(bitmap);
        }

    }

    /**
     * Takes a frame with getVideoDrawable and scales it to a square a quarter of the screen width
     * on each side, for example 270 by 270 on a 1080-pixel-wide screen. The full frame is then
     * recycled. Returns null when no frame could be made.
     */
    private Bitmap downloadBitmap(String imageUrl) {
        Bitmap newBitmap = null;
        Bitmap bitmap = getVideoDrawable(imageUrl);
        if (bitmap != null) {
            newBitmap = ThumbnailUtils.extractThumbnail(bitmap, DeviceUtil.getScreenWidth(mContext) / 4, DeviceUtil.getScreenWidth(mContext) / 4);

        }
        if (bitmap != null) {
            bitmap.recycle();
        }
        return newBitmap;
    }

    /**
     * Prints any Exception from thumbnail creation and returns null. An OutOfMemoryError is an
     * Error, so it is not caught here and propagates.
     */
    private Bitmap getVideoDrawable(String path) throws OutOfMemoryError {
        Bitmap bitmap = null;
        try {
            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Intents delivered to the running screen are parsed the same way as the launching one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getIntentData(intent);
    }

    /**
     * An intent with a non-empty "address" extra only updates the address. Any other intent is
     * treated as media: the switcher shows the picture, and INTENT_EXTRA_TYPE selects photo (1),
     * video (3) or nothing (-1 by default).
     */
    private void getIntentData(Intent intent) {
        if (intent != null) {
            String address = intent.getStringExtra("address");
            if (address != null && !TextUtils.isEmpty(address)) {
                releaseAddress = address;
                showAddress = intent.getStringExtra("showaddress");
                if (showAddress != null && !TextUtils.isEmpty(showAddress)) {
                    // The address text changes only when showaddress is non-empty; city "A" and
                    // showaddress "B" give "A•B".
                    etInputAddress.setText(city + "\u2022" + showAddress);
                }
            } else {
                vsImage.setDisplayedChild(0);
                mediaType = intent.getIntExtra(INTENT_EXTRA_TYPE, -1);
                if (mediaType == INTENT_EXTRA_TYPE_PHOTO) {
                    String path = intent.getStringExtra("CropPhotoUri");
                    Log.i("WorkPublish----", "你选择的是图片=======" + path);
                    if (!TextUtils.isEmpty(path)) {
                        // An empty path leaves MEDIA_URL and the preview unchanged, while
                        // mediaType is still set to photo.
                        MEDIA_URL = path;
                        handleAttachPictureResult(path);
                    }
                } else if (mediaType == INTENT_EXTRA_TYPE_VIDEO) {
                    String videoPath = intent.getStringExtra("VideoUri");
                    Log.i("WorkPublish----", "你选择的是视频=======" + videoPath);
                    // The preview for a video is a thumbnail made from the file by
                    // DownloadBitmapAsyncTask.
                    MEDIA_URL = videoPath;
                    new DownloadBitmapAsyncTask(ivPic).execute(videoPath);
                }
            }
        }
    }

    /**
     * Wires the back and publish buttons, sets the title, colors the hint tags, creates photoUris
     * and attaches the tag links.
     */
    public void initView() {
//        注册事件
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTvFunction();
            }
        });
        tvTitle.setText(getResources().getString(R.string.mine_published_works));
        addEditHintSpan(etPublished);
        photoUris = new ArrayList<>();
        heightLight();
    }

    /**
     * The checks run in order: no login opens the login screen, no media (mediaType < 0) shows a
     * toast, and a session already marked as publishing shows a toast. Only after all three does
     * conversion start. Its progress dialog is not cancelable and stays until the handler gets the
     * result.
     */
    public void setTvFunction() {
        if (!LoginUtils.isLogin()) {
            Util.startActivity(mContext, NewLoginActivity.class);
            ToastManager.showShort(mContext, R.string.no_login_tip);
        } else if (mediaType < 0) {
            Toast.makeText(this, R.string.you_have_not_add_images_or_video, Toast.LENGTH_SHORT).show();
        } else if (MySession.getInstance().isPublish()) {
            Toast.makeText(this, R.string.published_work_tip, Toast.LENGTH_SHORT).show();
        } else {
            progressDialog = ProgressDialog.show(WorkPublishActivity02.this, "", getResources().getString(R.string.transformation_file_tip), false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String url = MEDIA_URL;
                    // The extension is taken from the last dot, so "/x/clip.mp4" gives ".mp4" and
                    // TEMP_URL "/x/clip_0.mp4". MEDIA_URL must contain a dot, or substring(-1)
                    // throws on this thread.
                    String prefix = url.substring(url.lastIndexOf("."));
                    System.out.println(prefix);
                    TEMP_URL = url.replaceAll(prefix, "_0" + prefix);
                    System.out.println(TEMP_URL);
                    // A one-element array lets the native call report the eye count beside its
                    // return code; it starts at 1.
                    int[] eyes = {1};
                    int result = LocalFunc.fins2pano(url, TEMP_URL, eyes);//返回值表示是否转换成功，eyes 标示识别的眼数，1单目，2双目
                    Log.i("TAG", "onClick: fish2pan2: " + result + ", eyes:" + eyes[0]);
                    // Views may only be touched on the main thread, so the result goes to handler
                    // as what 200, with the return code in arg1 and the eye count in arg2.
                    Message message = new Message();
                    message.what = 200;
                    message.arg1 = result;
                    message.arg2 = eyes[0];
                    handler.sendMessage(message);
                }
            }).start();
        }
    }

    /**
     * Builds the request from the current screen. Opened for a result (the mine tab), it hands the
     * request back as the result; otherwise it hands it on through MySession to
     * PublishShareActivity when sharing is needed, else to MainActivity. The screen then
     * finishes together with every recorded PhotoActivity.
     */
    private void goPublish(String pMediaUrl, int pType) {
        // A new request is built on every publish, so only state held in this screen's fields and
        // views reaches it.
        mPublishRequest = null;
        mPublishRequest = new PublishRequest();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        String nowTime = DateTimeUtils.getTime("yyyy-MM-dd HH:mm");
        Log.i("nowTime", nowTime);
        List<String> tagArray = new ArrayList<>();
        tagArray.addAll(getEditTextLabelStringArray(etPublished.getText().toString()));
        // Appends the file chosen by the handler, converted or original, after any draft URIs.
        photoUris.add(pMediaUrl);
        mPublishRequest.setPhotoUris(photoUris);
        mPublishRequest.setReleaseTime(nowTime);
        mPublishRequest.setShowAddress(etInputAddress.getText().toString());
        mPublishRequest.setReleaseAddress(releaseAddress);
        mPublishRequest.setRemark(etPublished.getText().toString());
        List<TagWorkBean> tagWorkBeans = new ArrayList<>();
        for (String tag : tagArray) {
            TagWorkBean tagWorkBean = new TagWorkBean();
            tagWorkBean.setTagName(tag);
            tagWorkBeans.add(tagWorkBean);
            Log.i("tag", tag);
        }
        mPublishRequest.setMediaType(mediaType);
        mPublishRequest.setTagWorks(tagWorkBeans);
        mPublishRequest.setLx(lx);
        mPublishRequest.setLy(ly);
        mPublishRequest.setIsPrivate(isPrivate);
        mPublishRequest.setPanoramaType(pType);
        // Copies the selected company ids into the request's own list, so getOprCompanys must
        // return a non-null list.
        mPublishRequest.getOprCompanys().addAll(oprCompanys);
        bundle.putSerializable(PUBLISHREQUESTEXTRA, mPublishRequest);
        intent.putExtras(bundle);
        Log.i("intent to ", "MainActivity");
        if (releaseAddress != null) {
            Log.i("releaseAddress ", releaseAddress);
        }
        Log.i("showAddress ", showAddress);
        // userId goes into the bundle that the last branch hands to MainActivity.
        bundle.putInt("userId", clApp.getApplicationLoginInfo().getUserId());

        // getCallingActivity is non-null only when this screen was started for a result.
        if (getCallingActivity() != null) {
            setResult(RESULT_OK, intent);
        } else if (MySession.getInstance().isNeedShare()) {
            MySession.getInstance().setPublishRequest(mPublishRequest);
            Util.startActivity(this, PublishShareActivity.class);
        } else {
            MySession.getInstance().setPublishRequest(mPublishRequest);
            MySession.getInstance().setNeedToDynamic(true);
            Util.startActivity(this, MainActivity.class, bundle);
        }
        finish();
        // The session list is cleared after finishing its PhotoActivity screens, so a later
        // publish does not finish them again.
        if (MySession.getInstance().getPhotoActivities().size() > 0) {
            for (PhotoActivity activity : MySession.getInstance().getPhotoActivities()) {
                activity.finish();
            }
            MySession.getInstance().getPhotoActivities().clear();
        }

    }

    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs there
     * and may update views and start activities.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    progressDialog.dismiss();
                    // Return code 0 publishes TEMP_URL as type 5. Otherwise: a video with eye
                    // count 2 only shows a toast and publishes nothing. Eye count 1, or 2 for a
                    // photo, publishes MEDIA_URL as 6. Any other eye count publishes MEDIA_URL as
                    // 4.
                    if (msg.arg1 == 0) {
                        panoramaType = 5;
                        System.out.println("转码成功，所以是平面全景类型的");
                        goPublish(TEMP_URL, panoramaType);
                    } else {
                        if (msg.arg2 == 1 || msg.arg2 == 2) {
                            if (msg.arg2 == 2 && mediaType == INTENT_EXTRA_TYPE_VIDEO) {
                                Toast.makeText(WorkPublishActivity02.this, R.string.shuang_yan_publish, Toast.LENGTH_SHORT).show();
                            } else {
                                panoramaType = 6;
                                System.out.println("转码失败，所以是鱼眼全景类型的");
                                goPublish(MEDIA_URL, panoramaType);
                            }
                        } else {
                            panoramaType = 4;
                            System.out.println("转码失败，所以是非平面类型的");
                            goPublish(MEDIA_URL, panoramaType);
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 显示出合作公司的名字在下方。
     */
    @InjectView(R.id.oprLayout)
    LinearLayout oprLayout;

    /**
     * Requests partner companies through mManager and builds the rows only when errorCode and
     * getCode are both 200 and the list is non-empty. Any other response, including null, goes to
     * ErrorResponseUtil.
     */
    private void showCompanyOpr() {
        mManager.getCooperationCompany(mContext, new Observer() {
            @Override
            public void update(Observable o, BaseResponse response) throws Exception {
                if (response != null && response.errorCode == 200 && response.getCode() == 200) {
                    if (response instanceof GetCooperationCompanyResponse) {
                        GetCooperationCompanyResponse companyResponse = (GetCooperationCompanyResponse) response;
                        if (companyResponse.getData() != null && companyResponse.getData().getCooperationCompanys().size() > 0) {
                            initOprCompanyView(companyResponse.getData().getCooperationCompanys());
                        }
                    }
                } else {
                    ErrorResponseUtil.showErrorMessage(mContext, response);
                }
            }
        });
    }

    /**
     * 初始化显示所有的合作公司。
     *
     * @param cooperationCompanys
     */
    private void initOprCompanyView(List<CooperationCompanyBean> cooperationCompanys) {
        // Only companies with status 1 get a row, and rows are appended to oprLayout on each call.
        // Each row's check box adds or removes the company id as a string in oprCompanys, and the
        // contains checks keep out duplicates.
        for (final CooperationCompanyBean bean : cooperationCompanys) {
            if (bean.getStatus() == 1) {//合作公司状态 1 可用
                View view = LayoutInflater.from(mContext).inflate(R.layout.opr_company_layout, null);
                TextView textView = (TextView) view.findViewById(R.id.oprCompanyTV);
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_switch);
                textView.setText("" + bean.getCompanyName());
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked) {
                            if (!oprCompanys.contains("" + bean.getId()))
                                oprCompanys.add("" + bean.getId());
                            Log.i(bean.getCompanyName() + "=====", "已经选择了-=-=" + bean.getId() + "---" + oprCompanys.size());
                        } else {
                            if (oprCompanys.contains("" + bean.getId()))
                                oprCompanys.remove("" + bean.getId());
                            Log.i(bean.getCompanyName() + "=====", "取消选择了-=-=" + bean.getId() + "---" + oprCompanys.size());

                        }
                    }
                });
                oprLayout.addView(view);
            }
        }
    }

    /**
     * Makes every "#word" in etPublished a bold c4-colored link, and tapping it shows a toast with
     * the word without '#'. This pattern has no hyphen, so for "#sea-view" only "#sea" is linked,
     * while getEditTextLabelStringArray keeps "sea-view".
     */
    private void heightLight() {
        Link linkUsername = new Link(Pattern.compile("(#\\w+)"))
                .setUnderlined(false)
                .setTextColor(getResources().getColor(R.color.c4)).setTextStyle(Link.TextStyle.BOLD)
                .setClickListener(new Link.OnClickListener() {
                    @Override
                    public void onClick(String text) {
                        Toast.makeText(WorkPublishActivity02.this, getString(R.string.automatically_add) + text.substring(1, text.length()) + getString(R.string.label), Toast.LENGTH_SHORT).show();
                    }
                });
        List<Link> links = new ArrayList<>();
        links.add(linkUsername);
        etPublished.addLinks(links);
    }
}
