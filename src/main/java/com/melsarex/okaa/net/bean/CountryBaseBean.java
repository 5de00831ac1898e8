/*
 * Declares CountryBaseBean as an empty type with no members.
 */
package com.melsarex.okaa.net.bean;

public class CountryBaseBean {
}
