/*
 * Plain data holder for one news entry, filled by NewsManager from a network record.
 */
package com.solbelor.citylegends.social.news;

public final class NewsItem
{
    public String title = "";

    public long newsId;

    public String author = "";

    public String dateText = "";

    public String sender;
}
