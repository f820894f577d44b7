/*
 * Puts a draggable floating icon over an activity's window; tapping the icon fades a scrollable
 * text box in or out beside it. The views are built once, on the first show(), and attached to the
 * decor view through a posted task, while hide() fades the box and posts the container's removal.
 * A single touch listener on the icon moves it, snaps it to the nearer side edge on release, and
 * turns a release without movement into a click that toggles the box. show() must run before
 * hide(), which uses the decor view and container created there.
 */
package com.game.BallBlast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gameqm.nxld.mi.StringFog;

public class ProbNotice {

    private final Activity context;
    private ViewGroup decorView;
    private FrameLayout container;
    private ImageView iconView;
    private ScrollView scrollView;
    private TextView infoView;
    private String infoText;

    public ProbNotice(Activity context) {
        this(context, "");
    }

    public ProbNotice(Activity context, String infoText) {
        this.context = context;
        this.infoText = infoText;
    }

    /**
     * Rounds to the nearest pixel: 58 dp at density 2.75 gives 159.5 + 0.5, which truncates to
     * 160.
     */
    private int dp2px(int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Reads the system resources' display metrics rather than the activity's, and the drag limits
     * and the snap decision both use this width.
     */
    private int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    private void setupViews() {
        container = new FrameLayout(context);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(containerParams);

        iconView = new ImageView(context);
        // An icon drawable looked up by name in the app's package is used when one exists;
        // otherwise a platform image is shown.
        int iconResId = context.getResources().getIdentifier(
                StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}),
                context.getPackageName()
        );
        if (iconResId > 0) {
            iconView.setImageResource(iconResId);
        } else {
            iconView.setImageResource(android.R.drawable.ic_menu_report_image);
        }
        int size = dp2px(58);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(size, size);
        iconParams.leftMargin = 0;
        // The icon starts on the left edge at 70% of the screen height, for example a top margin
        // of 1400 px on a 2000 px tall screen.
        iconParams.topMargin = (int) (getScreenHeight() * 0.7);
        iconView.setLayoutParams(iconParams);
        container.addView(iconView);

        scrollView = new ScrollView(context);
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(scrollParams);

        infoView = new TextView(context);
        infoView.setBackgroundColor(0xCCFFFFFF);
        infoView.setTextColor(0xFF000000);
        infoView.setPadding(20, 20, 20, 20);
        infoView.setText(infoText);
        scrollView.addView(infoView);
        // The box starts hidden, and toggleInfoBox sets its position through fresh margins each
        // time it opens or closes.
        scrollView.setVisibility(View.GONE);
        container.addView(scrollView);

        iconView.setOnClickListener(this::onIconClick);

        setupDragLogic();

