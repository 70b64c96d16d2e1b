/*
 * Performs the app's HTTP traffic. fetchText runs a GET through fetchBytes and executeGet and
 * decodes the body as UTF-8; requestSoap posts a request's XML through postXml. executeGet reads
 * the preferred APN so that carrier WAP connections go through a fixed proxy unless Wi-Fi is
 * connected, and it rebuilds the URL so that its path and query are escaped. Failures inside these
 * calls become a RequestException carrying a message key such as network.io.exception. All methods
 * are static, so the singleton instance holds no state.
 */
package com.common.hna.network;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.common.hna.config.ServiceConfig;
import com.common.hna.net.NetRequest;
import com.common.hna.net.RequestException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 网络请求类，使用单例模式
 */
public class NetworkClient {
  private static NetworkClient instance = new NetworkClient();

  public static final String TAG = NetworkClient.class.getSimpleName();
  /**
   * Content URI for the preferred APN row, read by getCurrentApnType.
   */
  public static Uri apnUri = Uri.parse("content://telephony/carriers/preferapn");

  private NetworkClient() {

  }

  public static NetworkClient getInstance() {

    return instance;
  }

  /**
   * Reads the first preferred-APN row and matches its apn or name, ignoring case, against six
   * known kinds. WAP kinds need both proxy and port set, and NET kinds need both empty. For
   * example, apn cmwap with proxy and port filled gives CMWAP, but cmwap with no proxy gives
   * Unknow. Any exception, such as a null cursor or a null apn or name column, also gives Unknow.
   */
  private static ApnType getCurrentApnType(Context activity) {
    Log.d(TAG, "getCurrentUsedAPNType");
    ApnType apnType = ApnType.Unknow;

    try {
      Cursor mCursor = activity.getContentResolver().query(apnUri,
          new String[] { "_id", "name", "apn", "proxy", "port" }, null, null, null);
      mCursor.moveToFirst();

      if (mCursor.isAfterLast()) {
        apnType = ApnType.Unknow;
      } else {
        String id = mCursor.getString(0);
        String name = mCursor.getString(1);
        String apn = mCursor.getString(2);
        String proxy = mCursor.getString(3);
        String port = mCursor.getString(4);

        Log.d(TAG, id + " proxy:" + proxy + " prot:" + port + " apn:" + apn);
        mCursor.close();

        if (("CTWAP".equals(apn.toUpperCase()) || "CTWAP".equals(name.toUpperCase())) &&
            !StringUtils.isEmpty(proxy) && !StringUtils.isEmpty(port)) {
          apnType = ApnType.CTWAP;
        } else if (("CTNET".equals(apn.toUpperCase()) || "CTNET".equals(name.toUpperCase())) &&
            StringUtils.isEmpty(proxy) && StringUtils.isEmpty(port)) {
          apnType = ApnType.CTNET;
        } else if (("CMWAP".equals(apn.toUpperCase()) || "CMWAP".equals(name.toUpperCase())) &&
            !StringUtils.isEmpty(proxy) && !StringUtils.isEmpty(port)) {
          apnType = ApnType.CMWAP;
        } else if (("CMNET".equals(apn.toUpperCase()) || "CMNET".equals(name.toUpperCase())) &&
            StringUtils.isEmpty(proxy) && StringUtils.isEmpty(port)) {
          apnType = ApnType.CMNET;
        } else if (("3GWAP".equals(apn.toUpperCase()) || "3GWAP".equals(name.toUpperCase())) &&
            !StringUtils.isEmpty(proxy) && !StringUtils.isEmpty(port)) {
          apnType = ApnType._3GWAP;
        } else if (("3GNET".equals(apn.toUpperCase()) || "3GNET".equals(name.toUpperCase())) &&
            StringUtils.isEmpty(proxy) && StringUtils.isEmpty(port)) {
          apnType = ApnType._3GNET;
        } else {
          apnType = ApnType.Unknow;
        }
      }
    } catch (Exception e) {
      Log.e(TAG, "getCurrentUsedAPNTypeException");
      apnType = ApnType.Unknow;
    }

    return apnType;
  }

