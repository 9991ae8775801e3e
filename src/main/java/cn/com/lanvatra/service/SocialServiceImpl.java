/*
 * Turns each SocialService call into one RequestMsg under the social/ path. Every request carries
 * appUserId and loginToken plus the fields for that call. The request goes to the inherited post
 * with the caller's HttpTask and the shared "User" connectionType, and no other state is kept
 * between calls. Methods here appear in a different order from the interface, which Java ignores.
 */
package cn.com.lanvatra.service;

import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.bean.SocialInitBean;
import cn.com.lanvatra.bean.SocialJoinedListBean;
import cn.com.lanvatra.bean.SocialNewsListBean;
import cn.com.lanvatra.bean.SocialNewsPraiseSwitchBean;
import cn.com.lanvatra.service.base.BaseService;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.service.message.RequestMsg;

import java.util.List;

public class SocialServiceImpl extends BaseService implements SocialService {
	/**
	 * Every method here passes this value as the third argument of post.
	 */
	private String connectionType = "User";

	@Override
	public void socialInit(String appUserId, String loginToken, HttpTask<List<SocialInitBean>> httpTask) {
		RequestMsg req = new RequestMsg();
		req.setApi("social/init");
		req.put("appUserId", appUserId);
		req.put("loginToken", loginToken);
		post(req, httpTask, connectionType);
	}

	@Override
	public void socialJoinedList(String appUserId, String loginToken, HttpTask<List<SocialJoinedListBean>> httpTask) {
		RequestMsg req = new RequestMsg();
		req.setApi("social/joined/list");
		req.put("appUserId", appUserId);
		req.put("loginToken", loginToken);
		post(req, httpTask, connectionType);
	}

	@Override
	public void socialNewsList(String appUserId, String loginToken, int pageNum, int pageSize, int socialId,
			HttpTask<List<SocialNewsListBean>> httpTask) {
		RequestMsg req = new RequestMsg();
		req.setApi("social/news/list");
		req.put("appUserId", appUserId);
		req.put("loginToken", loginToken);
		// pageNum and pageSize are forwarded unchecked, so a zero or negative page goes to post as
		// is.
		req.put("pageNum", pageNum);
		req.put("pageSize", pageSize);
		req.put("socialId", socialId);
		post(req, httpTask, connectionType);
	}

	@Override
	public void socialNewsPraiseSwitch(String appUserId, String loginToken, int socialNewsId,
			HttpTask<SocialNewsPraiseSwitchBean> httpTask) {
		RequestMsg req = new RequestMsg();
		// The request names only the news item and carries no target state, so the resulting state
		// can come only from the SocialNewsPraiseSwitchBean result.
		req.setApi("social/news/praise/switch");
		req.put("appUserId", appUserId);
		req.put("loginToken", loginToken);
		req.put("socialNewsId", socialNewsId);
		post(req, httpTask, connectionType);
	}

	@Override
	public void socialNewsSubmit(String addr, String appUserId, String content, List<String> images, double latitude,
			String loginToken, double longitude, int socialId, int socialNewsId, HttpTask<OnlyStringBean> httpTask) {
		RequestMsg req = new RequestMsg();
		req.setApi("social/news/submit");
		req.put("addr", addr);
		req.put("appUserId", appUserId);
		req.put("content", content);
		// images goes in as one list value, and put is called even for an empty list; the
		// coordinates that follow are put as the doubles given.
		req.put("images", images);
		req.put("latitude", latitude);
		req.put("loginToken", loginToken);
		req.put("longitude", longitude);
		req.put("socialId", socialId);
		// socialNewsId is sent alongside socialId on every submit, so a caller must always supply
		// both ints.
		req.put("socialNewsId", socialNewsId);
		post(req, httpTask, connectionType);
	}

	@Override
	public void socialNewsUpdate(String appUserId, String loginToken, int socialNewsId,
			HttpTask<OnlyStringBean> httpTask) {
		RequestMsg req = new RequestMsg();
		req.setApi("social/news/update");
		req.put("appUserId", appUserId);
		req.put("loginToken", loginToken);
		req.put("socialNewsId", socialNewsId);
		post(req, httpTask, connectionType);
	}

}
