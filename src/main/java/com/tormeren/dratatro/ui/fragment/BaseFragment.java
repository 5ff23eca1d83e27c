/*
 * Builds a tabbed page from a shared frame layout. An optional head layout goes into the indicator
 * area, and the subclass's content layout goes into the stub. It then binds views, lets the
 * subclass fill a TabLayoutBuilder with pages, and ties that adapter to the pager and the sliding
 * tab strip. The order matters: the stub is inflated before binding, the tabs are added before the
 * offscreen limit is read, and the adapter is set before the tab strip is attached. Subclasses
 * override getLayoutId and setupTabs, and may also override getHeadLayoutId and
 * onContentViewInflated.
 */
package com.tormeren.dratatro.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.ButterKnife;
import com.dratatro.common.widget.tablayout.FixedViewPager;
import com.dratatro.common.widget.tablayout.SlidingTabLayout;
import com.dratatro.common.widget.tablayout.TabLayoutBuilder;
import com.xmyj_4399.nursery_rhyme.R;

/**
 * 包含tab的基础Fragment类，所有包含tab列表的页面继承它
 */

public abstract class BaseFragment extends BaseRxFragment {



    protected FixedViewPager viewPager;

    /**
     * Created anew each time the view is created. It uses the child fragment manager, so the tab
     * pages belong to this fragment.
     */
    protected TabLayoutBuilder pagerAdapter;
    protected SlidingTabLayout tabLayout;

    /**
     * Holds the optional head layout and is used only while inflating.
     */
    private ViewGroup indicatorContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to container here; the fragment manager attaches the returned root.
        View root = inflater.inflate(R.layout.app_tabs_pager_layout, container, false);
        indicatorContainer = (ViewGroup) root.findViewById(R.id.indicator);
        ViewStub stub = (ViewStub) root.findViewById(R.id.content);
        // Zero means no indicator layout; any other id is inflated straight into the indicator
        // container.
        if(getHeadLayoutId()!=0){
            inflater.inflate(getHeadLayoutId(), indicatorContainer);
        }
        // The stub must get its layout before inflate, and contentView is needed below to find the
        // tab layout and pager.
        stub.setLayoutResource(getLayoutId());
        contentView = stub.inflate();
        // Binding happens after the stub is inflated so bound views inside the content layout can
        // be found.
        setUnbinder(ButterKnife.bind(this, root));
        onContentViewInflated(root, contentView);

        // Both ids are searched from root, so these views may sit either in the frame or in the
        // subclass's content layout.
        tabLayout = ButterKnife.findById(root, R.id.common_top_tabs);
        viewPager = ButterKnife.findById(root,R.id.common_viewpager);

        // Subclasses fill the adapter in setupTabs, so the page count read for the
        // offscreen limit already includes every tab.
        pagerAdapter = new TabLayoutBuilder(getChildFragmentManager());

        setupTabs(pagerAdapter);
        // Keeping all pages alive means switching tabs never recreates a page.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);
        // The tab layout reads its tabs from the pager, so it must be attached after the adapter
        // is set.
        tabLayout.setViewPager(viewPager);
        ImageView back = (ImageView) root.findViewById(R.id.toolbar_back_image);
        // The back button is optional in the layout; without it no listener is set.
        if(back!=null){
            back.setOnClickListener(this::onBackClick);
        }

        return root;
    }

    /**
     * Returns the id of a layout placed above the tabs; the default 0 adds none.
     */
    protected int getHeadLayoutId() {
        return 0;
    }

    /**
     * 初始化tab Pager Adapter
     *
     * @param adapter
     */
    protected void setupTabs(TabLayoutBuilder tabs) {
    }

    /**
     * A page that builds its own view in onCreateView (no tabs) leaves this and setupTabs as they
     * are.
     */
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Only onContentViewInflated receives this view.
     */
    private View contentView;

    /**
     * Called after binding and before the tabs are set up, with the whole root and the inflated
     * stub content.
     */
    protected void onContentViewInflated(View root, View contentView){

    }

    private void onBackClick(View view) {
        getActivity().finish();
    }
    /**
     * Valid only after the view is created; before that viewPager is null.
     */
    public final  int getCurrentTab() {
        return viewPager.getCurrentItem();
    }
}
