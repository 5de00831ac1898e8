/*
 * Builds the app's dialogs: bottom action sheets for photo and work options, wheel pickers for
 * city and sex, and two-button confirm prompts on one shared layout. Each builder inflates a
 * layout into a styled Dialog and wires its buttons either straight to a caller's OnClickListener
 * or through the Onclicked, Oprclicked and OnClickSelect factories. Those factories dismiss the
 * dialog first and then call the matching method of a listener interface declared at the bottom.
 * Some builders call show() themselves and others return the dialog unshown, so callers must check
 * which before displaying it.
 */
package com.melsarex.okaa.util;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsarex.okaa.R;
import com.melsarex.okaa.widget.CityPicker;
import com.jp.wheelview.BaseBean;
import com.jp.wheelview.WheelView;

import java.util.ArrayList;

/**
 * Only static factories and nested interfaces; no state is kept between calls, and each call
 * builds a new Dialog.
 */
public class DialogManager {
	
	/**
	 * 底端选项列表 没有“取消”
	 */
	public static Dialog showDialogBottom(Context context,OnClickListener mOnClickListener) {
		// Bottom sheet where the view with id tv_dialog_function only dismisses, while the view
		// with id tv_dialog_cancel runs the caller's listener, which must dismiss the dialog
		// itself if that is wanted.
		final Dialog dlg = new Dialog(context, R.style.headIconDialogStyle);
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.dialog_bottom_layout, null);
		final TextView cancelButton = (TextView) layout.findViewById(R.id.tv_dialog_function);
		final TextView deleteButton = (TextView) layout.findViewById(R.id.tv_dialog_cancel);
		deleteButton.setOnClickListener(mOnClickListener);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		final Window w = dlg.getWindow();
		final WindowManager.LayoutParams lp = w.getAttributes();
		// A minimum width far above any screen width makes the content as wide as the window
		// allows; the same step recurs in every builder below.
		layout.setMinimumWidth(10000);
		// BOTTOM gravity on the window's own attributes anchors the dialog to the lower screen
		// edge, and onWindowAttributesChanged applies the change.
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		// Outside touches don't close this sheet, so only its two views can end it.
		dlg.setCanceledOnTouchOutside(false);
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}
	
	
	/**
	 * 列表 加取消
	 */
	public static Dialog showCamera(Context mContext, OnClickListener l)
	{
		// Four-button sheet where every button, cancel included, goes to the one listener l, which
		// must tell them apart by view id and dismiss the dialog itself.
		final Dialog dlg = new Dialog(mContext, R.style.ActionSheet01);
		final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.camera_dialog, null);
		final Button mCancel = (Button) layout.findViewById(R.id.btn_cancel);
		final Button btn_take_photo=(Button) layout.findViewById(R.id.btn_take_photo);
		final Button btn_connect_okaa_camera=(Button) layout.findViewById(R.id.btn_connect_okaa_camera);
		final Button btn_choose_photo=(Button) layout.findViewById(R.id.btn_choose_photo);

		mCancel.setOnClickListener(l);
		btn_take_photo.setOnClickListener(l);
		btn_choose_photo.setOnClickListener(l);
		btn_connect_okaa_camera.setOnClickListener(l);
		final Window w = dlg.getWindow();
		final WindowManager.LayoutParams lp = w.getAttributes();
		layout.setMinimumWidth(10000);
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);

		// Returned without show(), unlike showPictureChoose, so the caller decides when it
		// appears.
		return dlg;
	}
	
	/**
	 * 列表 加取消
	 */
	public static Dialog showPictureChoose(Context mContext,
			OnDialogListener mOnDialogListener) {
		final Dialog dlg = new Dialog(mContext, R.style.ActionSheet01);
		final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.register_dialog_get_photo, null);
		final Button mCancel = (Button) layout.findViewById(R.id.btn_cancel);
		final Button btn_take_photo=(Button) layout.findViewById(R.id.btn_take_photo);
		final Button btn_choose_photo=(Button) layout.findViewById(R.id.btn_choose_photo);
		
		
		// Each button gets its own Onclicked listener; every one dismisses first and then routes
		// by id to onCancel, onTakePhoto or onChoosePhoto.
		mCancel.setOnClickListener(Onclicked(mOnDialogListener, dlg));
		btn_take_photo.setOnClickListener(Onclicked(mOnDialogListener, dlg));
		btn_choose_photo.setOnClickListener(Onclicked(mOnDialogListener, dlg));
		final Window w = dlg.getWindow();
		final WindowManager.LayoutParams lp = w.getAttributes();
		layout.setMinimumWidth(10000);
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);

		// Display it
		dlg.show();
		return dlg;
	}
	
	/**
	 * 作品详情界面， 更多弹出框
	 * 
	 * @param mContext
	 * @param mOnDialogListener
	 * @return
	 */
	public static Dialog showMoreOprDialog(Context mContext, int isCollect, boolean isMine,
			OnOprDialogListener mOnDialogListener) {
		final Dialog dlg = new Dialog(mContext, R.style.ActionSheet01);
		final LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.workdetail_more_opr_dialog, null);
		final Button mCancel = (Button) layout.findViewById(R.id.btn_cancel);
		final Button btn_share = (Button) layout.findViewById(R.id.btn_share);
		final Button btn_collect = (Button) layout.findViewById(R.id.btn_collect);
		final Button btn_report = (Button) layout.findViewById(R.id.btn_report);
		final Button btn_delete = (Button) layout.findViewById(R.id.btn_delete);
		
		// isCollect 1 shows the collected label and 0 the collect label; any other value keeps the
		// text from the layout.
		if (isCollect == 1) {
			btn_collect.setText(R.string.ds_collectioned);
		} else if (isCollect == 0) {
			btn_collect.setText(R.string.ds_collection);
		}
		// Delete is offered only when isMine is true; GONE also removes its space from the sheet.
		if (isMine) {
			btn_delete.setVisibility(View.VISIBLE);
		} else {
			btn_delete.setVisibility(View.GONE);
		}
		mCancel.setOnClickListener(Oprclicked(mOnDialogListener, dlg));
		btn_share.setOnClickListener(Oprclicked(mOnDialogListener, dlg));
		btn_collect.setOnClickListener(Oprclicked(mOnDialogListener, dlg));
		btn_report.setOnClickListener(Oprclicked(mOnDialogListener, dlg));
		btn_delete.setOnClickListener(Oprclicked(mOnDialogListener, dlg));
		final Window w = dlg.getWindow();
		final WindowManager.LayoutParams lp = w.getAttributes();
		layout.setMinimumWidth(10000);
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}

	public static View.OnClickListener Oprclicked(final OnOprDialogListener onOprDialogListener,
			final Dialog dlg) {

				// A new listener per button. dismiss() runs before the callback, so the sheet is
				// closed even if the callback opens another dialog. The listener is called without
				// a null check, so onOprDialogListener must be non-null; ids outside the five
				// buttons just dismiss.
				return new View.OnClickListener() {
					public void onClick(View v) {
						dlg.dismiss();
						switch (v.getId()) {
						case R.id.btn_cancel:
							onOprDialogListener.onCancel();
							break;
						case R.id.btn_share:
							onOprDialogListener.onShare();
							break;
						case R.id.btn_collect:
							onOprDialogListener.onCollect();
							break;
						case R.id.btn_report:
							onOprDialogListener.onReport();
							break;
						case R.id.btn_delete:
							onOprDialogListener.onDelete();
							break;
						default:
							break;
						}

					}
				};
			
	}
	
	
	public static View.OnClickListener Onclicked(final OnDialogListener OnDialogListener,
			final Dialog dlg) {

				// Same pattern as Oprclicked for the photo sheet: dismiss, then dispatch by id to
				// a listener that must be non-null; other ids only dismiss.
				return new View.OnClickListener() {
					public void onClick(View v) {
						dlg.dismiss();
						switch (v.getId()) {
						case R.id.btn_cancel:
							OnDialogListener.onCancel();
							break;
						case R.id.btn_take_photo:
							OnDialogListener.onTakePhoto();
							break;
						case R.id.btn_choose_photo:
							OnDialogListener.onChoosePhoto();
							break;
						default:
							break;
						}

					}
				};
			
	}
	
	
	public static Dialog showCity(Context mContext,
			OnClickListener mOnClickListener,CityPicker.OnCitySelectListener mOnCitySelectListener,final CitySelect mCitySelect) {
		// The picker reports to mOnCitySelectListener directly, while the final choice reaches
		// mCitySelect only through the positive button; the dialog is returned unshown.
		final Dialog dlg = new Dialog(mContext, R.style.cityPickerDialogStyle);
		final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.choose_city_dialog, null);
		final Button cancelButton = (Button) layout.findViewById(R.id.negativeButton);
		final CityPicker mCityPicker=(CityPicker) layout.findViewById(R.id.citypicker);
		mCityPicker.setOnCitySelectListener(mOnCitySelectListener);
		final Button positiveButton = (Button) layout.findViewById(R.id.positiveButton);
		// OnClickSelect reads the picker at tap time, not now, so it hands over the user's final
		// choice.
		positiveButton.setOnClickListener(OnClickSelect(dlg,mCityPicker,mCitySelect ));
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		final Window w = dlg.getWindow();
		final WindowManager.LayoutParams lp = w.getAttributes();
		layout.setMinimumWidth(10000);
		// No gravity is set here, so placement comes from cityPickerDialogStyle and the window
		// defaults.
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setContentView(layout);
		return dlg;
	}
	
	/**
	 * 
	 * @param mContext
	 * @param mOnClickListener
	 * @param sexId
	 * @param mSexSelect
	 * @return
	 */
	public static Dialog showSex(Context mContext,final OnClickListener mOnClickListener,
			int sexId,final SexSelect mSexSelect)
	{
		// Wheel entries in order: female at position 0, male at position 1; sexId is passed to
		// setDefault against this two-entry list.
		ArrayList<BaseBean> baseBeans = new ArrayList<BaseBean>();
		BaseBean mBaseBeanG=new BaseBean();
		mBaseBeanG.setTitle(mContext.getString(R.string.female));
		BaseBean mBaseBeanB=new BaseBean();
		mBaseBeanB.setTitle(mContext.getString(R.string.male));
				
		baseBeans.add(mBaseBeanG);
		baseBeans.add(mBaseBeanB);
		
		final Dialog dlg = new Dialog(mContext, R.style.cityPickerDialogStyle);
		final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.choose_sex_dialog, null);
		final Button cancelButton = (Button) layout.findViewById(R.id.negativeButton);
		final WheelView mWvSex=(WheelView) layout.findViewById(R.id.wv_sex);
		mWvSex.setData(baseBeans);
		mWvSex.setDefault(sexId);
		final Button positiveButton = (Button) layout.findViewById(R.id.positiveButton);
		positiveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// select gets the wheel's selection and its text; with a null mSexSelect the tap
				// just logs and closes.
				if (mSexSelect!=null) {
					mSexSelect.select(mWvSex.getSelected(), mWvSex.getSelectedText());
				}
				Log.i("WvSex", mWvSex.getSelectedText());
				dlg.dismiss();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		final Window w = dlg.getWindow();
		final WindowManager.LayoutParams lp = w.getAttributes();
		layout.setMinimumWidth(10000);
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setContentView(layout);
		return dlg;
	}
	
	
	
	
	
	/**
	 * 选择 对话框 是否要关注
	 */
	public static Dialog selectDialog(Context mContext,boolean attention,OnClickListener mOnClickListener){
		// Attention true asks the no_cancel_attention question, false the is_add_attention one.
		// The positive button calls only the caller's listener, so that listener must dismiss the
		// dialog; cancel just dismisses. Returned unshown.
		final Dialog dlg = new Dialog(mContext, R.style.cityPickerDialogStyle);
		final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.select_dialog, null);
		final Button cancelButton = (Button) layout.findViewById(R.id.negativeButton);
		final TextView tvTitle =(TextView) layout.findViewById(R.id.title);
		tvTitle.setText(attention?R.string.no_cancel_attention: R.string.is_add_attention);
		final Button positiveButton = (Button) layout.findViewById(R.id.positiveButton);
		positiveButton.setOnClickListener(mOnClickListener);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		final Window w = dlg.getWindow();
		final WindowManager.LayoutParams lp = w.getAttributes();
		layout.setMinimumWidth(10000);
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setContentView(layout);
		return dlg;	
	}
	
	/**
	 * 上传弹层
	 * 
	 * @param mContext
	 * @param mOnClickListener
	 * @return
	 */
	public static Dialog selectWifiDialog(Context mContext,OnClickListener mOnClickListener){
		final Dialog dlg = new Dialog(mContext, R.style.cityPickerDialogStyle);
		final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.select_dialog, null);
		final Button cancelButton = (Button) layout.findViewById(R.id.negativeButton);
		final TextView tvTitle =(TextView) layout.findViewById(R.id.title);
		// Fixed title asking whether to cancel the upload on a non-wifi network; unlike
		// selectDialog it does not come from string resources.
		tvTitle.setText("非wifi网络,是否要取消上传？");
		final Button positiveButton = (Button) layout.findViewById(R.id.positiveButton);
		positiveButton.setOnClickListener(mOnClickListener);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		final Window w = dlg.getWindow();
		final WindowManager.LayoutParams lp = w.getAttributes();
		layout.setMinimumWidth(10000);
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setContentView(layout);
		return dlg;	
	}
	
	/**
	 * 设置裁剪时长
	 * 
	 * @param mContext
	 * @param tvText
	 * @param mOnClickListener
	 * @return
	 */
	public static Dialog selectCropDurationDialog(Context mContext,String tvText,OnClickListener mOnClickListener){
		final Dialog dlg = new Dialog(mContext, R.style.cityPickerDialogStyle);
		final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.select_dialog, null);
		final Button cancelButton = (Button) layout.findViewById(R.id.negativeButton);
		final TextView tvTitle =(TextView) layout.findViewById(R.id.title);
		// Title text comes from the caller as tvText.
		tvTitle.setText(tvText);
		final Button positiveButton = (Button) layout.findViewById(R.id.positiveButton);
		positiveButton.setOnClickListener(mOnClickListener);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		final Window w = dlg.getWindow();
		final WindowManager.LayoutParams lp = w.getAttributes();
		layout.setMinimumWidth(10000);
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setContentView(layout);
		return dlg;	
	}
	
	
	/**
	 * 删除弹层
	 * 
	 * @param mContext
	 * @param mOnClickListener
	 * @return
	 */
	public static Dialog deleteDialog(Context mContext,OnClickListener mOnClickListener){
		// No title is set, so the prompt shows whatever the select_dialog layout holds.
		final Dialog dlg = new Dialog(mContext, R.style.cityPickerDialogStyle);
		final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.select_dialog, null);
		final Button cancelButton = (Button) layout.findViewById(R.id.negativeButton);
		final Button positiveButton = (Button) layout.findViewById(R.id.positiveButton);
		positiveButton.setOnClickListener(mOnClickListener);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		final Window w = dlg.getWindow();
		final WindowManager.LayoutParams lp = w.getAttributes();
		layout.setMinimumWidth(10000);
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setContentView(layout);
		return dlg;	
	}
	
	
	
	public static OnClickListener OnClickSelect(final Dialog dg, final CityPicker mCP,final CitySelect mCitySelect){
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses before reporting, then passes mCitySelect the picker's selection
				// array, names and city id.
				dg.dismiss();
				if(mCitySelect!=null)
					mCitySelect.select(mCP.getProviceAndCitySelect(),mCP.getProviceAndCityName(), mCP.getCityId());
				// This log reads elements 0 and 1 of the selection array on every tap, even when
				// mCitySelect is null, so the picker must return at least two entries.
				Log.i("tag", mCP.getProviceAndCitySelect().toString()+mCP.getProviceAndCitySelect()[0]+mCP.getProviceAndCitySelect()[1]);
			}
		};
	}
	
	/**
	 * Callbacks routed by Onclicked; each fires after the dialog is already dismissed.
	 */
	public interface OnDialogListener {
		public void onTakePhoto();// 拍照

		public void onChoosePhoto();// 本地相册

		public void onModel();// 选取样板

		public void onCancel();// 取消
	}

	/**
	 * Callbacks for the work-detail sheet, routed by Oprclicked after dismissal.
	 */
	public interface OnOprDialogListener {
		public void onShare();

		public void onCollect();

		public void onReport();

		public void onDelete();

		public void onCancel();
	}

	/**
	 * 选择城市
	 * 
	 */
	public interface CitySelect {
		/**
		 * mId and mName are passed as the picker returns them, and cityId separately.
		 */
		public void select(int[] mId,String[] mName, int cityId);
	}
	
	public interface SexSelect{
		/**
		 * id is the wheel's selection and sex its displayed title.
		 */
		public void select(int id,String sex);
	}
	
	public interface EditInvitationOnclickListener{
		public void onInvitationCorfirmOnclick();
		
	}
}
