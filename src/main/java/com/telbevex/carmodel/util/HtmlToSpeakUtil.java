/*
 * Fetches a web page with Jsoup and extracts text to be read aloud, choosing one of four
 * extraction strategies from the page markup and the URL. One shared instance, created lazily with
 * double-checked locking, holds the marker strings and the marker positions found in the latest
 * page. The fetches block the calling thread, and any failure is reported through AnalyticsFactory
 * and yields an empty string.
 */
package com.telbevex.carmodel.util;

import android.util.Log;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.britezo.VoiceApplication;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * @description 根据网址内容抓取文章
 */
public final class HtmlToSpeakUtil {

    private static HtmlToSpeakUtil instance = null;
    private static Object lock = new Object();
    /**
     * Indexes of the start and end markers in the latest fetched HTML; each call overwrites them
     * on the shared instance.
     */
    private int contentStart = 0;
    private int contentEnd = 0;

    /**
     * siteHost and the two element ids drive strategy 2, and the two marker strings bound the text
     * that strategy 1 returns.
     */
    private String siteHost = "bookt.yisou.com";
    private String titleElementId = "readTitle";
    private String contentElementId = "readContent";
    private String contentStartMarker = "var span_read_content";
    private String contentEndMarker = "$('#span_read_content').html(span_read_content)";

    private HtmlToSpeakUtil() {
    }

    public static HtmlToSpeakUtil getInstance() {
        // The outer check skips the lock once the instance exists, and the inner check stops two
        // threads that both passed the outer check from each building an instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new HtmlToSpeakUtil();
                }
            }
        }
        return instance;
    }

    public String getSpeakableText(String url) {
        String textContent = "";
        try {
            Document doc = Jsoup.connect(url).get();
            Log.d("HtmlToSpeakUtil", url + "");
            String htmlStr = doc.html();
            contentStart = htmlStr.indexOf(contentStartMarker);
            contentEnd = htmlStr.indexOf(contentEndMarker);
            // Strategy 1 applies when both markers sit past index 0 and the end marker comes after
            // the start marker. Otherwise strategy 2 applies if the URL contains siteHost,
            // strategy 3 if the page has both curr_chapter and prev_chapter, and strategy 0 (the
            // whole body text) in the remaining case.
            int statusCode = 1;
            if (!(contentStart > 0 && contentEnd > 0 && contentEnd > contentStart)) {
                if (url.contains(siteHost)) {
                    statusCode = 2;
                } else {
                    if (htmlStr.indexOf("curr_chapter") == -1 || htmlStr.indexOf("prev_chapter") == -1) {
                        statusCode = 0;
                    }
                    statusCode = (statusCode == 0) ? 0 : 3;
                }
            }
            switch (statusCode) {
                case 0:
                    textContent = doc.body().text();
                    break;
                case 1:
                    // The result is the raw HTML between the end of the start marker and the start
                    // of the end marker, not parsed text.
                    textContent = doc.html().substring(contentStart + contentStartMarker.length(), contentEnd);
                    break;
                case 2:
                    Element title = doc.getElementById(titleElementId);
                    Element content = doc.getElementById(contentElementId);
                    // Either element id being absent falls back to the body text; ownText leaves
                    // out text held in child elements.
                    if (title != null && content != null) {
                        textContent = title.text();
                        textContent += content.ownText();
                    } else {
                        textContent = doc.body().text();
                    }
                    break;
                case 3:
                    String htmlStr2 = doc.html();
                    Log.d("HtmlToSpeakUtil", htmlStr2 + "");
                    // Takes the span between curr_chapter and prev_chapter. Within it, takes from
                    // 9 characters past the start of "content" (the 7 letters plus two more) to 3
                    // characters before "sign", and strips every backslash. That string is then
                    // fetched as a URL with a 4000 ms timeout, and its body text becomes the
                    // result.
                    String parsedStr = htmlStr2.substring(htmlStr2.indexOf("curr_chapter"), htmlStr2.indexOf("prev_chapter"));
                    parsedStr = parsedStr.substring(parsedStr.indexOf("content") + 9, parsedStr.indexOf("sign") - 3);
                    parsedStr = parsedStr.replaceAll("\\\\", "");
                    Log.d("HtmlToSpeakUtil", parsedStr + "");
                    Document imDoc = Jsoup.connect(parsedStr).timeout(4000).get();
                    textContent = imDoc.body().text();
                default:
                    break;
            }

        } catch (Exception e) {
            AnalyticsFactory.create().trackDuration(VoiceApplication.getInstance(), "HtmlToSpeakUtil", CommonUtil2.stackTraceToString(e));
        }
        return textContent;
    }

}
