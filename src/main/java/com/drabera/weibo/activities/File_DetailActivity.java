/*
 * Shows one file's details and downloads the file in blocks over SOAP calls whose responses all
 * come back to onRequestResult, where they are told apart by type. onCreate and the refresh button
 * send handler message 2. A detail response stores the first item in pendingData and sends message
 * 1. The open button either reopens a finished download or starts one: BL_GetFileProperty gives
 * the block count and format, then BL_GetFileStreamBlock is requested one block at a time, each
 * result is appended to the file, message 4 follows every progress change, and the file is opened
 * after the last block. loadCancelled, downloadStream and promptDialog are shared by all these
 * steps. Message 3 carries any error text.
 */
package com.drabera.weibo.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;

import com.common.hna.config.UserSession;
import com.common.hna.customview.Weibo_BaseActivity;
import com.common.hna.net.NetRequest;
import com.common.hna.net.SoapRequestFactory;
import com.common.hna.net.XmlResponse;
import com.drabera.weibo.api2.NoticeListRequest;
import com.drabera.weibo.api2.PagedListRequest;
import com.drabera.weibo.api2.ProfileRequest;
import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.javabean.ArticleBean;
import com.drabera.weibo.javabean.ContactBean;
import com.drabera.weibo.javabean.LinkBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 文件详情：显示一份文件（文件、通告、今日资讯）的信息，分块下载文件并用系统应用打开，可进入文件留言
 */
public class File_DetailActivity extends Weibo_BaseActivity implements View.OnClickListener {

	/** 当前显示的详情 */
	FileDetailView detailView;
	/** 等待显示的文件信息 */
	ArticleBean pendingData;
	/** 文件ID */
	String fileId;
	/** 下载进度（百分比） */
	float progress;

	/** 文件类别：Paper / Notice / TodayHna */
	private String fileClass;
	/**
	 * Receives message 1 after new detail is stored, 2 for a reload, 3 with text to report, and 4
	 * after progress changes.
	 */
	private Handler handler = new FileDetailHandler(this);
	private FileDetailPromptDialog promptDialog;
	/**
	 * Reset to false when a load or download starts and set by cancelDetailLoad. While it is true,
	 * onRequestResult drops every response, so a reply that arrives after a cancel changes
	 * nothing.
	 */
	private boolean loadCancelled = false;

	private Button backButton, commentButton, refreshButton;

	/** 文件分块数与格式，来自文件属性 */
	private int blockCount;
	/**
	 * The format becomes the file extension and is used for the MIME lookup in openFile.
	 */
	private String fileFormat;
	private File downloadFile;
	/**
	 * Open from the property response until the last block or an error. closeDownload sets it to
	 * null, so closing twice does nothing.
	 */
	private FileOutputStream downloadStream;
	/**
	 * Set only after the last block is written. Nothing here clears it, so a refresh does not
	 * force a new download.
	 */
	private boolean downloaded = false;

	/**
	 * 重建详情视图，先显示已有的文件信息
	 */
	static void initDetailView(File_DetailActivity activity) {
		// The fresh view re-finds every widget and hides the image again. pendingData must be
		// non-null here because showDetail reads its fields directly.
		activity.detailView = new FileDetailView(activity);
		activity.detailView.showDetail(activity.pendingData);
	}

	/**
	 * 加载文件详情（BL_GetPaperDetail），可在提示框中取消
	 */
	static void loadDetail(File_DetailActivity activity, String fileId) {
		activity.loadCancelled = false;
		activity.showPrompt("正在加载文件信息...");
		// Names and values are parallel arrays in the same order: UserID, PaperId, FileClass.
		NetRequest request = SoapRequestFactory.buildRequest(activity, "BL_GetPaperDetail",
				new String[] { "UserID", "PaperId", "FileClass" },
				new String[] { UserSession.getInstance().accountNo, fileId, activity.fileClass });
		activity.executeRequest(new NoticeListRequest(request, activity));
	}

