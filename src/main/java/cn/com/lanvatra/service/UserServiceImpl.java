/*
 * Sends the app's user-account requests. Each method builds a fresh RequestMsg with an API path
 * and named fields. It then hands that message and the caller's HttpTask to the inherited post, or
 * to get for inviteIntegral, always with the same connection type. No other state is shared
 * between calls, and results reach the caller only through the HttpTask, whose type parameter
 * names the expected bean. Fields such as account, password and several phone values go through
 * SecretUtil.encrypt first, and every method that calls it wraps its body in a try/catch that only
 * prints the exception.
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
import cn.com.lanvatra.service.base.BaseService;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.service.message.RequestMsg;
import cn.com.lanvatra.util.SecretUtil;

import java.util.List;

public class UserServiceImpl extends BaseService implements UserService {

    /**
     * Passed as the third argument to every post and get call in this class, so all user requests
     * share one connection type.
     */
    private String connectionType = "User";

    @Override
    public void register(String account, String avatar, String nickname, String pwd, String thirdAccount, String thirdAccountType, HttpTask<LoginUserBean> httpTask) {
        // If encrypt throws on either value, control jumps to the catch before post is reached. No
        // request is sent, this method never hands the HttpTask on, and the exception is only
        // printed.
        try {
            RequestMsg req = new RequestMsg();
            req.setApi("app-user/add");
            req.put("account", SecretUtil.encrypt(account));
            req.put("avatar", avatar);
            req.put("loginPlatform", 1);
            req.put("nickname", nickname);
            req.put("pwd", SecretUtil.encrypt(pwd));
            req.put("thirdAccount", thirdAccount);
            req.put("thirdAccountType", thirdAccountType);
            post(req, httpTask, connectionType);
        } catch (Exception e) {
            System.out.println("抛出异常：" + e.toString());
            e.printStackTrace();
        }
    }

    //获取验证码
    @Override
    public void registerSendCode(String mobilephone, HttpTask<RegisterCheckCodeBean> httpTask) {
        // Only the encrypted phone is posted. The reply type RegisterCheckCodeBean is shared with
        // thirdBindSend, certificateSend, changePwdSend and changeBindPhoneSend.
        try {
            RequestMsg req = new RequestMsg();
            req.setApi("app-user/add/send");
            req.put("phone", SecretUtil.encrypt(mobilephone));
            post(req, httpTask, connectionType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void checkRegisterSendCode(String action, String phonecode, String phone, HttpTask<OnlyStringBean> httpTask) {
        try {
            System.out.println("网络电话:" + phone);
            RequestMsg req = new RequestMsg();
            req.setApi("sms/check");

            req.put("action", action);
            // Only the captcha is encrypted here, and phone is put exactly as supplied. The send
            // methods, by contrast, encrypt the phone themselves, so here the caller decides the
            // form of the phone value.
            req.put("captcha", SecretUtil.encrypt(phonecode));
            req.put("phone", phone);


            post(req, httpTask, connectionType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void login(String account, String pwd, HttpTask<LoginUserBean> httpTask) {
        try {
            RequestMsg req = new RequestMsg();
            req.setApi("app-user/login/phone");
            req.put("account", SecretUtil.encrypt(account));
            req.put("pwd", SecretUtil.encrypt(pwd));
            req.put("loginPlatform", 1);
            post(req, httpTask, connectionType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loginThird(String thirdAccount, String thirdAccountType, HttpTask<LoginUserBean> httpTask) {
        RequestMsg req = new RequestMsg();
        req.setApi("app-user/login/third");
        req.put("thirdAccount", thirdAccount);
        req.put("thirdAccountType", thirdAccountType);
        req.put("loginPlatform", 1);

        post(req, httpTask, connectionType);
    }

    @Override
    public void thirdBindSend(String phone, HttpTask<RegisterCheckCodeBean> httpTask) {
        try {
            RequestMsg req = new RequestMsg();
            req.setApi("app-user/binding/send");
            req.put("phone", SecretUtil.encrypt(phone));
            post(req, httpTask, connectionType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void thirdBind(String phone, String thirdAccount, String thirdAccountType, HttpTask<LoginUserBean> httpTask) {
        try {
            RequestMsg req = new RequestMsg();
            req.setApi("app-user/binding/third");
            req.put("phone", SecretUtil.encrypt(phone));
            req.put("thirdAccount", thirdAccount);
            req.put("thirdAccountType", thirdAccountType);
            post(req, httpTask, connectionType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void userCenterInit(String appUserId, String loginToken, HttpTask<UserInfoBean> httpTask) {
        RequestMsg req = new RequestMsg();
        req.setApi("app-user/center/init");
        req.put("appUserId", appUserId);
        req.put("loginToken", loginToken);
        post(req, httpTask, connectionType);
    }

    @Override
    public void suggestionSubmit(String appUserId, String contactPhone, String content, String[] imagesList, String loginToken, int suggestionId, int type, HttpTask<OnlyStringBean> httpTask) {
        RequestMsg req = new RequestMsg();
        req.setApi("app-user/suggestion/submit");
        req.put("appUserId", appUserId);
        req.put("contactPhone", contactPhone);
        req.put("content", content);
        req.put("imageUrlList", imagesList);
        req.put("loginToken", loginToken);
        req.put("suggestionId", suggestionId);
        req.put("type", type);
        post(req, httpTask, connectionType);
    }

    @Override
    public void userInfoUpdate(String appUserId, String avatar, String loginToken, String nickname, HttpTask<OnlyStringBean> httpTask) {
        RequestMsg req = new RequestMsg();
        req.setApi("app-user/info/update");
        req.put("appUserId", appUserId);
        req.put("avatar", avatar);
        req.put("loginToken", loginToken);
        req.put("nickname", nickname);
        post(req, httpTask, connectionType);
    }

    @Override
    public void certificateSend(String phone, HttpTask<RegisterCheckCodeBean> httpTask) {
        try {
            RequestMsg req = new RequestMsg();
            req.setApi("app-user/certificate/send");
            req.put("phone", SecretUtil.encrypt(phone));
            post(req, httpTask, connectionType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void accountInfo(String appUserId, String loginToken, HttpTask<AccountInfoBean> httpTask) {
        RequestMsg req = new RequestMsg();
        req.setApi("app-user/account/info");
        req.put("appUserId", appUserId);
        req.put("loginToken", loginToken);
        post(req, httpTask, connectionType);
    }

    @Override
    public void bindingList(String appUserId, String loginToken, HttpTask<List<AccountBindBean>> httpTask) {
        RequestMsg req = new RequestMsg();
        req.setApi("app-user/binding/list");
        req.put("appUserId", appUserId);
        req.put("loginToken", loginToken);
        post(req, httpTask, connectionType);
    }

    @Override
    public void bindAdd(String accountBindingId, String appUserId, String loginToken, String thirdAccount, String thirdAccountType, HttpTask<AccountBindingIdBean> httpTask) {
        RequestMsg req = new RequestMsg();
        req.setApi("app-user/binding/add");
        req.put("accountBindingId", accountBindingId);
        req.put("appUserId", appUserId);
        req.put("loginToken", loginToken);
        req.put("thirdAccount", thirdAccount);
        req.put("thirdAccountType", thirdAccountType);
        post(req, httpTask, connectionType);
    }

    @Override
    public void bindRemove(String accountBindingId, HttpTask<OnlyStringBean> httpTask) {
        RequestMsg req = new RequestMsg();
        req.setApi("app-user/binding/remove");
        req.put("accountBindingId", accountBindingId);
        post(req, httpTask, connectionType);
    }

    @Override
    public void changePwd(String phone, String pwd, HttpTask<OnlyStringBean> httpTask) {
        try {
            RequestMsg req = new RequestMsg();
            req.setApi("app-user/change/pwd");
            req.put("phone", SecretUtil.encrypt(phone));
            req.put("pwd", SecretUtil.encrypt(pwd));
            post(req, httpTask, connectionType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changePwdSend(String phone, HttpTask<RegisterCheckCodeBean> httpTask) {
        try {
            RequestMsg req = new RequestMsg();
            req.setApi("app-user/change/pwd/send");
            req.put("phone", SecretUtil.encrypt(phone));
            post(req, httpTask, connectionType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeBindPhoneSend(String phone, HttpTask<RegisterCheckCodeBean> httpTask) {
        try {
            RequestMsg req = new RequestMsg();
            req.setApi("app-user/change/phone/new");
            req.put("phone", SecretUtil.encrypt(phone));
            post(req, httpTask, connectionType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeBindPhoneSubmit(String appUserId, String loginToken, String phone, HttpTask<OnlyStringBean> httpTask) {
        try {
            RequestMsg req = new RequestMsg();
            req.setApi("app-user/change/phone/submit");
            req.put("appUserId", appUserId);
            req.put("loginToken", loginToken);
            req.put("phone", SecretUtil.encrypt(phone));
            post(req, httpTask, connectionType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void housekeepingContactList(String appUserId, String loginToken, String pageNum, String pageSize, HttpTask<List<HouseKeepingContactListBean>> httpTask) {
        RequestMsg req = new RequestMsg();
        req.setApi("app-user/housekeeping/contact/list");
        req.put("appUserId", appUserId);
        req.put("loginToken", loginToken);
        req.put("pageNum", pageNum);
        req.put("pageSize", pageSize);
        post(req, httpTask, connectionType);
    }

    @Override
    public void housekeepingContactAdd(String appUserId, String contactName, String contactPhone, String housekeepingContactId, String isDefault, String loginToken, HttpTask<HouseKeepingContactIdBean> httpTask) {
        RequestMsg req = new RequestMsg();
        req.setApi("app-user/housekeeping/contact/add");
        req.put("appUserId", appUserId);
        req.put("contactName", contactName);
        req.put("contactPhone", contactPhone);
        req.put("housekeepingContactId", housekeepingContactId);
        req.put("isDefault", isDefault);
        req.put("loginToken", loginToken);
        post(req, httpTask, connectionType);
    }

    @Override
    public void housekeepingContactDefault(String newDefaultId, String oldDefaultId, HttpTask<OnlyStringBean> httpTask) {
        RequestMsg req = new RequestMsg();
        req.setApi("app-user/housekeeping/contact/default");
        req.put("newDefaultId", newDefaultId);
        req.put("oldDefaultId", oldDefaultId);
        post(req, httpTask, connectionType);
    }

    @Override
    public void housekeepingContactRemove(String housekeepingContactId, HttpTask<OnlyStringBean> httpTask) {
        RequestMsg req = new RequestMsg();
        req.setApi("app-user/housekeeping/contact/remove");
        req.put("housekeepingContactId", housekeepingContactId);
        post(req, httpTask, connectionType);
    }

    @Override
    public void housekeepingContactUpdate(String contactName, String contactPhone, String housekeepingContactId, HttpTask<OnlyStringBean> httpTask) {
        RequestMsg req = new RequestMsg();
        req.setApi("app-user/housekeeping/contact/update");
        req.put("contactName", contactName);
        req.put("contactPhone", contactPhone);
        req.put("housekeepingContactId", housekeepingContactId);
        post(req, httpTask, connectionType);
    }

    @Override
    public void getPhone(String appUserId, String loginToken, HttpTask<PhoneBean> httpTask) {
        RequestMsg req = new RequestMsg();
        req.setApi("app-user/get/phone");
        req.put("appUserId", appUserId);
        req.put("loginToken", loginToken);
        post(req, httpTask, connectionType);
    }

    @Override
    public void suggestionType(String appUserId, String loginToken, HttpTask<SuggestionInfoBean> httpTask) {
        RequestMsg req = new RequestMsg();
        req.setApi("app-user/suggestion/type");
        req.put("appUserId", appUserId);
        req.put("loginToken", loginToken);
        post(req, httpTask, connectionType);
    }

    @Override
    public void quit(String appUserId, String loginToken, HttpTask<OnlyStringBean> httpTask) {
        RequestMsg req = new RequestMsg();
        req.setApi("app-user/quit");
        req.put("appUserId", appUserId);
        req.put("loginToken", loginToken);
        post(req, httpTask, connectionType);
    }

    @Override
    public void invite(String appUserId, int integral, String loginToken, HttpTask<OnlyStringBean> httpTask) {
        RequestMsg req = new RequestMsg();
        req.setApi("app-user/invite");
        req.put("appUserId",appUserId);
        req.put("integral",integral);
        req.put("loginToken",loginToken);
        post(req, httpTask, connectionType);
    }

    @Override
    public void inviteIntegral( HttpTask<IntegralBean> httpTask) {
        RequestMsg req = new RequestMsg();
        req.setApi("app-user/invite/integral");
        get(req, httpTask, connectionType);
    }
}
