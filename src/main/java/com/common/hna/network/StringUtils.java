/*
 * Small string helpers: text between a simple tag pair, a null-or-empty test, and a check for &,
 * *, < or >.
 */
package com.common.hna.network;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtils {

  public static String extractTag(String content, String tag) {

    if (content == null) {
      return null;
    }

    String startTag = "<" + tag + ">";
    String endTag = "</" + tag + ">";

    // 找出起始标签索引
    int start = content.indexOf(startTag);

    // 找出终止标签索引
    int end = content.indexOf(endTag);
    if ((start == -1) || (end == -1)) {

      return null;
    } else {

      // Moves past the start tag, which is the tag length plus 2 for the angle brackets. With
      // content <a>xy</a> and tag a, start is 3, end is 5, and the result is xy.
      start = start + tag.length() + 2;
      String contenttag = content.substring(start, end);

      return contenttag;
    }
  }

  public static final boolean isEmpty(String src) {

    return (src == null || src.equals("")) ? true : false;
  }

  public static boolean containsSpecialChars(String src) {

    if (isEmpty(src))
      return false;

    Pattern pattern = Pattern.compile("[&*<>]");
    Matcher matcher = pattern.matcher(src);
    if (matcher.find()) {
      return true;
    }

    return false;
  }
}