	/**
	 * 取消加载：不再处理返回结果，停止下载
	 */
	static void cancelDetailLoad(File_DetailActivity activity) {
		// The flag is set before anything else, so any response still on its way is ignored. A
		// partly written file stays on disk, and downloaded stays false, so the next open click
		// downloads again from block 1.
		activity.loadCancelled = true;
		activity.promptDialog.cancel();
		activity.closeDownload();
		activity.detailView.hideLoading();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.ui_file_detail);
		onInitView();
		// 2：重建视图并加载详情
		handler.sendEmptyMessage(2);
	}

	@Override
	public final void onInitView() {
		// The intent must carry FileInfoBean, because fileId is read straight from its paperId.
		pendingData = (ArticleBean) getIntent().getSerializableExtra("FileInfoBean");
		fileClass = getIntent().getStringExtra("FileClass");
		fileId = pendingData.paperId;
		setTitleText("文件详情");

		backButton = getLeftButton1();
		backButton.setOnClickListener(this);
		// The container around the left button also leads back.
		leftContainer1.setOnClickListener(this);
		// 左二按钮：文件留言
		commentButton = getLeftButton2();
		commentButton.setOnClickListener(this);
		// 右按钮：刷新
		refreshButton = getRightButton();
		refreshButton.setOnClickListener(this);
	}

	@Override
	public final void onInitData() {
	}

	private void showPrompt(String title) {
		// 只能用取消按钮关闭，取消即停止加载
		promptDialog = new FileDetailPromptDialog(this, this, title, "", false, true);
		promptDialog.show();
	}

	private void showError(String message) {
		// Cleanup mirrors cancelDetailLoad but leaves loadCancelled unchanged, and the error text
		// goes to the handler as message 3.
		promptDialog.cancel();
		closeDownload();
		detailView.hideLoading();
		handler.obtainMessage(3, message).sendToTarget();
	}

	/**
	 * 先取文件属性（BL_GetFileProperty），再逐块下载
	 */
	private void startDownload() {
		loadCancelled = false;
		showPrompt("正在下载文件...");
		NetRequest request = SoapRequestFactory.buildRequest(this, "BL_GetFileProperty",
				new String[] { "UserID", "PaperId", "FileClass" },
				new String[] { UserSession.getInstance().accountNo, fileId, fileClass });
		// The reply comes back as a ProfileRequest and supplies the block count and format that
		// requestBlock and openFile rely on.
		executeRequest(new ProfileRequest(request, this));
	}

	/**
	 * 请求第 index 块（从 1 开始，BL_GetFileStreamBlock）
	 */
	private void requestBlock(int index) {
		NetRequest request = SoapRequestFactory.buildRequest(this, "BL_GetFileStreamBlock",
				new String[] { "UserID", "PaperId", "FileClass", "BlockIndex" },
				new String[] { UserSession.getInstance().accountNo, fileId, fileClass,
						String.valueOf(index) });
		// blockCount must already be set from the property response before any block is requested.
		executeRequest(new PagedListRequest(request, this, blockCount));
	}

	private void closeDownload() {
		if (downloadStream != null) {
			try {
				downloadStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			downloadStream = null;
		}
	}

	/**
	 * 用系统中能打开该格式的应用打开下载好的文件
	 */
	private void openFile() {
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileFormat.toLowerCase());
		if (type == null) {
			type = "*/*";
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(downloadFile), type);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			handler.obtainMessage(3, "没有可以打开该文件的应用").sendToTarget();
		}
	}

	@Override
	public final void onRequestResult(XmlResponse response) {
		super.onRequestResult(response);
		// super.onRequestResult still runs for every response, even after a cancel.
		if (loadCancelled) {
			return;
		}
		if (response instanceof NoticeListRequest) {// 文件详情
			NoticeListRequest request = (NoticeListRequest) response;
			// Success needs retCode "0" in any letter case and at least one item. Anything else
			// goes to showError with the server's errorMsg.
			if (request.retCode.equalsIgnoreCase("0") && request.items != null
					&& request.items.size() > 0) {
				promptDialog.cancel();
				pendingData = (ArticleBean) request.items.get(0);
				handler.sendEmptyMessage(1);
			} else {
				showError(request.errorMsg);
			}
		} else if (response instanceof ProfileRequest) {// 文件属性
			ProfileRequest request = (ProfileRequest) response;
			if (request.retCode.equalsIgnoreCase("0") && request.items != null
					&& request.items.size() > 0) {
				// FilePropertyParser：BlockNum→name，FileFormat→address
				ContactBean property = (ContactBean) request.items.get(0);
				// name must hold a decimal block count, and address holds the extension.
				blockCount = Integer.parseInt(property.name);
				fileFormat = property.address;
				try {
					File dir = getExternalFilesDir("file");
					// The folder is created first so the output stream can be opened inside it.
					// For example, fileId "123" with format "doc" is written as 123.doc.
					dir.mkdirs();
					downloadFile = new File(dir, fileId + "." + fileFormat);
					// Opening the stream truncates any earlier copy, so each download starts from
					// an empty file.
					downloadStream = new FileOutputStream(downloadFile);
				} catch (IOException e) {
					e.printStackTrace();
					showError("文件保存失败");
					return;
				}
				// Progress is reset and reported before block 1 is requested.
				progress = 0;
				handler.sendEmptyMessage(4);
				requestBlock(1);
			} else {
				showError(request.errorMsg);
			}
		} else if (response instanceof PagedListRequest) {// 文件分块
			PagedListRequest request = (PagedListRequest) response;
			if (request.retCode.equalsIgnoreCase("0") && request.items != null
					&& request.items.size() > 0) {
				ArrayList blocks = request.items;
				int index = 0;
				try {
					// One response may carry several blocks. They are decoded and appended in list
					// order, and index ends as the blockIndex of the last one.
					for (int i = 0; i < blocks.size(); i++) {
						LinkBean block = (LinkBean) blocks.get(i);
						// 每块是文件字节的 base64（首、末块已由解析器解密）
						downloadStream.write(Base64.decode(block.fileStream, Base64.DEFAULT));
						index = Integer.parseInt(block.blockIndex);
					}
				} catch (IOException e) {
					e.printStackTrace();
					showError("文件保存失败");
					return;
				}
				// The percentage is taken from the highest index received. For example, index 3 of
				// 8 blocks gives 37.5.
				progress = index * 100f / blockCount;
				handler.sendEmptyMessage(4);
				// While blocks remain, the block after the last one received is requested, for
				// example 4 after 3. Otherwise the file is complete.
				if (index < blockCount) {
					requestBlock(index + 1);
				} else {
					// 全部下载完毕
					closeDownload();
					downloaded = true;
					promptDialog.cancel();
					detailView.hideLoading();
					openFile();
				}
			} else {
				showError(request.errorMsg);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks are dispatched by comparing the view against the stored buttons and against
		// detailView's open button.
		if (v == backButton || v == leftContainer1) {
			onBackPressed();
		} else if (v == commentButton) {
			WeiboUtils.openFileComments(this, fileId, fileClass);
		} else if (v == refreshButton) {
			// Refresh takes the same path as onCreate: the view is rebuilt and the detail is
			// loaded again.
			handler.sendEmptyMessage(2);
		} else if (v == detailView.openButton) {
			if (downloaded) {
				openFile();
			} else {
				startDownload();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the file handle of a download still in progress when the screen goes away.
		closeDownload();
	}
}
