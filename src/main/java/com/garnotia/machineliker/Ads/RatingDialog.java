/*
 * Shows a star-rating dialog whose text, colours, threshold, session interval and listeners all
 * come from a Builder, which build() hands to the private constructor. show() decides from
 * SharedPreferences whether a call really opens the dialog; onCreate then binds the layout and
 * registers the dialog as click and rating listener. A rating change either opens the app's store
 * page and closes, or swaps the button row for a feedback form whose submit button passes the
 * trimmed text to the FeedbackListener. The session counter and the never flag live in the shared
 * preferences file named by PREFS, so they carry over between instances.
 */
package com.garnotia.machineliker.Ads;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garnotia.machineliker.R;

/**
 * Asks for a star rating. show() counts a session and opens the dialog on every session-th call,
 * until "Never" is pressed. A rating at or above the threshold opens the store page; a lower one
 * opens the feedback form.
 */
public class RatingDialog extends Dialog implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    /**
     * Preference file and keys. Every instance reads and writes the same file, so the session
     * count and the never flag persist between dialogs and launches.
     */
    private static final String PREFS = "RatingDialog";
    private static final String SESSION_COUNT = "session_count";
    private static final String SHOW_NEVER = "show_never";

    private final Builder builder;
    private final SharedPreferences prefs;
    private RatingBar ratingBar;
    private EditText feedbackInput;

    /**
     * Called on every rating change, before the store page or feedback form opens, with whether
     * the rating reached Builder.threshold.
     */
    public interface RatingListener {
        void onRatingSelected(float rating, boolean thresholdCleared);
    }

    public interface FeedbackListener {
        void onFeedbackSubmitted(String feedback);
    }

    private RatingDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        prefs = builder.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rating);
        Context context = getContext();

        TextView title = (TextView) findViewById(R.id.dialog_rating_title);
        title.setText(builder.title);
        // Colours are resource ids resolved here, not ARGB values. The Builder defaults them to
        // android.R.color.black.
        title.setTextColor(ContextCompat.getColor(context, builder.titleTextColor));

        ratingBar = (RatingBar) findViewById(R.id.dialog_rating_rating_bar);
        ratingBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, builder.ratingBarColor)));
        ratingBar.setOnRatingBarChangeListener(this);

        styleButton(R.id.dialog_rating_button_positive, builder.positiveButtonText,
                builder.positiveButtonTextColor, builder.positiveButtonBackground);
        styleButton(R.id.dialog_rating_button_negative, builder.negativeButtonText,
                builder.negativeButtonTextColor, builder.negativeButtonBackground);

        ((TextView) findViewById(R.id.dialog_rating_feedback_title)).setText(builder.formTitle);
        feedbackInput = (EditText) findViewById(R.id.dialog_rating_feedback);
        feedbackInput.setHint(builder.formHint);
        // Submit and cancel get their text and the click listener but keep the layout's colours
        // and background.
        button(R.id.dialog_rating_button_feedback_submit, builder.formSubmitText);
        button(R.id.dialog_rating_button_feedback_cancel, builder.formCancelText);
    }

    /**
     * Looks up a button by id, sets its text and routes its clicks to onClick. The layout must
     * contain every id passed here; otherwise findViewById returns null and setText throws.
     */
    private Button button(int id, String text) {
        Button button = (Button) findViewById(id);
        button.setText(text);
        button.setOnClickListener(this);
        return button;
    }

    private void styleButton(int id, String text, int textColor, int background) {
        Button button = button(id, text);
        button.setTextColor(ContextCompat.getColor(getContext(), textColor));
        // A background of 0, the Builder default, keeps whatever background the layout gives the
        // button.
        if (background != 0) button.setBackgroundResource(background);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only this button writes SHOW_NEVER. commit() writes synchronously, so the flag is stored
        // before dismiss and the next show() call sees it.
        if (id == R.id.dialog_rating_button_negative) {
            prefs.edit().putBoolean(SHOW_NEVER, true).commit();
            dismiss();
        } else if (id == R.id.dialog_rating_button_feedback_submit) {
            String feedback = feedbackInput.getText().toString().trim();
            // Feedback is trimmed first, so whitespace-only input counts as empty. In that case
            // the form hint is shown as the field error and the dialog stays open.
            if (feedback.isEmpty()) {
                feedbackInput.setError(builder.formHint);
                return;
            }
            if (builder.feedbackListener != null) builder.feedbackListener.onFeedbackSubmitted(feedback);
            dismiss();
        } else {
            dismiss();
        }
    }

    @Override
    public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
        // fromUser is not checked, so a setRating call from code takes this path too. With the
        // default threshold of 1, a rating of 0.5 goes to the form and 1 or more goes to the
        // store.
        boolean thresholdCleared = rating >= builder.threshold;
        if (builder.ratingListener != null) builder.ratingListener.onRatingSelected(rating, thresholdCleared);
        if (thresholdCleared) {
            // If no app handles the store link, the exception is only printed and the dialog still
            // closes.
            try {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getContext().getPackageName())));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            dismiss();
        } else {
            // Below the threshold the button row is hidden and the bar becomes an indicator, so
            // the user cannot change the rating again while the feedback form is shown.
            findViewById(R.id.dialog_rating_buttons).setVisibility(View.GONE);
            ratingBar.setIsIndicator(true);
            findViewById(R.id.dialog_rating_feedback_form).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        // A set never flag makes every later call a no-op. Otherwise the stored count goes up by
        // one and the dialog opens only when the count reaches session, after which it restarts at
        // 0. For session 3, the first two calls store 1 and then 2, and the third shows and stores
        // 0. A session of 1 or less shows on every call.
        if (prefs.getBoolean(SHOW_NEVER, false)) return;
        int count = prefs.getInt(SESSION_COUNT, 0) + 1;
        if (count < builder.session) {
            prefs.edit().putInt(SESSION_COUNT, count).commit();
            return;
        }
        prefs.edit().putInt(SESSION_COUNT, 0).commit();
        super.show();
    }

    public static class Builder {
        private final Context context;
        /**
         * Defaults: show on every call, and treat any rating of 1 or more as clearing the
         * threshold.
         */
        private int session = 1;
        private float threshold = 1;
        private String title;
        private int titleTextColor = android.R.color.black;
        private String positiveButtonText;
        private String negativeButtonText;
        private int positiveButtonTextColor = android.R.color.black;
        private int negativeButtonTextColor = android.R.color.black;
        private String formTitle;
        private String formHint;
        private String formSubmitText;
        private String formCancelText;
        private int ratingBarColor = android.R.color.black;
        /**
         * Drawable resource ids, where 0 means no override.
         */
        private int positiveButtonBackground;
        private int negativeButtonBackground;
        private RatingListener ratingListener;
        private FeedbackListener feedbackListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder session(int session) {
            this.session = session;
            return this;
        }

        public Builder threshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleTextColor(int titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public Builder positiveButtonText(String positiveButtonText) {
            this.positiveButtonText = positiveButtonText;
            return this;
        }

        public Builder negativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        public Builder positiveButtonTextColor(int positiveButtonTextColor) {
            this.positiveButtonTextColor = positiveButtonTextColor;
            return this;
        }

        public Builder negativeButtonTextColor(int negativeButtonTextColor) {
            this.negativeButtonTextColor = negativeButtonTextColor;
            return this;
        }

        public Builder formTitle(String formTitle) {
            this.formTitle = formTitle;
            return this;
        }

        public Builder formHint(String formHint) {
            this.formHint = formHint;
            return this;
        }

        public Builder formSubmitText(String formSubmitText) {
            this.formSubmitText = formSubmitText;
            return this;
        }

        public Builder formCancelText(String formCancelText) {
            this.formCancelText = formCancelText;
            return this;
        }

        public Builder ratingBarColor(int ratingBarColor) {
            this.ratingBarColor = ratingBarColor;
            return this;
        }

        public Builder positiveButtonBackground(int positiveButtonBackground) {
            this.positiveButtonBackground = positiveButtonBackground;
            return this;
        }

        public Builder negativeButtonBackground(int negativeButtonBackground) {
            this.negativeButtonBackground = negativeButtonBackground;
            return this;
        }

        public Builder ratingListener(RatingListener ratingListener) {
            this.ratingListener = ratingListener;
            return this;
        }

        public Builder feedbackListener(FeedbackListener feedbackListener) {
            this.feedbackListener = feedbackListener;
            return this;
        }

        /**
         * The dialog keeps this Builder and reads its fields in onCreate and the callbacks.
         * Setters called after build() therefore still affect a dialog not yet created, as well as
         * later rating or click events.
         */
        public RatingDialog build() {
            return new RatingDialog(this);
        }
    }
}
