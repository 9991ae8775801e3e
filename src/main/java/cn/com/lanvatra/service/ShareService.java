/*
 * Declares a single call that sends the business id, business type and plate to share/success, and
 * @Implementation names ShareServiceImpl as the class that builds it.
 */
package cn.com.lanvatra.service;

import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.service.helper.Implementation;

@Implementation(impl = ShareServiceImpl.class)
public interface ShareService {

	public void shareSuccess(String appUserId, int businessId, int businessType, String loginToken, int plate,
			HttpTask<OnlyStringBean> httpTask);

}
