/*
 * Draws an eye icon as the right compound drawable and flips the input type between a hidden and a
 * visible password when a tap ends over that icon, dimming the icon while the text is hidden. It
 * starts hidden.
 */
package io.dcloud.H5EE9F03A.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A password field with an eye at its right end: a tap on the eye shows or hides the password.
 */
public class PasswordToggleEditText extends AppCompatEditText {
    private static final int HIDDEN = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    private static final int SHOWN = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
    private Drawable eye;
    private boolean visible;

    public PasswordToggleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mutate keeps the alpha changes on this copy instead of on the drawable shared with other
        // users of the same resource.
        eye = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_view).mutate();
        eye.setBounds(0, 0, eye.getIntrinsicWidth(), eye.getIntrinsicHeight());
        setCompoundDrawables(null, null, eye, null);
        setVisible(false);
    }

    private void setVisible(boolean visible) {
        this.visible = visible;
        // The cursor is saved and restored around setInputType so that toggling does not move it.
        int selection = getSelectionEnd();
        setInputType(visible ? SHOWN : HIDDEN);
        eye.setAlpha(visible ? 255 : 100);
        if (selection >= 0) {
            setSelection(selection);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - eye.getBounds().width()) {
            setVisible(!visible);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
