/*
 * Asks the server for the newest app version and turns the reply into one ContentBean. The
 * constructor builds a "CTR_Version" SOAP call with no parameters. parseCustom runs on the reply:
 * it decrypts it with a fixed key and stores RetCode and RetMsg in the inherited userId and apiKey
 * fields. Only when the code is "0" does it hand the XML to parseVersion. getVersion returns null
 * until a complete data element has been read.
 */
package com.drabera.weibo.api2;

import android.app.Activity;
import android.util.Log;

import com.common.hna.net.SoapRequestFactory;
import com.common.hna.network.AesCrypto;
import com.common.hna.network.StringUtils;
import com.drabera.weibo.javabean.ContentBean;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 检查新版本
 */
public final class CheckVersionRequest extends BaseRequest {

	/**
	 * Assigned only when a closing data tag is reached, so it stays null on an empty reply, a
	 * non-zero RetCode or a parse exception.
	 */
	private ContentBean version;

	public CheckVersionRequest(Activity activity) {
		super(SoapRequestFactory.buildRequest(activity, "CTR_Version", new String[] {}, new String[] {},
				"CLIENT_KEY_PLACEHOLDER"));
	}

	/**
	 * Walks every pull-parser event to END_DOCUMENT. The reply's tags go into ContentBean fields
	 * with unrelated names: AppVer to title, VerChangeInfo to changeInfo, DownloadURL to cover,
	 * UpdateLevelID to date, ReleaseTime to content, ReleaseOrgan to source, ReleaseUser to link,
	 * AppVerInfo to author. Readers of getVersion must use this mapping.
	 */
	private void parseVersion(XmlPullParser xpp) throws IOException, XmlPullParserException {
		int eventType = xpp.getEventType();
		ContentBean vo = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				String name = xpp.getName();
				// Each data start tag begins a fresh bean. nextText in the branches below reads
				// the element text and leaves the parser on that element's end tag.
				if ("data".equals(name)) {
					vo = new ContentBean();
				} else if ("AppVer".equals(name)) {
					vo.setTitle(xpp.nextText());
				} else if ("VerChangeInfo".equals(name)) {
					vo.setChangeInfo(xpp.nextText());
				} else if ("DownloadURL".equals(name)) {
					vo.setCover(xpp.nextText());
				} else if ("UpdateLevelID".equals(name)) {
					vo.setDate(xpp.nextText());
				} else if ("ReleaseTime".equals(name)) {
					vo.setContent(xpp.nextText());
				} else if ("ReleaseOrgan".equals(name)) {
					vo.setSource(xpp.nextText());
				} else if ("ReleaseUser".equals(name)) {
					vo.setLink(xpp.nextText());
				} else if ("AppVerInfo".equals(name)) {
					vo.setAuthor(xpp.nextText());
				}
			} else if (eventType == XmlPullParser.END_TAG) {
				// The bean is published only at the closing data tag, and a later data element
				// replaces an earlier one.
				if ("data".equals(xpp.getName())) {
					version = vo;
				}
			}
			eventType = xpp.next();
		}
	}

	@Override
	protected boolean parseCustom(String xml) {
		if (!StringUtils.isEmpty(xml)) {
			xml = AesCrypto.decrypt(xml, "SERVER_KEY_PLACEHOLDER");
			Log.d("CheckVersionRequest", "RESULT XML: " + xml);
			userId = StringUtils.extractTag(xml, "RetCode");
			apiKey = StringUtils.extractTag(xml, "RetMsg");
			// "0" is success and is parsed. "1" is logged as no data. Any other code is logged as
			// a warning with its message and the whole decrypted XML.
			if ("0".equals(userId)) {
				try {
					XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
					factory.setNamespaceAware(true);
					XmlPullParser xpp = factory.newPullParser();
					xpp.setInput(new StringReader(xml));
					parseVersion(xpp);
				} catch (Exception e) {
					Log.e("CheckVersionRequest", "Error Parse Result xml:" + xml, e);
				}
			} else if ("1".equals(userId)) {
				Log.i("CheckVersionRequest", "No data found");
			} else {
				Log.w("CheckVersionRequest", "[" + userId + "]" + apiKey + ", detail xml:\n" + xml);
			}
		}
		// Returns true in every branch, so callers judge the outcome by getVersion and userId.
		return true;
	}

	public ContentBean getVersion() {
		return version;
	}

}
