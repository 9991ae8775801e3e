package cn.com.lanvatra.ui.find.fragment;

import cn.com.lanvatra.base.BaseFragment;

/**
 * get your title by setPageTitile
 */
public class BaseTitleFragment extends BaseFragment {

    private String title;

    public void setPageTitile(String title) {
        this.title = title;
    }

    /**
     * return page title
     */
    public String getPageTitile() {
        return title;
    }
}
