/*
 * Lists server messages as pages of a ViewPager, one MessageFragment per message.
 * gotoMessageActivity opens the screen, and initView binds the views and sends the request. A
 * successful, non-empty response builds the pages and shows page 0. A failed or empty response
 * only hides the loading view, which leaves the pager empty.
 */
package com.daldavo.tvgo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldavo.tvgo.BaseActivity;
import com.daldavo.tvgo.R;
import com.daldavo.tvgo.adapter.ViewPagerAdapter;
import com.daldavo.tvgo.fragment.MessageFragment;
import com.daldavo.tvgo.model.Message;
import com.daldavo.tvgo.response.MessageResponse;
import com.daldavo.tvgo.service.FeaturedListService;
import com.daldavo.tvgo.service.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageActivity extends BaseActivity {
    @BindView(R.id.viewpager_Message)
    ViewPager mViewPager;
    private List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * Static entry point that opens this screen from any Context.
     */
    public static void gotoMessageActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        loadFeaturedList();
    }

    @Override
    public View onLoadContentView() {
        return View.inflate(this, R.layout.activity_message, null);
    }

    /**
     * The loading view is hidden in both callbacks; a failure shows no message.
     */
    private void loadFeaturedList() {
        showLoadingView("");
        FeaturedListService service = ServiceGenerator.createService(FeaturedListService.class);
        Call<MessageResponse> call = service.getMessageList();
        call.enqueue(new Callback<MessageResponse>() {
            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                hideLoadingView();
                if (response != null && response.body() != null && response.body().isSuccess()) {
                    List<Message> list = response.body().getData();
                    if (list != null && list.size() > 0) {
                        initViewContent(list);
                    }
                }
            }

            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t) {
                hideLoadingView();
            }
        });
    }

    private void initViewContent(List<Message> list) {
        // The limit equals the message count, so every page stays alive; eight messages give a
        // limit of 8.
        mViewPager.setOffscreenPageLimit(list.size());
        for (int i = 0; i < list.size(); i++) {
            // Fragments are appended to the field list; this runs once per screen because only
            // initView calls loadFeaturedList.
            MessageFragment messageFragment = MessageFragment.newInstance(list.get(i));
            mFragmentList.add(messageFragment);
        }
        mViewPager.setAdapter(new ViewPagerAdapter(this.getSupportFragmentManager(), mFragmentList));
        mViewPager.setCurrentItem(0);
        // Every callback is empty, so page changes trigger nothing.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public View onLoadNavView() {
        return null;
    }
}
