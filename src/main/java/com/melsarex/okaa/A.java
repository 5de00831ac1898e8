/*
 * Shows the aaaaaa layout as this activity's entire content and does nothing else.
 */
package com.melsarex.okaa;

import android.app.Activity;
import android.os.Bundle;

public class A extends Activity{
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.aaaaaa);
	}
	
}
