/*
 * Turns microblog text into styled Android text. In marked-up content each linked item sits
 * between the begin and end markers as ID=…;TYPE=…;TEXT=…, followed by plain text, and
 * parseSegments splits it into TextSegment objects. toHtml joins their anchors and trailing text
 * back into HTML, and setRichText renders that into a TextView and swaps each URL span for a
 * LinkSpan that resolves clicks against the same segment list. buildSpannable and addEmojiSpans
 * work on plain strings, colouring topics and mentions and replacing bracketed emoji names with
 * images.
 */
package com.drabera.weibo.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.common.hna.network.AppUtil;
import com.drabera.weibo.api.HomePageDataLoader;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 微博内容
 * 
 */
public final class RichText {

	/**
	 * Reassigned to a fresh list on each parseSegments call and returned to the caller; being
	 * static, it keeps only the latest call's list.
	 */
	private static ArrayList parsedSegments;

	/** 区块头标记 */
	public static String blockBeginMarker = "<@BEGIN@>";

	/** 区块尾标记 */
	public static String blockEndMarker = "<@END@>";

	/** ID 标记 */
	public static String idPrefix = "ID=";

	/** 类型标记 */
	public static String typePrefix = "TYPE=";

	/** 文本标记 */
	public static String textPrefix = "TEXT=";

	/** 非标准格式标记 */
	public static String noEndMarker = "NO_END";

	/**
	 * Joins the leading and trailing plain text inside segment 0's extra; toHtml splits on it
	 * through Pattern.quote because $ and * are regex metacharacters.
	 */
	private static String separator = "$!*$";

	/** emoji 匹配 */
	public static Pattern emojiPattern = Pattern
			.compile("\\[([\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]+)\\]",Pattern.CASE_INSENSITIVE);

	/** @ 匹配 @用户名(用户ID) */
	public static final Pattern mentionPattern = Pattern
			.compile("@[a-zA-Z0-9\\u4e00-\\u9fa5\\(\\)_-]+\\([a-zA-Z0-9_-]+\\)\\u0020",Pattern.CASE_INSENSITIVE);

	/** 话题匹配 #话题名# */
	public static final Pattern topicPattern = Pattern
			.compile("#([^\\#|^\\@|.]+)#");

	/**
	 * 将带有 blockBeginMarker / blockEndMarker 标记的字符串解析为文本段列表
	 * 
	 * @param s 要解析的字符串
	 * @return 文本段列表
	 */
	public static ArrayList parseSegments(String s) {
		String text = "";

		parsedSegments = new ArrayList();

		// Three shapes are handled: markers at the start, markers after leading plain text, and no
		// markers at all.
		if ((s.contains(blockBeginMarker))) {
			if ((s.startsWith(blockBeginMarker))) { // 以标记开头
				String sss = s;
				if (s.startsWith(blockBeginMarker))
					sss = s.substring(blockBeginMarker.length());

				// Dropping the leading marker first keeps split from yielding an empty first
				// element. For example, <@BEGIN@>ID=1;TYPE=2;TEXT=a<@END@>
				// x<@BEGIN@>ID=3;TYPE=2;TEXT=b<@END@> becomes two blocks, the first with extra "
				// x".
				String[] ss = sss.split(blockBeginMarker);
				for (int i = 0; i < ss.length; i++)
					parsedSegments.add(parseSegment(ss[i]));
			} else { // 不以标记开头
				// ss[0] is the plain text before the first marker, and each later element is
				// parsed as one block.
				String[] ss = s.split(blockBeginMarker);
				text = ss[0];
				for (int i = 1; i < ss.length; i++) {
					TextSegment segment = parseSegment(ss[i]);
					parsedSegments.add(segment);
				}

				// text2 is the plain text that follows segment 0's block.
				String text2 = ((TextSegment) parsedSegments.get(0))
						.getExtra();

				// Empty leading text leaves segment 0 as it is. With trailing text: "Hi
				// <@BEGIN@>ID=7;TYPE=1;TEXT=#a#<@END@> ok" gives extra "Hi " + separator + " ok".
				// Without trailing text it becomes NO_END + leading text.
				if ((isEmpty(text)) || (!isEmpty(text2))) {
					if ((isEmpty(text)) || (isEmpty(text2))) {
						return parsedSegments;
					} else {
						((TextSegment) parsedSegments.get(0))
								.setExtra(text + separator + text2);
					}

				} else {
					((TextSegment) parsedSegments.get(0)).setExtra(noEndMarker
							+ text);
				}
			}
		} else {
			// With no marker, the result is one segment with empty ID, text and link and the whole
			// string as extra, which toHtml emits unchanged.
			TextSegment segment = new TextSegment();
			segment.setExtra(s);
			parsedSegments.add(segment);
		}
		return parsedSegments;
	}

