/*
 * Shows one image with its caption, both taken from a PivotImages item: newInstance copies the
 * item's URL and description into the fragment arguments, onCreateView inflates the page and binds
 * the two views, and onViewCreated fills the caption and starts the image load.
 */
package com.dranoro.mavs.app.cqjt.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.BaseFragment;
import com.dranoro.mavs.app.cqjt.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yzh.cqjw.response.PivotImagesResponse;

public class PhotoViewFragment extends BaseFragment {

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.imageView)
    ImageView mImageView;

    /**
     * Only the two strings go into the arguments Bundle, which Android keeps across fragment
     * recreation.
     */
    public static PhotoViewFragment newInstance(PivotImagesResponse.PivotImages pivotImages) {

        PhotoViewFragment fragment = new PhotoViewFragment();

        Bundle bundle = new Bundle();
        bundle.putString("url", pivotImages.getPicURL());
        bundle.putString("desc", pivotImages.getPicDESC());

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Does not call super, so the base class's keep-screen-on step is not run for this
        // fragment.
        LayoutInflater _inflater = getLayoutInflater(savedInstanceState);

        View view = _inflater.inflate(R.layout.fragment_pager_photo, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments is null when the fragment was built without newInstance, so this relies on
        // that factory.
        Bundle arguments = getArguments();
        String url = arguments.getString("url");
        String desc = arguments.getString("desc");

        mTitle.setText(desc);

        // ImageLoader loads asynchronously and puts the bitmap into mImageView when it is ready.
        ImageLoader.getInstance().displayImage(url, mImageView, ImageOptions.builder().build());
    }

}
