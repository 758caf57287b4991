/*
 * Turns on the oval mode of RoundedImageView and center-crops the picture, so a square view shows
 * a circle filled edge to edge.
 */
package io.dcloud.H5EE9F03A.view;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * An ImageView that shows its picture as a circle.
 */
public class CircleImageView extends RoundedImageView {

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOval(true);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
