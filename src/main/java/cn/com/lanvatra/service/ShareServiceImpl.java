/*
 * Builds one share/success request from the user id, business id and type, login token and plate.
 * It passes the request to the inherited post with the caller's HttpTask and the "User"
 * connectionType, and nothing is checked or stored here.
 */
package cn.com.lanvatra.service;

import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.service.base.BaseService;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.service.message.RequestMsg;

public class ShareServiceImpl extends BaseService implements ShareService {

	private String connectionType = "User";

	@Override
	public void shareSuccess(String appUserId, int businessId, int businessType, String loginToken, int plate,
			HttpTask<OnlyStringBean> httpTask) {
		RequestMsg req = new RequestMsg();
		req.setApi("share/success");
		req.put("appUserId", appUserId);
		req.put("businessId", businessId);
		req.put("businessType", businessType);
		req.put("loginToken", loginToken);
		req.put("plate", plate);
		post(req, httpTask, connectionType);
	}

}
