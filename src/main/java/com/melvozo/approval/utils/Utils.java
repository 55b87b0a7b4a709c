/*
 * Declares an empty class with no fields or methods.
 */
package com.melvozo.approval.utils;

public class Utils
{
}
