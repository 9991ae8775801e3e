/*
 * Maps each SignService call to a RequestMsg on the app-user/sign paths with the user id and login
 * token. It passes the request to the inherited post together with the HttpTask and the "User"
 * connectionType.
 */
package cn.com.lanvatra.service;

import cn.com.lanvatra.bean.SignBean;
import cn.com.lanvatra.bean.SignConfigBean;
import cn.com.lanvatra.service.base.BaseService;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.service.message.RequestMsg;

public class SignServiceImpl extends BaseService implements SignService {

	private String connectionType = "User";

	@Override
	public void signConfig(String appUserId, String loginToken, HttpTask<SignConfigBean> httpTask) {
		RequestMsg req = new RequestMsg();
		req.setApi("app-user/sign/config");
		req.put("appUserId", appUserId);
		req.put("loginToken", loginToken);
		post(req, httpTask, connectionType);
	}

	@Override
	public void sign(String appUserId, int integral, String loginToken, HttpTask<SignBean> httpTask) {
		RequestMsg req = new RequestMsg();
		req.setApi("app-user/sign");
		req.put("appUserId", appUserId);
		// integral is put as given, with no check here on its sign or size.
		req.put("integral", integral);
		req.put("loginToken", loginToken);
		post(req, httpTask, connectionType);
	}

}
