/*
 * Lets the user compose a question with a title, content text and up to five pictures from the
 * camera or the gallery; the keyboard is raised shortly after start. Each chosen picture's Uri is
 * appended to uriList and its thumbnail to layout_group in the same order, so a thumbnail's index
 * is also its Uri's index, which the delete button relies on. showBadge redraws the count badge
 * and hint from uriList.size() after every add or delete. A global layout listener scrolls the
 * form while the keyboard covers it, and the next button opens UpLoadQuestionBiaoQian.
 */
package com.fenmeza.activity.wenda;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenmeza.assistant.R;
import com.fenmeza.internet.AppConstant;
import com.readystatesoftware.viewbadger.BadgeView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class UpLoadQuestionActivity extends Activity {

	@InjectView(R.id.back_imageView)
	ImageView back_imageView;
	@InjectView(R.id.title_name)
	TextView title_name;
	@InjectView(R.id.rightText)
	TextView rightText;
	@InjectView(R.id.title_layout)
	RelativeLayout title_layout;
	@InjectView(R.id.input_content)
	EditText input_content;
	@InjectView(R.id.input_title)
	EditText input_title;

	@InjectView(R.id.scroll_layout)
	RelativeLayout scroll_layout;
	@InjectView(R.id.parent_layout)
	RelativeLayout parent_layout;

	@InjectView(R.id.number_image)
	ImageView number_image;
	@InjectView(R.id.layout_group)
	LinearLayout layout_group;
	@InjectView(R.id.add_imageview)
	ImageView add_imageview;
	@InjectView(R.id.tishi_)
	TextView tishi_;
	private int currentImageSize;
	/**
	 * Request codes that tell onActivityResult which picker returned: CUT_CAMERA for the camera
	 * and CUT_PHOTO for the gallery.
	 */
	private final int CUT_CAMERA = 0X444;
	private final int CUT_PHOTO = 0X555;
	private final int CUT = 0X666;

	/**
	 * Each camera shot is written to its own file; the path is set anew before the camera opens.
	 */
	private String camera_photo_path = AppConstant.APPSDPath
			+ "/photocache/camera_photo.jpg";
	long defaultKey = 1539777304183L;// 自建钥匙
	private ArrayList<Uri> uriList = new ArrayList<Uri>();
	BadgeView badge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uploadquestion);
		ButterKnife.inject(this);
		title_name.setText("提问");
		rightText.setText("下一步");
		back_imageView.setOnClickListener(viewClick);
		rightText.setOnClickListener(viewClick);
		// 打开键盘
		input_title.setFocusable(true);
		input_title.setFocusableInTouchMode(true);
		input_title.requestFocus();
		// The keyboard is requested 300 ms later on the Timer's own thread, after the focus
		// request above. Asked for at once in onCreate, before the window is shown, it usually
		// does not appear.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) input_title
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(input_title, 0);
			}
		}, 300);
		// 初始化角标
		badge = new BadgeView(this, number_image);
		badge.setBadgeBackgroundColor(getResources().getColor(R.color.lanse));
		badge.setBadgePosition(2);

		number_image.setOnClickListener(viewClick);
		add_imageview.setOnClickListener(viewClick);
		controlKeyboardLayout(parent_layout, scroll_layout);

	}

	public AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
		}
	};

	public View.OnClickListener viewClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_imageView:
				finish();
				break;
			case R.id.rightText:
				// Opens the next step without extras, so the typed title and content are not
				// passed on here.
				Intent intent = new Intent(UpLoadQuestionActivity.this, UpLoadQuestionBiaoQian.class);
				startActivity(intent);
				break;
			case R.id.number_image:
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			case R.id.add_imageview:
				// With five Uris already held, no picker is opened; this is the same limit
				// showBadge displays.
				if (uriList.size() >= 5) {
					Toast.makeText(UpLoadQuestionActivity.this, "已添加5张",
							Toast.LENGTH_SHORT).show();
				} else {
					showPickDialog();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The covered height is the root view's height minus the bottom of the visible frame. For
	 * example, a root height of 1920 and a visible bottom of 1100 give 820, which is above 100.
	 * With scrollToView at y 900 and 400 tall, root then scrolls by 900 + 400 − 1100 = 200, which
	 * puts scrollToView's bottom edge at the top of the keyboard.
	 */
	private void controlKeyboardLayout(final View root,
			final View scrollToView) {
		root.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Rect rect = new Rect();
						// 获取root在窗体的可视区域
						root.getWindowVisibleDisplayFrame(rect);
						// 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
						int rootInvisibleHeight = root.getRootView()
								.getHeight() - rect.bottom;
						// 若不可视区域高度大于100，则键盘显示
						if (rootInvisibleHeight > 100) {
							int[] location = new int[2];
							// 获取scrollToView在窗体的坐标
							scrollToView.getLocationInWindow(location);
							// 计算root滚动高度，使scrollToView在可见区域
							int srollHeight = (location[1] + scrollToView
									.getHeight()) - rect.bottom;
							root.scrollTo(0, srollHeight);
						} else {
							// 键盘隐藏
							root.scrollTo(0, 0);
						}
					}
				});
	}

	/**
	 * With 3 Uris the hint reads 已添加3,还能添加2 and the badge shows 3. At 5 the fixed text is used,
	 * and at 0 the badge is hidden and the hint shows the limit.
	 */
	public void showBadge() {
		if (uriList.size() >= 1) {
			if (uriList.size() < 5) {
				tishi_.setText("已添加" + uriList.size() + ",还能添加"
						+ (5 - uriList.size()));
			} else {
				tishi_.setText("已添加5" + ",还能添加0");
			}
			badge.setText(uriList.size() + "");
			badge.show();
		} else {
			tishi_.setText("最多可添加5张");
			badge.hide();
		}
	}

	/**
	 * Inflates a thumbnail item with no parent and appends it to the end of layout_group.
	 * onActivityResult appends the same Uri to uriList just before this call, which keeps the two
	 * lists in step.
	 */
	public void addView(final Uri uri) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.photoadapter_item, null, false);
		ImageView picture = (ImageView) view.findViewById(R.id.picture);
		ImageView delete = (ImageView) view.findViewById(R.id.delete);
		Bitmap bitmap = null;
		try {
			// The full-size image is decoded through the content resolver. If that fails, the
			// exception is printed and bitmap stays null.
			bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes this thumbnail and the Uri at the same index in uriList. The index
				// comes from the view, not from the Uri.
				int i = layout_group.indexOfChild(view);
				layout_group.removeViewAt(i);
				uriList.remove(i);
				showBadge();
			}
		});
		BitmapDrawable bd = new BitmapDrawable(bitmap);
		// 将获取到的照片ImageView对象的背景设置为刚才拍照利用BitmapDrawable
		// 传递的bitmap
		picture.setBackgroundDrawable(bd);
		layout_group.addView(view);
	}

	/**
	 * Removes only the thumbnail and leaves uriList and the badge unchanged, so a caller must
	 * update them to keep the indices aligned.
	 */
	public void removeView(int index) {
		layout_group.removeViewAt(index);
	}

	private void showPickDialog() {
		new AlertDialog.Builder(this)
				.setTitle("选择图片")
				.setNegativeButton("相册",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								/**
								 * 此处代码实现点击相册之后激发相册程序
								 */
								Intent intent = new Intent(Intent.ACTION_PICK,
										null);
								intent.setDataAndType(
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										"image/*");
								// The gallery returns the chosen image's content Uri in the result
								// intent's data, which the CUT_PHOTO branch reads.
								startActivityForResult(intent, CUT_PHOTO);
							}
						})
				.setPositiveButton("拍照",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
								/**
								 * 此处代码实现点击拍照激发系统相机程序并获取所拍摄的照片
								 */

								camera_photo_path = AppConstant.APPSDPath
										+ "/photocache/camera_photo_"
										+ System.currentTimeMillis() + ".jpg";
								Intent intent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								// With EXTRA_OUTPUT set, the camera writes the photo to this file,
								// so the result carries no image and onActivityResult reads
								// camera_photo_path instead.
								intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
										.fromFile(new File(camera_photo_path)));
								startActivityForResult(intent, CUT_CAMERA);
							}
						}).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case CUT_CAMERA:
			if (RESULT_OK == resultCode) {
				// camera_photo_path still holds the path set when this shot started, unless
				// another capture was launched in between.
				File picture = new File(camera_photo_path);
				uriList.add(Uri.fromFile(picture));
				addView(Uri.fromFile(picture));
				showBadge();
			}
			break;
		case CUT_PHOTO:
			// This branch checks only that data is non-null; it does not check resultCode.
			if (data != null) {
				uriList.add(data.getData());
				addView(data.getData());
				showBadge();
			}
			break;
		default:
			break;
		}
	}

	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			String valueStr = data.getString("value");
			// Prints the value string only for messages whose what is 11 and ignores all other
			// codes.
			if (msg.what == 11) {
				System.out.println("--结果-->" + valueStr);
			}
		}
	};

}
