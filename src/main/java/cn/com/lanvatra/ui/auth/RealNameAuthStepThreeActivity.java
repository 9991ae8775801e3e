/*
 * Collects three ID card photos (front, back and hand-held, one per pager tab), uploads each
 * through ImageUpLoadUtil, then sends the resulting image URLs to the auth service. The fragments
 * deliver picks as @OnEvent events "1", "2" and "3". The handlers keep one photo per side in
 * photoList, using cardHashMap to find a side's earlier pick. A tap on tv_next starts every
 * upload, and the last successful callback submits the batch. A certificationId extra of 0 selects
 * a new certification with room details from the intent (certificate()); any other value sends the
 * images as supplementary data for that id (submitCertData()).
 */
package cn.com.lanvatra.ui.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.CertificationImageBean;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.bean.UpLoadImageBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.find.fragment.BaseTitleFragment;
import cn.com.lanvatra.ui.mine.fragment.IdCardBackFragment;
import cn.com.lanvatra.ui.mine.fragment.IdCardHandFragment;
import cn.com.lanvatra.ui.mine.fragment.IdCardPositiveFragment;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.ImageUpLoadUtil;
import cn.com.lanvatra.widget.customdialog.AuthCancelDialog;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.evnetra.base.eventbus.ann.OnEvent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @描述: 上传认证资料
 */
public class RealNameAuthStepThreeActivity extends BaseActivity implements View.OnClickListener,OnTabSelectListener {


    /**
     * Tab titles, in the same order as the fragments added in setData. getPageTitle indexes this
     * array by page position, so it needs one entry per fragment.
     */
    private final String[] mTitles = {"身份证正面", "身份证背面","手持身份证"};

    private RelativeLayout rl_titleback;
    private ImageView iv_title_back;
    private RelativeLayout title;
    private SlidingTabLayout slidingtab_layout;
    private ViewPager vp_idcard;

    private IdCardPositiveFragment idCardPositiveFragment;
    private ArrayList<BaseTitleFragment> fragmentList;
    private MyPagerAdapter mAdapter;

    private RelativeLayout rl_steplayout;
    private TextView tv_next;

    /**
     * Latest photo per ID side, keyed "1", "2" and "3" by the event handlers. It is used to find
     * and drop a side's earlier photo from photoList when that side is picked again.
     */
    private HashMap<String,UpLoadImageBean> cardHashMap;
    /**
     * Rebuilt on each submit from the upload callbacks. It fills in completion order, not page
     * order, so each entry carries the sort value of its source photo.
     */
    private ArrayList<CertificationImageBean> certificationImageBeanList;
    /**
     * Photos to upload, in pick order. Each handler removes the side's earlier bean before adding,
     * so a retake replaces rather than adds. Submit uploads only when this holds exactly three.
     */
    private ArrayList<UpLoadImageBean> photoList;

    /**
     * Room and relation details are read only when certificationId is 0. In the update flow they
     * stay null and are never sent.
     */
    private String period;
    private int relationType;                    //关系类型
    private String buildingid;
    private String unitid;
    private String roomno;
    private String estateId;
    private String estateRoomId;

    private ImageUpLoadUtil imageUpLoadUtil ;
    private int certificationId;

