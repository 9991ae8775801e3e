/*
 * Declares the asynchronous account calls: password and third-party login, registration with phone
 * verification codes, phone rebinding, password changes, profile and account data, feedback,
 * invitations, bound accounts and housekeeping contact addresses. Every method returns void and
 * takes a typed HttpTask last, whose type argument names the bean the call yields. The
 * code-sending calls registerSendCode, changeBindPhoneSend, changePwdSend, certificateSend and
 * thirdBindSend take only a phone and share RegisterCheckCodeBean as their result. login,
 * loginThird, register and thirdBind share LoginUserBean.
 */
package cn.com.lanvatra.service;

import cn.com.lanvatra.bean.AccountBindBean;
import cn.com.lanvatra.bean.AccountBindingIdBean;
import cn.com.lanvatra.bean.AccountInfoBean;
import cn.com.lanvatra.bean.HouseKeepingContactIdBean;
import cn.com.lanvatra.bean.HouseKeepingContactListBean;
import cn.com.lanvatra.bean.IntegralBean;
import cn.com.lanvatra.bean.LoginUserBean;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.bean.PhoneBean;
import cn.com.lanvatra.bean.RegisterCheckCodeBean;
import cn.com.lanvatra.bean.SuggestionInfoBean;
import cn.com.lanvatra.bean.UserInfoBean;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.service.helper.Implementation;

import java.util.List;

@Implementation(impl = UserServiceImpl.class)
public interface UserService {

	/** 登陆 */
	public void login(String phone, String password, HttpTask<LoginUserBean> httpTask);

	/** 第三方登陆 */
	public void loginThird(String openId, String accessToken, HttpTask<LoginUserBean> httpTask);

	/** 注册获取验证码 */
	public void registerSendCode(String phone, HttpTask<RegisterCheckCodeBean> httpTask);

	/** 校验注册验证码 */
	public void checkRegisterSendCode(String phone, String code, String key, HttpTask<OnlyStringBean> httpTask);

	/** 注册 */
	public void register(String phone, String password, String checkCode, String inviteCode, String nickname, String channel,
			HttpTask<LoginUserBean> httpTask);

	/** 修改绑定手机号获取验证码 */
	public void changeBindPhoneSend(String phone, HttpTask<RegisterCheckCodeBean> httpTask);

	/** 修改绑定手机号 */
	public void changeBindPhoneSubmit(String phone, String code, String loginToken, HttpTask<OnlyStringBean> httpTask);

	/** 绑定账号解除接口 */
	public void bindRemove(String bindId, HttpTask<OnlyStringBean> httpTask);

	/** 获取用户信息接口 */
	public void userCenterInit(String appUserId, String loginToken, HttpTask<UserInfoBean> httpTask);

	/** 修改用户信息接口 */
	public void userInfoUpdate(String appUserId, String loginToken, String nickname, String avatar, HttpTask<OnlyStringBean> httpTask);

	/** 修改密码验证码 */
	public void changePwdSend(String phone, HttpTask<RegisterCheckCodeBean> httpTask);

	/** 修改密码 */
	public void changePwd(String appUserId, String password, HttpTask<OnlyStringBean> httpTask);

	/** 忘记密码获取验证码 */
	public void certificateSend(String phone, HttpTask<RegisterCheckCodeBean> httpTask);

	/** 第三方绑定获取验证码 */
	public void thirdBindSend(String phone, HttpTask<RegisterCheckCodeBean> httpTask);

	/** 第三方绑定提交 */
	public void thirdBind(String openId, String phone, String code,
			HttpTask<LoginUserBean> httpTask);

	/** 意见反馈类型 */
	public void suggestionType(String appUserId, String loginToken, HttpTask<SuggestionInfoBean> httpTask);

	/** 提交意见反馈 */
	public void suggestionSubmit(String appUserId, String loginToken, String content, String[] images, String contact, int type, int plate,
			HttpTask<OnlyStringBean> httpTask);

	/** 获取我的手机号码接口 */
	public void getPhone(String appUserId, String loginToken, HttpTask<PhoneBean> httpTask);

	/** 退出登录 */
	public void quit(String appUserId, String loginToken, HttpTask<OnlyStringBean> httpTask);

	/** 邀请码 */
	public void invite(String appUserId, int type, String loginToken, HttpTask<OnlyStringBean> httpTask);

	/** 邀请获得积分 */
	public void inviteIntegral(HttpTask<IntegralBean> httpTask);

	/** 账户信息 */
	public void accountInfo(String appUserId, String loginToken, HttpTask<AccountInfoBean> httpTask);

	/** 绑定账号初始化 */
	public void bindingList(String appUserId, String loginToken, HttpTask<List<AccountBindBean>> httpTask);

	/** 绑定账号新增接口 */
	public void bindAdd(String account, String accountType, String appUserId, String code, String loginToken,
			HttpTask<AccountBindingIdBean> httpTask);

	/** 家政地址新增 */
	public void housekeepingContactAdd(String appUserId, String loginToken, String contactPerson, String contactPhone,
			String address, String isDefault, HttpTask<HouseKeepingContactIdBean> httpTask);

	/** 设置默认家政地址 */
	public void housekeepingContactDefault(String newDefaultId, String oldDefaultId, HttpTask<OnlyStringBean> httpTask);

	/** 家政地址列表 */
	public void housekeepingContactList(String appUserId, String loginToken, String pageNum, String pageSize,
			HttpTask<List<HouseKeepingContactListBean>> httpTask);

	/** 家政删除地址 */
	public void housekeepingContactRemove(String contactId, HttpTask<OnlyStringBean> httpTask);

	/** 家政地址更新 */
	public void housekeepingContactUpdate(String contactId, String contactPerson, String contactPhone,
			HttpTask<OnlyStringBean> httpTask);
}