  /**
   * The bytes are decoded as UTF-8 whatever charset the response declares.
   */
  public static String fetchText(Context context, String url) throws RequestException {
    try {
      byte[] bytes = fetchBytes(context, url);
      return new String(bytes, "utf-8");
    } catch (UnsupportedEncodingException e) {
      throw new RequestException("network.encoding");
    }
  }

  /**
   * 以 SOAP 方式提交请求
   * 
   * @param request
   * @return response
   * @throws RequestException
   */
  public static String requestSoap(String url, NetRequest request) throws RequestException {
    // Returns null without any request when url is null or empty. Any exception from building or
    // posting the request, including those thrown by postXml, is rethrown as network.encoding.
    String result = null;

    if ((null != url) && (!"".equals(url))) {
      try {
        String content = request.toString();
        String method = request.getMethodName();
        result = postXml(url, method, content, "utf-8");
      } catch (Exception e) {
        throw new RequestException("network.encoding");
      }
    }

    return result;
  }

  /**
   * 
   * @param url
   *          URL
   * @param xmlstring
   *          xml文件
   * @param strEncode
   *          用于字符的编码
   * @return 执行失败返回空，执行成功返回执行结果内容
   */
  private static String postXml(String url, String method, String xmlstring, String strEncode)
      throws RequestException {
    HttpURLConnection urlCon = null;
    String response = "";

    try {
      URL url2 = new URL(url);

      urlCon = (HttpURLConnection) url2.openConnection();
      urlCon.setRequestProperty("Content-Type", "text/xml;charset=utf-8");

      urlCon.setRequestProperty("Content-Length", String.valueOf(xmlstring.getBytes().length));
      // SOAPAction is the configured base URL with the method name appended directly, so the base
      // must carry any separator needed.
      urlCon.setRequestProperty("SOAPAction", ServiceConfig.getInstance().getBaseUrl()
          + method);

      urlCon.setRequestMethod("POST");

      // 设置数据流的初时联接和读取的时间限制
      urlCon.setReadTimeout(1000 * 1000);
      urlCon.setConnectTimeout(1000 * 1000);

      urlCon.setDoOutput(true);
      urlCon.setDoInput(true);
      urlCon.connect();

      OutputStream os = urlCon.getOutputStream();
      os.write(xmlstring.getBytes());
      os.close();

      Log.i("ROM", "接口状态：" + urlCon.getResponseCode());
      // Only status 200 reads the body. Any other status falls through to return null, so callers
      // get null rather than an exception.
      if (urlCon.getResponseCode() == 200) {

        BufferedReader rd = new BufferedReader(new InputStreamReader(urlCon.getInputStream(),
            strEncode));

        String line = "";

        // Lines are rejoined with \n, so the result always ends in a newline and the response's
        // own line endings are lost.
        while ((line = rd.readLine()) != null) {
          response = response + line + "\n";
        }

        rd.close();

        return response;
      }
    } catch (MalformedURLException e) {

      throw new RequestException("network.url.format");
    } catch (IOException e) {

      throw new RequestException("network.io.exception");
    } finally {
      // The connection is disconnected on every path, including after the body has been returned.
      if (urlCon != null) {

        urlCon.disconnect();
      }
    }

    return null;
  }

