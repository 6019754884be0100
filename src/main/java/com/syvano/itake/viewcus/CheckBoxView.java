/*
 * Builds a toggle switch from a track layout with a knob image inside it. Each click flips the
 * checked flag and slides the knob across half the track width in a 300 ms animation. The knob's
 * on-screen position comes only from the animation's kept end state, not from a layout change.
 * After the animation starts, the click is passed on to clickListener if it is set.
 */
package com.syvano.itake.viewcus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvano.R;

public class CheckBoxView extends RelativeLayout implements View.OnClickListener {

    /**
     * 开关图片
     */
    private ImageView switchImage;
    /**
     * 轨道布局
     */
    private RelativeLayout trackLayout;

    /**
     * 标志当前状态
     */
    private boolean checked = false;

    /**
     * Notified of each click after the toggle animation has started, only when it is not null.
     */
    private OnClickListener clickListener = null;
    public CheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors share this setup. Only constructors taking attributes exist, as used
        // by layout inflation.
        initViews(context);
    }


    public CheckBoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * 初始化控件视图
     */
    private void initViews(Context context) {
        trackLayout = new RelativeLayout(context);

        trackLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.checkbox_bg));
        switchImage = new ImageView(context);
        switchImage.setImageDrawable(getResources().getDrawable(R.drawable.checkbox_swich));

        // 添加轨道布局
        addView(trackLayout);
        // 添加开关
        trackLayout.addView(switchImage);

        // The view registers itself, which makes onClick below the handler for the whole view
        // area. Calling setOnClickListener from outside would replace it and stop the toggle.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        TranslateAnimation animation = null;
        // Each animation starts from the end the knob rests at. Going from unchecked to checked
        // moves it from 0 to 0.5 of the track width, and unchecking moves it back. The flag is
        // flipped before the animation runs.
        if (checked) {
            // 移动图片到左侧
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.5f,
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            checked = false;

        } else {
            // 移动图片到右侧
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            checked = true;
        }
        animation.setDuration(300);
        // The knob's real layout position never changes, so without fillAfter it would snap back
        // to the left when the animation ends.
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        switchImage.startAnimation(animation);
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

}
