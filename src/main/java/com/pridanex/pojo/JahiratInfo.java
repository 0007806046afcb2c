package com.pridanex.pojo;

/**
 * One entry of the jahirat feed: the same title, HTML content and full image URL as a
 * PrasidhInfo.
 */
public class JahiratInfo extends PrasidhInfo {
}
