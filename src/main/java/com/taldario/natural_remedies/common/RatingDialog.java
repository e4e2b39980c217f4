/*
 * Builder collects the texts, the session, the threshold and the feedback listener, and build()
 * hands them to a new dialog. ShowRatingDialog passes the dialog to the app's disk executor, where
 * showInApp updates the session count in SharedPreferences and, on a match, posts the showing to
 * the main thread. Every tap goes through one click handler. The stars lead to the store or to the
 * feedback form. The shared show_never flag is what later calls read to stay hidden.
 */
package com.taldario.natural_remedies.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import com.taldario.natural_remedies.R;
import com.taldario.natural_remedies.SubApp;
import com.taldario.natural_remedies.databinding.DialogRatingBinding;

/**
 * Asks for a rating with five stars. A rating at or above the threshold opens the store page; a
 * lower one turns the dialog into a feedback form. With a session of N the dialog shows on every
 * Nth call only, and never again once the user rated, sent feedback or chose "never".
 */
public class RatingDialog extends AppCompatDialog implements View.OnClickListener {

    /**
     * The SharedPreferences file, and the two keys in it that persist across launches.
     */
    private static final String PREFERENCES = "RatingDialog";
    private static final String SESSION_COUNT = "session_count";
    private static final String SHOW_NEVER = "show_never";

    private final Context context;
    private final Builder builder;
    private DialogRatingBinding binding;
    private ImageView[] stars;

    public RatingDialog(Context context, Builder builder) {
        super(context);
        this.context = context;
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogRatingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        try {
            // If reading the icon throws, the icon view keeps whatever the layout gives it.
            binding.dialogRatingIcon.setImageDrawable(context.getPackageManager().getApplicationIcon(context.getApplicationInfo()));
        } catch (Exception ignore) {
        }
        binding.dialogRatingTitle.setText(builder.title);
        binding.dialogRatingButtonPositive.setText(builder.positiveText);
        binding.dialogRatingButtonNegative.setText(builder.negativeText);
        binding.dialogRatingFeedbackTitle.setText(builder.formTitle);
        binding.dialogRatingFeedback.setHint(builder.formHint);
        binding.dialogRatingButtonFeedbackSubmit.setText(builder.submitText);
        binding.dialogRatingButtonFeedbackCancel.setText(builder.cancelText);

        // The array order sets each star's value: index i stands for a rating of i + 1.
        stars = new ImageView[]{binding.star1, binding.star2, binding.star3, binding.star4, binding.star5};
        for (ImageView star : stars) {
            star.setImageResource(R.drawable.ic_star);
            star.setOnClickListener(this);
        }
        // Starts with all five stars grey.
        showStars(0);

        binding.dialogRatingButtonPositive.setOnClickListener(this);
        binding.dialogRatingButtonNegative.setOnClickListener(this);
        binding.dialogRatingButtonFeedbackSubmit.setOnClickListener(this);
        binding.dialogRatingButtonFeedbackCancel.setOnClickListener(this);
    }

    private void showStars(int rating) {
        for (int i = 0; i < stars.length; i++) {
            // Colours the first rating stars amber and the rest grey; for example, rating 3
            // colours stars[0..2].
            stars[i].setColorFilter(i < rating ? Color.parseColor("#FFC107") : Color.parseColor("#BDBDBD"));
        }
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity, so a star tap returns before the buttons are checked.
        for (int i = 0; i < stars.length; i++) {
            if (view == stars[i]) {
                onRatingChanged(i + 1);
                return;
            }
        }
        if (view == binding.dialogRatingButtonNegative) {
            dismiss();
            // The negative button also means "never ask again", while the positive one only closes
            // this time.
            showNever();
        } else if (view == binding.dialogRatingButtonPositive) {
            dismiss();
        } else if (view == binding.dialogRatingButtonFeedbackSubmit) {
            String feedback = binding.dialogRatingFeedback.getText().toString().trim();
            // Blank or whitespace-only feedback keeps the form open and shows the hint text as the
            // error.
            if (feedback.isEmpty()) {
                binding.dialogRatingFeedback.setError(builder.formHint);
                return;
            }
            if (builder.formListener != null) {
                builder.formListener.onFormSubmitted(feedback);
            }
            dismiss();
            showNever();
        } else if (view == binding.dialogRatingButtonFeedbackCancel) {
            dismiss();
        }
    }

