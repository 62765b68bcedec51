/*
 * Holds an image view and a text view together for one row.
 */
package com.zallalio.dalnoria.utils;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView ivLogo;
    TextView tvAppName;
}
