/*
 * Builds and fills the header of a post detail screen: author, time, device, text and image, with
 * a separate layout for reposts that also shows the source post. It can start from a WeiboBean
 * passed in and then refresh from the server through loadDetail, whose reply WeiboDetailCallback
 * handles by calling bindWeibo and then fillDetails. The forward and comment tabs switch the host
 * activity's list and tell it whether that tab is opening for the first time since the last load.
 * The activity must be a WeiboDetailActivity for the tab clicks' cast to succeed.
 */
package com.drabera.weibo.subview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.hna.net.EnvelopeRequestTask;
import com.common.hna.net.NetRequest;
import com.common.hna.net.SoapRequestFactory;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.LoadingUtil;
import com.common.hna.network.StringUtils;
import com.drabera.weibo.activities.R;
import com.drabera.weibo.activities.WeiboDetailActivity;
import com.drabera.weibo.api.ApiConstants;
import com.drabera.weibo.api2.UserListRequest;
import com.drabera.weibo.helper.ImageLoader;
import com.drabera.weibo.helper.Validation;
import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.javabean.WeiboBean;

public final class WeiboDetailView
	implements android.view.View.OnClickListener
{
	public WeiboDetailView(final Activity activity, final String blogId, final String userId, final WeiboBean weiboData)
	{
		// The comment tab is the default; both first-open flags start true so each tab's first
		// switchTab call reports a first open.
		commentTabSelected = true;
		transmitFirst = true;
		commentFirst = true;
		this.activity = activity;
		this.blogId = blogId;
		this.userId = userId;
		this.weiboData = weiboData;
		inflater = LayoutInflater.from(activity);
		rootView = inflater.inflate(R.layout.view_weibo_detail_temp, null);
		bodyLayout = (LinearLayout)rootView.findViewById(R.id.view_weibo_body);
		commentBodyLayout = (LinearLayout)rootView.findViewById(R.id.view_comment_content_body);
		transmitBodyLayout = (LinearLayout)rootView.findViewById(R.id.view_transmit_weibo_body);
		userName = (TextView)rootView.findViewById(R.id.user_name);
		userImage = (ImageView)rootView.findViewById(R.id.user_image);
		userImage.setOnClickListener(this);
		weiboTime = (TextView)rootView.findViewById(R.id.weibo_time);
		weiboDevice = (TextView)rootView.findViewById(R.id.weibo_device);
		transmitTab = (TextView)rootView.findViewById(R.id.txt_transmit_list);
		commentTab = (TextView)rootView.findViewById(R.id.txt_comment_list);
		transmitTab.setOnClickListener(this);
		commentTab.setOnClickListener(this);
		// 4 is View.INVISIBLE: all three bodies stay hidden until data is bound, except that with
		// no initial data the plain body is made visible (0 is VISIBLE).
		bodyLayout.setVisibility(4);
		commentBodyLayout.setVisibility(4);
		transmitBodyLayout.setVisibility(4);
		// bindWeibo must come before fillDetails because it looks up the text and image views that
		// fillDetails writes to.
		if(weiboData != null)
		{
			bindWeibo(weiboData);
			fillDetails(weiboData);	
		}else
		{
			bodyLayout.setVisibility(0);
		}
	}

	public final void loadDetail()
	{
		// Resets both first-open flags, then re-clicks the current tab so its list reloads as a
		// first open.
		commentFirst = true;
		transmitFirst = true;
		if (commentTabSelected)
			commentTab.performClick();
		else
			transmitTab.performClick();
		LoadingUtil.showLoading(activity, "");
		Activity activity = this.activity;
		String user = userId;
		String blog = blogId;
		String keys[] = {
				"UserID", "BlogID"
		};
		String values[] = {
				user, blog
		};
		// Sends the microblogByIdAction request with UserID and BlogID; the reply is parsed as a
		// UserListRequest.
		NetRequest request = SoapRequestFactory.buildRequest(activity, ApiConstants.microblogByIdAction, keys, values);
		(new EnvelopeRequestTask(this.activity, new WeiboDetailCallback(this))).execute(new XmlResponse[] {
			new UserListRequest(request, this.activity)
		});
	}

	public final void bindWeibo(WeiboBean weiboBean)
	{
		// hasTrueFlag selects the repost layout: the plain body is removed (8 is GONE) and the
		// repost and source bodies are shown.
		if (Validation.hasTrueFlag(weiboBean))
		{
			bodyLayout.setVisibility(8);
			commentBodyLayout.setVisibility(0);
			transmitBodyLayout.setVisibility(0);
			transmitContent = (TextView)rootView.findViewById(R.id.user_transmit_weibo_content);
			sourceContent = (TextView)rootView.findViewById(R.id.source_weibo_content);
			sourceImage = (ImageView)rootView.findViewById(R.id.source_weibo_image);
			// Tapping the source image opens it zoomed through onClick.
			sourceImage.setOnClickListener(this);
			WeiboUtils.setRichText(activity, transmitContent, weiboBean.content);
			WeiboUtils.setRichText(activity, sourceContent, weiboBean.sourceBlogContent);
			String imageUrl = WeiboUtils.toMidImageUrl(weiboBean.sourceBlogImageUrl);
			ImageLoader.loadWeiboImage(activity, sourceImage, imageUrl);
			// A blank sourceBlogId sends sourceContent to WeiboUtils.showAuthorDeleted after its
			// text was set.
			if (Validation.isBlank(weiboBean.sourceBlogId))
				WeiboUtils.showAuthorDeleted(sourceContent);
		} else
		{
			bodyLayout.setVisibility(0);
			commentBodyLayout.setVisibility(8);
			transmitBodyLayout.setVisibility(8);
			// These views are looked up only in the branch that applies, so the other branch's
			// fields stay null until that layout is bound.
			userWeiboContent = (TextView)rootView.findViewById(R.id.user_weibo_content);
			weiboImage = (ImageView)rootView.findViewById(R.id.weibo_image);
			WeiboUtils.setRichText(activity, userWeiboContent, weiboBean.content);
			String imageUrl = WeiboUtils.toBigImageUrl(weiboBean.imageListUrl);
			ImageLoader.loadWeiboImage(activity, weiboImage, imageUrl);
			weiboImage.setOnClickListener(this);
		}
	}

	public final void fillDetails(WeiboBean weiboBean)
	{
		if (Validation.hasTrueFlag(weiboBean))
		{
			WeiboUtils.setRichText(activity, transmitContent, weiboBean.content);
			WeiboUtils.setRichText(activity, sourceContent, weiboBean.sourceBlogContent);
			if (Validation.isBlank(weiboBean.sourceBlogId))
			{
				WeiboUtils.showAuthorDeleted(sourceContent);
			} else
			{
				// With an empty source image URL the image is hidden (8 is GONE); otherwise the
				// mid-size image loads.
				if (StringUtils.isEmpty(weiboBean.sourceBlogImageUrl))
				{
					sourceImage.setVisibility(8);
				} else
				{
					String imageUrl = WeiboUtils.toMidImageUrl(weiboBean.sourceBlogImageUrl);
					ImageLoader.loadWeiboImage(activity, sourceImage, imageUrl);
				}
			}
		} else
		{
			WeiboUtils.setRichText(activity, userWeiboContent, weiboBean.content);
			String imageUrl = WeiboUtils.toBigImageUrl(weiboBean.imageListUrl);
			ImageLoader.loadWeiboImage(activity, weiboImage, imageUrl);
		}
		ImageLoader.loadUserAvatar(activity, userImage, weiboBean.faceUrl);
		userName.setText(weiboBean.userName);
		// Tab labels show the forward and comment counts after a fixed prefix.
		transmitTab.setText((new StringBuilder(String.valueOf(((Object) ("转发:")))))
				.append(weiboBean.forwardNum).toString());
		commentTab.setText((new StringBuilder(String.valueOf(((Object) ("评论:")))))
				.append(weiboBean.comNum).toString());
		weiboTime.setText(weiboBean.publishTime);
		weiboDevice.setText(weiboBean.clientName);
	}

	@Override
	public final void onClick(View view)
	{
		if (view == weiboImage)
		{
			// Prefers the server-loaded weibo over the one passed in; with neither, an empty URL
			// is opened.
			String imageUrl = "";
			if (weibo != null)
				imageUrl = weibo.imageListUrl;
			else 
			if (weiboData != null)
				imageUrl = weiboData.imageListUrl;
			WeiboUtils.openImageZoom(activity, imageUrl, false);
		} else
		if (view == sourceImage)
		{
			String sourceUrl = "";
			if (weibo != null)
				sourceUrl = weibo.sourceBlogImageUrl;
			else 
			if (weiboData != null)
				sourceUrl = weiboData.sourceBlogImageUrl;
			WeiboUtils.openImageZoom(activity, sourceUrl, false);
		} else
		if (view == userImage)
		{
			// Uses the constructor's userId, not a field of the bean, together with the shown user
			// name.
			WeiboUtils.openPersonalHomePage(activity, userId, userName.getText().toString());
		} else
		if (view == transmitTab)
		{
			// Greys the other tab, darkens this one and sets the activity's list mode;
			// transmitFirst is passed before it is cleared, so only the first click after a load
			// reports true.
			commentTabSelected = false;
			commentTab.setTextColor(0xff888888);
			transmitTab.setTextColor(0xff000000);
			((WeiboDetailActivity) activity).isCommentMode = false;
			((WeiboDetailActivity) activity).switchTab(commentTabSelected,
					transmitFirst);
			transmitFirst = false;
		} else
		if (view == commentTab)
		{
			// Same as the forward tab, with commentFirst as the first-open flag.
			commentTabSelected = true;
			transmitTab.setTextColor(0xff888888);
			commentTab.setTextColor(0xff000000);
			((WeiboDetailActivity) activity).isCommentMode = true;
			((WeiboDetailActivity) activity).switchTab(commentTabSelected,
					commentFirst);
			commentFirst = false;
		}
	}

	public LayoutInflater inflater;
	public View rootView;
	private TextView userName;
	private ImageView weiboImage;
	private ImageView userImage;
	private TextView userWeiboContent;
	private TextView transmitContent;
	private TextView sourceContent;
	private ImageView sourceImage;
	private TextView weiboTime;
	private TextView weiboDevice;
	private TextView transmitTab;
	private TextView commentTab;
	private LinearLayout bodyLayout;
	private LinearLayout commentBodyLayout;
	private LinearLayout transmitBodyLayout;
	/**
	 * Set by WeiboDetailCallback from the server reply; null until then.
	 */
	public WeiboBean weibo;
	/**
	 * Bean passed to the constructor; may be null.
	 */
	private WeiboBean weiboData;
	private String blogId;
	private String userId;
	private Activity activity;
	/**
	 * Which tab loadDetail re-clicks.
	 */
	private boolean commentTabSelected;
	/**
	 * True until the forward tab is first clicked after construction or loadDetail.
	 */
	private boolean transmitFirst;
	private boolean commentFirst;
	
}
