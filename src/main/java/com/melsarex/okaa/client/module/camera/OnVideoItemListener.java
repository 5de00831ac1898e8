/*
 * Callback that OKAAVideoResFragment calls in choosing mode with the grid's item-click arguments.
 */
package com.melsarex.okaa.client.module.camera;

import android.view.View;
import android.widget.AdapterView;

public interface OnVideoItemListener {
	void onItemClick(AdapterView<?> parent, View v, int position, long id);
}
