/*
 * Turns the camera flash into a flashlight with three modes, chosen by flinging a button down or
 * up: off, a steady torch, and a blinking mode. The mode is kept only in the button's top margin
 * (0, marginON or marginSOS), which onFling compares and updates and onResume reads to restore the
 * light. onCreate opens the camera and lights the torch at once. onPause stops the blinking,
 * switches the flash off and releases the camera, and the flash helpers reopen it when needed.
 * Blinking is driven by two runnables posted on handler.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenmeza.assistant.R;
import com.umeng.analytics.MobclickAgent;

/**
 * <p>
 * 应急手电
 * </p>
 */
public class YingJiShouDian extends Activity implements View.OnTouchListener ,GestureDetector.OnGestureListener {
	
    private GestureDetector mGestureDetector;
	
    private Button on_button;
    /**
     * This is the button's own LayoutParams object. Changing topMargin and calling setLayoutParams
     * moves the button, and the mode survives pause and resume.
     */
    LinearLayout.LayoutParams params;
    private ImageView back_imageView;
    private ImageView light_image;
    int marginON;
    int marginSOS;
	
    Camera camera;
    /**
     * Records whether ONOFF last switched the torch on; it starts as false.
     */
    boolean islight;
    boolean isflash;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yingjishoudian);
        mGestureDetector = new GestureDetector(this, this);
        on_button = (Button) findViewById(R.id.button1);
        on_button.setOnTouchListener(this);
        back_imageView = (ImageView) findViewById(R.id.back_imageView);
        back_imageView.setOnClickListener(onClickListener);
        light_image = (ImageView) findViewById(R.id.light_image);
        params = (LinearLayout.LayoutParams) on_button.getLayoutParams();
        marginON = (int) getResources().getDimension(R.dimen.margin_ON);
        marginSOS = (int) getResources().getDimension(R.dimen.margin_SOS);
        camera = Camera.open();
        flashopen();
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

	/**
	 * Reopens lazily after onPause has released and nulled the camera. onResume reopens it only
	 * when it relights the torch.
	 */
	public Camera getCameraIntences() {
		if (camera == null) {
			camera = Camera.open();
		}
		return camera;
	}

	/**
	 * Toggles the torch using islight. From off, it sets torch mode through getCameraIntences,
	 * which reopens a released camera. From on, it sets the flash off and calls close(), which
	 * also stops any blinking.
	 */
	public void ONOFF() {
		if (!islight) {
			Camera.Parameters mParameters;
			mParameters = getCameraIntences().getParameters();
			mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			// The camera field was just assigned by getCameraIntences, so it is non-null here.
			camera.setParameters(mParameters);

			islight = islight ? false : true;
		} else {
			Camera.Parameters mParameters;
			mParameters = camera.getParameters();
			mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(mParameters);
			islight = islight ? false : true;
			close();
		}
	}

	public void start() {
		// Shows the light image and runs the first blink step right away, with no delay.
		light_image.setVisibility(View.VISIBLE);
		handler.post(startThread);
	}

	/**
	 * Turns the torch on, and after 500 ms closeThread turns it off; 500 ms later startThread runs
	 * again. The two runnables alternate until close() removes them. They wait with postDelayed,
	 * never by sleeping on the main thread.
	 */
	Runnable startThread = new Runnable() {
		@Override
		public void run() {
			flashopen();
			handler.postDelayed(closeThread, 500);
		}
	};

	Runnable closeThread = new Runnable() {

		@Override
		public void run() {
			flashclose();
			handler.postDelayed(startThread, 500);
		}
	};

	/**
	 * Used only to post the blink runnables. Because it is created in a field initializer, it is
	 * bound to the looper of the thread that constructs the activity.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	public void close() {
		// Both runnables are removed, because either one may be pending depending on which half of
		// the blink cycle is running.
		handler.removeCallbacks(startThread);
		handler.removeCallbacks(closeThread);
		// flashclose reopens the camera if it was released, so close() leaves an open camera with
		// the flash off.
		flashclose();
	}
	@Override
	protected void onPause() {
		super.onPause();
	    MobclickAgent.onPageEnd( "YingJiShouDian" );
	    MobclickAgent.onPause(this);
		// close() runs before release so that no pending blink step can reopen the camera through
		// flashopen after the activity has paused.
		close();
		camera.stopPreview();
		camera.release();
		camera = null;
	}

	/**
	 * Starts the preview on every call, including each blink step. flashclose does not stop the
	 * preview, so it keeps running until onPause.
	 */
	private void flashopen() {
		camera = getCameraIntences();
		Camera.Parameters mParameters;
		mParameters = camera.getParameters();
		mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		camera.setParameters(mParameters);
		camera.startPreview();
	}

	private void flashclose() {
		if (camera == null) {
			camera = Camera.open();
		}
		Camera.Parameters mParameters;
		mParameters = camera.getParameters();
		mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		camera.setParameters(mParameters);
	}

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart( "YingJiShouDian" );
        MobclickAgent.onResume(this);
        // Off mode (margin 0) matches neither branch, so the camera stays released until a fling
        // needs it.
        if (params.topMargin == marginSOS) {
            start();
        } else if (params.topMargin == marginON) {
            flashopen();
        }
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent arg0) {
        // Returning true for the down event keeps the gesture detector receiving the rest of the
        // gesture; without it, onFling would not fire.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // Branch order decides the mode. Take marginON = 100 px and marginSOS = 200 px as an
        // example. From off, a downward fling of 250 px matches the first branch and gives the
        // steady torch, so blinking is reached only from the on position with a further fling over
        // 200 px. An upward fling from on turns the light off, and from blinking it returns to the
        // steady torch. A downward fling over 200 px while already blinking restarts the cycle.
        // Any other fling changes nothing.
        if(params.topMargin == 0 && e2.getY()-e1.getY() >= marginON ){
            light_image.setVisibility(View.VISIBLE);
            flashopen();
            params.topMargin = marginON;
            on_button.setLayoutParams(params);
            on_button.setBackgroundResource(R.drawable.shoudian_button_on);
        } else if(e2.getY()-e1.getY() > marginSOS){
            // close() runs first so the new cycle starts without a leftover runnable, and two
            // cycles never run at once.
            close();
            start();
            params.topMargin = marginSOS;
            on_button.setLayoutParams(params);
            on_button.setBackgroundResource(R.drawable.shoudian_button_sos);
        } else if(params.topMargin>0 && params.topMargin<=marginON && e1.getY()-e2.getY() > 0){
            light_image.setVisibility(View.INVISIBLE);
            close();
            params.topMargin = 0;
            on_button.setLayoutParams(params);
            on_button.setBackgroundResource(R.drawable.shoudian_button_off);
        }else if( params.topMargin > marginON && params.topMargin <= marginSOS && e1.getY()-e2.getY() > 0){
            // Stops the blink cycle before lighting the steady torch; otherwise a pending
            // closeThread would switch the torch off 500 ms later.
            close();
            flashopen();
            params.topMargin = marginON;
            on_button.setBackgroundResource(R.drawable.shoudian_button_on);
            on_button.setLayoutParams(params);
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {

        // Scrolls are consumed without effect; only a completed fling changes the mode.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {

        return true;
    }

}
