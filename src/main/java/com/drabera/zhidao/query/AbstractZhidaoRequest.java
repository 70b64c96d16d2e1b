/*
 * Decrypts each service response, checks its RetCode envelope and, only on code "0", runs the
 * subclass's parseResult over a namespace-aware pull parser; the static helpers convert the tag
 * texts that subclasses read. A code of "1" ends quietly with nothing parsed, so result fields
 * keep whatever they held before parsing. Any other code, and any parser or read failure, surfaces
 * as a ServiceException thrown out of parseCustom.
 */
package com.drabera.zhidao.query;

import android.util.Log;

import com.common.hna.config.UserSession;
import com.common.hna.net.NetRequest;
import com.common.hna.network.AesCrypto;
import com.common.hna.network.StringUtils;
import com.drabera.weibo.api2.BaseRequest;
import com.drabera.zhidao.service.ServiceException;

import java.io.IOException;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Base for the service requests whose XML responses are parsed with a pull parser. Subclasses
 * supply only parseResult; the response envelope is handled here, in the parseCustom hook.
 */
public abstract class AbstractZhidaoRequest extends BaseRequest {

	public AbstractZhidaoRequest(NetRequest request) {
		super(request);
	}

	@Override
	protected final boolean parseCustom(String xml) {
		
		// An empty or null response skips everything and still returns true, leaving userId and
		// apiKey untouched.
		if(!StringUtils.isEmpty(xml)) {
			
			xml = AesCrypto.decrypt(xml,UserSession.getInstance().userRole);//解密
			// userId and apiKey take the envelope's RetCode and RetMsg texts, read from the
			// decrypted string before any parsing.
			userId = StringUtils.extractTag(xml, "RetCode");
			apiKey = StringUtils.extractTag(xml, "RetMsg");
			
			if("0".equals(userId)) {
				try {
					
					XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
					// With namespace awareness on, getName returns local names, so prefixed tags
					// still match the plain names subclasses compare.
					factory.setNamespaceAware(true);
					XmlPullParser parser = factory.newPullParser();
					parser.setInput(new StringReader(xml));
					
					parseResult(parser);
					
				} catch (XmlPullParserException e) {
					Log.e("AbstractZhidaoRequest", "Error Parse Result xml:" + xml, e);
					// Parser and read failures both become code "-1" with the exception's message;
					// a field tag that holds child elements makes nextText fail this way.
					throw new ServiceException("-1",e.getMessage());
				} catch (IOException e) {
					Log.e("AbstractZhidaoRequest", "Error Parse Result xml:" + xml, e);
					throw new ServiceException("-1",e.getMessage());
				}
			} else if("1".equals(userId)) {
				Log.i("AbstractZhidaoRequest", "No data found");
			} else {
				Log.w("AbstractZhidaoRequest", "[" + userId + "]" + apiKey + ", detail xml:\n" + xml);
				throw new ServiceException(userId,apiKey);
			}
		}
		
		return true;
	}
	
	protected abstract void parseResult(XmlPullParser parser) throws IOException, XmlPullParserException;
	
	/**
	 * Returns the parsed value or, on any failure, the given default: parseInt("12", 0) gives 12,
	 * while "abc" or null give 0.
	 */
	public static int parseInt(String intText, int defaultValue) {
		try {
			defaultValue = Integer.parseInt(intText);
		} catch(Throwable ex) {
			Log.w("AbstractZhidaoRequest", "Fail parse int:" + intText);
		}
		
		return defaultValue;
	}
	
	protected static String boolToText(boolean bool) {
		return bool ? "\u662f" : "\u5426";
	}
	
	private static Date parseDate(String val, String format) {
		Date result = null;
		try {
			DateFormat dateFormat = new SimpleDateFormat(format);
			result = dateFormat.parse(val);
		} catch(Throwable ex) {
			Log.w("AbstractZhidaoRequest", "Fail parse date:" + val + " by format: " + format);
		}
		
		return result;
	}
	
	/**
	 * Tries the dash-separated pattern, then the slash-separated one; text using slashes fails the
	 * first and matches the second.
	 */
	public static Date parseDateTime(String val) {
		String[] formats = {"yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss"};
		Date result;
		
		for(String format : formats) {
			result = parseDate(val, format);
			if(result != null) {
				return result;
			}
		}
		
		// no format matched: fall back to the current time
		result = new Date();
		
		return result;
	}
	
	/**
	 * The two fixed texts boolToText emits map back to true and false; anything else goes to
	 * Boolean.parseBoolean, so only "true" in any letter case gives true and null gives false.
	 */
	protected static boolean parseBool(String boolText) {
		return "\u662f".equals(boolText) ? true : "\u5426".equals(boolText) ? false : Boolean.parseBoolean(boolText);
	}
	
	protected static String nonNull(String text) {
		return text == null ? "" : text;
	}
	
	protected static String wrapCdata(String cdata) {
		// a literal "]]>" would end the section early, so it is split across two sections
		return "<![CDATA[" + nonNull(cdata).replace("]]>", "]]]]><![CDATA[>") + "]]>";
	}

}
