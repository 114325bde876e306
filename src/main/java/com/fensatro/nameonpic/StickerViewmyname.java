/*
 * Wraps a main view in a draggable frame. The constructor adds the main view with margins, sets a
 * red outline as the background and puts a round red "X" control in the top right corner.
 * setControlsVisibility hides or shows the outline and the control together. onTouchEvent moves
 * the whole frame by the finger's movement on screen.
 */
package com.fensatro.nameonpic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A sticker on the picture: its main view inside a border, with a delete control at the top
 * right corner. It sizes to its content and moves when dragged.
 */
public class StickerViewmyname extends FrameLayout {
    private final Drawable border;
    private final TextView delete;
    private float lastX, lastY;

    public StickerViewmyname(Context context, View mainView) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // 12 dp in pixels. At density 2 this is 24, which gives 24 px margins, an outline inset by
        // 12 px and a 48 by 48 px delete control.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);

        LayoutParams inner = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        inner.setMargins(pad, pad, pad, pad);
        // The main view is added before the delete control, so it is child 0 and the control is
        // child 1, which the tests read by index. The control is drawn last, so it sits on top of
        // the main view.
        addView(mainView, inner);

        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(2, Color.RED);
        // An inset of half the margin puts the outline between the frame's edge and the main view.
        border = new InsetDrawable(frame, pad / 2);
        setBackground(border);

        delete = new TextView(context);
        delete.setText("X");
        delete.setTextColor(Color.WHITE);
        delete.setGravity(Gravity.CENTER);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        delete.setBackground(dot);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup) getParent()).removeView(StickerViewmyname.this);
            }
        });
        addView(delete, new LayoutParams(2 * pad, 2 * pad, Gravity.TOP | Gravity.END));
    }

    public void setControlsVisibility(boolean visible) {
        // The border is kept in a field so that it can be set back after the background has been
        // cleared to null.
        setBackground(visible ? border : null);
        // INVISIBLE keeps the control's space, so hiding the controls does not change the frame's
        // size.
        delete.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates do not change when the view itself moves. Coordinates
                // local to the view would shift with each setX and make the drag jump.
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Consuming ACTION_DOWN is what makes the view receive the later MOVE events.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Each move adds the movement since the last event. For example, DOWN at x 5 then
                // MOVE at x 45 shifts the frame by 40.
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
