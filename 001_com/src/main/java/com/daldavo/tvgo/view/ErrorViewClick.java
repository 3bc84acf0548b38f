/*
 * Single-method callback that receives the clicked View.
 */
package com.daldavo.tvgo.view;

import android.view.View;

public interface ErrorViewClick {

	void onClick(View v);
}
