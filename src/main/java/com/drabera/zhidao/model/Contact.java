/*
 * Serializable holder for a contact's name, phone and email; each field starts null and changes
 * only through its setter.
 */
package com.drabera.zhidao.model;

import java.io.Serializable;

public final class Contact implements Serializable {

	private String name;

	private String phone;

	private String email;

	public final String getEmail() {
		return email;
	}

	public final void setName(final String name) {
		this.name = name;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setEmail(final String email) {
		this.email = email;
	}

	public final void setPhone(final String phone) {
		this.phone = phone;
	}

}
