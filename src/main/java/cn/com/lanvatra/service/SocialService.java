/*
 * Declares the asynchronous calls for socials and their news: listing the socials a user joined,
 * paging a social's news, switching a praise, submitting and updating news, and an init call.
 * SocialServiceImpl builds each request, and the HttpTask type argument names the bean each call
 * yields.
 */
package cn.com.lanvatra.service;

import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.bean.SocialInitBean;
import cn.com.lanvatra.bean.SocialJoinedListBean;
import cn.com.lanvatra.bean.SocialNewsListBean;
import cn.com.lanvatra.bean.SocialNewsPraiseSwitchBean;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.service.helper.Implementation;

import java.util.List;

@Implementation(impl = SocialServiceImpl.class)
public interface SocialService {

	public void socialJoinedList(String appUserId, String loginToken, HttpTask<List<SocialJoinedListBean>> httpTask);

	public void socialNewsList(String appUserId, String loginToken, int pageNum, int pageSize, int socialId,
			HttpTask<List<SocialNewsListBean>> httpTask);

	public void socialNewsPraiseSwitch(String appUserId, String loginToken, int socialNewsId,
			HttpTask<SocialNewsPraiseSwitchBean> httpTask);

	/**
	 * Submit requires both socialId and socialNewsId as ints, takes images as a list of strings,
	 * and takes latitude and longitude as doubles.
	 */
	public void socialNewsSubmit(String addr, String appUserId, String content, List<String> images, double latitude,
			String loginToken, double longitude, int socialId, int socialNewsId, HttpTask<OnlyStringBean> httpTask);

	public void socialNewsUpdate(String appUserId, String loginToken, int socialNewsId,
			HttpTask<OnlyStringBean> httpTask);

	public void socialInit(String appUserId, String loginToken, HttpTask<List<SocialInitBean>> httpTask);
}
