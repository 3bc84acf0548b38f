/*
 * Reads EditText contents, falling back to a supplied value when the field is empty.
 */
package com.daldavo.tvgo.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

public class ViewUtil {

    public static boolean isEmpty(@NonNull EditText editText){
        return TextUtils.isEmpty(editText.getText());
    }

    public static String getContent(@NonNull EditText editText, @Nullable String defaultVal){
        // Whitespace-only text does not count as empty, so it yields an empty string after trim
        // instead of the default.
        return !TextUtils.isEmpty(editText.getText())?editText.getText().toString().trim():defaultVal;
    }

    public static long getLong(@NonNull EditText editText, @Nullable long defaultVal){
        // Non-numeric text makes Long.parseLong throw NumberFormatException.
        return !TextUtils.isEmpty(editText.getText())?Long.parseLong(editText.getText().toString().trim()):defaultVal;
    }
}
