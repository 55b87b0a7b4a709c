/*
 * Empty serializable type whose only member is its serialVersionUID.
 */
package com.melvozo.approval.entity;

import java.io.Serializable;

public class ApprovalObject implements Serializable{

	private static final long serialVersionUID = 1L;
	
}
