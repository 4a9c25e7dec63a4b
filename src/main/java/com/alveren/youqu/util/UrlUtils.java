package com.alveren.youqu.util;

import android.content.Context;
import android.net.Uri;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 链接工具类
 */
public class UrlUtils {

    /**
     * A link is an http(s):// or www. run that ends at whitespace, which is why callers append a
     * space to the text.
     */
    private static final Pattern URL_PATTERN = Pattern.compile("(https?://|www\\.)\\S+(?=\\s)");

    /**
     * Gives every link in the text its scheme, so "www.example.com " becomes
     * "http://www.example.com " and opens as a web link; the rest of the text is unchanged.
     */
    public static String formatUrlString(Context context, String content) {
        Matcher matcher = URL_PATTERN.matcher(content);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String url = matcher.group();
            if (url.startsWith("www.")) {
                url = "http://" + url;
            }
            matcher.appendReplacement(sb, Matcher.quoteReplacement(url));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * Adds the modify time as a query parameter, so a changed image gets a new url and no stale
     * cached copy; a blank url is returned as it is.
     */
    public static String getFullUrl(String url, Date modifyTime) {
        if (url == null || url.isEmpty() || modifyTime == null) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "t=" + modifyTime.getTime();
    }

    /**
     * The extension of the url's path with its dot, e.g. ".png" for "http://a.b/c.png?x=1", or ""
     * when the path's last segment has none.
     */
    public static String getPathExtension(String url) {
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf(".");
        return dot > path.lastIndexOf("/") ? path.substring(dot) : "";
    }
}
