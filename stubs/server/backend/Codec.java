// Replacement backend (test side): the AES and XML helpers the servers share. Same AES as the client's
// AesCrypto/AesUtil (AES/ECB/PKCS5Padding, key right-padded with '0' to 32 chars or cut, UTF-8, Base64),
// written here with javax.crypto.
package backend;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class Codec {

	private Codec() {
	}

	/** key 右补 '0' 到 32 位，超出截断 */
	private static SecretKeySpec aesKey(String key) throws Exception {
		StringBuilder sb = new StringBuilder(key == null ? "" : key);
		while (sb.length() < 32) {
			sb.append('0');
		}
		sb.setLength(32);
		return new SecretKeySpec(sb.toString().getBytes("UTF-8"), "AES");
	}

	/** AES 加密后 Base64（key 为空时也按补 '0' 的 key 加密，与客户端一致） */
	public static String encrypt(String text, String key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, aesKey(key));
			return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Base64 解码后 AES 解密；失败返回 null */
	public static String decrypt(String data, String key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, aesKey(key));
			return new String(cipher.doFinal(Base64.getMimeDecoder().decode(data)), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	/** 转义文本值 */
	public static String esc(String s) {
		if (s == null) {
			return "";
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** 只转义 < 和 >（客户端只还原这两个） */
	static String escTags(String s) {
		return s.replace("<", "&lt;").replace(">", "&gt;");
	}

	/** 解析 XML 文本，格式错误返回 null */
	public static Document parse(String xml) {
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			f.setExpandEntityReferences(false);
			return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		} catch (Exception e) {
			return null;
		}
	}

	/** 按本地名取第一个元素的文本，没有时返回 null */
	public static String text(Document doc, String localName) {
		NodeList list = doc.getElementsByTagNameNS("*", localName);
		if (list.getLength() == 0) {
			return null;
		}
		return list.item(0).getTextContent();
	}

	/** 子元素本地名 → 文本，按出现顺序 */
	public static Map children(Element parent) {
		Map map = new LinkedHashMap();
		NodeList list = parent.getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			Node n = list.item(i);
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				map.put(n.getLocalName(), n.getTextContent());
			}
		}
		return map;
	}

	/** 读完输入流 */
	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