	/**
	 * 添加EMOJI表情
	 * @param context 上下文
	 * @param s 要添加EMOJI的字串
	 * @return 带EMOJI表情的文本
	 */
	public static SpannableStringBuilder addEmojiSpans(Context context, String s) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(s);
		Matcher emojiMatcher = null;
		Bitmap bitmap = null;
		emojiMatcher = emojiPattern.matcher(s);
		// Each full match, brackets included, such as [smile], is looked up. A null bitmap leaves
		// the text as is, and a failed lookup is printed and skipped so later matches still get
		// images.
		while (emojiMatcher.find()) {
			try {
				bitmap = HomePageDataLoader.getEmojiBitmap(context, emojiMatcher
						.group());
				if (bitmap != null) {
					Drawable drawable = new BitmapDrawable(bitmap);
					// Square bounds with the size from AppUtil.dipToPx, so every emoji draws at
					// the same size.
					int d = AppUtil.dipToPx(context);
					drawable.setBounds(0, 0, d, d);
					ssb.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
							emojiMatcher.start(), emojiMatcher.end(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ssb;
	}

	/**
	 * 将文本段组装成html文本，依次取出每个文本段中的链接和附加文本
	 * 
	 * @param segments 文本段列表
	 * @return 符合html格式的文本内容
	 */
	public static Spanned toHtml(ArrayList segments) {
		int index = 0;
		String s = "";
		// Segment 0's extra sets the layout. Two parts mean leading text, link, then trailing
		// text, so "Hi " + separator + " ok" gives "Hi <a…>#a#</a> ok".
		String as[] = ((TextSegment) segments.get(0)).getExtra().split(Pattern.quote(separator));

		// The count is 2 only when parseSegments joined leading and trailing text; any other
		// count, including a single piece, takes the else branch.
		if (as.length == 2) {
			s = new StringBuilder(String.valueOf((new StringBuilder(String
					.valueOf(s))).append(as[0]).toString())).append(
					((TextSegment) segments.get(index)).getLink()).append(
					as[1]).toString();
			// Later segments append their link and then their own trailing text, in list order.
			for (int i = index + 1; i < segments.size(); i++) {
				s = s.concat(new StringBuilder(String.valueOf(
						((TextSegment) segments.get(i)).getLink())).append(
						((TextSegment) segments.get(i)).getExtra()).toString());
			}
		} else {
			String text = ((TextSegment) segments.get(0)).getExtra();

			// NO_END marks leading text with no trailing text after the first block. The marker is
			// stripped and the text goes before segment 0's link, so NO_END + "Hi " gives "Hi <a
			// href=\"#a#\">#a#</a>".
			if (text.startsWith(noEndMarker)) {
				// begin is 0 after the startsWith check, so this strips exactly the marker.
				int begin = text.indexOf(noEndMarker);
				int end = noEndMarker.length();
				text = text.substring(begin + end);

				s = s
						.concat(new StringBuilder(String.valueOf(text))
								.append(((TextSegment) segments.get(0))
										.getLink()).toString());
				for (int j = index + 1; j < segments.size(); j++) {
					s = s.concat(new StringBuilder(String
							.valueOf(((TextSegment) segments.get(j)).getLink()))
							.append(((TextSegment) segments.get(j)).getExtra())
							.toString());
				}
			} else {
				// Covers unmarked input, where the link is empty and the extra is the whole
				// string, and marker-first input, where each link precedes its trailing text.
				for (int i = index; i < segments.size(); i++) {
					s = s.concat(new StringBuilder(String.valueOf(
							((TextSegment) segments.get(i)).getLink())).append(
							((TextSegment) segments.get(i)).getExtra())
							.toString());
				}
			}
		}

		// Html.fromHtml turns each anchor into a URLSpan, which setRichText later replaces. Plain
		// text containing < or & is read as markup here.
		return Html.fromHtml(s);
	}

	/**
	 * 将字符串s解析为一个文本段（ID、类型、文本、链接及其后的附加文本）
	 * @param s 字符串
	 * @return 文本段
	 */
	private static TextSegment parseSegment(String s) {
		// data[0] is the ID;TYPE;TEXT header and data[1] the plain text up to the next begin
		// marker. split drops a trailing empty piece, so a block that ends at the end marker keeps
		// the empty default extra.
		String[] data = s.split(blockEndMarker);
		String id = "";
		String type = "";
		String text = "";
		TextSegment segment = new TextSegment();

		for (int i = 0; i < data.length; i++) {
			// Header fields are read by position, ID then TYPE then TEXT, and each is set only
			// when it starts with its prefix. A header with fewer than three fields raises
			// ArrayIndexOutOfBoundsException, and the TEXT value stops at the next semicolon.
			String[] fields = data[0].split(";");

			if (fields[0].startsWith(idPrefix)) {
				id = fields[0].substring(fields[0].indexOf(idPrefix)
						+ idPrefix.length());
				segment.setId(id);
			}
			if (fields[1].startsWith(typePrefix)) {
				type = fields[1].substring(fields[1].indexOf(typePrefix)
						+ typePrefix.length());
				segment.setType(type);
			}
			if (fields[2].startsWith(textPrefix)) {
				text = fields[2].substring(fields[2].indexOf(textPrefix)
						+ textPrefix.length());
				segment.setText(text);
				// The text serves as both href and label, so TEXT=#a# gives <a href="#a#">#a#</a>.
				// LinkSpan matches a click by comparing this href with the segment text.
				segment
						.setLink(new StringBuilder("<a href=\"").append(text)
								.append("\">").append(text).append("</a>")
								.toString());
			}

		}
		if (data.length > 1)
			segment.setExtra(data[1] != null ? data[1] : "");

		return segment;

	}

	/**
	 * 判断字符串是否为空
	 * @param s 字符串
	 * @return 为空 true 否则 false
	 */
	private static boolean isEmpty(String s) {
		return (s == null) || (s.equals(""));
	}

	/**
	 * 在textview中设置带链接和表情的文本
	 * @param segments
	 *            微博内容段
	 * @param textview
	 *            要设置文本的 textview
	 * @param context
	 *            上下文
	 */
	public static void setRichText(ArrayList segments, TextView textview,
			Context context) {
		// The segments must come from parseSegments, because toHtml reads the layout from segment
		// 0's extra and LinkSpan matches against segment text.
		textview.setText(toHtml(segments));
		// LinkMovementMethod routes touches to clickable spans so LinkSpan.onClick runs.
		textview.setMovementMethod(LinkMovementMethod.getInstance());
		textview.setFocusable(false);

		CharSequence text = textview.getText();
		// Only spannable text is rebuilt; otherwise the HTML result stays as set.
		if (text instanceof Spannable) {
			int end = text.length();
			SpannableStringBuilder spannablestringbuilder;
			Spannable spannable;
			URLSpan urlspans[];
			spannable = (Spannable) textview.getText();
			// The URL spans and their offsets are read from the current text before it is
			// replaced, because the rebuilt text carries no URL spans.
			urlspans = spannable
					.getSpans(0, end, URLSpan.class);
			spannablestringbuilder = new SpannableStringBuilder(text);
			spannablestringbuilder.clearSpans();
			// The builder is rebuilt from the plain characters with emoji images only. Its offsets
			// match the HTML result, so each URL span's start and end can be reused directly.
			spannablestringbuilder = addEmojiSpans(context,text.toString());
			
			for (int i = 0; i < urlspans.length; i++) {
				URLSpan urlspan = urlspans[i];
				
				// Each link becomes a LinkSpan holding the whole segment list, so a click can look
				// up the segment whose text equals its href.
				LinkSpan span = new LinkSpan(urlspan.getURL(), context, segments);
				spannablestringbuilder.setSpan(span, spannable.getSpanStart(urlspan), 
						spannable.getSpanEnd(urlspan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// The original URLSpans are not carried over, so clicks reach only the LinkSpan
			// objects.
			textview.setText(spannablestringbuilder);
		}
	}

	/**
	 * 将文本构成 SpannableStringBuilder ，使其带有emoji表情以及话题和@的颜色
	 * @param context 上下文
	 * @param s 要构成的文本
	 * @return 生成的文本
	 */
	public static SpannableStringBuilder buildSpannable(Context context, String s) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(s);
		Matcher mentionMatcher = null;
		Matcher emojiMatcher = null;
		Matcher topicMatcher = null;
		Bitmap bitmap = null;

		// Three independent matchers run over the same string, so an emoji inside a topic or
		// mention gets both a colour span and an image span.
		mentionMatcher = mentionPattern.matcher(s);
		emojiMatcher = emojiPattern.matcher(s);
		topicMatcher = topicPattern.matcher(s);

		// 匹配话题
		while (topicMatcher.find()) {
			try {
				// Colour covers both # signs, as in #news#. The class excludes #, @, |, ^ and .,
				// so a topic containing any of these is not matched as one topic.
				ssb.setSpan(new ForegroundColorSpan(LinkSpan.linkColor),
						topicMatcher.start(), topicMatcher.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 匹配@
		while (mentionMatcher.find()) {
			try {
				// Only the full form is coloured: a name, a parenthesised ID and a trailing space,
				// as in "@Tom(u1) ". The space is inside the coloured range.
				ssb.setSpan(new ForegroundColorSpan(LinkSpan.linkColor),
						mentionMatcher.start(), mentionMatcher.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 匹配EMOJI
		while (emojiMatcher.find()) {

			try {
				// Lookup, sizing and failure handling match addEmojiSpans.
				bitmap = HomePageDataLoader.getEmojiBitmap(context, emojiMatcher
						.group());
				if (bitmap != null) {
					Drawable drawable = new BitmapDrawable(bitmap);
					int d = AppUtil.dipToPx(context);
					drawable.setBounds(0, 0, d, d);
					ssb.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
							emojiMatcher.start(), emojiMatcher.end(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ssb;
	}
}
