/*
 * Each endpoint is a path appended to MAIN_URL. Every path starts with a slash, so MAIN_URL is
 * expected without a trailing one. Some names share a path, so one endpoint can be reached under
 * several constants.
 */
package com.jalsavik.zhaimao.global;

import com.jalsavik.zhaimao.BuildConfig;

/**
 * Server addresses of the older version, all under BuildConfig.DOMAIN_URL. Where the built program
 * calls the same endpoint, the path is the one it uses. The schedule, chat and property-help
 * addresses have no counterpart in the built program, so their paths are named after the
 * constant, and the server stand-in does not serve them.
 */
public class MUrl {

    /**
     * Every constant below is concatenated from this value once, when the class is initialised,
     * and does not change afterwards.
     */
    public static final String MAIN_URL = BuildConfig.DOMAIN_URL;

    public static final String URL_LOGIN = MAIN_URL + "/m/login/mobilenum/v2";
    public static final String DYNAMIC_LOGIN = MAIN_URL + "/m/login/dynamicpswd/v2";
    public static final String URL_REGISTER = MAIN_URL + "/m/register/v2";
    public static final String VER_CODE = MAIN_URL + "/sms/img/slide";
    public static final String EDIT_USER_INFO = MAIN_URL + "/m/profile/update/v2";
    public static final String UPDATE_APP = MAIN_URL + "/version/check";

    public static final String DISTRICT = MAIN_URL + "/data/list/district";
    public static final String AREA = MAIN_URL + "/data/list/district_area";
    public static final String NEWS = MAIN_URL + "/data/news/list/v2";
    public static final String SEARCH = MAIN_URL + "/m/search/v2";

    public static final String NEARBY_COMMUNITY = MAIN_URL + "/m/community/list/map/v2";
    /**
     * COMMUNITY_FILTER_1 and COMMUNITY_FILTER_2 hold the same path, so any difference between the
     * two filters has to travel in the request, not in the address.
     */
    public static final String COMMUNITY_FILTER_1 = MAIN_URL + "/m/community/list/v2";
    public static final String COMMUNITY_FILTER_2 = MAIN_URL + "/m/community/list/v2";
    /**
     * Adding and cancelling a favourite differ only in the last step before the version, add or
     * cancel; FOLLOW and UNFOLLOW follow the same pattern.
     */
    public static final String COMMUNITY_FAVORITES_ADD = MAIN_URL + "/m/favorites/my/add/v2";
    public static final String COMMUNITY_FAVORITES_CANCEL = MAIN_URL + "/m/favorites/my/cancel/v2";
    public static final String COMMUNITY_LIFE_LIKE = MAIN_URL + "/m/expert/community/life/like/my/add/v2";

    /**
     * SEARCH_EXPERT, SEARCH_EXPERT_ and EXPERT_FILTER are one endpoint under three names; changing
     * the path of one leaves the others on the old path.
     */
    public static final String SEARCH_EXPERT = MAIN_URL + "/m/expert/list/v2";
    public static final String SEARCH_EXPERT_ = MAIN_URL + "/m/expert/list/v2";
    public static final String EXPERT_FILTER = MAIN_URL + "/m/expert/list/v2";
    /**
     * COMMENT_MANAGE holds this same path, while COMMENT_ uses the separate add path.
     */
    public static final String EXPERT_COMMENTS = MAIN_URL + "/m/expert/comment/list/v2";
    public static final String EXPERT_COMMUNITY_INFO = MAIN_URL + "/m/expert/community/info/list/v2";
    public static final String COMMENT_ = MAIN_URL + "/m/expert/comment/my/add/v2";
    public static final String COMMENT_MANAGE = MAIN_URL + "/m/expert/comment/list/v2";
    public static final String FOLLOW = MAIN_URL + "/m/friendship/my/add/v2";
    public static final String UNFOLLOW = MAIN_URL + "/m/friendship/my/cancel/v2";
    public static final String CALL_EXPERT = MAIN_URL + "/m/calllog/add/v2";

    public static final String URL_CHAT_LIST = MAIN_URL + "/m/chat/list/v2";
    public static final String URL_CHAT_ADD_CONTENT = MAIN_URL + "/m/chat/add/content/v2";
    public static final String URL_TIME_LINE_LIST = MAIN_URL + "/m/time/line/list/v2";
    public static final String URL_TIME_MONTH = MAIN_URL + "/m/time/month/v2";
    public static final String URL_TIME_DAY = MAIN_URL + "/m/time/day/v2";
    public static final String URL_WUYE_HELP_LIST = MAIN_URL + "/m/wuye/help/list/v2";
}
