/*
 * Loads the child groups of one TreeNode from the server and creates them under it. The
 * constructor sends "BL_GetChildGroupListByParentGroupID" with the session accountNo and the
 * node's name as the parent group id. parseCustom decrypts the reply with userRole and keeps
 * RetCode and RetMsg in the inherited userId and apiKey fields. On code "0" it creates one child
 * node per complete Group element and marks the parent visited. Code "1" only marks it visited,
 * and other codes are only logged.
 */
package com.drabera.weibo.api2;

import android.app.Activity;
import android.util.Log;

import com.common.hna.config.UserSession;
import com.common.hna.net.SoapRequestFactory;
import com.common.hna.network.AesCrypto;
import com.common.hna.network.StringUtils;
import com.drabera.weibo.javabean.TreeNode;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class TongrenTreeRequest extends BaseRequest {
	/**
	 * The parent node: children are created with it as parent, and it is marked visited once
	 * loading ends.
	 */
	private final TreeNode group;

	public TongrenTreeRequest(Activity activity, TreeNode group) {
		super(SoapRequestFactory.buildRequest(activity, "BL_GetChildGroupListByParentGroupID", new String[] {
				"UserID", "ParentGroupID" }, new String[] { UserSession.getInstance().accountNo, group.getName() }));
		this.group = group;
	}

	@Override
	protected boolean parseCustom(String xml) {
		if (!StringUtils.isEmpty(xml)) {
			// 标准解密
			xml = AesCrypto.decrypt(xml, UserSession.getInstance().userRole);
			userId = StringUtils.extractTag(xml, "RetCode");
			apiKey = StringUtils.extractTag(xml, "RetMsg");
			if ("0".equals(userId)) {
				try {
					XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
					factory.setNamespaceAware(true);
					XmlPullParser xpp = factory.newPullParser();
					xpp.setInput(new StringReader(xml));
					String id = null;
					String name = null;
					int eventType = xpp.getEventType();
					while (eventType != XmlPullParser.END_DOCUMENT) {
						if (eventType == XmlPullParser.START_TAG) {
							if ("Group".equals(xpp.getName())) {
								// Both values reset at each Group start, so a GroupID from one
								// group cannot pair with a GroupName from the next.
								id = null;
								name = null;
							} else if ("GroupID".equals(xpp.getName())) {
								id = xpp.nextText();
							} else if ("GroupName".equals(xpp.getName())) {
								name = xpp.nextText();
							}
						} else if (eventType == XmlPullParser.END_TAG) {
							if ("Group".equals(xpp.getName())) {
								// A Group that lacks GroupID or GroupName adds no node; for
								// example, <Group><GroupID>7</GroupID></Group> is skipped.
								if (id != null && name != null) {
									// The new node is not kept here; any link to the parent comes
									// from passing group to the constructor.
									new TreeNode(id, name, group);
								}
							}
						}
						eventType = xpp.next();
					}
					Log.d("TongrenTreeRequest", group.getLabel() + " has loaded!");
					// Reached only when the whole reply parsed; an exception skips this, so the
					// node stays unvisited.
					group.markVisited();
				} catch (Exception e) {
					Log.e("TongrenTreeRequest", "Error Parse Result xml:" + xml, e);
				}
				return true;
			} else {
				// Code "1" is treated as a group without children, so it is marked visited even
				// though no nodes are made.
				if ("1".equals(userId)) {
					group.markVisited();
				}
				Log.w("TongrenTreeRequest", "[" + userId + "]" + apiKey + ", xml:" + xml);
			}
		}
		return true;
	}

}
