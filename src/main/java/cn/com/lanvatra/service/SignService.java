/*
 * Declares two calls, one reading the app-user/sign/config endpoint and one posting to
 * app-user/sign with an integral amount; SignServiceImpl builds both requests.
 */
package cn.com.lanvatra.service;

import cn.com.lanvatra.bean.SignBean;
import cn.com.lanvatra.bean.SignConfigBean;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.service.helper.Implementation;

@Implementation(impl = SignServiceImpl.class)
public interface SignService {

	public void signConfig(String appUserId, String loginToken, HttpTask<SignConfigBean> httpTask);

	public void sign(String appUserId, int integral, String loginToken, HttpTask<SignBean> httpTask);

}
