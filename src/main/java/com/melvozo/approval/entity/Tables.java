/*
 * Serializable type whose only member is its serialVersionUID.
 */
package com.melvozo.approval.entity;

import java.io.Serializable;

/**
 * Group 表格
 */
public class Tables implements Serializable{
	private static final long serialVersionUID = 1L;
}
