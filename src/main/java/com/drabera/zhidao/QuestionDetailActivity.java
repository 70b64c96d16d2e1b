/*
 * Shows one question with its replies and lets the user post a reply. The page starts either from
 * a full Article, which is rendered at once, or from just an id; in both cases LoadQuestionTask
 * then runs with questionId. Replies come from a ReplyAdapter bound to the pull-to-refresh list
 * and kept in refresher, so ReplySubmitTask can reload it after a successful reply. questionId,
 * replyEdit and refresher are package-visible because the tasks and listeners read them.
 */
package com.drabera.zhidao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.hna.config.UserSession;
import com.common.hna.network.VoiceInputHelper;
import com.drabera.lib.image.ImageFetcher;
import com.drabera.lib.ptr.PullToRefreshListView;
import com.drabera.weibo.activities.R;
import com.drabera.zhidao.model.Article;
import com.drabera.zhidao.model.ArticleBundle;

/**
 * 问题明细页面
 */
public class QuestionDetailActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Set in onCreate, either from the passed Article's getTitle() or from the "ARG_question_id"
	 * extra; the load and reply tasks use it.
	 */
	String questionId;

	EditText replyEdit;
	private ImageFetcher imageLoader;

	/**
	 * True when the session's accountNo equals the question owner's getName(); recomputed each
	 * time showQuestion runs.
	 */
	boolean isOwner = false;
	boolean initialized = false;
	PagedListAdapter refresher;

	public static void startWithQuestion(Activity activity, Article question) {
		Intent intent = new Intent(activity, QuestionDetailActivity.class);
		intent.putExtra("ARG_question", question);
		activity.startActivity(intent);
	}

	public static void startWithId(Activity activity, String questionId) {
		Intent intent = new Intent(activity, QuestionDetailActivity.class);
		intent.putExtra("ARG_question_id", questionId);
		activity.startActivity(intent);
	}

	/**
	 * 采纳回答 (AdoptClickListener). PraiseTask is the task that adopts.
	 */
	static void access$2300(QuestionDetailActivity activity, ArticleBundle reply) {
		new PraiseTask(activity, reply).execute(new Void[0]);
	}

	/**
	 * 赞 / 取消赞 (PraiseClickListener). ToggleAdoptTask is the task that toggles the praise.
	 */
	static void access$2500(QuestionDetailActivity activity, ArticleBundle reply) {
		new ToggleAdoptTask(activity, reply).execute(new Void[0]);
	}

	/**
	 * 显示问题信息
	 */
	protected final void showQuestion(Article question) {
		if (question != null) {
			isOwner = UserSession.getInstance().accountNo.equals(question.getOwner().getName());

			String title;
			if (isOwner) {
				title = getString(R.string.zd_my_question);
			} else {
				// For other users' questions the title is formatted through zd_question_1s with
				// the owner's getAvatarUrl() value.
				title = getString(R.string.zd_question_1s, question.getOwner().getAvatarUrl());
			}

			// 设置标题
			setTitle(title);
			((TextView) findViewById(R.id.zd_textview_title)).setText(title);
			((TextView) findViewById(R.id.zd_question_content)).setText(question.getImageUrl());
			((TextView) findViewById(R.id.zd_question_time)).setText(DateUtils.getRelativeTimeSpanString(question.getCreatedAt().getTime()));
			((TextView) findViewById(R.id.zd_question_reward)).setText(getString(R.string.zd_reward_1d, question.getReplyCount()));
			// The extra-content line is hidden when getHeadline() is null or empty.
			if (!TextUtils.isEmpty(question.getHeadline())) {
				((TextView) findViewById(R.id.zd_question_add_content)).setText(getString(R.string.zd_question_add_content_1s, question.getHeadline()));
			} else {
				findViewById(R.id.zd_question_add_content).setVisibility(View.GONE);
			}

			ImageView imageView = (ImageView) findViewById(R.id.zd_question_img);
			// The picture is shown and made clickable only when a thumbnail URL exists; a click
			// runs OpenLinkClickListener for this question.
			if (!TextUtils.isEmpty(question.getThumbnailUrl())) {
				imageView.setVisibility(View.VISIBLE);
				imageLoader.display(question.getThumbnailUrl(), imageView);

				imageView.setOnClickListener(new OpenLinkClickListener(this, question));
			} else {
				imageView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.zd_go_back:
				finish();
				break;
			case R.id.zd_btn_reply:
				String reply = replyEdit.getText().toString();
				// Only a completely empty field is rejected; text made only of spaces still goes
				// to ReplySubmitTask.
				if (TextUtils.isEmpty(reply)) {
					ZhidaoUtils.showToast(this, getString(R.string.zd_empty_reply));
				} else {
					new ReplySubmitTask(this, reply).execute();
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zd_ui_question_detail);

		// Must exist before showQuestion runs just below, because that method hands thumbnails to
		// it.
		imageLoader = ZhidaoUtils.createThumbnailLoader(this);

		// A passed Article is rendered right away, so the page is not blank while LoadQuestionTask
		// runs with its id.
		Article question = (Article) getIntent().getSerializableExtra("ARG_question");
		if (question != null) {
			questionId = question.getTitle();
			showQuestion(question);
		} else {
			questionId = getIntent().getStringExtra("ARG_question_id");
		}

		// execute the async loader
		new LoadQuestionTask(this, questionId).execute();

		// add event listeners
		findViewById(R.id.zd_btn_reply).setOnClickListener(this);
		findViewById(R.id.zd_go_back).setOnClickListener(this);

		replyEdit = (EditText) findViewById(R.id.zd_reply_content);
		VoiceInputHelper.setupVoiceInput(findViewById(R.id.zd_reply_voiceinput), new TextInsertListener(this));

		PullToRefreshListView listView = (PullToRefreshListView) findViewById(R.id.zd_ptr_list);
		//取消上拉显示更多
		listView.a(com.drabera.lib.ptr.e.DISABLED);
		refresher = new ReplyAdapter(this, listView);
		refresher.reload();
	}
}
