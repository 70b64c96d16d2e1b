/*
 * Turns a backend XML string into a model object with an XmlPullParser. parseCommands builds a
 * ServiceCall with a nested ServiceInfo, and parseKeys builds a SecureParams. Each method makes
 * one forward pass over the parser events, creates its result when the root tag (Commands or Key)
 * appears, and copies the text of each known child tag into a setter, skipping everything else.
 * Tag names match case-insensitively, and with namespaces on, a prefix does not matter. Exceptions
 * are printed and swallowed, and the method returns what it built so far, or null.
 */
package com.drabera.mobile.android.frameworks.service.util;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import com.drabera.mobile.android.frameworks.service.config.AppConfig;
import com.drabera.mobile.android.frameworks.service.model.SecureParams;
import com.drabera.mobile.android.frameworks.service.model.ServiceCall;
import com.drabera.mobile.android.frameworks.service.model.ServiceInfo;

/**
 * xml解析助手类
 */
public final class XmlParser {

    /**
     * 解析来自后台的xml指令
     *
     * @param xml 后台返回的xml
     * @return <strong>ServiceCall对象</strong><br>
     *         该对象封装了服务调用对象的所有属性值
     */
    public static ServiceCall parseCommands(String xml) {
        // Null or empty input returns null without parsing, the same value a failed parse can
        // give.
        if (xml == null || xml.equals("")) {
            return null;
        }
        // result stays null until Commands is seen, and info stays null until CheckVersion is
        // seen; the child setters below use them without a null check.
        ServiceCall result = null;
        ServiceInfo info = null;
        try {
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            pullParserFactory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = pullParserFactory.newPullParser();
            StringReader reader = new StringReader(xml);
            xmlPullParser.setInput(reader);
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = null;
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        name = xmlPullParser.getName();
                        if (name.equalsIgnoreCase("Commands")) {
                            // A repeated Commands tag replaces result, dropping the fields read
                            // before it.
                            result = new ServiceCall();
                            break;
                        }
                        if (name.equalsIgnoreCase("QueryDev")) {
                            // nextText() returns the element's text and leaves the parser on its
                            // END_TAG, which the next() at the bottom of the loop then passes. If
                            // QueryDev comes before Commands, result is null, the
                            // NullPointerException is caught below and null is returned.
                            result.setPayload(xmlPullParser.nextText());
                            break;
                        }

                        if (name.equalsIgnoreCase("CheckVersion")) {
                            // info is attached at once, so the version fields set on it later
                            // appear in the returned ServiceCall.
                            info = new ServiceInfo();
                            result.setInfo(info);
                            break;
                        }

                        if (name.equalsIgnoreCase("MDMMangeUrl")) {
                            result.setResult(xmlPullParser.nextText());
                            // Sets the shared AppConfig saveLog flag for the whole app; this
                            // method never clears it.
                            AppConfig.getInstance().saveLog = true;
                            Logger.log("---->>当前设备：：：" + (AppConfig.getInstance().saveLog ? "强控" : "非强控"));
                            break;
                        }

                        // 版本升级标识
                        if (name.equalsIgnoreCase("verUpgradeId")) {
                            // The version tags fill info by this fixed mapping: verUpgradeId to
                            // setAction, verNumber to setToken, verDesc_CN to setSign, verDesc_EN
                            // to setTimestamp, verUrl to setVersion. If any of them comes before
                            // CheckVersion, info is null, parsing stops, and the ServiceCall is
                            // returned as filled so far.
                            info.setAction(xmlPullParser.nextText());
                            break;
                        }
                        // 版本号
                        if (name.equalsIgnoreCase("verNumber")) {
                            info.setToken(xmlPullParser.nextText());
                            break;
                        }
                        // 版本描述
                        if (name.equalsIgnoreCase("verDesc_CN")) {
                            info.setSign(xmlPullParser.nextText());
                            break;
                        }
                        // 版本描述
                        if (name.equalsIgnoreCase("verDesc_EN")) {
                            info.setTimestamp(xmlPullParser.nextText());
                            break;
                        }
                        // 版本下载地址
                        if (name.equalsIgnoreCase("verUrl")) {
                            info.setVersion(xmlPullParser.nextText());
                            break;
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    default:
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            // Each handler only prints the trace; the loop is left at the failure point and the
            // partial or null result is returned.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解析移动应用平台请求应答的报文
     *
     * @param xml 后台返回的xml
     * @return <strong>SecureParams对象</strong><br>
     *         该对象封装了加密所需的参数、密钥等关键字信息
     */
    public static SecureParams parseKeys(String xml) {
        if (xml == null || xml.equals("")) {
            return null;
        }
        // result stays null until a Key tag is seen; a key field that comes before it throws, and
        // null is returned.
        SecureParams result = null;
        try {
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            pullParserFactory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = pullParserFactory.newPullParser();
            StringReader reader = new StringReader(xml);
            xmlPullParser.setInput(reader);
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = null;
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        name = xmlPullParser.getName();
                        if (name.equalsIgnoreCase("Key")) {
                            result = new SecureParams();
                            break;
                        }
                        if (name.equalsIgnoreCase("reqEncrpytType")) {
                            // Fixed mapping of child tags to setters: reqEncrpytType to setRtNo,
                            // respEncrpytType to setAccount, publicKey1 to setDevId, privateKey1
                            // to setAppId, publicKey2 to setAppVer, privateKey2 to setParams. A
                            // repeated Key tag starts a new object and drops the earlier values.
                            result.setRtNo(xmlPullParser.nextText());
                            break;
                        }

                        if (name.equalsIgnoreCase("respEncrpytType")) {
                            result.setAccount(xmlPullParser.nextText());
                            break;
                        }
                        if (name.equalsIgnoreCase("publicKey1")) {
                            result.setDevId(xmlPullParser.nextText());
                            break;
                        }
                        if (name.equalsIgnoreCase("privateKey1")) {
                            result.setAppId(xmlPullParser.nextText());
                            break;
                        }
                        if (name.equalsIgnoreCase("publicKey2")) {
                            result.setAppVer(xmlPullParser.nextText());
                            break;
                        }
                        if (name.equalsIgnoreCase("privateKey2")) {
                            result.setParams(xmlPullParser.nextText());
                            break;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    default:
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
