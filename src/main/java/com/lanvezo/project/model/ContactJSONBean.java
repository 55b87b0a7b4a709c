/*
 * Read-only contact record filled by Gson; every field carries @Expose, so a Gson restricted to
 * exposed fields still fills them all, and there are no setters. Serializable with a fixed
 * serialVersionUID, so an instance can be put in an Intent or Bundle.
 */
package com.lanvezo.project.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/** An employee (contact); the logged-in employee is one too. */
public class ContactJSONBean implements Serializable {
	private static final long serialVersionUID = 1L;

	@Expose
	private String loginName;

	@Expose
	private String realName;

	@Expose
	private String mobile;

	@Expose
	private String tel;

	@Expose
	private String email;

	/**
	 * Boxed, so a reply without deptId leaves it null.
	 */
	@Expose
	private Long deptId;

	@Expose
	private String deptName;

	@Expose
	private String roleName;

	public String getLoginName() {
		return loginName;
	}

	public String getRealName() {
		return realName;
	}

	public String getMobile() {
		return mobile;
	}

	public String getTel() {
		return tel;
	}

	public String getEmail() {
		return email;
	}

	public Long getDeptId() {
		return deptId;
	}

	public String getDeptName() {
		return deptName;
	}

	public String getRoleName() {
		return roleName;
	}
}
