/*
 * Caches a check image and a name text for one row.
 */
package com.fenmeza.fragment.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	ImageView check_image;
	TextView name;

}
