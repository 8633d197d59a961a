package com.syvovio.miwitracker.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.utils.ToastUtils;
import com.syvovio.miwitracker.utils.ToolsClass;

import java.io.File;
import java.util.UUID;

/**
 * "Hold to talk": a long press records an AMR voice message until the finger lifts. Sliding the
 * finger up off the button and releasing there cancels; a recording shorter than MIN_SECONDS is
 * dropped with a hint; at MAX_SECONDS the message is finished as if the finger had lifted. A
 * finished message is handed to the finish callback with its length in seconds and its file, named
 * by a random id under the app's voice folder.
 */
public class AudioRecorderButton extends AppCompatButton {

    public interface AudioStartRecorderCallBack {
        void onStart();
    }

    public interface AudioFinishRecorderCallBack {
        void onFinish(float seconds, String filePath);
    }

    private static final float MIN_SECONDS = 1f;
    private static final float MAX_SECONDS = 60f;

    private AudioStartRecorderCallBack startCallBack;
    private AudioFinishRecorderCallBack finishCallBack;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int cancelDistance;
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private boolean wantToCancel;

    private final Runnable maxLengthReached = new Runnable() {
        @Override
        public void run() {
            finishRecording(false);
        }
    };

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        cancelDistance = (int) (50 * getResources().getDisplayMetrics().density);
        setText(R.string.recorder_normal);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (startCallBack != null) {
                    startCallBack.onStart();
                }
                startRecording();
                return true;
            }
        });
    }

    public void setStartRecorderCallBack(AudioStartRecorderCallBack callBack) {
        this.startCallBack = callBack;
    }

    public void setFinishRecorderCallBack(AudioFinishRecorderCallBack callBack) {
        this.finishCallBack = callBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (recorder != null) {
                    boolean cancel = event.getY() < -cancelDistance || event.getX() < 0 || event.getX() > getWidth();
                    if (cancel != wantToCancel) {
                        wantToCancel = cancel;
                        setText(cancel ? R.string.recorder_want_cancel : R.string.recorder_recording);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (recorder != null) {
                    finishRecording(wantToCancel);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (recorder != null) {
                    finishRecording(true);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void startRecording() {
        File dir = new File(ToolsClass.getSDPath() + "/BeiBeiAnRecord/");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        file = new File(dir, UUID.randomUUID().toString().replace("-", "") + ".amr");
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            // Without the microphone permission (asked for in onStart) the recorder cannot start.
            mediaRecorder.release();
            file.delete();
            file = null;
            return;
        }
        recorder = mediaRecorder;
        startTime = SystemClock.elapsedRealtime();
        wantToCancel = false;
        setText(R.string.recorder_recording);
        handler.postDelayed(maxLengthReached, (long) (MAX_SECONDS * 1000));
    }

    private void finishRecording(boolean cancel) {
        handler.removeCallbacks(maxLengthReached);
        float seconds = (SystemClock.elapsedRealtime() - startTime) / 1000f;
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop throws when nothing was recorded yet.
            stopped = false;
        }
        recorder.release();
        recorder = null;
        wantToCancel = false;
        setText(R.string.recorder_normal);
        if (cancel || !stopped || seconds < MIN_SECONDS) {
            if (!cancel) {
                ToastUtils.makeText(getContext(), R.string.recorder_too_short, Toast.LENGTH_SHORT).show();
            }
            file.delete();
            file = null;
            return;
        }
        String path = file.getAbsolutePath();
        file = null;
        if (finishCallBack != null) {
            finishCallBack.onFinish(Math.min(seconds, MAX_SECONDS), path);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (recorder != null) {
            finishRecording(true);
        }
        super.onDetachedFromWindow();
    }
}
