/*
 * Declares an empty public class with no fields or methods.
 */
package com.melvozo.approval.oauth;

public class Oauth {
}