  /**
   * 执行get请求 内部方法，调用方应该处理异常
   * 
   * @param host
   *          访问的服务器
   * @throws RequestException
   */
  private static HttpEntity executeGet(String host, Context context)
      throws RequestException {
    HttpEntity entity = null;

    // A null or empty host skips the request and returns a null entity.
    if ((null != host) && (!"".equals(host))) {

      HttpHost proxy = null;
      ApnType apnType = NetworkClient.getCurrentApnType(context);
      // Only CTWAP and CMWAP get a proxy on port 80; every other APN type connects directly.
      if (ApnType.CTWAP.equals(apnType)) {
        proxy = new HttpHost("10.0.0.200", Integer.parseInt("80"));
      } else if (ApnType.CMWAP.equals(apnType)) {
        proxy = new HttpHost("10.0.0.172", Integer.parseInt("80"));
      }

      // Instantiate an HttpClient
      HttpParams httpParameters = new BasicHttpParams();
      HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
      HttpConnectionParams.setSoTimeout(httpParameters, 10000);
      DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);

      ConnectivityManager mConnectivity = (ConnectivityManager) context
          .getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo networkInfo = mConnectivity.getActiveNetworkInfo();
      // whether connected over wifi
      boolean result = false;
      // Wi-Fi counts only when background data is allowed and the active network is Wi-Fi and
      // connected or connecting. In that case the APN proxy is skipped.
      if (networkInfo != null && mConnectivity.getBackgroundDataSetting()) {
        int netType = networkInfo.getType();
        int netSubType = networkInfo.getSubtype();
        Log.d(TAG, "netType:" + netType + " netSubType:" + netSubType);
        if (ConnectivityManager.TYPE_WIFI == netType) {
          Log.d(TAG, "TYPE_WIFI");
          result = networkInfo.isConnectedOrConnecting();
        }
      } else {
        Log.d(TAG, "!mConnectivity.getBackgroundDataSetting()"
            + mConnectivity.getBackgroundDataSetting());
      }

      if (!result) {
        // use apn
        if (proxy != null) {
          httpclient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        }
      }
      try {

        URL url = new URL(host);
        int port = url.getPort();
        // A URL with no explicit port gets the default port of its scheme, so an http URL without
        // one is rebuilt with :80.
        if (port == -1) {
          port = url.getDefaultPort();
        }

        // Building the URI from separate parts lets java.net.URI percent-escape illegal characters
        // in the path, such as spaces.
        URI uri = new URI(url.getProtocol(), url.getHost() + ":" + port, url.getPath(),
            null, null);
        if (url.getQuery() != null) {
          // The query is escaped on its own, and then every %25 is turned back into %. Escapes
          // already in the query therefore stay single-encoded: a%20b stays a%20b, while a b
          // becomes a%20b.
          uri = new URI(uri.toString() + "?"
              + new URI(null, null, null, url.getQuery(), null).getRawQuery().replace("%25", "%"));
        }

        HttpGet httpget = new HttpGet(uri);
        HttpResponse response = httpclient.execute(httpget);

        // Status 200 yields the entity; 500 maps to network.serverError and any other status to
        // network.
        if (response.getStatusLine().getStatusCode() == 200) {
          // Connection success...
          entity = response.getEntity();
        } else {

          if (response.getStatusLine().getStatusCode() == 500) {
            throw new RequestException("network.serverError");
          } else {

            throw new RequestException("network");
          }
        }

      } catch (MalformedURLException e) {

        throw new RequestException("network.url.format");
      } catch (URISyntaxException e) {

        throw new RequestException("network.uri.syntax");
      } catch (UnsupportedEncodingException e) {

        throw new RequestException("network.encoding");
      } catch (ClientProtocolException e) {

        throw new RequestException("network.http.protocol");
      } catch (IOException e) {

        throw new RequestException("network.io.exception");
      }
    }

    return entity;
  }

  /**
   * 读取byte 内部方法，调用方应该处理异常
   * 
   * @param host
   * @throws RequestException
   */
  private static byte[] fetchBytes(Context context, String host) throws RequestException {
    DefaultHttpClient httpClient = new DefaultHttpClient();
    try {
      // The entity from executeGet is read fully into memory, and a read failure becomes
      // network.entity.to.bytearray.
      byte[] b = EntityUtils.toByteArray(executeGet(host, context));

      return b;
    } catch (IOException e) {

      throw new RequestException("network.entity.to.bytearray");
    } finally {

      httpClient.getConnectionManager().shutdown();
    }
  }

}
