/*
 * Declares an empty class with no fields, constructors or methods beyond the implicit defaults.
 */
package com.alveren.youqu.bean;

public class InformationStream {


}
