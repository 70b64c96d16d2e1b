/*
 * Receives the single-post reply for WeiboDetailView: hides loading and, on retCode "0", stores
 * the first item as owner.weibo and binds it to the views.
 */
package com.drabera.weibo.subview;

import com.common.hna.baseactivity.ResultCallback;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.LoadingUtil;
import com.drabera.weibo.api2.UserListRequest;
import com.drabera.weibo.javabean.WeiboBean;

import java.util.ArrayList;

final class WeiboDetailCallback
	implements ResultCallback
{
	WeiboDetailCallback(final WeiboDetailView owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final void onResult(XmlResponse response)
	{
		LoadingUtil.dismissLoading();
		UserListRequest result = (UserListRequest)response;
		if (result.retCode.equalsIgnoreCase("0"))
			try
			{
				// An empty list or a wrong item type throws inside the try and is only printed,
				// leaving the view unchanged.
				ArrayList items = result.items;
				// weibo is stored before binding so onClick can use the fresh image URLs.
				owner.weibo = (WeiboBean)items.get(0);
				owner.bindWeibo(owner.weibo);
				owner.fillDetails(owner.weibo);	
			}catch(Exception e)
			{
				e.printStackTrace();
			}
	}

	final WeiboDetailView owner;
}
