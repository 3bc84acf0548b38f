/*
 * Shows one Message as a clickable image. newInstance stores the message in the arguments.
 * initView binds the image, reads the message back, loads its image and wires a click on the
 * page_message view to convert, which opens a screen chosen by the message's action. The
 * visibility and lifecycle overrides only call through to the superclass.
 */
package com.daldavo.tvgo.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.daldavo.tvgo.R;
import com.daldavo.tvgo.model.Message;
import com.daldavo.tvgo.utils.NavUtils;

public class MessageFragment extends BaseFragment {
    public static final String KEY_TYPPE   = "key_type";
    private static final String FRAGMENT_INDEX="fragment_index";
    private final int FIRST_FRAGMENT = 0;
    private final int SECOND_FRAGMENT = 1;
    private final int THIRD_FRAGMENT = 2;
    private int mCurIndex = -1;

    @BindView(R.id.message_image)
    SimpleDraweeView mSimpleDraweeView1;
    
    private View mFragmentView;
    private View view;

    /**
     * The message read from the arguments in initView and used by the click handler.
     */
    Message message;
    public static MessageFragment newInstance(Message mCategory) {
        MessageFragment mDxShopFragment = new MessageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_TYPPE, mCategory);
        mDxShopFragment.setArguments(bundle);
        return mDxShopFragment;
    }

    @Override
    public View setContentLayout(LayoutInflater inflater) {
        if (mFragmentView == null) {
            // Inflated once and reused, so repeated calls return the view that initView binds.
            mFragmentView = inflater.inflate(R.layout.fragment_message, null);
        }
        return mFragmentView;
    }

    @Override
    public void initView() {
        // Binding must happen before reFreshData, which sets the image on the bound drawee.
        ButterKnife.bind(this, mFragmentView);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            message = bundle.getParcelable(KEY_TYPPE);
        }
        reFreshData(message);
        initEvent();
    }

    public void initEvent() {

        // The listener reads the field at click time, so it uses whatever message initView stored.
        mFragmentView.findViewById(R.id.page_message).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               convert(message);
            }
        });

    }
    public void reFreshData(Message message) {
        // A null image string is turned into an empty string before parsing.
        mSimpleDraweeView1.setImageURI(Uri.parse(message.getImage() == null ? "" : message.getImage()));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }
    @Override
    public void onResume() {
        super.onResume();

    }
    public void convert(Message mMessage) {
        if (mMessage != null) {
            // Action 0 opens the video player with the message's id, cover, title and video id.
            // Actions 1 and 2 pass resource_id to two other screens. Any other value, including 3,
            // does nothing here.
            switch (mMessage.getAction()) {
                case 0:
                    NavUtils.gotoVideoPlayerActivity(getActivity(), mMessage.getId(),mMessage.getCover(),mMessage.getTitle(),mMessage.getThird_video_id());
                    break;
                case 1:
                    NavUtils.gotoSpecialPageActivity(getActivity(), mMessage.getResource_id());
                    break;
                case 2:
                    NavUtils.gotoShowCarStationActivity(getActivity(), mMessage.getResource_id());

                    break;
                default:
                    break;

            }
        }
    }

}
