/*
 * Builds and drives an ad overlay for a Unity activity: a rounded container holding a full-size
 * WebView with an info/report-ad toggle at the top left and a circular countdown that gives way to
 * a skip button at the top right. A caller first supplies callbacks and optional icon bytes, then
 * calls loadWebView, which builds the view tree once and adds it over the activity content,
 * applies WebView settings and a client, and loads the HTML string. While the ad plays,
 * updateCountdown and showSkipButton post UI changes to the main thread. Page loads, clicks,
 * skips, reports and main-frame errors are turned into the static callbacks, which run through an
 * executor bound to the activity's UI thread. disposeWebView and handleWebViewFailure tear the
 * views down.
 */
package nzx.lfotzxzm.androidaudiomobplugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.tasks.DisposeWebViewRunnable;
import com.unity3d.player.UnityPlayer;

import java.util.Objects;
import java.util.concurrent.Executor;

public class UserInterfaceUtils {

    /**
     * Callbacks are static, so they are shared by every instance; a later setCallbacks call on any
     * instance replaces them for all. Each one is checked for null before it runs.
     */
    private static Runnable webViewImpressionCallback;
    private static Runnable webViewClickthroughCallback;
    private static Runnable webViewReportAdCallback;
    private static Runnable webViewSkipButtonCallback;
    private static Runnable webViewFailureCallback;
    /**
     * Posts every callback to the UI thread of the activity captured in the constructor, not
     * whatever UnityPlayer.currentActivity is later.
     */
    private final Executor runnablesExecutor;
    /**
     * Set by createWebView while the tree is built; nulled and destroyed by
     * removeWebViewContainer. loadWebViewContent uses it right after building or reusing the
     * container.
     */
    private WebView currentWebView;
    /**
     * Doubles as the "already built" flag: null means the next load builds a fresh tree and
     * attaches it to the activity.
     */
    private LinearLayout currentMainContainer;
    private ImageButton infoButton;
    private Button reportAdButton;
    private ImageButton skipButton;
    private FrameLayout countdownLayout;
    private ProgressBar adProgressBar;
    private CircularProgressBarDrawable progressBarDrawable;
    private TextView countdownText;

    /**
     * Icons are read only when the buttons are created, so parseInfoAndSkipButtonIcons must run
     * before the first load to take effect; null leaves the button without an image.
     */
    private Bitmap infoButtonIcon = null;
    private Bitmap skipButtonIcon = null;


    /**
     * Starts at -1 so the first countdown update with any whole second from 0 upward differs and
     * repaints. The value is not reset between loads on the same instance.
     */
    private int lastTimeRemainingValue = -1;
    /**
     * Percent from 0 to 100 used to seed a newly built progress bar; 100 draws it full.
     */
    private int lastPercentageRemainingValue = 100;