    /**
     * Set once in onCreate from certificationId. It decides whether the finished uploads go to
     * certificate() or submitCertData().
     */
    private boolean isCertData; //false:认证流程 true:更新认证资料
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realnameauthstepthree, false);

        // Defaults to 0 when the extra is absent, which is how the second startActivity overload
        // lands in the certification flow.
        certificationId = getIntent().getIntExtra("certificationId",0);

        //没有认证ID时为认证流程,否则为更新认证资料
        if (certificationId == 0){
            isCertData = false;
            relationType = getIntent().getIntExtra("relationType", 1);
            period = getIntent().getStringExtra("period");
            buildingid = getIntent().getStringExtra("buildingid");
            unitid = getIntent().getStringExtra("unitid");
            roomno = getIntent().getStringExtra("roomno");
            estateId = getIntent().getStringExtra("estateId");
            estateRoomId = getIntent().getStringExtra("estateRoomId");
        }else{
            isCertData = true;
        }



        // These collections must exist before any photo event arrives, since the handlers write
        // into them.
        cardHashMap = new HashMap<>();
        photoList = new ArrayList<>();
        imageUpLoadUtil = new ImageUpLoadUtil();
        certificationImageBeanList = new ArrayList<CertificationImageBean>();
        initView();

        // Must follow initView, because setData binds the adapter to vp_idcard and
        // slidingtab_layout, which stay null until looked up there.
        setData();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void setData(){
        fragmentList = new ArrayList<>();
        fragmentList.add(new IdCardPositiveFragment());
        fragmentList.add(new IdCardBackFragment());
        fragmentList.add(new IdCardHandFragment());

        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp_idcard.setAdapter(mAdapter);
        slidingtab_layout.setViewPager(vp_idcard);
    }

    /**
     * @描述: 静态跳转,传递认证ID
     */
    public static void startActivity(Context context,int certificationId) {
        // A non-zero id makes onCreate set isCertData and skip the room extras. Passing 0 would
        // fall into the certification flow with every room field null.
        Intent intent = new Intent(context, RealNameAuthStepThreeActivity.class);
        intent.putExtra("certificationId",certificationId);
        context.startActivity(intent);
    }

    /**
     * @描述: 静态跳转,传递认证资料
     */
    public static void startActivity(Context context,int relationType, String period, String buildingid, String unitid, String roomno
            ,String estateId,String estateRoomId) {
        // No certificationId extra is set, so onCreate reads 0 and takes the room details from
        // these extras.
        Intent intent = new Intent(context, RealNameAuthStepThreeActivity.class);
        intent.putExtra("relationType", relationType);
        intent.putExtra("period", period);
        intent.putExtra("buildingid", buildingid);
        intent.putExtra("unitid", unitid);
        intent.putExtra("roomno",roomno);
        intent.putExtra("estateId",estateId);
        intent.putExtra("estateRoomId",estateRoomId);

        context.startActivity(intent);
    }

    private void initView() {
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        iv_title_back.setOnClickListener(this);
        rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
        rl_titleback.setOnClickListener(this);
        title = (RelativeLayout) findViewById(R.id.title);
        title.setOnClickListener(this);

        slidingtab_layout = (SlidingTabLayout) findViewById(R.id.slidingtab_layout);
        slidingtab_layout.setOnTabSelectListener(this);
        vp_idcard = (ViewPager) findViewById(R.id.vp_idcard);
        // With three pages, a limit of 2 keeps every fragment alive whichever tab is showing, so a
        // page with a picked photo is not rebuilt on swiping away.
        vp_idcard.setOffscreenPageLimit(2);     //前后由多少个fragment不重新加载

        rl_steplayout = (RelativeLayout) findViewById(R.id.rl_steplayout);
        rl_steplayout.setOnClickListener(this);
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == tv_next.getId()) {
            // Cleared first so that a repeated tap, for example after a failed upload, does not
            // mix earlier results into the count checked in the callback.
            if (certificationImageBeanList.size() != 0){
                certificationImageBeanList.clear();
            }

            //上传三张证件照片后提交
            if (photoList.size() == 3){
                tv_next.setBackground(getResources().getDrawable(R.mipmap.btn_applyauth));
                loadingDialog.show();
                // One slot per photo. Each callback writes only its own index finalI, so
                // completions arriving in any order do not overwrite each other.
                final String[] images = new String[photoList.size()];
                for (int i = 0;i<photoList.size();i++){
                    final int finalI = i;
                    // Uploads run independently, and submission fires from whichever success
                    // callback brings the result count up to photoList.size(). For example, if
                    // uploads finish in the order 2, 0, 1, the callback for index 1 submits.
                    imageUpLoadUtil.upLoadImage(oss, photoList.get(i).getUploadImageName(), photoList.get(i), new ImageUpLoadUtil.ImageUpLoadListener() {
                        @Override
                        public void onSuccess(String imagename) {
                            images[finalI] = "https://oss.imagestore.example/" + imagename;
                            CertificationImageBean certificationImageBean = new CertificationImageBean();
                            // In the certification flow this is 0. The server call, not this bean,
                            // carries the room details.
                            certificationImageBean.setCertificationId(certificationId);
                            certificationImageBean.setImage(images[finalI]);
                            certificationImageBean.setSort(photoList.get(finalI).getSort());
                            certificationImageBeanList.add(certificationImageBean);
                            if (certificationImageBeanList.size() == photoList.size()){


                                //认证流程
                                if (!isCertData){
                                    if (certificationImageBeanList.size() == 3){
                                        // Room and relation details from the earlier steps go with
                                        // the three image beans. relationType is sent as its
                                        // decimal string, so 1 becomes "1".
                                        ServiceFactory.getAuthService().certificate("", buildingid, estateId, estateRoomId, certificationImageBeanList,AppContext.INSTANCE.getUserLoginToken(),
                                                period,relationType+""
                                                ,roomno
                                                ,unitid
                                                ,new HttpTask<OnlyStringBean>() {
                                                    @Override
                                                    public void onSuccessd(OnlyStringBean data) {
                                                        loadingDialog.dismiss();
                                                        finish();
                                                        CommonUtil.showToast("提交认证资料成功");
                                                        AuthManageActivity.startActivity(RealNameAuthStepThreeActivity.this);
                                                    }

                                                    @Override
                                                    public void onFailure(String errCode, String msg) {
                                                        loadingDialog.dismiss();
                                                        CommonUtil.showToast(msg);
                                                        // On failure the server message is shown and the
                                                        // screen closes, but unlike success,
                                                        // AuthManageActivity is not opened.
                                                        finish();
                                                    }
                                                });
                                    }else{
                                        CommonUtil.showToast("身份证信息不完善");
                                        loadingDialog.dismiss();
                                    }

                                }else {//更新流程

                                    // The update flow sends only the existing certification id, as
                                    // a string, with the new image list.
                                    ServiceFactory.getAuthService().submitCertData("", certificationId + "", certificationImageBeanList, AppContext.INSTANCE.getUserLoginToken(),
                                            new HttpTask<OnlyStringBean>() {
                                                @Override
                                                public void onSuccessd(OnlyStringBean data) {
                                                    loadingDialog.dismiss();
                                                    CommonUtil.showToast("补交认证资料成功");
                                                    finish();
                                                    AuthManageActivity.startActivity(RealNameAuthStepThreeActivity.this);
                                                }

                                                @Override
                                                public void onFailure(String errCode, String msg) {
                                                    loadingDialog.dismiss();
                                                    CommonUtil.showToast(msg);
                                                    finish();
                                                }
                                            });
                                }



                            }

                        }

                        @Override
                        public void onFailed() {
                            // A failed upload dismisses the dialog while the other uploads go on.
                            // The result list can then never reach photoList.size(), so nothing is
                            // submitted until the user taps again, which clears and restarts all
                            // uploads. finalI + 1 gives a 1-based number, so index 0 shows as 第1张.
                            loadingDialog.dismiss();
                            CommonUtil.showToast("图片上传失败:第"+ (finalI + 1) +"张");
                        }
                    });
                }
            }else if (photoList.size() == 0 && !isCertData){   //没有提交照片

                loadingDialog.show();
                tv_next.setBackground(getResources().getDrawable(R.mipmap.btn_passnext));
                // When no photos were picked, the certification is sent with a null image list.
                // This path is taken only in the certification flow and calls certificate().
                ServiceFactory.getAuthService().certificate("", buildingid, estateId, estateRoomId, null, AppContext.INSTANCE.getUserLoginToken(),
                        period,relationType+""
                        ,roomno
                        ,unitid
                        ,new HttpTask<OnlyStringBean>() {
                            @Override
                            public void onSuccessd(OnlyStringBean data) {
                                loadingDialog.dismiss();
                                CommonUtil.showToast("提交认证资料成功");
                                AuthManageActivity.startActivity(RealNameAuthStepThreeActivity.this);
                                finish();
                            }

                            @Override
                            public void onFailure(String errCode, String msg) {
                                loadingDialog.dismiss();
                                // Failure here still opens AuthManageActivity and finishes, just
                                // as success does. Only the toast differs.
                                CommonUtil.showToast("提交认证资料失败");
                                AuthManageActivity.startActivity(RealNameAuthStepThreeActivity.this);
                                finish();
                            }
                        });
            }else if (photoList.size()<3){ //提交了 不到3张照片, or none in the update flow
                CommonUtil.showToast("身份证信息不完善");
            }

        } else if (id == rl_titleback.getId() || id == iv_title_back.getId()) {
            // The back arrow and its container open the cancel dialog instead of finishing. title
            // also has this listener, but no branch matches its id, so taps on it do nothing.
            final AuthCancelDialog authCancelDialog = new AuthCancelDialog(this);
            authCancelDialog.show();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // The back key never reaches super, so Activity's default back handling is bypassed and
        // the method returns false after showing or dismissing the dialog. Other keys return
        // whatever super returns.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final AuthCancelDialog authCancelDialog = new AuthCancelDialog(this);
            if (authCancelDialog.isShowing()) {
                authCancelDialog.dismiss();
            } else {
                authCancelDialog.show();
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }


    /**
     * Required by OnTabSelectListener, registered in initView. Page switching comes from binding
     * the tab layout to the pager in setData, so nothing is done here.
     */
    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Serves the fixed fragmentList. Page i shows fragmentList.get(i) under mTitles[i], so the two
     * must match in length and order.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }


    @OnEvent(name = "1", ui = true)
    public void idCardPositivePic(UpLoadImageBean upLoadImageBean) {
        // Event "1" comes from the front side. The photo replaces an earlier one of that side, and
        // the pager moves on to the back side tab.
        photoList.remove(cardHashMap.put("1", upLoadImageBean));
        photoList.add(upLoadImageBean);
        tv_next.setBackground(getResources().getDrawable(R.mipmap.btn_applyauth));
        // Moves the pager to tab index 1, the back side.
        vp_idcard.setCurrentItem(1);
    }
    @OnEvent(name = "2", ui = true)
    public void idCardBackPic(UpLoadImageBean upLoadImageBean) {
        // put returns the side's previous bean, or null on the first pick. Removing that bean
        // keeps one entry per side, so picking the back twice still adds only one photo to
        // photoList.
        photoList.remove(cardHashMap.put("2", upLoadImageBean));
        photoList.add(upLoadImageBean);
        tv_next.setBackground(getResources().getDrawable(R.mipmap.btn_applyauth));
        // Moves the pager to tab index 2, the hand-held photo.
        vp_idcard.setCurrentItem(2);
    }
    @OnEvent(name = "3", ui = true)
    public void idCardHandPic(UpLoadImageBean upLoadImageBean) {
        photoList.remove(cardHashMap.put("3", upLoadImageBean));
        photoList.add(upLoadImageBean);
        // The hand-held photo is the last tab, so the pager stays where it is.
        tv_next.setBackground(getResources().getDrawable(R.mipmap.btn_applyauth));

    }

}
