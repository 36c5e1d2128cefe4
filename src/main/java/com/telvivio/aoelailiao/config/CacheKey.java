/*
 * String keys for cached home-page and news-channel data. Each key must stay unique so that two
 * kinds of data never share one entry, and changing a value leaves data saved under the old string
 * unreachable through these constants.
 */
package com.telvivio.aoelailiao.config;

public class CacheKey {
    //-------------------------主页数据--------------------------------
    /**
     * 缓存主页顶部banner
     */
    public static final String CACHE_KEY_HOME_PAGE_BANNER = "home_page_banner";

    /**
     * 缓存主页吐槽数据
     */
    public static final String CACHE_KEY_HOME_PAGE_RANT = "home_page_rant";

    /**
     * 缓存主页吐槽分类数据
     */
    public static final String CACHE_KEY_HOME_PAGE_RANT_CATEGORY = "home_page_rant_category";

    //-------------------------新闻频道数据--------------------------------
    /**
     * 缓存全部新闻频道数据
     */
    public static final String CACHE_KEY_ESSAY_CHANNEL_ALL = "essay_channel_all";

    /**
     * 缓存新闻频道我的频道数据
     */
    public static final String CACHE_KEY_ESSAY_CHANNEL_ME = "essay_channel_me";
}
