/*
 * Maps one-letter account codes to types and labels; fromCode returns the first type whose code
 * matches, and Individual for an unknown or null code.
 */
package com.drabera.zhidao.model;

public enum AccountType {

	Individual("E", "个人"),

	Group("G", "群组"),

	Orgnization("O", "机构");

	final String code;

	final String label;

	private AccountType(final String code, final String label) {
		this.code = code;
		this.label = label;
	}

	public static AccountType fromCode(final String code) {
		for (AccountType type : values()) {
			if (type.code.equals(code)) {
				return type;
			}
		}
		return Individual;
	}

	public final String getLabel() {
		return label;
	}

}
