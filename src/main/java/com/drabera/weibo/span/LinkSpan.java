package com.drabera.weibo.span;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.drabera.weibo.helper.WeiboUtils;

import java.util.ArrayList;

/**
 * 链接处理辅助类
 * 
 */
public final class LinkSpan extends ClickableSpan {
	String url;
	Context context;
	/**
	 * Set true in the constructor; when false, onClick ignores the click.
	 */
	boolean enabled;
	private ArrayList segments;
	/**
	 * Shared ARGB colour that PhoneSpan and RichText also read, so changing it recolours every
	 * link and highlight.
	 */
	public static int linkColor = 0xFF1C5999;

	/**
	 * 构造方法
	 * @param url URL地址
	 * @param context 上下文
	 * @param segments 文本分段列表
	 */
	public LinkSpan(String url, Context context, ArrayList segments) {
		this.url = url;
		this.context = context;
		this.segments = segments;
		enabled = true;
	}

	/**
	 * 点击事件
	 */
	@Override
	public final void onClick(View v) {

		Boolean isId = false;

		if (enabled) {
			TextSegment segment;
			// Only the first matching segment acts; if no segment matches, the click does nothing.
			for (int i = 0; i < segments.size(); i++) {
				segment = (TextSegment) segments.get(i);
				if (segment.getText().equals(url)) {
					if (url.startsWith("http://")) { // 外部链接
						Uri uri = Uri.parse(url);
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						intent.setData(uri);
						context.startActivity(intent);
						return;
					}
					isId = true;
					if (url.startsWith("#")) {
						WeiboUtils.openTopicWeibo((Activity) context, segment
								.getId(), "");
						return;
					} else {
						// substring(0) yields the whole text, so the nickname passed on is the
						// segment text exactly as matched.
						String nickName = segment.getText().substring(0);
						WeiboUtils.openPersonalHomePage((Activity) context,
								segment.getId(), nickName);
						return;
					}
				}
			}
		}
	}

	/**
	 * 更新绘制状态
	 */
	@Override
	public final void updateDrawState(TextPaint ds) {
		ds.setColor(linkColor);
		ds.setUnderlineText(false);
	}
}
