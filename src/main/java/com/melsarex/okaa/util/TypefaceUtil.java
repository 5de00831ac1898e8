/*
 * Applies one of several bundled font files from the app's assets to a TextView, chosen by an enum
 * constant.
 */
package com.melsarex.okaa.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.widget.TextView;

/*
 * 要改变字体的格式 只要先获得字体对,然后set一下就好了
 * 
 */
public class TypefaceUtil {
	public enum TEXTTYPESTYLE {
		LTTHIN, LTEX, MDEX, MYRIADPRO,OPENSANS
	}

	public static void setTypefaceStyle(Context context, TEXTTYPESTYLE tt,
			TextView tv) {
		AssetManager mgr = context.getAssets();
		// If no branch matches, including a null style, tf stays null and the TextView's current
		// typeface is kept.
		Typeface tf = null;
		if (tt == TEXTTYPESTYLE.LTTHIN) {
			tf = Typeface.createFromAsset(mgr, "fonts/Helvetica LT 35 Thin.ttf");
		}else if(tt == TEXTTYPESTYLE.LTEX){
			tf = Typeface.createFromAsset(mgr, "fonts/HelveticaNeueLTPro-LtEx.ttf");
		}else if(tt == TEXTTYPESTYLE.MDEX){
			tf = Typeface.createFromAsset(mgr, "fonts/HelveticaNeueLTPro-MdEx.ttf");
		}else if(tt == TEXTTYPESTYLE.MYRIADPRO){
			// Unlike the first three styles, this file and the next are loaded from the assets
			// root, not the fonts folder.
			tf = Typeface.createFromAsset(mgr, "MyriadPro-BoldCond.ttf");
		}else if(tt == TEXTTYPESTYLE.OPENSANS){
			tf = Typeface.createFromAsset(mgr, "Li.ttf");
		}
		
		// Each call creates a new Typeface from the asset; a missing file makes createFromAsset
		// throw before this point.
		if (tf != null) {
			tv.setTypeface(tf);
		}
	}
}
