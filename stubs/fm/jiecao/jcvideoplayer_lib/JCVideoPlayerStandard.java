// Stand-in for JiecaoVideoPlayer 5.5.4 (fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard). It REPLACES
// the served class of the same name at build time, because the app was built against a modified copy
// that added OnFinishListener / setOnFinishListener (called when a video plays to its end) and
// getStartView(). It is the standard player on the served JCVideoPlayer and its jc_layout_standard:
// title, thumb, loading and bottom progress, controls that hide 2.5 s into playback and come back on
// a tap, a tap on the thumb starts the video, and a question before playing over a mobile network.
package fm.jiecao.jcvideoplayer_lib;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class JCVideoPlayerStandard extends JCVideoPlayer {

    public ImageView backButton;
    public ProgressBar bottomProgressBar;
    public ProgressBar loadingProgressBar;
    public TextView titleTextView;
    public ImageView thumbImageView;
    public ImageView tinyBackImageView;

    private OnFinishListener onFinishListener;
    private boolean controlsShown = true;
    // Lambdas, not anonymous classes: the served jar's JCVideoPlayerStandard$1.. stay in target/classes.
    private final Runnable hideControls = () -> {
        if (currentState == CURRENT_STATE_PLAYING) {
            controlsShown = false;
            updateControls();
        }
    };

    public JCVideoPlayerStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        bottomProgressBar = (ProgressBar) findViewById(R.id.bottom_progress);
        titleTextView = (TextView) findViewById(R.id.title);
        backButton = (ImageView) findViewById(R.id.back);
        thumbImageView = (ImageView) findViewById(R.id.thumb);
        loadingProgressBar = (ProgressBar) findViewById(R.id.loading);
        tinyBackImageView = (ImageView) findViewById(R.id.back_tiny);
        thumbImageView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        tinyBackImageView.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jc_layout_standard;
    }

    /** The start button, for callers that start the player as a tap on it would. */
    public View getStartView() {
        return startButton;
    }

    /** listener hears when a video has played to its end. */
    public void setOnFinishListener(OnFinishListener listener) {
        onFinishListener = listener;
    }

    public interface OnFinishListener {
        void OnFinish();
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        if (objects != null && objects.length > 0 && objects[0] != null) {
            titleTextView.setText(objects[0].toString());
        }
        boolean fullscreen = currentScreen == SCREEN_WINDOW_FULLSCREEN;
        fullscreenButton.setImageResource(fullscreen ? R.drawable.jc_shrink : R.drawable.jc_enlarge);
        backButton.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
        tinyBackImageView.setVisibility(currentScreen == SCREEN_WINDOW_TINY ? View.VISIBLE : View.INVISIBLE);
        updateControls();
    }

    @Override
    public void setUiWitStateAndScreen(int state) {
        super.setUiWitStateAndScreen(state);
        removeCallbacks(hideControls);
        controlsShown = true;
        if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
            bottomProgressBar.setProgress(100);
        }
        updateControls();
        if (currentState == CURRENT_STATE_PLAYING) {
            postDelayed(hideControls, 2500);
        }
    }

    /** Shows the parts of the player that belong to its state and to whether controls are shown. */
    private void updateControls() {
        int state = currentState;
        boolean tiny = currentScreen == SCREEN_WINDOW_TINY;
        boolean shown = controlsShown && !tiny;
        boolean running = state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE
                || state == CURRENT_STATE_PLAYING_BUFFERING_START;
        topContainer.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        bottomContainer.setVisibility(shown && (running || state == CURRENT_STATE_AUTO_COMPLETE) ? View.VISIBLE : View.INVISIBLE);
        boolean start = state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_AUTO_COMPLETE || state == CURRENT_STATE_ERROR
                || (shown && (state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE));
        startButton.setVisibility(start && !tiny ? View.VISIBLE : View.INVISIBLE);
        startButton.setImageResource(state == CURRENT_STATE_PLAYING ? R.drawable.jc_click_pause_selector
                : state == CURRENT_STATE_ERROR ? R.drawable.jc_click_error_selector : R.drawable.jc_click_play_selector);
        loadingProgressBar.setVisibility(state == CURRENT_STATE_PREPARING
                || state == CURRENT_STATE_PLAYING_BUFFERING_START ? View.VISIBLE : View.INVISIBLE);
        thumbImageView.setVisibility(state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_PREPARING
                || state == CURRENT_STATE_AUTO_COMPLETE ? View.VISIBLE : View.INVISIBLE);
        bottomProgressBar.setVisibility(running && !shown ? View.VISIBLE : View.INVISIBLE);
    }

    private void toggleControls() {
        controlsShown = !controlsShown;
        updateControls();
        removeCallbacks(hideControls);
        if (controlsShown && currentState == CURRENT_STATE_PLAYING) {
            postDelayed(hideControls, 2500);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.thumb) {
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
            } else if (currentState == CURRENT_STATE_NORMAL) {
                onClick(startButton);
            } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
                toggleControls();
            }
        } else if (id == R.id.surface_container) {
            toggleControls();
        } else if (id == R.id.back || id == R.id.back_tiny) {
            backPress();
        }
    }

    /** Asks before playing over a mobile network; a yes plays and is not asked again. */
    @Override
    public void showWifiDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage(getResources().getString(R.string.tips_not_wifi))
                .setPositiveButton(getResources().getString(R.string.tips_not_wifi_confirm), (dialog, which) -> {
                    dialog.dismiss();
                    WIFI_TIP_DIALOG_SHOWED = true;
                    startVideo();
                })
                .setNegativeButton(getResources().getString(R.string.tips_not_wifi_cancel), null)
                .show();
    }

    public void startVideo() {
        prepareMediaPlayer();
    }

    @Override
    public void onAutoCompletion() {
        // A fullscreen copy finishes for the player that it was opened from.
        JCVideoPlayer origin = JCVideoPlayerManager.getSecondFloor() == this ? JCVideoPlayerManager.getFirstFloor() : this;
        super.onAutoCompletion();
        if (origin instanceof JCVideoPlayerStandard && ((JCVideoPlayerStandard) origin).onFinishListener != null) {
            ((JCVideoPlayerStandard) origin).onFinishListener.OnFinish();
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        removeCallbacks(hideControls);
    }

    @Override
    public void setProgressAndText() {
        super.setProgressAndText();
        int duration = getDuration();
        if (duration > 0) {
            bottomProgressBar.setProgress((int) (getCurrentPositionWhenPlaying() * 100L / duration));
        }
    }

    @Override
    public void setBufferProgress(int bufferProgress) {
        super.setBufferProgress(bufferProgress);
        bottomProgressBar.setSecondaryProgress(bufferProgress);
    }

    @Override
    public void resetProgressAndTime() {
        super.resetProgressAndTime();
        bottomProgressBar.setProgress(0);
        bottomProgressBar.setSecondaryProgress(0);
    }
}
