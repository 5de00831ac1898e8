/*
 * Inflates a layout that holds a CityPicker plus cancel and confirm buttons, puts it into a
 * centred dialog that does not close on outside touch, shows the dialog and returns it. Both
 * buttons get their own click listener, and each listener reports to the caller's
 * CityPickerListener and then dismisses the dialog. A confirm click delivers the picked province
 * and city and is followed by cancel.
 */
package com.melsarex.okaa.widget.citypicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melsarex.okaa.R;

public class CityPickerUtil {

	public static Dialog getCityPickerDialog(Context context , int showType , CityPickerListener listener){
		Dialog mCityDialog = new Dialog(context, R.style.cityPickerDialogStyle);
		LinearLayout root = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.city_picker_dialog_layout, null);
		
		CityPicker mCItyPicker = (CityPicker) root.findViewById(R.id.citypicker);
		Button mCancelBut = (Button) root.findViewById(R.id.cancel_btn);
		Button mConfirmBut = (Button) root.findViewById(R.id.confirm_btn);
		
		mCItyPicker.setShowType(showType);
		mCancelBut.setOnClickListener(Onclicked(listener , mCItyPicker , mCityDialog));
		mConfirmBut.setOnClickListener(Onclicked(listener , mCItyPicker , mCityDialog));
		
		Window dialogWindow = mCityDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// This minimum width is far wider than any screen, so the content asks for the full width
		// the dialog window allows.
		root.setMinimumWidth(10000);
		lp.gravity = Gravity.CENTER;
		mCityDialog.onWindowAttributesChanged(lp);
		mCityDialog.setCanceledOnTouchOutside(false);
		mCityDialog.setContentView(root);
		mCityDialog.show();
		return mCityDialog;
	}
	
	/**
	 * The anonymous listener copies its arguments into fields through setData, which returns the
	 * listener itself so it can be returned directly.
	 */
	private static View.OnClickListener Onclicked(CityPickerListener listener, CityPicker mCItyPicker, Dialog dialog) {
		return new View.OnClickListener() {
			CityPicker picker;
			CityPickerListener listener;
			Dialog dialog;
			
			public View.OnClickListener setData(CityPicker picker,CityPickerListener listener,Dialog dialog){
				this.picker = picker;
				this.listener = listener;
				this.dialog = dialog;
				return this;
			}
			
			@Override
			public void onClick(View v) {
				// cancel still runs after confirm, so a confirm click calls both listener methods
				// in that order.
				if(v.getId() == R.id.confirm_btn){
					listener.confirm(picker.getProvinceName() , picker.getCityName());
				}
				listener.cancel();
				if (dialog != null) {
					dialog.dismiss();
				}
			}
			
		}.setData(mCItyPicker, listener, dialog);
	}
	
	/**
	 * cancel is called on every button press, including after confirm.
	 */
	public interface CityPickerListener {
		public void confirm(String province , String city);
		public void cancel();
	}
	
}
