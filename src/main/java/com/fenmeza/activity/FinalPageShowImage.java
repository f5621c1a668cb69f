/*
 * Shows one image from the "url" extra in a zoomable GestureImageView built in code and added to
 * the layout's container. RequestServices.loadingImage fetches it behind a wait dialog and returns
 * a handle the dialog's back key cancels. The close button finishes the screen; the download
 * button starts a file download shown with a horizontal progress dialog.
 */
package com.fenmeza.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenmeza.apptools.DialogTools;
import com.fenmeza.assistant.R;
import com.fenmeza.common.AnimateFirstDisplayListener;
import com.fenmeza.internet.RequestServices;
import com.loopj.android.http.RequestHandle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.polites.android.GestureImageView;
import com.umeng.message.PushAgent;

public class FinalPageShowImage extends Activity {
	private String imageUrl;
	private DisplayImageOptions options;
	RequestHandle requestHandle;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.caozuozhinan_finalpageimage);
		imageUrl = getIntent().getStringExtra("url");
		LinearLayout ll = (LinearLayout) findViewById(R.id.imageView1);
		ImageView closeImage = (ImageView) findViewById(R.id.close_image);
		ImageView down_iamge = (ImageView) findViewById(R.id.down_iamge);
		// Both buttons share one listener, which switches on the view ID.
		closeImage.setOnClickListener(imageOnclickLisener);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Filled to the container's full size so the gesture view can pan and zoom over the whole
		// area.
		GestureImageView image = new GestureImageView(this);
		image.setLayoutParams(lp);
		down_iamge.setOnClickListener(imageOnclickLisener);
		Dialog mpDialog = new DialogTools().getWaitDialog(this);
		mpDialog.setOnKeyListener(onKeyListener);
		mpDialog.show();
		RequestServices rs = new RequestServices();
		requestHandle = rs.loadingImage(FinalPageShowImage.this, imageUrl,
				mpDialog, image);
		PushAgent.getInstance(this).onAppStart();

		ll.addView(image);
	
	}

	/**
	 * Suppresses the API-level lint check raised by setProgressNumberFormat.
	 */
	@SuppressLint("NewApi")
	public ProgressDialog createProgressDialog() {
		ProgressDialog mpDialog = new ProgressDialog(FinalPageShowImage.this);
		mpDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Shows current and maximum progress as two integers labelled kb.
		mpDialog.setProgressNumberFormat("%1d kb/%2d kb");
		return mpDialog;
	}

	public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				// The handle is null-checked because the dialog is shown before loadingImage
				// returns it.
				if (requestHandle != null) {
					requestHandle.cancel(true);
				}

			}
			// Returning false lets the dialog still close on back.
			return false;
		}
	};

	/**
	 * 监听onclick
	 */
	public View.OnClickListener imageOnclickLisener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Clicks from any other view ID do nothing.
			switch (v.getId()) {
			case R.id.close_image:
				FinalPageShowImage.this.finish();
				break;
			case R.id.down_iamge:	
				ProgressDialog  mPDialog = createProgressDialog();
				mPDialog.show();
				RequestServices rs = new RequestServices();
				// The shown progress dialog is handed to the download along with the same image
				// URL.
				rs.downLoadImageFile(FinalPageShowImage.this, imageUrl, mPDialog);
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
