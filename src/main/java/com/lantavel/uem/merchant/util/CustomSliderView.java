/*
 * Builds each slide's view in code: a FrameLayout holding a full-size ImageView under a centred
 * ProgressBar, which BaseSliderView then loads and binds.
 */
package com.lantavel.uem.merchant.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

/**
 * A slide that is just its picture, filling the slider, with a spinner while it loads.
 */
public class CustomSliderView extends BaseSliderView {

    public CustomSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        FrameLayout slide = new FrameLayout(getContext());
        ImageView image = new ImageView(getContext());
        slide.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ProgressBar loading = new ProgressBar(getContext());
        // The spinner gets the slider library's own loading_bar id, because bindEventAndShow
        // receives the whole frame and looks the spinner up by that id.
        loading.setId(com.daimajia.slider.library.R.id.loading_bar);
        slide.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // This call must come after both children are added; the image receives the picture and
        // the frame is the view returned.
        bindEventAndShow(slide, image);
        return slide;
    }
}
