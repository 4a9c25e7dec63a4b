/*
 * Declares a class with no fields or methods.
 */
package com.alveren.youqu.bean;

public class PrivateMsgBean {
}
