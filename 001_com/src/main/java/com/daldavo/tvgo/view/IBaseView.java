/*
 * Contract supplying two views, one for navigation and one for content.
 */
package com.daldavo.tvgo.view;

import android.view.View;

public interface IBaseView {
	
	View onLoadNavView();
	
	View onLoadContentView();
}
