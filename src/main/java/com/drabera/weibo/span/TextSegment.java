package com.drabera.weibo.span;

/**
 * 文本段
 * 
 */
public final class TextSegment {
	/**
	 * Fields start as "", so getters return null only if a setter was given null.
	 */
	private String id = "";
	private String type = "";
	private String text = "";
	/**
	 * Text that follows the block; for the first segment it may also hold leading text, joined by
	 * ";" or prefixed with the no-end marker.
	 */
	private String extra = "";
	/**
	 * Anchor HTML built by RichText.parseSegment.
	 */
	private String link = "";

	/**
	 * 获取ID
	 * @return ID
	 */
	public final String getId() {
		return id;
	}

	/**
	 * 设置ID
	 * @param id ID
	 */
	public final void setId(String id) {
		this.id = id;
	}

	/**
	 * 获取文本
	 * @return 文本
	 */
	public final String getText() {
		return text;
	}

	/**
	 * 设置文本
	 * @param text 文本
	 */
	public final void setText(String text) {
		this.text = text;
	}

	/**
	 * 获取附加信息
	 * @return 附加信息
	 */
	public final String getExtra() {
		return extra;
	}

	/**
	 * 设置附加信息
	 * @param extra 附加信息
	 */
	public final void setExtra(String extra) {
		this.extra = extra;
	}

	/**
	 * 设置类型
	 * @param type 类型
	 */
	public final void setType(String type) {
		this.type = type;
	}

	/**
	 * 获取链接
	 * @return 链接
	 */
	public final String getLink() {
		return link;
	}

	/**
	 * 设置链接
	 * @param link 链接
	 */
	public final void setLink(String link) {
		this.link = link;
	}

}
