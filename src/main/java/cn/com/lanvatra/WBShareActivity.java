/*
 * Empty subclass that takes all of its share-callback behaviour from the UMeng library's
 * WBShareCallBackActivity.
 */
package cn.com.lanvatra;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {


}
