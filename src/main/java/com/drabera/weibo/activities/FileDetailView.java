/*
 * Wraps the views of File_DetailActivity's layout, which must already be set as the content, since
 * every view is found through the activity. initDetailView builds a new instance on each reload.
 * The constructor hides the file image and wires the open button to the activity's onClick, where
 * it is told apart by comparing against openButton. showDetail fills in the texts from an
 * ArticleBean, and setProgress and hideLoading show or hide the download progress row.
 */
package com.drabera.weibo.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.hna.network.ViewUtil;
import com.drabera.weibo.helper.ImageLoader;
import com.drabera.weibo.helper.Validation;
import com.drabera.weibo.javabean.ArticleBean;

/**
 * 文件详情视图：标题、目录/时间/浏览/留言数、文件图片、下载进度和“打开文件”按钮
 */
final class FileDetailView {

	final File_DetailActivity activity;
	private TextView titleText, catalogText, timeText, countText, progressText;
	private ImageView fileImage;
	private LinearLayout progressLayout;
	private ProgressBar progressBar;
	/**
	 * Package-visible so the activity's onClick can compare the clicked view against it.
	 */
	Button openButton;

	FileDetailView(File_DetailActivity activity) {
		this.activity = activity;
		titleText = (TextView) activity.findViewById(R.id.text_file_title);
		catalogText = (TextView) activity.findViewById(R.id.text_file_catalog);
		timeText = (TextView) activity.findViewById(R.id.text_file_time);
		countText = (TextView) activity.findViewById(R.id.text_file_count);
		fileImage = (ImageView) activity.findViewById(R.id.img_file_image);
		progressLayout = (LinearLayout) activity.findViewById(R.id.layout_file_progress);
		progressBar = (ProgressBar) activity.findViewById(R.id.progress_file_download);
		progressText = (TextView) activity.findViewById(R.id.text_file_progress);
		openButton = (Button) activity.findViewById(R.id.btn_file_open);
		openButton.setOnClickListener(activity);
		// A maximum of 100 lets a percentage be passed straight to setProgress.
		progressBar.setMax(100);
		// Because a new instance starts with the image hidden, a rebuilt view shows it only if the
		// new detail has a non-blank image address.
		fileImage.setVisibility(View.GONE);
	}

	/**
	 * 显示文件信息
	 */
	final void showDetail(ArticleBean detail) {
		ViewUtil.setTextOrEmpty(titleText, detail.title);
		ViewUtil.setTextOrEmpty(catalogText, detail.catalogName);
		ViewUtil.setTextOrEmpty(timeText, detail.postTime);
		// Null counts show as 0. For example, clickCount null and commentCount "5" give "浏览(0)
		// 留言(5)".
		String clicks = detail.clickCount == null ? "0" : detail.clickCount;
		String comments = detail.commentCount == null ? "0" : detail.commentCount;
		countText.setText("浏览(" + clicks + ")  留言(" + comments + ")");
		if (!Validation.isBlank(detail.fileImage)) {
			fileImage.setVisibility(View.VISIBLE);
			ImageLoader.loadImage(activity, detail.fileImage, fileImage,
					R.drawable.default_weibo_image);
		}
	}

	/**
	 * 隐藏加载/下载进度
	 */
	final void hideLoading() {
		progressLayout.setVisibility(View.GONE);
	}

	/**
	 * 显示下载进度（百分比）
	 */
	final void setProgress(int percent) {
		// The row is made visible on every update, so a call after hideLoading shows it again. For
		// example, percent 37 fills the bar to 37 of 100 and shows "下载中 37%".
		progressLayout.setVisibility(View.VISIBLE);
		progressBar.setProgress(percent);
		progressText.setText("下载中 " + percent + "%");
	}
}