    private void onRatingChanged(int rating) {
        showStars(rating);
        // With the default threshold of 1 every star opens the store; with threshold 4, a tap on
        // star 3 opens the form instead.
        if (rating >= builder.threshold) {
            openPlayStore();
            dismiss();
        } else {
            openForm();
        }
        // Set on both paths, so cancelling the form later still keeps the dialog from coming back.
        showNever();
    }

    /**
     * Swaps the rating view for the form within the same dialog: the title, stars and buttons are
     * hidden and the form parts shown.
     */
    private void openForm() {
        binding.dialogRatingTitle.setVisibility(View.GONE);
        binding.dialogRatingBarContainer.setVisibility(View.GONE);
        binding.dialogRatingButtons.setVisibility(View.GONE);
        binding.dialogRatingFeedbackTitle.setVisibility(View.VISIBLE);
        binding.dialogRatingFeedback.setVisibility(View.VISIBLE);
        binding.dialogRatingFeedbackButtons.setVisibility(View.VISIBLE);
    }

    private void openPlayStore() {
        try {
            // Tries the store app's market link first and falls back to the web page. NEW_TASK
            // lets the start work when the context is not an Activity. When neither link can be
            // opened, nothing happens.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException ignore) {
            }
        }
    }

    /**
     * Counts this call and tells whether it is the one to show on: every call with a session of
     * 1, else the session-th call since the last showing, unless "never" was chosen.
     */
    private boolean checkIfSessionMatches() {
        int session = builder.session;
        if (session == 1) {
            return true;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (preferences.getBoolean(SHOW_NEVER, false)) {
            return false;
        }
        // With session 3 and the default count of 1, the first call writes 2 and the second writes
        // 3, both returning false. The third call matches, resets the count to 1 and returns true.
        int count = preferences.getInt(SESSION_COUNT, 1);
        SharedPreferences.Editor editor = preferences.edit();
        if (session == count) {
            // commit() writes synchronously, which is why this runs on the disk executor.
            editor.putInt(SESSION_COUNT, 1).commit();
            return true;
        } else if (session > count) {
            editor.putInt(SESSION_COUNT, count + 1).commit();
            return false;
        } else {
            // A stored count above session, as after the session was lowered, restarts the cycle
            // as if this call were its first.
            editor.putInt(SESSION_COUNT, 2).commit();
            return false;
        }
    }

    private void showNever() {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(SHOW_NEVER, true).apply();
    }

    /** The session count is read and written on the disk thread; the dialog shows on the main one. */
    public void ShowRatingDialog(SubApp app) {
        // Off the main thread, because the session check reads and commits preferences before
        // anything is shown.
        app.getExecutors().diskIO().execute(new ContextTaskRunnable(1, app, this));
    }

    public static void showInApp(RatingDialog ratingDialog, SubApp app) {
        if (ratingDialog.checkIfSessionMatches()) {
            // Only the showing is posted to the main thread; a non-matching call ends here without
            // touching the UI.
            app.getExecutors().mainThread().execute(ratingDialog::showIfStillOpen);
        }
    }

    // The activity may have closed while the session count was read.
    private void showIfStillOpen() {
        try {
            show();
        } catch (Exception ignore) {
        }
    }

    public static class Builder {
        private final Context context;
        private String title = "";
        private String positiveText = "";
        private String negativeText = "";
        private String formTitle = "";
        private String formHint = "";
        private String submitText = "";
        private String cancelText = "";
        /**
         * The default session of 1 shows on every call and skips the preferences entirely.
         */
        private int session = 1;
        /**
         * A float, compared against the whole-star rating; any rating at or above it counts as
         * positive.
         */
        private float threshold = 1;
        /**
         * May stay null; feedback is then simply dropped on submit.
         */
        private RatingDialogFormListener formListener;

        public interface RatingDialogFormListener {
            void onFormSubmitted(String feedback);
        }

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

        public Builder positiveButtonText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeButtonText(String negativeText) {
            this.negativeText = negativeText;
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

        public Builder formSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder formCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder onRatingBarFormSumbit(RatingDialogFormListener formListener) {
            this.formListener = formListener;
            return this;
        }

        public RatingDialog build() {
            // Each build makes a new dialog that shares this Builder, so later setter calls still
            // change what that dialog shows when it is created.
            return new RatingDialog(context, this);
        }
    }
}