        // let children draw outside their bounds
        container.setClipChildren(false);
        container.setClipToPadding(false);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupDragLogic() {
        iconView.setOnTouchListener(new View.OnTouchListener() {
            // These fields hold one gesture's state: the pointer position and icon margins at
            // touch-down, and whether the 5 px movement threshold has been crossed.
            float downX, downY;
            int origX, origY;
            boolean isDragging = false;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) v.getLayoutParams();
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = e.getRawX();
                        downY = e.getRawY();
                        origX = p.leftMargin;
                        origY = p.topMargin;
                        isDragging = false;
                        // Consuming ACTION_DOWN lets the later move and up events arrive here.
                        // Because every handled event is consumed, the click listener runs only
                        // through performClick below.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // 弹窗可见时禁止拖动
                        if (scrollView.getVisibility() == View.VISIBLE) {
                            return true;
                        }
                        // Offsets are measured from the raw screen position at touch-down, so
                        // moving the view does not change them.
                        int dx = (int) (e.getRawX() - downX);
                        int dy = (int) (e.getRawY() - downY);
                        if (Math.abs(dx) > 5 || Math.abs(dy) > 5) isDragging = true;
                        if (isDragging) {
                            int nx = origX + dx;
                            // Clamping keeps the icon fully on screen: with a 1080 px wide screen
                            // and a 160 px icon, the left margin stays within 0 to 920.
                            nx = Math.max(0, Math.min(nx, getScreenWidth() - v.getWidth()));
                            int ny = origY + dy;
                            ny = Math.max(0, Math.min(ny, getScreenHeight() - v.getHeight()));
                            p.leftMargin = nx;
                            p.topMargin = ny;
                            v.setLayoutParams(p);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        // isDragging was reset at touch-down, so a tap while the box is open still
                        // reaches performClick and closes the box.
                        if (!isDragging) {
                            iconView.performClick();
                        } else {
                            // Snaps by the icon's centre. With a 1080 px screen and a 160 px icon
                            // at left 500, the centre of 580 is past 540, so the icon moves to
                            // 920.
                            int centerX = p.leftMargin + v.getWidth() / 2;
                            if (centerX < getScreenWidth() / 2) {
                                p.leftMargin = 0; // flush to the left edge
                            } else {
                                p.leftMargin = getScreenWidth() - v.getWidth(); // flush to the right edge
                            }
                            v.setLayoutParams(p);
                            iconView.bringToFront();
                        }
                        return true;
                }
                return false;
            }
        });
    }

    private void onIconClick(View v) {
        toggleInfoBox();
    }

    private void toggleInfoBox() {
        FrameLayout.LayoutParams iconLp = (FrameLayout.LayoutParams) iconView.getLayoutParams();
        FrameLayout.LayoutParams infoLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        // 先 measure 一次，防止宽度为0
        infoView.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
        );
        // The width is the text's natural width capped at 70% of the screen width; for example,
        // 900 px of text on a 1080 px screen becomes 756.
        infoLp.width = Math.min(infoView.getMeasuredWidth(), (int) (getScreenWidth() * 0.7));
        infoLp.topMargin = iconLp.topMargin;
        // The box opens on the side facing the screen centre, level with the icon's top. An icon
        // at left 920 puts a 756 px box at left 164.
        if (iconLp.leftMargin + iconView.getWidth() / 2 < getScreenWidth() / 2) {
            infoLp.leftMargin = iconLp.leftMargin + iconView.getWidth(); // right of icon
        } else {
            infoLp.leftMargin = iconLp.leftMargin - infoLp.width; // left of icon
        }
        scrollView.setLayoutParams(infoLp);

        // The layout is recomputed on every toggle, including on close, and the box is hidden only
        // after its 200 ms fade ends.
        if (scrollView.getVisibility() == View.VISIBLE) {
            scrollView.animate().alpha(0f).setDuration(200).withEndAction(
                    () -> hideInfoBoxNow()
            ).start();
        } else {
            // Alpha is set to 0 before the view becomes visible, so the box fades in rather than
            // first appearing at full opacity.
            scrollView.setAlpha(0f);
            scrollView.setVisibility(View.VISIBLE);
            scrollView.animate().alpha(1f).setDuration(200).start();
        }
    }

    private void addContainerNow() {
        // Returns early because show() can post this more than once before the first post runs.
        if (container.getParent() != null) return;
        decorView.addView(container);
        // 确保浮动按钮总在最上层
        container.bringToFront();
        iconView.bringToFront();
    }

    public void show() {
        show(null);
    }

    public void show(String infoText) {
        if (decorView == null) {
            decorView = (ViewGroup) context.getWindow().getDecorView();
            setupViews();
        }
        // A null or empty text keeps the current one, which lets show() reuse the existing text.
        if (infoText != null && !infoText.isEmpty()) {
            this.infoText = infoText;
            infoView.setText(infoText);
        }
        if (container.getParent() == null) {
            // 保证在主线程添加
            decorView.post(() -> addContainerNow());
        }
    }

    private void hideInfoBoxNow() {
        scrollView.setVisibility(View.GONE);
    }

    public void hide() {
        if (container.getParent() != null) {
            // 先渐隐info,然后在主线程移除container
            if (scrollView.getVisibility() == View.VISIBLE) {
                scrollView.animate().alpha(0f).setDuration(200).withEndAction(
                        () -> hideScrollViewNow()
                ).start();
            }
        }
        // The removal is posted even when the container is not attached. Removing a view that is
        // not a child leaves the decor view unchanged.
        decorView.post(() -> removeContainerNow());
    }

    private void removeContainerNow() {
        decorView.removeView(container);
    }

    private void hideScrollViewNow() {
        scrollView.setVisibility(View.GONE);
    }

}