    /**
     * Throws NullPointerException if Unity has no current activity, so instances can only be made
     * once the activity exists.
     */
    public UserInterfaceUtils() {
        final Activity activity = UnityPlayer.currentActivity;
        Objects.requireNonNull(activity);
        runnablesExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                activity.runOnUiThread(command);
            }
        };
    }

    /**
     * Static read of the shared impression callback, used by the page-finished handler.
     */
    public static Runnable getImpressionCallback() {
        return webViewImpressionCallback;
    }

    /**
     * Static access to an instance's UI-thread executor for code outside this class.
     */
    public static Executor getRunnablesExecutor(UserInterfaceUtils userInterfaceUtils) {
        return userInterfaceUtils.runnablesExecutor;
    }

    /**
     * Static entry that tears down the given instance's views on the calling thread; it does no
     * thread hop of its own.
     */
    public static void disposeWebViewOn(UserInterfaceUtils userInterfaceUtils) {
        userInterfaceUtils.runRemoveWebViewContainer();
    }

    /**
     * Re-applied on every load. It installs a plain WebViewClient, so setWebViewClientOverrides
     * must run afterwards or the click, impression and error handling is lost. Nothing happens
     * when no WebView exists yet.
     */
    private void assignWebViewSettings() {
        if (currentWebView != null) {
            currentWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            currentWebView.getSettings().setJavaScriptEnabled(true);
            currentWebView.getSettings().setDomStorageEnabled(false);
            currentWebView.setWebViewClient(new WebViewClient());
            currentWebView.setBackgroundColor(Color.TRANSPARENT);
            currentWebView.getSettings().setSupportZoom(false);
            currentWebView.getSettings().setAllowContentAccess(false);
            currentWebView.getSettings().setAllowFileAccess(false);
            currentWebView.getSettings().setBuiltInZoomControls(false);
            currentWebView.getSettings().setDisplayZoomControls(false);
            // Initial scale 100 with a wide viewport and 100% text zoom keeps the page at its
            // authored size regardless of user font settings.
            currentWebView.setInitialScale(100);
            currentWebView.getSettings().setUseWideViewPort(true);
            currentWebView.getSettings().setTextZoom(100);
            // Only ACTION_MOVE is consumed; down and up events still reach the page, so taps and
            // link clicks keep working.
            currentWebView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Consume drag gestures so the content cannot be scrolled.
                    return event.getAction() == MotionEvent.ACTION_MOVE;
                }
            });
        }
    }

    /**
     * Null or empty input returns null without decoding. BitmapFactory itself returns null for
     * bytes it cannot decode, so callers get null for any unusable data.
     */
    private Bitmap convertByteArrayToBitmap(byte[] imageBytes) {
        final int dataOffset = 0;
        boolean isDataNull = imageBytes == null || imageBytes.length == 0;
        return !isDataNull ? BitmapFactory.decodeByteArray(
                imageBytes,
                dataOffset,
                imageBytes.length
        ) : null;
    }

    /**
     * Children are added in draw order: the WebView first, then both control containers, so the
     * controls sit on top of the page inside the FrameLayout.
     */
    private FrameLayout createContentFrame() {
        final FrameLayout currentContentFrame = new FrameLayout(UnityPlayer.currentActivity);
        final FrameLayout.LayoutParams currentContentFrameParameters =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );

        currentContentFrame.setLayoutParams(currentContentFrameParameters);
        currentContentFrame.addView(createWebView());
        currentContentFrame.addView(createTopLeftInterfaceContainer());
        currentContentFrame.addView(createTopRightInterfaceContainer());

        return currentContentFrame;
    }

    /**
     * The 28dp square stacks the ring and the number. With a density of 3 that is 84px.
     */
    private FrameLayout createCountdownContainer() {
        final FrameLayout countdownContainer = new FrameLayout(UnityPlayer.currentActivity);
        final FrameLayout.LayoutParams countdownContainerParameters =
                new FrameLayout.LayoutParams(
                        dpToPixels(28),
                        dpToPixels(28)
                );

        countdownContainer.setLayoutParams(countdownContainerParameters);
        // Stored in a field so updateCountdownDisplay can change its progress later.
        adProgressBar = createProgressBar();
        countdownContainer.addView(adProgressBar);
        countdownText = createCountdownText();
        countdownContainer.addView(countdownText);
        // Not clickable, so taps on the countdown fall through rather than being taken by the
        // overlay.
        countdownContainer.setClickable(false);

        return countdownContainer;
    }

    /**
     * The 40dp text box is centred in the 28dp container. Its first text is the last stored
     * second, which reads "-1" before any update.
     */
    private TextView createCountdownText() {
        final TextView currentCountdownText = new TextView(UnityPlayer.currentActivity);
        final FrameLayout.LayoutParams currentCountdownTextParameters =
                new FrameLayout.LayoutParams(
                        dpToPixels(40),
                        dpToPixels(40)
                );

        currentCountdownTextParameters.gravity = Gravity.CENTER;
        currentCountdownText.setLayoutParams(currentCountdownTextParameters);
        currentCountdownText.setText("" + lastTimeRemainingValue);
        currentCountdownText.setTextColor(Color.WHITE);
        currentCountdownText.setTextSize(10);
        currentCountdownText.setGravity(Gravity.CENTER);
        currentCountdownText.setFocusable(false);

        return currentCountdownText;
    }

    /**
     * Image button sized 18dp. It is visible from the start and swaps with the report-ad button in
     * the click handlers. A null background removes the default button frame around the icon.
     */
    private ImageButton createInfoButton() {
        final ImageButton currentInfoButton = new ImageButton(
                UnityPlayer.currentActivity
        );
        final RelativeLayout.LayoutParams currentInfoButtonLayoutParameters =
                new RelativeLayout.LayoutParams(
                        dpToPixels(18),
                        dpToPixels(18)
                );

        currentInfoButtonLayoutParameters.addRule(RelativeLayout.ALIGN_PARENT_START);
        currentInfoButtonLayoutParameters.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        currentInfoButton.setLayoutParams(currentInfoButtonLayoutParameters);
        currentInfoButton.setScaleType(ImageView.ScaleType.FIT_START);
        currentInfoButton.setPadding(0, 0, 0, 0);
        currentInfoButton.setCropToPadding(false);
        currentInfoButton.setBackground(null);
        currentInfoButton.setImageBitmap(infoButtonIcon);
        currentInfoButton.setAdjustViewBounds(true);
        currentInfoButton.setClickable(true);
        currentInfoButton.setFocusable(true);

        return currentInfoButton;
    }

    /**
     * Outermost view: a vertical LinearLayout with a light-gray rectangle and 5dp rounded corners
     * behind the content frame. Its size and position come from loadWebViewContent, not from these
     * MATCH_PARENT params.
     */
    private LinearLayout createLayoutView() {
        final LinearLayout currentLayoutView = new LinearLayout(UnityPlayer.currentActivity);
        final LinearLayout.LayoutParams currentLayoutViewParameters =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
        final GradientDrawable currentLayoutViewBackgroundShape = new GradientDrawable();

        currentLayoutView.setLayoutParams(currentLayoutViewParameters);
        currentLayoutView.setOrientation(LinearLayout.VERTICAL);
        currentLayoutViewBackgroundShape.setShape(GradientDrawable.RECTANGLE);
        currentLayoutViewBackgroundShape.setColor(Color.LTGRAY);
        currentLayoutViewBackgroundShape.setCornerRadius(dpToPixels(5));
        currentLayoutView.setBackground(currentLayoutViewBackgroundShape);
        currentLayoutView.addView(createContentFrame());

        return currentLayoutView;
    }

    /**
     * Horizontal style with a determinate range of 0..100. The black oval background and
     * CircularProgressBarDrawable replace the bar look with a ring. The bar takes an integer
     * percent, while the drawable takes a fraction: the seed value 100 becomes 100/100f = 1.0.
     */
    private ProgressBar createProgressBar() {
        final ProgressBar currentProgressBar = new ProgressBar(
                UnityPlayer.currentActivity,
                null,
                android.R.attr.progressBarStyleHorizontal
        );
        final FrameLayout.LayoutParams currentProgressBarParameters = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        final ShapeDrawable progressBarMask = new ShapeDrawable(new OvalShape());

        currentProgressBar.setLayoutParams(currentProgressBarParameters);
        currentProgressBar.setIndeterminate(false);
        currentProgressBar.setMax(100);
        currentProgressBar.setProgress(lastPercentageRemainingValue);
        progressBarMask.getPaint().setColor(Color.BLACK);
        currentProgressBar.setBackground(progressBarMask);
        progressBarDrawable = new CircularProgressBarDrawable();
        progressBarDrawable.setProgress(lastPercentageRemainingValue / 100f);
        currentProgressBar.setProgressDrawable(progressBarDrawable);

        return currentProgressBar;
    }

    /**
     * Small black text button, 42dp by 10dp with 2dp rounded corners. It starts GONE and only
     * shows after the info button is tapped.
     */
    private Button createReportAdButton() {
        final Button currentReportAdButton = new Button(UnityPlayer.currentActivity);
        final RelativeLayout.LayoutParams currentReportAdButtonParameters =
                new RelativeLayout.LayoutParams(
                        dpToPixels(42),
                        dpToPixels(10)
                );
        final GradientDrawable currentReportAdButtonBackground = new GradientDrawable();

        currentReportAdButtonParameters.addRule(RelativeLayout.ALIGN_PARENT_START);
        currentReportAdButtonParameters.addRule(RelativeLayout.BELOW, 0);

        currentReportAdButton.setLayoutParams(currentReportAdButtonParameters);
        currentReportAdButton.setBackgroundColor(Color.BLACK);
        currentReportAdButton.setTextColor(Color.WHITE);
        currentReportAdButton.setTextSize(6);
        currentReportAdButton.setText("Report Ad");
        currentReportAdButton.setClickable(true);
        currentReportAdButton.setFocusable(true);
        currentReportAdButton.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        currentReportAdButton.setPadding(dpToPixels(1), 0, dpToPixels(1), 0);
        currentReportAdButtonBackground.setShape(GradientDrawable.RECTANGLE);
        currentReportAdButtonBackground.setColor(Color.BLACK);
        currentReportAdButtonBackground.setCornerRadius(dpToPixels(2));
        currentReportAdButton.setBackground(currentReportAdButtonBackground);
        // Hidden until onInfoButtonClicked swaps it in.
        currentReportAdButton.setVisibility(View.GONE);

        return currentReportAdButton;
    }

    /**
     * Starts GONE, so the countdown is shown first. revealSkipButton later swaps them.
     */
    private ImageButton createSkipButton() {
        final ImageButton currentSkipButton = new ImageButton(UnityPlayer.currentActivity);
        final RelativeLayout.LayoutParams currentSkipButtonParameters =
                new RelativeLayout.LayoutParams(
                        dpToPixels(25),
                        dpToPixels(25)
                );

        currentSkipButtonParameters.addRule(RelativeLayout.ALIGN_PARENT_END);
        currentSkipButtonParameters.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        currentSkipButton.setLayoutParams(currentSkipButtonParameters);
        currentSkipButton.setPadding(0, 0, 0, 0);
        currentSkipButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        currentSkipButton.setBackground(null);
        currentSkipButton.setImageBitmap(skipButtonIcon);
        currentSkipButton.setVisibility(View.GONE);

        return currentSkipButton;
    }

    /**
     * Vertical column, so the report button sits under the info button. The 10px top and left
     * padding is raw pixels, not dp.
     */
    private LinearLayout createTopLeftInterfaceContainer() {
        final LinearLayout currentTopLeftInterfaceContainer = new LinearLayout(
                UnityPlayer.currentActivity
        );
        final FrameLayout.LayoutParams currentTopLeftInterfaceContainerParameters =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );

        currentTopLeftInterfaceContainerParameters.gravity = Gravity.START | Gravity.TOP;

        currentTopLeftInterfaceContainer.setLayoutParams(
                currentTopLeftInterfaceContainerParameters
        );
        currentTopLeftInterfaceContainer.setOrientation(LinearLayout.VERTICAL);
        currentTopLeftInterfaceContainer.setPadding(10, 10, 0, 0);
        // Button fields are filled here during tree construction; setButtonInteractionListeners
        // depends on that.
        infoButton = createInfoButton();
        currentTopLeftInterfaceContainer.addView(infoButton);
        reportAdButton = createReportAdButton();
        currentTopLeftInterfaceContainer.addView(reportAdButton);

        return currentTopLeftInterfaceContainer;
    }

    /**
     * Skip button and countdown share one FrameLayout and overlap in the same corner; only one is
     * meant to be visible at a time. The 7px padding is raw pixels.
     */
    private FrameLayout createTopRightInterfaceContainer() {
        final FrameLayout currentTopRightInterfaceContainer = new FrameLayout(
                UnityPlayer.currentActivity
        );
        final FrameLayout.LayoutParams currentTopRightInterfaceContainerParameters =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );

        currentTopRightInterfaceContainerParameters.gravity = Gravity.END | Gravity.TOP;

        currentTopRightInterfaceContainer.setLayoutParams(
                currentTopRightInterfaceContainerParameters
        );
        currentTopRightInterfaceContainer.setPadding(0, 7, 7, 0);
        skipButton = createSkipButton();
        currentTopRightInterfaceContainer.addView(skipButton);
        countdownLayout = createCountdownContainer();
        currentTopRightInterfaceContainer.addView(countdownLayout);

        return currentTopRightInterfaceContainer;
    }

    /**
     * Besides returning the view, stores it in the field that settings, client setup, loading and
     * disposal use.
     */
    private WebView createWebView() {
        final WebView currentWebView = new WebView(UnityPlayer.currentActivity);
        final FrameLayout.LayoutParams currentWebViewLayoutParameters =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );

        currentWebView.setLayoutParams(currentWebViewLayoutParameters);
        currentWebView.setFocusable(true);
        currentWebView.requestFocus(View.FOCUS_DOWN);
        this.currentWebView = currentWebView;

        return currentWebView;
    }

    /**
     * Converts with the current activity's screen density and rounds to the nearest pixel: 18dp at
     * density 2.75 is 49.5, which rounds to 50.
     */
    private int dpToPixels(int dp) {
        final float density = UnityPlayer
                .currentActivity
                .getResources()
                .getDisplayMetrics()
                .density;

        return Math.round(dp * density);
    }

    private void runRemoveWebViewContainer() {
        removeWebViewContainer();
    }

    /**
     * Skips the launch for a null intent. A context that cannot start the intent still throws,
     * which callers must catch.
     */
    public static void startActivityIfNotNull(Context context, Intent intent) {
        if (intent != null)
            context.startActivity(intent);
    }

    /**
     * Each button is null-checked because listeners can only attach after createLayoutView has
     * built the buttons.
     */
    private void setButtonInteractionListeners() {
        if (infoButton != null) {
            infoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onInfoButtonClicked(v);
                }
            });
        }

        if (reportAdButton != null) {
            reportAdButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onReportAdButtonClicked(v);
                }
            });
        }

        if (skipButton != null) {
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSkipButtonClicked(v);
                }
            });
        }
    }

    /**
     * Replaces the plain client set in assignWebViewSettings. It must be reapplied after it on
     * each load.
     */
    private void setWebViewClientOverrides() {
        currentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                final String url = request.getUrl().toString();

                // Only web links are opened externally; anything else loads in place.
                if (!url.startsWith("http")) {
                    return false;
                }

                performClickthrough(view, url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (getImpressionCallback() != null)
                    runnablesExecutor.execute(getImpressionCallback());
            }

            // The WebView reports errors for any resource; only the main frame's dispose the ad, so a
            // failed subresource such as an image leaves it.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                if (request.isForMainFrame())
                    handleWebViewFailure();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                            WebResourceResponse errorResponse) {
                if (request.isForMainFrame())
                    handleWebViewFailure();
            }
        });
    }

    /**
     * Always posts the disposal to the UI thread; runOnUiThread runs it at once when the caller is
     * already on that thread.
     */
    public void disposeWebView() {
        UnityPlayer.currentActivity.runOnUiThread(new DisposeWebViewRunnable(this));
    }

    /**
     * On the UI thread, as from the WebView client, disposal finishes before the failure callback
     * runs, so the callback sees the views already removed.
     */
    public void handleWebViewFailure() {
        disposeWebView();

        if (webViewFailureCallback != null)
            runnablesExecutor.execute(webViewFailureCallback);
    }

    /**
     * Safe to call from a background thread. The work is posted to the UI thread, and the argument
     * order changes when forwarded: width and height come before x and y.
     */
    public void loadWebView(final String base64WebViewContent, final float xCoordinate,
                            final float yCoordinate, final float containerWidth,
                            final float containerHeight) {
        UnityPlayer.currentActivity.runOnUiThread(() -> {
            loadWebViewContent(
                    base64WebViewContent,
                    containerWidth,
                    containerHeight,
                    xCoordinate,
                    yCoordinate
            );
        });
    }

    /**
     * Repaints only when the whole-second value changes. For example, 4.9 gives 4 and repaints,
     * 4.2 gives 4 again and is skipped, and 3.9 gives 3 and repaints. The cast truncates toward
     * zero, and the percent comes from a fraction: 0.35 becomes 35. Before the views exist the
     * null check makes this a no-op, and any exception is swallowed.
     */
    public void updateCountdownDisplay(final float timeRemaining,
                                       final float percentageRemaining) {
        try {
            if (adProgressBar != null && countdownText != null) {
                final int timeRemainingIntValue = (int) timeRemaining;

                if (timeRemainingIntValue != lastTimeRemainingValue) {
                    final int percentageRemainingIntValue =
                            (int) (percentageRemaining * 100);
                    adProgressBar.setProgress(percentageRemainingIntValue);
                    // The drawable gets the raw fraction, while the bar above gets the truncated
                    // integer percent.
                    progressBarDrawable.setProgress(percentageRemaining);
                    countdownText.setText(String.valueOf(timeRemainingIntValue));
                    lastTimeRemainingValue = timeRemainingIntValue;
                    lastPercentageRemainingValue = percentageRemainingIntValue;
                }
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Hides the countdown and shows the skip button. If the views were never built, the resulting
     * exception is swallowed, so an early call does nothing.
     */
    public void revealSkipButton() {
        try {
            countdownLayout.setVisibility(View.GONE);
            skipButton.setVisibility(View.VISIBLE);
        } catch (Exception exception) {
        }
    }

    /**
     * Only forwards to the skip callback; tearing down the views is left to the callback's owner.
     */
    public void onSkipButtonClicked(View view) {
        if (webViewSkipButtonCallback != null)
            runnablesExecutor.execute(webViewSkipButtonCallback);
    }

    /**
     * Reports through the callback, then restores the info icon so the toggle returns to its
     * starting state.
     */
    public void onReportAdButtonClicked(View view) {
        if (webViewReportAdCallback != null)
            runnablesExecutor.execute(webViewReportAdCallback);

        reportAdButton.setVisibility(View.GONE);
        infoButton.setVisibility(View.VISIBLE);
    }

    /**
     * First half of the toggle: trades the info icon for the report-ad button.
     */
    public void onInfoButtonClicked(View view) {
        infoButton.setVisibility(View.GONE);
        reportAdButton.setVisibility(View.VISIBLE);
    }

    /**
     * Must run on the UI thread. An empty string fails at once; a null string throws inside the
     * try and also ends in handleWebViewFailure, as does any other exception here.
     */
    public void loadWebViewContent(String base64WebViewContent, float containerWidth,
                                   float containerHeight, float xCoordinate, float yCoordinate) {
        try {
            if (base64WebViewContent.isEmpty()) {
                handleWebViewFailure();

                return;
            }

            // First load: builds the tree, wires the buttons and attaches it at the given pixel
            // size and top-left margin. The float casts truncate, so 320.7 becomes 320.
            if (currentMainContainer == null) {
                currentMainContainer = createLayoutView();
                setButtonInteractionListeners();
                final FrameLayout.LayoutParams layoutParameters = new FrameLayout.LayoutParams(
                        (int) containerWidth,
                        (int) containerHeight
                );

                layoutParameters.setMargins((int) xCoordinate, (int) yCoordinate, 0, 0);
                UnityPlayer.currentActivity.addContentView(currentMainContainer, layoutParameters);
            } else {
                skipButton.setVisibility(View.GONE);
                countdownLayout.setVisibility(View.VISIBLE);
            }

            // The order matters: settings install a plain client, and the overrides replace it.
            assignWebViewSettings();
            setWebViewClientOverrides();

            final String encodingFormat = "UTF-8";
            // The string is passed straight through as HTML text in UTF-8 with no base URL, so
            // relative links have nothing to resolve against; no decoding happens here.
            currentWebView.loadDataWithBaseURL(
                    null,
                    base64WebViewContent,
                    "text/html",
                    encodingFormat,
                    null
            );
        } catch (Exception exception) {
            handleWebViewFailure();
        }
    }

    /**
     * Clears the children and hides the container, then destroys the WebView. The container itself
     * stays attached to the activity, hidden, and the next load builds a new one because the field
     * is nulled. Calling it again is a no-op, and any exception is ignored.
     */
    public void removeWebViewContainer() {
        try {
            if (currentMainContainer != null) {
                currentMainContainer.removeAllViews();
                currentMainContainer.setVisibility(View.GONE);
                currentMainContainer = null;

                if (currentWebView != null) {
                    currentWebView.destroy();
                    currentWebView = null;
                }
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Decodes both icons, each to null when its data is absent or unreadable. If the first decode
     * throws, the second field keeps its old value and the error is dropped.
     */
    public void parseInfoAndSkipButtonIcons(byte[] infoButtonData, byte[] skipButtonData) {
        try {
            infoButtonIcon = convertByteArrayToBitmap(infoButtonData);
            skipButtonIcon = convertByteArrayToBitmap(skipButtonData);
        } catch (Exception exception) {
        }
    }

    /**
     * The clickthrough callback runs before the intent launches, so it still fires if the launch
     * throws, for example when no app can open the URL.
     */
    public void performClickthrough(WebView currentWebView, String clickthroughURL) {
        try {
            if (webViewClickthroughCallback != null) {
                runnablesExecutor.execute(webViewClickthroughCallback);
            }
            Uri clickthroughURI = Uri.parse(clickthroughURL);
            // Uses the WebView's own context, which here is the Unity activity that created it.
            final Context webViewContext = currentWebView.getContext();
            final Intent clickthroughAction = new Intent(Intent.ACTION_VIEW, clickthroughURI);
            startActivityIfNotNull(webViewContext, clickthroughAction);

        } catch (Exception exception) {
        }
    }

    /**
     * Writes all five static callbacks at once, with null disabling each. Because they are static,
     * the values persist across instances and later loads.
     */
    public void setCallbacks(Runnable impressionCallback, Runnable clickthroughCallback,
                             Runnable reportAdCallback, Runnable skipButtonCallback,
                             Runnable failureCallback) {
        UserInterfaceUtils.webViewImpressionCallback = impressionCallback;
        UserInterfaceUtils.webViewClickthroughCallback = clickthroughCallback;
        UserInterfaceUtils.webViewReportAdCallback = reportAdCallback;
        UserInterfaceUtils.webViewSkipButtonCallback = skipButtonCallback;
        UserInterfaceUtils.webViewFailureCallback = failureCallback;
    }

    /**
     * Posts the swap to the UI thread because views may only be changed there.
     */
    public void showSkipButton() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                revealSkipButton();
            }
        });
    }

    /**
     * Posts to the UI thread; rapid calls queue in order, and updateCountdownDisplay drops those
     * that repeat the same whole second.
     */
    public void updateCountdown(final float timeRemaining, final float percentageRemaining) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateCountdownDisplay(timeRemaining, percentageRemaining);
            }
        });
    }
}
