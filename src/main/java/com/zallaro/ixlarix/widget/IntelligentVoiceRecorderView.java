/*
 * Turns a press-and-hold on a separate label into one speech recognition session. The label's
 * touch events are fed to onPressToSpeakBtnTouch, which calls startRecording on down and
 * stopRecording or discardRecording on release. This view shows itself as the hint overlay only
 * while the label is held. The SpeechRecognizer is created on first use, reports back through the
 * RecognitionListener callbacks, and is destroyed when the view leaves the window. The recording
 * and discarded flags are shared between the touch path and the callbacks: recording makes stop
 * and cancel act once per session, and discarded silences whatever still arrives for a cancelled
 * session.
 */
package com.zallaro.ixlarix.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dzq.util.ToastUtil;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.interfaces.LayoutIntelligentListener;

import java.util.ArrayList;

/**
 * 智能找房的语音输入: while the press-to-speak label is held it listens through the system speech
 * recognizer and shows a hint; on release the recognized text goes to the LayoutIntelligentListener.
 * Sliding above the label and releasing there discards what was said.
 */
public class IntelligentVoiceRecorderView extends FrameLayout implements RecognitionListener {

    private TextView tvHint;
    private SpeechRecognizer speechRecognizer;
    private LayoutIntelligentListener layoutIntelligentListener;
    /**
     * True while the label is held. Results that arrive after a discard are dropped.
     */
    private boolean recording;
    /**
     * Set by discardRecording and cleared by startRecording, so it covers exactly one session;
     * onResults and onError read it to stay silent after the user released in the cancel zone.
     */
    private boolean discarded;

    public IntelligentVoiceRecorderView(Context context) {
        super(context);
        init(context);
    }

    public IntelligentVoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_intelligent_voice_recorder, this, true);
        tvHint = (TextView) findViewById(R.id.tv_recording_hint);
    }

    public void setLayoutIntelligentListener(LayoutIntelligentListener layoutIntelligentListener) {
        this.layoutIntelligentListener = layoutIntelligentListener;
    }

    /**
     * Drives recording from the touches on the press-to-speak label: down starts, moving above the
     * label arms cancel, up ends (or discards when released above the label).
     */
    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
        // getY is relative to the label, so a negative y means the finger is above the label's top
        // edge; MOVE and UP both use that as the cancel zone.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                startRecording();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The hint is only rewritten while a session runs, so nothing changes after
                // startRecording returned early because recognition was unavailable.
                if (recording) {
                    tvHint.setText(event.getY() < 0 ? R.string.str_recorder_want_cancel : R.string.str_recorder_move_up_to_cancel);
                    tvHint.setSelected(event.getY() < 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                if (event.getY() < 0) {
                    discardRecording();
                } else {
                    stopRecording();
                }
                return true;
            default:
                // Any other action, such as ACTION_CANCEL when a parent takes the gesture, throws
                // the session away instead of submitting it.
                v.setPressed(false);
                discardRecording();
                return false;
        }
    }

    private void startRecording() {
        // Without a recognition service a toast is shown and recording stays false, so the later
        // MOVE and UP of this gesture do nothing.
        if (!SpeechRecognizer.isRecognitionAvailable(getContext())) {
            ToastUtil.show(getContext(), getContext().getString(R.string.str_recorder_unavailable));
            return;
        }
        // Reused across sessions; onDetachedFromWindow sets it back to null, so a view that is
        // attached again builds a new one here.
        if (speechRecognizer == null) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getContext());
            speechRecognizer.setRecognitionListener(this);
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Asks for Chinese (China) free-form recognition and a single best result, which onResults
        // reads as the first list entry.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        // Both flags are reset before each session, so a discard in the previous session does not
        // mute this one.
        recording = true;
        discarded = false;
        tvHint.setText(R.string.str_recorder_move_up_to_cancel);
        tvHint.setSelected(false);
        setVisibility(View.VISIBLE);
        speechRecognizer.startListening(intent);
    }

    private void stopRecording() {
        setVisibility(View.INVISIBLE);
        // With recording already false, a second stop or a stop after a discard only hides the
        // view.
        if (recording && speechRecognizer != null) {
            recording = false;
            // The recognizer answers in onResults once it has processed what was said.
            speechRecognizer.stopListening();
        }
    }

    private void discardRecording() {
        setVisibility(View.INVISIBLE);
        if (recording && speechRecognizer != null) {
            recording = false;
            discarded = true;
            // cancel ends the session without a result; discarded stays true so any onResults or
            // onError still delivered for it is swallowed.
            speechRecognizer.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (speechRecognizer != null) {
            // Releases the recognizer; the null lets startRecording create a fresh one if the view
            // is attached again.
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onResults(Bundle results) {
        recording = false;
        setVisibility(View.INVISIBLE);
        // A null bundle, a missing list and an empty list all end up as a null text.
        ArrayList<String> texts = results == null ? null : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        String text = texts == null || texts.isEmpty() ? null : texts.get(0);
        // Checked only after recording and visibility are reset, so a discarded session still
        // leaves the view hidden and idle.
        if (discarded) {
            return;
        }
        // An empty result gives a toast instead of a listener call; with no listener set, a
        // recognized text is dropped.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show(getContext(), getContext().getString(R.string.str_recorder_not_recognized));
        } else if (layoutIntelligentListener != null) {
            layoutIntelligentListener.onLayoutIntelligent(text);
        }
    }

    @Override
    public void onError(int error) {
        recording = false;
        setVisibility(View.INVISIBLE);
        // ERROR_CLIENT stays silent, as does any error of a discarded session; every other error
        // code shows the not-recognized toast.
        if (!discarded && error != SpeechRecognizer.ERROR_CLIENT) {
            ToastUtil.show(getContext(), getContext().getString(R.string.str_recorder_not_recognized));
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
