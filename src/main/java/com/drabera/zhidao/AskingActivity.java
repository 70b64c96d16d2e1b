/*
 * Builds and submits a new question from a text field, a reward chosen in a spinner, an anonymous
 * check box and an optional image. onCreate finds the views and routes clicks through onClick. An
 * image comes back through onActivityResult and is kept in image, and also in imagePath when a
 * file path can be resolved. Pressing submit first shows a confirmation dialog whose positive
 * button runs AskingSubmitListener, while doSubmit packs the inputs into an Article and runs
 * SubmitQuestionTask. VoiceInputCallback inserts dictated text into questionContent, which is why
 * that field is package-visible.
 */
package com.drabera.zhidao;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.common.hna.network.ViewUtil;
import com.common.hna.network.VoiceInputHelper;
import com.drabera.lib.image.BitmapDecoder;
import com.drabera.weibo.activities.R;
import com.drabera.zhidao.model.Article;

/**
 * 提问界面
 */
public class AskingActivity extends FragmentActivity implements View.OnClickListener {

	EditText questionContent;
	private Spinner rewardSpinner;
	private CheckBox anonymousCheck;
	private ImageView imageView;

	/**
	 * Holds the attached picture, whether it was decoded from a file or taken from the camera
	 * result's extras; the full view uses it when imagePath is null.
	 */
	Bitmap image;
	private String imagePath;

	/**
	 * 尝试从 Uri 附加图片
	 *
	 * @param imageUri Uri
	 * @return 附加是否成功
	 */
	private boolean attachImage(Uri imageUri) {
		// Any exception from the path lookup or the decoding is swallowed and leaves done false,
		// so the caller can fall back to another source.
		boolean done = false;

		if (imageUri != null) {
			try {
				imagePath = ZhidaoUtils.getFilePathFromUri(this, imageUri);
				image = BitmapDecoder.decode(imagePath, 1280, 960, null);
				imageView.setImageBitmap(image);
				imageView.setVisibility(View.VISIBLE);
				done = true;
			} catch (Exception ignored) {
			}
		}

		return done;
	}

	/**
	 * 取消提问
	 */
	public void doCancel(View button) {
		ViewUtil.toggleSoftKeyboard(this, questionContent, true);
		finish();
	}

	/**
	 * 提交问题
	 */
	public void doSubmit(View button) {
		Article question = new Article();
		question.setImageUrl(questionContent.getText().toString());
		// The selected entry comes from R.array.zd_rewards and is parsed as an int, so every entry
		// there must be a plain integer or this throws NumberFormatException.
		question.setReplyCount(Integer.parseInt(rewardSpinner.getSelectedItem().toString()));
		question.setDeleted(anonymousCheck.isChecked());

		SubmitQuestionTask submitTask = new SubmitQuestionTask(this, question);
		submitTask.execute();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		if (resultCode != RESULT_CANCELED) {
			// Cleared before every result that was not cancelled. A camera bitmap taken from
			// extras then leaves it null, so a later image click opens the bitmap instead of an
			// old path.
			imagePath = null;

			switch (requestCode) {
				case 1: // select a picture from gallery
					if (data != null) {
						attachImage(data.getData());
					}
					break;
				case 2: // take a picture
					// When the returned Uri cannot be attached, falls back to the bitmap in the
					// "data" extra, where camera intents return a small preview.
					if (data != null && !attachImage(data.getData())) {
						Bundle extras = data.getExtras();
						if (extras != null) {
							image = extras.getParcelable("data");
							imageView.setImageBitmap(image);
							imageView.setVisibility(View.VISIBLE);
						}
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.zd_button_cancel:
				doCancel(view);
				break;
			case R.id.zd_button_submit:
				// 显示一个问题提交确认框
				new AlertDialog.Builder(this)
						.setMessage(R.string.zd_question_submit_confirm_msg)
						.setNegativeButton(R.string.zd_cancel, null)
						.setPositiveButton(R.string.zd_submit, new AskingSubmitListener(this, view))
						.show();

				break;
			case R.id.zd_ask_image:
				// A non-null path means the image came from a file, so the viewer opens it by
				// path; otherwise it shows the in-memory bitmap.
				if (imagePath != null) {
					ImageViewFragment.startWithUri(this, imagePath);
				} else {
					ImageViewFragment.startWithBitmap(this, image);
				}
				break;
			case R.id.zd_ask_image_add:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.zd_add_image);
				builder.setItems(new String[]{getString(R.string.zd_pick_image), getString(R.string.zd_capture_image)}, new ImageSourceListener(this));
				builder.show();
				break;
			default:
				Log.w("AskingActivity", "unknown click event");
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zd_ui_asking);

		questionContent = (EditText) findViewById(R.id.zd_question_content);
		anonymousCheck = (CheckBox) findViewById(R.id.zd_chk_anonymous);
		rewardSpinner = (Spinner) findViewById(R.id.zd_reward_spinner);
		imageView = (ImageView) findViewById(R.id.zd_ask_image);

		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				R.array.zd_rewards, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(R.layout.zd_item_asking_spinner);
		rewardSpinner.setAdapter(adapter);

		VoiceInputHelper.setupVoiceInput(findViewById(R.id.zd_ask_voiceinput), new VoiceInputCallback(this));
		imageView.setOnClickListener(this);
		findViewById(R.id.zd_button_cancel).setOnClickListener(this);
		findViewById(R.id.zd_button_submit).setOnClickListener(this);
		findViewById(R.id.zd_ask_image_add).setOnClickListener(this);
	}
}
